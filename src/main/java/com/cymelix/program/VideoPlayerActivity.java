/*
 * Plays one program media item, either in an in-app video player or in an embedded YouTube player,
 * chosen by a type id from the launching intent or from media that ProgramNavigator hands back.
 * Player callbacks drive the flow. Preparation seeks to a saved resume point and sends a start
 * log. A one-second Handler tick counts watch time. Completion or a confirmed early exit sends an
 * end log. The end-log response updates locally stored play counts, then opens the next program,
 * offers a fitness-permission dialog, or leaves the screen; if a log request fails, the local
 * stats record is closed and synced instead. Audio focus changes and lifecycle pause/resume pause
 * and restart whichever player is active.
 */
package com.cymelix.program;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.MainMenu;
import com.cymelix.model.ProgramMeditationModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.UserAnalytics;
import com.cymelix.videoplayer.CustomYouTubePlayer;
import com.cymelix.videoplayer.VideoPlayer;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;
import unnamed.MediaLogStore;
import androidx.annotation.NonNull;
import unnamed.VideoPlayerCallback;
import unnamed.PlaySession;

/**
 * One instance serves as the callback for both players, the seek bar, clicks, audio focus and
 * ProgramNavigator, so every handler branches on playerType to act only for the active player.
 */
public class VideoPlayerActivity extends BaseAppCompatActivity implements VideoPlayerCallback,
        View.OnClickListener, ProgramNavigator.ProgramCallback, SeekBar.OnSeekBarChangeListener, AudioManager.OnAudioFocusChangeListener {

    /*
    Video file or YouTube link to play
     */
    private Uri mediaUri;
    /*
    'Type' of video, one of the PlayerType ids
     */
    private int videoTypeId = 1;
    /**
     * Reassigned in startPlayback from videoTypeId; every switch in this class uses it to pick the
     * media-player or YouTube branch.
     */
    private AppConstants.PlayerType playerType = AppConstants.PlayerType.MEDIA_PLAYER;
    private AudioManager audioManager;
    private Bundle intentExtras;
    private ArrayList<Programs> programList;
    private Globals globals;
    private int startPosition;
    /**
     * Zero means the YouTube player has not reported a duration yet; onDurationKnown acts only
     * while it is zero, and startPlayback resets it for each new item.
     */
    private int youtubeDurationSeconds = 0;
    /**
     * Server-side log id; it stays 0 until a start-log response supplies it, and is sent with
     * every later log so the end event updates the same entry.
     */
    private int meditationLogId = 0;
    /**
     * Playback position in seconds. It is set by YouTube seek updates, by the back button and by
     * media-player completion, then sent as the play position and stored as the resume point.
     */
    private int currentSeconds = 0;
    /**
     * Incremented once per second by progressRunnable only while the tick runs, so it counts
     * watched time rather than the position in the video.
     */
    private int elapsedSeconds = 0;
    private String userId;

    /**
     * Set only when onPause actually paused a playing player, so onResume restarts only what it
     * paused.
     */
    private boolean resumePending = false;
    /**
     * Resume point in milliseconds, converted from the seconds stored on the media record or
     * passed in the intent.
     */
    private int userPlayDurationMs = 0;
    /**
     * The user's play count before this session; sendMeditationLog compares it with minPlayCount
     * and the server's new count to detect the play that first meets the minimum.
     */
    private int totalPlayCount = 0;
    private int minPlayCount = 0;
    /**
     * Passed through unchanged into every log request.
     */
    private int contentBlockGroupId = 0;
    private int contentBlockDetailId = 0;
    /**
     * Chooses between finishing with or without a result in exitPlayback, and which navigation
     * host onDestroy notifies.
     */
    private boolean fromJourney = false;
    /*
    Which Program of programList is playing
     */
    private int programId;
    /**
     * Position of the current program in programList; it stays -1 when the program is not found
     * and is replaced by the index ProgramNavigator returns in onMediaReady.
     */
    private int programIndex = -1;
    private String errorMessage = "";
    private Handler handler;
    /**
     * Set to this activity in init and passed to ProgramNavigator, so the next program's media
     * comes back through onMediaReady.
     */
    private ProgramNavigator.ProgramCallback resultListener;
    private MediaLogStore statsStore;
    /**
     * Every play span recorded so far; recordWatchSession appends one span and saves the whole
     * list each time.
     */
    public ArrayList<PlaySession> watchSessions = new ArrayList<>();
    /**
     * Zero until the first onStarted; recordWatchSession records nothing while it is zero.
     */
    public long sessionStartTime = 0;
    /**
     * Shared by the early-exit and error dialogs; onConfigurationChanged dismisses and rebuilds
     * whichever one is showing.
     */
    private Dialog confirmDialog;
    private MainMenu menuType;
    private int tabType;
    private int tabColor;
    private int meditationForId = AppConstants.SessionType.Normal.getId();
    private boolean isFemaleVoice;
    private int programMediaId;
    /**
     * From the intent; in exitPlayback it makes a non-finishing exit close without a result.
     * onMediaReady clears it once a following item loads.
     */
    private boolean firstTime = false;
    /**
     * Built by getConnectivityHelper and handed to ProgramNavigator on every openProgram call.
     */
    private LoadingDialog playbackConfig;

    /**
     * Tracks whether the YouTube player is playing, because play/pause, seeking and lifecycle
     * handling need to know whether to resume it.
     */
    private boolean youtubePlaying;

    /**
     * Read only in the YouTube completion branch; the media-player branch asks the player for its
     * own loop setting.
     */
    private boolean loopEnabled = false;
    private boolean controlsHidden = false;
    private boolean seeking = false;
    /**
     * Every logging path returns early when this is false.
     */
    private boolean logEnabled = true;
    /**
     * Once true, sendMeditationLog stops calling the server and handles each event locally through
     * handleMeditationEvent.
     */
    private boolean logFailed;
    /**
     * Set in onError; it blocks end logging on completion and makes a rotation rebuild the error
     * dialog instead of the exit dialog.
     */
    private boolean hasError = false;
    /**
     * Row id of the local stats record created by insertStartStats; later steps look the record up
     * by this id to update or delete it.
     */
    private long logId;
    /**
     * True only when the end log comes from a confirmed early exit; the fitness-dialog paths pass
     * its negation to exitPlayback.
     */
    public boolean finishedFlag2 = false;

    private AppCompatImageView loopButton, backButton;
    private ImageButton playPauseButton;
    private AppCompatSeekBar seekBar;
    private RelativeLayout mainLayout;
    private FrameLayout toolbarLayout;
    /**
     * Set only by a media-player completion without error or loop; onDestroy uses it to tell the
     * navigation host to advance.
     */
    private boolean playbackCompleted = false;
    private AppCompatTextView positionView, durationView;
    private AppCompatTextView shareButton;
    private AppCompatTextView titleView;

    @BindView(R.id.fl_media_player)
    public FrameLayout fl_media_player;

    @BindView(R.id.fl_youtube_player)
    public FrameLayout fl_youtube_player;

    @BindView(R.id.ll_player_click)
    public LinearLayout ll_player_click;

    @BindView(R.id.player)
    public VideoPlayer videoPlayer;

    @BindView(R.id.pb_loader)
    public ProgressBar pb_loader;

    @BindView(R.id.custom_youtube_player)
    public CustomYouTubePlayer custom_youtube_player;

    private YouTubePlayerView youtubePlayerView;
    private YouTubePlayer youtubeController;

    /**
     * Registered in the constructor because an activity-result launcher has to be registered
     * before the activity reaches STARTED; results are routed to onFitResult.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    public VideoPlayerActivity() {
        activityLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> onFitResult(result));
    }

    /**
     * Wires the activity-level controls used in YouTube mode; it is called only from
     * setupYoutubePlayer. The seek bar stays disabled until onDurationKnown sets its range.
     */
    private void initViews() {
        playPauseButton = findViewById(R.id.btnPlayPause);
        shareButton = findViewById(R.id.btnShare);
        titleView = findViewById(R.id.tv_title);
        positionView = findViewById(R.id.position);
        durationView = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seeker);
        mainLayout = findViewById(R.id.rl_main);
        toolbarLayout = findViewById(R.id.fl_toolbar);
        loopButton = findViewById(R.id.btnLoop);
        backButton = findViewById(R.id.btn_back);

        playPauseButton.setOnClickListener(this);
        loopButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ll_player_click.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setEnabled(false);
        positionView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.VISIBLE);

        // Same tab-colour gradient as the media-player overlay gets in setupMediaPlayer.
        mainLayout.setBackground(createBackgroundGradient());
        VideoPlayer.applySeekBarStyle(seekBar, Color.WHITE);

        titleView.setText(intentExtras.getString("Title"));
    }

    /**
     * Decides how the screen closes. Examples: (false, firstTime true) finishes with no result;
     * (true, fromJourney false) returns RESULT_OK with FinishMe true; (any, fromJourney true)
     * finishes with no result.
     */
    private void exitPlayback(boolean shouldFinishActivity) {
        if (!shouldFinishActivity && firstTime) {
            finishActivity(this);
        } else {
            if (!fromJourney) {
                finishWithResult(true);
            } else {
                finishActivity(this);
            }
        }
    }

    /**
     * Sends a start or end log. Start responses store the server log id and play counts; end
     * responses decide what screen follows. The three flags control the progress indicator,
     * whether to skip opening the next Learn program, and whether the fitness dialog may be
     * offered.
     */
    private void sendMeditationLog(int eventId, boolean showProgress, boolean skipNavigation, boolean allowFitDialog) {
        if (!logEnabled) {
            return;
        }
        String url = getString(R.string.server_url) + getString(R.string.add_edit_meditation_log_url);

        JSONObject jsonNodeRoot = ApiClient.getInstanceWithHeaders().meditationLogUpdateJson(meditationLogId,
                elapsedSeconds, programMediaId, eventId, currentSeconds,
                isFemaleVoice, meditationForId, contentBlockGroupId, contentBlockDetailId, globals.getUserLoginDetail().Data.IsCloudFrontEnable);

        // The local start record is written before the logFailed check and before the request, so
        // a stats row exists even when the server cannot be reached.
        if (eventId == AppConstants.SessionEvent.start.getId()) {
            insertStartStats();
        }

        // After any earlier failure, the server is skipped for the rest of this screen's life and
        // the end event is closed locally.
        if (logFailed) {
            handleMeditationEvent(eventId, currentSeconds, skipNavigation);
            return;
        }

        ServerRequest serverRequest = new ServerRequest(this, url, jsonNodeRoot,
                showProgress, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject jsonObject) {
                Gson gson = new Gson();
                ProgramMeditationModel viewMeditationResponse = gson.fromJson(jsonObject.toString(), ProgramMeditationModel.class);
                // End-event handling: refresh category counts when this play meets the minimum,
                // save the resume point and server counts, drop the local row, then navigate.
                if (eventId == AppConstants.SessionEvent.end.getId()) {
                    if (viewMeditationResponse.IsSuccess) {
                        int userPlayCount = viewMeditationResponse.Data.UserProgramMediaPlayCount;
                        // Refresh only on the crossing play. Example: total 2, min 3, server count
                        // 3 gives 2<3 and 3<=3, so refresh; a later play with total 3 does not
                        // refresh. With min 0, only the first play (count 1) refreshes.
                        if ((totalPlayCount < minPlayCount && minPlayCount <= userPlayCount)
                                || (minPlayCount == 0 && userPlayCount == 1)) {
                            CategorySyncManager.getInstance().fetchMediaCounts(tabType);
                        }
                        updateMediaPlayCount(viewMeditationResponse);
                        // The server now holds this session, so the local row created at start is
                        // removed.
                        globals.deleteMeditationStat(logId);
                        // The minimum is met: either count >= min when a minimum is set, or at
                        // least one play when none is.
                        if ((minPlayCount > 0 && minPlayCount <= userPlayCount) || (minPlayCount == 0
                                && userPlayCount >= 1)) {
                            if (tabType == AppConstants.NavigationSection.Learn.getId() && !skipNavigation && programList != null
                                    && programList.size() > 0) {
                                // Learn tab with a program list opens the next program; this call
                                // passes true, where the branches below for an unmet minimum or an
                                // unsuccessful response pass false.
                                ProgramNavigator.getInstance().openProgram(VideoPlayerActivity.this, resultListener, true, programIndex,
                                        programList, userId, menuType, tabType, tabColor, AppConstants.ResourceType.video, playbackConfig, meditationForId);
                            } else if (allowFitDialog && !statsStore.hasFitnessPermission() && !globals.getBoolPref("AW_Fit_Dialog_Show")) {
                                showGoogleFitDialog();
                            } else {
                                // An early exit passes skipNavigation true and so arrives here as
                                // exitPlayback(false).
                                exitPlayback(!skipNavigation);
                            }
                            return;
                        }
                    }

                    // Reached when the response is unsuccessful or the minimum is still not met.
                    if (tabType == AppConstants.NavigationSection.Learn.getId() && !skipNavigation && programList != null && programList.size() > 0) {
                        ProgramNavigator.getInstance().openProgram(VideoPlayerActivity.this, resultListener, false, programIndex,
                                programList, userId, menuType, tabType, tabColor, AppConstants.ResourceType.video, playbackConfig, meditationForId);
                    } else {
                        exitPlayback(false);
                    }
                } else {
                    // Start-event response: keep the server log id and counts, and copy the id
                    // into the local row so a later local sync refers to the same log.
                    if (viewMeditationResponse.IsSuccess) {
                        if (viewMeditationResponse.Data != null) {
                            meditationLogId = viewMeditationResponse.Data.UserMeditationLogId;
                            totalPlayCount = viewMeditationResponse.Data.UserProgramMediaPlayCount;
                            minPlayCount = viewMeditationResponse.Data.ProgramMediaMinNoOfPlays;
                            UserMeditationStats record = globals.getMeditationStat(logId);
                            if (record != null) {
                                record.setUserMeditationLogId(meditationLogId);
                                globals.getUserMeditationStatsDao2().update(record);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                // A server error and a transport error (the lambda below) both switch to local
                // handling in the same way.
                logFailed = true;
                handleMeditationEvent(eventId, currentSeconds, skipNavigation);
            }
        }, error -> onLogRequestFailed(eventId, skipNavigation, error));
        serverRequest.send();
    }

    /**
     * The FinishMe extra tells the caller whether to move on.
     */
    private void finishWithResult(boolean moveToNext) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("FinishMe", moveToNext);
        setResult(Activity.RESULT_OK, returnIntent);
        finishActivity(this);
    }

    /**
     * Tab colour at the bottom fading to transparent at the top; alpha 130 of 255 keeps the video
     * partly visible behind it.
     */
    private GradientDrawable createBackgroundGradient() {
        int[] colors = {tabColor, ContextCompat.getColor(this, android.R.color.transparent)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradientDrawable.setAlpha(130);
        return gradientDrawable;
    }

    /*
    Finds the position of programId in programList
     */
    private void resolveProgramIndex() {
        // -1 is the intent default when no ProgramId was passed.
        if (programId == -1) {
            return;
        }
        if (programList != null && programList.size() > 0) {
            for (int i = 0; i < programList.size(); i++) {
                if (programId == programList.get(i).getProgramId()) {
                    programIndex = i;
                    return;
                }
            }
        }
    }

    /**
     * Cancelling first means a toggle during a running fade restarts from full opacity. INVISIBLE,
     * not GONE, keeps the layout space so the controls do not reflow.
     */
    private void fadeOut(View targetView) {
        targetView.animate().cancel();
        targetView.setAlpha(1f);
        targetView.setVisibility(View.VISIBLE);
        targetView.animate()
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        targetView.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * Creates the local stats row for a new session, with the total duration in seconds from
     * whichever player is active (0 if the YouTube duration has not arrived) and the start time in
     * epoch seconds.
     */
    private void insertStartStats() {
        long durationSeconds;
        switch (playerType) {
            case MEDIA_PLAYER:
                durationSeconds = TimeUnit.MILLISECONDS.toSeconds(videoPlayer.getDuration());
                break;
            case YOUTUBE_PLAYER:
                durationSeconds = youtubeDurationSeconds;
                break;
            default:
                durationSeconds = 0;
        }

        UserMeditationStats record = new UserMeditationStats(
                null,
                0,
                tabType,
                durationSeconds,
                new Date().getTime() / 1000,
                0L,
                (long) elapsedSeconds,
                programMediaId,
                0L,
                0,
                0,
                0,
                0,
                0,
                0L,
                0,
                AppConstants.SessionEvent.start.getId(),
                isFemaleVoice,
                null,
                null,
                meditationForId
        );

        // insertOrReplace returns the row id, which all later updates and the delete use.
        long id = globals.getUserMeditationStatsDao2().insertOrReplace(record);
        logId = id;
        // Removes other unfinished rows so that only this session's record stays open.
        globals.deleteUnfinishedStatsExcept(id);
    }

    /**
     * Transport-failure path of the log request; the third argument is forwarded as
     * skipNavigation.
     */
    private void onLogRequestFailed(int eventId, boolean shouldFinishActivity, String error) {
        logFailed = true;
        handleMeditationEvent(eventId, currentSeconds, shouldFinishActivity);
    }

    /**
     * Back button on the media-player overlay; it records the click for analytics and then uses
     * the same exit dialog as the system back key.
     */
    private void onBackClicked(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        onBackPressed();
    }

    private void onShareClicked(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        shareVideo();
    }

    /**
     * Runs when the fitness sign-in screen returns; it leaves the player the same way the dialog's
     * decline does.
     */
    private void onFitResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            exitPlayback(!finishedFlag2);
        } else {
            exitPlayback(!finishedFlag2);
        }
    }

    /**
     * Prepares the in-app player for mediaUri. The controls it wires are the ones inside the
     * VideoPlayer view, not the activity-level ones, and the titleView field is repointed at the
     * player's title.
     */
    private void setupMediaPlayer(Uri mediaUri) {

        if (videoPlayer == null) {
            videoPlayer = findViewById(R.id.player);
        }
        // Reset clears a previous item when ProgramNavigator loads the next one into this same
        // player.
        videoPlayer.reset();

        fl_youtube_player.setVisibility(View.GONE);
        fl_media_player.setVisibility(View.VISIBLE);

        TextView shareButton;

        RelativeLayout uiContainer = videoPlayer.findViewById(R.id.rl_main);
        titleView = videoPlayer.findViewById(R.id.tv_title);
        ImageView backButton = videoPlayer.findViewById(R.id.btn_back);
        shareButton = videoPlayer.findViewById(R.id.btnShare);

        backButton.setOnClickListener(this::onBackClicked);

        uiContainer.setBackground(createBackgroundGradient());

        titleView.setText(intentExtras.getString("Title"));

        videoPlayer.setCallback(this);
        videoPlayer.setSource(mediaUri);

        shareButton.setOnClickListener(this::onShareClicked);
    }

    /**
     * Switches to YouTube mode. The in-app player is released, and the activity controls are
     * wired.
     */
    private void setupYoutubePlayer() {
        videoPlayer.release();
        initViews();

        fl_youtube_player.setVisibility(View.VISIBLE);
        fl_media_player.setVisibility(View.GONE);

        youtubePlayerView = custom_youtube_player.getPlayerView();
        // Adding the player view as a lifecycle observer lets the YouTube view follow this
        // activity's lifecycle.
        getLifecycle().addObserver(youtubePlayerView);
        custom_youtube_player.setCallback(this);
    }

    /**
     * Only the YouTube branch acts, choosing play or pause from youtubePlaying; the button icon
     * changes later in onStarted and onPaused.
     */
    private void togglePlayPause() {
        switch (playerType) {
            case MEDIA_PLAYER:
                break;
            case YOUTUBE_PLAYER:
                if (youtubeController != null) {
                    if (youtubePlaying) {
                        youtubeController.pause();
                    } else {
                        youtubeController.play();
                    }
                }
                break;
        }
    }

    /**
     * Shares a plain-text invitation built from three app-link strings and the signed-in user's
     * first and last name.
     */
    private void shareVideo() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareMessage = getString(R.string.share_text,
                getString(R.string.text_web_app_link),
                getString(R.string.text_ios_app_link),
                getString(R.string.text_android_app_link),
                globals.getUserLoginDetail().Data.FirstName + " " + globals.getUserLoginDetail().Data.LastName);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.action_share_awakened_mind)));
    }

    /*
    Dialog popped up when the user presses BACK button
     */
    private void showEarlyExitDialog(String message) {
        // Yes: stops the watch-time tick, records the span if the in-app player is playing, tracks
        // the early close, then sends an end log with progress shown, next-program navigation
        // skipped and no fitness dialog. No: calls onResume, which restarts a player only if
        // resumePending is set.
        confirmDialog = Globals.createTermsDialogWithView(this, new Globals.DialogListener() {
                    @Override
                    public void onPositive(int pos) {
                        handler.removeCallbacks(progressRunnable);
                        if (videoPlayer.isPlaying()) {
                            recordWatchSession();
                        }

                        new UserAnalytics(VideoPlayerActivity.this).trackEarlyClose(tabType);

                        if (!logEnabled) {
                            exitPlayback(false);
                        } else {
                            finishedFlag2 = true;
                            sendMeditationLog(AppConstants.SessionEvent.end.getId(), true, true, false);
                        }
                    }

                    @Override
                    public void onNegative() {
                        onResume();
                    }
                }, getString(R.string.confirm), message,
                getString(R.string.text_yes),
                getString(R.string.text_no), true, false, 0, Gravity.CENTER);

        // Guards against showing the same dialog twice.
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Loads media supplied by ProgramNavigator. A missing or empty type id closes the screen.
     * Otherwise counts, URI, voice and title are replaced before startPlayback, because the setup
     * methods read them from these fields and from intentExtras.
     */
    private void applyMedia(ProgramMedia media, String playUrl) {
        if (media.VideoTypeId != null && !media.VideoTypeId.isEmpty()) {

            programMediaId = media.ProgramMediaId;
            totalPlayCount = media.TotalPlay;
            minPlayCount = media.MinNoOfPlays;
            videoTypeId = Integer.parseInt(media.VideoTypeId);
            mediaUri = Uri.parse(playUrl);
            // The resume point comes from the female-voice duration when that voice is selected
            // for this media, else from the user duration; seconds are converted to milliseconds.
            userPlayDurationMs = (int) TimeUnit.SECONDS.toMillis(globals.isFemaleVoiceSelected(media.ProgramMediaId) ? media.FemalePlayDuration : media.UserPlayDuration);
            isFemaleVoice = globals.isFemaleVoiceSelected(programMediaId);
            intentExtras.putString("Title", media.Title);

            startPlayback();
        } else {
            finish();
        }
    }

    /**
     * Resets the per-item counters, then picks the player. A type id of 0, or one matching neither
     * player, keeps the previous playerType.
     */
    private void startPlayback() {

        currentSeconds = 0;
        elapsedSeconds = 0;
        youtubeDurationSeconds = 0;
        if (videoTypeId != 0) {
            if (videoTypeId == AppConstants.PlayerType.MEDIA_PLAYER.getId()) {
                playerType = AppConstants.PlayerType.MEDIA_PLAYER;
            } else if (videoTypeId == AppConstants.PlayerType.YOUTUBE_PLAYER.getId()) {
                playerType = AppConstants.PlayerType.YOUTUBE_PLAYER;
            }
        }

        switch (playerType) {
            case MEDIA_PLAYER:
                setupMediaPlayer(mediaUri);
                break;
            case YOUTUBE_PLAYER:
                setupYoutubePlayer();
                break;
        }
    }


    /**
     * Mirror of fadeOut: starting from alpha 0 and visible makes a fade-in that interrupts a
     * fade-out visible at once.
     */
    private void fadeIn(View targetView) {
        targetView.animate().cancel();
        targetView.setAlpha(0f);
        targetView.setVisibility(View.VISIBLE);
        targetView.animate()
                .alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation, boolean isReverse) {
                        targetView.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * Flips the flag first, so the flag always reflects the state the controls are moving to.
     */
    private void toggleControls() {
        controlsHidden = !controlsHidden;
        if (controlsHidden) {
            fadeOut(mainLayout);
            fadeOut(toolbarLayout);
        } else {
            fadeIn(mainLayout);
            fadeIn(toolbarLayout);
        }
    }

    /**
     * A delay of 0 runs the first tick at once; each run then reposts itself every second until a
     * handler removes progressRunnable.
     */
    private void startProgressTimer() {
        handler.postDelayed(progressRunnable, 0);
    }

    /**
     * Local fallback once logging to the server has failed. Only end events do anything: the local
     * row is closed with the end time, watch time and position, a sync runs if online, the resume
     * point is saved, and then the next Learn program opens or the screen exits.
     */
    private void handleMeditationEvent(int eventId, long durationToSend, boolean skipNavigation) {
        if (!logEnabled) {
            return;
        }

        if (eventId == AppConstants.SessionEvent.end.getId()) {
            UserMeditationStats record = globals.getMeditationStat(logId);
            if (record != null) {
                record.setLogState(eventId);
                record.setEndMeditationDateTime(new Date().getTime() / 1000);
                record.setMeditationDuration((long) elapsedSeconds);
                record.setMediaPlayDuration(durationToSend);
                globals.getUserMeditationStatsDao2().update(record);
                if (NetworkUtils.isOnlineOrShowDialog(VideoPlayerActivity.this, false)) {
                    globals.syncMeditationLogs(true);
                }
            }
            // Passing null saves the resume point but leaves the stored play counts unchanged.
            updateMediaPlayCount(null);

            if (tabType == AppConstants.NavigationSection.Learn.getId() &&
                    !skipNavigation &&
                    programList != null && programList.size() > 0) {
                ProgramNavigator.getInstance().openProgram(VideoPlayerActivity.this, resultListener, false, programIndex,
                        programList, userId, menuType, tabType, tabColor, AppConstants.ResourceType.video, playbackConfig, meditationForId);
                return;
            }
            exitPlayback(false);
        }
    }

    /**
     * Saves the resume point on the local media record and, when a server response is given, its
     * play counts.
     */
    private void updateMediaPlayCount(ProgramMeditationModel ProgramMeditationModel) {
        if (!logEnabled) {
            return;
        }

        ProgramMedia mediaRecord = globals.getProgramMediaById(programMediaId);
        if (mediaRecord != null) {
            long totalDurationSeconds = 0;

            switch (playerType) {
                case MEDIA_PLAYER:
                    totalDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(videoPlayer.getDuration());
                    break;
                case YOUTUBE_PLAYER:
                    totalDurationSeconds = youtubeDurationSeconds;
                    break;
            }

            // Within 5 seconds of the end counts as finished, so the next play starts over.
            // Example: 297 of 300 s gives 302>=300, so 0 is stored. With a duration of 0 (YouTube
            // not yet reported), any position resets to 0.
            if (currentSeconds + 5 >= totalDurationSeconds) {
                currentSeconds = 0;
            }

            boolean isFemaleFile;
            // Media type 1 checks File; other types check StreamingURL. The position goes to
            // FemalePlayDuration when the female voice is selected or that source field is empty,
            // otherwise to UserPlayDuration.
            if (mediaRecord.getMediaTypeId() == 1) {
                isFemaleFile = globals.isFemaleVoiceSelected(mediaRecord.ProgramMediaId) || (mediaRecord.File == null || mediaRecord.File.isEmpty());
            } else {
                isFemaleFile = globals.isFemaleVoiceSelected(mediaRecord.ProgramMediaId) || (mediaRecord.StreamingURL == null || mediaRecord.StreamingURL.isEmpty());
            }

            if (isFemaleFile) {
                mediaRecord.FemalePlayDuration = (long) currentSeconds;
            } else {
                mediaRecord.UserPlayDuration = (long) currentSeconds;
            }
            mediaRecord.CurrentSeek = (long) currentSeconds;
            if (ProgramMeditationModel != null) {
                mediaRecord.TotalPlay = ProgramMeditationModel.Data.UserProgramMediaPlayCount;
                mediaRecord.MinNoOfPlays = ProgramMeditationModel.Data.ProgramMediaMinNoOfPlays;
            }
            globals.getProgramMediaDao2().update(mediaRecord);
        }
    }

    /**
     * Reads the launch extras and starts playback. The screen closes when the user is not logged
     * in or the extras lack videoLink.
     */
    private void init() {
        statsStore = new MediaLogStore(getApplicationContext(), null);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested before playback so onAudioFocusChange can pause and resume the
        // player; onDestroy abandons it.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        intentExtras = getIntent().getExtras();
        playbackConfig = ApiClient.getInstanceWithHeaders().getConnectivityHelper(this);

        globals = (Globals) getApplicationContext();
        if (!globals.isUserLoggedIn()) {
            finishActivity(this);
            return;
        }

        resultListener = this;
        userId = globals.getUserLoginDetail().Data.UserId;
        if (intentExtras != null && intentExtras.containsKey("videoLink")) {
            tabColor = intentExtras.getInt("TabColor");
            tabType = intentExtras.getInt("TabType");
            programMediaId = intentExtras.getInt("ProgramMediaId");
            totalPlayCount = intentExtras.getInt("UserPlayCount");
            minPlayCount = intentExtras.getInt("MinPlayCount");
            mediaUri = (Uri) intentExtras.get("videoLink");
            isFemaleVoice = intentExtras.getBoolean("IsMediaInFemaleVoice", false);
            programList = (ArrayList<Programs>) intentExtras.getSerializable("ProgramList");
            programId = intentExtras.getInt("ProgramId", -1);
            menuType = (MainMenu) intentExtras.getSerializable("menuType");
            // The type id arrives as a string, with "0" as the default, which keeps the default
            // media player; a non-numeric value makes parseInt throw.
            videoTypeId = Integer.parseInt(intentExtras.getString("VideoTypeId", "0"));
            // With the CloudFront flag on, a YouTube item is played in the in-app player instead.
            if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && videoTypeId == AppConstants.PlayerType.YOUTUBE_PLAYER.getId()) {
                videoTypeId = AppConstants.PlayerType.MEDIA_PLAYER.getId();
            }
            firstTime = intentExtras.getBoolean("FirstTime", false);
            meditationForId = intentExtras.getInt("MeditationForId", AppConstants.SessionType.Normal.getId());
            contentBlockGroupId = intentExtras.getInt("ContentBlockGroupId", 0);
            contentBlockDetailId = intentExtras.getInt("ContentBlockDetailId", 0);
            startPosition = intentExtras.getInt("Position", 0);
            fromJourney = intentExtras.getBoolean("isFromJourney");

            resolveProgramIndex();
            startPlayback();

            // This intent value replaces the resume point; it takes effect because the seek is
            // applied only in onPrepared or onDurationKnown.
            if (intentExtras.containsKey("UserPlayDuration")) {
                userPlayDurationMs = (int) TimeUnit.SECONDS.toMillis(intentExtras.getLong("UserPlayDuration"));
            }

        } else {
            finishActivity(this);
        }
    }

    /**
     * Only the in-app player shows the loading spinner; onPrepared hides it.
     */
    @Override
    public void onPreparing(Object source) {
        switch (playerType) {
            case MEDIA_PLAYER:
                pb_loader.setVisibility(View.VISIBLE);
                break;
            case YOUTUBE_PLAYER:
                break;
        }
    }

    /**
     * Marks the start of a play span for recordWatchSession and starts the watch-time tick; the
     * YouTube branch also updates its own play state and icon.
     */
    @Override
    public void onStarted(Object source) {
        sessionStartTime = Calendar.getInstance().getTimeInMillis();
        switch (playerType) {
            case MEDIA_PLAYER:
                break;
            case YOUTUBE_PLAYER:
                youtubePlaying = true;
                playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.evp_action_pause));
                break;
        }

        startProgressTimer();
    }

    /**
     * Tries to open a connection to mediaUri with a 15-second connect timeout and reports true
     * only if it connects. It does network I/O, so Android does not allow it on the main thread.
     */
    public boolean isMediaReachable(Context context) {
        try {
            URL url = new URL(mediaUri.toString());
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(15000);
            connection.connect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The error object differs by player: an Exception from the in-app player and a String from
     * the YouTube player. The alert closes the screen on OK and has an empty negative label.
     */
    @Override
    public void onError(Object source, Object error) {
        switch (playerType) {
            case MEDIA_PLAYER:
                errorMessage = ((Exception) error).getMessage();
                break;
            case YOUTUBE_PLAYER:
                errorMessage = (String) error;
                break;
        }

        hasError = true;
        confirmDialog = Globals.createTermsDialogWithView(this, new Globals.DialogListener() {
                    @Override
                    public void onPositive(int pos) {
                        VideoPlayerActivity.this.finish();
                    }

                    @Override
                    public void onNegative() {
                    }
                }, getString(R.string.title_alert), errorMessage,
                getString(android.R.string.ok), "", true, false, 0, Gravity.CENTER);
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Closes the current play span and stops the watch-time tick, so paused time is not counted.
     */
    @Override
    public void onPaused(Object source) {
        recordWatchSession();
        handler.removeCallbacks(progressRunnable);
        youtubePlaying = false;
        switch (playerType) {
            case MEDIA_PLAYER:
                break;
            case YOUTUBE_PLAYER:
                playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.evp_action_play));
                break;
        }
    }

    /**
     * Saves the span from the last onStarted to now; the full list is written each time, not only
     * the new span.
     */
    public void recordWatchSession() {
        if (sessionStartTime != 0) {
            long sessionEndTime = Calendar.getInstance().getTimeInMillis();
            watchSessions.add(new PlaySession(sessionStartTime, sessionEndTime));
            statsStore.saveMeditationSession(watchSessions, Calendar.getInstance().toString());
        }
    }

    /**
     * The preference is set before the dialog shows, so it is offered at most once. Yes launches
     * the sign-in intent, whose result arrives in onFitResult; No exits with the same rule.
     */
    public void showGoogleFitDialog() {
        globals.saveBoolPref("AW_Fit_Dialog_Show", true);
        Globals.showTermsDialog(this, new Globals.DialogListener() {
            @Override
            public void onPositive(int pos) {
                activityLauncher.launch(statsStore.getSignInIntent());
            }

            @Override
            public void onNegative() {
                exitPlayback(!finishedFlag2);
            }
        }, getString(R.string.google_fit_txt), getString(R.string.google_fit_dialog_desc_txt), getString(R.string.text_yes),
                getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    /**
     * Player-initiated exit; it uses the same close rules as the other exits.
     */
    @Override
    public void onFinished(boolean shouldFinishActivity) {
        exitPlayback(shouldFinishActivity);
    }

    /**
     * End of playback. For the in-app player, nothing is logged after an error or while it loops.
     * Otherwise the position is set to the full duration; updateMediaPlayCount later stores it as
     * 0, since 300 s + 5 >= 300 s. For YouTube, looping replays the video instead of logging.
     */
    @Override
    public void onCompletion(Object source) {
        recordWatchSession();
        switch (playerType) {
            case MEDIA_PLAYER:
                VideoPlayer player = (VideoPlayer) source;
                if (!hasError && !player.getLoop()) {
                    if (videoPlayer != null) {
                        currentSeconds = player.getDuration() / 1000;
                    }
                    playbackCompleted = true;
                    finishedFlag2 = false;
                    sendMeditationLog(AppConstants.SessionEvent.end.getId(), true, false, true);
                }
                break;
            case YOUTUBE_PLAYER:
                if (youtubeController == null) {
                    return;
                }
                if (!hasError) {
                    if (!loopEnabled) {
                        finishedFlag2 = false;
                        sendMeditationLog(AppConstants.SessionEvent.end.getId(), true, false, true);
                    } else {
                        youtubeController.play();
                    }
                }
                break;
        }

        // The tick is stopped in every case, including the loop replay.
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Counts watch seconds; it is started by startProgressTimer and removed on pause, completion
     * and confirmed exit.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Only the first YouTube duration report is used. It sets the label and seek-bar range in
     * seconds and applies the resume point. Example: 90000 ms is 90 s, less than 600 s, so the
     * player seeks to 90. A zero or out-of-range resume point is skipped. The controls then hide
     * unless the user is dragging.
     */
    @Override
    public void onDurationKnown(Object source, float duration) {
        switch (playerType) {
            case MEDIA_PLAYER:
                break;
            case YOUTUBE_PLAYER:
                if (youtubeDurationSeconds == 0) {
                    youtubeDurationSeconds = Math.round(duration);
                    HeapInternal.suppress_android_widget_TextView_setText(durationView, Globals.formatDurationClock(youtubeDurationSeconds, false));
                    seekBar.setMax(youtubeDurationSeconds);
                    if (TimeUnit.MILLISECONDS.toSeconds(userPlayDurationMs) < youtubeDurationSeconds) {
                        if (userPlayDurationMs != 0) {
                            youtubeController.seekTo(TimeUnit.MILLISECONDS.toSeconds(userPlayDurationMs));
                        }
                    }
                    seekBar.setEnabled(true);
                    if (!controlsHidden && !seeking) {
                        toggleControls();
                    }
                }
                break;
        }
    }

    /**
     * In-app player: seek to the resume point in milliseconds only if it lies inside the video.
     * Example: 120000 ms (120 s) against a 100 s video gives a seek to 0. YouTube: keep the
     * controller, cue the extracted id at 0 and call onStarted directly to begin span and tick
     * tracking.
     */
    @Override
    public void onPrepared(Object source) {
        switch (playerType) {
            case MEDIA_PLAYER:
                int seek = 0;
                if (TimeUnit.MILLISECONDS.toSeconds(userPlayDurationMs) < TimeUnit.MILLISECONDS.toSeconds(videoPlayer.getDuration())) {
                    seek = userPlayDurationMs;
                }
                videoPlayer.seekTo(seek);
                break;
            case YOUTUBE_PLAYER:
                youtubeController = (YouTubePlayer) source;
                String youtubeId = Globals.extractYoutubeVideoId(mediaUri.toString());
                if (youtubeId != null) {
                    youtubeController.cueVideo(youtubeId.trim(), 0);
                    onStarted(source);
                }
                break;
        }

        if (source != null) {
            pb_loader.setVisibility(View.GONE);
        }
        // Every newly prepared item sends its own start log, without a progress indicator, which
        // also creates the local stats row.
        finishedFlag2 = false;
        sendMeditationLog(AppConstants.SessionEvent.start.getId(), false, false, false);
    }

    /**
     * Audio focus loss values are zero or negative and gain values are positive; the lifecycle
     * methods are reused so that resumePending decides what restarts.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange <= 0) {
            //LOSS -> PAUSE
            onPause();
        } else {
            //GAIN -> PLAY
            onResume();
        }
    }

    /**
     * super is not called, so back never closes the screen directly; it always asks first. The
     * in-app player's position is captured for the end log.
     */
    @Override
    public void onBackPressed() {
        switch (playerType) {
            case MEDIA_PLAYER:
                if (videoPlayer != null) {
                    currentSeconds = videoPlayer.getCurrentPosition() / 1000;
                }
                break;
        }
        showEarlyExitDialog(getString(R.string.finish_erly_msg));
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onSourceSet(Object source, Uri uri) {

    }

    @Override
    public void onSourceChanged(Object source, Uri uri) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onReleased() {

    }

    @Override
    public void onStopped(Object source) {

    }

    /**
     * Click handler for the activity-level controls used in YouTube mode and the tap area. The
     * loop button only flips the flag and its icon; the flag is read when the YouTube video
     * completes.
     */
    @Override
    public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        switch (v.getId()) {
            case R.id.btnLoop:
                loopEnabled = !loopEnabled;
                if (loopEnabled) {
                    // loop-on icon
                    loopButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_loop_on));
                } else {
                    // loop-off icon
                    loopButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_loop_off));
                }
                break;
            case R.id.btnPlayPause:
                togglePlayPause();
                break;
            case R.id.btnShare:
                shareVideo();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ll_player_click:
                toggleControls();
                break;
        }
    }

    /**
     * Runs only for configuration changes the activity handles itself. A showing dialog is
     * dismissed and rebuilt for the new orientation, with the error or exit dialog chosen by
     * hasError.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (playerType) {
                case MEDIA_PLAYER:
                    videoPlayer.adjustForOrientation();
                    break;
                case YOUTUBE_PLAYER:
                    if (!controlsHidden) {
                        toggleControls();
                    }
                    break;
            }
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                if (hasError) {
                    confirmDialog = Globals.createTermsDialogWithView(this, new Globals.DialogListener() {
                                @Override
                                public void onPositive(int pos) {
                                    VideoPlayerActivity.this.finish();
                                }

                                @Override
                                public void onNegative() {
                                }
                            }, getString(R.string.title_alert), errorMessage,
                            getString(android.R.string.ok), "", true, false, 0, Gravity.CENTER);
                    if (confirmDialog != null) {
                        confirmDialog.show();
                    }
                } else {
                    showEarlyExitDialog(getString(R.string.finish_erly_msg));
                }
            }
        }
    }

    /**
     * Views are bound and the Handler is created before init, because init's startPlayback uses
     * bound views and later callbacks post the tick to this Handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);

        ButterKnife.bind(this);

        handler = new Handler();
        init();
    }

    /**
     * Releases audio focus and the in-app player. After a completed play on the Learn tab, it
     * tells the journey container or the navigation activity, chosen by fromJourney, to advance to
     * the next block.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        audioManager.abandonAudioFocus(this);
        if (playbackCompleted) {
            if (fromJourney) {
                if (BaseFragmentContainerActivity.getInstance() != null && BaseFragmentContainerActivity.getInstance().navigationCallback != null && tabType == AppConstants.NavigationSection.Learn.getId()) {
                    BaseFragmentContainerActivity.getInstance().navigationCallback.onBlockAdvance();
                }
            } else {
                if (NavigationActivity.getInstance() != null && NavigationActivity.getInstance().navigationCallback != null && tabType == AppConstants.NavigationSection.Learn.getId()) {
                    NavigationActivity.getInstance().navigationCallback.onBlockAdvance();
                }
            }
        }

        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Pauses whichever player is playing and sets resumePending, so onResume or a regained audio
     * focus can restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        // A finishing screen has already recorded its session; pausing here would record it again.
        if (isFinishing()) {
            return;
        }
        switch (playerType) {
            case MEDIA_PLAYER:
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    resumePending = true;
                }
                break;
            case YOUTUBE_PLAYER:
                if (youtubeController != null && youtubePlaying) {
                    youtubeController.pause();
                    resumePending = true;
                }
                break;
        }
    }

    /**
     * Only drags by the user on the YouTube seek bar act: they update the position label through
     * onSeekUpdate and seek the player. Dragging to the very end sets the position to the full
     * duration; otherwise a playing video keeps playing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (playerType) {
            case MEDIA_PLAYER:
                break;
            case YOUTUBE_PLAYER:
                if (fromUser) {
                    onSeekUpdate(youtubeController, progress);
                    youtubeController.seekTo(progress);
                    if (youtubeDurationSeconds == progress) {
                        currentSeconds = youtubeDurationSeconds;
                        HeapInternal.suppress_android_widget_TextView_setText(positionView, Globals.formatDurationClock(currentSeconds, false));
                    } else if (youtubePlaying) {
                        youtubeController.play();
                    }
                }
                break;
        }
    }

    /**
     * Restarts only a player that onPause paused, then clears the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        switch (playerType) {
            case MEDIA_PLAYER:
                if (videoPlayer != null && resumePending) {
                    videoPlayer.start();
                    resumePending = false;
                }
                break;
            case YOUTUBE_PLAYER:
                if (youtubeController != null && resumePending) {
                    youtubeController.play();
                    resumePending = false;
                }
                break;
        }
    }

    /**
     * While dragging, a playing YouTube video is paused; the seeking flag also stops
     * onDurationKnown from hiding the controls.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        switch (playerType) {
            case MEDIA_PLAYER:
                break;
            case YOUTUBE_PLAYER:
                if (youtubeController == null) {
                    return;
                }
                if (youtubePlaying) {
                    youtubeController.pause();
                }
                break;
        }
    }

    /**
     * Resumes the YouTube video if it was playing when the drag began.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;

        switch (playerType) {
            case MEDIA_PLAYER:
                break;
            case YOUTUBE_PLAYER:
                if (youtubeController == null) {
                    return;
                }
                if (youtubePlaying) {
                    youtubeController.play();
                }
                break;
        }
    }

    /**
     * YouTube position reports update the position, label and seek bar, with animated progress on
     * Android N and later.
     */
    @Override
    public void onSeekUpdate(Object source, float seek) {
        switch (playerType) {
            case MEDIA_PLAYER:
                break;
            case YOUTUBE_PLAYER:
                currentSeconds = Math.round(seek);
                positionView.setText(Globals.formatDurationClock(currentSeconds, false));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    seekBar.setProgress(currentSeconds, true);
                } else {
                    seekBar.setProgress(currentSeconds);
                }
                break;
        }
    }

    /**
     * ProgramNavigator delivers the next item here; firstTime is cleared after it loads, so later
     * exits take the result path in exitPlayback.
     */
    @Override
    public void onMediaReady(ProgramMedia media, String streamingUrl, int index) {
        programIndex = index;
        applyMedia(media, streamingUrl);
        firstTime = false;
    }
}
