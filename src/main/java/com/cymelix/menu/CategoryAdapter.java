/*
 * Shows a list of Categories as rows in a RecyclerView, each inflated from the shared main-menu
 * row layout. setCategories replaces the list and rebinds every row. Each row's holder fills in
 * the name, tints the arrow and progress circle with the color given to the constructor, and shows
 * a percent ring only for categories with plays. A tap on a row goes from the holder's onClick
 * through the adapter's private notifyItemClick to the one registered OnItemClickListener.
 * categories is null until setCategories runs, so it must be called before the RecyclerView asks
 * for the item count.
 */
package com.cymelix.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    //region ++Private fields
    private final String tag = this.getClass().getName();
    /**
     * Held by reference, not copied, and replaced only through setCategories.
     */
    private ArrayList<Categories> categories;
    /**
     * Used only in bind, to read the FAQ action string resource.
     */
    private Context context;
    //endregion

    //region ++Events
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        // Only one listener is kept: a later call replaces the earlier one, and null turns click
        // forwarding off.
        this.itemClickListener = itemClickListener;
    }

    private AdapterView.OnItemClickListener itemClickListener;
    //endregion

    //region ++CTOR
    public CategoryAdapter(Context context, int color) {
        this.context = context;
        // The same color int tints every row's arrow and progress circle.
        this.color = color;
    }
    //endregion

    //region ++RecyclerviewOverrides
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mainmenu_list_item_layout, parent, false);

        // The holder keeps this adapter so its onClick can reach the private notifyItemClick.
        return new CategoryViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        Categories category = categories.get(position);

        // An exception from bind is printed and swallowed, so that row keeps whatever a recycled
        // view last showed.
        try {
            holder.bind(category, position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
    //endregion

    public void setCategories(ArrayList<Categories> categories) {
        this.categories = categories;
        // Rebinds all rows at once, with no per-item change tracking.
        notifyDataSetChanged();
    }

    //region ++Events
    private void notifyItemClick(CategoryViewHolder holder) {
        if (itemClickListener != null) {
            // The parent argument is null because a RecyclerView is not an AdapterView, so
            // listeners must not use it. getItemId is not overridden here, so the id is the
            // RecyclerView default.
            itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
        }
    }
    //endregion

    //region ++ViewHolder
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //region ++Controls
         public TextView nameView;
         public ImageView arrowView;
         public FrameLayout progressLayout;
         public CircularSeekBar progressBar;
         public TextView progressView;
        //endregion

        private CategoryAdapter adapter;

        //region ++CTOR
        public CategoryViewHolder(View itemView, CategoryAdapter adapter) {
            super(itemView);

            this.adapter = adapter;

            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_right);
            progressLayout = (FrameLayout) itemView.findViewById(R.id.fl_progress);
            progressBar = (CircularSeekBar) itemView.findViewById(R.id.csb_progress);
            progressView = (TextView) itemView.findViewById(R.id.tv_progress);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }
        //endregion

        public void bind(Categories category, int position) throws Exception {
            // Names containing the FAQ action text keep their case, and all others are uppercased,
            // so "Sleep" becomes "SLEEP".
            if (category.getName().contains(context.getString(R.string.action_faq))) {
                HeapInternal.suppress_android_widget_TextView_setText(nameView, category.getName());
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(nameView, category.getName().toUpperCase());
            }

            arrowView.setColorFilter(color);

            // With no plays, the progress frame is removed from the layout entirely (GONE, not
            // just invisible).
            if (category.getTotalMediaPlayCount() == 0){
                progressLayout.setVisibility(View.GONE);
            }
            else {
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setCircleProgressColor(color);
                // The ring's max is the total media count and its progress is the play count.
                progressBar.setMax(category.getTotalMediaCount());
                progressBar.setProgress(category.getTotalMediaPlayCount());
                // Integer division truncates: 3 plays out of 8 gives 300 / 8 = 37, shown as "37%".
                HeapInternal.suppress_android_widget_TextView_setText(progressView, String.valueOf((category.getTotalMediaPlayCount() * 100) / category.getTotalMediaCount()) + "%");
            }
        }

        @Override
        public void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            // Clicks always go through the adapter, so the listener can be swapped without
            // touching any holder.
            adapter.notifyItemClick(this);
        }
    }
    //endregion

    private int color;

}
