/*
 * Shows a PDF inside the activity, with the toolbar title and colour taken from the launching
 * Intent's extras. init() reads the extras, stores the signed-in user's id, then records a view
 * both on the server and in the local stats table, and then picks a loading path. A path starting
 * with "/data" is opened straight from disk; any other value is fetched by PdfLoader. PdfLoader
 * reads the HTTP stream on a background thread and hands it to a main-thread task that renders it.
 * The shared loadingDialog is shown before the fetch and dismissed by the render callbacks.
 */
package com.cymelix.program;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.greendao.db.UserMeditationStatsDao;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.AppConstants.SessionEvent;
import com.cymelix.utility.AppConstants.SessionType;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.github.barteksc.pdfviewer.PDFView;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

public class PdfViewerActivity extends BaseAppCompatActivity {

    private String title;
    private String pdfUrl;
    /**
     * Stays empty until init() finds a logged-in user; updateDocViewCount sends nothing while it
     * is empty.
     */
    private String userId = "";
    /**
     * A value of 0, the default when the extra is missing, stops both the server view update and
     * the local record.
     */
    private int ProgramMediaId = 0;
    private int TabType;
    private int TabColor;
    private Globals globals;
    private Bundle extras;
    private boolean isFromDownload = false;
    private LoadingDialog activityDialog;
    private LoadingDialog loadingDialog;
    private MainMenu menuType;
    private int programId;
    private ArrayList<Programs> programList;
    private int pendingId = -1;
    private int meditationForId = SessionType.Normal.getId();
    private boolean firstTime = false;
    /**
     * Both default to 0 when the extras omit them and are passed unchanged into the view-count
     * request body.
     */
    private int contentBlockGroupId, contentBlockDetailId;

    @BindView(R.id.toolbar)
    public Toolbar home_toolbar;
    @BindView(R.id.home_toolbar_title)
    public TextView home_toolbar_title;
    @BindView(R.id.pdfView)
    public PDFView pdfView;

    /**
     * A forced finish, or any visit that is not the first, returns RESULT_OK with FinishMe=true so
     * the caller can close too. A first-time visit just finishes without setting a result here.
     */
    private void handleBack(boolean isFinishBack) {
        if (isFinishBack || !firstTime)
            finishWithResult(true);
        else
            finishActivity(this);
    }

    /**
     * The caller reads the "FinishMe" flag from the result Intent; setResult must come before the
     * finish so the result is delivered.
     */
    private void finishWithResult(boolean isFinish) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("FinishMe", isFinish);
        setResult(RESULT_OK, returnIntent);
        finishActivity(PdfViewerActivity.this);
    }

    @Override
    public void onBackPressed() {
        // A plain back press never forces the result, so firstTime alone decides which exit path
        // runs.
        handleBack(false);
    }

    private MenuItem menuItem;

    /**
     * Does nothing while menuItem is still null.
     */
    private void setMenuItemVisible(boolean visible) {
        MenuItem item = menuItem;
        if (item != null) {
            item.setVisible(visible);
        }
    }

    /**
     * Posts a document-view event for this media. A successful reply can trigger a category
     * media-count refresh. The response listener and onError both lead to recordMediaPlay, so the
     * local count moves even when the server call fails.
     */
    private void updateDocViewCount() {
        ServerRequest.CustomCallback callback = new ServerRequest.CustomCallback() {
            @Override
            public void onSuccess3(JSONObject responseObject) {
                // These stay 0 if the reply lacks "Data" or either key. The JSONException is then
                // only printed and no refresh happens.
                int MinNoOfPlays = 0, TotalPlay = 0;
                try {
                    MinNoOfPlays = responseObject.getJSONObject("Data").getInt("MinNoOfPlays");
                    TotalPlay = responseObject.getJSONObject("Data").getInt("TotalPlay");
                    // Refresh media counts when this view is the one that reaches the minimum play count
                    if (((TotalPlay - 1) < MinNoOfPlays) && (MinNoOfPlays <= TotalPlay)) {
                        // Both values are ints, so the test holds only when TotalPlay equals
                        // MinNoOfPlays. With MinNoOfPlays 5, TotalPlay 5 passes (4 < 5 and 5 <=
                        // 5), but TotalPlay 6 fails (5 < 5 is false). This refreshes the counts
                        // once rather than on every later view.
                        CategorySyncManager.getInstance().fetchMediaCounts(TabType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed request still counts the view locally.
                recordMediaPlay();
            }
        };
        // Requires a login object, a non-empty userId and a non-zero ProgramMediaId; otherwise
        // neither the request nor the local record happens.
        if (globals.getUserLoginDetail() != null) {
            if (!userId.isEmpty() && ProgramMediaId != 0) {
                final String url = getString(R.string.server_url) + getString(R.string.update_doc_view_count_url);
                JSONObject jsonObject = ApiClient.getInstanceWithHeaders().userContentBlockJson(userId, ProgramMediaId, meditationForId, contentBlockGroupId, contentBlockDetailId);
                new ServerRequest(this, url, jsonObject, false, false, callback, response -> onRequestResponse(response)).send();
            }
        }
    }

    /**
     * The response text is ignored; any response only triggers the local record.
     */
    private void onRequestResponse(String response) {
        recordMediaPlay();
    }

    /**
     * Looks up the local stats row by ProgramMediaId. A first view inserts a new row marked as
     * viewed, stamped with the current time in epoch seconds and seeded with a duration of 1.
     * Later views add 1 to the stored duration, so it counts views rather than time.
     */
    private void recordMediaPlay() {
        UserMeditationStats previousData = globals.getUserMeditationStatsDao2().queryBuilder()
                .where(UserMeditationStatsDao.Properties.ProgramMediaId.eq(ProgramMediaId))
                .unique();
        long playDuration = 1;
        if (previousData == null) {
            previousData = new UserMeditationStats(null, 0, TabType, (long) 0,
                    (long) (new Date().getTime() / 1000), (long) 0, (long) 0,
                    ProgramMediaId, playDuration, 0, 0, 0, 0, 0, (long) 0, 0,
                    SessionEvent.viewed.getId(), false, null, null, meditationForId);

            globals.getUserMeditationStatsDao2().insertOrReplace(previousData);
        } else {
            previousData.setMediaPlayDuration(previousData.getMediaPlayDuration() + 1);

            globals.getUserMeditationStatsDao2().update(previousData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Heap analytics hook is started before the activity is set up.
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        // Binding must come before init(), which uses the toolbar, title view and pdfView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Reads the extras, sets up the toolbar, records the view and starts loading. Apart from
        // ProgramMediaId, the fields keep their defaults when "PDFURL" is absent.
        extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("PDFURL")) {
            pdfUrl = extras.getString("PDFURL");
            title = extras.getString("Title");
            TabColor = extras.getInt("TabColor");
            ProgramMediaId = extras.getInt("ProgramMediaId");
            TabType = extras.getInt("TabType");
            menuType = (MainMenu) extras.getSerializable("menuType");
            programList = (ArrayList<Programs>) extras.getSerializable("ProgramList");
            // Missing extras fall back to ProgramId -1, FirstTime false and the Normal session
            // type.
            programId = extras.getInt("ProgramId", -1);
            firstTime = extras.getBoolean("FirstTime", false);
            meditationForId = extras.getInt("MeditationForId", SessionType.Normal.getId());
            contentBlockGroupId = extras.getInt("ContentBlockGroupId", 0);
            contentBlockDetailId = extras.getInt("ContentBlockDetailId", 0);
        }
        // Only the key's presence matters; its value is not read.
        if (extras != null && extras.containsKey("IsFromDownload")) {
            isFromDownload = true;
        }
        activityDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(this);
        // globals must be assigned before updateDocViewCount, which reads the login and the stats
        // DAO.
        globals = (Globals) getApplicationContext();
        // Without user data, init stops here, so the toolbar is not set and no PDF is loaded.
        if (globals.getUserLoginDetail().Data == null) return;
        userId = globals.getUserLoginDetail().Data.UserId;
        setSupportActionBar(home_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Titles containing the FAQ label keep their case; any other title is uppercased, e.g.
            // "Daily guide" becomes "DAILY GUIDE".
            String str = this.title.contains(getString(R.string.action_faq)) ? this.title : this.title.toUpperCase();
            HeapInternal.suppress_android_widget_TextView_setText(home_toolbar_title, str);
            home_toolbar_title.setTextColor(TabColor);
        }
        updateDocViewCount();
        // Paths in app storage are opened directly, anything else is downloaded
        if (pdfUrl.startsWith("/data")) {
            loadLocalPdf(pdfUrl);
            return;
        }
        PdfLoader pdfLoader = new PdfLoader();
        pdfLoader.load(pdfUrl);
    }

    /**
     * Renders a file synchronously from storage as a vertically scrolling document from page 0. No
     * loading dialog is shown on this path.
     */
    private void loadLocalPdf(String localFile) {
        pdfView.setVisibility(View.VISIBLE);
        File file = new File(localFile);


        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .load();
    }

    /**
     * A fetch-then-render pipeline. A cached thread pool runs the network read, and a Handler
     * bound to the main looper runs the rendering, because pdfView must be touched on the UI
     * thread.
     */
    public class PdfLoader {
        private final Handler handler;
        private final Executor executor;

        private PdfLoader() {
            this.handler = new Handler(Looper.getMainLooper());
            this.executor = Executors.newCachedThreadPool();
        }

        public void load(String url) {
            try {
                // The dialog is stored in the activity field so the render task's callbacks can
                // dismiss it later.
                loadingDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(PdfViewerActivity.this);
                loadingDialog.show();

                executor.execute(new StreamFetcher(handler, url));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        /**
         * Runs on the main thread after StreamFetcher finishes, feeding the downloaded stream into
         * pdfView.
         */
        public class PdfRenderTask implements Runnable {
            public InputStream stream;

            public PdfRenderTask(InputStream stream) {
                // With a null stream, the dialog is dismissed at once and stream stays null.
                if (stream == null) {
                    loadingDialog.dismiss();
                    return;
                }
                this.stream = stream;
            }

            @Override
            public void run() {
                pdfView.fromStream(stream)
                        .onLoad(page -> onLoadComplete(page))
                        .onPageError((page, t) -> onPageError(page, t))
                        .onError(t -> onLoadError(t))
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)
                        .load();
            }

            /**
             * This callback and the two after it all dismiss the dialog, so it closes whether the
             * document loads or fails.
             */
            private void onLoadComplete(int numPages) {
                loadingDialog.dismiss();
            }

            private void onPageError(int page, Throwable t) {
                loadingDialog.dismiss();

            }

            private void onLoadError(Throwable t) {
                loadingDialog.dismiss();
            }
        }

        /**
         * Runs on the pool thread. It opens the URL and posts a PdfRenderTask back to the main
         * Handler.
         */
        public class StreamFetcher implements Runnable {
            private final Handler handler;
            private final String url;
            public InputStream stream;

            public StreamFetcher(Handler handler, String url) {
                this.handler = handler;
                this.url = url;
            }

            @Override
            public void run() {
                try {
                    // Reset on each run so an earlier result is never reused.
                    stream = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // Only HTTP 200 yields a stream. Any other status, such as 404 or 500,
                        // gives null.
                        stream = (connection.getResponseCode() == 200) ? new BufferedInputStream(connection.getInputStream()) : null;
                    } catch (IOException e) {
                        // Network and malformed-URL failures, both IOExceptions, also give null.
                        stream = null;
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
                // Posted whatever the outcome, so the main thread receives the stream or null.
                handler.post(new PdfRenderTask(stream));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selection is reported to Heap before it is handled.
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);

        switch (item.getItemId()) {
            // The toolbar's home button follows the same exit logic as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
