/*
 * Shows a filterable list of group invitations in a RecyclerView and passes row actions to a
 * listener. setItems stores one list as both the full set and the visible set. getFilter narrows
 * the visible set by a case-insensitive substring match on Name or GroupName and reports through
 * onEmptyStateChanged whether any row is left. Each row's look depends on Status. A pending row
 * shows accept and reject buttons, and an accepted row shows a chat icon. A button tap looks up
 * its item in the visible list when the tap happens, and a tap elsewhere on the row goes to an
 * optional AdapterView.OnItemClickListener.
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

public class GroupInvitationAdapter extends RecyclerView.Adapter<GroupInvitationAdapter.GroupInvitationViewHolder> implements Filterable {

    /**
     * Source list for filtering. After setItems it is the same object as filteredItems, so a
     * change to one shows in the other until a non-empty query gives filteredItems a new list.
     */
    private ArrayList<MyGroupInvitationRequestModel.Data> allItems;
    /**
     * Rows the RecyclerView shows, and the list every position, count and click lookup uses. It is
     * null until setItems is called, and getItemCount turns that into zero rows.
     */
    private ArrayList<MyGroupInvitationRequestModel.Data> filteredItems;
    private final GroupInvitationListener listener;
    private final Context context;

    public GroupInvitationAdapter(Context context, GroupInvitationListener listener) {
        this.listener = listener;
        this.context = context;
    }

    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The parent argument is null because no AdapterView exists here. The position may be
     * RecyclerView.NO_POSITION (-1) while a layout is pending and is passed on unchecked. The
     * adapter does not override getItemId, so the id is the holder's default.
     */
    private void performItemClick(GroupInvitationViewHolder holder) {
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
     * A non-static inner class, so it reads the adapter's context, listener and filteredItems
     * directly. The adapter field is used only to reach performItemClick.
     */
    public class GroupInvitationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final GroupInvitationAdapter adapter;
        public TextView titleView;
        public TextView timeView;
        public RoundedImageView userImage;
        public ImageView chatIcon;
        public LinearLayout actionLayout;
        public Button acceptButton;
        public Button rejectButton;

        public GroupInvitationViewHolder(@NonNull View itemView, GroupInvitationAdapter adapter) {
            super(itemView);
            this.adapter = adapter;

            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            userImage = itemView.findViewById(R.id.iv_user);
            chatIcon = itemView.findViewById(R.id.iv_chat);
            actionLayout = itemView.findViewById(R.id.ll_request_action);
            acceptButton = itemView.findViewById(R.id.btn_accept);
            rejectButton = itemView.findViewById(R.id.btn_reject);

            // Taps on the whole row reach onClick. bind wires the two buttons separately, and only
            // for pending rows.
            itemView.setOnClickListener(this);
        }

        /**
         * Status 0 and Status 2 fill the row. Any other value clears the title and hides
         * actionLayout and chatIcon, so nothing is kept from the recycled previous binding.
         */
        public void bind(MyGroupInvitationRequestModel.Data item, int position) throws Exception {
            // The date is set first. If parsing or formatting throws, the rest of bind is skipped
            // and onBindViewHolder logs the exception.
            timeView.setText(DateUtils.formatDate(context, DateUtils.parseDate(item.AccessDateTime)));

            // Shows the placeholder while loading, with no fade-in and no disk cache, so a bind
            // that misses the memory cache loads the image again.
            Glide.with(context)
                    .load(item.ProfileImage)
                    .placeholder(R.drawable.ic_group_placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(userImage);

            // Status 0 = pending invitation, 2 = accepted invitation
            switch (item.Status) {
                case 0:
                    // The string resource is a format template that takes Name first and GroupName
                    // second.
                    titleView.setText(String.format(context.getString(R.string.text_pending_group_invitation), item.Name, item.GroupName));
                    actionLayout.setVisibility(View.VISIBLE);
                    chatIcon.setVisibility(View.GONE);
                    acceptButton.setOnClickListener(this);
                    rejectButton.setOnClickListener(this);
                    break;

                case 2:
                    titleView.setText(String.format(context.getString(R.string.text_accepted_group_invitation), item.Name, item.GroupName));
                    actionLayout.setVisibility(View.GONE);
                    chatIcon.setVisibility(View.VISIBLE);
                    break;

                default:
                    titleView.setText("");
                    actionLayout.setVisibility(View.GONE);
                    chatIcon.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            int pos = getAbsoluteAdapterPosition();
            // The view id tells the two buttons from the row itself. Any id other than a button id
            // falls to the item-click path.
            switch (view.getId()) {
                case R.id.btn_accept:
                    // The position is resolved at click time so that it stays correct after
                    // removals. It is -1 while a layout change is pending, so the click is ignored.
                    if (pos != RecyclerView.NO_POSITION) listener.onAcceptInvitation(filteredItems.get(pos));
                    break;

                case R.id.btn_reject:
                    if (pos != RecyclerView.NO_POSITION) listener.onRejectInvitation(filteredItems.get(pos));
                    break;

                default:
                    adapter.performItemClick(this);
                    break;
            }
        }

    }


    @Override
    public Filter getFilter() {
        // The filter builds its result on the background thread and publishResults assigns
        // filteredItems on the main thread before the RecyclerView is notified.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // An empty query hands back allItems itself, not a copy. For a query such as
                // "team", an item whose GroupName is "My Team" is kept because both sides are
                // lowercased.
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
                // For example, with 3 items and a query that matches none, filteredItems becomes
                // empty and the listener gets false. Clearing the query then sends true if the
                // full list is non-empty.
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


    public void setItems(ArrayList<MyGroupInvitationRequestModel.Data> items) {
        allItems = items;
        filteredItems = items;
        notifyDataSetChanged();
    }


    /**
     * Returns null only when the visible list is null or empty. Otherwise an out-of-range position
     * throws from ArrayList.get.
     */
    public MyGroupInvitationRequestModel.Data getItem(int position) {
        if (filteredItems != null && !filteredItems.isEmpty()) {
            return filteredItems.get(position);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull GroupInvitationViewHolder holder, int position) {
        MyGroupInvitationRequestModel.Data item = filteredItems.get(position);
        try {
            holder.bind(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public GroupInvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_friend_request_list_item, parent, false);
        return new GroupInvitationViewHolder(view, this);
    }


    /**
     * Removes by equals from both lists, then redraws every row. When both fields share one list,
     * the first remove already takes the item out of allItems. Nothing happens before setItems.
     */
    public void removeItem(MyGroupInvitationRequestModel.Data item) {
        if (allItems != null && filteredItems != null) {
            if (filteredItems.contains(item)) {
                filteredItems.remove(item);
            }
            if (allItems.contains(item)) {
                allItems.remove(item);
            }
            // Only the change to empty is reported here. A removal that leaves rows sends no
            // callback.
            if (filteredItems == null || filteredItems.isEmpty()) {
                listener.onEmptyStateChanged(false);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Callbacks from the adapter. The accept and reject methods get the tapped row's item, and
     * onEmptyStateChanged gets whether any row is visible after filtering or removal.
     */
    public interface GroupInvitationListener {
        void onAcceptInvitation(MyGroupInvitationRequestModel.Data item);

        void onRejectInvitation(MyGroupInvitationRequestModel.Data item);

        void onEmptyStateChanged(boolean hasItems);
    }

}
