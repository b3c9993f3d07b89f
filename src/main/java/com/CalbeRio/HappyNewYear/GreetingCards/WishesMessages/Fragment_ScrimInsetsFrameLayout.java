/*
 * Paints a scrim drawable over the edges of this frame that the system window insets cover, on top
 * of the children. fitSystemWindows stores a copy of the insets and turns drawing on only when a
 * scrim was loaded from the ScrimInsetsView attribute. draw then paints four edge strips, reusing
 * the shared tempBounds rectangle for each one. A listener set through setOnInsetsCallback hears
 * each new set of insets, and the scrim's drawable callback follows attach and detach.
 */
package com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import b.h.l.n;

import com.app.screens.main.components.Styleable;

public class Fragment_ScrimInsetsFrameLayout extends FrameLayout {
    public Drawable scrim;
    /**
     * Null until the first fitSystemWindows call. Until then, or while scrim is null, draw paints
     * no strips.
     */
    public Rect insets;
    public Rect tempBounds = new Rect();
    public OnInsetsCallback insetsCallback;

    public Fragment_ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray stringTable = context.obtainStyledAttributes(attrs, Styleable.ScrimInsetsView, 0, 0);
        if (stringTable != null) {
            scrim = stringTable.getDrawable(0);
            stringTable.recycle();
            setWillNotDraw(true);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();

        if (insets != null && scrim != null) {
            int restoreCount = canvas.save();
            // Shifting by the scroll offset keeps the strips at the view's visible edges when its
            // content is scrolled.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            tempBounds.set(0, 0, width, insets.top);
            // Top and bottom strips span the full width, and the left and right strips run only
            // between them, so each corner is painted once. With a 1080x1920 view and insets of 63
            // at the top and 126 at the bottom, the side strips cover y 63 to 1794.
            scrim.setBounds(tempBounds);
            scrim.draw(canvas);

            // Bottom
            tempBounds.set(0, height - insets.bottom, width, height);
            scrim.setBounds(tempBounds);
            scrim.draw(canvas);

            // Left
            tempBounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrim.setBounds(tempBounds);
            scrim.draw(canvas);

            // Right
            tempBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrim.setBounds(tempBounds);
            scrim.draw(canvas);

            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Copied so that later changes to the caller's Rect do not alter the stored insets.
        this.insets = new Rect(insets);
        this.setWillNotDraw(scrim == null);
        n.O(this);
        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        // Returning true marks the insets as consumed.
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrim != null) {
            // Lets the drawable's invalidation requests reach this view. The callback is cleared
            // on detach, so the drawable no longer points at a detached view.
            scrim.setCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrim != null) {
            scrim.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    public static interface OnInsetsCallback {
        public void onInsetsChanged(Rect insets);
    }
}
