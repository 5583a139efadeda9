/*
 * Acts as the application object and as a shared toolbox for the rest of the app. It opens one
 * greenDAO database lazily and hands out DAOs from fresh sessions. It keeps login, settings and
 * cached server data as JSON or primitives in one SharedPreferences file through a single reused
 * editor, and pushes unsynced presets, meditation logs and restored purchases to the server. It
 * also runs a one-at-a-time Fetch download queue, reacts to its status updates by marking
 * downloads and chat media, and announces changes with local broadcasts, while static helpers
 * build dialogs, toasts, drawables and formatted numbers. onCreate must run first, because many
 * static helpers read appContext and the cipher set there.
 */
package com.cymelix.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.android.R;
import com.cymelix.apis.JsonRequest;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.BackgroundSoundCategoriesDao;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.CategoriesTagDetailsDao;
import com.cymelix.greendao.db.ChatMedia;
import com.cymelix.greendao.db.ChatMediaDao;
import com.cymelix.greendao.db.CheckInConfiguration;
import com.cymelix.greendao.db.CheckInConfigurationDao;
import com.cymelix.greendao.db.CheckInDetails;
import com.cymelix.greendao.db.CheckInDetailsDao;
import com.cymelix.greendao.db.CheckInLeaderboardDao;
import com.cymelix.greendao.db.DaoMaster;
import com.cymelix.greendao.db.DaoSession;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.Journey;
import com.cymelix.greendao.db.JourneyDao;
import com.cymelix.greendao.db.JourneyLevelCategoryDao;
import com.cymelix.greendao.db.JourneyLevelDao;
import com.cymelix.greendao.db.JourneyLevelProgramsDao;
import com.cymelix.greendao.db.LinkedContentDao;
import com.cymelix.greendao.db.MeditationHoursDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.ReminderInstructionType;
import com.cymelix.greendao.db.ReminderInstructionTypeDao;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.greendao.db.TimerConfigurationDao;
import com.cymelix.greendao.db.UserDownloads;
import com.cymelix.greendao.db.UserDownloadsDao;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.greendao.db.UserMeditationStatsDao;
import com.cymelix.greendao.db.UserPreset;
import com.cymelix.greendao.db.UserPresetDao;
import com.cymelix.loginregistration.AppConfigurationActivity;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.AllUserLocationModel;
import com.cymelix.model.AppUpdateModel;
import com.cymelix.model.CheckInResult;
import com.cymelix.model.FAQsModel;
import com.cymelix.model.LocationModel;
import com.cymelix.model.MainMenu;
import com.cymelix.model.PresetModel;
import com.cymelix.model.ReminderModel;
import com.cymelix.model.RestoreSubscriptionModel;
import com.cymelix.model.SubMenuModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.quickblox.configs.ConfigParser;
import com.cymelix.quickblox.configs.CoreApp;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.reminder.AlarmReceiver;
import com.cymelix.tutorials.UpdateAppActivity;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;
import com.tonyodev.fetch.Fetch;
import com.uxcam.UXCam;

import es.dmoral.toasty.Toasty;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.ApiClient;
import unnamed.DownloadKey;
import unnamed.DownloadStatusEntry;
import unnamed.DownloadStatusListener;
import unnamed.FragmentHolder;
import unnamed.FragmentRegistry;
import unnamed.LoadingDialog;
import unnamed.LocaleHelper;
import org.greenrobot.greendao.Property;
import unnamed.ConfigModel;
import com.google.gson.reflect.TypeToken;

/**
 * Serves as the application class and also receives activity lifecycle callbacks and Fetch status
 * updates. Of the lifecycle callbacks only the resume one does any work.
 */
public class Globals extends CoreApp implements Application.ActivityLifecycleCallbacks, DownloadStatusListener {
    /**
     * Both are int constants, so formatDuration and formatDurationHours divide with integer
     * arithmetic before the result is widened to double.
     */
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR = 60;
    public static String TAG = Globals.class.getSimpleName();
    /**
     * Set in onCreate from getApplicationContext. Static helpers such as getTintedDrawable,
     * formatDuration, formatElapsedTime and startUxCam read it, so they only work after the
     * application has been created.
     */
    public static Context appContext;
    /**
     * Holds the dialog from the latest showTermsDialog call, so dismissTermsDialog can close it
     * from anywhere; each successful call replaces it.
     */
    public static Dialog termsDialog;
    /**
     * File name of the greenDAO database; getDaoSession opens it and deleteDatabaseFile removes
     * it.
     */
    private final String databaseName = "cymelix-db";
    /**
     * Parsed once in onCreate; stays null if the parser threw IOException, and getQuickBloxConfig
     * then returns null.
     */
    private static ConfigModel quickBloxConfig;
    /**
     * Built in onCreate and stays null if the AesCipher constructor throws one of the two caught
     * exceptions; getAccessToken uses it directly.
     */
    private static AesCipher cipher;
    /**
     * Null until initFetch runs; enqueueDownload and removeFetchDownload call initFetch on demand,
     * while getFetchDownloads returns null instead.
     */
    public Fetch fetchManager;
    /**
     * Opened lazily by getPreferences; every key in this class lives in this one file.
     */
    private SharedPreferences preferences;
    /**
     * One editor is shared by every save method, so each commit also writes any put that another
     * method left pending on it.
     */
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Keeps syncUserPresets from starting a second upload while one is in flight. The success,
     * error and finish callbacks all clear it.
     */
    private boolean isPresetSyncRunning;
    /**
     * Same guard for syncMeditationLogs.
     */
    private boolean isMeditationSyncRunning;
    /**
     * Only isSyncEnabled reads this value.
     */
    private boolean isSyncViewCount;
    private boolean isSyncLikeDislike;
    /**
     * One connection is shared by all sessions. savePresetsLocally and deleteEndedMeditationStats
     * close it after writing, and getDaoSession reopens it on the next DAO request.
     */
    private SQLiteDatabase database;
    /**
     * Created once by getDaoSession and reused to reopen the database.
     */
    private DaoMaster.DevOpenHelper dbOpenHelper;
    /**
     * At most one loader is tracked; showLoader replaces it only when none is showing.
     */
    private LoadingDialog loaderDialog;
    /**
     * Filled by fetchRegionInfo from the server answer and null until then.
     */
    public LocationModel deviceLocation;


    /**
     * Callback for the two-button dialogs. onPositive receives the selectedMediaType that was
     * passed when the dialog was built, so the caller learns which media choice the dialog was
     * about.
     */
    public interface DialogListener{
        void onPositive(int selectedMediaType);
        void onNegative();
    }

    /**
     * Three-button variant used by showTermsDialogWithButtons; onNeutral comes from the third
     * button.
     */
    public interface ExtendedDialogListener{
        void onNeutral();
        void onPositive(int selectedMediaType);
        void onNegative();
    }

    /**
     * Closes the shared connection before deleting the file. The helper and database fields keep
     * their objects, so the next getDaoSession sees a closed database and reopens it through the
     * helper.
     */
    public void deleteDatabaseFile(){
        closeDatabase();
        deleteDatabase(databaseName);
    }

    /**
     * Any exception is printed and swallowed, including the NullPointerException raised when no
     * database has been opened yet.
     */
    public void closeDatabase() {
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the open helper once, then makes sure the shared database is open, reopening it
     * after closeDatabase or after a DAO closed it. A new DaoMaster and a new session are built on
     * every call, so entities loaded through different getter calls do not share an identity
     * scope. If opening fails, the exception is printed and DaoMaster is built on whatever the
     * field holds, which is null if the first open failed.
     */
    private DaoSession getDaoSession() {
        try {
            if (dbOpenHelper == null) {
                dbOpenHelper = new DaoMaster.DevOpenHelper(getAppContext(), databaseName, null);
            }
            if (database == null) {
                database = dbOpenHelper.getWritableDatabase();
            } else if (!database.isOpen()) {
                database = dbOpenHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DaoMaster mDaoMaster = new DaoMaster(database);
        return mDaoMaster.newSession();
    }

    /**
     * The order here matters. Heap is initialised before super.onCreate, appContext is set before
     * anything that reads it, and the lifecycle callbacks are registered so that onActivityResumed
     * can retry the subscription restore.
     */
    @Override
    public void onCreate() {
        HeapInternal.autoInit(this);
        super.onCreate();
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(this);

        // A failed cipher setup is only printed and startup continues with a null cipher.
        try {
            cipher = new AesCipher();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        // Reads the chat settings into quickBloxConfig before any screen can ask for them.
        initQuickBlox2();

        // Set the thread policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lifts every main-thread check, so disk and network work done on the UI thread,
        // such as isUrlReachable, is not flagged by StrictMode.
        StrictMode.setThreadPolicy(policy);

        // The adapter's isLoggable method always returns false, so it accepts no log calls for any
        // priority or tag.
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        /* Hides the previous fragment when a new one is stacked */
        FragmentRegistry.getInstance().setHideHandler(
                (fragmentHolder, fragmentTransaction) -> {
                    hideCurrentFragment(fragmentHolder, fragmentTransaction);
                })
                .apply();
    }

    /**
     * The transition is set even when the holder has no fragment, so the incoming fragment
     * animates in both cases.
     */
    private static void hideCurrentFragment(FragmentHolder fragmentHolder, FragmentTransaction fragmentTransaction) {
        Fragment fragment = fragmentHolder.getFragment();
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    /**
     * Returns null if construction failed in onCreate.
     */
    public static AesCipher getCipher() {
        return cipher;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Values below 1000, negatives included, are returned as plain digits. Otherwise exp is the
     * whole power of 1000 found by log(count)/log(1000), the count is divided by 1000^exp, and the
     * suffix is the exp-th letter of KMGTPE. Example: 1500 gives exp 1, value 1.5 and suffix K, so
     * "1.5K"; 2,300,000 gives exp 2, so "2.3M".
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return "" + count;
        }
        // The English locale keeps a dot as the decimal separator on any device language. The #.#
        // pattern drops a zero fraction, so 2000 prints as "2K" and 1250 as "1.2K".
        DecimalFormat decimalFormat=(DecimalFormat)NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("#.#");
        int exp = (int) (Math.log(count) / Math.log(1000));
        return decimalFormat.format(count / Math.pow(1000, exp)) +
                "KMGTPE".charAt(exp - 1);
    }

    /**
     * Encodes the UTF-8 bytes with NO_WRAP, so the output is one unbroken line; base64Decode
     * reverses it.
     */
    public static String base64Encode(String formattedDuration){
        byte[] load = formattedDuration.getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(load, Base64.NO_WRAP);
    }

    /**
     * DEFAULT flags also accept input containing line breaks. The bytes are decoded with the
     * platform default charset, which on Android is UTF-8, so base64Encode output round-trips.
     * Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public static String base64Decode(String formattedDuration){
        byte[] store = Base64.decode(formattedDuration.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        return new String(store);
    }

    /**
     * Assumes background and switches to foreground only on evidence. Above KITKAT_WATCH it looks
     * for a running process at IMPORTANCE_FOREGROUND whose package list contains this package; on
     * older levels it compares the top activity of the most recent task. A null process or task
     * list leaves the answer as background.
     */
    public static boolean isAppInBackground(Context context){
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for(String activeProcess : processInfo.pkgList) {
                            if(activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (taskInfo != null) {
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }
        }

        return isInBackground;
    }

    /**
     * Loads the chat service settings from the named config file; on IOException the static config
     * stays null.
     */
    private void initQuickBlox2() {
        try {
            quickBloxConfig = ConfigParser.parseConfig("qb_config.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ConfigModel getQuickBloxConfig() {
        return quickBloxConfig;
    }

    /**
     * Joins the API endpoint currently set in QBSettings with "/blobs/" and the id, so endpoint E
     * and id 42 give "E/blobs/42". The endpoint is read at call time, not cached.
     */
    public String buildBlobUrl(String blobId) {
        String url = String.format("%s/blobs/%s", com.quickblox.auth.session.QBSettings.getInstance().getApiEndpoint(), blobId);
        return url;
    }

    /**
     * Uploads presets whose CurrentStatus is non-zero and, on success, replaces the local table
     * with the list the server returns. Nothing is sent when there are no such presets, when a
     * sync is already running, or when the stored login has no Data. retryOnFailure allows exactly
     * one retry, because the retry passes false and a second error stops there.
     */
    public void syncUserPresets(boolean retryOnFailure) {
        String syncUrl = getString(R.string.server_url) + getString(R.string.get_sync_user_presets_url);

        // Serialised before the guard so the request body is ready; a null result means there is
        // nothing pending.
        final JSONArray presets = getUnsyncedPresets();
        if (presets != null &&
                !isPresetSyncRunning && getUserLoginDetail().Data != null) {
            JSONObject postJson = ApiClient.getInstanceWithHeaders().userPresetListJson(presets);
            // Set before send, so any call made while this request is pending fails the guard
            // above.
            isPresetSyncRunning = true;

            ServerRequest request = new ServerRequest(getAppContext(), syncUrl, postJson, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject result) {
                    isPresetSyncRunning = false;
                    // Only a successful answer with a non-null Data list reaches
                    // savePresetsLocally. A successful empty list therefore still clears the local
                    // table.
                    PresetModel presetsResponse = new Gson().fromJson(result.toString(), PresetModel.class);
                    if (presetsResponse.IsSuccess) {
                        ArrayList<UserPreset> list = presetsResponse.Data;
                        if (list != null) {
                            savePresetsLocally(list);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String description) {
                    isPresetSyncRunning = false;
                    if (retryOnFailure) {
                        syncUserPresets(false);
                    }
                }
            }, this::onPresetSyncFinished);
            request.send();
        }
    }

    /**
     * Given to the request as its final callback; the message is ignored and only the running flag
     * is cleared.
     */
    private void onPresetSyncFinished(String message) {
        isPresetSyncRunning = false;
    }

    /**
     * savePresetsLocally writes CurrentStatus 0, so any other value marks a preset as changed
     * locally. Gson output is parsed again into a JSONArray for the request body. Returns null
     * when nothing is pending or the JSON step fails.
     */
    private JSONArray getUnsyncedPresets() {
        try {
            List<UserPreset> presets = getUserPresetDao2().queryBuilder().where(UserPresetDao.Properties.CurrentStatus.notEq(0)).list();
            if (presets.size() > 0) {
                return new JSONArray(new Gson().toJson(presets));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the region endpoint for the device location. It keeps the parsed model in
     * deviceLocation and the country name in preferences under DeviceRegionInfo. A failure leaves
     * the previous deviceLocation as it was.
     */
    public void fetchRegionInfo() {
        new JsonRequest(getAppContext(), getString(R.string.getDeviceRegionInfo_url), new JsonRequest.JsonCallback() {
            @Override
            public void onSuccess2(JSONObject object) {
                // Assigned before the null check, so an answer without a country still replaces
                // the field.
                deviceLocation = new Gson().fromJson(object.toString(), LocationModel.class);
                if (deviceLocation != null && deviceLocation.countryName != null) {
                    saveStringPref("DeviceRegionInfo", deviceLocation.countryName);
                    // Goes through the Logger adapter installed in onCreate, which accepts no log
                    // calls, so nothing is printed.
                    Logger.e("Country::" + deviceLocation.countryName);
                }
            }

            @Override
            public void onFailure2() {

            }
        }, false).execute();
    }

    /**
     * Replaces the whole preset table with the given list. It deletes every row, sets each
     * preset's CurrentStatus to 0 so getUnsyncedPresets treats it as synced, and inserts all of
     * them in one transaction. The passed objects are changed in place. It then closes the shared
     * database and broadcasts SyncedUserPresets; any exception is printed and the broadcast is
     * skipped.
     */
    public void savePresetsLocally(ArrayList<UserPreset> presets) {
        try {
            UserPresetDao dao = getUserPresetDao2();
            dao.deleteAll();
            int size = presets.size();
            UserPreset[] presetArray = new UserPreset[size];
            for (int i = 0; i < size; i++) {
                presets.get(i).CurrentStatus = 0;
                presetArray[i] = presets.get(i);
            }
            dao.insertInTx(presetArray);
            dao.getDatabase().close();
            broadcastSyncedPresets();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local broadcast, so only receivers in this app's process that registered for
     * SyncedUserPresets get it.
     */
    private void broadcastSyncedPresets() {
        Intent intent = new Intent("SyncedUserPresets");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    
    /**
     * Sends NotifyAdapter with the chat message id under ChatDBID and the percent under
     * Media_Progress; onDownloadUpdate calls it when a chat media download changes state.
     */
    private void broadcastMediaProgress(String QBMessageId, int progress) {
        Intent intent = new Intent("NotifyAdapter").putExtra("ChatDBID", QBMessageId).putExtra("Media_Progress", progress);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Every path ends in checkForAppUpdate. When online and the server reports success, the
     * force-update flag and the latest version code are stored first, so the comparison uses fresh
     * values. On error or when offline, it compares against whatever was stored before.
     */
    public void checkAppVersion() {
        boolean isOnline = NetworkUtils.isOnlineOrShowDialog(getApplicationContext(), false);
        if(isOnline) {
            String syncUrl = getString(R.string.server_url) + getString(R.string.get_app_version_url);
            JSONObject postJson = ApiClient.getInstanceWithHeaders().deviceInfoJson();
            ServerRequest serverRequest = new ServerRequest(getApplicationContext(), syncUrl, postJson, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject result) {
                    AppUpdateModel appUpdateModel = new Gson().fromJson(result.toString(), AppUpdateModel.class);
                    if (appUpdateModel != null && appUpdateModel.IsSuccess) {
                        saveForceUpdate(appUpdateModel.Data.IsForceUpdateAvailable);
                        saveCurrentAppVersion(appUpdateModel.Data.Android);
                        checkForAppUpdate();
                    }
                }

                @Override
                public void onError(int errorCode, String description) {
                    checkForAppUpdate();
                }
            });
            
            serverRequest.send();
        } else {
            checkForAppUpdate();
        }
        
    }

    /**
     * Parses the stored version as an int and broadcasts UpdateAvailable when it is higher than
     * this build's versionCode. Example: stored "57" with 55 installed broadcasts, while 55 or
     * lower does nothing. An empty or non-numeric stored value makes parseInt throw, which is
     * printed, so no broadcast is sent.
     */
    private void checkForAppUpdate() {
        try {
            if (Integer.parseInt(getCurrentAppVersion()) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                Intent intent = new Intent("UpdateAvailable");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the server's version code as text and commits at once. getCurrentAppVersion returns
     * an empty string until the first successful check.
     */
    public void saveCurrentAppVersion(String versionCode) {
        getPreferencesEditor().putString("CurrentAppVersion", versionCode).commit();
    }

    private String getCurrentAppVersion() {
        return getPreferences().getString("CurrentAppVersion", "");
    }

    /**
     * Carries the Fetch status under FetchStatus, so receivers can tell which case in
     * onDownloadUpdate fired.
     */
    void broadcastDownloadComplete(int status) {
        Intent intent = new Intent("DownloadComplete");
        intent.putExtra("FetchStatus", status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * ShortcutBadger applies the count to the launcher icon where the launcher supports it;
     * clearAllUserData resets it to 0 through here.
     */
    public static void setBadgeCount(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }

    /**
     * Follows the same guard and single-retry pattern as syncUserPresets, but fixes the rows to
     * send before the request. sentStats is read once and serialised, and on success exactly those
     * entities are deleted. Stats that reach a final state while the request is in flight
     * therefore wait for the next sync. On success it also asks CategorySyncManager to refetch
     * media counts for every section.
     */
    public void syncMeditationLogs(boolean retryOnFailure) {
        String syncUrl = getString(R.string.server_url) + getString(R.string.sync_user_meditation_logs_url);

        final List<UserMeditationStats> sentStats = getUserMeditationStatsDao2().queryBuilder()
                .where(UserMeditationStatsDao.Properties.LogState.in(AppConstants.SessionEvent.end.getId(), AppConstants.SessionEvent.dontLog.getId(), AppConstants.SessionEvent.viewed.getId())).list();
        final JSONArray stats = getUnsyncedMeditationLogs(sentStats);
        if (stats != null &&
                !isMeditationSyncRunning && getUserLoginDetail().Data != null) {
            JSONObject postJson = ApiClient.getInstanceWithHeaders().meditationLogListJson(stats);
            isMeditationSyncRunning = true;

            ServerRequest request = new ServerRequest(getAppContext(), syncUrl, postJson, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject result) {
                    isMeditationSyncRunning = false;
                    // Deleting the loaded entities rather than running a new query removes only
                    // what was uploaded.
                    getUserMeditationStatsDao2().deleteInTx(sentStats);
                    CategorySyncManager.getInstance().fetchMediaCounts(AppConstants.NavigationSection.All.getId());
                }

                @Override
                public void onError(int errorCode, String description) {
                    isMeditationSyncRunning = false;
                    if (retryOnFailure) {
                        syncMeditationLogs(false);
                    }
                }
            }, this::onMeditationSyncFinished);
            request.send();
        }
    }

    /**
     * Final callback of the meditation request; the message is ignored and the running flag is
     * cleared.
     */
    private void onMeditationSyncFinished(String message) {
        isMeditationSyncRunning = false;
    }

    /**
     * Only stats in the end, dontLog or viewed states are uploaded; syncMeditationLogs reads them
     * once and hands them in. Stats still in progress stay local until they reach one of these
     * states. Returns null when there are none.
     */
    private JSONArray getUnsyncedMeditationLogs(List<UserMeditationStats> stats) {
        try {
            if (stats.size() > 0) {
                // Gson serialises the entities, and JSONArray parses them again so ApiClient can
                // embed them in the request object.
                return new JSONArray(new Gson().toJson(stats));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same three states as syncMeditationLogs, so only rows that were eligible for
     * upload are removed. The database is closed only when something was deleted.
     */
    private void deleteEndedMeditationStats(){
        UserMeditationStatsDao dao=getUserMeditationStatsDao2();
        QueryBuilder<UserMeditationStats> queryBuilder= dao.queryBuilder();
        List<UserMeditationStats> stats=queryBuilder.where(UserMeditationStatsDao.Properties.LogState.in(AppConstants.SessionEvent.end.getId(), AppConstants.SessionEvent.dontLog.getId(), AppConstants.SessionEvent.viewed.getId())).list();
        if(stats.size()>0) {
            for (int i = 0; i < stats.size(); i++) {
                // Rows are deleted one at a time rather than in one transaction, so a failure
                // partway leaves the earlier deletions in place.
                dao.delete(stats.get(i));
            }
            // Closing here makes the next DAO getter reopen the connection in getDaoSession.
            dao.getDatabase().close();
        }
    }

    /* Removes unfinished stats other than the given one */
    public void deleteUnfinishedStatsExcept(long statId) {
        // Loads every stat except the given id and filters in Java. A stat is deleted only when
        // its LogState is none of end, dontLog or viewed, the three states the sync uploads, so
        // finished stats waiting for upload are kept. An id with no matching row simply makes
        // every unfinished stat a candidate.
        List<UserMeditationStats> stats = getUserMeditationStatsDao2().queryBuilder().where(UserMeditationStatsDao.Properties.Id.notEq(statId)).list();
        if (stats != null && !stats.isEmpty()) {
            for (UserMeditationStats stat : stats) {
                if (stat.getLogState() != AppConstants.SessionEvent.end.getId()
                        && stat.getLogState() != AppConstants.SessionEvent.dontLog.getId()
                        && stat.getLogState() != AppConstants.SessionEvent.viewed.getId()) {
                    getUserMeditationStatsDao2().delete(stat);
                }
            }
        }
    }

    /**
     * Returns null when no row has the id; greenDAO's unique throws if more than one row matches.
     */
    public UserMeditationStats getMeditationStat(long statId) {
        QueryBuilder<UserMeditationStats> queryBuilder = getUserMeditationStatsDao2().queryBuilder();
        return (UserMeditationStats) queryBuilder.orderDesc(UserMeditationStatsDao.Properties.Id)
                .where(UserMeditationStatsDao.Properties.Id.eq(statId)).unique();
    }

    /**
     * Looks the row up first, so a missing id does nothing instead of passing null to delete.
     */
    public void deleteMeditationStat(long statId) {
        UserMeditationStats stat = getMeditationStat(statId);
        if (stat != null) {
            getUserMeditationStatsDao2().delete(stat);
        }
    }

    /**
     * Also sets the launcher badge from the login's unread count. Null, or a login without Data,
     * resets the badge to 0 and puts a null access token, which the commit below writes together
     * with USER_MAP. Storing a null string removes the key in SharedPreferences, so
     * getUserLoginDetail then returns null.
     */
    public void saveUserLogin(UserLoginDetail user) {
        if (user != null && user.Data != null) {
            ShortcutBadger.applyCount(getAppContext(), user.Data.NotificationUnReadCount);
        } else {
            ShortcutBadger.applyCount(getAppContext(), 0);
            saveAccessToken(null);
        }
        getPreferencesEditor().putString("USER_MAP", toJsonUserLogin(user)).commit();
    }

    /**
     * Returns null when no login is stored. The JSON is parsed again on every call, so
     * isUserLoggedIn parses it up to four times.
     */
    public UserLoginDetail getUserLoginDetail() {
        return parseUserLogin(getPreferences().getString("USER_MAP", null));
    }

    /**
     * The TypeToken gives Gson the exact target type; a missing value returns null without calling
     * Gson.
     */
    private static UserLoginDetail parseUserLogin(String json) {
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<UserLoginDetail>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Returns null for a null login, which saveUserLogin stores as a removed key.
     */
    private static String toJsonUserLogin(UserLoginDetail userLoginDetail) {
        if (userLoginDetail == null) {
            return null;
        }
        Type type = new TypeToken<UserLoginDetail>() {}.getType();
        return new Gson().toJson(userLoginDetail, type);
    }

    /**
     * Same pattern for the cached location model.
     */
    private static AllUserLocationModel parseAllUserLocation(String json) {
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<AllUserLocationModel>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Returns null for a null model; saveAllUserLocation never passes one.
     */
    private static String toJsonAllUserLocation(AllUserLocationModel model) {
        if (model == null) {
            return null;
        }
        Type type = new TypeToken<AllUserLocationModel>() {}.getType();
        return new Gson().toJson(model, type);
    }

    /**
     * True only when a stored login has Data with a non-empty UserId; a login saved without Data
     * counts as logged out.
     */
    public boolean isUserLoggedIn(){
        return getUserLoginDetail() != null && getUserLoginDetail().Data != null &&
                getUserLoginDetail().Data.UserId != null && !getUserLoginDetail().Data.UserId.isEmpty();
    }

    /**
     * Any non-zero CohortId counts. It needs a stored login with Data, because Data is read
     * without a check.
     */
    public boolean isCohortUser() {
        return getUserLoginDetail().Data.CohortId != 0;
    }

    /**
     * The put and the commit go through the same cached editor, so the two calls act as one save.
     * Null removes the key, which stops syncRestoreSubscription from sending again.
     */
    public void saveTransactionDetail(RestoreSubscriptionModel transactionModel) {
        getPreferencesEditor().putString("TransactionDetail", toJsonRestoreSubscription(transactionModel));
        getPreferencesEditor().commit();
    }

    /**
     * Null when no transaction is stored; syncRestoreSubscription uses that as its stop signal.
     */
    private RestoreSubscriptionModel getTransactionDetail() {
        return parseRestoreSubscription(getPreferences().getString("TransactionDetail", null));
    }

    /**
     * Stores the raw JSON list that getTabColors parses later. Null removes the key, as
     * clearAllUserData does.
     */
    public void saveTabColors(String typeColorList) {
        getPreferencesEditor().putString("TabColor", typeColorList);
        getPreferencesEditor().commit();
    }

    /**
     * Sets the first colour as a plain text colour, then a vertical gradient from y 0 to one
     * text-size height. CLAMP repeats the edge colours outside that band, so text below it shows
     * the last colour. LinearGradient throws IllegalArgumentException when colors has fewer than
     * two entries.
     */
    public static void applyGradientText(int[] colors, AppCompatTextView tvAboutMe){
        tvAboutMe.setTextColor(colors[0]);
        LinearGradient linearGradient = new LinearGradient(0, 0,0, tvAboutMe.getTextSize(),
                colors, null, Shader.TileMode.CLAMP);
        tvAboutMe.getPaint().setShader(linearGradient);
    }

    /**
     * Decrypts the stored value with the shared cipher; returns null when no token is stored.
     */
    public String getAccessToken() {
        String encryptedAccessToken = getPreferences().getString("AccessToken", null);
        if (encryptedAccessToken != null) {
            return getCipher().decrypt(encryptedAccessToken);
        } else {
            return null;
        }
    }

    /**
     * Returns commit's result, so the caller learns whether the write reached disk; other pending
     * edits on the shared editor are written with it.
     */
    public boolean saveStringPref(String key, String value){
        getPreferencesEditor().putString(key, value);
        return getPreferencesEditor().commit();
    }

    /**
     * Returns null when the key is missing.
     */
    public String getStringPref(String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * The colours are reversed into end, mid, start and drawn RIGHT_LEFT. The first colour sits at
     * the right edge, so startColor ends up on the left and endColor on the right.
     */
    public static GradientDrawable createGradientDrawable(int startColor, int midColor, int endColor) {
        int[] mColors =
                {endColor, midColor, startColor};
        GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mColors);
        mGradientDrawable.setCornerRadius(0f);
        return  mGradientDrawable;
    }

    /**
     * Draws a 3-pixel outline with a 100-pixel corner radius and no fill.
     */
    public static GradientDrawable createStrokeDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(3, color);
        gradientDrawable.setCornerRadius(100);
        return gradientDrawable;
    }

    /**
     * The corner radius comes from the dim_7 dimension resolved through appContext, so it scales
     * with screen density; strokeWidth is in pixels.
     */
    public static GradientDrawable createRoundedStrokeDrawable(int strokeColor, int strokeWidth, int fillColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(getAppContext().getResources().getDimension(R.dimen.dim_7));
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setColor(fillColor);
        return gradientDrawable;
    }

    /**
     * Alpha 0 makes it invisible, while the intrinsic size still takes up width by height pixels.
     */
    public static ShapeDrawable createTransparentDrawable(int width, int height) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setAlpha(0);
        return shapeDrawable;
    }

    /**
     * Builds the three layers a ProgressBar looks for. A strokeColor rectangle is the background,
     * the progress drawable is the secondary progress layer, and defaultDrawable is the primary
     * progress layer. Each clip layer is revealed from the start edge by its level, and the ids
     * bind the layers to the bar's slots.
     */
    public static LayerDrawable createProgressDrawable(int strokeColor, Drawable defaultDrawable,
                                                       Drawable progress){
        RectShape rectShape = new RectShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(strokeColor);

        ClipDrawable defaultClipDrawable = new ClipDrawable(defaultDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        ClipDrawable progressClipDrawable = new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { shapeDrawable,
                progressClipDrawable, defaultClipDrawable });

        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);

        return layerDrawable;
    }

    /**
     * Wrapping before tinting lets DrawableCompat apply the tint on older API levels as well.
     * Returns null when the resource cannot be loaded.
     */
    public static Drawable getTintedDrawable(int drawableResId, int colorResId) {
        Drawable drawable = AppCompatResources.getDrawable(appContext, drawableResId);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(appContext, colorResId));
        }
        return drawable;
    }

    /**
     * Scales each RGB channel by factor, keeps alpha and caps results at 255. Example: 0x80C040 at
     * 1.5 gives red 192, green 288 capped to 255, and blue 96.
     */
    public static int adjustColorBrightness(int color, float factor) {
        int alpha = Color.alpha(color);
        int red = Math.round(Color.red(color) * factor);
        int green = Math.round(Color.green(color) * factor);
        int blue = Math.round(Color.blue(color) * factor);
        return Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
    }

    /**
     * Runs on every resumed activity and keeps sending the stored purchase until the server
     * answers IsSuccess. Then the stored detail is cleared and later calls do nothing. It needs a
     * logged-in user with a non-empty UserId and a stored transaction. An error or a non-success
     * answer shows a toast and keeps the detail for the next resume.
     */
    private void syncRestoreSubscription() {
        // A stored login without Data is skipped.
        if (getUserLoginDetail() != null && getUserLoginDetail().Data != null && getUserLoginDetail().Data.UserId != null && !getUserLoginDetail().Data.UserId.isEmpty() && getTransactionDetail() != null) {
            String syncUrl = getString(R.string.server_url) + getString(R.string.add_restore_subscription_url);
            JSONObject postJson;
            try {
                postJson = new JSONObject(new Gson().toJson(getTransactionDetail()));
            } catch (JSONException e) {
                e.printStackTrace();
                postJson = null;
            }

            ServerRequest request = new ServerRequest(getAppContext(), syncUrl, postJson, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject result) {
                    // A null answer is ignored; the transaction stays stored, so the next resume
                    // tries again.
                    if (result == null) {
                        return;
                    }
                    try {
                        if (result.has("IsSuccess") && result.getBoolean("IsSuccess")) {
                            saveTransactionDetail(null);
                        } else {
                            showNormalToast(getAppContext(), result.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode, String description) {
                    showNormalToast(getAppContext(), description);
                }
            });
            request.send();
        }
    }

    /**
     * Loads the face from the app's fonts asset folder; createFromAsset throws when the file is
     * missing.
     */
    public static Typeface getBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
    }

    /**
     * Same loading as the bold face, from the regular font file.
     */
    public static Typeface getRegularTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    /**
     * Same loading as the bold face, from the semibold font file.
     */
    public static Typeface getSemiboldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
    }

    /**
     * Dates and times are formatted in the user's chosen locale. When both ends fall on the same
     * calendar day, the end date is left out, giving "D - 09:00 AM <to> 11:30 AM"; otherwise it
     * reads "D1 - 11:00 PM <to> D2 - 01:00 AM". The word between the two ends comes from msg_to.
     */
    public static String formatDateTimeRange(Context context, long startTime, long endTime) {
        SimpleDateFormat dateF = new SimpleDateFormat("dd/MM/yyyy", LocaleHelper.getLocale(context));
        SimpleDateFormat timeF = new SimpleDateFormat("hh:mm a", LocaleHelper.getLocale(context));
        String formattedStartDate = dateF.format(DateUtils.toDate(startTime));
        String formattedStartTime = timeF.format( DateUtils.toDate(startTime));
        String formattedEndDate = dateF.format(DateUtils.toDate(endTime));
        String formattedEndTime = timeF.format(DateUtils.toDate(endTime));
        String dateTimeRangeString;
        // Equality is tested on the formatted date strings, so two times on the same day in the
        // chosen format count as one date.
        if (formattedStartDate.equals(formattedEndDate)) {
            dateTimeRangeString = formattedStartDate + " - " + formattedStartTime + " " + context.getResources().getString(R.string.msg_to) + " " + formattedEndTime;
        } else {
            dateTimeRangeString = formattedStartDate + " - " + formattedStartTime + " " + context.getResources().getString(R.string.msg_to) + " " + formattedEndDate + " - " + formattedEndTime;
        }
        return dateTimeRangeString;
    }

    /**
     * Returns null when no transaction is stored.
     */
    private static RestoreSubscriptionModel parseRestoreSubscription(String json) {
        if (json == null) {
            return null;
        } else {
            Type updatedStringType = new TypeToken<RestoreSubscriptionModel>() {}.getType();
            Gson gson = new Gson();
            return gson.fromJson(json, updatedStringType);
        }
    }
    /**
     * Null input gives null, which saveTransactionDetail stores as a removed key.
     */
    private static String toJsonRestoreSubscription(RestoreSubscriptionModel userLoginDetail) {
        if (userLoginDetail == null) {
            return null;
        } else {
            Type updatedStringType = new TypeToken<RestoreSubscriptionModel>() {}.getType();
            Gson gson = new Gson();
            return gson.toJson(userLoginDetail, updatedStringType);
        }
    }

    /**
     * Builds a bottom-anchored, non-cancelable sheet from auto_play_media_dialog_layout showing
     * the program title, the media duration, a lock marker and a completion marker. Each button
     * cancels the dialog before calling the listener: auto play calls onPositive with
     * selectedMediaType, and cancel calls onNegative. A null or empty label hides its button. If
     * both labels are empty, the dialog can only be closed from code, since it is not cancelable.
     */
    public static void showAutoPlayDialog(Context context, String title, String autoPlayButtonText, String cancelButtonText, final int selectedMediaType, Programs program, MainMenu menu, int color, ProgramMedia programMedia, final DialogListener callback) {
        final Dialog dialogExit = new Dialog(context);
        dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExit.setCancelable(false);
        dialogExit.setContentView(R.layout.auto_play_media_dialog_layout);
        if (dialogExit.getWindow() != null) {
            dialogExit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogExit.getWindow().setGravity(Gravity.BOTTOM);
            dialogExit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        AppCompatTextView tvDialogTitle = (AppCompatTextView) dialogExit.findViewById(R.id.tv_dialog_title);
        Button btnCancel = (AppCompatButton) dialogExit.findViewById(R.id.btn_cancel);
        Button btnAutoPlay = (AppCompatButton) dialogExit.findViewById(R.id.btn_auto_play);
        TextView tv_title = (TextView) dialogExit.findViewById(R.id.tv_title);
        TextView tv_total = (TextView) dialogExit.findViewById(R.id.tv_total);
        ImageView iv_lock = (ImageView) dialogExit.findViewById(R.id.iv_lock);
        ImageView iv_done = (ImageView) dialogExit.findViewById(R.id.iv_done);

        HeapInternal.suppress_android_widget_TextView_setText(tvDialogTitle, title);
        HeapInternal.suppress_android_widget_TextView_setText(tv_title, program.getTitle());
        // formatDurationClock shows mm:ss, or hh:mm:ss once the duration reaches an hour.
        HeapInternal.suppress_android_widget_TextView_setText(tv_total, formatDurationClock(programMedia.getDuration(), false));
        // The duration line is hidden for media type 3 and for a zero duration.
        if(programMedia.getMediaTypeId() == 3 || programMedia.getDuration()==0){
            tv_total.setVisibility(View.GONE);
        }else {
            tv_total.setVisibility(View.VISIBLE);
        }
        iv_done.setColorFilter(color);
        if(programMedia.getTotalPlay()>0 && programMedia.getTotalPlay()>=program.getMinNoOfPlays()){
            iv_done.setVisibility(View.VISIBLE);
        }else{
            iv_done.setVisibility(View.VISIBLE);
            iv_done.setColorFilter(context.getResources().getColor(R.color.main_background));
        }
        // A locked program shows the lock marker; otherwise it is removed from layout.
        if(program.getIsLocked()){
            iv_lock.setVisibility(View.VISIBLE);
        }else{
            iv_lock.setVisibility(View.GONE);
        }
        // The button keeps its layout text only when this label is non-empty; otherwise it is
        // hidden.
        if(autoPlayButtonText !=null && !autoPlayButtonText.isEmpty()) {
            HeapInternal.suppress_android_widget_TextView_setText(btnAutoPlay, autoPlayButtonText);
        }else {
            btnAutoPlay.setVisibility(View.GONE);
        }
        if(cancelButtonText !=null && !cancelButtonText.isEmpty()) {
            HeapInternal.suppress_android_widget_TextView_setText(btnCancel, cancelButtonText);
        }else{
            btnCancel.setVisibility(View.GONE);
        }

        // Cancel goes through onTermsPositiveClick, which cancels the dialog and calls onNegative.
        btnCancel.setOnClickListener(v -> onTermsPositiveClick(dialogExit, callback, v));

        // Auto play cancels the dialog, then passes selectedMediaType to onPositive.
        btnAutoPlay.setOnClickListener(v -> onAutoPlayClick(dialogExit, callback, selectedMediaType, v));
        dialogExit.show();
    }

    /**
     * Builds the dialog with createTermsDialogWithView, keeps it in termsDialog for
     * dismissTermsDialog, and shows it. A null or empty message does nothing and leaves the
     * previous termsDialog in place.
     */
    public static void showTermsDialog(Context context, final DialogListener listener, String title, String message, String posBtnText, String negative, boolean isHtml, boolean isCancelable, int selectedMediaType, int gravity) {
        if (message !=null && !message.isEmpty()) {
            termsDialog = createTermsDialogWithView(context, listener, title, message, posBtnText, negative, isHtml, isCancelable, selectedMediaType, gravity);
            if (termsDialog !=null) {
                termsDialog.show();
            }
        }
    }

    /**
     * Three-button version of the terms dialog. The action row is shown only when isHtml is true.
     * With isHtml false the dialog has no buttons and closes only by back when isCancelable is
     * true, or from code. Each button with a non-empty label is shown. Disagree calls onNegative,
     * agree calls onPositive with selectedMediaType, and the third button calls onNeutral, each
     * after cancelling the dialog.
     */
    public static void showTermsDialogWithButtons(Context context, final ExtendedDialogListener listener, String title, String message, String posBtnText, String negativeBtnText, String naturalBtnText, boolean isHtml, boolean isCancelable, int selectedMediaType, int gravity) {
        if (message !=null && !message.isEmpty()) {
            final Dialog dialogExit = new Dialog(context);
            dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogExit.setCancelable(isCancelable);
            dialogExit.setContentView(R.layout.terms_conditions_layout);
            if (dialogExit.getWindow() != null) {
                dialogExit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogExit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialogExit.getWindow().setGravity(Gravity.BOTTOM);
            }
            HTMLTextView htmlTextView = (HTMLTextView) dialogExit.findViewById(R.id.tv_desc);
            AppCompatTextView tvTitle = (AppCompatTextView) dialogExit.findViewById(R.id.tv_title);
            Button btnNo = (AppCompatButton) dialogExit.findViewById(R.id.btn_disagree);
            Button btnYes = (AppCompatButton) dialogExit.findViewById(R.id.btn_agree);
            Button btnNatural = (AppCompatButton) dialogExit.findViewById(R.id.btn_natural);
            LinearLayout ll_action = (LinearLayout) dialogExit.findViewById(R.id.ll_action);

            HeapInternal.suppress_android_widget_TextView_setText(tvTitle, title);
            // setHtml renders the message as HTML whatever isHtml says; that flag only controls
            // the button row.
            htmlTextView.setHtml(message);
            htmlTextView.setGravity(gravity);
            if (isHtml) {
                ll_action.setVisibility(View.VISIBLE);
                if(posBtnText !=null && !posBtnText.isEmpty()) {
                    HeapInternal.suppress_android_widget_TextView_setText(btnYes, posBtnText);
                }else {
                    btnYes.setVisibility(View.GONE);
                }
                if(negativeBtnText !=null && !negativeBtnText.isEmpty()) {
                    HeapInternal.suppress_android_widget_TextView_setText(btnNo, negativeBtnText);
                }else{
                    btnNo.setVisibility(View.GONE);
                }
                if(naturalBtnText !=null && !naturalBtnText.isEmpty()){
                    HeapInternal.suppress_android_widget_TextView_setText(btnNatural, naturalBtnText);
                }else{
                    btnNatural.setVisibility(View.GONE);
                }
            } else {
                ll_action.setVisibility(View.GONE);

            }

            // All three handlers call the listener without a null check, so this builder needs a
            // non-null listener.
            btnNo.setOnClickListener(v -> onPrimaryClick(dialogExit, listener, v));

            btnYes.setOnClickListener(v -> onSecondaryClick(dialogExit, listener, selectedMediaType, v));

            btnNatural.setOnClickListener(v -> onTertiaryClick(dialogExit, listener, v));
            dialogExit.show();
        }
    }

    /**
     * Same layout and button rules as createTermsDialogWithView, but with the library HtmlTextView
     * and no tap area. It returns the dialog unshown, so the caller decides when to show it, or
     * null for an empty message.
     */
    public static Dialog createTermsDialog(Context context, final DialogListener listener, String title, String message, String posBtnText, String negative, boolean isHtml, boolean isCancelable, int selectedMediaType, int gravity) {
        if (message !=null && !message.isEmpty()) {
            final Dialog dialogExit = new Dialog(context);
            dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogExit.setCancelable(isCancelable);
            dialogExit.setContentView(R.layout.terms_conditions_layout);
            if (dialogExit.getWindow() != null) {
                dialogExit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogExit.getWindow().setGravity(Gravity.BOTTOM);
                dialogExit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            HtmlTextView htmlTextView = (HtmlTextView) dialogExit.findViewById(R.id.tv_desc);
            AppCompatTextView tvTitle = (AppCompatTextView) dialogExit.findViewById(R.id.tv_title);
            Button btnNo = (AppCompatButton) dialogExit.findViewById(R.id.btn_disagree);
            Button btnYes = (AppCompatButton) dialogExit.findViewById(R.id.btn_agree);
            LinearLayout ll_action = (LinearLayout) dialogExit.findViewById(R.id.ll_action);

            HeapInternal.suppress_android_widget_TextView_setText(tvTitle, title);
            htmlTextView.setHtml(message);
            htmlTextView.setGravity(gravity);
            if (isHtml) {
                ll_action.setVisibility(View.VISIBLE);
                if(posBtnText !=null && !posBtnText.isEmpty()) {
                    HeapInternal.suppress_android_widget_TextView_setText(btnYes, posBtnText);
                }else {
                    btnYes.setVisibility(View.GONE);

                }
                if(negative !=null && !negative.isEmpty()) {
                    HeapInternal.suppress_android_widget_TextView_setText(btnNo, negative);
                }else {
                    btnNo.setVisibility(View.GONE);

                }
            } else {
                ll_action.setVisibility(View.GONE);

            }
            // These handlers call the listener directly, so a null listener throws on click here,
            // unlike createTermsDialogWithView.
            btnNo.setOnClickListener(v -> onTermsDisagreeClick(dialogExit, listener, v));
            btnYes.setOnClickListener(v -> onTermsAgreeClick(dialogExit, listener, selectedMediaType, v));
            return dialogExit;
        }
        return null;
    }

    /**
     * Adds vw_click, an area that cancels the dialog on tap when isCancelable is true. It is shown
     * in portrait and hidden in landscape, so in landscape only the buttons, back or code close
     * the dialog. Listener may be null here, because the click handlers check it.
     */
    public static Dialog createTermsDialogWithView(Context context, final DialogListener listener, String title, String message, String posBtnText, String negative, boolean isHtml, boolean isCancelable, int selectedMediaType, int gravity) {
        if (message !=null && !message.isEmpty()) {
            final Dialog dialogExit = new Dialog(context);
            dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogExit.setCancelable(isCancelable);
            dialogExit.setContentView(R.layout.terms_conditions_layout);
            if (dialogExit.getWindow() != null) {
                dialogExit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogExit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialogExit.getWindow().setGravity(Gravity.BOTTOM);
            }
            HTMLTextView htmlTextView = (HTMLTextView) dialogExit.findViewById(R.id.tv_desc);
            AppCompatTextView tvTitle = (AppCompatTextView) dialogExit.findViewById(R.id.tv_title);
            Button btnNo = (AppCompatButton) dialogExit.findViewById(R.id.btn_disagree);
            Button btnYes = (AppCompatButton) dialogExit.findViewById(R.id.btn_agree);
            LinearLayout ll_action = (LinearLayout) dialogExit.findViewById(R.id.ll_action);
            View vw_click = (View) dialogExit.findViewById(R.id.vw_click);
            // Visible by default, so an undefined orientation keeps the tap area.
            vw_click.setVisibility(View.VISIBLE);
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape
                vw_click.setVisibility(View.GONE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait orientation
                vw_click.setVisibility(View.VISIBLE);
            }

            HeapInternal.suppress_android_widget_TextView_setText(tvTitle, title);
            htmlTextView.setHtml(message);
            htmlTextView.setGravity(gravity);
            // Without isHtml the whole button row is hidden, so only vw_click, back or code can
            // close the dialog.
            if (isHtml) {
                ll_action.setVisibility(View.VISIBLE);
                if(posBtnText !=null && !posBtnText.isEmpty()) {
                    HeapInternal.suppress_android_widget_TextView_setText(btnYes, posBtnText);
                }else {
                    btnYes.setVisibility(View.GONE);

                }
                if(negative !=null && !negative.isEmpty()) {
                    HeapInternal.suppress_android_widget_TextView_setText(btnNo, negative);
                }else {
                    btnNo.setVisibility(View.GONE);

                }
            } else {
                ll_action.setVisibility(View.GONE);

            }
            btnNo.setOnClickListener(v -> onDialogNegativeClick(dialogExit, listener, v));
            btnYes.setOnClickListener(v -> onDialogPositiveClick(dialogExit, listener, selectedMediaType, v));
            // isCancelable is captured here, so a tap closes the dialog only when the dialog was
            // built as cancelable.
            vw_click.setOnClickListener(v -> onViewClick(isCancelable, dialogExit, v));
            return dialogExit;
        }
        return null;
    }

    /**
     * Each click handler records the click through HeapInternal, then cancels the dialog before
     * calling the listener, so the listener runs after the dialog was dismissed. This one reports
     * onNegative and is wired to the auto play dialog's cancel button.
     */
    private static void onTermsPositiveClick(Dialog dialog, DialogListener listener, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        listener.onNegative();
    }

    /**
     * Passes the captured selectedMediaType to onPositive after cancelling.
     */
    private static void onAutoPlayClick(Dialog dialog, DialogListener listener, int selectedMediaType, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        listener.onPositive(selectedMediaType);
    }

    /**
     * Disagree button of createTermsDialog; calls onNegative without checking for a null listener.
     */
    private static void onTermsDisagreeClick(Dialog dialog, DialogListener listener, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        listener.onNegative();
    }

    /**
     * Agree button of createTermsDialog; passes selectedMediaType on to onPositive.
     */
    private static void onTermsAgreeClick(Dialog dialog, DialogListener listener, int selectedMediaType, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        listener.onPositive(selectedMediaType);
    }

    /**
     * The null check lets createTermsDialogWithView be used without a listener.
     */
    private static void onDialogNegativeClick(Dialog dialog, DialogListener listener, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        if (listener != null) {
            listener.onNegative();
        }
    }

    /**
     * Same null-tolerant pattern for the agree button.
     */
    private static void onDialogPositiveClick(Dialog dialog, DialogListener listener, int selectedMediaType, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        if (listener != null) {
            listener.onPositive(selectedMediaType);
        }
    }

    /**
     * A backdrop tap closes only a cancelable dialog and calls no listener, so neither onPositive
     * nor onNegative fires.
     */
    private static void onViewClick(boolean isCancelable, Dialog dialog, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        if (isCancelable) {
            dialog.cancel();
        }
    }

    /**
     * Disagree button of the three-button dialog; calls onNegative.
     */
    private static void onPrimaryClick(Dialog dialog, ExtendedDialogListener listener, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        listener.onNegative();
    }

    /**
     * Agree button of the three-button dialog; calls onPositive with selectedMediaType.
     */
    private static void onSecondaryClick(Dialog dialog, ExtendedDialogListener listener, int selectedMediaType, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        listener.onPositive(selectedMediaType);
    }

    /**
     * Third button of the three-button dialog; calls onNeutral.
     */
    private static void onTertiaryClick(Dialog dialog, ExtendedDialogListener listener, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        listener.onNeutral();
    }

    /**
     * Closes only the dialog from the latest showTermsDialog; dialogs from the other builders are
     * not tracked here.
     */
    public static void dismissTermsDialog(){
        if(termsDialog != null && termsDialog.isShowing()){
            termsDialog.dismiss();
        }
    }

    /**
     * Creates and shows a new loader for the given activity unless one is already showing.
     */
    private void showLoader(Activity activity) {

        if (loaderDialog == null || !loaderDialog.isShowing()) {
            // The new loader replaces the field, so dismissLoader only closes the latest one.
            loaderDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(activity);
            loaderDialog.show();
        }
    }

    /**
     * Does nothing when no loader exists or it is already hidden.
     */
    void dismissLoader(){
        if(loaderDialog != null && loaderDialog.isShowing()){
            loaderDialog.dismiss();
        }
    }

    /**
     * Keeps the part of the URL's last path segment before its first dot as the id, so
     * ".../12345.mp4" gives "12345". It shows the loader, cancels any Fetch entry for this
     * download, and after 2000 ms asks for a fresh download URL. A segment without a dot makes
     * substring throw, which retryDownload catches.
     */
    private void startVimeoDownload(Activity activity, Downloads download) {
        Uri uri = Uri.parse(download.getRemoteURL());
        String pathSegment = uri.getLastPathSegment();

        final String vimeoId = pathSegment.substring(0, pathSegment.indexOf("."));
        showLoader(activity);

        cancelFetchDownload(download);

        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(() -> fetchVimeoDownloadUrl(activity, vimeoId, download), 2000);
    }

    /**
     * The id fills the placeholder of the get_vimeo_download_url string; the answer is handled by
     * DownloadCallback, which gets this application and the download.
     */
    private void fetchVimeoDownloadUrl(Activity activity, String vimeoId, Downloads download) {
        new JsonRequest(activity, getString(R.string.get_vimeo_download_url, vimeoId),
                new DownloadCallback(this, download), false).execute();
    }

    /**
     * Closes the loader on success and on failure alike.
     */
    private class VimeoDownloadCallback implements JsonRequest.JsonCallback {
        private final Downloads download;

        VimeoDownloadCallback(Downloads download) {
            this.download = download;
        }

        @Override
        public void onSuccess2(JSONObject object) {
            dismissLoader();
        }

        @Override
        public void onFailure2() {
            dismissLoader();
        }
    }

    /**
     * Turns comments off in the stored login at once, before the dialog appears. It then shows a
     * non-cancelable alert whose only button is OK, because the empty negative label hides the
     * other one. OK restarts the app at AppConfigurationActivity in a new, cleared task with the
     * AW_Syn extra. It needs a stored login with Data.
     */
    public void showDisabledCommentDialog(String message, Context context) {
        UserLoginDetail user = getUserLoginDetail();
        user.Data.IsCommentEnable = false;
        saveUserLogin(user);
        showTermsDialog(context, new DialogListener() {
            @Override
            public void onPositive(int selectedMediaType) {
                Intent intent = new Intent(context, AppConfigurationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("AW_Syn", "");
                startActivity(intent);
            }

            @Override
            public void onNegative() {

            }
        }, context.getString(R.string.alert), message, context.getString(R.string.text_ok), "", true, false, 0, Gravity.CENTER);
    }

    /**
     * Both buttons finish the activity. Only OK also turns comments off in the stored login. The
     * dialog is built with the given activity.
     */
    public void showLogoutDialog(Activity activity, String message) {
        // The negative label is null, so the disagree button is hidden. With the dialog not
        // cancelable, OK is the only control that closes it.
        showTermsDialog(activity, new DialogListener() {
            @Override
            public void onPositive(int selectedMediaType) {
                UserLoginDetail user = getUserLoginDetail();
                user.Data.IsCommentEnable = false;
                saveUserLogin(user);
                activity.finish();
            }

            @Override
            public void onNegative() {
                activity.finish();
            }
        }, getString(R.string.alert), message, getString(R.string.text_ok), null, true, false, 0, Gravity.CENTER);
    }

    /**
     * The email fills the message text and is reused when resend is tapped; "no thanks" only
     * closes the dialog.
     */
    public void showEmailNotVerifiedDialog(Context context, String email, String unused) {
        showTermsDialog(context, new DialogListener() {
            @Override
            public void onPositive(int selectedMediaType) {
                resendVerificationMail(context, email);
            }

            @Override
            public void onNegative() {
            }
        }, context.getString(R.string.title_alert), context.getString(R.string.text_not_verified_email_msg, email),
                context.getString(R.string.text_resend_mail), context.getString(R.string.text_no_thanks), true, false, 0, Gravity.CENTER);
    }

    /**
     * The answer is parsed as a UserLoginDetail only to read its Message for a toast; errors show
     * the description instead.
     */
    public void resendVerificationMail(Context context, String email) {
        String url = context.getString(R.string.server_url) + context.getString(R.string.resend_verification_mail_url);
        JSONObject postJson = ApiClient.getInstanceWithHeaders().resendVerificationJson(email);
        new ServerRequest(context, url, postJson, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                UserLoginDetail user = new Gson().fromJson(result.toString(), UserLoginDetail.class);
                if (user != null) {
                    showNormalToast(context, user.Message);
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                showNormalToast(context, description);
            }
        }).send();
    }

    /**
     * With a force update pending it goes through openUpdateScreen, which also closes the calling
     * task's activities; otherwise it only starts UpdateAppActivity on top.
     */
    public void showAppUpdate(Context context) {
        if (isForceUpdateRequired()) {
            openUpdateScreen(context);
            return;
        }
        context.startActivity(new Intent(context, UpdateAppActivity.class));
    }

    /**
     * The context must be an Activity, since it is cast for finishAffinity. An application context
     * throws ClassCastException after the update screen has already been started.
     */
    public void openUpdateScreen(Context context) {
        context.startActivity(new Intent(context, UpdateAppActivity.class));
        ((Activity) context).finishAffinity();
    }

    /**
     * Cached FAQ model stored as JSON under FAQ; null when never saved.
     */
    public FAQsModel getFaqs() {
        String json = getPreferences().getString("FAQ", null);
        if (json == null) {
            return null;
        } else {
            Type updatedStringType = new TypeToken<FAQsModel>() {}.getType();
            Gson gson = new Gson();
            return gson.fromJson(json, updatedStringType);
        }
    }

    /**
     * Null removes the cached copy.
     */
    public void saveFaqs(FAQsModel faqsModel) {
        if (faqsModel == null) {
            getPreferencesEditor().putString("FAQ", null);
            getPreferencesEditor().commit();
        } else {
            Type type = new TypeToken<FAQsModel>() {}.getType();
            Gson gson = new Gson();
            getPreferencesEditor().putString("FAQ", gson.toJson(faqsModel, type));
            getPreferencesEditor().commit();
        }
    }

    /**
     * Separate from the CurrentAppVersion key used by the update check; defaults to an empty
     * string.
     */
    public String getAppVersion() {
        return getPreferences().getString("AppVersion", "");
    }

    public void saveAppVersion(String appVersion) {
        getPreferencesEditor().putString("AppVersion", appVersion);
        getPreferencesEditor().commit();
    }

    /**
     * Null until saveDeviceToken stores a value.
     */
    public String getDeviceToken() {
        return getPreferences().getString("DeviceToken", null);
    }

    public void saveDeviceToken(String deviceToken) {
        getPreferencesEditor().putString("DeviceToken", deviceToken);
        getPreferencesEditor().commit();
    }

    /**
     * Committed through the shared editor.
     */
    public void saveLanguageId(int languageId) {
        getPreferencesEditor().putInt("LanguageId", languageId).commit();
    }

    /**
     * Null when nothing was cached.
     */
    public AllUserLocationModel getAllUserLocation() {
        String json = getPreferences().getString("AllUserLocationData", null);
        return parseAllUserLocation(json);
    }

    /**
     * A null model or one without Data is ignored, so this method never clears the cached
     * locations.
     */
    public void saveAllUserLocation(AllUserLocationModel model) {
        if (model != null && model.Data != null) {
            getPreferencesEditor().putString("AllUserLocationData", toJsonAllUserLocation(model));
            getPreferencesEditor().commit();
        }
    }

    /**
     * Defaults to off; clearAllUserData writes it back to false.
     */
    public boolean isReminderOn() {
        return getPreferences().getBoolean("isReminderOn", false);
    }

    public void saveReminderOn(boolean isReminderOn) {
        getPreferencesEditor().putBoolean("isReminderOn", isReminderOn);
        getPreferencesEditor().commit();
    }

    /**
     * Defaults to false until saveAppTourVisited stores true.
     */
    public boolean isAppTourVisited() {
        return getPreferences().getBoolean("isAppTourVisited", false);
    }

    public void saveAppTourVisited(boolean isVisited) {
        getPreferencesEditor().putBoolean("isAppTourVisited", isVisited);
        getPreferencesEditor().commit();
    }

    /**
     * Cached reminder model; null when none is saved.
     */
    public ReminderModel getReminder() {
        String json = getPreferences().getString("ReminderDetail", null);
        if (json == null) {
            return null;
        } else {
            Type updatedStringType = new TypeToken<ReminderModel>() {}.getType();
            Gson gson = new Gson();
            return gson.fromJson(json, updatedStringType);
        }
    }

    /**
     * Null removes the key, as clearAllUserData does.
     */
    public void saveReminder(ReminderModel reminderModel) {
        if (reminderModel == null) {
            getPreferencesEditor().putString("ReminderDetail", null);
            getPreferencesEditor().commit();
        } else {
            Type type = new TypeToken<ReminderModel>() {}.getType();
            Gson gson = new Gson();
            String prefsUserLogin = gson.toJson(reminderModel, type);
            getPreferencesEditor().putString("ReminderDetail", prefsUserLogin);
            getPreferencesEditor().commit();
        }
    }

    /**
     * Timer settings reuse the UserPreset entity as a plain JSON value in preferences, apart from
     * the preset table.
     */
    public UserPreset getTimerSettings() {
        String json = getPreferences().getString("TimerSettings", null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<UserPreset>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Null removes the stored settings.
     */
    public void saveTimerSettings(UserPreset timerModel) {
        if (timerModel == null) {
            getPreferencesEditor().putString("TimerSettings", null);
            getPreferencesEditor().commit();
        } else {
            Type type = new TypeToken<UserPreset>() {}.getType();
            Gson gson = new Gson();
            String prefsUserLogin = gson.toJson(timerModel, type);
            getPreferencesEditor().putString("TimerSettings", prefsUserLogin);
            getPreferencesEditor().commit();
        }
    }

    public void saveMeditationFilter(int meditationFilterId) {
        getPreferencesEditor().putInt("meditationFilterId", meditationFilterId);
        getPreferencesEditor().commit();
    }

    /**
     * Defaults to the week filter, which clearAllUserData also writes back.
     */
    public int getMeditationFilter() {
        return getPreferences().getInt("meditationFilterId", AppConstants.TimeFilter.WEEK.getId());
    }

    /**
     * Created lazily and reused for the life of the process. Puts from any method accumulate on it
     * until some method commits, so the put in saveAccessToken is written by the next commit
     * anywhere in the class.
     */
    public SharedPreferences.Editor getPreferencesEditor() {
        if (preferencesEditor == null) {
            preferencesEditor = getPreferences().edit();
        }
        return preferencesEditor;
    }

    /**
     * Opened once in private mode and cached.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = getSharedPreferences("secrets", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Only puts the value; it reaches disk with the next commit on the shared editor.
     * getAccessToken decrypts what is stored here, so the value passed is expected in the cipher's
     * encrypted form.
     */
    public void saveAccessToken(String accessToken) {
        getPreferencesEditor().putString("AccessToken", accessToken);
    }

    /**
     * Read by isForceUpdateRequired together with the stored version code.
     */
    public void saveForceUpdate(boolean isForceUpdateAvailable) {
        getPreferencesEditor().putBoolean("ForceUpdate", isForceUpdateAvailable).commit();
    }

    public void saveBoolPref(String key, boolean value) {
        getPreferencesEditor().putBoolean(key, value);
        getPreferencesEditor().commit();
    }

    public boolean getBoolPref(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * Returns commit's result, like saveStringPref.
     */
    public boolean saveIntPref(String key, int value) {
        getPreferencesEditor().putInt(key, value);
        return getPreferencesEditor().commit();
    }

    /* Set once the network is up, so view counts and likes are sent to the server again */
    public void setSyncViewCount(boolean isSyncViewCount) {
        this.isSyncViewCount = isSyncViewCount;
    }

    public void setSyncLikeDislike(boolean isSyncLikeDislike) {
        this.isSyncLikeDislike = isSyncLikeDislike;
    }

    /**
     * Reflects only the view-count flag.
     */
    public boolean isSyncEnabled() {
        return isSyncViewCount;
    }

    /**
     * Each DAO getter builds a new session through getDaoSession, which also reopens a closed
     * connection. Calling a getter several times in one method therefore builds several sessions.
     */
    public ProgramsDao getProgramsDao2() {
        return getDaoSession().getProgramsDao();
    }

    public CheckInLeaderboardDao getCheckInLeaderboardDao() {
        return getDaoSession().getCheckInLeaderBoardDao();
    }

    public CategoriesDao getCategoriesDao2() {
        return getDaoSession().getCategoriesDao();
    }

    public ChatMediaDao getChatMediaDao2() {
        return getDaoSession().getChatMediaDao();
    }

    public UserMeditationStatsDao getUserMeditationStatsDao2() {
        return getDaoSession().getUserMeditationStatsDao();
    }

    public ProgramMediaDao getProgramMediaDao2() {
        return getDaoSession().getProgramMediaDao();
    }

    public ReminderInstructionTypeDao getReminderInstructionTypeDao2() {
        return getDaoSession().getReminderInstructionTypeDao();
    }

    public TimerConfigurationDao getTimerConfigurationDao2() {
        return getDaoSession().getTimerConfigurationDao();
    }

    public CheckInConfigurationDao getCheckInConfigurationDao2() {
        return getDaoSession().getCheckInConfigurationDao();
    }

    public CheckInDetailsDao getCheckInDetailsDao2() {
        return getDaoSession().getCheckInDetailsDao();
    }

    public JourneyDao getJourneyDao2() {
        return getDaoSession().getJourneyDao();
    }

    public JourneyLevelDao getJourneyLevelDao2() {
        return getDaoSession().getJourneyLevelDao();
    }

    public JourneyLevelCategoryDao getJourneyLevelCategoryDao2() {
        return getDaoSession().getJourneyLevelCategoryDao();
    }

    public JourneyLevelProgramsDao getJourneyLevelProgramsDao2() {
        return getDaoSession().getJourneyLevelProgramsDao();
    }

    public BackgroundSoundCategoriesDao getBackgroundSoundCategoriesDao2() {
        return getDaoSession().getBackgroundSoundCategoriesDao();
    }

    public CategoriesTagDetailsDao getCategoriesTagDetailsDao2() {
        return getDaoSession().getCategoriesTagDetailsDao();
    }

    public LinkedContentDao getLinkedContentDao2() {
        return getDaoSession().getLinkedContentDao();
    }

    public MeditationHoursDao getMeditationHoursDao2() {
        return getDaoSession().getMeditationHoursDao();
    }

    /**
     * Returns commit's result.
     */
    public boolean saveLongPref(String key, long value) {
        getPreferencesEditor().putLong(key, value);
        return getPreferencesEditor().commit();
    }

    /**
     * Returns defaultValue when the key is missing.
     */
    public long getLongPrefDefault(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    private int getIntPref(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * Returns -1 for a missing key, so callers can tell "absent" from 0.
     */
    public int getIntPrefDefault(String key) {
        return getIntPref(key, -1);
    }

    /**
     * Returns -1 for a missing key.
     */
    public long getLongPref(String key) {
        return getLongPrefDefault(key, -1);
    }

    public DownloadsDao getDownloadsDao2() {
        return getDaoSession().getDownloadsDao();
    }

    public UserDownloadsDao getUserDownloadsDao2() {
        return getDaoSession().getUserDownloadsDao();
    }

    /**
     * Returns the same kind of DAO as getUserDownloadsDao2, each time from a new session.
     */
    public UserDownloadsDao getUserDownloadsDaoInstance() {
        return getDaoSession().getUserDownloadsDao();
    }

    /**
     * Finds the finished download for this tab, media and voice that a UserDownloads link with
     * ExtraField1 equal to qbMessageId points to. unique() returns null when nothing matches and
     * throws when several rows do.
     */
    public Downloads getDownloadByPath(int programMediaId, String path, String qbMessageId, int tabType, boolean isMediaFemaleVoice) {

        QueryBuilder<Downloads> queryBuilder = getDownloadsDao2().queryBuilder()
                .orderDesc(DownloadsDao.Properties.DownloadId)
                .where(DownloadsDao.Properties.TabType.eq(tabType),
                        DownloadsDao.Properties.ProgramMediaId.in(programMediaId),
                        DownloadsDao.Properties.IsDownloaded.eq(Boolean.TRUE), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(isMediaFemaleVoice));

        queryBuilder.join(UserDownloads.class, UserDownloadsDao.Properties.DownloadId)
                .where(UserDownloadsDao.Properties.ExtraField1.in(qbMessageId));
        Downloads load = (Downloads) queryBuilder.unique();
        return load;
    }

    /**
     * Unlike getDownloadByPath it ignores IsDownloaded and user links, so it also finds downloads
     * still in progress.
     */
    public Downloads getDownloadById(int programMediaId, String path, int tabType, boolean isMediaFemaleVoice) {

        QueryBuilder<Downloads> queryBuilder = getDownloadsDao2().queryBuilder()
                .orderDesc(DownloadsDao.Properties.DownloadId)
                .where(DownloadsDao.Properties.TabType.eq(tabType),
                        DownloadsDao.Properties.ProgramMediaId.in(programMediaId), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(isMediaFemaleVoice));

        Downloads load = (Downloads) queryBuilder.unique();
        return load;
    }

    /**
     * Returns the builder without running it, so a caller can narrow it with filterByUserDownload.
     */
    public QueryBuilder<Downloads> getDownloadQuery(int programMediaId, String path, int tabType, boolean isMediaFemaleVoice) {
        return getDownloadsDao2().queryBuilder().orderDesc(DownloadsDao.Properties.DownloadId)
                .where(DownloadsDao.Properties.TabType.eq(tabType), DownloadsDao.Properties.ProgramMediaId.in(programMediaId),
                        DownloadsDao.Properties.IsMediaInFemaleVoice.eq(isMediaFemaleVoice));
    }

    /**
     * Adds the join to the passed builder itself, so the builder keeps this filter if it is used
     * again afterwards.
     */
    public Downloads filterByUserDownload(QueryBuilder queryBuilder, String key) {
        queryBuilder.join(UserDownloads.class, UserDownloadsDao.Properties.DownloadId)
                .where(UserDownloadsDao.Properties.ExtraField1.in(key));
        return (Downloads) queryBuilder.unique();
    }

    /**
     * Maps a Fetch id back to its Downloads row; any failure, including several matches, gives
     * null.
     */
    private Downloads getDownloadByMediaId(long downloadingMediaId) {
        try {
            return (Downloads) getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.DownloadingMediaID.in(downloadingMediaId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a path under the internal files directory. Example: id 12, female voice and a URL
     * ending in talk.mp3 give "<files>/downloads/ProgramMediaId12_Female_talk.mp3". Putting the
     * voice in the name keeps both voice variants of one media apart. The Uri step returns the
     * text unchanged.
     */
    public String getDownloadFilePath(String remoteUrl, int programMediaId, boolean isMediaFemaleVoice) {
        String lastPathSegment = Uri.parse(remoteUrl).getLastPathSegment();
        File filesDir = getAppContext().getFilesDir();
        return String.valueOf(Uri.parse(filesDir + "/downloads/" + "ProgramMediaId" + String.valueOf(programMediaId)
                + "_" + (isMediaFemaleVoice ? "Female" : "Male") + "_" + lastPathSegment));
    }

    /**
     * Ordered by OrderNo; any error gives null.
     */
    public ArrayList<Journey> getJourneys() {
        try {
            return (ArrayList<Journey>) getJourneyDao2().queryBuilder().orderAsc(JourneyDao.Properties.OrderNo).list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Filters ProgramMediaId by the programId argument together with the timer type.
     */
    public List<ProgramMedia> getProgramMedia(int programId, int timerTypeId) {
        return getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramMediaId.eq(programId), ProgramMediaDao.Properties.ProgramTimerTypeId.eq(timerTypeId)).list();
    }

    public ProgramMedia getProgramMediaById(int programId) {
        try {
            return (ProgramMedia) getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramMediaId.eq(programId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * weekNo 0 returns the whole category in display order. Otherwise the DAO's getPrograms picks
     * ids for that week and day, and the rows are loaded with no ordering applied.
     */
    public List<Programs> getPrograms2(int categoryId, int weekNo, int dayNo) {
        List<Programs> list;
        if (weekNo == 0) {
            list = getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.CategoryId.eq(categoryId)).orderAsc(ProgramsDao.Properties.DisplayOrderNo).list();
        } else {
            List<Integer> programIds = getProgramsDao2().getPrograms(categoryId, weekNo, dayNo);
            list = getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.in(programIds)).list();
        }


        return list;
    }

    /**
     * Loads the ids from the DAO's getLikedPrograms, then the rows, with no ordering applied.
     */
    public List<Programs> getLikedPrograms2(int categoryId, int weekNo) {

        List<Integer> programIds = getProgramsDao2().getLikedPrograms(categoryId, weekNo);
        List<Programs> list = getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.in(programIds)).list();


        return list;
    }


    /**
     * Tries the market: scheme first, and falls back to the store's web page when no app handles
     * it. NEW_TASK lets a non-activity context start either intent.
     */
    public void openStoreListing(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Ids 2 and 4 both map to Meditate; unknown ids map to All.
     */
    public AppConstants.NavigationSection getMenuType(int menuTypeId) {

        switch (menuTypeId) {
            case 1:
                return AppConstants.NavigationSection.Learn;
            case 2:
                return AppConstants.NavigationSection.Meditate;
            case 3:
                return AppConstants.NavigationSection.Neurosync;
            case 4:
                return AppConstants.NavigationSection.Meditate;
            case 5:
                return AppConstants.NavigationSection.Dashboard;
        }
        return AppConstants.NavigationSection.All;
    }

    /**
     * Defaults to language 1 until saveLanguageId stores another value.
     */
    public int getLanguageId() {

        return getPreferences().getInt("LanguageId", 1);
    }

    public UserPresetDao getUserPresetDao2() {
        return getDaoSession().getUserPresetDao();
    }

    /**
     * Null while Fetch is not initialised, which callers treat as no downloads.
     */
    private List<DownloadStatusEntry> getFetchDownloads() {
        List<DownloadStatusEntry> downloads = null;
        if (fetchManager != null) {
            downloads = fetchManager.get();
        }
        return downloads;
    }

    /**
     * Creates the manager only once. This application receives its updates through
     * onDownloadUpdate, and the limit of 1 runs downloads one after another.
     */
    public void initFetch() {
        if (fetchManager == null) {
            fetchManager = Fetch.newInstance(getAppContext());
            fetchManager.addFetchListener(this);
            fetchManager.setConcurrentDownloadsLimit(1);
        }
    }

    /**
     * Returns Fetch's id for the request. onDownloadUpdate later matches rows whose
     * DownloadingMediaID equals the id Fetch reports.
     */
    public long enqueueDownload(DownloadKey request) {
        if (fetchManager == null) {
            initFetch();
        }
        return fetchManager.enqueue(request);
    }

    /**
     * Pauses, then removes, the first entry with this id; an unknown id does nothing, and errors
     * are printed.
     */
    public void removeFetchDownload(long downloadId) {
        try {
            if (fetchManager == null) {
                initFetch();
            }
            Iterator<DownloadStatusEntry> iterator = fetchManager.get().iterator();
            while (iterator.hasNext()) {
                if (downloadId == iterator.next().getId()) {
                    fetchManager.pause(downloadId);
                    fetchManager.remove(downloadId);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For media type 2 a matching file path is enough; other types need both path and URL to
     * match. Only the first match is cancelled, and a null entry list means there is nothing to
     * cancel.
     */
    private void cancelFetchDownload(Downloads download) {
        List<DownloadStatusEntry> entries = getFetchDownloads();
        if (entries != null && entries.size() > 0) {
            for (DownloadStatusEntry entry : entries) {
                if (download.getMediaTypeId() == 2) {
                    if (entry.getFilePath().equals(download.getPath())) {
                        fetchManager.remove(entry.getId());
                        fetchManager.pause(entry.getId());
                        return;
                    }
                    continue;
                }
                if (entry.getFilePath().equals(download.getPath()) && entry.getUrl().equals(download.getRemoteURL())) {
                    fetchManager.remove(entry.getId());
                    fetchManager.pause(entry.getId());
                    return;
                }
            }
        }
    }

    /**
     * Unlike cancelFetchDownload, every matching entry is cancelled. The file is deleted now.
     */
    public void cancelDownload(int mediaTypeId, String path, String url) {
        List<DownloadStatusEntry> entries = getFetchDownloads();
        if (entries != null && entries.size() > 0) {
            for (DownloadStatusEntry entry : entries) {
                if (mediaTypeId == 2) {
                    if (entry.getFilePath().equals(path)) {
                        fetchManager.remove(entry.getId());
                    }
                    continue;
                }
                if (entry.getFilePath().equals(path) && entry.getUrl().equals(url)) {
                    fetchManager.remove(entry.getId());
                }
            }
        }
        // The file is deleted even when no Fetch entry matched or Fetch is not running;
        // File.delete returns false for a missing file without throwing.
        new File(path).delete();
    }

    /**
     * Counts rows instead of loading them.
     */
    public Boolean hasCategory(int categoryId) {
        return getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(categoryId)).count() != 0;
    }

    /**
     * True when any of the four listed category ids is stored.
     */
    public Boolean hasSelectedCategories() {
        ArrayList<Integer> categoryIdList = new ArrayList<>();
        categoryIdList.add(378);
        categoryIdList.add(387);
        categoryIdList.add(254);
        categoryIdList.add(367);

        boolean flag = false;
        for (Integer categoryId : categoryIdList) {
            if (hasCategory(categoryId)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Needs one row that matches the menu type, the category and IsTimelyBasedContent 1 together;
     * the same category under another menu type does not count.
     */
    public boolean isTimelyBasedCategory(int menuTypeId, int categoryId) {
        return !getCategoriesDao2().queryBuilder()
                .where(CategoriesDao.Properties.TypeId.eq(menuTypeId), CategoriesDao.Properties.CategoryId.eq(categoryId),
                        CategoriesDao.Properties.IsTimelyBasedContent.eq(1)).list().isEmpty();
    }

    /**
     * Null when the category is missing or the lookup throws, for example on duplicate ids.
     */
    public Categories getCategory(int categoryId) {
        try {
            return (Categories) getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(categoryId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getCategory it does not catch, so a duplicate SoundCategoryId throws.
     */
    public BackgroundSoundCategories getBackgroundSoundCategory(int soundCategoryId) {
        return (BackgroundSoundCategories) getBackgroundSoundCategoriesDao2().queryBuilder()
                .where(BackgroundSoundCategoriesDao.Properties.SoundCategoryId.eq(soundCategoryId)).unique();
    }

    /**
     * All sound categories of one sound type, in database order.
     */
    public ArrayList<BackgroundSoundCategories> getBackgroundSounds(int soundTypeId) {

        ArrayList<BackgroundSoundCategories> list = (ArrayList<BackgroundSoundCategories>) getBackgroundSoundCategoriesDao2().queryBuilder().where(BackgroundSoundCategoriesDao.Properties.SoundTypeId.eq(soundTypeId)).list();
        return list;
    }

    public ArrayList<TimerConfiguration> getTimerConfigurations() {
        return (ArrayList<TimerConfiguration>) getTimerConfigurationDao2().queryBuilder().list();
    }

    public ReminderInstructionType getReminderInstructionType(int ritid) {
        try {
            return (ReminderInstructionType) getReminderInstructionTypeDao2().queryBuilder().where(ReminderInstructionTypeDao.Properties.ReminderInstructionTypeId.eq(ritid)).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds the reminder instruction row waiting on this Fetch id. It flags the row downloaded and
     * clears its Fetch id, so later updates no longer match it, then broadcasts DownloadComplete.
     * onDownloadUpdate calls it for every completed id, so ids that belong to other tables find
     * nothing here.
     */
    private void markDownloadCompleted(long downloadingMediaId, int status) {
        try {
            ReminderInstructionType instructionType = (ReminderInstructionType) getReminderInstructionTypeDao2().queryBuilder()
                    .where(ReminderInstructionTypeDao.Properties.DownloadingMediaID.in(downloadingMediaId)).unique();
            if (instructionType != null) {
                instructionType.setIsDownloaded(Boolean.TRUE);
                instructionType.setDownloadingMediaID(null);
                getReminderInstructionTypeDao2().update(instructionType);
                broadcastDownloadComplete(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<CheckInConfiguration> getCheckInConfigurations() {
        return (ArrayList<CheckInConfiguration>) getCheckInConfigurationDao2().queryBuilder().list();
    }

    /**
     * Takes the first row in table order. An empty string means none, which isCohortMember treats
     * as not a member.
     */
    public String getDefaultCheckInDetails() {
        List<CheckInDetails> list = getCheckInDetailsDao2().queryBuilder().list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getDetails();
        }
        return "";
    }

    /**
     * First matching row's details; empty string when there is none.
     */
    public String getCheckInDetails(int checkInConfigurationId) {
        List<CheckInDetails> list = getCheckInDetailsDao2().queryBuilder()
                .where(CheckInDetailsDao.Properties.CheckInConfigurationId.eq(checkInConfigurationId)).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getDetails();
        }
        return "";
    }

    /**
     * Parses the stored JSON on every call; false when nothing is stored.
     */
    public boolean isCheckInActive(int checkInConfigurationId) {
        String details = getCheckInDetails(checkInConfigurationId);
        if (details != null && !details.isEmpty()) {
            return new Gson().fromJson(details, CheckInResult.CheckInConfiguration.class).isCheckInActive();
        }
        return false;
    }

    /**
     * True as soon as one occurrence is active. The occurrence list is iterated directly, so the
     * JSON has to contain it.
     */
    public boolean hasActiveCheckInOccurrence(int checkInConfigurationId) {
        String details = getCheckInDetails(checkInConfigurationId);
        if (details != null && !details.isEmpty()) {
            for (CheckInResult.ResultCheckInOccurenceModelList occurrence : new Gson()
                    .fromJson(details, CheckInResult.CheckInConfiguration.class).getResultCheckInOccurenceModelList()) {
                if (occurrence.getIsActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the first stored check-in details, not a specific configuration.
     */
    public boolean isCohortMember() {
        String details = getDefaultCheckInDetails();
        if (details != null && !details.isEmpty()) {
            return new Gson().fromJson(details, CheckInResult.CheckInConfiguration.class).isCohortMember();
        }
        return false;
    }

    /**
     * isChild selects the children of parentCategoryId. Otherwise it returns top-level categories,
     * those with ParentCategoryId 0, and parentCategoryId is ignored. Both are ordered by OrderNo,
     * and any error gives null.
     */
    public List<Categories> getCategories(int menuTypeId, boolean isChild, int parentCategoryId, int categoryTypeId) {

        try {
            if (isChild) {
                return getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.TypeId.eq(menuTypeId), CategoriesDao.Properties.ParentCategoryId.eq(parentCategoryId)).orderAsc(CategoriesDao.Properties.OrderNo).list();
            }
            return getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.TypeId.eq(menuTypeId), CategoriesDao.Properties.ParentCategoryId.eq(0)).orderAsc(CategoriesDao.Properties.OrderNo).list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes day 0, so a non-zero week asks the DAO for day 0 of that week.
     */
    public List<Programs> getProgramsByCategory(int categoryId, int weekNo) {
        return getPrograms2(categoryId, weekNo, 0);
    }

    /**
     * Finds the colour in three tiers: the colour list inside a successful stored login, else the
     * list cached by saveTabColors, else fixed defaults. The cached list is read only when the
     * login has no usable list; if the login list exists but lacks this type, the defaults are
     * used directly. Color.parseColor throws on a malformed code. The context's application
     * context is cast to Globals.
     */
    public static int getTypeColor(Context context, int menuTypeId) {
        Globals globals = (Globals) context.getApplicationContext();
        UserLoginDetail user = globals.getUserLoginDetail();
        if (user!=null && user.IsSuccess && user.Data!=null && user.Data.TypeColorList!=null && !user.Data.TypeColorList.isEmpty()) {
            for (SubMenuModel.Data category : user.Data.TypeColorList) {
                if(category.TypeId==menuTypeId){
                    return Color.parseColor(category.ColorCode);
                }
            }
        } else {
            ArrayList<SubMenuModel.Data> categories = globals.getTabColors();
            if(categories!=null && !categories.isEmpty()){
                for (SubMenuModel.Data category : categories) {
                    if(category.TypeId==menuTypeId){
                        return Color.parseColor(category.ColorCode);
                    }
                }
            }
        }
        return getDefaultTabColor(context, menuTypeId);
    }

    /**
     * Same lookup, keyed by the section's id.
     */
    public static int getTypeColor(Context context, AppConstants.NavigationSection menuTypeId) {
        Globals globals = (Globals) context.getApplicationContext();
        UserLoginDetail user = globals.getUserLoginDetail();
        if (user!=null && user.IsSuccess && user.Data!=null && user.Data.TypeColorList!=null && !user.Data.TypeColorList.isEmpty()) {
            for (SubMenuModel.Data category : user.Data.TypeColorList) {
                if(category.TypeId==menuTypeId.getId()){
                    return Color.parseColor(category.ColorCode);
                }
            }
        } else {
            ArrayList<SubMenuModel.Data> categories = globals.getTabColors();
            if(categories!=null && !categories.isEmpty()){
                for (SubMenuModel.Data category : categories) {
                    if(category.TypeId==menuTypeId.getId()){
                        return Color.parseColor(category.ColorCode);
                    }
                }
            }
        }
        return getDefaultTabColor(context, menuTypeId.getId());
    }

    /**
     * Ids 4 and 10 share the orange colour; any id not listed gets gray_drawer.
     */
    private static int getDefaultTabColor(Context context, int menuTypeId) {
        switch (menuTypeId) {
            case 1:
                return ContextCompat.getColor(context, R.color.tab_green);
            case 2:
                return ContextCompat.getColor(context, R.color.tab_light_blue);
            case 3:
                return ContextCompat.getColor(context, R.color.tab_maroon);
            case 4:
                return ContextCompat.getColor(context, R.color.tab_orange);
            case 5:
                return ContextCompat.getColor(context, R.color.tab_dashboard);
            case 10:
                return ContextCompat.getColor(context, R.color.tab_orange);

            default:
                return ContextCompat.getColor(context, R.color.gray_drawer);
        }
    }

    /**
     * Null when nothing is cached or parsing fails.
     */
    private ArrayList<SubMenuModel.Data> getTabColors() {
        try {
            String tabs = getPreferences().getString("TabColor", null);
            if(tabs!=null && !tabs.isEmpty()){
                Gson gson = new Gson();
                Type dateType = new TypeToken<ArrayList<SubMenuModel.Data>>() {
                }.getType();

                return gson.fromJson(tabs, dateType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null when the key is missing, since Gson returns null for null input.
     */
    public ArrayList<Integer> getIntList(String key) {
        String json = getPreferences().getString(key, null);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Null removes the key, as clearAllUserData does for several lists.
     */
    public void saveIntList(String key, ArrayList<Integer> ids) {
        if (ids == null) {
            getPreferencesEditor().putString(key, null);
            getPreferencesEditor().commit();
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
        String realmList = gson.toJson(ids, type);
        getPreferencesEditor().putString(key, realmList);
        getPreferencesEditor().commit();
    }

    /**
     * Appends even when the id is already present, so repeat calls store duplicates. Lookups
     * through isFemaleVoiceSelected and listContains give the same answer either way.
     */
    public void appendIntToList(String key, int id) {
        ArrayList<Integer> tempList = getIntList(key);
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        tempList.add(id);
        saveIntList(key, tempList);
    }

    /**
     * False when no list has been saved.
     */
    public boolean isFemaleVoiceSelected(int programMediaId) {
        ArrayList<Integer> selected = getIntList("SelectedFemaleVoice");
        return selected != null && selected.contains(programMediaId);
    }

    /**
     * A null or empty list gives false.
     */
    public boolean listContains(ArrayList<Integer> terms, int termId) {
        if (terms != null && !terms.isEmpty()) {
            for (int id : terms) {
                if (id == termId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty string when the package lookup fails.
     */
    public String getAppVersionName() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    /**
     * Turns the int versionCode into text, so isForceUpdateRequired can compare it with the stored
     * server value as a string.
     */
    public String getAppVersionCode() {
        String version = "";
        try {
            version = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            Log.e(TAG, "getAppVersionCode: appVersion:" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Needs both a stored ForceUpdate flag and a stored version different from the installed code.
     * Example: installed 55, stored "57" and flag true gives true; after updating to 57 the
     * strings match and it turns false while the flag stays set. Before any check the stored
     * version is empty, which always differs, so the flag alone decides.
     */
    public boolean isForceUpdateRequired() {
        return !getAppVersionCode().equalsIgnoreCase(getCurrentAppVersion()) && getPreferences().getBoolean("ForceUpdate", false);
    }

    /**
     * Below Android M, or with a null context or permission list, it returns true without
     * checking. Otherwise it returns false at the first permission not granted; an empty list
     * gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the app-level notification switch through NotificationManagerCompat.
     */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled();
    }

    /**
     * Exactly 1 takes the singular label; everything else, including 0 and 1.5, takes the plural.
     * With isRoundOff the number goes through the English NumberFormat, which keeps up to three
     * fraction digits, so 1.25 gives "1.25 <plural>". Without it the value is cut to an int, so
     * 1.9 gives "1 <plural>".
     */
    public static String formatQuantity(double count, String singularLabel, String pluralLabel, boolean isRoundOff) {
        String result;
        if (count == (double) 1) {
            result = (isRoundOff ? NumberFormat.getInstance(Locale.ENGLISH).format((double) count) : (int) count) + " " + singularLabel;
        } else {
            result = (isRoundOff ? NumberFormat.getInstance(Locale.ENGLISH).format((double) count) : (int) count) + " " + pluralLabel;
        }
        return result;
    }

    /**
     * Same rules, but the number is formatted in the user's chosen locale, so the decimal
     * separator follows that locale.
     */
    public static String formatQuantityLocalized(double count, String singularLabel, String pluralLabel, boolean isRoundOff) {
        String result;
        if (count == (double) 1) {
            result = (isRoundOff ? NumberFormat.getInstance(LocaleHelper.getLocale(getAppContext())).format((double) count) : (int) count) + " " + singularLabel;
        } else {
            result = (isRoundOff ? NumberFormat.getInstance(LocaleHelper.getLocale(getAppContext())).format((double) count) : (int) count) + " " + pluralLabel;
        }
        return result;
    }

    /**
     * duration is in seconds. Example: 5400 gives hours 1 and minutes 30, and since hours is at
     * least 1 the result is "1 <hour>"; 1500 gives hours 0 and "25 mins". The minute labels are
     * fixed text, while the hour labels come from resources.
     */
    public static String formatDuration(int duration) {
        double hours = (duration / MINUTES_PER_HOUR) / SECONDS_PER_MINUTE;
        double minutes = ((double) duration - toSeconds(hours)) / 60.0;
        if (hours >= 1) {
            return formatQuantity(hours, Globals.appContext.getString(R.string.diff_hour), Globals.appContext.getString(R.string.diff_hours), true);
        } else {
            return formatQuantity(minutes, "min", "mins", true);
        }
    }

    /**
     * Splits the duration like formatDuration but uses localized labels. The chosen value is
     * formatted with at most two fraction digits and parsed back before the singular or plural
     * choice, so 90 seconds gives "1.5 <minutes>". A parse failure or NumberFormatException
     * returns "0".
     */
    public static String formatDurationHours(Context context, int duration) {
        double hours;
        double minutes;
        try {
            hours = duration / MINUTES_PER_HOUR / SECONDS_PER_MINUTE;
            minutes = ((double) duration - toSeconds(hours)) / 60.0;
            NumberFormat numberFormat = NumberFormat.getNumberInstance(LocaleHelper.getLocale(Globals.getAppContext()));
            numberFormat.setMaximumFractionDigits(2);
            if (hours >= 1) {
                try {
                    Number number = Objects.requireNonNull(numberFormat.parse(numberFormat.format(hours)));
                    return formatQuantityLocalized(number.doubleValue(), LocaleHelper.getLocalizedString(context, R.string.diff_hour, LocaleHelper.getLanguage(context)), LocaleHelper.getLocalizedString(context, R.string.diff_hours, LocaleHelper.getLanguage(context)), true);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "0";
                }
            } else {
                try {
                    Number number = Objects.requireNonNull(numberFormat.parse(numberFormat.format(minutes)));
                    return formatQuantityLocalized(number.doubleValue(), LocaleHelper.getLocalizedString(context, R.string.diff_minute, LocaleHelper.getLanguage(context)), LocaleHelper.getLocalizedString(context, R.string.diff_minutes, LocaleHelper.getLanguage(context)), true);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "0";
                }
            }

        }catch (NumberFormatException e){
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Converts hours back to seconds, so the remainder can be taken in minutes.
     */
    private static double toSeconds(double hours) {
        return hours * 60.0 * 60.0;
    }

    /* Formats seconds as mm:ss, or hh:mm:ss when hours are present or requested */
    public static String formatDurationClock(long seconds, boolean alwaysShowHours) {
        // Each part is taken as an absolute value, and one leading minus is added for negative
        // input. Example: -75 gives "-01:15" and 3725 gives "01:02:05".
        long hours = Math.abs(seconds / 3600L);
        long minutes = Math.abs(seconds % 3600L / 60L);
        long secs = Math.abs(seconds % 60L);
        String sign = "-";
        if (!alwaysShowHours && hours <= 0L) {
            return String.format((seconds >= 0L ? "" : sign) + "%02d:%02d", minutes, secs);
        }
        return String.format((seconds >= 0L ? "" : sign) + "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Like formatDurationClock, but the first field is padded with spaces instead of zeros and no
     * sign is written. Example: 65 gives " 1:05".
     */
    public static String formatDurationPadded(long seconds, boolean alwaysShowHours) {
        long hours = Math.abs(seconds / 3600L);
        long minutes = Math.abs(seconds % 3600L / 60L);
        long secs = Math.abs(seconds % 60L);
        if (!alwaysShowHours && hours <= 0L) {
            return String.format("%2d:%02d", minutes, secs);
        }
        return String.format("%2d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Seconds are dropped, not rounded: 3725 gives "01:02".
     */
    public static String formatHoursMinutes(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Leaves out the minutes when they are zero: 7200 gives "2" and 5400 gives "1:30".
     */
    public static String formatHoursMinutesShort(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        if (minutes == 0) {
            return String.format("%d", hours);
        }
        return String.format("%d:%02d", hours, minutes);
    }

    /**
     * Long version of the same; a null argument throws on unboxing.
     */
    public static String formatHoursMinutesShortFromLong(Long seconds) {
        int hours = (int) (seconds / 3600L);
        int minutes = (int) (seconds % 3600L / 60L);
        if (minutes == 0) {
            return String.format("%d", hours);
        }
        return String.format("%d:%02d", hours, minutes);
    }

    /* Formats seconds as the largest whole unit (hours, minutes or seconds) with its label */
    public static String formatElapsedTime(long seconds) {
        // Picks a single unit. Example: 3725 gives " 1 " with the singular hour label, and 125
        // gives " 2 " with the plural minute label. Only values above 1 take a plural, so 0
        // seconds uses the singular second label.
        long hours = Math.abs(seconds / 3600L);
        long minutes = Math.abs(seconds % 3600L / 60L);
        long secs = Math.abs(seconds % 60L);
        String sign = "-";
        if (hours > 0L) {
            String text = String.format((seconds >= 0L ? "" : sign) + "%2d ", hours);
            if (hours > 1L) {
                return text + appContext.getString(R.string.diff_hours);
            }
            return text + appContext.getString(R.string.diff_hour);
        }
        if (minutes > 0L) {
            String text = String.format((seconds >= 0L ? "" : sign) + "%2d ", minutes);
            if (minutes > 1L) {
                return text + appContext.getString(R.string.diff_minutes);
            }
            return text + appContext.getString(R.string.diff_minute);
        }
        String text = String.format((seconds >= 0L ? "" : sign) + "%2d ", secs);
        if (secs > 1L) {
            return text + appContext.getString(R.string.diff_seconds);
        }
        return text + appContext.getString(R.string.diff_second);
    }

    /**
     * Keeps fractions, up to two digits with a dot: 5400 gives "1.5" hours or "90" minutes.
     */
    public static String formatHoursOrMinutes(long seconds, boolean inMinutes) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("#.##");
        double value = seconds;
        double hours = value / 3600.0;
        double minutes = value / 60.0;
        if (inMinutes) {
            return decimalFormat.format(minutes);
        }
        return decimalFormat.format(hours);
    }

    /**
     * Integer arithmetic truncates: 1 of 3 gives 33 and 2 of 3 gives 66. A total of 0 throws
     * ArithmeticException.
     */
    public static int percentage(int num, int total) {
        num = num * 100;
        num = num / total;
        return num;
    }

    /**
     * Trims leading and trailing whitespace from the field's text.
     */
    public static String getTrimmedText(AppCompatEditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * True for empty text and for text made only of whitespace.
     */
    public static boolean isBlank(String text) {
        if (text == null) {
            return false;
        }
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * "abc" becomes "a b c"; the trailing space is trimmed away.
     */
    public static String spaceOutCharacters(String text) {
        if (text.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.substring(i, i + 1));
            builder.append(" ");
        }
        return builder.toString().trim();
    }

    /* Underlines the text, as a link is shown */
    public static SpannableString formatText(String text) {
        SpannableString content = new SpannableString(text);
        // The span covers the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        return content;
    }

    public static String ensureHttpScheme(String url) {
        return !url.contains("://") ? "http://" + url : url;
    }

    /**
     * True only for intents whose data scheme is exactly http or https.
     */
    public static boolean isWebLinkIntent(Intent intent) {
        return intent != null && intent.getData() != null && intent.getData().getScheme() != null
                && (intent.getData().getScheme().equals("https") || intent.getData().getScheme().equals("http"));
    }

    /**
     * Sends a HEAD request with one-second connect and read timeouts and counts only 200 as
     * reachable. Redirects are switched off, so a redirect answer counts as unreachable.
     * setFollowRedirects is a static switch, so it changes the default for every later
     * HttpURLConnection in the process. The call blocks for up to about two seconds.
     */
    public static boolean isUrlReachable(String url) {
        try {
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            connection.setRequestMethod("HEAD");
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the first non-empty match of the platform's web URL pattern, or an empty string when
     * the text has none.
     */
    public static String extractFirstUrl(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        String url = "";
        while (matcher.find()) {
            url = matcher.group();
            if (!url.isEmpty()) {
                break;
            }
        }
        return url;
    }

    /**
     * The lookbehind accepts the listed watch, embed, short-link and encoded forms, and the match
     * runs up to the next #, &, ? or newline. Returns null for blank input or when nothing
     * matches.
     */
    public static String extractYoutubeVideoId(String url) {
        if (url != null && url.trim().length() > 0) {
            Matcher matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*")
                    .matcher(url);
            try {
                if (matcher.find()) {
                    return matcher.group();
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /* Picks the link of the last rendition whose quality is not "source" */
    public String getVideoLink(JSONArray files) {
        // Walks from the end of the array, so the first entry from the end whose quality is not
        // "source" wins; [source, hd, sd] returns sd's link. An entry missing quality or link is
        // printed and skipped, and null is returned when every entry is "source".
        if (files.length() > 0) {
            for (int i = files.length() - 1; i >= 0; i--) {
                try {
                    if (files.length() == 3 && !files.getJSONObject(i).get("quality").toString().equals("source")) {
                        return files.getJSONObject(i).get("link").toString();
                    }
                    if (!files.getJSONObject(i).get("quality").toString().equals("source")) {
                        return files.getJSONObject(i).get("link").toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Starts UXCam with the ux_cam_key string through appContext, so it only works after onCreate.
     */
    public static void startUxCam() {
        UXCam.startWithKey(appContext.getString(R.string.ux_cam_key));
    }

    /**
     * Nests Received under the given folder inside the app's external DCIM files directory and
     * creates any missing parents. The result of mkdirs is not checked, so the returned folder may
     * not exist.
     */
    public File getReceivedMediaDir(String folderName) {
        File dir = new File(new File(new File(new File(getExternalFilesDir(Environment.DIRECTORY_DCIM)
                + "/Awakened Mind"), "Media"), folderName), "Received");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Same layout as getReceivedMediaDir, ending in Sent.
     */
    public File getSentMediaDir(String folderName) {
        File dir = new File(new File(new File(new File(getExternalFilesDir(Environment.DIRECTORY_DCIM)
                + "/Awakened Mind"), "Media"), folderName), "Sent");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Uses the shared external storage root instead of the app-specific directory, with a fixed
     * folder chain.
     */
    public File getCheckInResultDir(String folderName) {
        File dir = new File(new File(new File(new File(Environment.getExternalStorageDirectory() + "/Awakened Mind"),
                "Media"), "360 Check-ins"), "check_in_result");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Null when no row has this message id; unique throws if several rows do.
     */
    public ChatMedia getChatMedia(String qbMessageId) {
        if (getChatMediaDao2() != null) {
            return (ChatMedia) getChatMediaDao2().queryBuilder().where(ChatMediaDao.Properties.QBMessageId.eq(qbMessageId)).unique();
        }
        return null;
    }

    /**
     * insertOrReplace overwrites a row with the same key.
     */
    public void saveChatMedia(ChatMedia media) {
        if (getChatMediaDao2() != null) {
            getChatMediaDao2().insertOrReplace(media);
        }
    }

    /**
     * Only non-empty strings overwrite stored fields, so passing "" keeps the current blob id,
     * paths and time. onDownloadUpdate relies on this to change only state, progress and update
     * time. State and progress are always written, and a message id with no row is ignored.
     */
    public void updateChatMedia(String qbMessageId, int downloadState, int progress, String blobId, String qbMediaPath, String updateTime, String localMediaPath) {
        ChatMedia media = (ChatMedia) getChatMediaDao2().queryBuilder().where(ChatMediaDao.Properties.QBMessageId.eq(qbMessageId)).unique();
        if (media != null) {
            if (blobId != null && !blobId.isEmpty()) {
                media.setBlobID(blobId);
            }
            if (qbMediaPath != null && !qbMediaPath.isEmpty()) {
                media.setQBMediaPath(qbMediaPath);
            }
            if (updateTime != null && !updateTime.isEmpty()) {
                media.setUpdateTime(updateTime);
            }
            if (localMediaPath != null && !localMediaPath.isEmpty()) {
                media.setLocalMediaPath(localMediaPath);
            }
            media.setDownloadState(downloadState);
            media.setProgress(progress);
            getChatMediaDao2().insertOrReplace(media);
        }
    }

    /**
     * Hides the keyboard using the focused view's window token. With no focused view
     * getCurrentFocus is null, the exception is swallowed, and the keyboard stays as it is.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it; failures are printed.
     */
    public void showKeyboard(Activity activity, EditText editText) {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Warning and normal toasts use the normal background, while error and success use the error
     * background. Warning and success stay long; the other two stay short.
     */
    public static void showWarningToast(Context context, String msg){
        showToast(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void showErrorToast(Context context, String msg){
        showToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static void showSuccessToast(Context context, String msg){
        showToast(context, msg, Toast.LENGTH_LONG, true);
    }

    public static void showNormalToast(Context context, String msg){
        showToast(context, msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * A null or empty message, or a null context, shows nothing. When Toasty's toast has a view,
     * its background and text colour are restyled; otherwise the toast is shown as created,
     * centred.
     */
    private static void showToast(Context context, String msg, int duration, boolean isError) {
        if (msg != null && !msg.isEmpty() && context != null) {
            Toast toast = Toasty.normal(context, msg, duration);
            View view = toast.getView();
            if (view != null) {
                if (isError) {
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.error_toast_bg));
                } else {
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.normal_toast_bg));
                }
                TextView toastText = (TextView) view.findViewById(R.id.toast_text);
                if (toastText != null) {
                    HeapInternal.suppress_android_widget_TextView_setText(toastText, msg);
                    toastText.setTextColor(Color.WHITE);
                }
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Signs the user out locally. It cancels alarms, logs out of chat, resets the listed
     * preferences, empties the content and stats tables, and clears more through UserDataCleaner.
     * A failure at any step is printed and skips the rest of the block, but notifications and the
     * badge are still cleared afterwards. The downloads and chat media tables are not emptied
     * here.
     */
    public void clearAllUserData(Context context, Globals globals) {
        try {
            AlarmReceiver alarmReceiver = new AlarmReceiver();
            alarmReceiver.cancelAllAlarms(context);
            QuickBloxChatManager.getInstance().logout(context);
            globals.saveBoolPref("FirstDownload", false);
            globals.saveIntList("AcceptedNeurosyncTerms", null);
            globals.saveIntList("BackgroundTerms", null);
            globals.saveIntList("SelectedFemaleVoice", null);
            globals.saveReminder(null);
            globals.saveReminderOn(false);
            globals.saveBoolPref("ProgramVoiceInfo", false);
            // Resets the last sync time to 0.
            globals.saveLongPref("LastSyncDateTime", 0);
            globals.saveTimerSettings(null);
            globals.saveTabColors(null);
            globals.saveBoolPref("NeurosyncTerms", false);
            globals.saveBoolPref("GuidedTerms", false);
            globals.saveBoolPref("TimerTerms", false);
            globals.saveMeditationFilter(AppConstants.TimeFilter.WEEK.getId());
            globals.saveIntList("PlayBackContentBlockDetailIds", null);

            if(globals.getUserPresetDao2()!=null) {
                globals.getUserPresetDao2().deleteAll();
            }
            if(globals.getUserMeditationStatsDao2()!=null) {
                globals.getUserMeditationStatsDao2().deleteAll();
            }
            if(globals.getCategoriesDao2()!=null) {
                globals.getCategoriesDao2().deleteAll();
            }
            if(globals.getProgramsDao2()!=null) {
                globals.getProgramsDao2().deleteAll();
            }
            if(globals.getProgramMediaDao2()!=null) {
                globals.getProgramMediaDao2().deleteAll();
            }
            if(globals.getBackgroundSoundCategoriesDao2()!=null) {
                globals.getBackgroundSoundCategoriesDao2().deleteAll();
            }
            if(globals.getReminderInstructionTypeDao2()!=null) {
                globals.getReminderInstructionTypeDao2().deleteAll();
            }
            if(globals.getTimerConfigurationDao2()!=null) {
                globals.getTimerConfigurationDao2().deleteAll();
            }
            if(globals.getCheckInConfigurationDao2()!=null) {
                globals.getCheckInConfigurationDao2().deleteAll();
            }
            if(globals.getCheckInDetailsDao2()!=null) {
                globals.getCheckInDetailsDao2().deleteAll();
            }
            if(globals.getJourneyDao2()!=null) {
                globals.getJourneyDao2().deleteAll();
            }
            if(globals.getJourneyLevelDao2()!=null) {
                globals.getJourneyLevelDao2().deleteAll();
            }
            if(globals.getJourneyLevelCategoryDao2()!=null) {
                globals.getJourneyLevelCategoryDao2().deleteAll();
            }
            if(globals.getJourneyLevelProgramsDao2()!=null) {
                globals.getJourneyLevelProgramsDao2().deleteAll();
            }
            if(globals.getCategoriesTagDetailsDao2()!=null) {
                globals.getCategoriesTagDetailsDao2().deleteAll();
            }
            if(globals.getLinkedContentDao2()!=null) {
                globals.getLinkedContentDao2().deleteAll();
            }
            if(globals.getCheckInLeaderboardDao()!=null) {
                globals.getCheckInLeaderboardDao().deleteAll();
            }
            new UserDataCleaner(context).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so notifications and the badge are cleared even after a failure
        // above.
        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        setBadgeCount(Globals.getAppContext(), 0);
    }

    /**
     * Media type 2 restarts through startVimeoDownload, which needs the activity for its loader.
     * Other types ask Fetch to retry the stored id. A null manager or id throws inside the try and
     * is printed.
     */
    public void retryDownload(Activity activity, Downloads download) {
        try {
            if (download != null && download.getMediaTypeId() != null) {
                if (download.getMediaTypeId() == 2) {
                    startVimeoDownload(activity, download);
                } else {
                    fetchManager.retry(download.getDownloadingMediaID());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the matching Downloads row that has a Fetch id. It retries that download when Fetch
     * reports it with status 904, or retries outright when Fetch reports no entries at all. Either
     * way it then links the download to url through saveUserDownload, which expects a Downloads
     * row for this media and voice to exist.
     */
    public void startDownloadIfNeeded(Activity activity, String url, final int tabType, final int categoryId,
                                      int programMediaId, String folderName, boolean isDownloaded, boolean isMediaFemaleVoice, final String path) {
        Downloads downloads = getDownloadsDao2()
                .queryBuilder()
                .where(DownloadsDao.Properties.TabType.in(tabType),
                        DownloadsDao.Properties.CategoryId.in(categoryId),
                        DownloadsDao.Properties.ProgramMediaId.in(programMediaId),
                        DownloadsDao.Properties.Path.in(path),
                        DownloadsDao.Properties.IsDownloaded.eq(isDownloaded),
                        DownloadsDao.Properties.IsMediaInFemaleVoice.eq(isMediaFemaleVoice))
                .unique();
        if (downloads != null && downloads.getDownloadingMediaID() != null) {
            List<DownloadStatusEntry> downloadStatusEntries = getFetchDownloads();
            if (downloadStatusEntries != null && downloadStatusEntries.size() > 0) {
                for (DownloadStatusEntry downloadStatusEntry : downloadStatusEntries) {
                    // Only an entry with this download's id and status 904 triggers a retry.
                    if (downloadStatusEntry.getId() == downloads.getDownloadingMediaID().longValue() && downloadStatusEntry.getStatus() == 904) {
                        retryDownload(activity, downloads);
                    }
                }
            } else {
                retryDownload(activity, downloads);
            }
        }
        saveUserDownload(folderName, url, isMediaFemaleVoice, programMediaId, path);
    }

    /**
     * Adds a UserDownloads row with ExtraField1 set to blobName only when no such link exists yet,
     * so repeat calls add no duplicates. The same builder is reused: unique() runs before the join
     * is added, and list() then runs with it.
     */
    private void saveUserDownload(String folderName, String blobName, boolean isMediaFemaleVoice, final int programMediaId, final String path) {
        QueryBuilder<Downloads> queryBuilder = getDownloadsDao2().queryBuilder()
                .where(DownloadsDao.Properties.ProgramMediaId.in(programMediaId),
                        DownloadsDao.Properties.IsMediaInFemaleVoice.eq(isMediaFemaleVoice));
        Downloads downloads = queryBuilder.unique();
        final long downloadId = downloads.getDownloadId();

        queryBuilder.join(UserDownloads.class, UserDownloadsDao.Properties.DownloadId)
                .where(UserDownloadsDao.Properties.ExtraField1.in(blobName));

        if (queryBuilder.list().size() == 0) {
            getUserDownloadsDaoInstance().insertOrReplace(new UserDownloads(null, 0, downloadId, blobName, null));
        }
    }

    /* Removes the user's link to a download; the download itself is removed when no other user holds it */
    public boolean removeUserDownload(String ownerKey, int tabType, int programMediaId, boolean isMediaFemaleVoice) {
        // With exactly one link, the link, the Fetch entry, the file and the Downloads row are all
        // removed whatever ownerKey is. With several links, only those whose ExtraField1 matches
        // ownerKey ignoring case are removed, and the download stays. Returns false when no link
        // exists or none matched.
        QueryBuilder<UserDownloads> queryBuilder = getUserDownloadsDaoInstance().queryBuilder();
        Join<UserDownloads, Downloads> join = queryBuilder.join(UserDownloadsDao.Properties.DownloadId, Downloads.class);
        Property tabTypeProperty = DownloadsDao.Properties.TabType;
        Property programMediaIdProperty = DownloadsDao.Properties.ProgramMediaId;
        Property femaleVoiceProperty = DownloadsDao.Properties.IsMediaInFemaleVoice;
        join.where(tabTypeProperty.in(tabType), programMediaIdProperty.in(programMediaId), femaleVoiceProperty.eq(isMediaFemaleVoice));
        List<UserDownloads> userDownloads = queryBuilder.list();
        boolean removed = true;
        if (userDownloads != null && userDownloads.size() > 0) {
            // A single remaining link means this is the last holder, so everything tied to the
            // download goes.
            if (userDownloads.size() == 1) {
                getUserDownloadsDaoInstance().delete(userDownloads.get(0));
                Downloads downloads = (Downloads) getDownloadsDao2().queryBuilder()
                        .where(tabTypeProperty.in(tabType), programMediaIdProperty.in(programMediaId), femaleVoiceProperty.eq(isMediaFemaleVoice)).unique();
                cancelFetchDownload(downloads);
                new File(downloads.getPath()).delete();
                getDownloadsDao2().delete(downloads);
            } else {
                boolean anyRemoved = false;
                for (UserDownloads userDownload : userDownloads) {
                    if (ownerKey.equalsIgnoreCase(userDownload.getExtraField1())) {
                        getUserDownloadsDaoInstance().delete(userDownload);
                        anyRemoved = true;
                    }
                }
                removed = anyRemoved;
            }
        } else {
            removed = false;
        }
        return removed;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every resumed activity retries the pending subscription restore, which does nothing when
        // no transaction is stored.
        syncRestoreSubscription();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Fetch calls this for each status change of any download. A chat media row holding this Fetch
     * id, if any, is updated and announced for the status. On completion the Downloads and
     * reminder rows are then marked as well.
     */
    @Override
    public void onDownloadUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
        ChatMedia message = (ChatMedia) getChatMediaDao2().queryBuilder().where(ChatMediaDao.Properties.DownloadingMediaID.eq(id)).unique();
        switch (status) {
            // For status 901, chat media gets state 1 and the new percent. A DownloadComplete
            // broadcast with this status is sent whether or not a chat row exists.
            case 901:
                if (message != null) {
                    updateChatMedia(message.QBMessageId, 1, progress, "", "", String.valueOf(TimeUtils.currentTimeSeconds()), "");
                    broadcastMediaProgress(message.QBMessageId, progress);
                }
                broadcastDownloadComplete(status);
                break;
            // For status 903, images get state 1 at 100 and are handed to
            // QuickBloxChatManager.downloadMedia, while other media get state 2. The Downloads row
            // is then flagged downloaded and its Fetch id cleared. The very first completion shows
            // a one-time toast guarded by FirstDownload.
            case 903:
                if (message != null) {
                    if (message.getMediaTypeID().equals(AppConstants.PostContentType.image.getId())) {
                        updateChatMedia(message.QBMessageId, 1, 100, "", "", String.valueOf(TimeUtils.currentTimeSeconds()), "");
                        QuickBloxChatManager.getInstance().downloadMedia(getApplicationContext(), message);
                    } else {
                        updateChatMedia(message.QBMessageId, 2, 100, "", "", String.valueOf(TimeUtils.currentTimeSeconds()), "");
                        broadcastMediaProgress(message.QBMessageId, progress);
                    }
                }
                Downloads downloads = getDownloadByMediaId(id);
                if (downloads != null) {
                    downloads.setIsDownloaded(Boolean.TRUE);
                    downloads.setDownloadingMediaID(null);
                    getDownloadsDao2().update(downloads);
                    if (!getBoolPref("FirstDownload")) {
                        showNormalToast(getAppContext(), LocaleHelper.getLocalizedString(appContext, R.string.first_download_msg, LocaleHelper.getLanguage(appContext)));
                        saveBoolPref("FirstDownload", true);
                    }
                    broadcastDownloadComplete(status);
                }

                // Runs for every completion, so reminder rows waiting on the same id are marked
                // too.
                markDownloadCompleted(id, status);
                break;
            // For status 904, chat media is set to state 3 with progress 0 and a DownloadComplete
            // broadcast carries the status; startDownloadIfNeeded retries entries in this status.
            case 904:
                if (message != null) {
                    updateChatMedia(message.QBMessageId, 3, 0, "", "", String.valueOf(TimeUtils.currentTimeSeconds()), "");
                    broadcastMediaProgress(message.QBMessageId, progress);
                }
                broadcastDownloadComplete(status);
                break;
            // For status -108, only chat media is handled: the err_msg_no_storage toast, state 3
            // with the last progress, and a progress broadcast of 0. No DownloadComplete is sent.
            case -108:
                if (message != null) {
                    showNormalToast(getAppContext(), getString(R.string.err_msg_no_storage));
                    updateChatMedia(message.QBMessageId, 3, progress, "", "", String.valueOf(TimeUtils.currentTimeSeconds()), "");
                    broadcastMediaProgress(message.QBMessageId, 0);
                }
                break;
        }
    }

}
