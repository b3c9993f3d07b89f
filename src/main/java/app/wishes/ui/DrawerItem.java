package app.wishes.ui;

import android.graphics.drawable.Drawable;

/** Navigation drawer menu entry with title and icon */
public class DrawerItem {
    public String title;
    public Drawable icon;

    /**
     * The icon is drawn left of the title in DrawerAdapter; null shows none.
     */
    public DrawerItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }
}
