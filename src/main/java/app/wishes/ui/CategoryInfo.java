package app.wishes.ui;

/** Category entry with name, URLs and thumbnail */
public class CategoryInfo {
    /**
     * Plain mutable holder; all fields stay null until assigned.
     */
    public String title;
    public String url;
    public String thumbUrl;
    public String imageUrl;
}
