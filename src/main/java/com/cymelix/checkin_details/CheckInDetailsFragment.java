/*
 * Shows the results of one check-in configuration as one page per occurrence, with a chart and,
 * for smiley questions, a row of emoji totals, and exports the report as a PDF. onCreateView binds
 * the views and gets the application's Globals, then onViewCreated loads the configuration and
 * builds the pager. Each page change runs one rendering step: it sets the arrows, the header text,
 * the emoji row and the chart selection. From the options sheet, onExportOrShareRequested leads to
 * a permission check, a server call for the report URL, a DownloadManager download and a
 * completion receiver that either shares the file or shows where it was saved.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.customwidgets.TintableImageView;
import com.cymelix.model.CheckInResult;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

/**
 * Implements the options sheet listener so that export and share requests made in CheckInOptions
 * come back here through onExportOrShareRequested.
 */
public class CheckInDetailsFragment extends BaseActivityFragment implements CheckInOptions.CheckInOptionsListener {
    @BindView(R.id.tv_check_in_occ)
    public AppCompatTextView tv_check_in_occ;
    @BindView(R.id.vp_check_in)
    public ViewPager2 vp_check_in;
    @BindView(R.id.iv_arrow_nxt)
    public TintableImageView iv_arrow_nxt;
    @BindView(R.id.iv_arrow_pre)
    public TintableImageView iv_arrow_pre;
    @BindView(R.id.rl_chart)
    public RelativeLayout rl_chart;
    @BindView(R.id.tv_loading)
    public AppCompatTextView tv_loading;
    @BindView(R.id.rv_emoji)
    public RecyclerView rv_emoji;
    /**
     * Obtained from ApiClient on each fetch; when sharing, it stays visible until the download
     * receiver dismisses it.
     */
    public LoadingDialog progressDialog;
    /**
     * Zero means no id was given; loadConfiguration then falls back to the logged-in user's
     * configuration id.
     */
    public int configurationId = 0;
    /**
     * Cached JSON read from Globals and parsed with Gson into checkInConfiguration.
     */
    public String configurationJson = "";
    private Globals globals;
    private CheckInResult.CheckInConfiguration checkInConfiguration;

    /**
     * Chart controller; it receives setSelectedPosition on every rendered page and updateSelection
     * when an emoji is tapped.
     */
    private CheckInBarChartController detailAdapter;
    private CheckInOptions optionsDialog;
    /**
     * Written by the server response and read by downloadReport, so it must be set before
     * downloadReport runs.
     */
    private String downloadUrl = "";
    /**
     * Set before the permission request; later it decides whether the progress dialog stays up
     * during the download and whether the finished file is shared or only announced.
     */
    private boolean sharePending;
    private CheckInDetailsEmojiAdapter emojiAdapter;
    /**
     * Each receiver registered by downloadReport is added here and removes itself when it fires,
     * so onDestroy unregisters only receivers that are still waiting.
     */
    private final List<BroadcastReceiver> downloadReceivers = new ArrayList<>();

    /**
     * Asks for external storage read and write permission through TedPermission, and fetches the
     * report only once permission is granted.
     */
    private void requestStoragePermission(int configId) {
        PermissionListener permissionlistener = new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                fetchCheckInResult(configId);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // The toast appends the list of denied permission names to the localized message.
                Globals.showNormalToast(getContext(), getHostActivity().getString(R.string.permission_denied) + deniedPermissions.toString());
            }

        };
        // Without a host activity nothing is requested, so no fetch happens either.
        if (getHostActivity() != null) {
            TedPermission.with(getHostActivity())
                    .setPermissionListener(permissionlistener)
                    .setRationaleMessage(getHostActivity().getString(R.string.request_write_storage_permission))
                    .setDeniedMessage(getHostActivity().getString(R.string.on_denied_permission))
                    .setDeniedCloseButtonText(getHostActivity().getString(R.string.close_txt))
                    .setGotoSettingButtonText(getHostActivity().getString(R.string.setting))
                    .setRationaleConfirmText(getHostActivity().getString(R.string.text_confirm))
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        }
    }

    /**
     * Requests the report URL for configId from the server and hands a non-empty URL to
     * downloadReport; every failure path dismisses the progress dialog.
     */
    private void fetchCheckInResult(int configId) {
        // Returns at once when offline, before any dialog is shown.
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            return;
        }

        progressDialog = ApiClient.getInstanceWithHeaders()
                .getConnectivityHelper(getHostActivity());
        // Shows the dialog only if it is not already showing, so overlapping requests do not stack
        // dialogs.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        String url = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.generate_check_in_result);
        ServerRequest request = new ServerRequest(getHostActivity(), url, ApiClient.getInstanceWithHeaders().checkInConfigurationJson(configId), false, new ServerRequest.ServerCallback() {

            @Override
            public void onSuccess3(JSONObject result) {
                try {
                    // The response carries IsSuccess, and either Data with the report URL or
                    // Message with the text shown on failure.
                    if (result.getBoolean("IsSuccess")) {
                        if (result.has("Data")) {
                            downloadUrl = result.getString("Data");
                            // An empty URL ends the flow here, after the progress dialog is
                            // dismissed.
                            if (downloadUrl.isEmpty()) {
                                dismissProgressDialog();
                                return;
                            }
                            // For a plain export the dialog closes now and the download continues
                            // under the system notification; for a share it stays up until the
                            // completion receiver dismisses it just before opening the share
                            // sheet.
                            if (!sharePending) {
                                dismissProgressDialog();
                            }
                            downloadReport();
                        }
                    } else {
                        dismissProgressDialog();
                        Globals.showNormalToast(getHostActivity(), result.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A malformed response only closes the dialog and logs the parse error.
                    dismissProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String s) {
                dismissProgressDialog();
                Globals.showNormalToast(getHostActivity(), s);
            }

        });
        request.send();
    }

    /**
     * Builds the file name from a localized prefix, the date as dd-MM-yyyy and the millisecond
     * field of the current second (0 to 999), for example a suffix of "_417.pdf", then queues the
     * download.
     */
    private void downloadReport() {
        int milliSeconds = Calendar.getInstance().get(Calendar.MILLISECOND);
        String fileName = getString(R.string.text_check_in_report) + "_" + DateUtils.formatDate(Calendar.getInstance(), "dd-MM-yyyy") + "_" + milliSeconds + ".pdf";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription(getString(R.string.app_name));
        request.setTitle(fileName);
        request.setVisibleInDownloadsUi(false);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes into a subfolder of the public Downloads directory; the receiver rebuilds
        // the same path from fileName, so both must stay in step.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/BrightPath/" + fileName);

        DownloadManager manager = (DownloadManager) getHostActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // Throws NullPointerException if the download service is unavailable, before any receiver
        // is registered.
        Objects.requireNonNull(manager).enqueue(request);

        // On its first completion broadcast the receiver unregisters itself and leaves the list,
        // so onDestroy does not unregister it again; if the file is not at the expected path, only
        // the dialog is dismissed.
        BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context contxt, Intent intent) {
                contxt.unregisterReceiver(this);
                downloadReceivers.remove(this);

                dismissProgressDialog();

                String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/BrightPath/" + fileName;
                File file = new File(downloadPath);
                if (file.exists()) {
                    if (sharePending) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("application/pdf");
                        // The FileProvider authority is the package name plus ".provider", which
                        // has to match the provider declared for the app; the read-grant flag lets
                        // the receiving app open the content URI.
                        Uri uri = FileProvider.getUriForFile(getHostActivity(), getHostActivity().getApplicationContext().getPackageName() + ".provider", file);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        getHostActivity().startActivity(shareIntent);
                    } else {
                        Globals.showWarningToast(getHostActivity(), String.format(getString(R.string.text_check_in_result_download_at), file.getAbsolutePath()));
                    }
                }
            }
        };
        getHostActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadReceivers.add(onDownloadComplete);
    }

    /**
     * Enlarges the characters from idStart up to but not including idEnd by 1.55 times and makes
     * them bold. For example, in a text "Occ 2 of 5: X" the colon is at index 10, so the caller
     * passes 11 and everything after the colon is emphasized; with no colon, indexOf returns -1,
     * the start becomes 0 and the whole text is emphasized.
     */
    private SpannableString highlightText(String content, int idStart, int idEnd) {
        SpannableString str = new SpannableString(content);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.55f);
        str.setSpan(sizeSpan, idStart, idEnd, 0);
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), idStart, idEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Resolves the configuration id from the arguments, falling back to the user's id when it is
     * 0. It then parses the cached JSON and leaves the screen with a toast when there are no
     * occurrences, because setupViewPager indexes the occurrence list and needs at least one page.
     */
    private void loadConfiguration() {
        if (getArguments() != null && getArguments().containsKey("CheckInConfigurationId")) {
            configurationId = getArguments().getInt("CheckInConfigurationId");
        }
        if (configurationId == 0) {
            configurationId = globals
                    .getUserLoginDetail().Data.CheckInConfigurationId;
        }

        configurationJson = globals.getCheckInDetails(configurationId);
        if (configurationJson != null && !configurationJson.isEmpty()) {
            checkInConfiguration = new Gson().fromJson(configurationJson, CheckInResult.CheckInConfiguration.class);
        }
        if (checkInConfiguration == null || checkInConfiguration.getResultCheckInOccurenceModelList() == null || checkInConfiguration.getResultCheckInOccurenceModelList().isEmpty()) {
            getHostActivity().onBackPressed();
            Globals.showNormalToast(getHostActivity(), getString(R.string.text_check_in_result_not_found));
            return;
        }
        setupViewPager();
    }

    /**
     * Opens on the newest occurrence, which is the last index; with 4 pages it jumps to 3 without
     * animation. With a single page the pager is already at 0, and setting the same item produces
     * no page change, so that page is rendered directly.
     */
    private void goToLastPage() {
        if (vp_check_in.getAdapter().getItemCount() == 1) {
            showOccurrence(0);
        } else {
            vp_check_in.setCurrentItem(vp_check_in.getAdapter().getItemCount() - 1, false);
        }
    }

    /**
     * Runs from the dialog's show listener, once the sheet view exists, and forces it fully open.
     */
    private void expandBottomSheet(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = optionsDialog.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(bottomSheet.getHeight());//This is to make the Bottom sheet to expand to the full content
    }

    /**
     * Chooses the last item marked IsDefault, because the loop does not stop at the first match;
     * defaults at 1 and 3 give 3, and no default gives 0. Clicking the item's view holder sends
     * the selection through the adapter's click path into onEmojiItemClick; if that holder is not
     * laid out yet, nothing is selected.
     */
    private void selectDefaultEmoji(ArrayList<CheckInResult.TotalResponseModelsList> emojiResponses) {
        int defaultPos = -1;
        for (int i = 0; i < emojiResponses.size(); i++) {
            if (emojiResponses.get(i).IsDefault) {
                defaultPos = i;
            }
        }
        defaultPos = (defaultPos == -1) ? 0 : defaultPos;
        RecyclerView.ViewHolder vh = rv_emoji.findViewHolderForAdapterPosition(defaultPos);
        if (vh != null) {
            vh.itemView.performClick();
        }
    }

    /**
     * The id is stored in the arguments, where loadConfiguration reads it back; passing 0 makes
     * the screen use the user's own configuration.
     */
    public static CheckInDetailsFragment newInstance(Context _context, int configurationId) {
        CheckInDetailsFragment fragment = new CheckInDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", _context.getString(R.string.text_360_check_ins));
        bundle.putInt("CheckInConfigurationId", configurationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pairs the tapped emoji position with the page currently shown so the chart highlights that
     * response for that occurrence.
     */
    private void onEmojiItemClick(AdapterView<?> adapterView, View view,
                                  int position, long id) {
        if (detailAdapter != null) {
            detailAdapter.updateSelection(vp_check_in.getCurrentItem(), position);
        }
    }

    /**
     * Builds the chart controller and the pager and attaches the page callback that renders each
     * occurrence, then schedules the jump to the last page and creates the options sheet.
     */
    private void setupViewPager() {
        detailAdapter = new CheckInBarChartController(getHostActivity(), checkInConfiguration, true,
                rl_chart,
                tv_loading,
                -1,
                globals,
                requireActivity());

        CheckInPagerAdapter adapter = new CheckInPagerAdapter(getActivity(), checkInConfiguration.getResultCheckInOccurenceModelList());
        vp_check_in.setAdapter(adapter);
        // Keeps every page attached; ViewPager2 rejects limits below 1, and loadConfiguration
        // ensures at least one occurrence exists.
        vp_check_in.setOffscreenPageLimit(adapter.getItemCount());

        vp_check_in.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Renders the selected occurrence the same way showOccurrence does. With 3 pages,
            // position 0 disables only the back arrow, position 2 disables only the next arrow,
            // and position 1 enables both.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (vp_check_in.getAdapter() == null) {
                    return;
                }
                if (optionsDialog != null) {
                    optionsDialog.setSelectedPosition(position);
                }

                if (vp_check_in.getAdapter().getItemCount() <= 1) {
                    iv_arrow_pre.setEnabled(false);
                    iv_arrow_nxt.setEnabled(false);
                } else if (position == 0) {
                    iv_arrow_pre.setEnabled(false);
                    iv_arrow_nxt.setEnabled(true);
                } else if (position == vp_check_in.getAdapter().getItemCount() - 1) {
                    iv_arrow_pre.setEnabled(true);
                    iv_arrow_nxt.setEnabled(false);
                } else {
                    iv_arrow_pre.setEnabled(true);
                    iv_arrow_nxt.setEnabled(true);
                }

                // The occurrence start is in seconds, and multiplying by 1000L keeps the product
                // in long arithmetic for Date's milliseconds.
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(checkInConfiguration
                        .getResultCheckInOccurenceModelList().get(position).getOccurenceStartDateTime() * 1000L));
                // Numbers the page from 1, so the first of 4 pages shows 1 and 4, followed by the
                // formatted start date.
                String occText = String.format(getString(R.string.text_check_in_occ), vp_check_in.getCurrentItem() + 1, checkInConfiguration
                        .getResultCheckInOccurenceModelList().size(), DateUtils.formatDisplayDate(getHostActivity(), cal, getHostActivity().getString(R.string.detail_graph_date_format)));
                int startPos = occText.indexOf(":") + 1;
                tv_check_in_occ.setText(highlightText(occText, startPos, occText.length()));

                // Only smiley-type occurrences show the emoji row, filled from the response totals
                // of the first statement; other answer types hide it.
                if (checkInConfiguration
                        .getResultCheckInOccurenceModelList().get(position).getAnswerTypeId() == AppConstants.QuestionType.SMILEY.getId()) {
                    rv_emoji.setVisibility(View.VISIBLE);
                    if (checkInConfiguration.getResultCheckInOccurenceModelList() == null || checkInConfiguration.getResultCheckInOccurenceModelList().isEmpty())
                        return;
                    if (checkInConfiguration.getResultCheckInOccurenceModelList().get(position).getCheckInStatementList() == null || checkInConfiguration.getResultCheckInOccurenceModelList().get(position).getCheckInStatementList().isEmpty())
                        return;
                    ArrayList<CheckInResult.TotalResponseModelsList> emojiResponses = checkInConfiguration.getResultCheckInOccurenceModelList().get(position).getCheckInStatementList().get(0).getTotalResponseModelsList();
                    showEmojiStatements(emojiResponses);
                } else {
                    rv_emoji.setVisibility(View.GONE);
                }
                detailAdapter.setSelectedPosition(position);
            }

        });

        // Posted so that it runs after the pager has laid out its pages.
        vp_check_in.post(() ->
                goToLastPage()
        );
        // This runs before the posted jump, so the sheet starts at the current item, and
        // onPageSelected later moves it to the shown page.
        optionsDialog = new CheckInOptions(getHostActivity(), checkInConfiguration, false, vp_check_in.getCurrentItem(), this);
        optionsDialog.setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));

    }

    /**
     * Creates the adapter and attaches the horizontal layout only once, then replaces the items on
     * every page. The 200 ms delay gives the RecyclerView time to bind view holders before
     * selectDefaultEmoji looks one up.
     */
    private void showEmojiStatements(ArrayList<CheckInResult.TotalResponseModelsList> emojiResponses) {
        if (emojiAdapter == null) {
            emojiAdapter = new CheckInDetailsEmojiAdapter(getHostActivity(),
                    (adapterView, view, position, id) -> onEmojiItemClick(adapterView, view,
                            position, id));
        }
        emojiAdapter.setItems(emojiResponses);
        if (rv_emoji.getAdapter() == null) {
            rv_emoji.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv_emoji.setAdapter(emojiAdapter);
        }
        rv_emoji.postDelayed(() -> selectDefaultEmoji(emojiResponses), 200);
    }

    /**
     * Renders an occurrence directly; goToLastPage calls it when the pager has a single page and
     * no page-change event would fire.
     */
    public void showOccurrence(int position) {
        if (vp_check_in.getAdapter() == null) {
            return;
        }
        if (optionsDialog != null) {
            optionsDialog.setSelectedPosition(position);
        }
        if (vp_check_in.getAdapter().getItemCount() <= 1) {
            iv_arrow_pre.setEnabled(false);
            iv_arrow_nxt.setEnabled(false);
        } else if (position == 0) {
            iv_arrow_pre.setEnabled(false);
            iv_arrow_nxt.setEnabled(true);
        } else if (position == vp_check_in.getAdapter().getItemCount() - 1) {
            iv_arrow_pre.setEnabled(true);
            iv_arrow_nxt.setEnabled(false);
        } else {
            iv_arrow_pre.setEnabled(true);
            iv_arrow_nxt.setEnabled(true);
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(checkInConfiguration
                .getResultCheckInOccurenceModelList().get(position).getOccurenceStartDateTime() * 1000L));
        // The counter uses the pager's current item, not position, which is 0 in the single-page
        // case it is called for.
        String occText = String.format(getString(R.string.text_check_in_occ), vp_check_in.getCurrentItem() + 1, checkInConfiguration
                .getResultCheckInOccurenceModelList().size(), DateUtils.formatDisplayDate(getHostActivity(), cal, getHostActivity().getString(R.string.detail_graph_date_format)));
        int startPos = occText.indexOf(":") + 1;
        tv_check_in_occ.setText(highlightText(occText, startPos, occText.length()));

        if (checkInConfiguration
                .getResultCheckInOccurenceModelList().get(position).getAnswerTypeId() == AppConstants.QuestionType.SMILEY.getId()) {
            rv_emoji.setVisibility(View.VISIBLE);
            if (checkInConfiguration.getResultCheckInOccurenceModelList() == null || checkInConfiguration.getResultCheckInOccurenceModelList().isEmpty())
                return;
            if (checkInConfiguration.getResultCheckInOccurenceModelList().get(position).getCheckInStatementList() == null || checkInConfiguration.getResultCheckInOccurenceModelList().get(position).getCheckInStatementList().isEmpty())
                return;
            ArrayList<CheckInResult.TotalResponseModelsList> emojiResponses = checkInConfiguration.getResultCheckInOccurenceModelList().get(position).getCheckInStatementList().get(0).getTotalResponseModelsList();
            showEmojiStatements(emojiResponses);
        } else {
            rv_emoji.setVisibility(View.GONE);
        }
        detailAdapter.setSelectedPosition(position);
    }

    @Override
    public void onExportOrShareRequested(boolean shareAfterExport, int selectedConfigId) {
        sharePending = shareAfterExport;
        requestStoragePermission(selectedConfigId);
    }

    @Override
    public void onConfigurationCleared() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog was obtained or it is already hidden, so every response path
        // can call it.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Unregisters receivers whose downloads had not finished when the fragment was destroyed.
        for (BroadcastReceiver receiver : downloadReceivers) {
            getHostActivity().unregisterReceiver(receiver);
        }
        downloadReceivers.clear();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items already in the menu before adding this screen's own items.
        menu.clear();
        inflater.inflate(R.menu.check_in_details_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_check_in_details, container, false);
        ButterKnife.bind(this, v);
        // Globals must be set here, because onViewCreated runs loadConfiguration right after and
        // reads from it.
        globals = (Globals) getHostActivity()
                .getApplicationContext();
        return v;
    }

    @OnClick(R.id.iv_arrow_nxt)
    public void onNxtClick() {
        // ViewPager2 keeps the target within its page range, and the arrow is disabled on the last
        // page anyway.
        vp_check_in.setCurrentItem(vp_check_in.getCurrentItem() + 1);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_option) {
            // Opens the options sheet created in setupViewPager, which is where export and share
            // are started.
            optionsDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_arrow_pre)
    public void onPreClick() {
        vp_check_in.setCurrentItem(vp_check_in.getCurrentItem() - 1);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound, because loading ends in setupViewPager, which uses the
        // bound views.
        loadConfiguration();

    }

}
