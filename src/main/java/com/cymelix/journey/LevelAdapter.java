/*
 * Shows a list of journey levels as selectable rows, each with a done mark. setLevels replaces the
 * list and redraws it. A row click clears every level's isSelected flag, sets it on the clicked
 * level, and reports the position and the list to the listener. The selected level is drawn filled
 * with the given colour and white text, the others the reverse, and getSelectedPosition reads the
 * same flags back.
 */
package com.cymelix.journey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.JourneyLevel;

import java.util.ArrayList;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {

    private Context context;
    private OnLevelSelectedListener listener;
    private ArrayList<JourneyLevel> levels;
    private int selectedColor;
    /**
     * Used only to ask whether a level's subscription type is locked, which hides that level's
     * done mark.
     */
    private JourneyManager accessChecker;

    public LevelAdapter(int selectedColor, Context context, OnLevelSelectedListener listener) {
        this.selectedColor = selectedColor;
        this.context = context;
        this.listener = listener;
        accessChecker = new JourneyManager(context);
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        holder.bind(levels.get(position));
    }

    @Override
    public int getItemCount() {
        // Until setLevels is first called the list is null and the adapter shows no rows.
        return levels != null ? levels.size() : 0;
    }

    public void setLevels(ArrayList<JourneyLevel> levels) {
        this.levels = levels;
        notifyDataSetChanged();
    }

    public ArrayList<JourneyLevel> getLevels() {
        return levels;
    }

    public int getSelectedPosition() {
        ArrayList<JourneyLevel> levelList = getLevels();
        for (int i = 0, len = levelList.size(); i < len; i++) {
            if (levelList.get(i).isSelected) {
                return i;
            }
        }
        // Returns the first selected index, or 0 when no level is selected; flags false, true,
        // true give 1.
        return 0;
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_level)
        public AppCompatTextView tv_level;

        @BindView(R.id.iv_level_done)
        public AppCompatImageView iv_level_done;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder, so the clicked row comes from the holder's
            // position at click time, not at bind time.
            itemView.setOnClickListener(view -> onRowClick(itemView, view));
        }

        private void onRowClick(View itemView, View view) {
            // A negative position means the holder is no longer tied to an adapter row, so the
            // click is dropped.
            if (getAbsoluteAdapterPosition() < 0) {
                return;
            }
            // Only the model flags change here; row colours are redrawn when the rows are next
            // bound.
            deselectAll();
            getLevels().get(getAbsoluteAdapterPosition()).isSelected = true;
            listener.onLevelSelected(itemView, getAbsoluteAdapterPosition(), levels);
        }

        @SuppressLint("SetTextI18n")
        public void bind(JourneyLevel level) {
            tv_level.setText(level.getJourneyLevelName());

            // A completed level shows the done mark only while its subscription type is not
            // locked.
            if (level.getIsCompleted() && !accessChecker.isSubscriptionLocked(level.getSubscriptionTypeId())) {
                iv_level_done.setVisibility(View.VISIBLE);
            } else {
                iv_level_done.setVisibility(View.GONE);
            }

            Drawable background = tv_level.getBackground();
            if (level.isSelected) {
                // SRC_ATOP tints the background's visible pixels with the colour and keeps its
                // shape.
                background.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
                tv_level.setTextColor(Color.WHITE);
            } else {
                background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                tv_level.setTextColor(selectedColor);
            }
        }
    }

    private void deselectAll() {
        for (JourneyLevel level : getLevels()) {
            level.isSelected = false;
        }
    }

    public interface OnLevelSelectedListener {
        void onLevelSelected(View view, int adapterPosition, ArrayList<JourneyLevel> levels);
    }
}
