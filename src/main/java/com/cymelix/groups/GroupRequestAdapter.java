/*
 * Shows a filterable list of group join requests in a RecyclerView and passes row actions to a
 * listener. One list set through setItems serves as both the filter source and the visible rows.
 * The filter keeps items whose Name or GroupName contains the query, ignoring case, and tells the
 * listener whether any row is left. Each row's look depends on Status. A pending request shows
 * accept and reject buttons, and an accepted one shows a chat icon. Button taps resolve their item
 * from the visible list when they happen, and other row taps go to an optional
 * AdapterView.OnItemClickListener.
 */
package com.cymelix.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.MyGroupInvitationRequestModel;
import com.cymelix.utility.DateUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

class GroupRequestAdapter extends RecyclerView.Adapter<GroupRequestAdapter.GroupRequestViewHolder> implements Filterable {

    /**
     * Filter source. setItems makes it the same object as filteredItems, and it stays shared until
     * a non-empty query builds a new visible list.
     */
    private ArrayList<MyGroupInvitationRequestModel.Data> allItems;
    /**
     * Backs every position, count and click lookup. It is null until setItems is called, and that
     * reads as zero rows.
     */
    private ArrayList<MyGroupInvitationRequestModel.Data> filteredItems;
    private final GroupRequestListener listener;
    private final Context context;

    public GroupRequestAdapter(Context context, GroupRequestListener listener) {
        this.listener = listener;
        this.context = context;
    }

    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Bridges a row tap to the AdapterView callback shape. It passes a null parent, a position
     * that may be NO_POSITION (-1), and the holder's default item id, because getItemId is not
     * overridden.
     */
    private void performItemClick(GroupRequestViewHolder holder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(
                    null,
                    holder.itemView,
                    holder.getAbsoluteAdapterPosition(),
                    holder.getItemId()
            );
        }
    }

    /**
     * Being an inner class, it uses the adapter's context, listener and filteredItems directly.
     * Its adapter field only serves the item-click path.
     */
    public class GroupRequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final GroupRequestAdapter adapter;
        public TextView titleView;
        public TextView timeView;
        public RoundedImageView userImage;
        public ImageView chatIcon;
        public LinearLayout actionLayout;
        public Button acceptButton;
        public Button rejectButton;

        public GroupRequestViewHolder(@NonNull View itemView, GroupRequestAdapter adapter) {
            super(itemView);
            this.adapter = adapter;

            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            userImage = itemView.findViewById(R.id.iv_user);
            chatIcon = itemView.findViewById(R.id.iv_chat);
            actionLayout = itemView.findViewById(R.id.ll_request_action);
            acceptButton = itemView.findViewById(R.id.btn_accept);
            rejectButton = itemView.findViewById(R.id.btn_reject);

            // The row itself reports to onClick. The buttons are wired in bind, and only when the
            // request is pending.
            itemView.setOnClickListener(this);
        }

        /**
         * Rows are recycled, so each branch sets both actionLayout and chatIcon visibility. A
         * status other than 1 or 2 clears the title and hides both.
         */
        public void bind(MyGroupInvitationRequestModel.Data item, int position) throws Exception {
            // If the date cannot be parsed or formatted, the exception leaves bind here and is
            // logged by onBindViewHolder.
            timeView.setText(DateUtils.formatDate(context, DateUtils.parseDate(item.AccessDateTime)));

            // Status 1 = pending request, 2 = accepted request
            switch (item.Status) {
                // A Status 0 item falls into default here, which gives it an empty title and
                // neither buttons nor chat icon.
                case 1:
                    titleView.setText(String.format(context.getString(R.string.text_pending_group_request), item.Name, item.GroupName));
                    actionLayout.setVisibility(View.VISIBLE);
                    chatIcon.setVisibility(View.GONE);
                    // Routes button taps into onClick, where the view id selects accept or reject.
                    acceptButton.setOnClickListener(this);
                    rejectButton.setOnClickListener(this);
                    break;

                case 2:
                    // The format template takes Name first and GroupName second.
                    titleView.setText(String.format(context.getString(R.string.text_accepted_group_request), item.Name, item.GroupName));
                    actionLayout.setVisibility(View.GONE);
                    chatIcon.setVisibility(View.VISIBLE);
                    break;

                default:
                    titleView.setText("");
                    actionLayout.setVisibility(View.GONE);
                    chatIcon.setVisibility(View.GONE);
                    break;
            }

            // The image load runs last, so a load failure cannot leave the text and buttons of a
            // previous item.
            Glide.with(context)
                    .load(item.ProfileImage)
                    .placeholder(R.drawable.ic_group_placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(userImage);
        }

        @Override
        public void onClick(View view) {
            // Each button branch checks the position against NO_POSITION before calling the
            // listener with the item from filteredItems. Any other view id is the row and goes to
            // performItemClick.
            switch (view.getId()) {
                case R.id.btn_accept:
                    if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onAcceptRequest(filteredItems.get(getAbsoluteAdapterPosition()));
                    }
                    break;

                case R.id.btn_reject:
                    if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onRejectRequest(filteredItems.get(getAbsoluteAdapterPosition()));
                    }
                    break;

                default:
                    adapter.performItemClick(this);
                    break;
            }
        }

    }


    @Override
    public Filter getFilter() {
        // performFiltering runs on a worker thread and only returns the result. The adapter list
        // changes in publishResults, which notifies on the main thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns allItems itself. A query "ann" keeps an item named "Anna"
                // or one whose GroupName is "Planning", since both sides are lowercased.
                String charString = charSequence.toString();
                ArrayList<MyGroupInvitationRequestModel.Data> result;
                if (charString.isEmpty()) {
                    result = allItems;
                } else {
                    ArrayList<MyGroupInvitationRequestModel.Data> filteredList = new ArrayList<>();
                    for (MyGroupInvitationRequestModel.Data dataModel : allItems) {
                        if (dataModel.Name.toLowerCase().contains(charString.toLowerCase())
                                || dataModel.GroupName.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(dataModel);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // If a query leaves 0 of 4 items, the listener gets false. A later empty query
                // restores the shared full list and sends true.
                filteredItems = (ArrayList<MyGroupInvitationRequestModel.Data>) filterResults.values;
                listener.onEmptyStateChanged(filteredItems != null && filteredItems.size() > 0);
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }


    /**
     * Stores one list object in both fields and redraws every row. It does not call
     * onEmptyStateChanged.
     */
    public void setItems(ArrayList<MyGroupInvitationRequestModel.Data> items) {
        allItems = items;
        filteredItems = items;
        notifyDataSetChanged();
    }


    /**
     * Null only for a null or empty visible list. Otherwise ArrayList.get throws when the position
     * is out of range.
     */
    public MyGroupInvitationRequestModel.Data getItem(int position) {
        if (filteredItems != null && !filteredItems.isEmpty()) {
            return filteredItems.get(position);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull GroupRequestViewHolder holder, int position) {
        MyGroupInvitationRequestModel.Data item = filteredItems.get(position);
        // A failure in bind is only logged. Only the image load can fail, and it runs after the
        // text and buttons are set.
        try {
            holder.bind(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public GroupRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the invitation adapter, so the holder's view ids come from
        // that layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_friend_request_list_item, parent, false);
        return new GroupRequestViewHolder(view, this);
    }


    /**
     * Removes by equals from the visible list and then the full list, then redraws everything.
     * When both fields are one list, the second contains check finds nothing. Has no effect before
     * setItems.
     */
    public void removeItem(MyGroupInvitationRequestModel.Data item) {
        if (allItems != null && filteredItems != null) {
            if (filteredItems.contains(item)) {
                filteredItems.remove(item);
            }
            if (allItems.contains(item)) {
                allItems.remove(item);
            }
            // Reports only when the list becomes empty. Removals that leave rows send nothing.
            if (filteredItems == null || filteredItems.isEmpty()) {
                listener.onEmptyStateChanged(false);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * The accept and reject callbacks get the tapped row's item. onEmptyStateChanged gets true
     * when at least one row is visible after filtering, and false when filtering or removal leaves
     * none.
     */
    public interface GroupRequestListener {
        void onAcceptRequest(MyGroupInvitationRequestModel.Data item);

        void onRejectRequest(MyGroupInvitationRequestModel.Data item);

        void onEmptyStateChanged(boolean hasItems);
    }

}
