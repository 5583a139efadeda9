/*
 * Shows each category as a list row with its name and a circular ring for how many of its media
 * items were played, tinted with the color of one navigation section. The caller supplies rows
 * through setCategories and a tap listener through setItemClickListener. onCreateViewHolder
 * inflates a row and creates a ViewHolder, which binds its views, and onBindViewHolder fills it. A
 * tap goes from ViewHolder.onClick to fireItemClick and on to the listener. ViewHolder is an inner
 * class, so every row reads the adapter's context and circleColor.
 */
package com.cymelix.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class MainCategoriesAdapter extends RecyclerView.Adapter<MainCategoriesAdapter.ViewHolder> {

    private ArrayList<Categories> categories;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Color int for the progress ring, chosen once in the constructor and applied to every row in
     * bind.
     */
    private int circleColor;

    public MainCategoriesAdapter(Context context, AppConstants.NavigationSection type) {
        this.context = context;

        // Only Meditate, Neurosync and Learn set circleColor; any other section leaves it at 0.
        switch (type) {
            case Meditate:
                circleColor = Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate);
                break;
            case Neurosync:
                circleColor = Globals.getTypeColor(context, AppConstants.NavigationSection.Neurosync);
                break;
            case Learn:
                circleColor = Globals.getTypeColor(context, AppConstants.NavigationSection.Learn);
                break;
        }
    }

    private void fireItemClick(ViewHolder holder) {
        // The listener receives null as the AdapterView parent, so it has to work from the row
        // view, the absolute position and the id.
        if (itemClickListener != null)
            itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Stores the caller's list itself rather than a copy and redraws every row; getItemCount and
     * onBindViewHolder read this list afterwards.
     */
    public void setCategories(ArrayList<Categories> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public ArrayList<Categories> getCategories() {
        return categories;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Categories category = categories.get(position);
        // An exception from bind is printed and swallowed, so a row that fails stays partly filled
        // and the rest of the list still draws.
        try {
            holder.bind(category, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item_layout, parent, false);
        return new ViewHolder(itemView, this);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        private MainCategoriesAdapter adapter;
        public ViewHolder(View itemView, MainCategoriesAdapter adapter) {
            super(itemView);
            this.adapter = adapter;

            // The fields must be bound here, before bind first runs, because bind writes to every
            // one of them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @SuppressLint("SetTextI18n")
        public void bind(Categories category, int position) throws Exception {
            HeapInternal.suppress_android_widget_TextView_setText(tv_name, MainMenu.getCategoryName(context, category));

            tv_track.setVisibility(View.GONE);
            fl_progress.setVisibility(View.VISIBLE);

            // With no plays the ring's max and progress are both set to 0, and the text is fixed
            // at 0%.
            if (category.getTotalMediaPlayCount() == 0){
                csb_progress.setMax(category.getTotalMediaPlayCount());
                csb_progress.setProgress(category.getTotalMediaPlayCount());
                HeapInternal.suppress_android_widget_TextView_setText(tv_progress, "0%");
            }else{
                // Otherwise the percentage uses integer division and truncates: 3 plays of 12
                // items gives 3 * 100 / 12 = 25%, and 1 of 3 gives 33%.
                csb_progress.setMax(category.getTotalMediaCount());
                csb_progress.setProgress(category.getTotalMediaPlayCount());
                HeapInternal.suppress_android_widget_TextView_setText(tv_progress,
                        (category.getTotalMediaPlayCount() * 100 / category.getTotalMediaCount()) + "%");
            }

            csb_progress.setCircleProgressColor(circleColor);

        }

        @Override
        public void onClick(View view) {
            // The click is recorded through HeapInternal before the adapter forwards it.
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            adapter.fireItemClick(this);
        }
    }
}
