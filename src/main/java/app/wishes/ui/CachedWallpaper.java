package app.wishes.ui;

/**
 * Container for a cached wallpaper item.
 */
public class CachedWallpaper {
    /**
     * Plain mutable holder; every field stays null or 0 until assigned.
     */
    public String catId;
    public String catName;
    public String message;
    public String image;
    public String meaning;
    public String author;
    public int color;
}
