/*
 * Shows a searchable list of users who can be added as friends and tracks which of them the user
 * has picked. setUsers supplies the full list, and the filter narrows it by a case-insensitive
 * match on first and last name into the visible list. Binding, counting and clicks all index that
 * visible list. A tap on a row or its add button first reports the click to the optional item
 * listener, then toggles that user's id in selectedIds and rebinds, so the button icon flips
 * between add and cross. getSelectedIds hands the picks back.
 */
package com.cymelix.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.AddFriendModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

class AddFriendAdapter extends RecyclerView.Adapter<AddFriendAdapter.AddFriendViewHolder> implements Filterable {

    private final String logTag = this.getClass().getName();
    /**
     * Told after each filter pass whether the visible list has any rows.
     */
    private final UserEmptyListener callback;
    private final Context context;
    /**
     * Ids of users picked in this adapter; each id appears at most once because pi_toggleUser only
     * adds an id that is absent.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private ArrayList<AddFriendModel.Data> allUsers;
    /**
     * The list shown and indexed by position; it is the same list object as allUsers until a
     * non-empty query replaces it.
     */
    private ArrayList<AddFriendModel.Data> filteredUsers;
    private AdapterView.OnItemClickListener itemClickListener;
    private ArrayList<String> userIds;

    public AddFriendAdapter(Context context, UserEmptyListener callback) {
        this.context = context;

        this.callback = callback;
    }

    @Override
    public AddFriendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.add_friend_list_item, viewGroup, false);
        return new AddFriendViewHolder(itemView, this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void performItemClick(AddFriendViewHolder viewHolder) {
        if (itemClickListener != null) {
            // The parent view argument is null, so a listener must not rely on it; the position is
            // read before the selection toggle and rebind.
            this.itemClickListener.onItemClick(null, viewHolder.itemView,
                    viewHolder.getAbsoluteAdapterPosition(),
                    viewHolder.getItemId());
        }
    }

    private void toggleSelectionAt(int position) {
        // position is an index into the visible filtered list, so it is applied to filteredUsers.
        pi_toggleUser(filteredUsers.get(position).UserId);
        // A full rebind redraws every row, so the toggled button icon updates.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering off the main thread and publishResults on it, so
        // filteredUsers is only reassigned on the main thread.
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();
                ArrayList<AddFriendModel.Data> result;
                // An empty query returns allUsers itself rather than a copy, restoring the
                // unfiltered view.
                if (charString.isEmpty()) {
                    result = allUsers;
                } else {

                    ArrayList<AddFriendModel.Data> filteredList = new ArrayList<>();
                    for (AddFriendModel.Data item : allUsers) {
                        // Matches against the displayed full name, so a query spanning both names
                        // works: "ann s" matches Ann Smith because "ann smith" contains it.
                        String name = item.FirstName + " " + item.LastName;
                        if (name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {

                filteredUsers = (ArrayList<AddFriendModel.Data>) results.values;
                // hasItems is true when at least one row survives the filter; a query that matches
                // nobody reports false.
                callback.onEmptyStateChanged(filteredUsers != null && filteredUsers.size() > 0);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the visible rows, so setUsers must have been called before the list is shown.
        return filteredUsers.size();
    }

    public void setUsers(ArrayList<AddFriendModel.Data> data, ArrayList<String> selectedUserIds) {
        this.allUsers = data;
        this.filteredUsers = data;
        this.userIds = selectedUserIds;
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedIds() {
        // Returns this adapter's own live list when something is picked and null when nothing is,
        // so callers test for null rather than for an empty list.
        return selectedIds != null && selectedIds.size() > 0 ? selectedIds : null;
    }

    @Override
    public void onBindViewHolder(AddFriendAdapter.AddFriendViewHolder viewHolder, int position) {
        // position indexes the filtered list, matching getItemCount.
        AddFriendModel.Data user = filteredUsers.get(position);
        try {
            viewHolder.bind(user, position);
        } catch (Exception ex) {
            // A failed bind is only logged, and the recycled row keeps whatever it showed before.
            ex.printStackTrace();
        }
    }

    private void pi_toggleUser(String userId) {
        if (!selectedIds.contains(userId)) {
            selectedIds.add(userId);
        } else {
            // Removal is by index, so exactly the one stored copy of the id is dropped.
            int index = selectedIds.indexOf(userId);
            selectedIds.remove(index);
        }
    }

    public interface UserEmptyListener {
        void onEmptyStateChanged(boolean hasItems);
    }

    /**
     * Inner class, so it can read the adapter's selectedIds and context and call toggleSelectionAt
     * directly.
     */
    public class AddFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView addressView;
        private final AddFriendAdapter adapter;
        public TextView nameView;
        public RoundedImageView avatarView;
        public ImageView addButton;

        public AddFriendViewHolder(View view, AddFriendAdapter adapter) {
            super(view);
            this.adapter = adapter;
            nameView = (TextView) view.findViewById(R.id.tv_name);
            addButton = (ImageView) view.findViewById(R.id.iv_add_friend);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            avatarView = (RoundedImageView) view.findViewById(R.id.iv_user);
            // The add button and the whole row share this onClick, so either one toggles the
            // selection.
            addButton.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        public void bind(AddFriendModel.Data user, final int position) throws Exception {
            nameView.setText(user.FirstName + " " + user.LastName);
            addressView.setText(user.Address);
            // The icon reflects selection: a cross for picked users, the add icon otherwise.
            if (selectedIds.contains(user.UserId)) {
                addButton.setImageResource(R.drawable.ic_menu_cross);
            } else {
                addButton.setImageResource(R.drawable.add_friend_button);
            }
            // Nothing is stored in the disk cache; the placeholder shows until the image loads,
            // and dontAnimate removes the transition.
            Glide.with(AddFriendAdapter.this.context).load(user.ProfileImage)
                    .placeholder(R.drawable.dq_circle_placeholder).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(avatarView);
        }

        @Override
        public void onClick(View v) {
            adapter.performItemClick(this);
            // Runs after the listener call, so the listener sees the selection state from before
            // this tap.
            toggleSelectionAt(getAbsoluteAdapterPosition());

        }
    }


}
