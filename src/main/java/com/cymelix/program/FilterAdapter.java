/*
 * Shows a list of FilterModel entries in a RecyclerView, each row a title and a radio button whose
 * checked state mirrors the model's isSelected flag. setFilters swaps in a new list and redraws
 * every row, and onCreateViewHolder inflates a row with its holder. The holder sends clicks either
 * to the like listener or, through fireItemClick, to the optional AdapterView-style item listener.
 * The list must be set before the RecyclerView asks for its count, because getItemCount reads it
 * directly.
 */
package com.cymelix.program;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.FilterModel;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private final String className = this.getClass().getName();
    private ArrayList<FilterModel> filters;
    private OnLikeClickListener listener;
    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;

    public FilterAdapter(Context context, OnLikeClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Forwards a row click in AdapterView form, with a null parent and the holder's absolute
     * adapter position, which is RecyclerView.NO_POSITION (-1) for a row that is being removed.
     * Nothing happens when no item listener is registered.
     */
    private void fireItemClick(FilterViewHolder holder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * The given list is kept by reference, so later edits to it reach the screen only after
     * another notify call.
     */
    public void setFilters(ArrayList<FilterModel> favList) {
        filters = favList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterModel model = filters.get(position);

        // Binding errors are printed and swallowed, so a bad model leaves that row partly or not
        // updated instead of crashing the list.
        try {
            holder.bind(model, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list_item_layout, parent, false);
        return new FilterViewHolder(itemView, this);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnLikeClickListener {
        void onLikeClicked(int position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public RadioButton filterRadio;
        private FilterAdapter adapter;

        public FilterViewHolder(View itemView, FilterAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            filterRadio = (RadioButton) itemView.findViewById(R.id.rb_filter);
            // The whole row and, once bound, the radio button share this holder as their click
            // listener, so tapping either reaches onClick.
            itemView.setOnClickListener(this);
        }

        public void bind(FilterModel object, int position) throws Exception {
            HeapInternal.suppress_android_widget_TextView_setText(titleView, object.displayText);
            filterRadio.setChecked(object.isSelected);
            // Set on each bind so that a tap on the radio, which takes its own touches, is
            // reported like a tap on the row.
            filterRadio.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            // Views are told apart by id: the like view reports its position to the listener given
            // to the constructor, and any other view becomes an item click.
            switch (view.getId()) {
                case R.id.iv_like:
                    listener.onLikeClicked(getAbsoluteAdapterPosition());
                    break;
                default:
                    adapter.fireItemClick(this);
            }
        }
    }
}
