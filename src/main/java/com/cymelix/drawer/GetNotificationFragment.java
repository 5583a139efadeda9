/*
 * Shows the notifications list fetched from the server each time the fragment resumes, and opens
 * the screen that matches a tapped notification. onCreateView binds the RecyclerView and the
 * empty-text view, onViewCreated sets this fragment as the click listener, and onResume calls
 * fetchNotifications, whose success callback stores the list in notifications and hands it to
 * updateAdapter. onItemClick then reads that same list by position and picks a target by
 * NotificationTypeId, either starting an activity or pushing a fragment with showInNavigation.
 * Only the first fetch asks for a progress indicator, because onResume turns showProgress off
 * after its first request.
 */
package com.cymelix.drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.checkin.CheckInActivity;
import com.cymelix.checkin_survey.CheckInSurveyActivity;
import com.cymelix.friends.FriendsFragment;
import com.cymelix.groups.GroupDetailActivity;
import com.cymelix.groups.GroupListingFragment;
import com.cymelix.model.GetNotificationModel;
import com.cymelix.quickblox.chat.QuickBloxChatActivity;
import com.cymelix.survey.SurveyActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.LinearLayoutManagerWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the item click listener for its own adapter, so taps arrive in onItemClick with the
 * adapter position.
 */
public class GetNotificationFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {

    /**
     * Bound by ButterKnife in onCreateView and shown when the fetched list has entries.
     */
    @BindView(R.id.rv_notification)
    public RecyclerView rv_notification;

    /**
     * Empty-state text, shown when the fetch fails, returns no Data, or returns an empty list.
     */
    @BindView(R.id.tv_no_noti_data)
    public TextView tv_no_noti_data;

    /**
     * Built on the first non-empty result and reused after that; later results reach it through
     * updateData.
     */
    private GetNotificationAdapter notificationAdapter;

    /**
     * Set to this fragment in onViewCreated and passed to the adapter constructor, so it must be
     * set before updateAdapter first builds the adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Null until the first successful fetch; each success replaces it with the server's list, and
     * onItemClick and the open methods index it by adapter position.
     */
    private ArrayList<GetNotificationModel.Data> notifications;

    private Globals globals;

    /**
     * True only for the first request; onResume clears it after that call, so later refreshes run
     * without a progress indicator.
     */
    private boolean showProgress=true;

    /**
     * The arguments carry the upper-cased notification title under Title and the Other navigation
     * section under TabType.
     */
    public static GetNotificationFragment newInstance(Context context) {
        GetNotificationFragment notificationFragment = new GetNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", context.getString(R.string.action_notification).toUpperCase());
        bundle.putSerializable("TabType", AppConstants.NavigationSection.Other);
        notificationFragment.setArguments(bundle);
        return notificationFragment;
    }

    /**
     * Removes this fragment whenever the host reports that it has come back to the foreground.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        removeFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu(true) is needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);
        // The application context is cast to Globals so that openQuickBloxChat can read the user's
        // login details.
        globals = ((Globals) getHostActivity().getApplicationContext());

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        // Clears any items other menus have added, so this screen shows an empty options menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binds rv_notification and tv_no_noti_data from the inflated view before it is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Time of the last accepted click on the elapsedRealtime clock, used to drop repeat taps that
     * come within one second.
     */
    private long lastClickTime = 0;

    /**
     * callback method to be invoked when an item in AdapterView has been clicked.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Debounce: after a click accepted at 5000 ms, a tap at 5600 ms returns here (600 < 1000)
        // and one at 6100 ms goes on. The time is stored only after the position check, so a -1
        // position does not restart the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        if (position == -1)
            return;
        lastClickTime = SystemClock.elapsedRealtime();

        // Clickable entries are routed by NotificationTypeId, and calendar events or any unlisted
        // type do nothing. Non-clickable entries are only marked read in the local list and
        // redrawn; this method makes no server call for them.
        if (notifications.get(position).IsClickable) {

            if (AppConstants.NotificationType.group_notification.getId() == notifications.get(position).NotificationTypeId || AppConstants.NotificationType.one_to_one_notification.getId() == notifications.get(position).NotificationTypeId) {

                if (AppConstants.NotificationType.group_notification.getId() == notifications.get(position).NotificationTypeId) {
                    openGroupDetail(position);
                } else {
                    openQuickBloxChat(position);
                }

            } else if (AppConstants.NotificationType.survey_notification.getId() == notifications.get(position).NotificationTypeId) {

                openSurvey(position);

            } else if (AppConstants.NotificationType.calendar_event.getId() == notifications.get(position).NotificationTypeId) {

                // no action for this notification type

            } else if (AppConstants.NotificationType.check_in_3_days_before_survey.getId() == notifications.get(position).NotificationTypeId) {

                // Passes the notification Id as the check-in configuration id.
                openCheckIn(notifications.get(position).Id);

            } else if (AppConstants.NotificationType.check_in_survey_open_team_member.getId() == notifications.get(position).NotificationTypeId ||
                    AppConstants.NotificationType.check_in_survey_feedback_reminder_24_hrs.getId() == notifications.get(position).NotificationTypeId ||
                    AppConstants.NotificationType.check_in_survey_feedback_reminder_46_hrs.getId() == notifications.get(position).NotificationTypeId) {

                openCheckInSurvey(position);

            } else if (AppConstants.NotificationType.group_request.getId() == notifications.get(position).NotificationTypeId ||
                    AppConstants.NotificationType.friend_request.getId() == notifications.get(position).NotificationTypeId) {

                if (AppConstants.NotificationType.group_request.getId() == notifications.get(position).NotificationTypeId) {
                    openGroupRequests();
                } else {
                    openFriendRequests();
                }

            } else if (AppConstants.NotificationType.group_invitation.getId() == notifications.get(position).NotificationTypeId) {

                openGroupInvitations();

            }

        } else {
            if (!notifications.get(position).IsRead) {
                notifications.get(position).IsRead = true;
                updateAdapter();
            }
        }
    }

    @Override
    public void onResume() {
        fetchNotifications();
        // Runs after fetchNotifications, so the first request still uses the progress indicator.
        showProgress = false;
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onResume, so itemClickListener is already set when a fetch result builds the
        // adapter.
        bindItemClickListener();
    }

    /**
     * Copies the arguments the factory set and adds From_notification and the type id, so the
     * group listing keeps its defaults and knows which list to open. When isOnlineOrShowDialog
     * returns false, nothing is opened.
     */
    private void openGroupRequests() {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            Fragment groupFragment = GroupListingFragment.newInstanceWithoutFirstTab(getHostActivity());
            Bundle bundle = new Bundle();
            bundle.putAll(groupFragment.getArguments());
            bundle.putBoolean("From_notification", true);
            bundle.putInt("NotificationTypeId", AppConstants.NotificationType.group_request.getId());
            groupFragment.setArguments(bundle);
            showInNavigation(groupFragment);
        }
    }

    /**
     * Same as openGroupRequests, except that it passes the group_invitation type id.
     */
    private void openGroupInvitations() {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            Fragment groupFragment = GroupListingFragment.newInstanceWithoutFirstTab(getHostActivity());
            Bundle bundle = new Bundle();
            bundle.putAll(groupFragment.getArguments());
            bundle.putBoolean("From_notification", true);
            bundle.putInt("NotificationTypeId", AppConstants.NotificationType.group_invitation.getId());
            groupFragment.setArguments(bundle);
            showInNavigation(groupFragment);
        }
    }


    /**
     * Follows the openGroupRequests pattern, using the friends screen and the friend_request type
     * id.
     */
    private void openFriendRequests() {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            Fragment friendsFragment = FriendsFragment.newInstanceDefault(getHostActivity());
            Bundle bundle = new Bundle();
            bundle.putAll(friendsFragment.getArguments());
            bundle.putBoolean("From_notification", true);
            bundle.putInt("NotificationTypeId", AppConstants.NotificationType.friend_request.getId());
            friendsFragment.setArguments(bundle);
            showInNavigation(friendsFragment);
        }
    }

    private void openQuickBloxChat(int position) {
        // A null or empty dialog id shows a toast instead of opening the chat.
        if (notifications.get(position).QuickBloxDialogId != null && !notifications.get(position).QuickBloxDialogId.isEmpty()) {
            // QuickBloxDialogId must be numeric text, because Integer.parseInt throws
            // NumberFormatException otherwise; when it equals the user's own QuickBloxId, the tap
            // is ignored.
            if (Integer.parseInt(notifications.get(position).QuickBloxDialogId) == globals.getUserLoginDetail().Data.QuickBloxId) {
                return;
            }
            Intent intent = new Intent(getHostActivity(), QuickBloxChatActivity.class);
            intent.putExtra("From_request", true);
            intent.putExtra("Name", notifications.get(position).Name);
            intent.putExtra("Id", String.valueOf(notifications.get(position).Id));
            intent.putExtra("profile", notifications.get(position).Image);
            intent.putExtra("Id", notifications.get(position).Id);
            intent.putExtra("QuickBloxId", notifications.get(position).QuickBloxDialogId);
            intent.putExtra("From_notification", true);
            startActivity(intent);
        } else {
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_no_opponents));
        }
    }

    private void openCheckIn(int configId) {
        startActivity(new Intent(getHostActivity(), CheckInActivity.class)
                .putExtra("CheckInConfigurationId", configId));
    }


    private void openCheckInSurvey(int position) {
        Intent intent = new Intent(getHostActivity(), CheckInSurveyActivity.class);
        // Reads the Id from the adapter's item rather than from notifications, so adapter
        // positions must line up with that list.
        intent.putExtra("CheckInOccurrenceId", notificationAdapter.getItem(position).Id);
        startActivity(intent);
    }

    private void openGroupDetail(int position) {
        Intent intent = new Intent(getHostActivity(), GroupDetailActivity.class);
        intent.putExtra(" isFrom", "From_notification");
        // The group id is sent as a String, while openSurvey sends its Id as it is.
        intent.putExtra("GroupId", String.valueOf(notifications.get(position).Id));
        startActivity(intent);
    }

    private void openSurvey(int position) {
        Intent intent = new Intent(getHostActivity(), SurveyActivity.class);
        intent.putExtra(" isFrom", "From_notification");
        intent.putExtra("SurveyId", notifications.get(position).Id);
        startActivity(intent);
    }

    private void updateAdapter() {
        // An empty or null list only shows the empty text; the RecyclerView is not hidden here.
        // A non-empty list shows the RecyclerView and hides the empty text that an earlier fetch
        // may have left.
        if (notifications != null && notifications.size() > 0) {
            rv_notification.setVisibility(View.VISIBLE);
            tv_no_noti_data.setVisibility(View.GONE);
            // Created only once; setOnItemClickListener registers this fragment for clicks.
            if (notificationAdapter == null) {
                notificationAdapter = new GetNotificationAdapter(getHostActivity(), itemClickListener);
                notificationAdapter.setOnItemClickListener(this);
            }
            notificationAdapter.updateData(notifications);

            // The RecyclerView gets its layout manager and adapter only on the first non-empty
            // result; later calls just refresh the data through updateData.
            if (rv_notification.getAdapter() == null) {
                rv_notification.setHasFixedSize(false);
                rv_notification.setLayoutManager(new LinearLayoutManagerWrapper(getHostActivity()));
                rv_notification.setAdapter(notificationAdapter);
            }
        } else {
            tv_no_noti_data.setVisibility(View.VISIBLE);
        }
    }

    private void fetchNotifications() {
        // Skips the request while the fragment has no view, so callbacks do not touch views
        // that are missing.
        if (getView() == null) return;

        // The endpoint is the server base URL string followed by the notification path string.
        String URL = getString(R.string.server_url) + getString(R.string.get_notification_url);

        // Sends an empty JSON body; showProgress decides whether this request shows a progress
        // indicator.
        ServerRequest serverRequest = new ServerRequest(getHostActivity(), URL, new JSONObject(), showProgress, new ServerRequest.ServerCallback() {

            @Override
            public void onSuccess3(JSONObject responseObj) {

                Gson gson = new Gson();
                // Gson maps the whole response onto GetNotificationModel, whose IsSuccess and Data
                // choose the branch below.
                GetNotificationModel response = gson.fromJson(responseObj.toString(), GetNotificationModel.class);

                if (response.IsSuccess && response.Data != null) {
                    // Replaces the list rather than merging into it, so the new list holds only
                    // what the server returned.
                    notifications = response.Data;
                    updateAdapter();
                } else {
                    // A failed answer or missing Data hides the list and shows the empty text, the
                    // same as handleRequestError.
                    rv_notification.setVisibility(View.GONE);
                    tv_no_noti_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int responseCode, String message) {
                // Shows the server's message, then falls back to the empty state.
                Globals.showNormalToast(getHostActivity(), message);
                handleRequestError();
            }

        });
        serverRequest.send();
    }

    /** An unanswered request leaves the screen with its empty text, as a failed answer does */
    private void handleRequestError() {
        rv_notification.setVisibility(View.GONE);
        tv_no_noti_data.setVisibility(View.VISIBLE);
    }

    private void bindItemClickListener() {
        // This field carries the fragment into the adapter constructor, in addition to the
        // setOnItemClickListener call in updateAdapter.
        itemClickListener = this;
    }

}
