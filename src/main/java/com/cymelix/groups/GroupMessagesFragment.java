/*
 * Runs the message screen for one group chat inside the group detail activity. After a storage
 * permission check, it fetches the group's members from the app server, resolves or loads the
 * QuickBlox dialog, joins it, caches its occupants and then pages in message history. One list
 * holds the messages with the newest at index 0 and is drawn by a reverse-layout RecyclerView.
 * History loads, live incoming messages, sent text and sent attachments all write into that list.
 * Attachments are copied locally, measured, created through the REST API, stored as a ChatMedia
 * row and then uploaded, while a local broadcast reports media progress and each send triggers a
 * push notification to the group.
 */
package com.cymelix.groups;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.fcm.NotificationSender;
import com.cymelix.greendao.db.ChatMedia;
import com.cymelix.loginregistration.IntroductionVideoActivity;
import com.cymelix.model.GroupMembersModel;
import com.cymelix.quickblox.chat.ChatMessageAdapter;
import com.cymelix.quickblox.chat.ImageViewActivity;
import com.cymelix.quickblox.helper.ChatAttachmentUploader;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.cymelix.quickblox.utils.FileUtils;
import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.LoadingAdapter;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.orhanobut.logger.Logger;
import com.paginate.Paginate;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.model.QBEntity;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ChatException;
import unnamed.DownloadKey;
import unnamed.IntentKeys;
import unnamed.LoadingDialog;
import com.github.dhaval2404.imagepicker.ImagePicker;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;
import com.quickblox.chat.QBRestChatService;
import unnamed.QBUserCache;

/**
 * Implements its own pager, text-watcher, chat, history, notification and adapter-action
 * callbacks, so initChat stores this fragment in the callback fields that are handed to
 * QuickBloxChatManager and NotificationSender.
 */
public class GroupMessagesFragment extends
        BaseActivityFragment implements Paginate.Callbacks, TextWatcher, QuickBloxChatManager.ChatListener, QuickBloxChatManager.HistoryListener, NotificationSender.SendCallback, ChatMessageAdapter.ChatMessageActionListener {

    /**
     * Created lazily by refreshMessageList the first time there is at least one message. A null
     * value tells the send and receive paths to fall back to a full refresh instead of notifying a
     * single insert.
     */
    private GroupMessagesAdapter messagesAdapter;
    /**
     * Stays null until it is resolved from DialogCacheManager or delivered to onDialogsLoaded.
     * Sending, paging and picking media all check it or chatReady first.
     */
    private QBChatDialog chatDialog;
    /**
     * The dialog id passed in the arguments. It is the cache lookup key and the dialog id set on
     * outgoing attachment messages.
     */
    private String quickBloxId;
    private int groupId, groupMemberId;
    private Globals appGlobals;
    private Paginate pager;
    private ChatMessageListener messageListener;

    /**
     * Newest first: history pages are appended at the end and new messages are inserted at index
     * 0, so the last element is the oldest message and supplies the date for the next page
     * request.
     */
    private ArrayList<QBChatMessage> messages;
    private QuickBloxChatManager.HistoryListener historyCallback;
    private QuickBloxChatManager.ChatListener dialogLoadCallback;
    private NotificationSender.SendCallback fcmCallback;

    private final int sentViewType = 2;
    private final int receivedViewType = 3;
    /**
     * Set to "1" on both text and media messages built in this class.
     */
    private static final String SAVE_TO_HISTORY_KEY = "save_to_history";
    private final static int PAGE_THRESHOLD = 3;
    private final static int PAGE_STEP = 4;

    /**
     * Initialised when the fragment object is constructed, and replaced in onAttach whenever the
     * attaching context is a GroupDetailActivity.
     */
    private GroupDetailActivity groupActivity = (GroupDetailActivity) getHostActivity();
    /**
     * Written by updateLastAttachmentType and read by the switches in retryDownload. Only
     * "image/jpg" and "video/mp4" have cases there, so any other value makes those switches do
     * nothing.
     */
    private String lastAttachmentType = "";
    /**
     * Created once in initChat. showProgressDialog and dismissProgressDialog do nothing while it
     * is still null.
     */
    private LoadingDialog progressDialog = null;

    /**
     * Set by onLayoutChanged, so toggleDetails is called only when the keyboard goes from hidden
     * to shown.
     */
    private boolean keyboardVisible = false;
    /**
     * Reported to Paginate through isLoading, which suppresses further onLoadMore calls while it
     * is true. refreshMessageList, updateEmptyView and the history callbacks clear it.
     */
    private boolean loadingMore = false;
    /**
     * Reported through hasLoadedAllItems. It is set once an empty history page arrives or a
     * history error occurs.
     */
    private boolean noMoreMessages = false;
    /**
     * Gates onSendMessage and selectImage. hideLoading sets it true on both the success and the
     * error paths, and showLoading sets it false.
     */
    private boolean chatReady = false;

    @BindView(R.id.rl_main)
    public RelativeLayout rl_main;

    @BindView(R.id.ll_send)
    public LinearLayout ll_send;

    @BindView(R.id.et_message)
    public AppCompatEditText et_message;

    @BindView(R.id.iv_send)
    public AppCompatImageView iv_send;

    @BindView(R.id.recyclerview)
    public RecyclerView rv_messages;

    @BindView(R.id.pb_wait)
    public ProgressBar pb_wait;

    @BindView(R.id.tv_no_data)
    public AppCompatTextView tv_no_data;

    public static GroupMessagesFragment newInstance() {
        return new GroupMessagesFragment();
    }

    /**
     * Stores the three values under the same keys that initChat reads back. The no-argument
     * factory leaves them unset, so initChat stops after showing the send bar because quickBloxId
     * is null.
     */
    public static GroupMessagesFragment newInstance(int groupId, String quickBloxId, int groupMemberId) {
        GroupMessagesFragment fragment = new GroupMessagesFragment();
        Bundle args = new Bundle();
        args.putInt("GroupId", groupId);
        args.putString("QuickBloxId", quickBloxId);
        args.putInt("GroupMemberId", groupMemberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces the reference captured at construction with the real attached activity, which
        // later toasts, notifications and finish calls use.
        if (context instanceof GroupDetailActivity) groupActivity = (GroupDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_messages, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing chat-related starts here. Setup waits for a storage permission grant, which
        // reaches initChat through onPermissionGranted.
        checkStoragePermission();
    }

    @Override
    public void onDestroyView() {
        // Detaches the message listener so the dialog stops calling into a fragment whose views
        // are gone, and drops the progress receiver registered in initChat.
        if (chatDialog != null && messageListener != null) chatDialog.removeMessageListrener(messageListener);
        if (getHostActivity() != null)
            LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(messageReceiver);
        super.onDestroyView();
    }

    /**
     * Takes one of two paths. If read access is already held, it requests write access through the
     * activity-result launcher, which starts the chat only when that is granted. Otherwise
     * TedPermission asks for write access, calls onPermissionGranted on a grant, and on a denial
     * shows the denied list and finishes the host activity.
     */
    private void checkStoragePermission() {
        if (Globals.hasPermissions(getHostActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))
            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        else {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    GroupMessagesFragment.this.onPermissionGranted();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Globals.showNormalToast(GroupMessagesFragment.this.getWriteDeniedActivity(), getString(R.string.permission_denied) + deniedPermissions.toString());
                    if (GroupMessagesFragment.this.getWriteCheckActivity() != null)
                        GroupMessagesFragment.this.getWriteFinishActivity().finish();
                }
            };

            if (getHostActivity() != null) {
                TedPermission.Builder t = TedPermission.with(getHostActivity())
                    .setPermissionListener(permissionlistener)
                    .setRationaleMessage(getString(R.string.request_write_storage_permission))
                    .setDeniedMessage(getString(R.string.on_denied_permission))
                    .setGotoSettingButtonText(getString(R.string.setting))
                    .setRationaleConfirmText(getString(R.string.text_confirm))
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                t.check();
            }
        }
    }

    /**
     * Registered as a field initialiser, so registration happens during construction, as
     * registerForActivityResult requires it before the fragment is created. A denial in this path
     * does nothing, and the chat stays unstarted.
     */
    private final ActivityResultLauncher<String> storagePermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                            onPermissionGranted();
                        }
                    });

    private void onPermissionGranted() {
        initChat();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initChat() {
        // The arguments are read again on every run. Without arguments, groupId and groupMemberId
        // keep their previous values (0 on the first run) and quickBloxId stays null.
        if (getArguments() != null) {
            groupId = getArguments().getInt("GroupId");
            quickBloxId = getArguments().getString("QuickBloxId");
            groupMemberId = getArguments().getInt("GroupMemberId");
        }
        ll_send.setVisibility(View.VISIBLE);
        // Relies on the application object being the app's Globals subclass; the cast fails
        // otherwise.
        appGlobals = (Globals) getHostActivity().getApplicationContext();
        // Full setup needs four things: a non-empty dialog id, a logged-in user, and a user record
        // with a nonzero QuickBlox id. If any is missing, only the send bar is shown and no
        // listeners or requests are set up.
        if (quickBloxId != null && !quickBloxId.isEmpty() && appGlobals.isUserLoggedIn() && appGlobals.getUserLoginDetail().Data.QuickBloxId != 0) {
            if (progressDialog == null)
                progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(getHostActivity());
            if (messages == null) messages = new ArrayList<>();
            // Clearing first means that a second call to initChat reloads history instead of
            // appending a duplicate copy of it.
            messages.clear();
            // Starts with the send button disabled because the input is empty at this point.
            updateSendButtonState();
            if (messageListener == null) messageListener = new ChatMessageListener();
            dialogLoadCallback = this;
            historyCallback = this;
            fcmCallback = this;
            et_message.addTextChangedListener(this);
            et_message.setFocusableInTouchMode(true);
            // While a finger is on the input, the parent is told not to intercept touches, so a
            // long message can scroll inside the field; ACTION_UP hands control back. Returning
            // false lets the edit text still handle the event normally.
            et_message.setOnTouchListener((v, event) -> {
                if (v.getId() == R.id.et_message) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            });

            // The receiver and the member request are set up before any dialog exists. The member
            // list that loadGroupMembers fetches is what applySenderInfo later uses to fill in
            // names and avatars.
            registerMessageReceiver();
            loadGroupMembers();
            registerLayoutListener();
        }
    }

    private void loadGroupMembers() {
        // Posts the group id with a zero time value to the members endpoint, with pb_wait shown
        // during the request.
        ServerRequest serverRequest = new ServerRequest(getHostActivity(), getString(R.string.server_url) + getString(R.string.get_group_members_url), ApiClient.getInstanceWithHeaders().groupTimeJson(groupId, 0L), pb_wait, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject object) {
                GroupMembersModel model = new com.google.gson.Gson().fromJson(object.toString(), GroupMembersModel.class);
                // Only a successful response with member data goes on to load the chat dialog. A
                // failed or empty response, like a transport error, only refreshes the still-empty
                // list, which shows the no-data view.
                if (model.IsSuccess && model.Data != null) {
                    loadChatDialog();
                    // Stored on the activity singleton, which is where applySenderInfo looks
                    // members up.
                    GroupDetailActivity.getInstance().groupMembers = model;
                }
                else refreshMessageList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                refreshMessageList();
            }
        });
        serverRequest.send();
    }

    private void loadChatDialog() {
        DialogCacheManager.getInstance().setOpenDialogId(quickBloxId);
        this.chatDialog = DialogCacheManager.getInstance().getDialog(quickBloxId);
        // A cache hit joins the group chat and wires listeners straight away. A miss shows the
        // loading bar and asks the manager to fetch the dialog, and the result arrives in
        // onDialogsLoaded.
        if (chatDialog != null) {
            QuickBloxChatManager.getInstance().joinGroupChat(chatDialog, null);
            joinChatDialog();
        }
        else {
            showLoading();
            QuickBloxChatManager.getInstance().handleSessionEvent(getHostActivity(), quickBloxId, AppConstants.ChatScope.public_group, false, dialogLoadCallback, false);
        }
    }

    /**
     * Marks the cached dialog read, attaches the message listener and then loads occupants. That
     * last step leads on to the first history page.
     */
    private void joinChatDialog() {
        DialogCacheManager.getInstance().markDialogRead(chatDialog.getDialogId());
        initDialogListeners();
        loadDialogUsers();
    }

    private void initDialogListeners() {
        chatDialog.initForChat(QBChatService.getInstance());
        // Removing before adding keeps exactly one registration of the shared listener, even when
        // the dialog is initialised more than once.
        chatDialog.removeMessageListrener(messageListener);
        chatDialog.addMessageListener(messageListener);
    }

    private void loadDialogUsers() {
        showLoading();
        // On success, the occupants are cached in QBUserCache before the first history page is
        // requested. On failure, loading stops with a server-error toast and no history is
        // requested.
        QuickBloxChatManager.getInstance().loadOccupants(chatDialog, new QuickBloxCallback<ArrayList<QBUser>>() {
            @Override
            public void onError(QuickBloxException exception) {
                hideLoading();
                Globals.showNormalToast(getHelperActivity(), getString(R.string.msg_server_error));
            }

            @Override
            public void onSuccess(ArrayList<QBUser> object, Bundle arg1) {
                QBUserCache.getInstance().putUsers(object);
                if (chatDialog != null) loadMessageHistory(chatDialog, false);
            }
        });
    }

    /**
     * Pages backwards from the date of the oldest message held. For example, with 30 messages
     * whose last entry has dateSent 5000, the request passes 5000 with loadMore as given. With an
     * empty list it passes 0 and forces loadMore to false, so the first page is fetched.
     */
    private void loadMessageHistory(QBChatDialog dialog, boolean loadMore) {
        long lastMessageDateSent = 0;
        if (messages != null && messages.size() > 0) {
            lastMessageDateSent = messages.get(messages.size() - 1).getDateSent();
        } else loadMore = false;
        QuickBloxChatManager.getInstance().loadMessageHistory(dialog, loadMore, lastMessageDateSent, historyCallback);
    }

    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> dialogs) {
        if (getHostActivity() == null) return;
        // Uses only the first dialog delivered. Unlike the cached path, it sets the open dialog id
        // from the loaded dialog and does not mark the dialog read.
        chatDialog = dialogs.get(0);
        QuickBloxChatManager.getInstance().joinGroupChat(chatDialog, null);
        DialogCacheManager.getInstance().setOpenDialogId(chatDialog.getDialogId());
        initDialogListeners();
        loadDialogUsers();
    }

    @Override
    public void onHistoryLoaded(ArrayList<QBChatMessage> loadedMessages) {
        // A non-empty page is filtered and then appended after the messages already held. Sender
        // info is then re-applied to every message in the list, not just the new ones.
        if (loadedMessages.size() > 0) {
            if (messages == null) messages = new ArrayList<>();
            messages.addAll(filterOwnEchoedMessages(loadedMessages));
            for (QBChatMessage message : messages) applySenderInfo(message);
            refreshMessageList();
        } else {
            // An empty page is taken as the end of history: Paginate sees hasLoadedAllItems as
            // true, and onLoadMore unbinds the pager.
            noMoreMessages = true;
            loadingMore = false;
            refreshMessageList();
        }
        hideLoading();
    }

    @Override
    public void onError(String errorMessage) {
        // Ignored once the fragment is detached. Otherwise loading ends with a toast, and the
        // empty view is shown if nothing has loaded.
        if (getHostActivity() == null) return;
        hideLoading();
        Globals.showNormalToast(getHelperActivity(), getString(R.string.msg_server_error));
        updateEmptyView();
    }

    @Override
    public void onError(boolean isSuccessful, String message) {
        // Only an unsuccessful result acts: it shows the supplied message and finishes the group
        // activity.
        if (!isSuccessful) {
            Globals.showNormalToast(getHelperActivity(), message);
            groupActivity.finish();
        }
    }

    @Override
    public void onHistoryError(String errorMessage) {
        // A failed page is handled like the end of history, so paging stops instead of retrying on
        // every scroll.
        noMoreMessages = true;
        loadingMore = false;
        hideLoading();
        refreshMessageList();
        Globals.showNormalToast(getHelperActivity(), getString(R.string.msg_server_error));
    }

    /**
     * Matches the sender id against each member's QuickBloxId and copies the first match's name
     * and profile image into message properties. A sender with no matching member keeps whatever
     * properties the message already had.
     */
    private void applySenderInfo(QBChatMessage message) {
        if (GroupDetailActivity.getInstance().groupMembers != null && GroupDetailActivity.getInstance().groupMembers.Data.size() > 0) {
            for (GroupMembersModel.Data member : GroupDetailActivity.getInstance().groupMembers.Data) {
                if (message.getSenderId().intValue() == member.QuickBloxId) {
                    message.setProperty("username", member.Name);
                    message.setProperty("profile", member.ProfileImage);
                    break;
                }
            }
        }
    }

    /**
     * For each message, mediaDBId takes the id of the message's last attachment. An incoming
     * message whose ChatDBID property equals that id is dropped. For example, attachment id "A"
     * with ChatDBID "A" is removed, while ChatDBID "B" is kept. Outgoing messages, and incoming
     * ones without ChatDBID, are always kept.
     */
    private ArrayList<QBChatMessage> filterOwnEchoedMessages(ArrayList<QBChatMessage> items) {
        ArrayList<QBChatMessage> filteredMessages = new ArrayList<>();
        String mediaDBId = "";
        for (int i = 0; i < items.size(); i++) {
            for (QBAttachment qbAttachment : items.get(i).getAttachments()) {
                mediaDBId = qbAttachment.getId();
            }
            if (isIncomingMessage(items.get(i))) {
                if (items.get(i).getProperty("ChatDBID") != null) {
                    if (!mediaDBId.equals(items.get(i).getProperty("ChatDBID"))) {
                        filteredMessages.add(items.get(i));
                    }
                }
                else filteredMessages.add(items.get(i));
            }
            else filteredMessages.add(items.get(i));
        }
        return filteredMessages;
    }

    private void hideLoading() {
        // Opening the gate here means sending and picking become possible once history arrives,
        // and also after a history or dialog error.
        this.chatReady = true;
        if (this.pb_wait != null) this.pb_wait.setVisibility(View.GONE);
    }

    private void showLoading() {
        this.chatReady = false;
        // Checking for GONE avoids re-setting visibility when the bar is already shown.
        if (this.pb_wait != null && this.pb_wait.getVisibility() == View.GONE)
            this.pb_wait.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // Set before the request so that Paginate, through isLoading, does not fire onLoadMore
        // again while this page is pending.
        this.loadingMore = true;
        if (this.chatDialog != null) loadMessageHistory(chatDialog, true);
        // Once the end of history is known, the pager is unbound so that scrolling to the oldest
        // message no longer triggers requests.
        if (noMoreMessages && pager != null) pager.unbind();
    }

    @Override
    public boolean isLoading() {
        return this.loadingMore;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return this.noMoreMessages;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty input asks the activity to toggleDetails(true), the same call the keyboard
        // detector makes.
        if (s.length() > 0) GroupDetailActivity.getInstance().toggleDetails(true);
        updateSendButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

    private void scrollToTop() {
        try {
            // With the reversed layout, position 0 is the newest message, drawn at the bottom.
            rv_messages.scrollToPosition(0);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    private void updateSendButtonState() {
        String text = this.et_message.getText().toString();
        // Enabled only for text that is not blank. For example, "   " leaves the button disabled,
        // while " hi " enables it.
        if (!Globals.isBlank(text) && !text.isEmpty()) {
            iv_send.setEnabled(true);
            iv_send.setClickable(true);
            iv_send.setFocusable(true);
        }
        else {
            iv_send.setEnabled(false);
            iv_send.setClickable(false);
            iv_send.setFocusable(false);
        }
    }

    /**
     * Does nothing to the RecyclerView while the list is empty, apart from updating the empty
     * view. The layout, animator and pager are configured only once, on the first call that finds
     * no adapter attached.
     */
    private void refreshMessageList() {
        if (messages != null && messages.size() > 0) {
            if (messagesAdapter == null) messagesAdapter = new GroupMessagesAdapter(groupActivity, chatDialog, this);
            loadingMore = false;
            messagesAdapter.setMessages(messages);
            if (rv_messages.getAdapter() == null) {
                rv_messages.setHasFixedSize(false);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHostActivity());
                // Reverse layout puts index 0, the newest message, at the bottom, and makes the
                // end of the list the oldest messages at the top, where Paginate triggers.
                mLayoutManager.setReverseLayout(true);
                rv_messages.setLayoutManager(mLayoutManager);
                rv_messages.setAdapter(messagesAdapter);
                rv_messages.setItemViewCacheSize(20);
                // Disabling change animations and always reusing the holder let the progress
                // payloads sent by the receiver rebind a row in place, instead of cross-fading it
                // on every update.
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
                    @Override
                    public boolean canReuseUpdatedViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder) {
                        return true;
                    }

                    @Override
                    public boolean getSupportsChangeAnimations() {
                        return false;
                    }
                };

                rv_messages.setItemAnimator(itemAnimator);
                // The pager is created only if the first batch to reach this setup holds at least
                // 30 messages. For example, a first page of 20 leaves no pager, and older history
                // is never requested by scrolling.
                if (messages.size() >= 30) {
                    noMoreMessages = false;
                    // Triggers onLoadMore when 5 items remain before the end, and appends a
                    // loading row built by LoadingAdapter with a span size of 1.
                    pager = Paginate.with(rv_messages, this)
                            .setLoadingTriggerThreshold(5)
                            .addLoadingListItem(true)
                            .setLoadingListItemCreator(new LoadingAdapter())
                            .setLoadingListItemSpanSizeLookup(() -> getInitialPage())
                            .build();
                }
            }
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (this.tv_no_data != null) {
            if (messages == null || messages.isEmpty()) {
                // An empty list also clears loadingMore, so Paginate is not left waiting on a
                // request that produced nothing.
                loadingMore = false;
                this.tv_no_data.setVisibility(View.VISIBLE);
            }
            else this.tv_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * Used as the span size of the pager's loading row.
     */
    private static int getInitialPage() {
        return 1;
    }

    @OnClick(R.id.iv_send)
    public void onSendMessage() {
        // Ignored until a dialog is resolved and loading has finished.
        if (chatDialog == null || !chatReady) return;
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setBody(this.et_message.getText().toString().trim());
        chatMessage.setSenderId(QuickBloxChatManager.getCurrentQbUser().getId());
        // The display name is the first and last name joined by a space. The profile property
        // falls back to a placeholder image when the stored value is null, empty or the text
        // "null".
        chatMessage.setProperty("username", appGlobals.getUserLoginDetail().Data.FirstName + " " + appGlobals.getUserLoginDetail().Data.LastName);
        if (appGlobals.getUserLoginDetail().Data.ProfileImage != null &&
                !appGlobals.getUserLoginDetail().Data.ProfileImage.isEmpty() &&
                !appGlobals.getUserLoginDetail().Data.ProfileImage.equalsIgnoreCase("null"))
            chatMessage.setProperty("profile", appGlobals.getUserLoginDetail().Data.ProfileImage);
        else
            chatMessage.setProperty("profile", "https://app.example/content/PlaceHolder/placeholder.png");
        chatMessage.setProperty(SAVE_TO_HISTORY_KEY, "1");
        chatMessage.setProperty("UserId", String.valueOf(appGlobals.getUserLoginDetail().Data.UserId));
        // The date is in seconds, the unit that loadMessageHistory pages by.
        chatMessage.setDateSent(System.currentTimeMillis() / 1000);
        chatMessage.setMarkable(true);

        try {
            // On success the message is added locally at index 0, because ChatMessageListener
            // skips messages from the current user.
            this.chatDialog.sendMessage(chatMessage);
            if (messages == null) messages = new ArrayList<>();
            messages.add(0, chatMessage);
            if (this.messagesAdapter != null)
                this.messagesAdapter.notifyFirstItemInserted();
            else refreshMessageList();
            // Updates the dialog cache with this message.
            DialogCacheManager.getInstance().onMessageReceived(chatMessage);
            applySenderInfo(chatMessage);
            scrollToTop();
            // Must run before the input is cleared below, because the notification body is read
            // from et_message.
            notifyGroupMembers();
        }
        catch (Exception e) {
            e.printStackTrace();
            // A send failure is handled by rejoining and resending; in this path the message is
            // not added to the local list.
            joinAndSendMessage(chatMessage);
        }
        // Runs after both the success and the failure path.
        this.et_message.setText("");
    }

    private void joinAndSendMessage(QBChatMessage chatMessage) {
        DiscussionHistory discussionHistory = new DiscussionHistory();
        // Joining with zero history stanzas keeps the room from replaying old messages into the
        // message listener on rejoin.
        discussionHistory.setMaxStanzas(0);
        this.chatDialog.join(discussionHistory, new QuickBloxCallback() {
            @Override
            public void onSuccess(Object object, Bundle arg1) {
                try {
                    GroupMessagesFragment.this.chatDialog.sendMessage(chatMessage);
                }
                catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QuickBloxException exception) {}
        });
    }

    private void notifyGroupMembers() {
        // The notification text is the current input text, which is why onSendMessage calls this
        // before clearing it.
        NotificationSender.getInstance().sendGroupMessageNotification(getHostActivity(), groupId, groupMemberId, chatDialog.getDialogId(), et_message.getText().toString(), fcmCallback);
    }

    private void notifyAttachmentSent(QBChatMessage message) {
        String attachmentType = "image/jpg";
        // The last attachment's type wins, starting from "image/jpg". Only an exact,
        // case-insensitive "image/jpg" selects the image text; any other type selects the video
        // text.
        for (QBAttachment attachment : message.getAttachments()) attachmentType = attachment.getType();
        NotificationSender.getInstance().sendGroupMessageNotification(groupActivity, groupId, groupMemberId, chatDialog.getDialogId(),
                attachmentType.equalsIgnoreCase("image/jpg") ? groupActivity.getString(R.string.msg_for_image_attachment) : groupActivity.getString(R.string.msg_for_video_attachment),
                fcmCallback);
    }

    private int indexOfMessage(QBChatMessage message) {
        // A message not in the list maps to 0, which refreshes the newest row instead of throwing.
        return messages.contains(message) ? messages.indexOf(message) : 0;
    }

    private boolean isIncomingMessage(QBChatMessage message) {
        QBEntity currentUser = QuickBloxChatManager.getCurrentQbUser();
        // A null sender id counts as not incoming.
        return (message.getSenderId() != null && !message.getSenderId().equals(currentUser.getId()));
    }

    /**
     * Cancels any earlier download for this media item, then sets state 1 with progress 0. State 1
     * makes retryDownload ignore further taps. The row is saved before the adapter item is
     * refreshed.
     */
    private void downloadMedia(ChatMedia chatMedia, int position) {
        if (chatMedia.getDownloadingMediaID() != null) appGlobals.removeFetchDownload(chatMedia.getDownloadingMediaID());
        chatMedia.setUpdateTime(String.valueOf(TimeUtils.currentTimeSeconds()));
        chatMedia.setDownloadState(1);
        chatMedia.setProgress(0);
        if (chatMedia.getMediaTypeID().equals(AppConstants.PostContentType.image.getId())) {
            // Images are saved into the Facebook SDK cache directory as "<QBMessageId>.jpg", and
            // no local path is recorded for them here.
            DownloadKey downloadRequest = new DownloadKey(chatMedia.getQBMediaPath(), com.facebook.FacebookSdk.getCacheDir().getAbsolutePath(), chatMedia.getQBMessageId() + ".jpg");
            chatMedia.setDownloadingMediaID(appGlobals.enqueueDownload(downloadRequest));
        }
        else {
            // Videos go to the manager's media directory as "<QBMessageId>.mp4", and that full
            // path is stored as the local media path.
            DownloadKey downloadRequest = new DownloadKey(chatMedia.getQBMediaPath(), QuickBloxChatManager.getInstance().getMediaFilePath(chatMedia), chatMedia.getQBMessageId() + ".mp4");
            chatMedia.setDownloadingMediaID(appGlobals.enqueueDownload(downloadRequest));
            chatMedia.setLocalMediaPath(QuickBloxChatManager.getInstance().getMediaFilePath(chatMedia) + "/" + chatMedia.getQBMessageId() + ".mp4");
        }
        appGlobals.getChatMediaDao2().update(chatMedia);
        if (messagesAdapter != null) messagesAdapter.notifyItemChanged(position);
    }

    private File getVideoFile(QBChatMessage message) {
        // Incoming and outgoing videos live in separate received and sent folders, both named
        // "<ChatDBID>.mp4".
        if (isIncomingMessage(message)) return new File(appGlobals.getReceivedMediaDir("Videos") + "/" + message.getProperty("ChatDBID") + ".mp4");
        else return new File(appGlobals.getSentMediaDir("Videos") + "/" + message.getProperty("ChatDBID") + ".mp4");
    }

    @Override
    public void playVideo(String videoPath, int position) {
        Intent intent = new Intent(getHostActivity(), IntroductionVideoActivity.class);
        intent.putExtra("QBChatVideo", videoPath);
        startActivity(intent);
    }

    @Override
    public void showImage(String url, int position) {
        Intent intent = new Intent(getHostActivity(), ImageViewActivity.class);
        intent.putExtra("filePath", url);
        startActivity(intent);
    }

    @Override
    public void retryDownload(QBChatMessage qbChatMessage, String ChatDBID, int position) {
        // When offline, the shared network dialog is shown and nothing is retried.
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        updateLastAttachmentType(qbChatMessage);
        final ChatMedia chatMedia = appGlobals.getChatMedia(ChatDBID);
        File attachmentFile;
        ChatAttachmentUploader uploader;
        if (chatMedia != null) {
            // State 1 means a download is already running, so the tap is ignored.
            if (chatMedia.getDownloadState() == 1) return;
            // Own messages are recovered by sending or uploading. Incoming ones are downloaded
            // again.
            if (!isIncomingMessage(qbChatMessage)) {
                uploader = new ChatAttachmentUploader(getHostActivity(), new File(chatMedia.getLocalMediaPath()), chatDialog, qbChatMessage, chatMedia.QBMessageId, message -> notifyAttachmentSent(message));
                // With a blob id already stored, states 2 and 3 trigger a download. Any other
                // state resends the message that points at the existing blob, without uploading
                // the file again.
                if (chatMedia.getBlobID() != null && !chatMedia.getBlobID().isEmpty()) {
                    if (chatMedia.getDownloadState() == 2 || chatMedia.getDownloadState() == 3) downloadMedia(chatMedia, position);
                    else uploader.sendMedia(qbChatMessage, chatMedia.getBlobID());
                }
                else {
                    // Without a blob id, the file has to be uploaded again. Images need their
                    // local file, while videos fall back to the file in the sent or received
                    // Videos folder when the stored local path is missing.
                    switch (lastAttachmentType) {
                        case "image/jpg":
                            if (new File(chatMedia.getLocalMediaPath()).exists()) uploader.upload();
                            else Globals.showNormalToast(getHostActivity(), getString(R.string.msg_file_not_found));
                            break;
                        case "video/mp4":
                            attachmentFile = getVideoFile(qbChatMessage);
                            if (new File(chatMedia.getLocalMediaPath()).exists()) uploader.upload();
                            else if (attachmentFile.exists() && chatMedia.getMediaTypeID().equals(AppConstants.PostContentType.video.getId())) {
                                uploader = new ChatAttachmentUploader(getHostActivity(), attachmentFile, chatDialog, qbChatMessage, chatMedia.QBMessageId, message -> notifyAttachmentSent(message));
                                uploader.upload();
                            }
                            else Globals.showNormalToast(getHostActivity(), getString(R.string.msg_file_not_found));
                            break;
                    }
                }
            }
            else downloadMedia(chatMedia, position);
        }
        else {
            // With no ChatMedia row there is nothing to rebuild an image from, so only a video
            // found in the Videos folder can be uploaded, keyed by the message's ChatDBID
            // property.
            switch (lastAttachmentType) {
                case "image/jpg":
                    Globals.showNormalToast(getHostActivity(), getString(R.string.msg_file_not_found));
                    break;
                case "video/mp4":
                    attachmentFile = getVideoFile(qbChatMessage);
                    if (attachmentFile.exists()) {
                        uploader = new ChatAttachmentUploader(getHostActivity(), attachmentFile, chatDialog, qbChatMessage, qbChatMessage.getProperty("ChatDBID").toString(), message -> notifyAttachmentSent(message));
                        uploader.upload();
                    }
                    else Globals.showNormalToast(getHostActivity(), getString(R.string.msg_file_not_found));
                    break;
            }
        }
    }

    private void updateLastAttachmentType(QBChatMessage chatMessage) {
        // The last attachment's type wins. A message with no attachments leaves the previous value
        // in place.
        for (QBAttachment attachment : chatMessage.getAttachments()) lastAttachmentType = attachment.getType();
    }

    /**
     * SneakyThrows lets checked exceptions from the calls below escape without a throws clause.
     */
    @SneakyThrows
    private void sendMediaMessage(File attachmentFile, String attachmentType) {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;

        if (chatDialog == null) return;


        // This one key ties everything together: message id, ChatDBID property, attachment id,
        // local file name and ChatMedia key. For example, user 42 at second 1000 gives "42-1000".
        final String createdDate = appGlobals.getUserLoginDetail().Data.UserId + "-" + TimeUtils.currentTimeSeconds();
        final QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setProperty("username", appGlobals.getUserLoginDetail().Data.FirstName + " " + appGlobals.getUserLoginDetail().Data.LastName);
        // The image caption text is set as the body for videos too.
        chatMessage.setBody(getString(R.string.msg_for_image_attachment));
        chatMessage.setDialogId(quickBloxId);
        chatMessage.setSenderId(QuickBloxChatManager.getCurrentQbUser().getId());
        chatMessage.setProperty(SAVE_TO_HISTORY_KEY, "1");
        chatMessage.setProperty("UserId", String.valueOf(appGlobals.getUserLoginDetail().Data.UserId));
        chatMessage.setMarkable(true);
        chatMessage.setDateSent(System.currentTimeMillis() / 1000);
        chatMessage.setId(createdDate);
        chatMessage.setProperty("ChatDBID", createdDate);
        if (appGlobals.getUserLoginDetail().Data.ProfileImage != null &&
                !appGlobals.getUserLoginDetail().Data.ProfileImage.isEmpty() &&
                !appGlobals.getUserLoginDetail().Data.ProfileImage.equalsIgnoreCase("null"))
            chatMessage.setProperty("profile", appGlobals.getUserLoginDetail().Data.ProfileImage);
        else
            chatMessage.setProperty("profile", "https://app.example/content/PlaceHolder/placeholder.png");

        final QBAttachment attachment = new QBAttachment(attachmentType);
        attachment.setId(createdDate);
        chatMessage.addAttachment(attachment);
        // The dialog stays up until sendAttachment succeeds or fails, or until video metadata
        // cannot be read.
        showProgressDialog();
        // Images are measured only after the asynchronous copy completes, using the copied file.
        // Videos start a copy with no callback and are measured synchronously from the picked
        // source file.
        if (attachmentType.equals("image/jpg")) {
            final File file = new File(appGlobals.getSentMediaDir("Images") + "/" + chatMessage.getId() + ".jpg");
            QuickBloxChatManager.getInstance().copyFileAsync(getHostActivity(), attachmentFile, file, attachmentType, isWriteFinished -> setImageDimensionsAndSend(file, chatMessage, attachmentType, createdDate, isWriteFinished));
        }
        else {
            final File file = new File(appGlobals.getSentMediaDir("Videos") + "/" + chatMessage.getId() + ".mp4");
            QuickBloxChatManager.getInstance().copyFileAsync(getHostActivity(), attachmentFile, file, attachmentType, null);

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            int videoWidth = 0;
            try {
            retriever.setDataSource(attachmentFile.getAbsolutePath());
            // extractMetadata returns null when a key is missing. Integer.valueOf then throws, and
            // that is treated below as unreadable metadata.
            videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int frameRotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Portrait clips report landscape dimensions plus a 90 or 270 degree rotation. Swapping
            // them stores the displayed size, so 1920x1080 at 90 becomes width 1080 and height 1920.
            if (frameRotation == 90 || frameRotation == 270) {
                chatMessage.setProperty("chat_file_width", String.valueOf(videoHeight));
                chatMessage.setProperty("chat_file_height", String.valueOf(videoWidth));
            }
            else {
                chatMessage.setProperty("chat_file_width", String.valueOf(videoWidth));
                chatMessage.setProperty("chat_file_height", String.valueOf(videoHeight));
            }
            }
            catch (RuntimeException e) {
                videoWidth = 0;
            }
            finally {
                retriever.release();
            }
            // A width of 0 covers both a failed metadata read and a stream reporting no width.
            // Only a positive width sends, and the original picked file is what gets sent.
            if (videoWidth > 0) sendAttachment(chatMessage, attachmentFile, attachmentType, createdDate);
            else {
                dismissProgressDialog();
                Globals.showNormalToast(getHostActivity(), getString(R.string.msg_try_again));
            }
        }
    }

    /**
     * Reads only the image bounds, without allocating pixels. If the file cannot be decoded,
     * BitmapFactory reports -1 for both sizes, and that value is stored. The outCome flag is not
     * consulted.
     */
    private void setImageDimensionsAndSend(File file, QBChatMessage chatMessage, String attachmentType, String createdDate, Boolean outCome) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        chatMessage.setProperty("chat_file_width", String.valueOf(options.outWidth));
        chatMessage.setProperty("chat_file_height", String.valueOf(options.outHeight));
        sendAttachment(chatMessage, file, attachmentType, createdDate);
    }

    private void sendAttachment(QBChatMessage chatMessage, File file, String attachmentType, String createdDate) {
        // The message is created through the REST API first. Only after the server accepts it is
        // the ChatMedia row inserted, the message shown and the file uploaded against the message
        // the server returned.
        QBRestChatService.createMessage(chatMessage, false).performAsync(new QuickBloxCallback<QBChatMessage>() {
            @Override
            public void onSuccess(QBChatMessage qbChatMessage, Bundle arg1) {
                markMessageRead(chatMessage);
                // The row is keyed by createdDate and stores the media type id, the owner role and
                // the absolute local path, so a later retry can find the file again.
                final ChatMedia chatMedia = new ChatMedia(null, createdDate, "", getMediaTypeId(attachmentType), AppConstants.ChallengeRole.owner.getId(), 1, chatDialog.getDialogId(), file.getAbsolutePath(), 0, null, String.valueOf(TimeUtils.currentTimeSeconds()), new Date(System.currentTimeMillis()), null, "", "");
                appGlobals.getChatMediaDao2().insertOrReplace(chatMedia);
                if (messages == null) messages = new ArrayList<>();
                messages.add(0, chatMessage);
                if (messagesAdapter != null) messagesAdapter.notifyFirstItemInserted();
                else refreshMessageList();
                DialogCacheManager.getInstance().onMessageReceived(chatMessage);
                dismissProgressDialog();
                scrollToTop();
                // Uploading starts after the message is visible. notifyAttachmentSent runs once
                // the uploader reports the attachment as sent.
                new ChatAttachmentUploader(getHelperActivity(), file, chatDialog, qbChatMessage, chatMedia.getQBMessageId(), message -> notifyAttachmentSent(message)).upload();
            }

            @Override
            public void onError(QuickBloxException exception) {
                dismissProgressDialog();
                Globals.showNormalToast(getSendErrorActivity(), getString(R.string.err_msg_unble_to_send));
            }
        });
    }

    private Integer getMediaTypeId(String mediaType) {
        // Any type other than "image/jpg" or "video/mp4" maps to 0.
        switch (mediaType) {
            case "image/jpg":
                return AppConstants.PostContentType.image.getId();
            case "video/mp4":
                return AppConstants.PostContentType.video.getId();
        }
        return 0;
    }

    private void markMessageRead(QBChatMessage message) {
        try {
            // A failed read receipt is only logged and never blocks the send.
            chatDialog.readMessage(message);
        }
        catch (XMPPException | SmackException.NotConnectedException exception) {
            Logger.e("TAG", exception.getMessage());
        }
    }

    /**
     * Each of the get...Activity helpers below returns the host activity, which may be null once
     * the fragment is detached.
     */
    private AppCompatActivity getWriteCheckActivity() {
        return this.getHostActivity();
    }

    private AppCompatActivity getCameraPermissionActivity() {
        return this.getHostActivity();
    }

    private AppCompatActivity getCameraDeniedActivity() {
        return this.getHostActivity();
    }

    private AppCompatActivity getCaptureDeniedActivity() {
        return this.getHostActivity();
    }

    private AppCompatActivity getStorageDeniedActivity() {
        return this.getHostActivity();
    }

    private AppCompatActivity getHelperActivity() {
        return this.getHostActivity();
    }

    private AppCompatActivity getSendErrorActivity() {
        return this.getHostActivity();
    }

    private AppCompatActivity getWriteDeniedActivity() {
        return this.getHostActivity();
    }

    private AppCompatActivity getWriteFinishActivity() {
        return this.getHostActivity();
    }

    /**
     * Returns null until the dialog has been resolved.
     */
    public QBChatDialog getDialog() {
        return this.chatDialog;
    }

    @OnClick(R.id.iv_select_image)
    public void selectImage() {
        // The picker opens only after loading finishes, because sendMediaMessage also needs the
        // resolved dialog.
        if (chatReady) openMediaPicker();
    }

    private void openMediaPicker() {
        showMediaPicker();
    }

    private void showMediaPicker() {
        // The array order fixes the meaning of the indexes in onAttachmentOptionClicked: camera
        // photo, video capture, then gallery.
        final CharSequence[] items = {getResources().getString(R.string.camera_option), getResources().getString(R.string.video_option), getResources().getString(R.string.gallery_option)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setItems(items, (dialog, which) -> onAttachmentOptionClicked(dialog, which));
        builder.show();
    }

    private void onAttachmentOptionClicked(final DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                requestCameraPermissionForImage();
                break;
            case 1:
                requestVideoCapturePermission();
                break;
            case 2:
                requestStoragePermissionForGallery();
                break;
        }
    }

    private void requestCameraPermissionForImage() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // After the camera permission is granted, a camera-only picker intent is launched
                // through imagePickerLauncher. The callback returns null because the Kotlin
                // function it implements returns Unit.
                ImagePicker.Companion.with(getCameraPermissionActivity()).cameraOnly().createIntent(intent -> {
                    imagePickerLauncher.launch(intent);
                    return null;
                });
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Globals.showNormalToast(getCameraDeniedActivity(), getString(R.string.permission_denied) + deniedPermissions.toString());
            }
        };

        if (getHostActivity() != null) {
            TedPermission.Builder t = TedPermission.with(getHostActivity())
                    .setPermissionListener(permissionlistener)
                    .setRationaleMessage(getString(R.string.request_camera_video_permission))
                    .setDeniedMessage(getString(R.string.on_denied_permission))
                    .setGotoSettingButtonText(getString(R.string.setting))
                    .setRationaleConfirmText(getString(R.string.text_confirm))
                    .setPermissions(Manifest.permission.CAMERA);
            t.check();
        }
    }

    /**
     * All three launchers are registered in the instance initialiser, during construction, so they
     * exist before the fragment is created.
     */
    public ActivityResultLauncher<Intent> videoCaptureLauncher, imagePickerLauncher, filePickerLauncher;

    {
        videoCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onVideoCaptured(result));

        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onImagePicked(result));

        filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onFilePicked(result));
    }

    private void requestVideoCapturePermission() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // EXTRA_SIZE_LIMIT caps the recording by byte size, using the app's maximum file
                // size.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, IntentKeys.maxFileSize);
                videoCaptureLauncher.launch(intent);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Globals.showNormalToast(getCaptureDeniedActivity(), getString(R.string.permission_denied) + deniedPermissions.toString());
            }
        };

        if (getHostActivity() != null) {
            TedPermission.Builder t = TedPermission.with(getHostActivity())
                    .setPermissionListener(permissionlistener)
                    .setRationaleMessage(getString(R.string.request_camera_video_permission))
                    .setDeniedMessage(getString(R.string.on_denied_permission))
                    .setGotoSettingButtonText(getString(R.string.setting))
                    .setRationaleConfirmText(getString(R.string.text_confirm))
                    .setPermissions(Manifest.permission.CAMERA);
            t.check();
        }
    }

    private void requestStoragePermissionForGallery() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                filePickerLauncher.launch(intent);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Globals.showNormalToast(getStorageDeniedActivity(), getString(R.string.permission_denied) + deniedPermissions.toString());
            }
        };

        if (getHostActivity() != null) {
            TedPermission.Builder t = TedPermission.with(getHostActivity())
                    .setPermissionListener(permissionlistener)
                    .setRationaleMessage(getString(R.string.request_read_storage_camera_permission))
                    .setDeniedMessage(getString(R.string.on_denied_permission))
                    .setGotoSettingButtonText(getString(R.string.setting))
                    .setRationaleConfirmText(getString(R.string.text_confirm))
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            t.check();
        }
    }

    private void onVideoCaptured(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Uri uri = result.getData().getData();
            if (uri != null) {
                // The content URI is resolved to a file path. If it cannot be resolved, a
                // file-not-found toast is shown.
                String path = FileUtils.getFilePath(getHostActivity(), uri);
                if (path != null) sendMediaMessage(new File(path), "video/mp4");
                else Globals.showNormalToast(getHostActivity(), getString(R.string.msg_file_not_found));
            }
        }
    }

    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Uri uri = result.getData().getData();
            // The picker returns a file URI, so its path is used directly, without resolving it.
            File f = new File(uri.getPath());
            sendMediaMessage(f, "image/jpg");
        }
    }

    private void onFilePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Uri selectedImageUri = result.getData().getData();
            if (selectedImageUri != null) {
                String finalPath = FileUtils.getFilePath(getHostActivity(), selectedImageUri);
                if (finalPath != null) {
                    // The extension checks are case-sensitive for exactly the listed spellings.
                    // For example, "a.jpg" and "a.JPG" are sent as images, while "a.Jpg" or
                    // "a.webp" get the not-supported toast.
                    if (finalPath.endsWith(".jpg") || finalPath.endsWith(".png") || finalPath.endsWith(".jpeg") || finalPath.endsWith(".JPG") || finalPath.endsWith(".PNG") || finalPath.endsWith(".JPEG"))
                        sendMediaMessage(new File(finalPath), "image/jpg");
                    else if (finalPath.endsWith(".mp4") || finalPath.endsWith(".3gp") || finalPath.endsWith(".mkv") || finalPath.endsWith(".MP4") || finalPath.endsWith(".MKV") || finalPath.endsWith(".3GP")) {
                        // Videos over 100 MB, as measured by getFileSizeMb, are refused with a
                        // toast asking for a smaller video.
                        if (FileUtils.getFileSizeMb(new File(finalPath)) > 100)
                            Globals.showNormalToast(getHostActivity(), getString(R.string.msg_for_lower_video_select));
                        else
                            sendMediaMessage(new File(finalPath), "video/mp4");
                    }
                    else Globals.showNormalToast(getHostActivity(), getString(R.string.msg_not_supported));
                }
                else Globals.showNormalToast(getHostActivity(), getString(R.string.msg_file_not_found));
            }
            else Globals.showNormalToast(getHostActivity(), getString(R.string.msg_try_again));
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void registerLayoutListener() {
        // Added on each run of initChat, and never removed in this class.
        rl_main.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutChanged);
    }

    private void registerMessageReceiver() {
        if (getHostActivity() != null) {
            // Unregistering first keeps a single registration when initChat runs more than once.
            LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(messageReceiver);
            LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(messageReceiver, new IntentFilter("NotifyAdapter"));
        }
    }

    /**
     * Receives "NotifyAdapter" broadcasts carrying a ChatDBID and a Media_Progress value. It
     * updates only the first message whose ChatDBID matches, and does nothing before the adapter
     * exists.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction() != null && intent.getAction().equals("NotifyAdapter")) {
                    if (messagesAdapter == null) return;
                    String mediaDBId = intent.getStringExtra("ChatDBID");
                    if (mediaDBId != null && !mediaDBId.isEmpty()) {
                        int index;
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).getProperty("ChatDBID") != null && mediaDBId.equals(messages.get(i).getProperty("ChatDBID"))) {
                                index = indexOfMessage(messages.get(i));
                                // Passing the progress as a payload lets the adapter update just
                                // that row. The animator set up in refreshMessageList reuses the
                                // holder, so there is no flicker.
                                messagesAdapter.notifyItemChanged(index, intent.getIntExtra("Media_Progress", 0));
                                break;
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any failure while matching or notifying is logged and swallowed, so a bad
                // broadcast cannot crash the screen.
                Logger.d("TAG", e.getMessage());
            }
        }
    };

    private void onLayoutChanged() {
        try {
            Rect r = new Rect();
            rl_main.getWindowVisibleDisplayFrame(r);
            // A large gap between the root view and the visible frame means the soft keyboard is shown.
            int heightDiff = rl_main.getRootView().getHeight() - (r.bottom - r.top);
            // The keyboard is treated as shown when the hidden height exceeds 400 pixels. For
            // example, a root of 2000 with a visible frame of 1200 gives 800, which counts as
            // shown, and toggleDetails fires only on the hidden-to-shown change.
            if (heightDiff > 400) {
                if (!keyboardVisible) GroupDetailActivity.getInstance().toggleDetails(true);
                keyboardVisible = true;
            }
            else if (keyboardVisible) {
                keyboardVisible = false;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Receives live room messages, including messages from users who are not group members in the
     * fetched list. Those keep their own properties, because applySenderInfo finds no match.
     */
    public class ChatMessageListener extends unnamed.ChatMessageListener {
        @Override
        public void processMessage(String s, QBChatMessage qbChatMessage, Integer integer) {
            if (qbChatMessage != null) {
                // Messages from the current user are skipped because onSendMessage and
                // sendAttachment already insert them locally.
                if (!qbChatMessage.getSenderId().equals(QuickBloxChatManager.getCurrentQbUser().getId())) {
                    if (messages == null) messages = new ArrayList<>();
                    messages.add(0, qbChatMessage);
                    applySenderInfo(qbChatMessage);
                    // If the list has never been set up, a full refresh builds it. Otherwise a
                    // single insert is notified, and the view scrolls only when the newest item is
                    // in view, so reading older history is not interrupted.
                    if (rv_messages == null || rv_messages.getLayoutManager() == null || messagesAdapter == null)
                        refreshMessageList();
                    else {
                        messagesAdapter.notifyFirstItemInserted();
                        if (((LinearLayoutManager) rv_messages.getLayoutManager()).findFirstVisibleItemPosition() == 0)
                            scrollToTop();
                    }
                }
            }
        }

        @Override
        public void processError(String RoomId, ChatException muc, QBChatMessage v3MessageCollection, Integer Status) {
            super.processError(RoomId, muc, v3MessageCollection, Status);
            // A failed message is resent through a fresh join, as long as the dialog has been
            // resolved.
            if (chatDialog != null) joinAndSendMessage(v3MessageCollection);
        }
    }
}
