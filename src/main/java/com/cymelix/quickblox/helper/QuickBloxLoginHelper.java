/*
 * Connects an app user to QuickBlox through two flows that share this singleton. initAndRegister
 * stores the activity and listener, creates the chat user through QuickBloxChatManager (looking
 * the user up by login when creation answers 422), logs in to chat, subscribes the device to push,
 * and then reports the QuickBlox id to the LoginListener. login builds a QBUser from the stored
 * login detail, creates or looks it up in the same way, and sends the resulting id to the app
 * server, which saves it into the cached UserLoginDetail. Because one instance serves every
 * caller, the activity, listener and loginInProgress fields are shared, and subscribeToPush reads
 * the activity and listener that only initAndRegister sets.
 */
package com.cymelix.quickblox.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.Globals;
import com.orhanobut.logger.Logger;
import com.quickblox.chat.QBChatService;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

public class QuickBloxLoginHelper {
    private static final String TAG = "d";
    private LoginListener listener;
    private Activity activity;
    /**
     * Created lazily by getInstance and then reused by every caller.
     */
    private static QuickBloxLoginHelper instance;
    /**
     * Application context cast to Globals; it supplies the device token and holds the cached
     * UserLoginDetail that the server update rewrites.
     */
    private Globals globals = (Globals) Globals.getAppContext();
    private boolean loginInProgress = false;

    /**
     * Reports only the outcome of the initAndRegister flow: success passes the QuickBlox user id,
     * and failure passes the exception message.
     */
    public interface LoginListener {
        void onLoginSuccess(Integer quickBloxId);

        void onLoginFailure(String errorMessage);
    }

    /**
     * This is the singleton method to get instance of QuickBloxLoginHelper.
     */
    public synchronized static QuickBloxLoginHelper getInstance() {
        // Chat debug mode and chat settings are configured only on the first call, before the
        // instance exists; later calls return the same object.
        if (instance == null) {
            QBChatService.setDebugEnabled(true);
            QBChatService.setConfigurationBuilder(QuickBloxChatManager.buildChatSettings());
            instance = new QuickBloxLoginHelper();
        }
        return instance;
    }

    /**
     * Posts the id JSON to server_url plus the update path. Only a response with IsSuccess true
     * writes the id into the cached login detail and saves it.
     */
    private void updateQuickBloxIdOnServer(final Activity activity, final Integer quickBloxUserId) {
        String url = activity.getString(R.string.server_url) + activity.getString(R.string.update_quickBloxId_url);
        JSONObject mainJson = ApiClient.getInstanceWithHeaders().quickBloxIdJson(quickBloxUserId);
        new ServerRequest(activity, url, mainJson, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {

                // The guard is cleared before the null check, so even a null response lets a later
                // login start again.
                loginInProgress = false;
                if (response == null) return;
                try {
                    // A missing or false IsSuccess shows the server's Message as a toast; if
                    // Message is absent, getString throws and the catch below only prints it.
                    if (response.has("IsSuccess") && response.getBoolean("IsSuccess")) {
                        loginInProgress = false;
                        UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                        if (userLoginDetail != null) {
                            userLoginDetail.Data.QuickBloxId = quickBloxUserId;
                        }
                        globals.saveUserLogin(userLoginDetail);
                        Logger.e("QBId updated to DB");
                    } else {
                        Globals.showNormalToast(activity, response.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                loginInProgress = false;
                Logger.e("QBId update to DB failed");
                Globals.showNormalToast(activity, message);
            }
        }).send();
    }

    /**
     * loginInProgress keeps a second call from starting another sign-up while one is pending; it
     * is cleared when the server update answers or fails, when user creation fails with an error
     * other than 422, or by a failed user lookup in RetryLoginCallback.
     */
    private void loginUser(final Activity activity, final QBUser user) {
        if (!loginInProgress) {
            loginInProgress = true;
            QuickBloxChatManager.getInstance().createChatUser(user, new LoginCallback(this, activity, user));
        }
    }

    private void registerUser(QBUser user) {
        QuickBloxChatManager.getInstance().createChatUser(user, new SignUpCallback(this, user));
    }

    /**
     * Maps the stored detail onto a QBUser: the full name is "First Last" and the login is the
     * numeric UserId as text, so UserId 42 becomes "42". The password is the base64-decoded
     * QbCode.
     */
    private void loginWithDetail(Activity activity, UserLoginDetail.Data userLoginDetails) {
        QBUser user = new QBUser();
        user.setFullName(userLoginDetails.FirstName + " " + userLoginDetails.LastName);
        user.setLogin(String.valueOf(userLoginDetails.UserId));
        user.setPassword(Globals.base64Decode(userLoginDetails.QbCode));
        loginUser(activity, user);
    }

    /**
     * Both outcomes move on: success continues to the push subscription, while an error reports
     * success at once with the user's id and skips push.
     */
    private void loginToChat(final QBUser user) {
        QuickBloxChatManager.getInstance().loginChatUserCall(user, new QuickBloxCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                onChatLoggedIn(user);
            }

            @Override
            public void onError(QuickBloxException e) {
                listener.onLoginSuccess(user.getId());
            }
        });
    }

    /**
     * An empty device token skips the subscription. Every path, including a failed subscription,
     * ends in onLoginSuccess with the user's id.
     */
    private void subscribeToPush(final QBUser user) {
        String registrationId = globals.getDeviceToken();
        if (!registrationId.equalsIgnoreCase("")) {
            QBSubscription subscription = new QBSubscription(QBNotificationChannel.GCM);
            subscription.setEnvironment(QBEnvironment.DEVELOPMENT);
            TelephonyManager telephonyManager = ((TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE));
            String deviceId = telephonyManager.getDeviceId();

            // use an unique identifier as UDID instead
            if (deviceId == null) {
                deviceId = android.provider.Settings.Secure.getString(
                        activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
            subscription.setDeviceUdid(deviceId);
            subscription.setRegistrationID(registrationId);
            QBPushNotifications.createSubscription(subscription).performAsync(new QuickBloxCallback<ArrayList<QBSubscription>>() {
                @Override
                public void onSuccess(ArrayList<QBSubscription> qbSubscriptions, Bundle bundle) {
                    Logger.e(TAG, "QBPushNotifications onSuccess");
                    listener.onLoginSuccess(user.getId());
                }

                @Override
                public void onError(QuickBloxException e) {
                    Logger.e(TAG, "QBPushNotifications onError : " + e.getMessage());
                    listener.onLoginSuccess(user.getId());
                }
            });
        } else {
            listener.onLoginSuccess(user.getId());
        }
    }

    /**
     * This is to use in the case we already have user object in Globals class. (after login response)
     */
    public void login(Activity activity, UserLoginDetail userLoginDetail) {
        loginWithDetail(activity, userLoginDetail.Data);
    }

    /**
     * Registers the given user on QuickBlox, logs in to chat and subscribes to push notifications.
     */
    public void initAndRegister(Activity activity, QBUser qbUser, LoginListener listener) {
        // Both fields must be set before registration starts, since the callbacks read listener
        // and subscribeToPush reads activity.
        this.activity = activity;
        this.listener = listener;
        registerUser(qbUser);
    }

    /**
     * Used after a 422 in the login flow: the user found by login has its id sent to the server,
     * as a freshly created user would.
     */
    static class RetryLoginCallback implements QuickBloxCallback<QBUser> {

        private final LoginCallback loginCallback;

        public RetryLoginCallback(LoginCallback loginCallback) {
            this.loginCallback = loginCallback;
        }

        @Override
        public void onSuccess(QBUser result, Bundle bundle) {
            QuickBloxLoginHelper.updateQuickBloxId(loginCallback.loginHelper, loginCallback.activity, result.getId());
        }

        @Override
        public void onError(QuickBloxException e) {
            loginCallback.loginHelper.loginInProgress = false;
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Static, so it carries the helper, the activity and the user itself to reach helper state and
     * retry the lookup.
     */
    static class LoginCallback implements QuickBloxCallback<QBUser> {

        private final QuickBloxLoginHelper loginHelper;
        private final Activity activity;
        private final QBUser user;

        public LoginCallback(QuickBloxLoginHelper loginHelper, Activity activity, QBUser user) {
            this.loginHelper = loginHelper;
            this.activity = activity;
            this.user = user;
        }

        @Override
        public void onSuccess(QBUser result, Bundle bundle) {
            QuickBloxLoginHelper.updateQuickBloxId(loginHelper, activity, result.getId());
        }

        @Override
        public void onError(QuickBloxException e) {
            Logger.e(TAG, e.getMessage());

            // Status 422 is read as "login already taken", so the existing user is looked up by
            // login. Any other error is logged and loginInProgress is cleared.
            if (e.getErrorCode() == 422) {
                //User is already signed up on quickblox.
                QuickBloxChatManager.getInstance().getUserByLogin(user, new RetryLoginCallback(this));
            } else {
                loginHelper.loginInProgress = false;
            }
        }
    }

    /**
     * Inner class; on success it copies the server-assigned id onto the caller's QBUser, so later
     * steps report that id.
     */
    class SignUpCallback implements QuickBloxCallback<QBUser> {

        private final QuickBloxLoginHelper loginHelper;
        private final QBUser user;

        public SignUpCallback(QuickBloxLoginHelper quickBloxLoginHelper, QBUser qbUser) {
            loginHelper = quickBloxLoginHelper;
            user = qbUser;
        }

        @Override
        public void onSuccess(QBUser result, Bundle bundle) {
            user.setId(result.getId());
            loginHelper.onUserRegistered(user);
        }

        @Override
        public void onError(QuickBloxException e) {
            // A 422 triggers a lookup by login; any other error ends the flow through
            // onLoginFailure.
            if (e.getErrorCode() == 422) {
                //User is already signed up on quickblox.
                QuickBloxChatManager.getInstance().getUserByLogin(user, new SignUpRetryCallback(this));
            } else {
                loginHelper.listener.onLoginFailure(e.getMessage());
            }
        }
    }

    /**
     * A successful lookup continues exactly as a fresh sign-up would, and a failed lookup is
     * reported to the listener.
     */
    static class SignUpRetryCallback implements QuickBloxCallback<QBUser> {

        private final SignUpCallback signUpCallback;

        public SignUpRetryCallback(SignUpCallback signUpCallback) {
            this.signUpCallback = signUpCallback;
        }

        @Override
        public void onSuccess(QBUser result, Bundle bundle) {
            signUpCallback.user.setId(result.getId());
            signUpCallback.loginHelper.onUserRegistered(signUpCallback.user);
        }

        @Override
        public void onError(QuickBloxException e) {
            signUpCallback.loginHelper.listener.onLoginFailure(e.getMessage());
        }
    }

    /**
     * Lets the static nested callbacks reach the private instance method through the helper they
     * hold.
     */
    private static void updateQuickBloxId(QuickBloxLoginHelper loginHelper, Activity activity, Integer quickBloxUserId) {
        loginHelper.updateQuickBloxIdOnServer(activity, quickBloxUserId);
    }

    private void onUserRegistered(QBUser user) {
        loginToChat(user);
    }

    private void onChatLoggedIn(QBUser user) {
        subscribeToPush(user);
    }
}
