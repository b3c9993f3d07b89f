package app.wishes.ui;

/** Custom XML attribute resource ID arrays */
public final class AttrIds {
    /**
     * These arrays are public and mutable; their contents must not be changed.
     */
    public static final int[] themeAttrIds = {2130903095, 2130903096, 2130903437, 2130903485, 2130903519};
    public static final int[] extraAttrIds = {2130903528};
}
