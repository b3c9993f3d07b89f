package app.wishes.ui;

/** Labeled URL link entry */
public class NamedLink {
    /**
     * Plain holder; both fields stay null until assigned.
     */
    public String url;
    public String label;
}
