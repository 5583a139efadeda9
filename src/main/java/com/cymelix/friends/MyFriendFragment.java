/*
 * Shows the user's friends as a list of chat dialogs, with a no-data text when there is nothing to
 * show. loadFriends posts to the server and keeps the reply in friendData. It then takes one of
 * three paths: it asks the chat manager to reload with this fragment as listener, it merges cached
 * dialogs on a worker thread (DialogLoader), or it waits 300 ms and starts a chat session step.
 * Every path writes into the shared dialogs list, and refreshAdapter binds that list to the
 * RecyclerView. Local broadcasts and the chat screen's result start reloads, and the showLoading
 * and shouldReload flags decide whether a spinner appears and whether onResumeRefresh runs.
 */
package com.cymelix.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.MyFriendsModel;
import com.cymelix.quickblox.chat.QuickBloxChatActivity;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

/**
 * Implements three listener types so that row clicks, chat manager results and the adapter's
 * empty-state reports all come back to this fragment.
 */
public class MyFriendFragment extends BaseActivityFragment implements
    AdapterView.OnItemClickListener, QuickBloxChatManager.ChatListener, MyFriendsAdapter.DialogEmptyListener {

    @BindView(R.id.rv_friend)
    public RecyclerView rv_friend;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;

    private MyFriendsAdapter adapter;
    private Globals globals;
    private LoadingDialog loadingDialog;
    /**
     * Holds the same object as this, so that the anonymous server callback can hand the fragment
     * itself, not the inner class, to the chat manager.
     */
    private QuickBloxChatManager.ChatListener chatCallback;
    private MyFriendsAdapter.DialogEmptyListener adapterCallback;
    /**
     * Shared list fed to the adapter. It is filled on the main thread by onDialogsLoaded and
     * ShowDialogsTask, and it stays null until a load reaches a dialog step.
     */
    private ArrayList<QBChatDialog> dialogs;
    /**
     * Friend records from the last successful server reply, read by both merge steps.
     * loadDialogsDelayed reads its size, so reloadDialogs needs a completed load first.
     */
    private ArrayList<MyFriendsModel.Data> friendData;
    /**
     * True only until the first load. onResumeRefresh and ShowDialogsTask set it false, so later
     * reloads that pass it run without the spinner.
     */
    private boolean showLoading = true;
    /**
     * Set false after a chat result so that onResumeRefresh skips its own load while that result's
     * reload runs. onDialogsLoaded sets it back to true.
     */
    private boolean shouldReload = true;

    /* ---------- LIFECYCLE ---------- */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_friend, container, false);
        // Fills rv_friend and tv_no_data through the generated binding class. refreshAdapter and
        // updateEmptyView use these views without null checks.
        ButterKnife.bind(this, view);
        chatCallback = this;
        adapterCallback = this;
        globals = (Globals) getHostActivity().getApplicationContext();
        // Paired with the unregistration in onDestroy.
        registerReceivers();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load once the views exist, because the server callback writes to them.
        onResumeRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getHostActivity())).unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(deleteReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /* ---------- DATA LOADING ---------- */

    private void loadFriends(boolean showLoad, boolean loadDialogs) {

        // Re-reads the application object if onCreateView has not set it yet.
        if (globals == null) {
            globals = (Globals) getHostActivity().getApplicationContext();
        }

        // With no network the load ends with no spinner, no toast and no change to the list.
        if (!NetworkUtils.isNetworkAvailable(globals)) return;

        String url = getString(R.string.server_url) + getString(R.string.get_friend_url);

        if (showLoad) showLoading();

        new ServerRequest(getHostActivity(), url, new JSONObject(), false,
                new ServerRequest.ServerCallback() {

                    @Override
                    public void onSuccess3(JSONObject result) {

                        MyFriendsModel model =
                                new Gson().fromJson(result.toString(), MyFriendsModel.class);

                        // On a good reply, loadDialogs true (from a chat result) reloads through
                        // the chat manager. Otherwise, friends lead to the cache or delayed path,
                        // and zero friends clear the list so that the no-data text shows.
                        if (model.IsSuccess && model.Data != null) {

                            friendData = model.Data;

                            if (loadDialogs) {
                                QuickBloxChatManager.getInstance()
                                        .setListenerAndReload(chatCallback);
                            } else if (friendData.size() > 0) {
                                loadDialogsInBackground();
                            } else {
                                if (dialogs != null) dialogs.clear();
                                hideLoadingDialog();
                                refreshAdapter();
                            }

                        } else {
                            // A failed reply keeps the previous friendData and dialogs and redraws
                            // them.
                            Globals.showNormalToast(getHostActivity(), model.Message);
                            hideLoadingDialog();
                            refreshAdapter();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Globals.showNormalToast(getHostActivity(), message);
                        hideLoadingDialog();
                        refreshAdapter();
                    }
                }).send();
    }

    private void loadChatDialogs() {
        // Skips when no user is logged in or the fragment has no host.
        if (globals.getUserLoginDetail() == null
                || getHostActivity() == null) return;

        // Passes this fragment as the ChatListener, so results come back to onDialogsLoaded or
        // onError.
        QuickBloxChatManager.getInstance().handleSessionEvent(
                getHostActivity(),
                null,
                AppConstants.ChatScope.all,
                true,
                chatCallback,
                false);
    }

    /* ---------- ACTIVITY RESULT ---------- */

    public ActivityResultLauncher<Intent> chatLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only RESULT_OK changes the list; any other result leaves it as it is.
                if (result.getResultCode() == Activity.RESULT_OK) {

                    // Keeps onResumeRefresh from starting a second load alongside the one below.
                    shouldReload = false;
                    // Stops a running fling before a row is removed under it.
                    if (rv_friend != null) rv_friend.stopScroll();

                    if (adapter != null && result.getData() != null) {
                        // The chat screen reports the dialog id under the same key that openChat
                        // used to send it.
                        adapter.removeDialogById(
                                result.getData().getStringExtra("QBDialogId"));

                        // dialogs is not null here, since the adapter is only created once dialogs
                        // has rows. Clearing it lets refreshAdapter show the no-data text.
                        if (adapter.getAllDialogs().isEmpty()) {
                            dialogs.clear();
                            refreshAdapter();
                        }
                    }

                    // Passes loadDialogs true, so the chat manager path refills the list.
                    loadFriends(showLoading, true);
                }
            });

    /* ---------- CHAT INTERACTION ---------- */

    private void openChat(QBChatDialog dialog) {
        // Extras come from the dialog's custom data. String.valueOf turns a missing field into the
        // text "null".
        if (dialog == null) return;

        Intent intent = new Intent(getHostActivity(), QuickBloxChatActivity.class);
        intent.putExtra("QBDialogId", dialog.getDialogId());
        intent.putExtra("UserId",
                String.valueOf(dialog.getCustomData().getFields().get("UserId")));
        intent.putExtra("Name", dialog.getName());
        intent.putExtra("QuickBloxId",
                String.valueOf(dialog.getCustomData().getFields().get("QuickBloxId")));
        intent.putExtra("QBCode",
                String.valueOf(dialog.getCustomData().getFields().get("QBCode")));

        // A dialog with an empty id and a QuickBloxId other than "0" also gets From_request and a
        // numeric opponentID. parseInt throws if that field is not a whole number.
        if (!String.valueOf(dialog.getCustomData().getFields().get("QuickBloxId"))
                .equals("0")
                && dialog.getDialogId().isEmpty()) {

            intent.putExtra("From_request", true);
            intent.putExtra("opponentID",
                    Integer.parseInt(String.valueOf(
                            dialog.getCustomData().getFields().get("QuickBloxId"))));
        }

        // The result returns to chatLauncher above.
        chatLauncher.launch(intent);
    }

    /* ---------- RECEIVERS ---------- */

    private void registerReceivers() {
        // Both receivers use the local broadcast manager, so only broadcasts sent inside this app
        // reach them.
        LocalBroadcastManager.getInstance(getHostActivity())
                .registerReceiver(updateReceiver,
                        new IntentFilter("updateDialogList"));
        LocalBroadcastManager.getInstance(getHostActivity())
                .registerReceiver(deleteReceiver,
                        new IntentFilter("DeleteDialog"));
    }

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull throws if a broadcast arrives without an action.
            if (Objects.requireNonNull(intent.getAction())
                    .equals("updateDialogList")) {
                // Runs a quiet reload: no spinner, and the cache-or-delay path rather than the
                // chat manager reload.
                loadFriends(false, false);
            }
        }
    };

    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.requireNonNull(intent.getAction())
                    .equals("DeleteDialog")) {
                // Shows the spinner only while showLoading is still true.
                loadFriends(showLoading, false);
            }
        }
    };

    /* ---------- UI HELPERS ---------- */

    private void refreshAdapter() {
        // When there are rows, the adapter is built once and then reused.
        if (dialogs != null && dialogs.size() > 0) {

            if (adapter == null) {
                adapter = new MyFriendsAdapter(getHostActivity(), adapterCallback);
                adapter.setOnItemClickListener(this);
            }

            adapter.setDialogs(dialogs);

            // The RecyclerView is wired only on the first pass; later passes just hand the adapter
            // the new list.
            if (rv_friend.getAdapter() == null) {
                rv_friend.setHasFixedSize(false);
                rv_friend.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_friend.setAdapter(adapter);
            }

            updateEmptyView(true);
        } else {
            // A null list and an empty list both show the no-data text.
            updateEmptyView(false);
        }
    }

    private void updateEmptyView(boolean hasData) {
        if (hasData) {
            rv_friend.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        } else {
            rv_friend.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        // The dialog is created lazily and reused, and a second show while it is visible is
        // skipped.
        if (loadingDialog == null) {
            loadingDialog = ApiClient.getInstanceWithHeaders()
                    .getConnectivityHelper(getHostActivity());
        }
        if (getHostActivity() != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (getHostActivity() == null || loadingDialog == null) return;
        // Dismissal is skipped while the activity is finishing.
        if (loadingDialog.isShowing() && !getHostActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /* ---------- PUBLIC API ---------- */

    public void reloadDialogs() {
        // Public entry point that takes the delayed chat-session path.
        loadDialogsDelayed();
    }

    public void onResumeRefresh() {
        // Example: the first call loads with the spinner and sets showLoading false, and a later
        // call loads without the spinner. After a chat result, shouldReload stays false and calls
        // are skipped until onDialogsLoaded runs.
        if (shouldReload) {
            loadFriends(showLoading, false);
            showLoading = false;
        }
    }

    private void loadDialogsDelayed() {
        // With zero friends, the spinner covers the 300 ms wait.
        if (friendData.isEmpty()) showLoading();
        new Handler().postDelayed(this::loadChatDialogs, 300);
    }

    private boolean hasQuickBloxDialogs() {
        // Copies the cached values only to count them, and returns true when the cache holds at
        // least one dialog.
        return new ArrayList<>(
                DialogCacheManager.getInstance().getDialogs(true).values()).size() > 0;
    }

    private void loadDialogsInBackground() {
        // When the cache has dialogs, they are merged off the main thread; an empty cache falls
        // back to the delayed session path.
        if (hasQuickBloxDialogs()) {
            // ShowDialogsTask writes into this list, so the list must exist before the loader
            // starts.
            if (dialogs == null) dialogs = new ArrayList<>();
            new DialogLoader().loadDialogs();
        } else {
            loadDialogsDelayed();
        }
    }

    public void filterFriends(String query) {
        if (adapter != null) {
            // Filtering happens inside the adapter and leaves the dialogs list untouched, so click
            // positions refer to the adapter's rows.
            adapter.getFilter().filter(query);
        }
    }

    /* ---------- CALLBACKS ---------- */

    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> loadedDialogs) {
        // Ignores results that arrive after the fragment lost its host.
        if (getHostActivity() == null) return;

        shouldReload = true;
        hideLoadingDialog();

        if (dialogs == null) dialogs = new ArrayList<>();
        dialogs.clear();

        // The list is rebuilt from friendData and the current cache, not from loadedDialogs.
        dialogs.addAll(
                QuickBloxChatManager.getInstance()
                        .mergeFriendDialogs(
                                friendData,
                                new ArrayList<>(
                                        DialogCacheManager.getInstance()
                                                .getDialogs(true)
                                                .values())));

        refreshAdapter();
    }

    @Override
    public void onError(String errorMessage) {
        if (getHostActivity() == null) return;

        hideLoadingDialog();
        // Shows a fixed server-error text rather than errorMessage, then redraws whatever dialogs
        // already holds.
        Globals.showNormalToast(getHostActivity(),
                getString(R.string.msg_server_error));
        refreshAdapter();
    }

    @Override
    public void onEmptyStateChanged(boolean hasData) {
        // The adapter reports its own empty state, and the views are switched without rebinding
        // the list.
        updateEmptyView(hasData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Nothing happens before the first list is shown or while offline.
        if (adapter == null
                || !NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true))
            return;

        QBChatDialog dialog = adapter.getDialog(position);
        // The dialog is the object held in dialogs, so it is changed there too; the adapter position
        // may be filtered and is used only to redraw the row.
        dialog.setUnreadMessageCount(0);
        // Redraws only the clicked row so that its unread count shows zero.
        adapter.notifyItemChanged(position);

        openChat(dialog);
    }

    /* ---------- ASYNC LOADER ---------- */

    // Merges the friend list with the cached chat dialogs off the main thread, then shows the result.
    public class DialogLoader {

        /**
         * Each DialogLoader makes its own pool, and loadDialogsInBackground creates a new loader
         * on each call.
         */
        private final Executor executor = Executors.newCachedThreadPool();
        /**
         * Results go back to the main thread, where the views and the shared dialogs list are
         * changed.
         */
        private final Handler mainThread = new Handler(Looper.getMainLooper());

        public void loadDialogs() {
            try {
                executor.execute(new LoadDialogsTask(mainThread));
            } catch (Exception ignored) {}
        }

        public class LoadDialogsTask implements Runnable {

            private final Handler handler;
            /**
             * Starts empty, so a failed merge posts an empty list and the view keeps its old rows.
             */
            public ArrayList<QBChatDialog> dialogs = new ArrayList<>();

            public LoadDialogsTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                try {
                    // Runs on the worker thread, reading friendData and a copy of the cache
                    // values.
                    dialogs = QuickBloxChatManager.getInstance()
                            .mergeFriendDialogs(
                                    friendData,
                                    new ArrayList<>(
                                            DialogCacheManager.getInstance()
                                                    .getDialogs(true)
                                                    .values()));
                } catch (Exception ignored) {}
                // Posts even when the merge throws, so the spinner is hidden unless the fragment
                // has lost its host.
                handler.post(new ShowDialogsTask(dialogs));
            }
        }

        public class ShowDialogsTask implements Runnable {

            private final ArrayList<QBChatDialog> dialogs;

            public ShowDialogsTask(ArrayList<QBChatDialog> dialogs) {
                this.dialogs = dialogs;
            }

            @Override
            public void run() {
                // The main-thread post may run after the fragment lost its host; in that case
                // nothing is touched.
                if (getHostActivity() == null) return;

                hideLoadingDialog();

                // Only a non-empty merge replaces the shared list; before that, the chat manager
                // deletes whatever fetchUnmatchedDialogs returns.
                if (dialogs.size() > 0) {
                    QuickBloxChatManager.getInstance()
                            .deleteDialogs(
                                    QuickBloxChatManager.getInstance()
                                            .fetchUnmatchedDialogs());

                    MyFriendFragment.this.dialogs.clear();
                    MyFriendFragment.this.dialogs.addAll(dialogs);
                }

                refreshAdapter();
                // Later loads that pass showLoading run without the spinner.
                showLoading = false;
            }
        }
    }
}
