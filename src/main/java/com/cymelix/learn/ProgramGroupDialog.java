/*
 * Shows a bottom sheet for a group program category. It offers a video preview, a list of steps
 * from a string array resource, and actions to open the facilitator PDF, email the guide, create a
 * group and close. onCreate inflates and binds the views, then calls setup, which gets a loading
 * dialog, resolves the category, pads for the navigation bar, loads the thumbnail and fills the
 * steps list. The document download path runs from requestStoragePermission to downloadDocument,
 * then to a one-shot broadcast receiver that shares the saved PDF. The download path and
 * sendGuideByEmail share progressDialog, and every click handler expects setup to have set
 * category.
 */
package com.cymelix.learn;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.groups.CreateGroupActivity;
import com.cymelix.program.PdfViewerActivity;
import com.cymelix.program.VideoPlayerActivity;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

public class ProgramGroupDialog extends BottomSheetDialog {

    @BindView(R.id.ll_main)
    public ScrollView ll_main;
    @BindView(R.id.rv_program_group_steps)
    public RecyclerView rv_program_group_steps;
    @BindView(R.id.iv_facilitator_thumbnail)
    public AppCompatImageView iv_facilitator_thumbnail;
    @BindView(R.id.cv_play_video)
    public CardView cv_play_video;
    @BindView(R.id.tv_watch_video)
    public AppCompatTextView tv_watch_video;
    /**
     * Bound as a field and also used as the close click target.
     */
    @BindView(R.id.iv_close)
    public AppCompatImageView iv_close;

    private final Activity activity;
    private final int categoryId;
    /**
     * Created in setup. downloadDocument shows it, the download-complete receiver dismisses it,
     * and a successful email response cancels it.
     */
    public LoadingDialog progressDialog;
    /**
     * Created on the first populateSteps call and reused on later calls.
     */
    private ProgramGroupStepsAdapter stepsAdapter;
    private Categories category;
    private Globals globals;

    public ProgramGroupDialog(@NonNull Activity activity, int categoryId) {
        super(activity, R.style.AppBottomSheetDialogTheme);
        this.activity = activity;
        this.categoryId = categoryId;
    }

    /**
     * Requests both external storage permissions through TedPermission, showing a rationale and a
     * settings prompt on denial. Once permission is granted, the download starts only for a
     * non-empty document URL.
     */
    private void requestStoragePermission() {
        if (activity != null) {
            PermissionListener permissionListener = new PermissionListener() {

                @Override
                public void onPermissionGranted() {
                    // getFacilitatorDoc must be non-null here; an empty string skips the download
                    // without any message.
                    if (!category.getFacilitatorDoc().isEmpty()) {
                        Logger.e("not null");
                        downloadDocument();
                    }
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    // The denied list is appended in its List.toString form, for example
                    // "[android.permission.WRITE_EXTERNAL_STORAGE]".
                    Globals.showNormalToast(getContext(), activity.getString(R.string.permission_denied) + deniedPermissions.toString());
                }
            };

            TedPermission.Builder builder = TedPermission.with(activity)
                    .setPermissionListener(permissionListener)
                    .setRationaleMessage(activity.getString(R.string.request_write_storage_permission))
                    .setDeniedMessage(activity.getString(R.string.on_denied_permission))
                    .setGotoSettingButtonText(activity.getString(R.string.setting))
                    .setRationaleConfirmText(activity.getString(R.string.text_confirm))
                    .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

            builder.check();
        }
    }

    /**
     * Posts the category id and the user's login email to the URL formed by joining two string
     * resources. The server's Message is shown as a toast whether or not IsSuccess is true. A
     * malformed response is only printed, and a request error shows its message.
     */
    private void sendGuideByEmail() {

        String url = activity.getString(R.string.server_url) + activity.getString(R.string.send_guide_to_my_mail_url);

        JSONObject data = ApiClient.getInstanceWithHeaders().categoryEmailJson(category.getCategoryId(), globals.getUserLoginDetail().Data.EmailId);

        ServerRequest request = new ServerRequest(activity,
                url,
                data,
                true,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {
                        try {

                            // Only a successful response cancels the loading dialog.
                            if (response.getBoolean("IsSuccess")) {

                                progressDialog.cancel();
                            }

                            Globals.showNormalToast(activity, response.getString("Message"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        Globals.showNormalToast(activity, message);
                    }
                });

        request.send();
    }

    /**
     * Saves the facilitator PDF to the public Downloads folder under MeditationApp, then shares it
     * when the download finishes. The file name joins the group-document string, an underscore,
     * the current day as dd-MM-yyyy, and ".pdf", so all downloads made on the same day get the
     * same name.
     */
    private void downloadDocument() {
        // Stays visible until the completion receiver dismisses it.
        progressDialog.show();

        final String fileName = activity.getString(R.string.text_group_document) + "_" + DateUtils.formatDate(Calendar.getInstance(), "dd-MM-yyyy") + ".pdf";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(category.getFacilitatorDoc()));
        request.setDescription(activity.getString(R.string.app_name));
        request.setTitle(fileName);

        // Kept out of the Downloads app list, while the notification below still shows during the
        // download and on completion.
        request.setVisibleInDownloadsUi(false);

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Directory in which the file will be stored
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/MeditationApp/" + fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // requireNonNull throws at once if the download service is unavailable, instead of failing
        // later.
        Objects.requireNonNull(manager).enqueue(request);


        // Shares the downloaded PDF once the download has finished
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // Unregisters itself first, so it handles one completion broadcast only.
                activity.unregisterReceiver(this);

                // Null-checked and checked for showing, so dismissing is safe whatever state the
                // dialog is in.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                File downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/MeditationApp/" + fileName);

                // If the file is not at the expected path, only the loading dialog is dismissed
                // and nothing is shared.
                if (downloadFile.exists()) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("application/pdf");
                    // FileProvider needs an authority equal to the package name plus ".provider",
                    // matching the provider declared for the app.
                    share.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider",
                                    downloadFile));
                    share.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Grants the receiving app read access to the content URI for this share.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(share);
                }
            }
        };
        // Registered on the activity, so the receiver lives beyond the dialog until it unregisters
        // itself.
        activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The loading dialog and the category are set before loadThumbnail, which reads category and
     * globals.
     */
    private void setup() {

        progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(activity);

        // The result is not null-checked before loadThumbnail and the click handlers read it, so
        // categoryId must resolve to a stored category.
        category = globals.getCategory(categoryId);

        // View.setOnApplyWindowInsetsListener exists only from API 20.
        if (Build.VERSION.SDK_INT >= 20) {
            // Keep the content above the system navigation bar
            ll_main.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v,
                                                        WindowInsets insets) {
                    // Replaces all padding with the bottom inset alone and returns the insets
                    // unconsumed.
                    v.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
                    return insets;
                }
            });
        }

        loadThumbnail();
        populateSteps();
    }

    /**
     * Refills the steps from the program_group_steps array on every call. The RecyclerView is
     * configured only while it has no adapter, so repeated calls only swap the data.
     */
    private void populateSteps() {
        if (stepsAdapter == null) {
            stepsAdapter = new ProgramGroupStepsAdapter(activity);
        }

        // Copying into an ArrayList gives the adapter a resizable list, since Arrays.asList
        // returns a fixed-size one.
        stepsAdapter.replaceSteps(new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.program_group_steps))));

        if (rv_program_group_steps.getAdapter() == null) {

            // Nested scrolling is turned off so the list scrolls with the enclosing ScrollView.
            // Making the list unfocusable stops it from taking focus.
            rv_program_group_steps.setHasFixedSize(false);
            rv_program_group_steps.setLayoutManager(new LinearLayoutManager(activity));
            rv_program_group_steps.setAdapter(stepsAdapter);
            rv_program_group_steps.setNestedScrollingEnabled(false);
            rv_program_group_steps.setFocusable(false);

        }
    }

    /**
     * Applies the same rule as ProgramDialog. The CloudFront flag picks the pair, and the
     * thumbnail loads only for a non-empty URL with a non-null thumbnail. Otherwise the play card
     * and caption are hidden, which also removes the way to reach onVideoPlay.
     */
    private void loadThumbnail() {

        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {

            if (category.getCloudFrontFacilitatorVideoURL() != null && !category.getCloudFrontFacilitatorVideoURL().isEmpty() && category.getCloudFrontFacilitatorVideoThumbnail() != null) {
                Glide.with(activity).load(category.getCloudFrontFacilitatorVideoThumbnail())
                        .dontAnimate()
                        .placeholder(R.drawable.bg_video_thumbnail)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_facilitator_thumbnail);
            } else {
                cv_play_video.setVisibility(View.GONE);
                tv_watch_video.setVisibility(View.GONE);
            }
        } else {
            if (category.getFacilitatorVideoURL() != null && !category.getFacilitatorVideoURL().isEmpty() && category.getFacilitatorVideoThumbnail() != null) {
                Glide.with(activity).load(category.getFacilitatorVideoThumbnail())
                        .dontAnimate()
                        .placeholder(R.drawable.bg_video_thumbnail)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_facilitator_thumbnail);
            } else {
                cv_play_video.setVisibility(View.GONE);
                tv_watch_video.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.program_group_bottom_sheet, null));
        // The cast requires the application's Application class to be Globals.
        globals = (Globals) activity.getApplicationContext();

        // Binding must follow setContentView so the required views exist.
        ButterKnife.bind(this);

        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        // Called last because it needs the bound views and globals.
        setup();

    }

    /**
     * Reachable only while the play card is visible. The same CloudFront flag as in loadThumbnail
     * picks the URL, so the video matches the thumbnail shown.
     */
    @OnClick(R.id.cv_play_video)
    public void onVideoPlay() {
        Intent i = new Intent(activity, VideoPlayerActivity.class);
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
            i.putExtra("videoLink", Uri.parse(category.getCloudFrontFacilitatorVideoURL()));
        } else {
            i.putExtra("videoLink", Uri.parse(category.getFacilitatorVideoURL()));
        }

        // Type, title and video type come from the category; the program and play-count extras are
        // fixed at 0 or false.
        i.putExtra("TabType", category.getTypeId());
        i.putExtra("ProgramMediaId", 0);
        i.putExtra("Title", category.getName());
        i.putExtra("UserPlayDuration", 0);
        i.putExtra("MinPlayCount", 0);
        i.putExtra("UserPlayCount", 0);
        i.putExtra("IsMediaInFemaleVoice", false);
        i.putExtra("ProgramId", 0);
        i.putExtra("FirstTime", false);
        i.putExtra("VideoTypeId", category.getVideoType());
        i.putExtra("MeditationLogEnable", false);

        activity.startActivity(i);
    }

    /**
     * Opens the facilitator document in PdfViewerActivity, with the tab color taken from the
     * category type. Unlike the video extras, FirstTime is true here.
     */
    @OnClick(R.id.ll_open_facilitator_doc)
    public void onOpenFacilitatorDoc() {
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        intent.putExtra("PDFURL", category.getFacilitatorDoc());
        intent.putExtra("Title", category.getName());
        intent.putExtra("ProgramMediaId", 0);
        intent.putExtra("TabType", category.getTypeId());
        intent.putExtra("TabColor", Globals.getTypeColor(activity, category.getTypeId()));
        intent.putExtra("ProgramId", 0);
        intent.putExtra("FirstTime", true);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ll_send_guide_by_email)
    public void onOpenFacilitatorDocVieEmail() {
        sendGuideByEmail();
    }

    @OnClick(R.id.ll_create_group)
    public void onCreateGroupClick() {
        // Starts group creation without passing the category.
        activity.startActivity(new Intent(activity, CreateGroupActivity.class));
    }
}
