/*
 * Binds one media item of a program block into a RecyclerView row and handles what the user does
 * with it. bind takes a first ProgramMedia from the program when the toolbar is shown, or from the
 * block otherwise. It marks the block completed, reports progress, and shows the row's views
 * according to MediaTypeId. Taps either launch playback through MediaLauncher, which reports back
 * via onFinish, or open a bottom dialog for emailing, downloading through DownloadManager after a
 * storage permission check, or viewing. Emailing or downloading a type 3 item posts a view count
 * to the server; when that request fails, a local stats row for the media is created or
 * incremented.
 */
package com.cymelix.blocks.media;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.greendao.db.UserMeditationStatsDao;
import com.cymelix.learn.MediaLauncher;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.BlockProgressHelper;
import unnamed.FinishCallback;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import unnamed.InputValidator;

/**
 * Row holder that also acts as the FinishCallback handed to MediaLauncher, so playback results
 * come back to the same holder that started them.
 */
public class MediaViewHolder extends RecyclerView.ViewHolder implements FinishCallback {

    /**
     * The fields bound here are filled by ButterKnife.bind in the constructor and are null until
     * then.
     */
    @BindView(R.id.cv_download_pdf)
    public CardView cv_download_pdf;
    @BindView(R.id.iv_pdf)
    public AppCompatImageView iv_pdf;
    @BindView(R.id.iv_video_thumbnail)
    public AppCompatImageView iv_video_thumbnail;
    @BindView(R.id.tv_duration_text)
    public AppCompatTextView tv_duration_text;
    @BindView(R.id.iv_image)
    public AppCompatImageView iv_image;
    @BindView(R.id.iv_pdf_icon)
    public AppCompatImageView iv_pdf_icon;
    @BindView(R.id.iv_play_audio)
    public AppCompatImageView iv_play_audio;

    @BindView(R.id.tv_ext)
    public AppCompatTextView tv_ext;
    @BindView(R.id.tv_file_name)
    public AppCompatTextView tv_file_name;
    @BindView(R.id.iv_download)
    public AppCompatImageView iv_download;
    @BindView(R.id.cv_download)
    public CardView cv_download;
    @BindView(R.id.cv_media)
    public CardView cv_media;

    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;
    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;
    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;
    @BindView(R.id.ll_block_header)
    public LinearLayoutCompat ll_block_header;


    /**
     * The application object cast to Globals; the cast in the constructor requires the app's
     * Application class to be Globals.
     */
    private final Globals globals;
    /**
     * Set by bind and read by startLearnSession to choose between the Journey and Normal session
     * types.
     */
    private boolean isJourney;
    /**
     * The program passed to the last bind; startLearnSession uses its id to look up the category.
     */
    private Programs program;

    private Context context;
    /**
     * The media currently shown by this holder, shared by the click handlers, onFinish,
     * updateViewCount and updateMeditationStats; it stays null until a bind gets past its early
     * returns.
     */
    private ProgramMedia programMedia;


    public MediaViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        // Must run before anything touches the bound views, since it assigns every @BindView field
        // from itemView.
        ButterKnife.bind(this, itemView);
        this.context = context;
        globals = (Globals) context.getApplicationContext();
    }

    /**
     * Called by the media player through MediaLauncher, which received this holder in
     * startLearnSession. It copies only the play duration and seek position into the held media,
     * so the next launch from this row starts from them.
     */
    @Override
    public void onFinish(ProgramMedia programMedia) {
        if (programMedia == null) return;
        this.programMedia.setUserPlayDuration(programMedia.getUserPlayDuration());
        this.programMedia.setCurrentSeek(programMedia.getCurrentSeek());
    }

    /**
     * Because RecyclerView reuses holders, each bind overwrites program, isJourney and
     * programMedia, and sets visibilities anew for the media type it finds.
     */
    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> blockDetailsList, int position, Programs program, boolean isJourney,boolean showToolbar) {
        this.program = program;
        this.isJourney = isJourney;
        // The block is flagged as completed as soon as it is bound, before any of the early
        // returns below.
        blockDetailsList.get(position).setUserCompleted(true);
        Logger.e("Media - SetUserCompleted: "+blockDetailsList.get(position).getUserCompleted());
        // With the toolbar shown, the media comes from the program itself and the block header is
        // hidden. Otherwise it comes from the block at this position, and bind stops without
        // touching any view when that block has no media.
        if (showToolbar){
            programMedia = program.ProgramMediaList.get(0);
            ll_block_header.setVisibility(View.GONE);
        }else {
            if (blockDetailsList.get(position).ProgramMediaList == null
                    || blockDetailsList.get(position).ProgramMediaList.isEmpty()) return;
            programMedia = blockDetailsList.get(position).ProgramMediaList.get(0);
        }

        if (programMedia == null) return;

        // The header text is filled only in the block-list mode, because the header was hidden
        // above in toolbar mode.
        if (!showToolbar) {
            new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description, program, position,
                    blockDetailsList.size(), programMedia.BlockTitle, programMedia.BlockDescription);
        }
        // Progress is reported for every media that survives the null check, whatever its type.
        new BlockProgressHelper(context).updateBlockProgress(true, position, false);

        {

            // MediaTypeId - 1=AUDIO, 2=VIDEO, 3=PDF, 5=IMAGE, 7=DOC
            switch (programMedia.MediaTypeId) {
                case 1:
                    // AUDIO
                    iv_video_thumbnail.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    iv_pdf_icon.setVisibility(View.GONE);
                    tv_duration_text.setVisibility(View.VISIBLE);
                    // The duration label comes from getMediaDuration, which chooses between the
                    // female and male file lengths; it is formatted as a clock with the second
                    // argument set to false.
                    HeapInternal.suppress_android_widget_TextView_setText(tv_duration_text, Globals.formatDurationClock(getMediaDuration(), false));
                    cv_download.setVisibility(View.GONE);
                    cv_download_pdf.setVisibility(View.GONE);
                    cv_media.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // VIDEO
                    iv_video_thumbnail.setVisibility(View.VISIBLE);
                    tv_duration_text.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    iv_pdf_icon.setVisibility(View.GONE);
                    // The thumbnail URL depends on the logged-in user's IsCloudFrontEnable flag;
                    // this assumes login details are present.
                    if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
                        loadThumbnail(programMedia.CloudFrontVideoThumbnail);
                    } else {
                        loadThumbnail(programMedia.VideoThumbnail);
                    }
                    cv_media.setVisibility(View.VISIBLE);
                    cv_download.setVisibility(View.GONE);
                    cv_download_pdf.setVisibility(View.GONE);
                    break;
                case 3:
                    // PDF
                    iv_video_thumbnail.setVisibility(View.GONE);
                    tv_duration_text.setVisibility(View.GONE);
                    iv_play_audio.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    iv_pdf_icon.setVisibility(View.GONE);
                    // Types 3 and 7 share the file card (cv_download) instead of the media card.
                    // Type 3 shows the PDF image and hides the generic download icon, and type 7
                    // does the opposite.
                    cv_download.setVisibility(View.VISIBLE);
                    cv_media.setVisibility(View.GONE);
                    iv_pdf.setVisibility(View.VISIBLE);
                    iv_download.setVisibility(View.GONE);
                    HeapInternal.suppress_android_widget_TextView_setText(tv_file_name, programMedia.DisplayFileName);
                    // The extension label keeps the text after the last dot and upper-cases it;
                    // for example, "notes.final.pdf" becomes "PDF". DisplayFileName must contain a
                    // dot, because lastIndexOf returns -1 otherwise and substring(-1) throws.
                    HeapInternal.suppress_android_widget_TextView_setText(tv_ext, programMedia.DisplayFileName.substring(programMedia.DisplayFileName.lastIndexOf(".")).replace(".", "").toUpperCase());
                    // The separate PDF download button appears only for media the server marks as
                    // downloadable.
                    if (programMedia.getIsDownloadable())
                        cv_download_pdf.setVisibility(View.VISIBLE);
                    else cv_download_pdf.setVisibility(View.GONE);
                    break;
                case 5:
                    // IMAGE
                    iv_video_thumbnail.setVisibility(View.VISIBLE);
                    iv_image.setVisibility(View.VISIBLE);
                    iv_pdf_icon.setVisibility(View.GONE);
                    iv_play_audio.setVisibility(View.GONE);
                    tv_duration_text.setVisibility(View.GONE);
                    loadThumbnail(programMedia.File);
                    cv_download.setVisibility(View.GONE);
                    cv_download_pdf.setVisibility(View.GONE);
                    cv_media.setVisibility(View.VISIBLE);
                    break;
                // Type 6 shows the media card with only the PDF icon, and no thumbnail or
                // duration.
                case 6:
                    iv_video_thumbnail.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    iv_pdf_icon.setVisibility(View.VISIBLE);
                    tv_duration_text.setVisibility(View.GONE);
                    cv_download.setVisibility(View.GONE);
                    cv_download_pdf.setVisibility(View.GONE);
                    iv_play_audio.setVisibility(View.GONE);
                    cv_media.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    // DOC
                    cv_download.setVisibility(View.VISIBLE);
                    cv_media.setVisibility(View.GONE);
                    iv_pdf.setVisibility(View.GONE);
                    iv_download.setVisibility(View.VISIBLE);
                    cv_download_pdf.setVisibility(View.GONE);

                    HeapInternal.suppress_android_widget_TextView_setText(tv_file_name, programMedia.DisplayFileName);
                    HeapInternal.suppress_android_widget_TextView_setText(tv_ext, programMedia.DisplayFileName.substring(programMedia.DisplayFileName.lastIndexOf(".")).replace(".", "").toUpperCase());
                    new BlockProgressHelper(context).updateBlockProgress(true, position, false);
                    break;
            }
        }
    }

    /**
     * The PDF download button opens the same dialog that type 7 media opens from onPlayIconClick.
     */
    @OnClick(R.id.cv_download_pdf)
    public void onPdfDownloadClick() {
        showDownloadDialog(context, programMedia);
    }

    /**
     * Builds a bottom-anchored dialog that cannot be cancelled by back press or outside touch, so
     * it closes only through its cancel button, a successful send, or the download and view links.
     * The email field is pre-filled with the user's login email.
     */
    private void showDownloadDialog(Context context, ProgramMedia programMedia) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.share_program_layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        AppCompatEditText etPresetName = dialog.findViewById(R.id.et_preset_name);
        AppCompatTextView tv_title = dialog.findViewById(R.id.tv_title);
        AppCompatTextView tv_desc = dialog.findViewById(R.id.tv_desc);
        TextView tv_download = dialog.findViewById(R.id.tv_download);
        TextView tv_update_download = dialog.findViewById(R.id.tv_update_download);
        TextView tv_view = dialog.findViewById(R.id.tv_view);
        AppCompatImageView iv_download = dialog.findViewById(R.id.iv_download);
        LinearLayout ll_download = dialog.findViewById(R.id.ll_download);
        LinearLayout ll_view = dialog.findViewById(R.id.ll_view);
        AppCompatButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btn_save = dialog.findViewById(R.id.btn_save);
        ScrollView sv_desc = (ScrollView) dialog.findViewById(R.id.sv_desc);

        // While the email field has focus, the window's soft input mode is set to always hidden.
        etPresetName.setOnFocusChangeListener((view, hasFocus) -> setSoftInputOnFocus(dialog, view, hasFocus));

        HeapInternal.suppress_android_widget_TextView_setText(etPresetName, globals.getUserLoginDetail().Data.EmailId );
        // Adds the underline flag to the link-style text views by OR-ing it into the existing
        // paint flags.
        tv_update_download.setPaintFlags(tv_update_download.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_view.setPaintFlags(tv_update_download.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_download.setPaintFlags(tv_update_download.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The title is the file name up to its first dot; for example, "Guide.v2.pdf" becomes
        // "Guide". A name with no dot makes substring throw, which is caught, and the title keeps
        // its layout text.
        try {
            HeapInternal.suppress_android_widget_TextView_setText(tv_title, programMedia.DisplayFileName.substring(0, programMedia.DisplayFileName.indexOf(".")));
        } catch (Exception e) {

        }
        HeapInternal.suppress_android_widget_TextView_setText(tv_desc, context.getString(R.string.download_file_desc));
        sv_desc.setVisibility(View.VISIBLE);
        tv_download.setVisibility(View.VISIBLE);
        // The download link closes the dialog and, if online, asks for storage permission before
        // downloading.
        ll_download.setOnClickListener(view -> onDownloadClick(dialog, context, programMedia, view));

        ll_view.setOnClickListener(view -> onLearnClick(dialog, context, view));

        btn_cancel.setOnClickListener(view -> {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            dialog.cancel();
        });

        // Save checks for an empty email first and then for a malformed one, showing a toast and
        // keeping the dialog open in either case. Only a valid address reaches sendShareProgram.
        btn_save.setOnClickListener(view -> {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            if (InputValidator.isEmpty(etPresetName)) {
                Globals.showNormalToast(context, context.getString(R.string.err_msg_enter_email));
                return;
            } else if (InputValidator.isInvalidEmail(etPresetName)) {
                Globals.showNormalToast(context, context.getString(R.string.err_msg_enter_proper_email));
                return;
            }
            sendShareProgram(context, dialog, Globals.getTrimmedText(etPresetName), programMedia.getProgramId(), programMedia.ProgramMediaId);
        });

        dialog.show();
    }

    /**
     * Posts the program id, email address and media id to the share endpoint; the endpoint URL is
     * the server URL with the share path appended.
     */
    private void sendShareProgram(Context context, final Dialog dialog, String email, int ProgramId, int programMediaId) {
        String url = context.getString(R.string.server_url).concat(context.getString(R.string.share_program_url));
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().programEmailJson(ProgramId, email, programMediaId);
        new ServerRequest(context, url, jsonObject, true, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject data) {
                try {
                    // The dialog closes only when the server reports IsSuccess, but the server's
                    // Message is shown as a toast either way, so a rejected request leaves the
                    // dialog open beside its error.
                    if (data.getBoolean("IsSuccess")) {
                        dialog.cancel();
                    }
                    Globals.showNormalToast(context, data.getString("Message"));
                    // Only type 3 media count a document view after a share; this check runs
                    // regardless of IsSuccess.
                    if (programMedia.getMediaTypeId() == 3)
                        updateViewCount();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Globals.showNormalToast(context, message);
            }
        }, errorMessage -> {
            //ignore.
        }).send();
    }

    /**
     * Reports one document view for the current media under the Normal session type. Nothing is
     * sent when there are no login details.
     */
    private void updateViewCount() {
        if (globals.getUserLoginDetail() == null) return;
        String url = context.getString(R.string.server_url) + context.getString(R.string.update_program_document_view_count);

        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().userContentBlockJson(globals.getUserLoginDetail().Data.UserId,
                programMedia.ProgramMediaId, AppConstants.SessionType.Normal.getId(),
                programMedia.ContentBlockGroupId, programMedia.ContentBlockDetailId);
        new ServerRequest(context, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject data) {
                try {
                    int minView = data.getJSONObject("Data").getInt("MinNoOfPlays");
                    int viewCount = data.getJSONObject("Data").getInt("TotalPlay");

                    // For integers this holds only when the total has just reached the minimum.
                    // With MinNoOfPlays 3, TotalPlay 3 gives 2 < 3 and 3 <= 3, so the Learn media
                    // counts are refetched. TotalPlay 4 gives 3 < 3, which is false, so no refetch
                    // happens.
                    if ((viewCount-1) < minView && minView <= viewCount) {
                        CategorySyncManager.getInstance().fetchMediaCounts(AppConstants.NavigationSection.Learn.getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Both failure paths, the server error here and the request error lambda below, fall
            // back to recording the view locally through updateMeditationStats.
            @Override
            public void onError(int errorCode, String message) {
                updateMeditationStats();
            }
        }, errorMessage -> handleStatsError(errorMessage)).send();
    }

    /**
     * Static, so it relies only on the dialog passed in; it acts on focus gain and ignores focus
     * loss.
     */
    private static void setSoftInputOnFocus(Dialog dialog, View view, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private void handleStatsError(String errorMessage) {
        updateMeditationStats();
    }

    /**
     * Taps on the media card and on the audio play icon share this handler; it does nothing before
     * a successful bind.
     */
    @OnClick({R.id.cv_media, R.id.iv_play_audio})
    public void onPlayIconClick() {
        if (programMedia == null) {
            return;
        }
        // Type 7 documents cannot be played, so they open the share and download dialog instead.
        if (programMedia.getMediaTypeId() == 7) {
            showDownloadDialog(context, programMedia);
        } else {
            startLearnSession();
        }
    }

    /**
     * The category comes from the program row matching the bound program id. The context must be
     * an AppCompatActivity for the cast. Any exception, such as a missing program row or a failed
     * cast, is swallowed, and the tap then does nothing.
     */
    private void startLearnSession() {
        try {
            Categories category = globals.getCategory(globals.getProgramsDao2().queryBuilder()
                    .where(ProgramsDao.Properties.ProgramId.eq(program.getProgramId()))
                    .limit(1).unique().getCategoryId());
            // This holder is passed as the finish callback, so onFinish receives the play duration
            // and seek position afterwards. The session type follows isJourney.
            new MediaLauncher(context).openMedia((AppCompatActivity) context, 0,
                    programMedia, null, category, AppConstants.NavigationSection.Learn, isJourney, MediaViewHolder.this, isJourney ? AppConstants.SessionType.Journey.getId() : AppConstants.SessionType.Normal.getId());
        } catch (Exception e) {
        }
    }

    /**
     * The dialog is closed before the connectivity check, so it is gone even when the check fails
     * and nothing launches.
     */
    private void onLearnClick(Dialog dialog, Context context, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            startLearnSession();
        }
    }

    private void onDownloadClick(Dialog dialog, Context context, ProgramMedia programMedia, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        dialog.cancel();
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            requestDownloadPermission(programMedia);
        }

    }

    /**
     * Opens BaseFragmentContainerActivity with the subscription screen id in the
     * "FragmentContainerHandler" extra, only when the online check passes.
     */
    private void openSubscription(Context context) {
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            Intent intent = new Intent(context, BaseFragmentContainerActivity.class);
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            context.startActivity(intent);
        }
    }

    /**
     * Requests both write and read external storage through TedPermission. The download starts
     * only from the granted callback; a denial shows a toast listing the denied permissions.
     */
    private void requestDownloadPermission(final ProgramMedia programMedia) {
        if (context != null) {
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    downloadFile(programMedia);
                }
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Globals.showNormalToast(context, context.getString(R.string.permission_denied) + deniedPermissions.toString());
                }
            };
            TedPermission.with(context)
                    .setPermissionListener(permissionListener)
                    .setRationaleMessage(context.getString(R.string.request_write_storage_permission))
                    .setDeniedMessage(context.getString(R.string.on_denied_permission))
                    .setGotoSettingButtonText(context.getString(R.string.setting))
                    .setRationaleConfirmText(context.getString(R.string.text_confirm))
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        }
    }

    /**
     * Loads a URL into iv_video_thumbnail at immediate priority with the disk cache off, so each
     * bind fetches the image again. The view is shown on success and hidden on failure; both
     * callbacks return false so Glide still applies its normal result handling.
     */
    private void loadThumbnail(String coverImageUrl) {
        Glide.with(context)
                .load(coverImageUrl).dontAnimate()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        iv_video_thumbnail.setVisibility(View.VISIBLE);
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        iv_video_thumbnail.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(iv_video_thumbnail);
    }

    /**
     * Chooses which stored duration to show. Audio (type 1) checks File, and every other type
     * checks StreamingURL. The female duration is used when female voice is selected for this
     * media or that field is null or empty; otherwise the regular duration is used. For example,
     * audio with an empty File returns getFemaleFileDuration even without female voice selected.
     */
    public long getMediaDuration() {
        boolean playFemaleFile;
        long duration;
        if (programMedia.getMediaTypeId() == 1) {
            // 1 = audio,
            playFemaleFile = globals.isFemaleVoiceSelected(programMedia.ProgramMediaId) || programMedia.File == null || programMedia.File.isEmpty();
        } else {
            playFemaleFile = globals.isFemaleVoiceSelected(programMedia.ProgramMediaId) || programMedia.StreamingURL == null || programMedia.StreamingURL.isEmpty();
        }

        if (playFemaleFile) {
            // For female voice
            duration = programMedia.getFemaleFileDuration();
        } else {
            // For male voice
            duration = programMedia.getDuration();
        }
        return duration;
    }

    /**
     * Local fallback for a failed view count upload. It looks up the stats row by ProgramMediaId
     * and expects at most one, since unique() is used.
     */
    private void updateMeditationStats() {
        UserMeditationStats userMeditationStats = globals.getUserMeditationStatsDao2().queryBuilder()
                .where(UserMeditationStatsDao.Properties.ProgramMediaId.eq(programMedia.ProgramMediaId)).unique();
        if (userMeditationStats == null) {
            // A first view inserts a new row for the Learn section and Normal session type, marked
            // with the viewed event. Its timestamp is the current time divided by 1000, which is
            // Unix seconds.
            userMeditationStats = new UserMeditationStats(null, 0, AppConstants.NavigationSection.Learn.getId(), 0L,
                    new Date().getTime() / 1000L,
                    0L,
                    0L, programMedia.ProgramMediaId,
                    1L,
                    0, 0, 0, 0, 0,
                    0L, 0, AppConstants.SessionEvent.viewed.getId(), false, null, null,
                    AppConstants.SessionType.Normal.getId());
            globals.getUserMeditationStatsDao2().insertOrReplace(userMeditationStats);
        } else {
            // An existing row has its MediaPlayDuration increased by one and is updated in place,
            // so repeated failures keep adding to it; for example, 4 becomes 5.
            long playDuration = userMeditationStats.getMediaPlayDuration();
            playDuration++;
            userMeditationStats.setMediaPlayDuration(playDuration);
            globals.getUserMeditationStatsDao2().update(userMeditationStats);
        }
    }

    /**
     * The file is fetched from programMedia.File and saved under the app's subfolder of the public
     * Downloads directory, with the display name as its file name. A notification appears once the
     * download completes.
     */
    private void downloadFile(ProgramMedia programMedia) {
        {
            String fileName = programMedia.DisplayFileName;
            String extension = fileName.substring(fileName.lastIndexOf("."));
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(programMedia.File));
                request.setDescription(context.getString(R.string.app_name));
                request.setTitle(fileName);
                request.setVisibleInDownloadsUi(false);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CymeLix/" + fileName);

                // get download service and enqueue file
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The receiver is registered only after enqueue succeeds, so if building or
                // enqueueing the request throws, the exception is printed and no receiver is left
                // registered.
                Objects.requireNonNull(manager).enqueue(request);

                BroadcastReceiver onComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctxt, Intent intent) {
                        // It unregisters itself on the first ACTION_DOWNLOAD_COMPLETE broadcast it
                        // receives, so it runs at most once per download started here.
                        ctxt.unregisterReceiver(this);
                        // Success is judged only by whether a file with this display name exists
                        // under Downloads/CymeLix, the same path given to
                        // setDestinationInExternalPublicDir; a file of that name left by an
                        // earlier download also counts.
                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/CymeLix/" + fileName);
                        boolean success = folder.exists();
                        if (success) {
                            Globals.showNormalToast(context, context.getResources().getString(R.string.download_success_text));
                            // A detected file for type 3 media also reports a document view, just
                            // as a successful share does.
                            if (programMedia.getMediaTypeId() == 3)
                                updateViewCount();
                        }
                    }
                };
                // The filter matches every download completion rather than this request's id; the
                // receiver lives on the holder's context until it fires.
                context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
