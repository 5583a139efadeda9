/*
 * Shows a list of MainMenu entries, one category_list_item_layout row each. A row click goes from
 * ViewHolder.onClick to dispatchItemClick, which calls an AdapterView.OnItemClickListener. items
 * starts as null and getItemCount reads it unchecked, so setItems has to run before the
 * RecyclerView asks for the count.
 */
package com.cymelix.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.ViewHolder> {

    private final String tag = getClass().getName();
    private AdapterView.OnItemClickListener onItemClickListener;
    private ArrayList<MainMenu> items;
    private Context context;
    /**
     * Worked out once in the constructor from the Meditate section and applied to every row's
     * arrow.
     */
    private int color;

    public TimerAdapter(Context context) {
        this.context = context;
        this.color = Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate);
    }

    /**
     * Does nothing when no listener is set. The AdapterView argument is always null because there
     * is none. The position can be RecyclerView.NO_POSITION while an update is pending. The id is
     * RecyclerView.NO_ID, since this adapter does not give its rows stable ids.
     */
    private void dispatchItemClick(ViewHolder holder) {
        if (onItemClickListener != null) {
            //noinspection ConstantConditions
            onItemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // setItems replaces our data and refreshes the list
    public void setItems(ArrayList<MainMenu> items) {
        // Keeps the caller's list by reference, then redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    /*region getters/setters*/
    /* ___________________________________ Start getters and setters ___________________________________ */

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public ArrayList<MainMenu> getItems() {
        return items;
    }

    /* ___________________________________ End getters and setters ___________________________________ */
    /*endregion*/

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainMenu item = items.get(position);
        // Any exception from bind is printed and swallowed, so the row keeps whatever content it
        // last had.
        try {
            holder.bind(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item_layout, parent, false);
        return new ViewHolder(view, this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    // TimerAdapter ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        public AppCompatTextView tv_name;

        @BindView(R.id.tv_track)
        public AppCompatTextView tv_track;

        @BindView(R.id.fl_progress)
        public FrameLayout fl_progress;

        @BindView(R.id.iv_right)
        public AppCompatImageView iv_right;

        private TimerAdapter adapter;

        public ViewHolder(View itemView, TimerAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
            // The whole row is clickable, not just one child view.
            itemView.setOnClickListener(this);
        }

        /**
         * Assign all text once this menu item is bound to this holder.
         *
         * @param item - the menu entry to show
         */
        public void bind(MainMenu item, int position) throws Exception {
            HeapInternal.suppress_android_widget_TextView_setText(tv_track, item.getDisplayText());
            iv_right.setColorFilter(color);
            // Resets the visibility on every bind because holders are recycled, so state left by
            // an earlier row must not carry over.
            fl_progress.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setColorFilter(color);
            // A null or empty display value shows the "infinite" text instead. For example, an
            // item whose value is "" shows txt_infinite, while "10" is shown as it is.
            if (item.getDisplayValue() == null || item.getDisplayValue().isEmpty()) {
                HeapInternal.suppress_android_widget_TextView_setText(tv_name, context.getString(R.string.txt_infinite));
            } else {
                tv_name.setVisibility(View.VISIBLE);
                HeapInternal.suppress_android_widget_TextView_setText(tv_name, item.getDisplayValue());
            }

        }

        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            // Forwards through the owning adapter so the listener can change after the holder has
            // been created.
            adapter.dispatchItemClick(this);
        }
    }

}
