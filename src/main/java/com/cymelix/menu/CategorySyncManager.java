/*
 * Fetches per-category media counts from the server, writes them into the local CATEGORIES table,
 * and then sends a local broadcast so screens can reload. fetchMediaCounts builds the URL from two
 * string resources and the payload from ApiClient, then sends a ServerRequest. On success, the
 * response is parsed with Gson, and each Data entry's CategoryList goes to
 * updateCategoriesInDatabase, which runs one UPDATE per category keyed by CategoryId. The
 * broadcast is sent once, after every list is written. The static globals is set only in
 * getInstance, so database writes are skipped until getInstance has run.
 */
package com.cymelix.menu;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.model.CategoryMediaProgressModel;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;
import org.greenrobot.greendao.AbstractDao;

public class CategorySyncManager {

    private static CategorySyncManager instance;
    private static Globals globals;

    /**
     * Lazily created with no synchronization, so the first caller on any thread creates the
     * instance.
     */
    public static CategorySyncManager getInstance() {
        if (instance == null) {
            instance = new CategorySyncManager();
            globals = (Globals) Globals.getAppContext();
        }
        return instance;
    }

    private void updateCategoriesInDatabase(ArrayList<Categories> categories) {
        try {
            // A null or empty list, or a missing globals, makes this a no-op.
            if (categories != null && !categories.isEmpty() && globals != null) {
                AbstractDao db = globals.getCategoriesDao2();
                for (Categories category : categories) {

                    // UPDATE changes only rows that already exist, so a category not stored
                    // locally is not inserted.
                    String query = "update CATEGORIES"
                            + " set " + CategoriesDao.Properties.TotalMediaCount.columnName + "=? , "
                            + CategoriesDao.Properties.TotalMediaPlayCount.columnName + "=? , "
                            + CategoriesDao.Properties.Name.columnName + "=? , "
                            + CategoriesDao.Properties.RemainingMinuteToCompleteLearning.columnName + "=? "
                            + "where "
                            + CategoriesDao.Properties.CategoryId.columnName + "=?";

                    // The bind arguments must follow the placeholder order: total count, play
                    // count, name, remaining minutes, then the id in the WHERE clause.
                    db.getDatabase().execSQL(query,
                            new Object[]{category.getTotalMediaCount(), category.getTotalMediaPlayCount(), category.getName(), category.getRemainingMinuteToCompleteLearning(), category.getCategoryId()});
                }
            }
        } catch (Exception e) {
            // A failure stops the rest of this list. Each statement runs on its own, so updates
            // already made stay.
            e.printStackTrace();
        }
    }

    private void sendMediaProgressBroadcast() {
        // Receivers must register for exactly this action string to be notified.
        Intent intent = new Intent("MediaprogressBroadcast");
        LocalBroadcastManager.getInstance(Globals.getAppContext()).sendBroadcast(intent);
    }

    public void fetchMediaCounts(int awakemindTypeId) {
        Context context = Globals.getAppContext();
        String url = context.getString(R.string.server_url) + context.getString(R.string.get_all_category_media_count);
        // awakemindTypeId is passed unchanged to typeIdJson to build the request body.
        JSONObject payload = ApiClient.getInstanceWithHeaders().typeIdJson(awakemindTypeId);

        new ServerRequest(context, url, payload, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                Gson gson = new Gson();
                CategoryMediaProgressModel progressModel = gson.fromJson(response.toString(), CategoryMediaProgressModel.class);
                // The database is updated and the broadcast sent only when IsSuccess is true and
                // Data is non-null. Otherwise nothing happens.
                if (progressModel.IsSuccess && progressModel.Data != null) {
                    for (int i = 0; i < progressModel.Data.size(); i++) {
                        CategorySyncManager.this.updateCategoriesInDatabase(progressModel.Data.get(i).CategoryList);
                    }
                    CategorySyncManager.this.sendMediaProgressBroadcast();
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }, CategorySyncManager::ignoreError).send();
    }

    /**
     * Passed as the last ServerRequest argument, and discards the string it receives.
     */
    private static void ignoreError(String ignored) {
    }
}
