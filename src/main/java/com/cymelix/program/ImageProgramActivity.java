/*
 * Displays one image loaded from a URL in the intent and records the view. The count goes to the
 * server first; if that request fails, the view is kept in the local stats table instead. A server
 * answer whose total plays exactly reaches the minimum triggers a refresh of the tab's media
 * counts. Leaving the screen finishes it, with or without a result depending on the FirstTime
 * extra.
 */
package com.cymelix.program;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.greendao.db.UserMeditationStatsDao;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.utility.AppConstants.SessionEvent;
import com.cymelix.utility.AppConstants.SessionType;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * Shows an image program from its "filePath" URL, counts the view on the server
 * (update_doc_view_count_url) or, when that fails, in the local stats table, and returns a
 * "FinishMe" result to the caller, as PdfViewerActivity does for documents.
 */
public class ImageProgramActivity extends BaseAppCompatActivity {

    private Globals globals;
    private int programMediaId;
    private int tabType;
    /**
     * Stays the normal session type when the intent gives no MeditationForId.
     */
    private int meditationForId = SessionType.Normal.getId();
    private int contentBlockGroupId, contentBlockDetailId;
    /**
     * Taken from the FirstTime extra; onBackPressed uses it to decide whether to return a result.
     */
    private boolean firstTime = false;

    /**
     * Looked up in onCreate before init, which uses them.
     */
    public Toolbar toolbar;
    public TextView home_toolbar_title;
    public ImageView iv_image;
    public ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_program);
        toolbar = findViewById(R.id.toolbar);
        home_toolbar_title = findViewById(R.id.home_toolbar_title);
        iv_image = findViewById(R.id.iv_image);
        progress_bar = findViewById(R.id.progress_bar);
        init();
    }

    /**
     * Without a "filePath" extra or a logged-in user there is nothing to show, and the screen
     * closes.
     */
    private void init() {
        globals = (Globals) getApplicationContext();
        Bundle extras = getIntent().getExtras();
        if (extras == null || !extras.containsKey("filePath") || !globals.isUserLoggedIn()) {
            finishActivity(this);
            return;
        }
        String title = extras.getString("Title", "");
        int tabColor = extras.getInt("TabColor");
        programMediaId = extras.getInt("ProgramMediaId");
        tabType = extras.getInt("TabType");
        firstTime = extras.getBoolean("FirstTime", false);
        meditationForId = extras.getInt("MeditationForId", SessionType.Normal.getId());
        contentBlockGroupId = extras.getInt("ContentBlockGroupId", 0);
        contentBlockDetailId = extras.getInt("ContentBlockDetailId", 0);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        home_toolbar_title.setText(title.toUpperCase());
        home_toolbar_title.setTextColor(tabColor);

        // The count is sent before the image loads, so it is recorded even when the image then
        // fails.
        updateImageViewCount();
        progress_bar.setVisibility(View.VISIBLE);
        // The progress bar hides on either outcome, and returning false lets Glide go on to set
        // the image or its error handling as usual.
        Glide.with(this).load(extras.getString("filePath")).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progress_bar.setVisibility(View.GONE);
                Globals.showNormalToast(ImageProgramActivity.this, getString(R.string.msg_server_error));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progress_bar.setVisibility(View.GONE);
                return false;
            }
        }).into(iv_image);
    }

    /**
     * Counts the view on the server; the counts of the tab are refreshed when this view is the one
     * that reaches the minimum number of plays.
     */
    private void updateImageViewCount() {
        String url = getString(R.string.server_url) + getString(R.string.update_doc_view_count_url);
        // Relies on the logged-in check in init, which returns before this call when no user is
        // logged in.
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().userContentBlockJson(globals.getUserLoginDetail().Data.UserId,
                programMediaId, meditationForId, contentBlockGroupId, contentBlockDetailId);
        new ServerRequest(this, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                try {
                    int minNoOfPlays = response.getJSONObject("Data").getInt("MinNoOfPlays");
                    int totalPlay = response.getJSONObject("Data").getInt("TotalPlay");
                    // With whole numbers, both tests hold only when TotalPlay equals MinNoOfPlays.
                    // With a minimum of 3, a total of 3 triggers the refresh, while 2 or 4 does
                    // not, so the refresh happens once, on the view that reaches the minimum.
                    if (totalPlay - 1 < minNoOfPlays && minNoOfPlays <= totalPlay) {
                        CategorySyncManager.getInstance().fetchMediaCounts(tabType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Both failure paths, this callback and the listener passed after it, fall back to
                // the local record.
                recordImageView();
            }
        }, message -> recordImageView()).send();
    }

    /**
     * Keeps one stats row per media as the offline record of its views, as PdfViewerActivity does.
     */
    private void recordImageView() {
        // unique expects at most one stats row for this media id.
        UserMeditationStats stats = globals.getUserMeditationStatsDao2().queryBuilder()
                .where(UserMeditationStatsDao.Properties.ProgramMediaId.eq(programMediaId)).unique();
        if (stats == null) {
            // A new row carries the viewed event, the current time in seconds and the session
            // type. An existing row instead has MediaPlayDuration raised by 1 for each further
            // view.
            stats = new UserMeditationStats(null, 0, tabType, 0L, new Date().getTime() / 1000, 0L, 0L,
                    programMediaId, 1L, 0, 0, 0, 0, 0, 0L, 0, SessionEvent.viewed.getId(), false, null, null, meditationForId);
            globals.getUserMeditationStatsDao2().insertOrReplace(stats);
        } else {
            stats.setMediaPlayDuration(stats.getMediaPlayDuration() + 1);
            globals.getUserMeditationStatsDao2().update(stats);
        }
    }

    /**
     * Opened first in a flow, the screen just closes; otherwise the caller gets FinishMe so its
     * program navigation moves on.
     */
    @Override
    public void onBackPressed() {
        if (firstTime) {
            finishActivity(this);
        } else {
            Intent data = new Intent();
            data.putExtra("FinishMe", true);
            setResult(RESULT_OK, data);
            finishActivity(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back button, so it sets the same
        // result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
