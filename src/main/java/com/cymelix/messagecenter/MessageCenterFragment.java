package com.cymelix.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.model.MessageCenterModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The message centre: the administrators' messages to the user (get_message_center_url), newest
 * as the server orders them. Reading them clears the message-centre unread count.
 */
public class MessageCenterFragment extends BaseActivityFragment {

    /**
     * The application object, cast to Globals; it holds the stored login that clearUnreadCount
     * edits.
     */
    private Globals globals;
    private RecyclerView rv_list;
    private TextView tv_no_data;
    /**
     * The adapter reads this list directly. Refresh it in place with clear and addAll rather than
     * assigning a new list, or the adapter keeps showing the old one.
     */
    private final ArrayList<MessageCenterModel.Data> messages = new ArrayList<>();
    private final MessagesAdapter adapter = new MessagesAdapter();

    public static MessageCenterFragment newInstance(Context context) {
        MessageCenterFragment fragment = new MessageCenterFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.title_message_center).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        rv_list = view.findViewById(R.id.rv_list);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        tv_no_data.setText(R.string.text_no_messages);
        rv_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rv_list.setAdapter(adapter);
        // This runs on every view creation, including a return from the back stack, so the list is
        // fetched fresh each time.
        refreshMessages();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opened from a notification, the main screen waits behind its loading dialog until the
        // screen it was sent to is up.
        if (getArguments() != null && getArguments().containsKey("From_notification") && getHostActivity() instanceof NavigationActivity)
            ((NavigationActivity) getHostActivity()).showContentView();
    }

    /** Fetches the messages anew, e.g. when a message-centre notification arrives meanwhile */
    public void refreshMessages() {
        // When offline, the dialog is shown and the current list and unread count stay as they
        // were.
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        String api = getString(R.string.server_url) + getString(R.string.get_message_center_url);
        new ServerRequest(getHostActivity(), api, new JSONObject(), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                MessageCenterModel model = new Gson().fromJson(response.toString(), MessageCenterModel.class);
                // A failed answer leaves the list and the unread count untouched.
                if (!model.IsSuccess) {
                    Globals.showNormalToast(getHostActivity(), model.Message);
                    return;
                }
                // A null Data gives an empty list and shows the no-messages text.
                messages.clear();
                if (model.Data != null) messages.addAll(model.Data);
                // The count is cleared on every successful fetch, even when the fragment has
                // already left its activity.
                clearUnreadCount();
                // The answer can arrive after the fragment is detached, so the views are only
                // touched while it is added.
                if (isAdded()) {
                    adapter.notifyDataSetChanged();
                    tv_no_data.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    /**
     * Zeroes the stored message-centre count, saves the login, and broadcasts
     * "UpdateNotificationBadge" so badge views redraw. Does nothing when no user is stored.
     */
    private void clearUnreadCount() {
        UserLoginDetail login = globals.getUserLoginDetail();
        if (login == null || login.Data == null) return;
        login.Data.MessageCenterUnReadCount = 0;
        globals.saveUserLogin(login);
        LocalBroadcastManager.getInstance(Globals.getAppContext()).sendBroadcast(new Intent("UpdateNotificationBadge"));
    }

    private class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_center, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MessageCenterModel.Data message = messages.get(position);
            // Falls back to Name when MessageBy is null or empty.
            holder.tv_sender.setText(message.MessageBy != null && !message.MessageBy.isEmpty() ? message.MessageBy : message.Name);
            // The message body is HTML, not plain text.
            holder.tv_message.setHtml(message.Message);
            // Medium date with short time, in the device's locale.
            holder.tv_date.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(DateUtils.toDate(message.InsertedDateTime)));
            // The placeholder shows until the image loads. A request into a recycled holder's
            // ImageView replaces the one it had.
            Glide.with(holder.itemView).load(message.ProfileImage).placeholder(R.drawable.default_profile).circleCrop().into(holder.iv_sender);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView iv_sender;
            final TextView tv_sender;
            final HTMLTextView tv_message;
            final TextView tv_date;

            ViewHolder(View itemView) {
                super(itemView);
                iv_sender = itemView.findViewById(R.id.iv_sender);
                tv_sender = itemView.findViewById(R.id.tv_sender);
                tv_message = itemView.findViewById(R.id.tv_message);
                tv_date = itemView.findViewById(R.id.tv_date);
            }
        }
    }
}
