/*
 * Forwards a click on a drawer row to the adapter's OnRowClickListener with the holder's current
 * position, and does nothing when no listener is set.
 */
package app.wishes.ui;

import android.view.View;

public class RowClickListener implements View.OnClickListener {
    public final DrawerAdapter adapter;
    public final DrawerAdapter.RowHolder holder;

    /**
     * @param view The view that was clicked
     */
    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onRowClick(holder.getPosition());
        }
    }

    public RowClickListener(DrawerAdapter adapter2, DrawerAdapter.RowHolder holder2) {
        this.adapter = adapter2;
        this.holder = holder2;
    }
}
