package com.cymelix.fcm;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.checkin.CheckInActivity;
import com.cymelix.checkin_survey.CheckInSurveyActivity;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.loginregistration.AppConfigurationActivity;
import com.cymelix.survey.SurveyActivity;
import com.cymelix.tutorials.SplashActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;

import java.util.Objects;

import unnamed.NonNull2;
import unnamed.NotificationUtils;

/**
 * Routes data messages either by NotificationTypeId to local notifications and broadcasts, or to
 * MoEngage when they come from it.
 */
public class MyFcmListenerService extends FirebaseMessagingService {

    private Globals appGlobals;

    @Override
    public void onMessageReceived(@NonNull2 RemoteMessage remoteMessage) {

        // The application object must be a Globals, or the cast throws and the outer catch drops
        // the message.
        appGlobals = (Globals) getApplicationContext();
        try {
            if (remoteMessage.getData() == null) return;

            if (remoteMessage.getData().containsKey("NotificationTypeId")) {
                // Force-update is handled before the login check, so it applies even when no user
                // is logged in.
                if (String.valueOf(AppConstants.NotificationType.force_update.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                    try {
                        // The flag is saved only when the incoming AppVersion is numerically
                        // greater. For example, current 41 and incoming 42 sets it. A missing or
                        // non-numeric value is silently ignored.
                        if (appGlobals != null && Integer.parseInt(appGlobals.getAppVersionCode()) < Integer.parseInt(remoteMessage.getData().get("AppVersion"))) {
                            appGlobals.saveForceUpdate(true);
                            appGlobals.saveCurrentAppVersion(remoteMessage.getData().get("AppVersion"));
                            // The in-app broadcast is sent only in the foreground. Otherwise the
                            // saved flag carries the state.
                            if (!Globals.isAppInBackground(this)) {
                                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ForceUpdateAvailable"));
                            }
                        }
                    } catch (Exception e) {
                    }
                    // A force-update message never reaches the badge or notification steps.
                    return;
                } else if (appGlobals != null && appGlobals.getUserLoginDetail() == null) {
                    return;
                }

                try {
                    if (remoteMessage.getData().containsKey("badge")) {
                        String badgeCount = remoteMessage.getData().get("badge");
                        // The badge is updated even for types that show no notification. A bad
                        // value is logged and does not stop the dispatch below.
                        Globals.setBadgeCount(this, Integer.parseInt(Objects.requireNonNull(badgeCount)));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {

                    // Chat message types show nothing here, but they still trigger
                    // UpdateNotificationBroadcast below.
                    if (String.valueOf(AppConstants.NotificationType.one_to_one_notification.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))
                            || String.valueOf(AppConstants.NotificationType.group_notification.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        //Ignore message
                    } else if (String.valueOf(AppConstants.NotificationType.message_center_notification.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        try {
                            NotificationUtils.showMessageCenterNotification(this, NavigationActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), remoteMessage.getData().get("Id"), AppConstants.NotificationType.message_center_notification.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (String.valueOf(AppConstants.NotificationType.group_invitation.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        // A missing or non-numeric Id throws. That skips the broadcasts and is
                        // caught below.
                        NotificationUtils.showGroupInvitationNotification(this, NavigationActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), Long.parseLong(Objects.requireNonNull(remoteMessage.getData().get("Id"))), AppConstants.NotificationType.group_invitation.getId());
                        if (!Globals.isAppInBackground(this)) {
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ActionUpdateGroupInvitation"));
                        }
                    } else if (String.valueOf(AppConstants.NotificationType.new_blog.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        NotificationUtils.showBlogNotification(this, AppConfigurationActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), Integer.parseInt(remoteMessage.getData().get("Id")),true);
                    } else if (String.valueOf(AppConstants.NotificationType.mention_user.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))
                            || String.valueOf(AppConstants.NotificationType.program_comment.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        // No notification is shown for mentions and program comments
                    }
                    else if (String.valueOf(AppConstants.NotificationType.content_release.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        // The category with this Id must already be in the local database. If it
                        // is not, getTypeId throws and no notification is shown. Both Id and
                        // ReleaseId must be numeric.
                        NotificationUtils.showContentReleaseNotification(this, AppConfigurationActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), Integer.parseInt(remoteMessage.getData().get("Id")), true, ((Globals) getApplicationContext()).getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(Integer.parseInt(remoteMessage.getData().get("Id")))).unique().getTypeId(), Integer.parseInt(remoteMessage.getData().get("ReleaseId")), AppConstants.NotificationType.content_release.getId());
                    }  else if (String.valueOf(AppConstants.NotificationType.survey_notification.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        NotificationUtils.showSurveyNotification(this, SurveyActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), Integer.parseInt(remoteMessage.getData().get("Id")));
                    } else if (String.valueOf(AppConstants.NotificationType.check_in_3_days_before_survey.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        NotificationUtils.showCheckInNotification(this, CheckInActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), Integer.parseInt(remoteMessage.getData().get("Id")));
                    } else if (String.valueOf(AppConstants.NotificationType.check_in_survey_open_team_member.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))
                            || String.valueOf(AppConstants.NotificationType.check_in_survey_feedback_reminder_24_hrs.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))
                            || String.valueOf(AppConstants.NotificationType.check_in_survey_feedback_reminder_46_hrs.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {

                        NotificationUtils.showCheckInSurveyNotification(this, CheckInSurveyActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), Integer.parseInt(remoteMessage.getData().get("Id")));
                    } else if (String.valueOf(AppConstants.NotificationType.group_request.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        NotificationUtils.showGroupRequestNotification(this, NavigationActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), AppConstants.NotificationType.group_request.getId());
                        if (!Globals.isAppInBackground(this)) {
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ActionUpdateGroupRequest"));
                        }
                    } else if (String.valueOf(AppConstants.NotificationType.friend_request.getId()).equalsIgnoreCase(remoteMessage.getData().get("NotificationTypeId"))) {
                        NotificationUtils.showFriendRequestNotification(this, NavigationActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), AppConstants.NotificationType.friend_request.getId());
                        if (!Globals.isAppInBackground(this)) {
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ActionUpdateFriendRequest"));
                        }
                    } else {

                        // A non-numeric id aborts handling of the message
                        Integer.parseInt(remoteMessage.getData().get("Id"));
                        // Unknown types open the splash screen, and only after Id has parsed as an
                        // integer.
                        NotificationUtils.showNotification(this, SplashActivity.class, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
                    }

                    // Every handled typed message, including ignored chat types, tells foreground
                    // screens to refresh.
                    if (!Globals.isAppInBackground(this)) {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UpdateNotificationBroadcast"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.getData())) {
                if (MoEPushHelper.getInstance().isSilentPush(remoteMessage.getData())) {
                    return;
                }
                // appGlobals is not null-checked on this path. Messages for other handlers need a
                // logged-in user.
                if (appGlobals.getUserLoginDetail() == null) {
                    return;
                }

                MoEFireBaseHelper.getInstance().passPushPayload(getApplicationContext(), remoteMessage.getData());

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void s(@NonNull2 String token) {
        super.s(token);
        appGlobals = (Globals) getApplicationContext();
        appGlobals.saveDeviceToken(token);
        MoEFireBaseHelper.getInstance().passPushToken(getApplicationContext(), token);
    }
}
