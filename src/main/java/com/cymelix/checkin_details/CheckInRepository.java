/*
 * Loads and deletes check-in results over the network and mirrors the results into the local
 * greenDAO tables reached through Globals. fetchCheckInResult posts the configuration id. On
 * success it replaces the stored past configurations, upserts the per-configuration details JSON
 * and the single leaderboard row, then passes the parsed configuration to the callback. When
 * offline, on an unsuccessful response, or on a network error, it falls back to the cached details
 * through publishConfiguration. deleteCheckIn only reports completion through DeleteCallback and
 * writes nothing locally.
 */
package com.cymelix.checkin_details;

import android.app.Activity;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.CheckInDetails;
import com.cymelix.greendao.db.CheckInDetailsDao;
import com.cymelix.greendao.db.CheckInLeaderBoard;
import com.cymelix.model.CheckInResult;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;

public class CheckInRepository {
    private Activity activity;
    private Globals globals;
    /**
     * This stays null with the two-callback-less constructor, so fetch results and cache fallbacks
     * then reach no listener.
     */
    private ConfigurationCallback configurationCallback;
    private DeleteCallback deleteCallback;

    public CheckInRepository(final Activity activity, Globals globals, ConfigurationCallback configurationCallback, DeleteCallback deleteCallback) {
        this.configurationCallback = configurationCallback;
        this.deleteCallback = deleteCallback;
        initialize(activity, globals);
    }

    public CheckInRepository(Activity activity, Globals globals, DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
        initialize(activity, globals);
    }

    /**
     * Returns null when nothing is cached, and the callback receives that null.
     */
    private CheckInResult.CheckInConfiguration loadConfiguration(int checkInConfigurationId){
        String checkInDetails = globals.getCheckInDetails(checkInConfigurationId);
        if(checkInDetails!=null && !checkInDetails.isEmpty()){
            return new Gson().fromJson(checkInDetails, CheckInResult.CheckInConfiguration.class);
        }
        return null;
    }
    private void initialize(final Activity activity, Globals globals) {
        this.activity = activity;
        this.globals = globals;
    }

    private void publishConfiguration(int checkInConfigurationId) {
        if (configurationCallback != null) {
            configurationCallback.onConfigurationLoaded(loadConfiguration(checkInConfigurationId));
        }
    }
    /**
     * Treats the leaderboard table as a single row: it inserts when the table is empty and
     * otherwise overwrites only the first row. A null id lets greenDAO assign the key.
     */
    private void saveLeaderBoard(String details) {
        List<CheckInLeaderBoard> bodypartArrayList = globals.getCheckInLeaderboardDao().queryBuilder().list();
        if (bodypartArrayList.isEmpty()) {
            globals.getCheckInLeaderboardDao()
                    .insert(new CheckInLeaderBoard(null, details));
        } else {
            bodypartArrayList.get(0).setLeaderDetails(details);
            globals.getCheckInLeaderboardDao().update(bodypartArrayList.get(0));
        }
        // Each save method closes the database after its own write.
        globals.closeDatabase();
    }
    private void saveDetails(int configurationId, String response) {
        // Matches rows by configuration id; only the first match is updated.
        List<CheckInDetails> checkIn = globals.getCheckInDetailsDao2().queryBuilder()
                .where(CheckInDetailsDao.Properties.CheckInConfigurationId.eq(configurationId)).list();
        if (checkIn.isEmpty()) {
            globals.getCheckInDetailsDao2()
                    .insert(new CheckInDetails(null, configurationId, response, "", ""));
        } else {
            checkIn.get(0).setDetails(response);
            globals.getCheckInDetailsDao2().update(checkIn.get(0));
        }
        globals.closeDatabase();
    }

    private void saveConfigurations(CheckInResult.Data data) {
        AbstractDao checkInConfigurationDao = globals.getCheckInConfigurationDao2();
        // Deleting everything before inserting makes the table hold exactly the past
        // configurations from this response.
        checkInConfigurationDao.deleteAll();
        checkInConfigurationDao.insertInTx(data.getPastCheckInConfigurationList());
        globals.closeDatabase();
    }

    public void deleteCheckIn(int checkInConfigurationId) {
        if (!NetworkUtils.isOnlineOrShowDialog(activity, true)) {
            return;
        }
        String url = activity.getString(R.string.server_url) + activity.getString(R.string.delete_check_in);
        new ServerRequest(activity, url, ApiClient.getInstanceWithHeaders().checkInConfigurationJson(checkInConfigurationId), true,
                new ServerRequest.ServerCallback() {

                    @Override
                    public void onSuccess3(JSONObject response) {
                        try {
                            // A false IsSuccess shows the server's Message. A missing key throws
                            // JSONException, which is only printed, so neither the callback nor a
                            // toast follows.
                            if (response.getBoolean("IsSuccess")) {
                                if (deleteCallback != null) {
                                    deleteCallback.onComplete();
                                }
                            } else {
                                Globals.showNormalToast(activity, response.getString("Message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Globals.showNormalToast(activity, message);
                    }
                }).send();
    }

    public void fetchCheckInResult(int checkInConfigurationId, boolean showProgress) {

        // When offline, the cached configuration is published instead of making a request.
        if (!NetworkUtils.isOnlineOrShowDialog(activity, false)) {
            publishConfiguration(checkInConfigurationId);
            return;
        }

        String url = activity.getString(R.string.server_url) + activity.getString(R.string.get_check_in_result);
        new ServerRequest(activity, url, ApiClient.getInstanceWithHeaders().checkInConfigurationJson(checkInConfigurationId), showProgress,
                new ServerRequest.ServerCallback() {

                    @Override
                    public void onSuccess3(JSONObject response) {

                        // Gson gives typed access to the response, while the raw JSON sections are
                        // stored below as strings.
                        CheckInResult checkInResult = new Gson().fromJson(response.toString(), CheckInResult.class);
                        Logger.json(response.toString());
                        if (checkInResult.getIsSuccess()) {
                            saveConfigurations(checkInResult.getData());
                            try {
                                // If either Data section is missing, the JSONException skips the
                                // remaining saves, but the callback still receives the parsed
                                // configuration.
                                saveDetails(checkInResult.getData().getCheckInConfiguration().getCheckInConfigurationId(), response.getJSONObject("Data").getJSONObject("CheckInConfiguration").toString());
                                saveLeaderBoard(response.getJSONObject("Data").getJSONObject("CheckInLeaderBoardData").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (configurationCallback != null) {
                                configurationCallback.onConfigurationLoaded(checkInResult.getData().getCheckInConfiguration());
                            }
                        } else {
                            // A failed response publishes the cached copy before the toast, so the
                            // screen still gets data.
                            publishConfiguration(checkInConfigurationId);
                            Globals.showNormalToast(activity, checkInResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Network errors fall back to the cache in the same way as an unsuccessful
                        // response.
                        publishConfiguration(checkInConfigurationId);
                        Globals.showNormalToast(activity, message);
                    }
                }).send();
    }

    public interface ConfigurationCallback {
        void onConfigurationLoaded(CheckInResult.CheckInConfiguration configuration);
    }

    public interface DeleteCallback {
        void onComplete();
    }
}
