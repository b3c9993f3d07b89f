/*
 * Drives the pressed-row highlight in DrawerAdapter: a touch down selects the holder's row, and an
 * up or a cancel clears the selection again.
 */
package app.wishes.ui;

import android.view.MotionEvent;
import android.view.View;

public class RowTouchListener implements View.OnTouchListener {
    public final DrawerAdapter adapter;
    public final DrawerAdapter.RowHolder holder;

    public RowTouchListener(DrawerAdapter adapter, DrawerAdapter.RowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The action codes are 0 down, 1 up, 2 move and 3 cancel. Those four return false so the
        // row's click listener still receives the gesture, while any other action returns true and
        // leaves the highlight unchanged.
        switch (motionEvent.getAction()) {
            case 0:
                DrawerAdapter.setSelectedPosition(adapter, holder.getPosition());
                return false;
            case 1:
                break;
            case 2:
                return false;
            case 3:
                break;
            default:
                return true;
        }
        DrawerAdapter.setSelectedPosition(adapter, -1);
        return false;
    }
}
