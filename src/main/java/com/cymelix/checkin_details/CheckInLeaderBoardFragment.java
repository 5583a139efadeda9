/*
 * Shows a three-page check-in leaderboard and exports or shares a generated check-in report as a
 * PDF. Once the view is bound, loadConfiguration works out the configuration id, parses that
 * configuration's stored JSON, builds the options sheet and loads leaderboard data from the local
 * database; showLeaderPage then renders whichever page currentPage points to as the arrows move
 * it. An export or share request from the options sheet passes through a storage-permission
 * prompt, then a server call that returns a download URL, then a DownloadManager job whose
 * completion receiver either shares the file or reports where it was saved. Receivers still
 * waiting when the fragment is destroyed are unregistered in onDestroy.
 */
package com.cymelix.checkin_details;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.CheckInLeaderBoard;
import com.cymelix.model.CheckInResult;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.heapanalytics.android.internal.HeapInternal;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

/**
 * Acts as the listener of the CheckInOptions sheet it creates, receiving that sheet's export and
 * share requests.
 */
public class CheckInLeaderBoardFragment extends BaseActivityFragment implements CheckInOptions.CheckInOptionsListener {
    /**
     * Parsed from the first stored leaderboard row; it stays null when the table is empty, and
     * then no page is rendered on load.
     */
    public CheckInResult.CheckInLeaderBoardData leaderBoardData;
    public LoadingDialog progressDialog;
    /**
     * JSON for the active configuration, read from Globals; it is parsed into checkInConfiguration
     * only when non-null and non-empty.
     */
    public String configurationJson = "";
    private Globals globals;
    @BindView(R.id.tvLeaderBoardTitle)
    public AppCompatTextView tvLeaderBoardTitle;
    @BindView(R.id.tvTitle)
    public AppCompatTextView tvTitle;
    @BindView(R.id.rvLeader)
    public RecyclerView rvLeader;
    /**
     * Zero means no id was passed, so loadConfiguration falls back to the logged-in user's
     * configuration id.
     */
    public int configurationId = 0;
    private CheckInLeaderAdapter leaderAdapter;
    /**
     * Index of the page on screen, held between 0 and 2 by the arrow handlers and also handed to
     * each adapter.
     */
    private int currentPage = 0;
    private CheckInResult.CheckInConfiguration checkInConfiguration;
    private CheckInOptions checkInOptions;
    /**
     * Set from the report response and read by downloadCheckInReport, so it must be filled before
     * that call.
     */
    private String downloadUrl = "";
    /**
     * Set for each request; it decides whether the progress dialog stays up until the download
     * completes and whether the finished file is shared or only announced.
     */
    private boolean shareMode;
    /**
     * Completion receivers registered and not yet fired; each one removes itself when it runs, and
     * onDestroy unregisters the rest.
     */
    private final List<BroadcastReceiver> downloadReceivers = new ArrayList<>();

    /**
     * Leaves configurationId at 0, so the user's own configuration is used.
     */
    public CheckInLeaderBoardFragment() {
    }

    public CheckInLeaderBoardFragment(int configurationId) {
        this.configurationId = configurationId;
    }

    /**
     * Nothing here depends on the sheet's configuration being cleared.
     */
    @Override
    public void onConfigurationCleared() {
    }

    @OnClick(R.id.ivLeftArrow)
    public void onPreviousClick() {
        // Stops at page 0: from page 1 one tap shows page 0, and a second tap does nothing.
        if (currentPage != 0) {
            currentPage -= 1;
            showLeaderPage(currentPage);
        }
    }

    @OnClick(R.id.ivRightArrow)
    public void onNextClick() {
        // Pages 0 to 2 are the only ones showLeaderPage can display
        if (currentPage < 2) {
            currentPage += 1;
            showLeaderPage(currentPage);
        }
    }

    @Override
    public void onExportOrShareRequested(boolean shareMode, int configurationId) {
        this.shareMode = shareMode;
        requestStoragePermission(configurationId);
    }

    private void requestStoragePermission(int configurationId) {
        // The report is fetched only from the granted callback; a denial shows a toast that lists
        // the denied permissions.
        PermissionListener permissionlistener = new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                fetchCheckInResult(configurationId);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Globals.showNormalToast(getContext(), getHostActivity().getString(R.string.permission_denied) + deniedPermissions.toString());
            }

        };

        // With no host activity there is no prompt, and the request ends without any message.
        if (getHostActivity() != null) {
            com.gun0912.tedpermission.TedPermission.Builder tedPermission = com.gun0912.tedpermission.TedPermission.with(getHostActivity())
                    .setPermissionListener(permissionlistener)
                    .setRationaleMessage(getHostActivity().getString(R.string.request_write_storage_permission)) // Rationale Message
                    .setDeniedMessage(getHostActivity().getString(R.string.on_denied_permission)) // Permission denied message
                    .setDeniedCloseButtonText(getHostActivity().getString(R.string.close_txt)) // Closing button txt
                    .setGotoSettingButtonText(getHostActivity().getString(R.string.setting))
                    .setRationaleConfirmText(getHostActivity().getString(R.string.text_confirm))
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            tedPermission
                    .check();
        }
    }

    /**
     * Asks the server to generate the report for the given id and starts the download when a
     * non-empty URL arrives in Data; it returns at once when NetworkUtils reports no connection.
     */
    private void fetchCheckInResult(int configurationId) {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            return;
        }
        // The dialog comes from ApiClient and may be null, hence the null check before showing it.
        progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(getHostActivity());

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        String url = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.generate_check_in_result);
        ServerRequest request = new ServerRequest(getHostActivity(), url, ApiClient.getInstanceWithHeaders().checkInConfigurationJson(configurationId), false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject dataObject) {
                try {
                    // When IsSuccess is false, the dialog is closed and the server's Message is
                    // shown as a toast.
                    if (dataObject.getBoolean("IsSuccess")) {
                        if (dataObject.has("Data")) {
                            downloadUrl = dataObject.getString("Data");
                            // An empty URL ends the flow here, after the progress dialog is
                            // dismissed.
                            if (downloadUrl.isEmpty()) {
                                dismissProgressDialog();
                                return;
                            }
                            // For export the dialog closes now; for share it stays open until the
                            // completion receiver dismisses it, covering the wait for the file.
                            if (!shareMode) {
                                dismissProgressDialog();
                            }
                            downloadCheckInReport();
                        }

                    } else {
                        dismissProgressDialog();
                        Globals.showNormalToast(getHostActivity(), dataObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A malformed response only closes the dialog and logs the exception, so the
                    // user sees no message.
                    dismissProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode, String errMsg) {
                dismissProgressDialog();
                Globals.showNormalToast(getHostActivity(), errMsg);
            }
        });
        request.send();
    }

    /**
     * Queues a download of downloadUrl into Downloads/CymeLix and registers a receiver that
     * handles the finished file.
     */
    private void downloadCheckInReport() {
        int millisecond = Calendar.getInstance().get(Calendar.MILLISECOND);

        // The name joins the report label, today's date and the current millisecond field (0 to
        // 999), e.g. label_dd-MM-yyyy_417.pdf; two reports made on the same day collide only if
        // they share that millisecond value.
        String checkInReport = getString(R.string.text_check_in_report) + "_" + DateUtils.formatDate(Calendar.getInstance(), "dd-MM-yyyy") + "_" + millisecond + ".pdf";


        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(
                downloadUrl));

        //Setting description of request
        request.setDescription(getString(R.string.app_name));

        //Setting title of request
        request.setTitle(checkInReport);

        //Hide the download from the system downloads UI
        request.setVisibleInDownloadsUi(false);
        request.allowScanningByMediaScanner();
        // Keeps the system notification during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //Save the report in the public downloads directory
        request.setDestinationInExternalPublicDir(Environment.
                DIRECTORY_DOWNLOADS, "/CymeLix/" + checkInReport);

        //Enqueue download
        DownloadManager downloadManager = (DownloadManager) getHostActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // requireNonNull throws before any receiver is registered if the download service is
        // unavailable.
        Objects.requireNonNull(downloadManager).enqueue(request);

        // The receiver does not compare the download id carried in the intent; it acts on the
        // first completion broadcast it receives and then checks for the expected file.
        BroadcastReceiver onDownloadCompleteEvent = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering and leaving the list at once means it runs at most once and
                // onDestroy will not unregister it a second time.
                context.unregisterReceiver(this);
                downloadReceivers.remove(this);
                dismissProgressDialog();

                // Built from the same directory and name as the download destination; if the file
                // is absent, the closed dialog is the only visible outcome.
                File reportFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/CymeLix" + "/" + checkInReport);
                if (reportFile.exists()) {
                    if (shareMode) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("application/pdf");
                        // The authority is the package name plus ".provider" and must match the
                        // FileProvider declared for the app; the read grant added below lets the
                        // receiving app open the URI.
                        Uri uri = FileProvider.getUriForFile(getHostActivity(),
                                getHostActivity().getApplicationContext().getPackageName() + ".provider",
                                reportFile);

                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        getHostActivity().startActivity(share);

                    } else {
                        // In export mode the user is told the absolute path of the saved report.
                        Globals.showWarningToast(getHostActivity(), String.format(getString(R.string.text_check_in_result_download_at),
                                reportFile.getAbsolutePath()));
                    }
                }
            }
        };

        // Registered on the host activity, so onDestroy and the receiver itself unregister through
        // a context of that activity.
        getHostActivity().registerReceiver(onDownloadCompleteEvent, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadReceivers.add(onDownloadCompleteEvent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies the login data, stored configurations and leaderboard
        // DAO used by loadConfiguration.
        globals = (Globals) getHostActivity().getApplicationContext();
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked.
        setHasOptionsMenu(true);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Only receivers whose download has not completed are still in the list.
        for (BroadcastReceiver receiver : downloadReceivers) {
            getHostActivity().unregisterReceiver(receiver);
        }
        downloadReceivers.clear();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes existing items before inflating this screen's menu.
        menu.clear();
        inflater.inflate(R.menu.check_in_details_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_in_leader_board, container, false);
        // Binding has to happen here, before onViewCreated, because loadConfiguration renders into
        // the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadConfiguration();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens the sheet built in setupOptions; this relies on loadConfiguration having run.
        if (item.getItemId() == R.id.action_option) {
            checkInOptions.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadConfiguration() {
        // Only the zero default is replaced; an id passed to the constructor is kept.
        if (configurationId == 0)
            configurationId = globals.getUserLoginDetail().Data.CheckInConfigurationId;
        configurationJson = globals.getCheckInDetails(configurationId);
        if (configurationJson != null && !configurationJson.isEmpty()) {
            checkInConfiguration = new Gson().fromJson(configurationJson, CheckInResult.CheckInConfiguration.class);
        }
        // setupOptions has to follow the parse so the sheet receives checkInConfiguration, which
        // stays null when no JSON is stored.
        setupOptions();
        loadLeaderBoardData();
    }


    /**
     * Runs each time the sheet is shown: it expands the sheet and sets the peek height to the
     * sheet's full height, so a collapse still leaves the whole sheet visible.
     */
    private void expandBottomSheet(DialogInterface dialog) {
        @SuppressWarnings("ConstantConditions") FrameLayout checkInBottomSheet = (FrameLayout) checkInOptions.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(Objects.requireNonNull(checkInBottomSheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setPeekHeight(checkInBottomSheet.getHeight());
    }

    private void showAllAverageLeaders() {
        // When the list is null or empty, the RecyclerView keeps whatever adapter it already had.
        if (leaderBoardData.getAllCheckInAverageList() != null && !leaderBoardData.getAllCheckInAverageList().isEmpty()) {
            // The adapter takes three list slots plus the page index, and only the slot for this
            // page is filled.
            leaderAdapter = new CheckInLeaderAdapter(null, leaderBoardData.getAllCheckInAverageList(), null,
                    currentPage);
            rvLeader.setAdapter(leaderAdapter);
        }
    }

    private void setAllAverageTitles() {
        HeapInternal.suppress_android_widget_TextView_setText(tvLeaderBoardTitle, getString(R.string.text_all_avg_check_in_title));
        HeapInternal.suppress_android_widget_TextView_setText(tvTitle, getString(R.string.text_all_avg_check_in_rank));
    }

    private void showVsBaselineLeaders() {
        if (leaderBoardData.getAllvsBaselineCompareList() != null && !leaderBoardData.getAllvsBaselineCompareList().isEmpty()) {
            leaderAdapter = new CheckInLeaderAdapter(null, null, leaderBoardData.getAllvsBaselineCompareList(),
                    currentPage);
            rvLeader.setAdapter(leaderAdapter);
        }
    }

    private void setVsBaselineTitles() {
        HeapInternal.suppress_android_widget_TextView_setText(tvLeaderBoardTitle, getString(R.string.text_all_avg_check_in_vs_baseline_title));
        HeapInternal.suppress_android_widget_TextView_setText(tvTitle, getString(R.string.text_all_avg_check_in_vs_baseline_rank));
    }

    /**
     * Page 0 pairs last check-in averages, page 1 overall averages and page 2 overall versus
     * baseline with their titles; any other value changes nothing.
     */
    private void showLeaderPage(int page) {
        switch (page) {
            case 0:
                showLastCheckInLeaders();
                setLastCheckInTitles();
                break;
            case 1:
                showAllAverageLeaders();
                setAllAverageTitles();
                break;
            case 2:
                showVsBaselineLeaders();
                setVsBaselineTitles();
                break;
        }

    }

    private void setupOptions() {
        // The cast requires the host to be a CheckInLeaderBoardActivity.
        CheckInLeaderBoardActivity activity = (CheckInLeaderBoardActivity) requireActivity();
        int selectedPage = 0;
        if (activity != null) {
            // The starting selection comes from the ViewPager of the fragment at position 0 of the
            // activity's pager adapter, and stays 0 when that fragment or its pager is missing.
            CheckInDetailsFragment checkInDetailsFragment = (CheckInDetailsFragment) activity.pagerAdapter.getFragment(0);
            if (checkInDetailsFragment != null && checkInDetailsFragment.vp_check_in != null) {
                selectedPage = checkInDetailsFragment.vp_check_in.getCurrentItem();
            }
        }
        checkInOptions = new CheckInOptions(getHostActivity(), checkInConfiguration, false, selectedPage, this);
        checkInOptions.setOnShowListener(this::expandBottomSheet); //for expanding the BS
    }

    private void loadLeaderBoardData() {
        // Reads every stored leaderboard row but uses only the first row's leader details JSON.
        ArrayList<CheckInLeaderBoard> checkInLeaderBoardList = (ArrayList<CheckInLeaderBoard>) globals.getCheckInLeaderboardDao().queryBuilder().list();

        if (checkInLeaderBoardList != null && !checkInLeaderBoardList.isEmpty()) {
            String leaderDetails = checkInLeaderBoardList.get(0).getLeaderDetails();
            leaderBoardData = new Gson().fromJson(leaderDetails, CheckInResult.CheckInLeaderBoardData.class);
        }
        if (leaderBoardData != null) {
            // The first render uses currentPage, which is 0 on a fresh fragment.
            showLeaderPage(currentPage);
        }
    }

    private void showLastCheckInLeaders() {
        if (leaderBoardData.getLastCheckInAverageList() != null && !leaderBoardData.getLastCheckInAverageList().isEmpty()) {
            leaderAdapter = new CheckInLeaderAdapter(leaderBoardData.getLastCheckInAverageList(), null, null,
                    currentPage);
            rvLeader.setAdapter(leaderAdapter);
        }
    }

    private void setLastCheckInTitles() {
        HeapInternal.suppress_android_widget_TextView_setText(tvLeaderBoardTitle, getString(R.string.text_last_check_in_title));
        HeapInternal.suppress_android_widget_TextView_setText(tvTitle, getString(R.string.text_last_check_in_rank));
    }
}
