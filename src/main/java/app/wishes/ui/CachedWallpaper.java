package app.wishes.ui;

/**
 * Container for a cached wallpaper item.
 */
public class CachedWallpaper {
    /**
     * Plain mutable holder; every field stays null or 0 until assigned.
     */
    public String name;
    public String categoryName;
    public String message;
    public String imageUrl;
    public String meaning;
    public String author;
    public int position;
}
