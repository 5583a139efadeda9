/*
 * Supplies one section of a sectioned list: a coloured header named after a program type, then one
 * row per category. Each row shows the category's name, its track count, and either a
 * play-progress ring or a lock icon. The constructor fixes both row layouts and keeps the category
 * list, the lock flag and the listener. Binding reads categories by item position, and a row click
 * passes that position, the type, the category and the lock flag back to the listener.
 */
package com.cymelix.journey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.AppConstants.NavigationSection;
import com.cymelix.utility.Globals;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import me.tankery.lib.circularseekbar.CircularSeekBar;

class JourneyProgramsAdapter extends Section {

    private NavigationSection programType;
    private List<Categories> categories;
    private boolean locked;
    private Globals globals;
    private OnProgramClickListener listener;
    private Context context;

    public JourneyProgramsAdapter(Context context, NavigationSection programType, List<Categories> categories, boolean locked, OnProgramClickListener listener) {
        // The row layouts are given to the parent Section here; the holders for them are built by
        // getHeaderViewHolder and getItemViewHolder below.
        super(SectionParameters.builder().itemResourceId(R.layout.category_list_item_layout).headerResourceId(R.layout.journey_program_header_item_layout).build());

        this.programType = programType;
        this.categories = categories;
        this.locked = locked;
        this.listener = listener;
        this.context = context;
        // The application context is cast to Globals so that rows can map a category's type id to
        // a menu type for the ring colour.
        globals = (Globals) context.getApplicationContext();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        final HeaderViewHolder itemViewHolder = (HeaderViewHolder) viewHolder;
        itemViewHolder.titleView.setText(NavigationSection.toString(context, programType));
        itemViewHolder.titleView.setTextColor(Globals.getTypeColor(context, programType));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int itemPosition) {
        // Only holders built by getItemViewHolder are bound. If bind throws, the error is printed
        // and that row gets no click listener.
        if (viewHolder instanceof ItemViewHolder) {
            try {
                ((ItemViewHolder) viewHolder).bind(categories.get(itemPosition), itemPosition);
                // The click uses the position captured at bind time, and onItemClick uses it to
                // index the same categories list.
                viewHolder.itemView.setOnClickListener(view -> onItemClick(itemPosition, view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onItemClick(int itemPosition, View view) {
        listener.onItemSelected(itemPosition, programType, categories.get(itemPosition), locked);
    }

    public interface OnProgramClickListener {
        void onItemSelected(int position, NavigationSection programType, Categories category, boolean locked);
    }

    @Override
    public int getContentItemsTotal() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * ButterKnife fills the six view fields in the constructor; bind also reads the outer
     * section's context, globals and locked flag.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        public AppCompatTextView tv_name;

        @BindView(R.id.tv_track)
        public AppCompatTextView tv_track;

        @BindView(R.id.tv_progress)
        public AppCompatTextView tv_progress;

        @BindView(R.id.csb_progress)
        public CircularSeekBar csb_progress;

        @BindView(R.id.fl_progress)
        public FrameLayout fl_progress;

        @BindView(R.id.iv_lock)
        public AppCompatImageView iv_lock;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(Categories category, int position) throws Exception {
            tv_name.setText(MainMenu.getCategoryName(context, category));
            tv_track.setVisibility(View.VISIBLE);
            // The count is shown as a number and also picks the plural form of the track word, so
            // 1 gives the singular and 5 gives the plural.
            tv_track.setText(category.totalJourneyContent + " " + context.getResources().getQuantityString(R.plurals.numberOfTrack, category.totalJourneyContent));

            fl_progress.setVisibility(View.VISIBLE);
            // With no plays the ring gets a max of 0 and shows 0%, so no division happens.
            if (category.getTotalMediaPlayCount() == 0) {
                csb_progress.setMax(0);
                csb_progress.setProgress(0);
                tv_progress.setText("0%");
            } else {
                csb_progress.setMax(100);
                // Share of played media in percent, capped at 100
                float completionPercentage = category.getTotalMediaPlayCount() * 100 / category.getTotalMediaCount();
                // If plays exceed the media count, the share goes above 100: 6 plays of 4 media
                // gives 150, which is cut to 100, while 3 plays of 4 gives 75.
                if (completionPercentage > 100) {
                    completionPercentage = 100;
                }
                csb_progress.setProgress(completionPercentage);
                tv_progress.setText((int) completionPercentage + "%");
            }

            // The ring colour comes from the category's own type id, looked up through Globals,
            // not from the section's program type.
            csb_progress.setCircleProgressColor(Globals.getTypeColor(context, globals.getMenuType(category.getTypeId())));

            // This runs after the progress setup, so in a locked section the ring and percentage
            // are computed but hidden, and the lock icon is shown instead.
            if (locked) {
                fl_progress.setVisibility(View.GONE);
                iv_lock.setVisibility(View.VISIBLE);
            } else {
                fl_progress.setVisibility(View.VISIBLE);
                iv_lock.setVisibility(View.GONE);
            }
        }
    }
}
