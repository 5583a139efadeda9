/*
 * Shows a statement's answer smileys as images and reports a tapped smiley's position to
 * OnSmileyClickListener. Each smiley's IsDefault flag decides whether it is drawn opaque or faint.
 * A tap changes no flag itself: the highlight moves only when the listener's side updates
 * IsDefault and the rows are redrawn.
 */
package com.cymelix.checkin_survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymelix.android.R;
import com.cymelix.model.CheckInOccurrenceDetailsModel;

import java.util.ArrayList;

/**
 * The smileys a check-in statement is answered with, in a row; the chosen one (IsDefault) is drawn
 * opaque and the others faint, and a tap tells the listener which one was chosen.
 */
class SmileyAdapter extends RecyclerView.Adapter<SmileyAdapter.ViewHolder> {

    private final Context context;
    private final OnSmileyClickListener listener;
    private final ArrayList<CheckInOccurrenceDetailsModel.SmileyTypes> items = new ArrayList<>();

    public SmileyAdapter(Context context, OnSmileyClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list object becomes the adapter's own, but the SmileyTypes objects are shared
     * references. A listener that flips IsDefault on them therefore only needs a redraw. The
     * argument must not be null.
     */
    public void setItems(ArrayList<CheckInOccurrenceDetailsModel.SmileyTypes> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckInOccurrenceDetailsModel.SmileyTypes smiley = items.get(position);
        // The smiley's text becomes the image's content description, so screen readers announce
        // the answer.
        holder.emoji.setContentDescription(smiley.SmileyText);
        Glide.with(context).load(smiley.SmileyImageURL).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.emoji);
        // Several smileys can be opaque at once if more than one has IsDefault set.
        holder.emoji.setAlpha(smiley.IsDefault ? 1f : 0.5f);
    }

    public interface OnSmileyClickListener {
        void onSmileyClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView emoji;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.iv_emoji);
            itemView.setOnClickListener(v -> {
                // Taps on a row without an adapter position, such as one being removed, are
                // dropped.
                int position = getAbsoluteAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onSmileyClick(v, position);
                }
            });
        }
    }
}
