/*
 * Shows a searchable list of friend requests in a RecyclerView, one row per request, with accept
 * and reject buttons on pending rows and a chat icon on accepted ones. setRequests fills two
 * fields, the full list and the shown list, which start as the same list object. The Filter
 * narrows the shown list by name, and row counts, bindings, getRequest and button taps all read
 * the shown list. Accept and reject taps, and changes between an empty and a non-empty list, go
 * out through FriendRequestListener, while a whole-row tap goes to the optional
 * AdapterView.OnItemClickListener.
 */
package com.cymelix.friends;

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

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.MyFriendRequestModel;
import com.cymelix.utility.DateUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;

import com.bumptech.glide.Glide;

class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.RequestViewHolder> implements Filterable {

    private final Context context;
    private final FriendRequestListener listener;
    /**
     * allRequests is the list the filter searches and filteredRequests is the list the rows show.
     * Both are null until setRequests runs, and after setRequests or an empty search they hold the
     * same list object.
     */
    private ArrayList<MyFriendRequestModel.Data> allRequests, filteredRequests;
    private AdapterView.OnItemClickListener onItemClickListener;

    public FriendRequestAdapter(Context context, FriendRequestListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Passes a row tap on in AdapterView form. The parent argument is null because a RecyclerView
     * is not an AdapterView, and holder.getItemId() gives RecyclerView.NO_ID because this adapter
     * does not override getItemId.
     */
    private void performItemClick(RequestViewHolder holder) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
        }
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on the Filter's worker thread and only reads allRequests;
        // publishResults then swaps the shown list on the UI thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // The constraint must not be null. An empty constraint returns allRequests itself,
                // not a copy.
                String str = constraint.toString();
                ArrayList<MyFriendRequestModel.Data> result;
                if (str.isEmpty()) {
                    result = allRequests;
                } else {
                    ArrayList arrayList = new ArrayList<>();
                    Iterator<MyFriendRequestModel.Data> it = allRequests.iterator();
                    while (it.hasNext()) {
                        MyFriendRequestModel.Data next = it.next();
                        // Case-insensitive substring match on "FirstName LastName", so the search
                        // "n sm" finds Ann Smith, because "ann smith" contains "n sm".
                        if ((next.FirstName + " " + next.LastName).toLowerCase().contains(str.toLowerCase()))
                        {
                            arrayList.add(next);
                        }
                    }
                    // Held locally on the filtering thread; publishResults assigns it on the UI
                    // thread.
                    result = arrayList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredRequests = (ArrayList) filterResults.values;
                // Passes true when the new list has at least one row, and false when it is empty
                // or null.
                listener.onEmptyStateChanged(filteredRequests != null && filteredRequests.size() > 0);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // setRequests must have run first, because filteredRequests is null until then.
        return filteredRequests.size();
    }

    /**
     * Stores the caller's list, not a copy, so later changes to that list show through both
     * fields.
     */
    public void setRequests(ArrayList<MyFriendRequestModel.Data> arrayList) {
        allRequests = arrayList;
        filteredRequests = arrayList;
        notifyDataSetChanged();
    }

    public MyFriendRequestModel.Data getRequest(int i) {
        ArrayList<MyFriendRequestModel.Data> arrayList = filteredRequests;
        // Returns null when nothing is shown; otherwise i must be a valid index into the shown
        // list.
        return (arrayList == null || arrayList.isEmpty()) ? null : filteredRequests.get(i);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        MyFriendRequestModel.Data data = filteredRequests.get(position);
        try {
            // Bind errors, such as an unparseable date, are logged so that one
            // bad row does not crash the list.
            holder.bind(data, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequestViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.my_friend_request_list_item, parent, false),
                this
        );
    }

    /**
     * Does nothing until both lists are set. When both fields hold the same list, the first remove
     * already takes the item out of allRequests, so the second contains check is false.
     */
    public void removeRequest(MyFriendRequestModel.Data data) {
        if (allRequests != null) {
            ArrayList<MyFriendRequestModel.Data> arrayList = filteredRequests;
            if (arrayList != null) {
                if (arrayList.contains(data)) {
                    filteredRequests.remove(data);
                }
                if (allRequests.contains(data)) {
                    allRequests.remove(data);
                }
                ArrayList<MyFriendRequestModel.Data> arrayList2 = filteredRequests;
                // Only the empty case is reported here; a removal that leaves rows in the list
                // does not call the listener.
                if (arrayList2 == null || arrayList2.isEmpty()) {
                    listener.onEmptyStateChanged(false);
                }
                notifyDataSetChanged();
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * As an inner class it reads the adapter's context, listener and shown list directly; the
     * adapter reference is used only to forward whole-row taps.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText, timeText;
        public RoundedImageView avatar;
        public LinearLayout actionLayout;
        public Button acceptButton, rejectButton;
        public ImageView chatIcon;

        private final FriendRequestAdapter adapter;

        public RequestViewHolder(View itemView, FriendRequestAdapter adapter) {
            super(itemView);

            this.adapter = adapter;

            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            avatar = itemView.findViewById(R.id.iv_user);
            chatIcon = itemView.findViewById(R.id.iv_chat);
            actionLayout = itemView.findViewById(R.id.ll_request_action);
            acceptButton = itemView.findViewById(R.id.btn_accept);
            rejectButton = itemView.findViewById(R.id.btn_reject);

            itemView.setOnClickListener(this);
        }

        public void bind(MyFriendRequestModel.Data data, int position) throws Exception {
            // If parsing AccessDateTime throws, bind stops here, before the avatar and the title
            // are set.
            timeText.setText(DateUtils.getRelativeTime(context, DateUtils.parseDateTime(data.AccessDateTime)));
            // DiskCacheStrategy.NONE makes Glide load the avatar again rather than from its disk
            // cache; the placeholder shows until the image arrives.
            Glide.with(context).load(data.ProfileImage).placeholder(R.drawable.ic_funss_new_default_user).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(avatar);
            // 1 Pending, 2 Accepted
            switch (data.Status) {
                case 1:
                    // The second format argument is the address in brackets or nothing: Address
                    // "Paris" gives "(Paris)", and a null or empty address gives an empty string.
                    titleText.setText(String.format(context.getString(R.string.text_pending_request), data.FirstName + " " + data.LastName, "" + ((data.Address == null || data.Address.isEmpty()) ? "" : ("(" + data.Address + ")"))));
                    actionLayout.setVisibility(View.VISIBLE);
                    chatIcon.setVisibility(View.GONE);
                    // Only pending rows get button listeners; on accepted rows the buttons sit
                    // inside the hidden action layout.
                    acceptButton.setOnClickListener(this);
                    rejectButton.setOnClickListener(this);
                    break;
                case 2:
                    titleText.setText(String.format(context.getString(R.string.text_accepted_request), data.FirstName + " " + data.LastName, "" + ((data.Address == null || data.Address.isEmpty()) ? "" : ("(" + data.Address + ")"))));
                    actionLayout.setVisibility(View.GONE);
                    chatIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_accept:
                    // The position is read at tap time. It is NO_POSITION while the row is being
                    // removed, and in that case the tap is ignored.
                    if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onAccept(filteredRequests.get(getAbsoluteAdapterPosition()));
                    }
                    break;
                case R.id.btn_reject:
                    if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onReject(filteredRequests.get(getAbsoluteAdapterPosition()));
                    }
                    break;
                default:
                    adapter.performItemClick(this);
                    break;
            }
        }
    }

    /**
     * Callbacks to the screen that owns the list. The adapter passes true to onEmptyStateChanged
     * when rows exist and false when none do.
     */
    public interface FriendRequestListener {
        void onEmptyStateChanged(boolean visible);

        void onAccept(MyFriendRequestModel.Data request);

        void onReject(MyFriendRequestModel.Data request);
    }
}
