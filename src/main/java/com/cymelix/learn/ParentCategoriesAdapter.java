/*
 * Binds Categories records to item_parent_category rows and passes row clicks on as
 * AdapterView-style callbacks. The list is replaced whole by setCategories, which redraws every
 * row. Each bind treats null counts as zero. It hides the description or the linked counts when
 * they have nothing to show. It derives a capped play percentage coloured for the tab, and Glide
 * loads the illustration with a placeholder.
 */
package com.cymelix.learn;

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
import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

/**
 * The top level categories of a tab (Learn): picture, name, description, how many Meditate and
 * Neurosync programs are linked to each, and how much of it was played, in the tab's colour.
 */
public class ParentCategoriesAdapter extends RecyclerView.Adapter<ParentCategoriesAdapter.ViewHolder> {

    private final Context context;
    private final AppConstants.NavigationSection tabType;
    /**
     * Held as given by setCategories; it must not be null, since getItemCount reads its size.
     */
    private ArrayList<Categories> categories = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    public ParentCategoriesAdapter(Context context, AppConstants.NavigationSection tabType) {
        this.context = context;
        this.tabType = tabType;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCategories(ArrayList<Categories> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Categories category = categories.get(position);
        holder.tv_name.setText(category.getName());
        holder.tv_description.setText(category.getDescription());
        // Hidden for both null and empty descriptions, so the row closes up.
        holder.tv_description.setVisibility(category.getDescription() == null || category.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        // Null counts from the record count as 0.
        long meditateCount = category.getMeditateCount() == null ? 0 : category.getMeditateCount();
        long neurosyncCount = category.getNeurosyncCount() == null ? 0 : category.getNeurosyncCount();
        holder.tv_counts.setText(context.getString(R.string.text_linked_counts, meditateCount, neurosyncCount));
        // The counts line is hidden only when both counts are 0.
        holder.tv_counts.setVisibility(meditateCount + neurosyncCount == 0 ? View.GONE : View.VISIBLE);
        long total = category.getTotalMediaCount() == null ? 0 : category.getTotalMediaCount();
        long played = category.getTotalMediaPlayCount() == null ? 0 : category.getTotalMediaPlayCount();
        // Integer percentage capped at 100: 1 played of 3 gives 33, 7 of 3 gives 233 and shows
        // 100, and a total of 0 shows 0 instead of dividing by zero.
        holder.tv_progress.setText(context.getString(R.string.text_percent, total == 0 ? 0 : Math.min(100, played * 100 / total)));
        holder.tv_progress.setTextColor(Globals.getTypeColor(context, tabType));
        Glide.with(context).load(category.getIllustrationImage()).placeholder(R.drawable.placeholder_rect).into(holder.iv_category);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_category;
        public TextView tv_name;
        public TextView tv_description;
        public TextView tv_counts;
        public TextView tv_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_category = itemView.findViewById(R.id.iv_category);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_counts = itemView.findViewById(R.id.tv_counts);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder that is being removed has no position, so such clicks are dropped.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The parent argument is always null, so the listener must rely on the position
                // and view only.
                itemClickListener.onItemClick(null, view, getAdapterPosition(), getItemId());
            }
        }
    }
}
