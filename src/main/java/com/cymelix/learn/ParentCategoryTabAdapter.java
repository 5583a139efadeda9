/*
 * Binds CategoriesTagDetails to a row of text tabs and reports taps by position. The selection
 * state lives in each record's Selected flag, not in the adapter. A tab is drawn selected when its
 * flag is true, and getSelectedTabValue reads the first such tab's tag id. The listener is
 * expected to change the flags and call setTabs again.
 */
package com.cymelix.learn;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.greendao.db.CategoriesTagDetails;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

/**
 * The row of category tag tabs above the Learn categories. The tab whose flag is selected is drawn
 * in the Learn colour; a tap is passed to the listener, which moves the selection.
 */
public class ParentCategoryTabAdapter extends RecyclerView.Adapter<ParentCategoryTabAdapter.ViewHolder> {

    private final Context context;
    private final OnTabSelectedListener listener;
    private ArrayList<CategoriesTagDetails> tabs = new ArrayList<>();

    public ParentCategoryTabAdapter(Context context, OnTabSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setTabs(ArrayList<CategoriesTagDetails> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    /**
     * The tag id of the selected tab, or 0 (no tag filter) when none is selected.
     */
    public int getSelectedTabValue() {
        for (CategoriesTagDetails tab : tabs) {
            // A null flag counts as not selected, and the first selected tab in list order wins.
            if (tab.getSelected() != null && tab.getSelected()) {
                return tab.getCategoryTagId();
            }
        }
        // Also returned for an empty list.
        return 0;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoriesTagDetails tab = tabs.get(position);
        boolean selected = tab.getSelected() != null && tab.getSelected();
        holder.tv_tab.setText(tab.getTagName());
        // Both branches set the colour and background, so a recycled view never keeps the previous
        // tab's look.
        holder.tv_tab.setTextColor(selected ? Color.WHITE : ContextCompat.getColor(context, R.color.grey_7));
        int learnColor = Globals.getTypeColor(context, AppConstants.NavigationSection.Learn);
        // The selected tab gets a rounded drawable whose fill and stroke are both the Learn
        // colour; null removes any background left by a recycled view.
        holder.tv_tab.setBackground(selected ? Globals.createRoundedStrokeDrawable(learnColor, 0, learnColor) : null);
    }

    public interface OnTabSelectedListener {
        /**
         * Receives the adapter position only; this adapter does not move the selection itself.
         */
        void onTabSelected(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_tab;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tab = itemView.findViewById(R.id.tv_tab);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps on a holder without a current position are ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onTabSelected(getAdapterPosition());
            }
        }
    }
}
