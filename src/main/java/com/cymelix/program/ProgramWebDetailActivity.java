/*
 * Shows a web page or document named by the launching intent's "URL" extra in a WebView, under a
 * toolbar titled by the "Title" extra and tinted by "TabColor". onCreate reads the extras, starts
 * the load through ProgramWebViewClient and, unless the caller came from a category, looks the
 * program up locally and asks the server for its details, copying returned counts and media state
 * into the local greenDAO tables. Every link tapped inside the page is intercepted: links to the
 * app's own host open a program, category or navigation tab screen, and other links go to the
 * browser, mail app or dialer. The mark-as-complete button posts a view count for programMediaId
 * and then records a local "viewed" stats row.
 */
package com.cymelix.program;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.greendao.db.UserMeditationStatsDao;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.GetMyCohortModel;
import com.cymelix.model.MainMenu;
import com.cymelix.model.ProgramDetailModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;
import unnamed.LoadingDialog;

public class ProgramWebDetailActivity extends BaseAppCompatActivity {
    private Globals appGlobals;
    private String userId;
    private LoadingDialog progressDialog;
    @BindView(R.id.toolbar)
    public Toolbar home_toolbar;
    @BindView(R.id.wv_pdf)
    public WebView wv_pdf;
    private LoadingDialog loadingDialog;
    private boolean fromWebLink = false;
    private Programs program;
    private MainMenu menu;
    private GetMyCohortModel cohortModel;
    private int programId;
    private ProgramDetailModel programDetail;

    @BindView(R.id.tv_add_view_more_comment)
    public AppCompatTextView tv_add_view_more_comment;

    /**
     * Ids come from the launching intent, and 0 means the extra was absent; a programMediaId of 0
     * makes submitViewCount return without sending anything.
     */
    private int programMediaId = 0, contentBlockGroupId = 0, contentBlockDetailId = 0, mediaIndex = -1;
    private int tabColor;
    /**
     * Falls back to the Normal session type id when the extra is missing; it is sent with the view
     * count and stored in new stats rows.
     */
    private int meditationForId;
    private boolean pendingRefresh = false;

    private ArrayList<Programs> programList;
    /**
     * Stays null when the caller sent no "TabType" extra; recordMediaView then creates no stats
     * row and the media count refresh is skipped.
     */
    private AppConstants.NavigationSection tabType;
    @BindView(R.id.ll_mark_as_complete)
    public LinearLayout					ll_mark_as_complete;
    @BindView(R.id.home_toolbar_title)
    public TextView home_toolbar_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        ButterKnife.bind(this);
        appGlobals = (Globals) getApplicationContext();
        progressDialog = ApiClient.getInstance().createLoadingDialog(this);
        // Without a logged-in user the screen closes before UserId is read from the login detail.
        if(appGlobals.getUserLoginDetail()==null){
            finishActivity(this);
            return;
        }
        userId = appGlobals.getUserLoginDetail().Data.UserId;
        Intent intent = getIntent();
        // Both "Title" and "URL" must be present; otherwise the toolbar is not set up, nothing
        // loads and the screen shows only its layout.
        if (intent != null && intent.hasExtra("Title") && intent.hasExtra("URL")) {
            tabColor = intent.getIntExtra("TabColor", ContextCompat.getColor(this, R.color.gray_drawer));
            fromWebLink = intent.getBooleanExtra("FromWebLink", false);
            meditationForId = intent.getIntExtra("MeditationForId", AppConstants.SessionType.Normal.getId());
            contentBlockGroupId = intent.getIntExtra("ContentBlockGroupId", 0);
            contentBlockDetailId = intent.getIntExtra("ContentBlockDetailId", 0);
            programMediaId = intent.getIntExtra("ProgramMediaId", 0);
            setupToolbar(intent.getStringExtra("Title"));
            loadPdfUrl(intent.getStringExtra("URL"));
            // With "isFromCategory" true the program lookup and detail request are skipped, so
            // programId stays 0 and program stays null.
            if (!intent.getBooleanExtra("isFromCategory", false)) {

                programId = intent.getIntExtra("ProgramId", 0);
                // limit(1) keeps unique() from throwing when more than one local row shares this
                // ProgramId; with programId 0 no lookup is made.
                if (programId != 0)
                    program = appGlobals.getProgramsDao2().
                            queryBuilder().
                                    where(ProgramsDao.Properties.ProgramId.eq(programId))
                            .limit(1)
                            .unique();
                programList = (ArrayList<Programs>) intent.getSerializableExtra("ProgramList");
                menu = (MainMenu) intent.getSerializableExtra("menuType");
                tabType = (AppConstants.NavigationSection) intent.getSerializableExtra("TabType");
                // Runs only after programId is set, because both the local view increment and the
                // server request are keyed on it.
                loadProgramDetail();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        // The up arrow enabled in setupToolbar behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drives the page lifecycle for wv_pdf: it dismisses the loading dialog that loadPdfUrl
     * showed, closes the screen after a load error, and keeps every link tap out of the WebView.
     */
    public class ProgramWebViewClient extends WebViewClient {
        private ProgramWebViewClient() {
        }

        /**
         * Closes this activity; it runs shortly after a load error.
         */
        private  void retryLoad() {
            finishActivity(ProgramWebDetailActivity.this);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // loadingDialog is non-null only until the first finished load, since it is nulled
            // here, so the no-cache reload below happens once and its own onPageFinished stops at
            // this check.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
                // After the first load, reload once bypassing the cache when online
                if (NetworkUtils.isConnected(ProgramWebDetailActivity.this)) {
                    // The cache mode stays LOAD_NO_CACHE for the rest of this WebView's life.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.loadUrl(url);
                }
            }

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // The toast carries the error description text, and the close is posted 50 ms later
            // onto the current thread's looper rather than run inside the callback.
            Globals.showNormalToast(ProgramWebDetailActivity.this, getString(R.string.msg_NO_INTERNET_webview, description));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryLoad();
                }
            }, 50);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The method always returns true, so the WebView never follows a link itself; each tap
            // leaves through an intent or another screen.
            Uri uri = Uri.parse(url);
            // Links to the app's own site may point to a program, a category or a tab
            if(url.contains("meditation-app.example") && uri.getQueryParameterNames()!=null){
                ArrayList<String> queryParams = new ArrayList<>(uri.getQueryParameterNames());
                // Example: "?Id=12&IsProgram=true" opens program 12 and "?Id=12&IsProgram=false"
                // opens category 12; Boolean.parseBoolean gives true only for "true" in any case,
                // so a value such as "1" also means category.
                if(queryParams.contains("Id") && queryParams.contains("IsProgram")){
                    boolean isProgram = Boolean.parseBoolean(uri.getQueryParameter("IsProgram"));
                    String id = uri.getQueryParameter("Id");
                    if(isProgram){ openProgramById(id);}
                    else{ openCategoryById(id);}
                }else if(queryParams.contains("Id") && queryParams.contains("IsTab")){
                    String id = uri.getQueryParameter("Id");
                    Objects.requireNonNull(id);
                    int tabType = Integer.parseInt(id);
                    openNavigationTab(tabType);
                }else{
                    openUrlInBrowser(url);
                }
            }else if(url.contains("mailto")){
                openExternalLink(url);
            }else if(url.startsWith("tel:")){
                dialPhone(url);
            }else{
                openUrlInBrowser(url);
            }
            return  true;
        }
    }

    /*
     * Show the toolbar with a back button
     */
    private void setupToolbar(String title) {
        // tabColor must already be read from the intent when this runs, as onCreate does before
        // calling it.
        setSupportActionBar(home_toolbar);
        if (getSupportActionBar() != null) {
            // The built-in title is hidden so that only home_toolbar_title, upper-cased and
            // tinted, shows the text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            HeapInternal.suppress_android_widget_TextView_setText(home_toolbar_title, title.toUpperCase());
            home_toolbar_title.setTextColor(tabColor);
        }
    }

    /*
     * Load the PDF into the WebView
     */
    private void loadPdfUrl(String url) {
        // Each call shows a fresh dialog; ProgramWebViewClient dismisses and nulls it when the
        // page finishes or fails.
        loadingDialog = ApiClient.getInstance().createLoadingDialog(this);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
            wv_pdf.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            wv_pdf.getSettings().setAllowFileAccess(true);
            wv_pdf.getSettings().setAppCacheEnabled(true);
            wv_pdf.getSettings().setJavaScriptEnabled(true);
            wv_pdf.setBackgroundColor(Color.TRANSPARENT);
            // Online pages load with LOAD_DEFAULT and are then reloaded once without cache;
            // offline, LOAD_CACHE_ELSE_NETWORK serves a stored copy even when stale, so a
            // previously opened page can still display.
            wv_pdf.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            if (!NetworkUtils.isConnected(ProgramWebDetailActivity.this)) {
                wv_pdf.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            wv_pdf.loadUrl(url);
            wv_pdf.setWebViewClient(new ProgramWebViewClient());
    }

    private final int requestCode = 101;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts; results go to onActivityResultReceived.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult
            (new ActivityResultContracts.StartActivityForResult() , this::onActivityResultReceived);

    @OnClick(R.id.ll_mark_as_complete)
    public void onMarkAsCompleteClick() {
        // Without network nothing happens and the button stays visible; with network it is hidden
        // before the request so it cannot be tapped again, and it is not shown again even if the
        // request fails.
        if (NetworkUtils.isNetworkAvailable(this, true)) {
            ll_mark_as_complete.setVisibility(View.GONE);
            submitViewCount();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing NavigationActivity forward and drops activities
     * above it, then this screen finishes.
     */
    private void openNavigationTab(int tabType) {
        Intent tabIntent = new Intent(this, NavigationActivity.class);
        tabIntent.putExtra("TabType", tabType);
        tabIntent.putExtra("FromWebLink", true);
        tabIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(tabIntent);
        finishActivity(this);
    }

    private static void ignoreResult(String result) {
    }

    /**
     * Started with startActivity rather than resultLauncher, so this screen stays open beneath the
     * program detail; openProgramById passes null for programList.
     */
    private void openProgramFragment(String title, MainMenu menuType, int programId, int programMediaId, int categoryId,
                                     ArrayList<Programs> programList) {
        Intent intent = new Intent(this, BaseFragmentContainerActivity.class);
        intent.putExtra("menuType", menuType);
        intent.putExtra("CategoryId", categoryId);
        intent.putExtra("Title", title);
        intent.putExtra("ProgramId", programId);
        intent.putExtra("ProgramMediaId", programMediaId);
        intent.putExtra("ProgramList", programList);
        intent.putExtra("menuType", menuType);
        intent.putExtra("FromWebLink", true);
        intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.program_detail.getId());
        startActivity(intent);
    }
    /**
     * The list is keyed by the category's type id and display text; it is launched through
     * resultLauncher, so a RESULT_OK from it also closes this screen.
     */
    private  void openProgramListContainer(MainMenu menuType) {
        Intent intent = new Intent(this, BaseFragmentContainerActivity.class);
        intent.putExtra("CategoryId", menuType.getCategoryTypeID());
        intent.putExtra("CategoryName", menuType.getDisplayText());
        intent.putExtra("menuType", menuType);
        intent.putExtra("FromWebLink", true);
        intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.program_list.getId());
        resultLauncher.launch(intent);
    }

    /**
     * Opens the sub-menu for a category the same way, through resultLauncher, so a RESULT_OK
     * result closes this screen.
     */
    private void openSubMenuContainer(MainMenu menuType) {
        Intent intent = new Intent(this, BaseFragmentContainerActivity.class);
        intent.putExtra("menuType", menuType);
        intent.putExtra("Title", menuType.getDisplayText());
        intent.putExtra("CategoryId", menuType.getCategoryTypeID());
        intent.putExtra("FromWebLink", true);
        intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.sub_menu.getId());
        resultLauncher.launch(intent);
    }
    private void openUrlInBrowser(String originalUrl) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(originalUrl));
        startActivity(browserIntent);
    }
    private void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
        startActivity(intent);
    }
    private  void openExternalLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    /**
     * With fromApi false it counts this opening locally, adding 1 to TotalViews and, when offline,
     * also to LocalViewCount (5 and 2 offline become 6 and 3). With fromApi true, programDetail
     * must already be set; it overwrites the views, like, lock and download flags and copies
     * playback fields onto each local media row with a matching ProgramMediaId. Any exception is
     * printed and swallowed, so an update can stop partway through.
     */
    private void updateLocalProgram(boolean fromApi) {
        try {
            AbstractDao<Programs, ?> programsDao = appGlobals.getProgramsDao2();
            AbstractDao<ProgramMedia, ?> programMediaDao = appGlobals.getProgramMediaDao2();
            Programs localProgram = programsDao
                    .queryBuilder()
                    .where(ProgramsDao.Properties.ProgramId.eq(programId))
                    .unique();
            List<ProgramMedia> programMediaList = programMediaDao
                    .queryBuilder()
                    .where(ProgramMediaDao.Properties.ProgramId.eq(programId))
                    .list();
            if (fromApi) {
                if (localProgram != null) {
                    localProgram.setTotalViews(programDetail.Data.getTotalViews());
                    localProgram.setIsLiked(programDetail.Data.getIsLiked());
                    localProgram.setIsLocked(programDetail.Data.getIsLocked());
                    localProgram.setIsDownloadable(programDetail.Data.getIsDownloadable());
                    programsDao.update(localProgram);
                }

                // The local media list is used only to test that some rows exist; API media with
                // no local row are skipped, not inserted.
                if (programMediaList != null && programMediaList.size() > 0) {
                    for (ProgramMedia apiMedia : programDetail.Data.ProgramMediaList) {
                        ProgramMedia localMedia = programMediaDao
                                .queryBuilder()
                                .where(ProgramMediaDao.Properties.ProgramMediaId.eq(apiMedia.getProgramMediaId()))
                                .unique();
                        if (localMedia != null) {
                            localMedia.CurrentSeek = apiMedia.CurrentSeek;
                            localMedia.TotalPlay = apiMedia.TotalPlay;
                            localMedia.MediaIsEnable = apiMedia.MediaIsEnable;
                            localMedia.PrevMediaMinNoOfPlays = apiMedia.PrevMediaMinNoOfPlays;
                            localMedia.IsLockedMedia = apiMedia.IsLockedMedia;
                            programMediaDao.update(localMedia);
                        }
                    }
                }
            } else {
                if (localProgram != null) {
                    localProgram.setTotalViews(localProgram.getTotalViews() + 1);
                    if (!NetworkUtils.isNetworkAvailable(this, false)) {
                        localProgram.setLocalViewCount(localProgram.getLocalViewCount() + 1);
                    }
                    programsDao.update(localProgram);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the menu entry from a stored category: menu type from its type id, display name,
     * action, status and the two media counts.
     */
    private MainMenu toMainMenu(Categories category) {
        return new MainMenu(
                appGlobals.getMenuType(category.getTypeId()),
                category.getCategoryId(),
                MainMenu.getCategoryName(this, category),
                MainMenu.getAction(category.getAction()),
                MainMenu.getStatus(category.getStatus()),
                category.getTotalMediaCount(),
                category.getTotalMediaPlayCount()
        );
    }
    //Open the given program in a program detail screen
    private void openProgramById(String id) {
        // The id string is matched against ProgramId; a null or empty id returns at once. A
        // program whose category row is missing opens nothing and shows no toast, while a missing
        // program shows the "no longer available" toast. It passes this screen's programMediaId
        // from the intent.
        try {
            if (id == null || id.isEmpty()) return;
            Programs program = appGlobals.getProgramsDao2()
                    .queryBuilder()
                    .where(ProgramsDao.Properties.ProgramId.eq(id))
                    .unique();
            if (program != null) {
                Categories category = appGlobals.getCategoriesDao2()
                        .queryBuilder()
                        .where(CategoriesDao.Properties.CategoryId.eq(program.getCategoryId()))
                        .unique();
                if (category != null) {
                    MainMenu menuType = toMainMenu(category);
                    program.setCategories(category);
                    program.setMenuType(menuType);
                    openProgramFragment(program.getTitle(), menuType, program.getProgramId(), programMediaId, program.getCategoryId(), null);
                }
            } else {
                Globals.showNormalToast(ProgramWebDetailActivity.this,
                        getString(R.string.err_media_no_longer_available));
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Open the category with the given id
    private void openCategoryById(String id) {
            // There is no null or empty check here; an id with no matching category does nothing,
            // and only subcategory and programs event types open a screen.
            Categories category = appGlobals.getCategoriesDao2()
                    .queryBuilder()
                    .where(CategoriesDao.Properties.CategoryId.eq(id))
                    .unique();
            if (category != null) {
                MainMenu menuType = toMainMenu(category);
                switch (menuType.getEventType()) {
                    case subcategory:
                        openSubMenuContainer(menuType);
                        break;
                    case programs:
                        openProgramListContainer(menuType);
                        break;
                }
            }
    }
    private void submitViewCount() {

        // Returns without a request when no user is logged in, userId is empty or programMediaId
        // is 0.
        if (appGlobals.getUserLoginDetail() == null || userId.isEmpty() || programMediaId == 0) {
            return;
        }
        String url = getString(R.string.server_url) + getString(R.string.update_doc_view_count_url);
        JSONObject jsonRequest = ApiClient.getInstance().buildDocViewCountRequest(userId,
                programMediaId,
                meditationForId,
                contentBlockGroupId,
                contentBlockDetailId);
        ServerRequest.ServerCallback viewCountSuccessFromGETViewCount = new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                try {
                    int minNoOfPlays = result.getJSONObject("Data").getInt("MinNoOfPlays");
                    int totalPlay = result.getJSONObject("Data").getInt("TotalPlay");
                    // This view is the one that reached the minimum number of plays
                    if (tabType != null && totalPlay - 1 < minNoOfPlays && minNoOfPlays <= totalPlay) {
                        // tabType is null for callers that sent no "TabType" extra; the media
                        // count refresh is then skipped.
                        CategorySyncManager.getInstance().fetchMediaCounts(tabType.getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed request still records the view locally.
                recordMediaView();
            }
        };
        // The second listener hands the response to onViewCountSubmitted, which records the local
        // view; onError records it as well.
        new ServerRequest(this, url, jsonRequest, false, false, viewCountSuccessFromGETViewCount,
                status -> onViewCountSubmitted(status)).execute();
    }
    private void onViewCountSubmitted(String result) {
        recordMediaView();
    }
    /**
     * Adds a "viewed" stats row for this media on first view, when tabType is set, with start time in epoch seconds;
     * later views add 1 to MediaPlayDuration.
     */
    private void recordMediaView() {
            // The lookup is by programMediaId alone. The start time is stored in whole seconds, so
            // 12,345 ms becomes 12.
            UserMeditationStats stats = appGlobals.getUserMeditationStatsDao2()
                    .queryBuilder()
                    .where(UserMeditationStatsDao.Properties.ProgramMediaId.eq(programMediaId))
                    .unique();
            if (stats == null) {
                // Without a tabType no row is created, so later views of this media also leave
                // nothing to increment.
                if (tabType == null) return;
                stats = new UserMeditationStats(null, 0, tabType.getId(), 0L, new Date().getTime()
                        / 1000, 0L,
                        0L, programMediaId, 1L, 0, 0, 0, 0, 0, 0L, 0,
                        AppConstants.SessionEvent.viewed.getId(), false, null, null,
                        meditationForId);
                appGlobals.getUserMeditationStatsDao2().insertOrReplace(stats);
            } else {
                stats.setMediaPlayDuration(stats.getMediaPlayDuration() + 1);
                appGlobals.getUserMeditationStatsDao2().update(stats);
            }
    }

    /**
     * Only RESULT_OK from a launched list or sub-menu screen closes this one; a cancel returns the
     * user here.
     */
    private void onActivityResultReceived(ActivityResult   activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            finishActivity(this);
        }
    }
    /**
     * Does nothing, not even the local view increment, when sync is disabled. The local increment
     * runs before the request, whatever its outcome. On a successful response with Data the server
     * values are written through; otherwise the server's Message is toasted. Errors are ignored.
     */
    private void loadProgramDetail() {
        if (!appGlobals.isSyncEnabled()) return;
        String url = getString(R.string.server_url) + getString(R.string.program_detail_url);
        JSONObject jsonRequest = ApiClient.getInstance().buildProgramDetailRequest(programId, false);
        updateLocalProgram(false);
        ServerRequest.ServerCallback programDetailSuccessFromGetProgramDetailAsync = new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                programDetail = new Gson().fromJson(result.toString(), ProgramDetailModel.class);
                if (programDetail.IsSuccess && programDetail.Data != null) {
                    updateLocalProgram(true);
                } else {
                    Globals.showNormalToast(ProgramWebDetailActivity.this, programDetail.Message);
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        };
        new ServerRequest(this, url, jsonRequest, false, false, programDetailSuccessFromGetProgramDetailAsync,
                result -> ignoreResult(result)).execute();
    }

}
