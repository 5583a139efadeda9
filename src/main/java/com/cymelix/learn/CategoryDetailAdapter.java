package com.cymelix.learn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;

import java.util.ArrayList;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * Lists categories with a ring and percentage showing how much of each category's media has been
 * played.
 */
public class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.ViewHolder> {

    /**
     * The Listener.
     */
    private final OnCategoryClickListener listener;
    /**
     * The Context.
     */
    private final Context context;
    /**
     * The Categories.
     */
    private ArrayList<Categories> categories = new ArrayList<>();
    /**
     * Whether the progress circle uses the primary colour instead of dark green.
     */
    private boolean highlighted;

    /**
     * Instantiates a new Category detail adapter.
     *
     * @param context     the context
     * @param listener    the listener
     * @param highlighted whether the progress circle uses the primary colour
     */
    public CategoryDetailAdapter(Context context, OnCategoryClickListener listener, boolean highlighted) {
        this.context = context;
        this.listener = listener;
        this.highlighted = highlighted;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Sets categories.
     *
     * @param categories the categories
     */
    public void setCategories(ArrayList<Categories> categories) {
        // The caller's list is kept by reference, not copied. Later edits to it must be followed
        // by a notify call, or the count and rows go out of step.
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * Gets categories.
     *
     * @return the categories
     */
    public ArrayList<Categories> getCategories() {
        return categories;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Categories category = categories.get(position);
        // Any failure while binding, such as a null description or the division above, is only
        // printed. The row then keeps whatever it showed before.
        try {
            holder.bind(category);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.learn_category_detail_list_item, parent, false);
        return new ViewHolder(v, this);
    }

    /**
     * The interface On category click listener.
     */
    public interface OnCategoryClickListener {
        /**
         * On category click.
         *
         * @param position the position
         */
        void onCategoryClick(int position);
    }

    /**
     * The class View holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The Tv title.
         */
        @BindView(R.id.tv_title)
        public AppCompatTextView        tv_title;
        /**
         * The Tv description.
         */
        @BindView(R.id.tv_description)
        public AppCompatTextView        tv_description;
        /**
         * The Csb progress.
         */
        @BindView(R.id.csb_progress)
        public CircularSeekBar          csb_progress;
        /**
         * The Tv progress.
         */
        @BindView(R.id.tv_progress)
        public AppCompatTextView        tv_progress;
        /**
         * The Adapter.
         */
        private final CategoryDetailAdapter adapter;

        /**
         * Instantiates a new View holder.
         *
         * @param itemView the item view
         * @param adapter  the adapter
         */
        public ViewHolder(View itemView, CategoryDetailAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Binds a category to the row views.
         *
         * @param category the category
         * @throws Exception the exception
         */
        @SuppressLint("SetTextI18n")
        public void bind(Categories category) throws Exception {
            tv_title.setText(category.getName());
            // Rows with no description hide the view so they collapse instead of leaving a blank
            // line. The text is still set, so a recycled row never shows a stale description.
            if (category.getDescription().isEmpty()) {
                tv_description.setVisibility(View.GONE);
            } else tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(category.getDescription());
            // With no plays the max and progress are both set to zero, which leaves an empty ring
            // labelled "0%".
            if (category.getTotalMediaPlayCount() == 0) {
                csb_progress.setMax(category.getTotalMediaPlayCount());
                csb_progress.setProgress(category.getTotalMediaPlayCount());
                tv_progress.setText("0%");
            } else {
                // Percentage of media played, truncated toward zero, e.g. 3 plays of 8 media gives
                // 300 / 8 = 37%. Only a zero play count skips this branch, so a zero media count
                // with some plays reaches the division. Play counts can exceed the media count, so
                // the value can pass 100.
                long progressValue = (category.getTotalMediaPlayCount() * 100 / category.getTotalMediaCount());
                csb_progress.setMax(category.getTotalMediaCount());
                // Over 100% the ring is pinned full and the label capped at "100%", so replays
                // never push progress past the max.
                if (progressValue > 100) {
                    csb_progress.setProgress(category.getTotalMediaCount());
                    tv_progress.setText("100%");
                } else {
                    csb_progress.setProgress(category.getTotalMediaPlayCount());
                    tv_progress.setText(progressValue + "%");
                }
            }
            // The colour is set on every bind because holders are recycled. Skipping either branch
            // would let a row keep the colour from its last use.
            if (highlighted) {
                csb_progress.setCircleProgressColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                csb_progress.setCircleProgressColor(ContextCompat.getColor(context, R.color.dark_green));
            }
        }

        @Override
        public void onClick(View v) {
            // Only clicks from the view with id cv_learn_category_detail are reported. The
            // listener is attached to the item root, so this relies on the layout's root carrying
            // that id.
            switch (v.getId()) {
                case R.id.cv_learn_category_detail:
                    // The layout position is reported, which can differ from the adapter position
                    // while a change is still being laid out.
                    listener.onCategoryClick(getLayoutPosition());
                    break;
            }
        }
    }
}
