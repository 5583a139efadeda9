/*
 * Sends the user's program likes, dislikes and locally counted views from the local PROGRAMS table
 * to the server, and writes the server's view totals back. Each sync method first stores the
 * application Globals in a field, because every query helper reads the programs DAO through that
 * field. It then builds a JSON array from the table and skips the request if one of the same kind
 * is already running or the login detail has no Data. Otherwise it posts the array with
 * ServerRequest. One boolean flag per kind is set before sending; the success, error and trailing
 * callbacks all clear it.
 */
package com.cymelix.program;

import android.content.Context;
import android.database.Cursor;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.utility.Globals;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;

public class ProgramSyncManager {
    /**
     * Created on the first getInstance call and returned by every later call, so all callers share
     * the same in-flight flags.
     */
    private static ProgramSyncManager instance = null;
    /**
     * Each flag is true from just before its request is sent until one of that request's callbacks
     * clears it; while it is true, a new call of the same kind returns without sending.
     */
    private boolean likeSyncing, likeDislikeSyncing, viewCountSyncing;
    /**
     * Assigned at the start of each sync method; the query helpers below dereference it, so they
     * only work after one of those methods has run.
     */
    private Globals globals;


    /**
     * Posts the ids of every liked program. With retry true, a failed request is sent once more
     * with retry false, so one call makes at most two attempts.
     */
    private void syncLikes(final boolean retry, final Context context) {
        globals = (Globals) context.getApplicationContext();
        String serverUrl = context.getString(R.string.server_url) + context.getString(R.string.sync_program_like_url);
        // The query runs before the guard below, so it also runs on calls that end up sending
        // nothing.
        JSONArray jArryLikeIds = getLikedProgramIds();
        if (likeSyncing || globals.getUserLoginDetail().Data == null)
            return;
        JSONObject pObj = ApiClient.getInstanceWithHeaders().programIdsJson(jArryLikeIds);
        // Set only after every early return, so a skipped call never leaves the flag stuck at
        // true.
        likeSyncing = true;
        new ServerRequest(context, serverUrl, pObj, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                try {
                    likeSyncing = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                likeSyncing = false;
                if (retry)
                    syncLikes(false, context);
            }
        }, response -> resetLikeSyncing(response)).send();
    }

    /**
     * Collects ProgramId from every row whose IsLiked column holds 1, using a raw query on the
     * DAO's database. It returns an empty array when no row matches or the query throws.
     */
    private JSONArray getLikedProgramIds() {
        JSONArray jArryLikeIds = new JSONArray();
        try {
            String sql = "select " + ProgramsDao.Properties.ProgramId.columnName + " from PROGRAMS where " +
                    ProgramsDao.Properties.IsLiked.columnName + " = ?";
            // Booleans are stored as integers, so the bound value "1" selects rows marked as
            // liked.
            Cursor c = globals.getProgramsDao2().getDatabase().rawQuery(sql, new String[]{"1"});
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndex(ProgramsDao.Properties.ProgramId.columnName));
                    jArryLikeIds.put(id);
                } while (c.moveToNext());
            }
            c.close();
            return jArryLikeIds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jArryLikeIds;
    }

    /**
     * Builds one object per program whose LocalViewCount is above zero. For example, programs 4
     * and 9 with local counts 3 and 5 give
     * [{"ProgramId":4,"TotalViews":3},{"ProgramId":9,"TotalViews":5}]. It returns null when no row
     * qualifies or an exception is thrown, and syncViewCounts treats null as nothing to send.
     */
    private JSONArray getViewCountsJson() {
        try {
            List<Programs> programs = globals.getProgramsDao2().queryBuilder()
                    .where(ProgramsDao.Properties.LocalViewCount.gt(0)).list();
            JSONArray jArryProgramViewCounts = new JSONArray();
            for (Programs p : programs) {
                JSONObject jObj = new JSONObject();
                jObj.put("ProgramId", p.getProgramId());
                // Under the key TotalViews this sends the views counted on the device, not the
                // stored total.
                jObj.put("TotalViews", p.getLocalViewCount());
                jArryProgramViewCounts.put(jObj);
            }
            if (jArryProgramViewCounts.length() > 0) {
                return jArryProgramViewCounts;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ProgramSyncManager getInstance() {
        if (instance == null)
            instance = new ProgramSyncManager();
        return instance;
    }

    /**
     * Returns the ids of rows flagged IsSync and liked; getSyncedNotLikedIds below does the same
     * for rows flagged IsSync and not liked. Both return an empty array when nothing matches or
     * the query fails.
     */
    private JSONArray getSyncedLikedIds() {
        JSONArray jArryProgramLikeDislikes = new JSONArray();
        try {
            List<Programs> likedPrograms = globals.getProgramsDao2().queryBuilder()
                    .where(ProgramsDao.Properties.IsSync.eq(true),
                            ProgramsDao.Properties.IsLiked.eq(true)).list();
            if (null != likedPrograms && likedPrograms.size() > 0) {
                for (Programs program : likedPrograms) {
                    jArryProgramLikeDislikes.put(program.getProgramId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jArryProgramLikeDislikes;
    }

    private JSONArray getSyncedNotLikedIds() {
        JSONArray jArryProgramLikeDislikes = new JSONArray();
        try {
            List<Programs> dislikedPrograms = globals.getProgramsDao2().queryBuilder()
                    .where(ProgramsDao.Properties.IsSync.eq(true),
                            ProgramsDao.Properties.IsLiked.eq(false)).list();
            if (null != dislikedPrograms && dislikedPrograms.size() > 0) {
                for (Programs program : dislikedPrograms) {
                    jArryProgramLikeDislikes.put(program.getProgramId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jArryProgramLikeDislikes;
    }

    /**
     * The response text is ignored; these three methods only clear their request's flag and are
     * passed as the trailing callback of ServerRequest.
     */
    private void resetLikeSyncing(String response) {
        likeSyncing = false;
    }

    private void resetLikeDislikeSyncing(String response) {
        likeDislikeSyncing = false;
    }

    private void resetViewCountSyncing(String response) {
        viewCountSyncing = false;
    }

    /**
     * Clears IsSync on every row and writes them back in a single updateInTx call, so the changes
     * already sent are left out of the next like/dislike sync.
     */
    private void markAllProgramsUnsynced() {
        try {
            List<Programs> programs = globals.getProgramsDao2().queryBuilder().list();
            for (Programs program : programs)
                program.setSync(false);
            globals.getProgramsDao2().updateInTx(programs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the synced liked and synced not-liked id lists together in one request. Either list
     * may be empty and is still sent; after a successful reply every row's IsSync flag is cleared.
     */
    public void syncLikeDislike(final boolean retry, final Context context) {
        globals = (Globals) context.getApplicationContext();
        String serverUrl = context.getString(R.string.server_url) + context.getString(R.string.sync_program_like_dislike_url);
        JSONArray jArrayLikeIds = getSyncedLikedIds();
        JSONArray jArrayDislikeIds = getSyncedNotLikedIds();
        if (likeDislikeSyncing || globals.getUserLoginDetail().Data == null)
            return;
        JSONObject pObj = ApiClient.getInstanceWithHeaders().programLikesJson(jArrayLikeIds, jArrayDislikeIds);
        likeDislikeSyncing = true;
        new ServerRequest(context, serverUrl, pObj, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                try {
                    likeDislikeSyncing = false;
                    // Runs only after the server accepts, so a failed request keeps the flags and
                    // the same ids are sent on the next call.
                    markAllProgramsUnsynced();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                likeDislikeSyncing = false;
                if (retry)
                    syncLikeDislike(false, context);
            }
        }, response -> resetLikeDislikeSyncing(response)).send();
    }

    /**
     * Uploads local view counts and, on a successful reply, stores the server totals and zeroes
     * the local counters, so the same views are not counted twice.
     */
    public void syncViewCounts(final boolean retry, final Context context) {
        globals = (Globals) context.getApplicationContext();
        String serverUrl = context.getString(R.string.server_url) + context.getString(R.string.sync_program_view_count_url);
        JSONArray jArrayViewCounts = getViewCountsJson();
        // Unlike the other two methods, this one also returns early when there is nothing to send.
        if (jArrayViewCounts == null || viewCountSyncing || globals.getUserLoginDetail().Data == null)
            return;
        JSONObject pObj = ApiClient.getInstanceWithHeaders().programListJson(jArrayViewCounts);
        viewCountSyncing = true;
        new ServerRequest(context, serverUrl, pObj, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                try {
                    // Only JSONException is caught here; the flag is cleared first so any parse
                    // failure below still leaves the manager free for the next call.
                    viewCountSyncing = false;
                    if (result.has("IsSuccess")) {
                        boolean success = result.getBoolean("IsSuccess");
                        if (success) {
                            if (result.has("Data")) {
                                JSONArray jArrayViewCounts = result.getJSONArray("Data");
                                if (jArrayViewCounts != null && jArrayViewCounts.length() > 0) {
                                    AbstractDao programsDao = globals.getProgramsDao2();
                                    for (int i = 0; i < jArrayViewCounts.length(); i++) {
                                        String sql = "update PROGRAMS set " + ProgramsDao.Properties.TotalViews.columnName + "=? , " +
                                                ProgramsDao.Properties.LocalViewCount.columnName + "=? where " + ProgramsDao.Properties.ProgramId.columnName + "=?";
                                        // For each reply element such as
                                        // {"ProgramId":4,"TotalViews":120}, row 4 gets TotalViews
                                        // 120 and LocalViewCount 0. A program missing from the
                                        // reply keeps its local count, and that count is sent
                                        // again next time.
                                        programsDao.getDatabase().execSQL(sql, new Object[]{jArrayViewCounts.getJSONObject(i).getLong("TotalViews"), 0, jArrayViewCounts.getJSONObject(i).getInt("ProgramId")});
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                viewCountSyncing = false;
                if (retry)
                    syncViewCounts(false, context);
            }
        }, response -> resetViewCountSyncing(response)).send();
    }
}
