package app.wishes.ui;

/**
 * Container for a wallpaper item parsed from server JSON response.
 * Represents one wallpaper entry with its associated metadata.
 */
public class WallpaperItem {
    public String categoryName;
    public String imageUrl;
    public String message;
    public String meaning;
    public String author;
    /**
     * Holds the value from AdHelper.randomColor(), passed on as a decimal string under BGCOLOR.
     */
    public int colorIndex;
}
