/*
 * Feeds a RecyclerView a list of group names followed by one extra footer row for creating a new
 * group. getItemCount and getItemViewType both derive from the size of items, so the footer always
 * sits just past the last name. onCreateViewHolder inflates a different layout per view type, and
 * onBindViewHolder dispatches on the holder's class. Both holder kinds report clicks through the
 * one ItemClickListener, passing the adapter position, so a caller tells the footer apart by
 * comparing that position with the number of names.
 */
package com.cymelix.learn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;

import java.util.ArrayList;

public class LearnGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public Context context;
    public ItemClickListener listener;
    /**
     * Set only through setItems; getItemCount and isFooterPosition read its size, so setItems must
     * run before the list asks for a count.
     */
    private ArrayList<String> items;

    public LearnGroupListAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields a count of 1, so the footer alone is shown.
        return items.size() + 1; // One more item for footer view
    }

    public void setItems(ArrayList<String> groupList) {
        // The caller's list is kept by reference, and notifyDataSetChanged makes every row, the
        // footer included, rebind.
        items = groupList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder)
            ((ItemViewHolder) holder).bind(position);
        else if (holder instanceof FooterViewHolder)
            ((FooterViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_group_list, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_new_group_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    /**
     * Receives the adapter position of the tapped row; for the footer that position equals the
     * number of group names.
     */
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    @SuppressLint("NonConstantResourceId")
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tv_options)
        public AppCompatTextView tv_options;

        @BindView(R.id.learn_view_border)
        public View learn_view_border;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Both the whole row and its text report the click, so a tap on either reaches the
            // listener.
            itemView.setOnClickListener(this);
            tv_options.setOnClickListener(this);
        }

        /**
         * Position indexes items directly because the footer is the only non-item row and it comes
         * last.
         */
        public void bind(int position) {
            tv_options.setText(items.get(position));
            // Only the last name hides its border, so no divider is drawn between it and the
            // footer; with 3 names, index 2 hides it while 0 and 1 show it. The else branch
            // restores visibility on recycled holders.
            if (position == items.size() - 1)
                learn_view_border.setVisibility(View.GONE);
            else
                learn_view_border.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(getAbsoluteAdapterPosition());
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_create_new_group)
        public AppCompatTextView tv_create_new_group;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            tv_create_new_group.setOnClickListener(this);
        }

        /**
         * The footer has no per-position content to update.
         */
        public void bind(int position) {

        }

        @Override
        public void onClick(View view) {
            // Reports the footer's position, which equals items.size(), through the same listener
            // as the group rows.
            listener.onItemClick(getAbsoluteAdapterPosition());
        }
    }

    /**
     * With 3 names, positions 0 to 2 are group rows and position 3 is the footer.
     */
    private boolean isFooterPosition(int position) {
        // since we already increased total number of items in the adapter
        // therefore, position index of the footer is how many positions in list minus one
        // that is equal to number of original items in the list
        return position == items.size();
    }
}
