/*
 * Shows each smiley's image and response count in a row, and keeps one selected position for the
 * whole adapter. setItems replaces the data and clears the selection, which leaves every smiley
 * faint. A tap stores the tapped position, redraws every row so that only that one is opaque, and
 * then calls the listener with the position.
 */
package com.cymelix.checkin_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;

import java.util.ArrayList;

/**
 * The smileys of a smiley check-in above its chart, each with how many chose it. The chosen smiley
 * is drawn opaque and the others faint; a tap chooses one and tells the listener its position, so
 * that the chart shows the counts of that smiley.
 */
class CheckInDetailsEmojiAdapter extends RecyclerView.Adapter<CheckInDetailsEmojiAdapter.ViewHolder> {

    private final Context context;
    private final AdapterView.OnItemClickListener listener;
    private final ArrayList<CheckInResult.TotalResponseModelsList> items = new ArrayList<>();
    /**
     * NO_POSITION (-1) matches no row, so no smiley is opaque until one is tapped.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CheckInDetailsEmojiAdapter(Context context, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(ArrayList<CheckInResult.TotalResponseModelsList> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Reset so that a selection from the old list does not light up whichever smiley sits at
        // the same position in the new one.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_emoji_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckInResult.TotalResponseModelsList item = items.get(position);
        // String.valueOf is needed because setText with an int would look the number up as a
        // string resource.
        holder.count.setText(String.valueOf(item.getTotalResponse()));
        // DiskCacheStrategy.NONE keeps Glide from writing the image to its disk cache, so the
        // image is fetched again whenever it is not in memory.
        Glide.with(context).load(item.getSmileyURL()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.emoji);
        holder.itemView.setAlpha(position == selectedPosition ? 1f : 0.5f);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView emoji;
        final TextView count;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.iv_emoji);
            count = itemView.findViewById(R.id.tv_smile_count);
            itemView.setOnClickListener(v -> {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = position;
                // Every row is rebound, not just the tapped one, because the row selected before
                // also has to fade back to 0.5.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(null, v, position, getItemId());
                }
            });
        }
    }
}
