package app.wishes.ui;

/** Callback interface for drawer row click events */
public interface OnRowClickListener {
    /**
     * Receives the adapter position of the clicked row.
     */
    void onRowClick(int i);
}
