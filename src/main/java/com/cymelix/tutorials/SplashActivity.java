/*
 * Decides where the app goes at launch: it refreshes a stored login against the server, handles
 * incoming web links and push-action extras, then starts the matching screen and finishes itself.
 * onCreate picks a route from the launching intent, and many routes end in routeByLoginState,
 * which chooses the password login or the social login by the stored LoginType. Both login calls
 * replace the stored UserLoginDetail kept by the Globals application object, then call
 * routeAfterSplash. routeAfterSplash sends a logged-out user to language selection and a logged-in
 * one through navigateAfterLogin's update, terms and sync checks. Failures either route at once
 * or, through scheduleNavigation, after a 1.5 second delay driven by the shared handler and
 * splashRunnable.
 */
package com.cymelix.tutorials;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.checkin_survey.CheckInSurveyActivity;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.loginregistration.AppConfigurationActivity;
import com.cymelix.loginregistration.LanguageSelectionActivity;
import com.cymelix.loginregistration.ResetPasswordActivity;
import com.cymelix.loginregistration.TermsPrivacyActivity;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.model.ValidTokenForCheckInModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.cymelix.utility.UserAnalytics;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONObject;

import unnamed.AnalyticsManager;
import unnamed.AnalyticsScreen;
import unnamed.AnalyticsScreenFactory;
import unnamed.ApiClient;
import unnamed.IntentKeys;
import unnamed.LocaleHelper;

/**
 * Screen with no user interaction of its own; its routes end by starting another activity or a
 * browser and finishing itself.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set only by scheduleNavigation and null until then; onBackPressed uses it to cancel a
     * pending splashRunnable.
     */
    private Handler handler;

    /**
     * Delayed fallback route. It runs routeAfterSplash, so the login stored when it fires decides
     * between language selection and navigateAfterLogin.
     */
    private Runnable splashRunnable = () -> routeAfterSplash();
    /**
     * Holds the 1000 ms redirect posts for deep links and push-action extras; each branch assigns
     * a fresh Handler.
     */
    private Handler delayHandler;
    /**
     * Application object cast once in onCreate; every other method reads the stored login, prefs
     * and flags through it, so it must be set before any of them run.
     */
    private Globals globals;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        globals = ((Globals) getApplicationContext());
        Globals.startUxCam();

        // Installs the global inflation interceptor that applies the default font;
        // attachBaseContext wraps the context so inflation goes through it.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .build()))
                .build());

        // The region lookup starts before the force-update check, whichever route is taken below.
        globals.fetchRegionInfo();
        // check is force update is required or not
        if (globals.isForceUpdateRequired()) {
            // With a forced update pending, deep links and push extras are ignored but the login
            // is still refreshed. navigateAfterLogin then opens the update screen if the refreshed
            // flag still demands it. With no stored login, the delayed fallback goes to language
            // selection instead.
            routeByLoginState();
            return;
        }

        // The launching intent carries either a URI (a web link) or plain extras (a push action),
        // and the two are handled separately.
        Intent deepLinkIntent = getIntent();
        if (deepLinkIntent.getData() != null) {
            // Only intents that Globals recognises as web links are handled; other data intents
            // take none of the routes below.
            if (Globals.isWebLinkIntent(deepLinkIntent)) {
                // The encoded path is compared case-insensitively with string resources, so those
                // resources define the accepted paths. A null path returns without starting any
                // screen.
                String segmentPath = deepLinkIntent.getData().getEncodedPath();
                if (segmentPath == null)
                    return;

                if (segmentPath.equalsIgnoreCase(getString(R.string.reset_password_segment_path))) {
                    // Uri query names are case-sensitive, so the link must use the lower-cased
                    // key, while the extra passed on keeps the key "Id". A missing or empty value
                    // returns without navigating.
                    String id = deepLinkIntent.getData().getQueryParameter("Id".toLowerCase());
                    if (id != null && !id.isEmpty()) {
                        try {
                            startActivity(new Intent(SplashActivity.this, ResetPasswordActivity.class).putExtra("Id", id));
                            finish();
                        } catch (Exception e) {
                        }
                    }
                    return;
                } else if (globals.getUserLoginDetail() != null || segmentPath.startsWith(getString(R.string.check_in_last_segment_path))) {
                    if (segmentPath.startsWith(getString(R.string.check_in_last_segment_path))) {
                        openCheckInSurvey(deepLinkIntent.getData().getLastPathSegment(), deepLinkIntent.getData().toString());
                    } else if (segmentPath.equalsIgnoreCase(getString(R.string.family_licence_last_segment_path))) {
                        // Reaching this branch implies a stored login, because the check-in prefix
                        // case was taken above, so getUserLoginDetail() is not null here.
                        if (globals.getUserLoginDetail().Data.FamilyLicenseConfiguration.IsFamilyLicenseAvailable) {
                            startActivity(new Intent(this, NavigationActivity.class).putExtra("RedirectFamilyLicence", true));
                            // When this splash is the task root, finishing it alone is enough;
                            // otherwise finishAffinity also closes the activities below it that
                            // share its affinity.
                            if (isTaskRoot()) {
                                finish();
                            } else {
                                finishAffinity();
                            }
                        } else {
                            // Without a family licence, an alert with only an exit action is
                            // shown. Its negative callback closes the app in the same way, and the
                            // positive callback is empty.
                            Globals.showTermsDialog(this, new Globals.DialogListener() {
                                @Override
                                public void onNegative() {
                                    if (isTaskRoot()) {
                                        finish();
                                    } else {
                                        finishAffinity();
                                    }
                                }

                                @Override
                                public void onPositive(int which) {
                                }
                            }, getString(R.string.alert), getString(R.string.err_service_not_activated), null,
                                    getString(R.string.action_exit), true, false, 0, Gravity.CENTER);
                        }
                    } else if (segmentPath.equalsIgnoreCase(getString(R.string.dashboard_last_segment_path)) ||
                            segmentPath.equalsIgnoreCase(getString(R.string.meditate_last_segment_path)) ||
                            segmentPath.equalsIgnoreCase(getString(R.string.subscribe_last_segment_path)) ||
                            segmentPath.equalsIgnoreCase(getString(R.string.statistics_last_segment_path)) ||
                            segmentPath.equalsIgnoreCase(getString(R.string.learn_last_segment_path)) ||
                            segmentPath.equalsIgnoreCase(getString(R.string.neurosync_last_segment_path))) {
                        // Each listed path is forwarded unchanged as RedirectTo after 1000 ms, and
                        // NavigationActivity opens the matching section.
                        delayHandler = new Handler();
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(SplashActivity.this, NavigationActivity.class).putExtra("RedirectTo", segmentPath));
                                finish();
                            }
                        }, 1000);
                    } else if (segmentPath.equalsIgnoreCase(getString(R.string.quickstart_last_segment_path)) ||
                            segmentPath.equalsIgnoreCase(getString(R.string.core_essentials_last_segment_path))) {
                        // Category links need a numeric categoryid query value. For example,
                        // ?categoryid=12 forwards RedirectToCategoryId 12, while a missing or
                        // empty value refreshes the login instead.
                        String id = deepLinkIntent.getData().getQueryParameter("CategoryId".toLowerCase());
                        if (id != null && !id.isEmpty()) {
                            // Integer.parseInt runs before the Runnable is posted, so a
                            // non-numeric id falls through to the login refresh below.
                            try {
                                final int categoryId = Integer.parseInt(id);
                                delayHandler = new Handler();
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(SplashActivity.this, NavigationActivity.class).putExtra("RedirectTo", segmentPath)
                                                .putExtra("RedirectToCategoryId", categoryId));
                                        finish();
                                    }
                                }, 1000);
                            } catch (Exception e) {
                                // login with saved or social account
                                routeByLoginState();
                            }
                        } else {
                            // login with saved or social account
                            routeByLoginState();
                        }
                    } else {
                        // login with saved or social account
                        routeByLoginState();
                    }
                } else {
                    // login with saved or social account
                    routeByLoginState();
                }

            }
        } else {
            // from moengage deep link intent
            if (globals.getUserLoginDetail() != null && deepLinkIntent.hasExtra("MoEngageAction")) {
                // Push-action launch for a logged-in user: after 1000 ms the action string and six
                // int extras are copied to NavigationActivity, each defaulting to 0 when absent.
                // Without a stored login, the extras are dropped and the login-state route runs.
                delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, NavigationActivity.class)
                                .putExtra("MoEngageAction", deepLinkIntent.getStringExtra("MoEngageAction"))
                                .putExtra("CategoryId", deepLinkIntent.getIntExtra("CategoryId", 0))
                                .putExtra("ContentId", deepLinkIntent.getIntExtra("ContentId", 0))
                                .putExtra(IntentKeys.programIdKey, deepLinkIntent.getIntExtra(IntentKeys.programIdKey, 0))
                                .putExtra("LevelId", deepLinkIntent.getIntExtra("LevelId", 0))
                                .putExtra("Tab", deepLinkIntent.getIntExtra("Tab", 0))
                                .putExtra("Screen", deepLinkIntent.getIntExtra("Screen", 0)));
                        finish();
                    }
                }, 1000);
            } else {
                // login with saved or social account
                routeByLoginState();
            }
        }
    }

    /**
     * True when str parses as a 32-bit int. Null, empty, non-digit or out-of-range input such as
     * "3000000000" returns false because parseInt throws.
     */
    private boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Refreshes a password login with the stored email and decrypted password, saves the server's
     * record and routes on. A stored login is required; routeByLoginState checks that before
     * calling.
     */
    private void loginWithSavedCredentials() {
        // The stored UserId must be non-numeric and non-empty, and a password must be stored.
        // Otherwise the saved login is cleared and routing continues as logged out. For example,
        // UserId "12345" fails the first test; isNumeric(null) is false, so a null id reaches the
        // explicit null check.
        if (!isNumeric(globals.getUserLoginDetail().Data.UserId) &&
                globals.getUserLoginDetail().Data.UserId != null && !globals.getUserLoginDetail().Data.UserId.isEmpty() &&
                globals.getUserLoginDetail().Data.Password != null && !globals.getUserLoginDetail().Data.Password.isEmpty()) {
            // For Encryption
            if (!globals.getUserLoginDetail().Data.isEncrypted) {
                // A plain-text stored password is encrypted and saved once, so the decrypt call
                // below receives cipher text and later launches skip this step.
                UserLoginDetail objUserLoginDetail = globals.getUserLoginDetail();
                objUserLoginDetail.Data.Password = Globals.getCipher().encrypt(globals.getUserLoginDetail().Data.Password);
                objUserLoginDetail.Data.isEncrypted = true;
                globals.saveUserLogin(objUserLoginDetail);
            }

            try {
                Logger.e(": "+globals.getUserLoginDetail().Data.UserId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = getString(R.string.server_url) + getString(R.string.user_login_url);
            // The stored LastSyncDateTime, 0 when unset, is sent with the credentials;
            // navigateAfterLogin later compares it with the value in the response.
            JSONObject user = ApiClient.getInstanceWithHeaders().loginJson(
                    globals.getUserLoginDetail().Data.EmailId,
                    // For encryption..
                    Globals.getCipher().decrypt(globals.getUserLoginDetail().Data.Password),
                    globals.getLongPrefDefault("LastSyncDateTime", 0),
                    true);
            // There are three outcomes: a parsed reply goes to onSuccess3, onError routes at once,
            // and onLoginError routes after the 1.5 s delay.
            new ServerRequest(this, url, user, false, false,
                    new ServerRequest.ServerCallback() {
                        @Override
                        public void onSuccess3(JSONObject response) {
                            // The response replaces the whole stored record, so any field kept
                            // locally must be copied onto it before saving.
                            UserLoginDetail userLoginDetail = new Gson().fromJson(response.toString(), UserLoginDetail.class);
                            // An unsuccessful result or a missing Data wipes all user data through
                            // Globals before routing, instead of keeping the old session.
                            if (!userLoginDetail.IsSuccess || userLoginDetail.Data == null) {
                                globals.clearAllUserData(SplashActivity.this, globals);
                                routeAfterSplash();
                                return;
                            }

                            Log.e("TAG",
                                    "splash: onSucceedToPostCall: MatrixPortalURL:" + userLoginDetail.Data.MatrixPortalURL);

                            // For Encryption

                            userLoginDetail.Data.Password = globals.getUserLoginDetail().Data.Password;
                            // The stored, already encrypted password is carried over, and the new
                            // access token is encrypted before saving, so both secrets are
                            // persisted in cipher form. LoginType is forced to the normal
                            // provider.
                            userLoginDetail.Data.AccessToken = Globals.getCipher().encrypt(userLoginDetail.Data.AccessToken);
                            userLoginDetail.Data.isEncrypted = true;
                            userLoginDetail.Data.LoginType = AppConstants.LoginProvider.normal.getId();

                            // A server-side language change resets LastSyncDateTime to 0, which
                            // makes navigateAfterLogin open AppConfigurationActivity with the
                            // isAppLanguageChanged extra.
                            if (globals.getUserLoginDetail().Data.LanguageId != userLoginDetail.Data.LanguageId)
                                globals.saveLongPref("LastSyncDateTime", 0);

                            // Token, language and locale are applied before the record is saved.
                            // The force-update flag saved here is the one navigateAfterLogin
                            // checks first.
                            globals.saveAccessToken(userLoginDetail.Data.AccessToken);
                            globals.saveLanguageId(userLoginDetail.Data.LanguageId);
                            LocaleHelper.setLocale(SplashActivity.this, userLoginDetail.Data.LanguageCode);
                            globals.saveForceUpdate(userLoginDetail.Data.AppVersion.IsForceUpdateAvailable);
                            globals.saveCurrentAppVersion(userLoginDetail.Data.AppVersion.Android);

                            new UserAnalytics(SplashActivity.this).trackLogin(userLoginDetail, globals.getDeviceToken());

                            // After an app upgrade, meaning the stored version name differs from
                            // the running one, the new name is recorded, the sync time is reset to
                            // 0 and every IsChangeIn flag on the new record is set before it is
                            // saved.
                            if (!globals.getAppVersion().equalsIgnoreCase(globals.getAppVersionName())) {
                                globals.saveAppVersion(globals.getAppVersionName());
                                globals.saveLongPref("LastSyncDateTime", 0);
                                userLoginDetail.Data.IsChangeInCategory = true;
                                userLoginDetail.Data.IsChangeInProgram = true;
                                userLoginDetail.Data.IsChangeInProgramMedia = true;
                                userLoginDetail.Data.IsChangeInBackgroundSound = true;
                                userLoginDetail.Data.IsChangeInFAQ = true;
                                userLoginDetail.Data.IsChangeInJourneyAndLevel = true;
                                userLoginDetail.Data.IsChangeInJourneyContent = true;
                            }

                            // Saving must follow all the edits above, because routeAfterSplash
                            // reads this record next.
                            globals.saveUserLogin(userLoginDetail);
                            routeAfterSplash();
                        }

                        @Override
                        public void onError(int code, String message) {
                            // A server error keeps the previous stored record and routes
                            // immediately.
                            routeAfterSplash();
                        }
                    }, this::onLoginError
            ).send();
        } else {
            // When the credentials can't be used for a refresh, the stored login is set to null
            // before routing.
            globals.saveUserLogin(null);
            routeAfterSplash();
        }
    }

    /**
     * Refreshes a social-provider login by replaying the stored name, email, provider type and
     * provider id; a stored login is required. A null or empty LoginId clears the stored login and
     * routes without calling the server.
     */
    private void loginWithSocialAccount() {
        if (globals.getUserLoginDetail().Data.LoginId == null || globals.getUserLoginDetail().Data.LoginId.isEmpty()) {
            globals.saveUserLogin(null);
            routeAfterSplash();
            return;
        }
        String url = getString(R.string.server_url) + getString(R.string.social_login_url);
        JSONObject user = ApiClient.getInstanceWithHeaders().socialLoginJson(
                globals.getUserLoginDetail().Data.FirstName,
                globals.getUserLoginDetail().Data.LastName,
                globals.getUserLoginDetail().Data.EmailId,
                globals.getUserLoginDetail().Data.LoginType,
                globals.getUserLoginDetail().Data.LoginId,
                globals.getLongPrefDefault("LastSyncDateTime", 0),
                true);

        // Callbacks mirror the password path: onError routes at once, and onSocialLoginError
        // routes after the 1.5 s delay.
        new ServerRequest(this, url, user, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                UserLoginDetail userLoginDetail = new Gson().fromJson(response.toString(), UserLoginDetail.class);
                // As in the password path, either a failed result or a missing Data wipes all
                // user data and routes as logged out.
                if (!userLoginDetail.IsSuccess || userLoginDetail.Data == null) {
                    globals.clearAllUserData(SplashActivity.this, globals);
                    routeAfterSplash();
                    return;
                }

                // Provider type and id come from the stored record because the fresh response
                // replaces it; only the access token is encrypted here.
                userLoginDetail.Data.LoginType = globals.getUserLoginDetail().Data.LoginType;
                userLoginDetail.Data.LoginId = globals.getUserLoginDetail().Data.LoginId;
                userLoginDetail.Data.AccessToken = Globals.getCipher().encrypt(userLoginDetail.Data.AccessToken);

                // Same LastSyncDateTime reset on a language change as the password path, which
                // sends navigation to the configuration screen.
                if (globals.getUserLoginDetail().Data.LanguageId != userLoginDetail.Data.LanguageId)
                    globals.saveLongPref("LastSyncDateTime", 0);

                globals.saveAccessToken(userLoginDetail.Data.AccessToken);
                globals.saveLanguageId(userLoginDetail.Data.LanguageId);
                LocaleHelper.setLocale(SplashActivity.this, userLoginDetail.Data.LanguageCode);
                globals.saveForceUpdate(userLoginDetail.Data.AppVersion.IsForceUpdateAvailable);
                globals.saveCurrentAppVersion(userLoginDetail.Data.AppVersion.Android);

                // An app version change resets the sync time and sets every content change flag,
                // as in loginWithSavedCredentials.
                if (!globals.getAppVersion().equalsIgnoreCase(globals.getAppVersionName())) {
                    globals.saveAppVersion(globals.getAppVersionName());
                    globals.saveLongPref("LastSyncDateTime", 0);
                    userLoginDetail.Data.IsChangeInCategory = true;
                    userLoginDetail.Data.IsChangeInProgram = true;
                    userLoginDetail.Data.IsChangeInProgramMedia = true;
                    userLoginDetail.Data.IsChangeInBackgroundSound = true;
                    userLoginDetail.Data.IsChangeInFAQ = true;
                    userLoginDetail.Data.IsChangeInJourneyAndLevel = true;
                    userLoginDetail.Data.IsChangeInJourneyContent = true;
                }

                globals.saveUserLogin(userLoginDetail);
                routeAfterSplash();
            }

            @Override
            public void onError(int code, String message) {
                routeAfterSplash();
            }
        }, this::onSocialLoginError).send();
    }

    /**
     * Opens the check-in survey for the token in the link's last path segment (url), falling back
     * to opening the full link (webUrl) in a browser. Logged-out users go straight to the browser.
     */
    private void openCheckInSurvey(String url, String webUrl) {
        if (globals.getUserLoginDetail() == null) {
            openInChrome(webUrl);
            return;
        }
        String api = getString(R.string.server_url) + getString(R.string.get_check_in_taken_detail);
        // The last path segment is sent as the unique id, and the reply says whether a check-in
        // occurrence exists for it.
        JSONObject user = ApiClient.getInstanceWithHeaders().uniqueIdJson(url);
        new ServerRequest(this, api, user, false, false,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {
                        ValidTokenForCheckInModel objTokenModel =
                                new Gson().fromJson(response.toString(), ValidTokenForCheckInModel.class);
                        // A successful reply opens CheckInSurveyActivity with the occurrence id
                        // and both source flags set. An unsuccessful one opens the web link, and
                        // openInChrome finishes this activity.
                        if (objTokenModel != null) {
                            if (objTokenModel.IsSuccess) {
                                Intent intent = new Intent(SplashActivity.this, CheckInSurveyActivity.class);
                                intent.putExtra("CheckInOccurrenceId", objTokenModel.Data.CheckInOccurrenceId);
                                intent.putExtra("From_notification", true);
                                intent.putExtra("From_Mail", true);
                                startActivity(intent);

                                if (isTaskRoot()) {
                                    finish();
                                } else {
                                    finishAffinity();
                                }
                            } else {
                                openInChrome(webUrl);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Server errors show the message as a toast and then open the web link;
                        // when this is not the task root, the finishAffinity below also closes
                        // activities of the same affinity.
                        Globals.showNormalToast(SplashActivity.this, message);
                        openInChrome(webUrl);
                        if (isTaskRoot()) {
                            finish();
                        } else {
                            finishAffinity();
                        }
                    }
                }, response -> onCheckInError(webUrl, response)).send();
    }

    /**
     * Describes this screen for AnalyticsManager; a new instance is built for each start and end
     * call.
     */
    private AnalyticsScreen createAnalyticsScreen() {
        return AnalyticsScreenFactory.create(
                "Splash",
                "https://meditation.example/");
    }

    /**
     * Failures reported through this callback, not onError, route after the 1.5 s
     * scheduleNavigation delay; the response text is not used.
     */
    private void onLoginError(String response) {
        scheduleNavigation();
    }

    private void onSocialLoginError(String response) {
        scheduleNavigation();
    }

    /**
     * Check-in request failure: opens the link in a browser and shows the no-internet toast.
     */
    private void onCheckInError(String webUrl, String response) {
        openInChrome(webUrl);
        Globals.showNormalToast(SplashActivity.this, getString(R.string.msg_NO_INTERNET_MSG));
        if (isTaskRoot()) {
            finish();
        } else {
            finishAffinity();
        }
    }

    /**
     * Picks the first screen for a logged-in user and reads the stored login's Data when online.
     * The checks run in order: forced update, offline, terms, first sync, changed sync, then home.
     */
    private void navigateAfterLogin() {
        // check is force update is required or not
        if (globals.isForceUpdateRequired()) {
            globals.openUpdateScreen(this);
            return;
        }

        // Offline users go straight to the home screen, skipping the terms and sync checks.
        if (!NetworkUtils.isOnlineOrShowDialog(this, false)) {
            startActivity(new Intent(this, NavigationActivity.class));
        } else {
            UserLoginDetail data = globals.getUserLoginDetail();
            // A changed privacy policy or terms must be accepted before any sync or home screen.
            if (data.Data.IsChangedInPrivacyPolicy || data.Data.IsChangedInTermsAndCondition) {
                startActivity(new Intent(this, TermsPrivacyActivity.class));
            } else if (globals.getLongPref("LastSyncDateTime") == 0) {
                // A sync time of 0 opens configuration with the isAppLanguageChanged extra
                // present. This covers never synced, or reset by a language or version change on
                // refresh.
                startActivity(new Intent(this, AppConfigurationActivity.class).putExtra("isAppLanguageChanged", ""));
            } else if (globals.getLongPrefDefault("LastSyncDateTime", 0) != data.Data.LastSyncDateTime) {
                // A stored sync time that differs from the server's LastSyncDateTime opens
                // configuration without that extra; equal values go home.
                startActivity(new Intent(this, AppConfigurationActivity.class));
            } else {
                startActivity(new Intent(this, NavigationActivity.class));
            }
        }
        // Runs on every branch except the forced update, which returns early.
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale-adjusted context is wrapped for ViewPump, so inflated views get both the
        // chosen language and the default font.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.wrapContext(newBase)));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Reapplies the stored locale whenever a configuration override is set, keeping the chosen
        // language over the system one.
        super.applyOverrideConfiguration(LocaleHelper.updateConfiguration(getBaseContext(), overrideConfiguration));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen tracking starts here and ends in onStop.
        AnalyticsManager.getInstance(this).startScreen(createAnalyticsScreen());
    }

    @Override
    public void onPause() {
        super.onPause();

        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview while
        // paused; onResume clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onStop() {
        AnalyticsManager.getInstance(this).endScreen(createAnalyticsScreen());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        // Cancels the fallback posted by scheduleNavigation, if one is pending.
        if (handler != null && splashRunnable != null) {
            handler.removeCallbacks(splashRunnable);
        }
    }

    /**
     * Common end of the login paths. With no stored login it applies the language LocaleHelper
     * reports and opens language selection; otherwise it calls navigateAfterLogin.
     */
    private void routeAfterSplash() {
        if (globals.getUserLoginDetail() == null) {

            String languageCode = LocaleHelper.getLanguage(SplashActivity.this);
            LocaleHelper.setLocale(SplashActivity.this, languageCode);
            startActivity(new Intent(SplashActivity.this, LanguageSelectionActivity.class));
            finish();
        } else {
            navigateAfterLogin();
        }
    }

    private void routeByLoginState() {
        // A null globals is also treated as logged out, and the fallback waits 1.5 s before
        // routing.
        if (globals == null || globals.getUserLoginDetail() == null) {
            scheduleNavigation();
            return;
        }
        // Any LoginType other than the normal provider is treated as a social login.
        if (globals.getUserLoginDetail().Data.LoginType == AppConstants.LoginProvider.normal.getId()) {
            loginWithSavedCredentials();
        } else {
            loginWithSocialAccount();
        }
    }

    /**
     * Opens url in a new task, preferring the browser package set below, and finishes this
     * activity.
     */
    private void openInChrome(String url) {
        Intent uIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        uIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Pinning the package makes startActivity throw ActivityNotFoundException when that
        // browser is absent; the catch then clears the package so any app that handles the link
        // opens it.
        uIntent.setPackage("com.android.chrome");
        try {
            startActivity(uIntent);
        } catch (ActivityNotFoundException ex) {
            // Chrome browser presumably not installed so allow user to choose instead
            uIntent.setPackage(null);
            startActivity(uIntent);
        }
        finish();
    }

    private void scheduleNavigation() {
        // Each call replaces handler, so onBackPressed can cancel only the latest post of
        // splashRunnable.
        handler = new Handler();
        // in milliseconds
        handler.postDelayed(splashRunnable, 1500);
    }
}
