/*
 * Binds a list of DrawerItem title and icon pairs to drawer_row views and shades a row gray when
 * it is either the checked row or the row currently being pressed. Each created row gets a
 * RowTouchListener, which moves the pressed highlight through setSelectedPosition, and a
 * RowClickListener, which reports the row position to the listener field when one is set.
 */
package app.wishes.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CalbeRio.HappyNewYear.GreetingCards.WishesMessages.R;

import java.util.List;

/**
 * RecyclerView adapter for side navigation drawer menu items.  Handles item selection visual
 * feedback and click/touch callbacks.
 */
public class DrawerAdapter extends RecyclerView.Adapter {
    public OnRowClickListener listener;
    /**
     * Row kept highlighted apart from touch feedback; onBindViewHolder compares it with each
     * position, so it only takes effect once that row is rebound.
     */
    public int checkedPosition;
    public List<DrawerItem> items;
    /**
     * Row under the user's finger, or -1 when no row is pressed.
     */
    public int selectedPosition = -1;

    /**
     * Redraws both the old and the new pressed row so that only one shows the touch highlight. For
     * example, going from 2 to -1 rebinds only row 2, and going from -1 to 4 rebinds only row 4.
     */
    public static void setSelectedPosition(DrawerAdapter adapter, int position) {
        int prevPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        if (prevPosition >= 0) {
            adapter.notifyItemChanged(prevPosition);
        }
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * ViewHolder for a single drawer row, holding the title TextView
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public RowHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RowHolder rowHolder = (RowHolder) viewHolder;
        rowHolder.title.setText(items.get(i).title);
        rowHolder.title.setCompoundDrawablesWithIntrinsicBounds(items.get(i).icon, null, null, null);
        // Either kind of selection gives the same gray background, so a checked row stays gray
        // after its touch highlight is cleared.
        if (checkedPosition == i || selectedPosition == i) {
            rowHolder.itemView.setBackgroundColor(rowHolder.itemView.getContext().getResources().getColor(R.color.selected_gray));
        } else {
            // Color 0 is fully transparent, which clears the gray left on a recycled view.
            rowHolder.itemView.setBackgroundColor(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RowHolder holder = new RowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_row, viewGroup, false));
        // Both listeners hold this holder and read its position when the event fires, so they
        // still report the right row after the view is recycled to another position.
        holder.itemView.setOnTouchListener(new RowTouchListener(this, holder));
        holder.itemView.setOnClickListener(new RowClickListener(this, holder));
        return holder;
    }

    public DrawerAdapter(List<DrawerItem> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty drawer instead of failing in size().
        List<DrawerItem> list = items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
