/*
 * Shows a list of strings as centred, blue, 18sp text rows built in code, and reports a tapped
 * row's position to an AdapterView.OnItemClickListener. setItems replaces the whole list and
 * redraws every row. Each ViewHolder's click handler reads the listener at tap time, so the
 * listener can be set or changed after rows exist.
 */
package com.cymelix.checkin;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;

import java.util.ArrayList;

/**
 * The words of one rhythm wheel (repeats, days, occurrences), one text item a row; a tap is passed
 * to the click listener with the item's position.
 */
class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.ViewHolder> {

    private final ArrayList<String> items = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not shown until setItems runs again; the argument must not be null.
     */
    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = parent.getResources().getDimensionPixelSize(R.dimen._5sdp);
        // Horizontal padding is twice the vertical: if _5sdp resolves to 10px, a row gets 20px
        // left and right and 10px top and bottom.
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.dashboard_blue));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // NO_POSITION comes back while the row has no adapter position, for example after
                // its item was removed; such taps are dropped.
                int position = getAbsoluteAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // There is no AdapterView here, so the parent argument is null; the id is
                    // NO_ID (-1), since the adapter has no stable ids.
                    itemClickListener.onItemClick(null, v, position, getItemId());
                }
            });
        }
    }
}
