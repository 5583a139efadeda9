/*
 * Shows the group-learning screen for one category and handles its actions: playing the
 * facilitator video, emailing a guide to the signed-in user, downloading the facilitator document
 * and offering it for sharing, and opening the group list. onCreate reads the category id from the
 * arguments bundle, and setupView looks up the Categories record from the application-wide
 * Globals. Every click handler reads that record, so the handlers depend on onViewCreated having
 * run first. A download goes through a permission check, then a DownloadManager request, then a
 * one-shot receiver that shares the saved PDF.
 */
package com.cymelix.learn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.program.VideoPlayerActivity;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

public class LearnAsGroupFragment extends BaseActivityFragment implements View.OnClickListener {

  private Globals globals;
  /**
   * Filled in setupView from globals using categoryId. The click handlers below read it directly.
   */
  public Categories category;

  /**
   * Stays 0 when the fragment is created without an arguments bundle.
   */
  public int categoryId;

  @BindView(R.id.learn_group_toolbar)
  @SuppressLint("NonConstantResourceId")
  public Toolbar learn_group_toolbar;

  @BindView(R.id.iv_facilitator_thumbnail)
  public AppCompatImageView iv_facilitator_thumbnail;

  /**
   * Obtained from ApiClient in setupView. It is shown when a download starts, dismissed by the
   * completion receiver, and cancelled after a successful mail request.
   */
  public LoadingDialog progressDialog;

  /**
   * Bundle key shared by newInstance and onCreate. Both must use it for the id to round-trip.
   */
  private static final String ARG_PARAM1 = "CategoryId";

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param categoryId id of the category to show.
   * @return A new instance of fragment LearnAsGroupFragment.
   */
  public static LearnAsGroupFragment newInstance(int categoryId) {
    LearnAsGroupFragment fragment = new LearnAsGroupFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_PARAM1, categoryId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      categoryId = getArguments().getInt(ARG_PARAM1);
    }
    // The application context is cast to Globals, so the app's Application class must be Globals
    // or this throws a ClassCastException.
    globals = (Globals) getHostActivity().getApplicationContext();
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(
      R.layout.fragment_learn_as_group,
      container,
      false
    );
    // Assigns the @BindView fields and hooks up the @OnClick handlers on the inflated view. Those
    // fields are null until this runs.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(
    @NonNull View view, @Nullable Bundle savedInstanceState
  ) {
    super.onViewCreated(view, savedInstanceState);
    setupView();
  }

  public void setupView() {
    // The fragment itself handles the toolbar's navigation click, and its onClick goes back.
    learn_group_toolbar.setNavigationOnClickListener(this);
    category = globals.getCategory(categoryId);
    progressDialog =
      ApiClient
        .getInstanceWithHeaders()
        .getConnectivityHelper(getHostActivity());
    loadThumbnail();
  }

  public void loadThumbnail() {
    // The thumbnail loads only when the video URL is non-null and non-empty and the thumbnail is
    // non-null. Otherwise the image view is left untouched.
    if (
      category.getFacilitatorVideoURL() != null &&
      !category.getFacilitatorVideoURL().isEmpty() &&
      category.getFacilitatorVideoThumbnail() != null
    ) {
      // With DiskCacheStrategy.NONE nothing is stored in Glide's disk cache, so the thumbnail is
      // fetched again each time the screen is set up. The placeholder shows until the image
      // arrives.
      Glide
        .with(getHostActivity())
        .load(
          category.getFacilitatorVideoThumbnail()
        )
        .dontAnimate()
        .placeholder(R.drawable.img_placeholder_facilitator_video)
        .priority(Priority.IMMEDIATE)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(iv_facilitator_thumbnail);
    }
  }

  @Override
  public void onClick(View v) {
    getHostActivity().onBackPressed();
  }

  @OnClick(R.id.tv_send_to_mail)
  public void onSendToMailClick() {
    sendGuideToMail();
  }

  private void sendGuideToMail() {
    // The endpoint is the server URL resource directly followed by the path resource, with no
    // separator added between them.
    String url =
      getHostActivity().getString(R.string.server_url) +
      getHostActivity().getString(R.string.send_guide_to_my_mail_url);
    // The request body carries the category id and the e-mail address from the stored login
    // details.
    JSONObject requestObj = ApiClient
      .getInstanceWithHeaders()
      .categoryEmailJson(
        category.getCategoryId(),
        globals.getUserLoginDetail().Data.EmailId
      );

    ServerRequest request = new ServerRequest(
      getHostActivity(),
      url, requestObj,
      true,
      new ServerRequest.ServerCallback() {
        @Override
        public void onSuccess3(JSONObject result) {
          try {
            // If IsSuccess is missing, getBoolean throws a JSONException and the toast is skipped.
            // When the flag is present, the Message toast is shown whether it is true or false.
            boolean flag = result.getBoolean("IsSuccess");
            if (flag) {
              progressDialog.cancel();
            }
            Globals.showNormalToast(
              getHostActivity(),
              result.getString("Message")
            );
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
          // The server's error message is shown as is, and no retry is attempted.
          Globals.showNormalToast(getHostActivity(), errorMessage);
        }
      }
    );
    request.send();
  }

  @OnClick(R.id.tv_download)
  public void onDownloadClick() {
    // The download starts only from the permission callback, never directly from this click.
    requestStoragePermission();
  }

  @OnClick(R.id.tv_learn_as_group)
  public void onLearnASGroupClick() {
    // Opens the group list through the base fragment's showFragment. No category data is passed to
    // it.
    showFragment(new LearnGroupFragment());
  }

  @OnClick(R.id.cv_play_video)
  public void onVideoPlay() {
    // Only the link, the type ids and the title come from the category. The program ids, play
    // counts and flags are fixed at zero or false.
    Intent intent = new Intent(
      getHostActivity(),
      VideoPlayerActivity.class
    );
    // Sent as a parcelable Uri, not as a String, so the receiving activity has to read it as a
    // Uri.
    intent.putExtra("videoLink", Uri.parse(category.getFacilitatorVideoURL()));
    intent.putExtra("TabType", category.getTypeId());
    intent.putExtra("ProgramMediaId", 0);
    intent.putExtra("Title", category.getName());
    intent.putExtra("UserPlayDuration", 0);
    intent.putExtra("MinPlayCount", 0);
    intent.putExtra("UserPlayCount", 0);
    intent.putExtra("IsMediaInFemaleVoice", false);
    intent.putExtra("ProgramId", 0);
    intent.putExtra("FirstTime", false);
    intent.putExtra("VideoTypeId", category.getVideoType());
    intent.putExtra("MeditationLogEnable", false);
    getHostActivity().startActivity(intent);
  }

  private void requestStoragePermission() {

    // Returns without asking for permission when the fragment has no host activity.
    if (getHostActivity() == null) {
      return;
    }

    PermissionListener storagePermissionListener = new PermissionListener() {
      @Override
      public void onPermissionGranted() {
        // An empty document link means nothing is downloaded, even after permission is granted.
        if (!category.getFacilitatorDoc().isEmpty()) {
          Logger.e("not null");
          downloadFacilitatorDoc();
        }
      }

      @Override
      public void onPermissionDenied(List<String> deniedPermissions) {
        // The toast appends the list of denied permission names to the resource message.
        Globals.showNormalToast(getContext(), getHostActivity().getString(R.string.permission_denied) + deniedPermissions.toString());

      }
    };

    // TedPermission requests write and read storage, showing the rationale and denial messages
    // configured here. The listener above receives the result.
    TedPermission
      .with(getHostActivity())
      .setPermissionListener(storagePermissionListener)
      .setRationaleMessage(
        getHostActivity().getString(R.string.request_write_storage_permission)
      )
      .setDeniedMessage(getHostActivity().getString(R.string.on_denied_permission))
      .setGotoSettingButtonText(getHostActivity().getString(R.string.setting))
      .setRationaleConfirmText(getHostActivity().getString(R.string.text_confirm))
      .setPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
      )
      .check();
  }

  private void downloadFacilitatorDoc() {
    // Shown when the download is queued and dismissed only by the completion receiver registered
    // below.
    progressDialog.show();

    // The name is a resource label, an underscore, today's date as day-month-year with dashes,
    // then ".pdf". Downloads started on the same day therefore target the same name.
    String fileName = getHostActivity().getString(R.string.text_group_document) + "_" + DateUtils.formatDate(Calendar.getInstance(), "dd-MM-yyyy") + ".pdf";
    Uri uri = Uri.parse(category.getFacilitatorDoc());

    // The category's document link is the download source.
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setDescription(getHostActivity().getString(R.string.app_name));   //appears the same in Notification bar while downloading
    request.setTitle(fileName);
    // The download is hidden from the system Downloads list but still posts a notification when it
    // finishes.
    request.setVisibleInDownloadsUi(false);

    //Notify client once download is completed!
    request.allowScanningByMediaScanner();
    request.setNotificationVisibility(
      DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    // The file is saved under Downloads/CymeLix. The receiver below rebuilds this same path,
    // so both must change together.
    request.setDestinationInExternalPublicDir(
      Environment.DIRECTORY_DOWNLOADS, "/CymeLix/" + fileName);

    // requireNonNull turns a missing download service into a NullPointerException before the
    // receiver is registered.
    DownloadManager manager = (DownloadManager) getHostActivity().getSystemService(Context.DOWNLOAD_SERVICE);
    Objects.requireNonNull(manager).enqueue(request);
// Unregisters itself on the first ACTION_DOWNLOAD_COMPLETE broadcast it gets, so it handles
// exactly one completion. The filter matches completions of any download, not one particular id.
BroadcastReceiver onComplete = new BroadcastReceiver() {
      @Override
      public void onReceive(Context ctxt, Intent intent) {
        ctxt.unregisterReceiver(this);
        if(progressDialog !=null && progressDialog.isShowing()){
          progressDialog.dismiss();
        }
        // If the fragment has left its activity by now, the dialog is still closed but nothing is
        // shared.
        if (getHostActivity() == null) {
          return;
        }

        // Rebuilds the destination path from the same fileName that the enclosing method captured.
        File file = new File(Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_DOWNLOADS) + "/CymeLix/" + fileName);
        // Nothing is shared when no file exists at that path.
        if (file.exists()){
          Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND);
          shareIntent.setType("application/pdf");
          // The authority is the package name plus ".provider". It must match a FileProvider
          // declared in the manifest whose paths cover this folder.
          Uri pdfUri = FileProvider.getUriForFile(
            getHostActivity(),
            getHostActivity().getApplicationContext()
              .getPackageName() + ".provider", file);
          shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri); //uri is the uri of the path of your pdf file that is going to share
          shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          // Grants the receiving app read access to the content URI. Without this flag that app
          // could not open the file.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          getHostActivity().startActivity(shareIntent);
        }
      }
    };

    // Registered on the host activity after the request is queued. The receiver stays registered
    // until a completion broadcast arrives.
    getHostActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
  }

}
