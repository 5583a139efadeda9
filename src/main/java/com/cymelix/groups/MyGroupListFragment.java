/*
 * Shows the signed-in user's chat groups in a pull-to-refresh list and opens a group's detail
 * screen when a row is tapped, joining the group chat first when needed. reloadGroups starts every
 * load and is called from onResume, refresh and a successful result for request code 1092. When
 * the dialog cache already holds dialogs, it calls loadMyGroups at once. Otherwise it waits 300 ms
 * and starts a session load, whose onDialogsLoaded callback then calls loadMyGroups. Group results
 * and errors all end in updateList, which hands the shared dialogs list to MyGroupListingAdapter,
 * switches the empty view and turns showLoader off. setupViews must run after view binding,
 * because it wires the swipe layout and registers the broadcast receiver that onDestroy removes.
 */
package com.cymelix.groups;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.helper.QuickBloxLoginHelper;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

public class MyGroupListFragment extends BaseActivityFragment
        implements AdapterView.OnItemClickListener, MyGroupListingAdapter.CountListener,
        QuickBloxChatManager.ChatListener, QuickBloxChatManager.GroupListener,
        QuickBloxChatManager.JoinListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.tv_no_data)
    public AppCompatTextView tvNoData;
    @BindView(R.id.rv_groups)
    public RecyclerView rv_groups;

    /**
     * Created once in updateList and then reused, so filterGroups does nothing until the first
     * non-empty load.
     */
    private MyGroupListingAdapter adapter;
    /**
     * Group ids from the previous load, which syncGroupIds compares against to find groups that
     * have newly appeared.
     */
    private ArrayList<Integer> groupIds;
    /**
     * True until the first updateList, so the progress dialog appears only for the initial load
     * and never for later reloads.
     */
    private boolean showLoader = true;
    /**
     * Built lazily by showProgress and reused for every later show and dismiss.
     */
    private LoadingDialog progressDialog;
    /**
     * The last group list from onGroupsLoaded. The adapter receives this same list, and the error
     * callbacks redraw it unchanged.
     */
    private ArrayList<QBChatDialog> dialogs;
    /**
     * countListener, loadListener and dialogListener are all set to this fragment in setupViews,
     * so they stay null until onCreateView runs.
     */
    private MyGroupListingAdapter.CountListener countListener;
    private QuickBloxChatManager.ChatListener loadListener;
    private QuickBloxChatManager.GroupListener dialogListener;
    /**
     * Static handle to the most recently created view, which other screens read through
     * getInstance.
     */
    private static MyGroupListFragment currentInstance;
    private Globals globals;

    // Reloads the groups when a notification update is broadcast
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "UpdateNotificationBroadcast":
                    // Passes false as the last argument, while onRefresh and onDialogsLoaded pass
                    // true.
                    QuickBloxChatManager.getInstance().loadMyGroups(getHostActivity(),
                            dialogListener,
                            false);
                    break;
            }
        }
    };


    // Passes the groups that were not listed before on to the all-groups list
    private void syncGroupIds() {

        // On the first load, or after an empty one, the ids are only recorded and nothing is
        // removed from the all-groups list.
        if (groupIds == null || groupIds.isEmpty()) {

            groupIds = new ArrayList<>();

            for (QBChatDialog dialog : dialogs) {

                // A missing GroupId field becomes the string "null", which Integer.parseInt
                // rejects with a NumberFormatException.
                groupIds.add(
                        Integer.parseInt(
                                String.valueOf(
                                        dialog.getCustomData().getFields().get("GroupId")
                                )
                        )
                );

            }

        } else {

            ArrayList<Integer> newGroupIds = new ArrayList<>();

            for (QBChatDialog dialog : dialogs) {

                newGroupIds.add(
                        Integer.parseInt(
                                String.valueOf(
                                        dialog.getCustomData().getFields().get("GroupId")
                                )
                        )
                );

            }

            // Example: previous ids [1, 2] and current ids [2, 3] leave newGroupIds = [3], which
            // is removed from the all-groups list, and groupIds becomes [2, 3]. An empty current
            // load leaves groupIds unchanged.
            if (!newGroupIds.isEmpty() && !groupIds.isEmpty()) {

                ArrayList<Integer> currentGroupIds = new ArrayList<>(newGroupIds);

                newGroupIds.removeAll(groupIds);

                if (AllGroupListFragment.getInstance() != null && newGroupIds.size() > 0) {

                    AllGroupListFragment.getInstance().removeGroups(newGroupIds);

                }

                // groupIds is replaced by the full current set, so the next comparison runs
                // against every id seen on this load.
                groupIds = currentGroupIds;

            }

        }

    }

    /**
     * Starts a login when the stored user has QuickBloxId 0. It then begins a session load only if
     * the dialog cache returns nothing.
     */
    private void initChatAndLoad() {

        if (globals.getUserLoginDetail() != null) {

            if (globals.getUserLoginDetail().Data.QuickBloxId == 0) {

                QuickBloxLoginHelper.getInstance().login(getActivity(), globals.getUserLoginDetail());

            }

            ArrayList<QBChatDialog> dialogs = new ArrayList<>(
                    DialogCacheManager.getInstance().getDialogs(true).values()
            );

            if (dialogs.isEmpty()) {

                QuickBloxChatManager.getInstance().handleSessionEvent(
                        getActivity(),
                        null,
                        AppConstants.ChatScope.all,
                        true,
                        loadListener,
                        true);

            }

        }

    }

    /**
     * True when the cache holds at least one dialog. reloadGroups uses this to choose between the
     * immediate path and the delayed path.
     */
    private boolean hasDialogs() {

        return new ArrayList<>(
                DialogCacheManager.getInstance().getDialogs(false).values()
        ).size() > 0;

    }

    /**
     * Dismisses the dialog only while it is showing, so calling this when showProgress never ran
     * has no effect.
     */
    private void hideProgress() {

        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();

        }

    }

    /**
     * Shows the no-data text in place of the list when dialogs is null or empty. onCountChanged
     * does the same using the filtered count.
     */
    private void updateEmptyView() {

        if (dialogs == null || dialogs.isEmpty()) {

            tvNoData.setVisibility(View.VISIBLE);
            swipe_refresh.setVisibility(View.GONE);

        } else {

            tvNoData.setVisibility(View.GONE);
            swipe_refresh.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Must run after ButterKnife.bind, because swipe_refresh is used here. globals is obtained by
     * casting the application context.
     */
    private void setupViews() {

        registerReceiver2();
        globals = (Globals) getHostActivity().getApplicationContext();

        countListener = this;
        loadListener = this;
        dialogListener = this;

        swipe_refresh.setOnRefreshListener(this);

    }

    /**
     * Loading requires stored login details with a nonzero QuickBloxId. Without them, the loader
     * is switched off and any progress dialog is closed, and the list stays as it was.
     */
    private void fetchGroups() {

        if (globals.getUserLoginDetail() != null && globals.getUserLoginDetail().Data.QuickBloxId != 0) {

            QuickBloxChatManager.getInstance().handleSessionEvent(
                    getHostActivity(),
                    null,
                    AppConstants.ChatScope.all,
                    true,
                    loadListener,
                    true);

        } else {

            showLoader = false;

            hideProgress();

        }

    }

    private void loadDialogsFromServer() {

        QuickBloxChatManager.getInstance().loadMyGroups(
                getHostActivity(),
                dialogListener,
                false
        );

    }

    /**
     * Shows progress only during the first load, then calls fetchGroups 300 ms later through a
     * handler on the calling thread.
     */
    private void loadGroupsDelayed() {

        if (showLoader) {

            showProgress();

        }

        final Handler handler = new Handler();

        handler.postDelayed(
                () -> fetchGroups(),
                300);

    }

    /**
     * Returns null until a view has been created at least once.
     */
    public static MyGroupListFragment getInstance() {

        return currentInstance;

    }


    private void openDialog(QBChatDialog qbChatDialog) {

        if (qbChatDialog != null) {

            // Opens the detail screen when the dialog is already joined or its IsMember field
            // isn't "true". A missing field reads as "null", which counts as not a member.
            // Otherwise the group chat is joined first.
            if (qbChatDialog.isJoined() ||
                    !Boolean.valueOf(String.valueOf(qbChatDialog.getCustomData().getFields().get("IsMember")))) {

                Intent intent = new Intent(
                        getHostActivity(),
                        GroupDetailActivity.class
                );

                // Every custom field is passed through String.valueOf, so a missing field arrives
                // as the text "null". IsMember and IsPrivate are converted to booleans.
                intent.putExtra(" isFrom", " FromGroup");
                intent.putExtra("GroupId", String.valueOf(qbChatDialog.getCustomData().getFields().get("GroupId")));
                intent.putExtra("Image", String.valueOf(qbChatDialog.getCustomData().getFields().get("Image")));
                intent.putExtra("Description", String.valueOf(qbChatDialog.getCustomData().getFields().get("Description")));
                intent.putExtra("QuickBloxGroupId", qbChatDialog.getDialogId());
                intent.putExtra("GroupMemberId", String.valueOf(qbChatDialog.getCustomData().getFields().get("GroupMemberId")));
                intent.putExtra("Name", qbChatDialog.getName());
                intent.putExtra("IsMember", Boolean.valueOf(String.valueOf(qbChatDialog.getCustomData().getFields().get("IsMember"))));
                intent.putExtra("IsPrivate", Boolean.valueOf(String.valueOf(qbChatDialog.getCustomData().getFields().get("IsPrivate"))));
                intent.putExtra("CreatedByUserId", String.valueOf(qbChatDialog.getCustomData().getFields().get("CreatedByUserId")));

                BaseAppCompatActivity.launchActivity(
                        getHostActivity(),
                        MyGroupListFragment.this,
                        intent);

            } else {

                showProgress();

                // The dialog is prepared for chat before joinGroupChat is called on it.
                qbChatDialog.initForChat(QBChatService.getInstance());

                QuickBloxChatManager.getInstance().joinGroupChat(qbChatDialog, new QuickBloxChatManager.JoinListener() {
                    @Override
                    public void onGroupJoined(QBChatDialog dialog) {

                        hideProgress();

                        // Calls openDialog again on the same dialog, which reaches the launch
                        // branch once isJoined() reports true.
                        openDialog(qbChatDialog);

                    }

                    @Override
                    public void onJoinError(String message) {

                        hideProgress();

                        Globals.showNormalToast(
                                MyGroupListFragment.this.getHostActivity(),
                                MyGroupListFragment.this.getHostActivity().getString(R.string.msg_server_error));

                    }
                });

            }

        }

    }


    /**
     * Listens only for "UpdateNotificationBroadcast" on the local broadcast manager. onDestroy
     * unregisters the same receiver.
     */
    private void registerReceiver2() {
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getHostActivity())).registerReceiver(updateReceiver,
                new IntentFilter("UpdateNotificationBroadcast"));
    }


    private void updateList() {

        // A null or empty result skips the adapter update, so the earlier rows stay in the adapter
        // while the empty view is recomputed from dialogs.
        if (dialogs != null && dialogs.size() > 0) {

            syncGroupIds();

            if (adapter == null) {

                adapter = new MyGroupListingAdapter(getHostActivity(),countListener);

                adapter.setOnItemClickListener(this);

            }

            // Replacing the data this way also drops any active filter, because the adapter resets
            // both of its lists.
            adapter.setDialogs(dialogs);

            // The RecyclerView is configured only once, when no adapter is attached yet.
            if (rv_groups.getAdapter() == null) {

                rv_groups.setHasFixedSize(false);
                rv_groups.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_groups.setAdapter(adapter);
                rv_groups.setFocusable(false);
                rv_groups.setNestedScrollingEnabled(false);

            }


        }

        // After any result the loader stays off, so later reloads run without the progress dialog.
        showLoader = false;

        updateEmptyView();

    }

    private void reloadGroups() {

        // With cached dialogs, the server load is posted to run after the current message. With an
        // empty cache, the delayed session path is used.
        if (hasDialogs()) {

            if (showLoader) {

                showProgress();

            }

            final Handler handler = new Handler();

            handler.post(() -> loadDialogsFromServer());

        } else {

            loadGroupsDelayed();

        }

    }

    private void showProgress() {

        // Creates the dialog from the API client on first use. Both steps are skipped when there
        // is no host activity.
        if (progressDialog == null && getHostActivity() != null) {

            progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(getHostActivity());

        }

        if (getHostActivity() != null && !progressDialog.isShowing()) {

            progressDialog.show();

        }

    }

    @Override
    public void onGroupJoined(QBChatDialog dialog) {

        hideProgress();

    }

    @Override
    public void onGroupsLoaded(ArrayList<QBChatDialog> groups) {

        hideProgress();

        // Stores the groups, rebuilds the list and stops the swipe spinner.
        this.dialogs = groups;

        updateList();

        swipe_refresh.setRefreshing(false);

    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1092 triggers a reload; any other result is
        // ignored.
        if (requestCode == 1092 &&
                resultCode == Activity.RESULT_OK) {

            reloadGroups();

        }
    }

    public void filterGroups(String value) {
        if (adapter != null) {

            // The adapter matches names without regard to case and reports the match count back
            // through onCountChanged.
            adapter.getFilter().filter(value);

        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    @Override
    public void onError(String message) {

        hideProgress();

        // Shows a generic error toast, then redraws using the previous dialogs.
        Globals.showNormalToast(
                getHostActivity(),
                getHostActivity().getString(R.string.msg_server_error));

        updateList();

        swipe_refresh.setRefreshing(false);

    }

    @Override
    public void onJoinError(String errorMessage) {

        hideProgress();

        Globals.showNormalToast(
                getHostActivity(),
                getHostActivity().getString(R.string.msg_server_error));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        ButterKnife.bind(this, view);
        currentInstance = this;
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getHostActivity())).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps made while offline stop here, and isOnlineOrShowDialog also shows its offline
        // dialog.
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            return;
        }

        if (adapter != null) {

            // Private groups open only for members, while public groups always go to openDialog.
            // The position counts rows in the filtered list, and getDialog reads that same list.
            if (Boolean.parseBoolean(String.valueOf(adapter.getDialog(position).getCustomData().get("IsPrivate")))) {

                if (Boolean.parseBoolean(String.valueOf(adapter.getDialog(position).getCustomData().get("IsMember")))) {

                    openDialog(adapter.getDialog(position));

                } else {

                    Globals.showNormalToast(
                            getHostActivity(),
                            getHostActivity().getString(R.string.err_msg_private_dialog_not_joined));

                }

            } else {

                openDialog(adapter.getDialog(position));

            }

        }

    }

    @Override
    public void onRefresh() {

        // Pull to refresh reloads only when a list is already shown. onGroupsLoaded or
        // onGroupError then stops the spinner.
        if (dialogs != null && dialogs.size() > 0) {

            swipe_refresh.setRefreshing(true);

            QuickBloxChatManager.getInstance().loadMyGroups(
                    getHostActivity(),
                    dialogListener,
                    true
            );

        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads only while the host's current fragment is a GroupListingFragment.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof GroupListingFragment) {
            reloadGroups();
        }

    }

    @Override
    public void onGroupError(String message) {

        hideProgress();

        Globals.showNormalToast(
                getHostActivity(),
                getHostActivity().getString(R.string.msg_server_error));

        updateList();

        swipe_refresh.setRefreshing(false);

    }


    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> dialogs) {

        // The dialogs argument is ignored. For a user with login details and a nonzero
        // QuickBloxId, this calls loadMyGroups, and its result arrives in onGroupsLoaded.
        if (globals.getUserLoginDetail() != null) {

            if (globals.getUserLoginDetail().Data.QuickBloxId != 0) {

                QuickBloxChatManager.getInstance().loadMyGroups(
                        getHostActivity(),
                        dialogListener,
                        true
                );

            }

        }

    }

    @Override
    public void onCountChanged(int count) {
        // Called by the adapter after filtering. Because it uses the filtered count, a search with
        // no matches shows the no-data text even when groups exist.
        if (count > 0) {
            tvNoData.setVisibility(View.GONE);
            swipe_refresh.setVisibility(View.VISIBLE);

        } else {
            tvNoData.setVisibility(View.VISIBLE);
            swipe_refresh.setVisibility(View.GONE);

        }
    }

    public void refresh() {
        // Lets other screens run the same reload that onResume runs.
        reloadGroups();
    }

}
