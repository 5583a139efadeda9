/*
 * Shows the user's chat dialogs with name, address, avatar and unread count, searchable by dialog
 * name. setDialogs supplies the full list, and the filter narrows it into the visible list. That
 * visible list is used for counting, binding, getDialog and click positions. A row tap only
 * forwards the click to the optional item listener, which can look the dialog up with getDialog.
 * removeDialogById drops a dialog from the full list, and from the visible one when they differ,
 * then rebinds.
 */
package com.cymelix.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

class MyFriendsAdapter extends RecyclerView.Adapter<MyFriendsAdapter.DialogViewHolder> implements Filterable {

    private final String logTag = this.getClass().getName();
    /**
     * Told after each filter pass whether any dialog is visible.
     */
    private final DialogEmptyListener callback;
    private final Context context;
    private ArrayList<QBChatDialog> allDialogs;
    /**
     * The visible list. It is the same object as allDialogs until a non-empty query replaces it,
     * and removeDialogById relies on that identity.
     */
    private ArrayList<QBChatDialog> dialogs;
    private AdapterView.OnItemClickListener itemClickListener;

    public MyFriendsAdapter(Context context, DialogEmptyListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_friend_list_item, viewGroup, false);
        return new DialogViewHolder(itemView, this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void performItemClick(DialogViewHolder viewHolder) {
        if (itemClickListener != null) {
            // Passes a null parent; the position is the row's current absolute position in the
            // visible list.
            this.itemClickListener.onItemClick(null, viewHolder.itemView,
                    viewHolder.getAbsoluteAdapterPosition(),
                    viewHolder.getItemId());
        }
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs off the main thread and publishResults on it; only publishResults
        // assigns dialogs.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();
                ArrayList<QBChatDialog> result;
                if (charString.isEmpty()) {
                    // An empty query restores the full list itself, not a copy.
                    result = allDialogs;
                } else {

                    ArrayList<QBChatDialog> filteredList = new ArrayList<>();
                    for (QBChatDialog item : allDialogs) {
                        // A dialog with a null name does not match.
                        String name = item.getName();
                        // Case-insensitive substring match: the query "Team" keeps a dialog named
                        // "My team chat".
                        if (name != null && name.toLowerCase().contains(charString.toLowerCase())) {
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

                dialogs = (ArrayList<QBChatDialog>) results.values;
                // True when at least one dialog survives the filter, false for an empty or null
                // result.
                callback.onEmptyStateChanged(dialogs != null && dialogs.size() > 0);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Requires setDialogs to have run, since it counts the visible list.
        return dialogs.size();
    }

    public void setDialogs(ArrayList<QBChatDialog> data) {
        this.allDialogs = data;
        this.dialogs = data;
        notifyDataSetChanged();
    }

    public QBChatDialog getDialog(int position) {
        // Returns null when nothing is visible; otherwise position must lie within the visible
        // list.
        return dialogs != null && dialogs.size() > 0 ? dialogs.get(position) : null;
    }

    public ArrayList<QBChatDialog> getAllDialogs() {
        // Returns the adapter's own full list object, so changes a caller makes to it change what
        // the adapter filters and removes from.
        return this.allDialogs;
    }

    @Override
    public void onBindViewHolder(MyFriendsAdapter.DialogViewHolder viewHolder, int position) {
        // position indexes the visible list.
        QBChatDialog chatDialog = (QBChatDialog) dialogs.get(position);
        try {
            viewHolder.bind(chatDialog, position);
        } catch (Exception ex) {
            // A failed bind is only logged, and the row keeps its previous contents.
            ex.printStackTrace();
        }
    }

    public void removeDialogById(String id) {
        if (allDialogs != null && !allDialogs.isEmpty()) {
            for (int i = 0; i < allDialogs.size(); i++) {
                // Ids are compared without regard to case.
                if (allDialogs.get(i).getDialogId().equalsIgnoreCase(id)) {
                    // The dialog is removed from allDialogs, which is also the visible list when
                    // no filter is active, and from the filtered list when one is. The stop after
                    // the first match means only one dialog is removed per call.
                    QBChatDialog removed = allDialogs.remove(i);
                    // References are compared, not contents: a filtered list that holds every
                    // dialog is still a separate list and still needs the removal.
                    if (dialogs != allDialogs) dialogs.remove(removed);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public interface DialogEmptyListener {
        void onEmptyStateChanged(boolean hasItems);
    }

    /**
     * Inner class, so bind can use the adapter's context for image loading.
     */
    public class DialogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView addressView;
        private final MyFriendsAdapter adapter;
        public TextView nameView;
        public RoundedImageView avatarView;
        public TextView msgCountView;

        public DialogViewHolder(View view, MyFriendsAdapter adapter) {
            super(view);
            this.adapter = adapter;
            nameView = (TextView) view.findViewById(R.id.tv_name);
            msgCountView = (TextView) view.findViewById(R.id.tv_msg_count);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            avatarView = (RoundedImageView) view.findViewById(R.id.iv_user);
            // Only the row itself listens for clicks.
            view.setOnClickListener(this);
        }

        public void bind(QBChatDialog dialog, final int position) throws Exception {
            nameView.setText(dialog.getName());

            // The Address custom field is turned into a string, and the address line is hidden
            // when that string is empty.
            if (String.valueOf(dialog.getCustomData().getFields().get("Address")).isEmpty()){
                addressView.setVisibility(View.GONE);
            }
            else{
                addressView.setVisibility(View.VISIBLE);
            }
            addressView.setText(String.valueOf(dialog.getCustomData().getFields().get("Address")));

            // Nothing is stored in the disk cache; the placeholder shows until the photo loads,
            // with no transition.
            Glide.with(MyFriendsAdapter.this.context).load(dialog.getPhoto())
                    .placeholder(R.drawable.dq_circle_placeholder).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(avatarView);
            // The count may be null. The badge shows only for a count above zero: 3 shows "3",
            // while 0 or null hides it.
            if (dialog.getUnreadMessageCount() != null && dialog.getUnreadMessageCount() > 0) {
                msgCountView.setVisibility(View.VISIBLE);
                msgCountView.setText(String.valueOf(dialog.getUnreadMessageCount()));
            } else {
                msgCountView.setVisibility(View.GONE);
            }


        }

        @Override
        public void onClick(View v) {
            // A tap only reports the click; what happens next is left to the listener.
            adapter.performItemClick(this);
        }

    }
}
