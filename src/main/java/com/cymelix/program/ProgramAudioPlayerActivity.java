/*
 * Plays one program audio track and records the listening session. The activity starts and binds
 * AudioPlayerService and passes it the link, tab color, resume position and title as intent
 * extras. The service reports progress, duration, loading, repeat and play state over EventBus,
 * and reports the end of playback through the ScreenCallback method onPlaybackFinished. Once the
 * duration arrives, a start log is posted and a local UserMeditationStats row is inserted. At the
 * end, or on a confirmed early close, an end log is posted, the media's resume position is saved,
 * and then either ProgramNavigator opens the next item in the Learn tab or the activity finishes.
 * EventBus events reach this screen only between onStart and onStop.
 */
package com.cymelix.program;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.audioplayer.AudioPlayerEvents;
import com.cymelix.audioplayer.AudioPlayerService;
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
import com.facebook.share.model.ShareLinkContent;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;
import unnamed.MediaLogStore;
import unnamed.PlaySession;
import unnamed.ScreenCallback;

/**
 * The activity is its own seek-bar listener, back-dialog listener, navigator callback, audio-focus
 * listener and service screen callback, so each of these paths ends up in the methods below.
 */
public class ProgramAudioPlayerActivity extends BaseAppCompatActivity implements
        SeekBar.OnSeekBarChangeListener, Globals.DialogListener, ProgramNavigator.ProgramCallback, AudioManager.OnAudioFocusChangeListener,ScreenCallback {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.home_toolbar_title)
    public TextView tv_timer_tb_title;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.tv_media_name)
    public TextView tv_media_name;
    @BindView(R.id.sb_duration)
    public SeekBar sb_duration;
    @BindView(R.id.tv_duration)
    public TextView tv_duration;
    @BindView(R.id.tv_cur_duration)
    public TextView tv_cur_duration;
    @BindView(R.id.tv_total_duration)
    public TextView tv_total_duration;
    @BindView(R.id.tv_loop)
    public TextView tv_loop;
    @BindView(R.id.iv_loop)
    public ImageView iv_loop;
    @BindView(R.id.ll_loop)
    public LinearLayout ll_loop;
    @BindView(R.id.iv_share_twitter)
    public ImageView iv_share_twitter;
    @BindView(R.id.iv_share_fb)
    public ImageView iv_share_fb;
    @BindView(R.id.tv_share)
    public TextView tv_share;
    @BindView(R.id.pb_buffering)
    public ProgressBar pb_buffering;
    @BindView(R.id.iv_start)
    public ImageView iv_start;
    @BindView(R.id.rl_timer_footer)
    public RelativeLayout rl_timer_footer;

    /**
     * These start out from the launch extras and are replaced by loadMedia when the navigator
     * supplies another media.
     */
    private String title, audioLink;
    private Intent serviceIntent;
    private Bundle extras;
    /**
     * Guards unbindService so it runs only after bindService. It is cleared on early close and on
     * destroy, so the connection is never unbound twice.
     */
    private boolean serviceBound = false;
    /**
     * Comes from the "FirstTime" extra and is cleared once the navigator loads another media.
     * finishOrProceed reads it to choose between a plain finish and a finish with a result.
     */
    private boolean firstTime = false;
    /**
     * Row id of the local stats row inserted at start. The end path updates that row, or deletes
     * it once the server confirms the end log.
     */
    private long meditationStatsId;
    /**
     * The two play counts are compared with the server's count after the end log, to decide
     * whether the media counts as completed.
     */
    private int tabColor, tabType, programMediaId, userPlayCount, minPlayCount;
    private ArrayList<Programs> programList;
    private MainMenu menuType;
    private Globals globals;
    private com.facebook.share.widget.ShareDialog shareDialog;
    private Globals.DialogListener dialogListener;
    private ProgramNavigator.ProgramCallback programListener;
    private String userId;
    /**
     * Resume position in milliseconds. The sources hold seconds, which are converted here.
     */
    private int userPlayDuration;
    /**
     * Both values are in milliseconds: totalDuration comes from DurationEvent and playPosition
     * from ProgressEvent.
     */
    private int totalDuration, playPosition = 0;
    /**
     * Stays -1 until findProgramIndex finds a match or onMediaReady supplies a position.
     */
    private int programIndex = -1, programId;
    private LoadingDialog trackingHelper;
    /**
     * Elapsed listening seconds taken from ProgressEvent. It is zeroed whenever new media loads.
     */
    private int meditationDuration;
    /**
     * Stays 0 until the server's start-log reply returns an id. The end log sends this id back so
     * the server updates the same log.
     */
    private int userMeditationLogId;
    private int meditationForId = AppConstants.SessionType.Normal.getId(), contentBlockGroupId, contentBlockDetailId;
    /**
     * Once a request fails or cannot be sent, this flag stays set. Every later postMeditationLog
     * call then skips the network and runs handleLogState locally.
     */
    private boolean isFemaleVoice, retryPending;
    private MediaLogStore logStore;
    private AudioManager audioManager;
    /**
     * Collects every listening interval. The whole list is handed to MediaLogStore on each save.
     */
    public ArrayList<PlaySession> sessions = new ArrayList<>();
    /**
     * Start of the current listening interval. A value of 0 means no interval has begun, and
     * saveListeningSession then does nothing.
     */
    public long sessionStartMillis;
    /**
     * Set only by a confirmed early close and cleared when a track becomes ready or finishes. The
     * fitness-dialog paths use it to decide whether to move to the next item.
     */
    public boolean userStopped = false;
    public PowerManager powerManager;
    public AudioPlayerService playerService;
    /**
     * When the connection comes up, it keeps the service and registers this activity as its
     * callback; without that registration onPlaybackFinished would never arrive. Disconnection is
     * ignored, and playerService keeps its last value.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            AudioPlayerService.LocalBinder binder = (AudioPlayerService.LocalBinder) service;
            playerService = binder.getService();
            playerService.setActivityCallback(ProgramAudioPlayerActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> fitLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onFitActivityResult(result));

    /**
     * Linear search for the launching program's position in the list. It stops at the first match
     * and leaves programIndex unchanged (normally -1) when nothing matches. For example, programId
     * 42 held by the element at position 3 gives programIndex 3.
     */
    private void findProgramIndex() {
        if (programId == -1 || programList == null || programList.size() <= 0) {
            return;
        }
        for (int i = 0; i < programList.size(); i++) {
            if (programId == programList.get(i).getProgramId()) {
                programIndex = i;
                break;
            }
        }
    }

    /**
     * Stores the total duration in seconds and the start time in epoch seconds, with the start log
     * state. For example, totalDuration 600000 ms is stored as 600. insertOrReplace returns the
     * row id, which is kept and then handed to globals.deleteUnfinishedStatsExcept.
     */
    private void insertStartStats() {
        UserMeditationStats userMeditationStat = new UserMeditationStats(null, 0, tabType, TimeUnit.MILLISECONDS.toSeconds(totalDuration), (new Date().getTime() / 1000), 0L, (long) meditationDuration, programMediaId, 0L, 0, 0, 0, 0, 0, 0L, 0, AppConstants.SessionEvent.start.getId(), isFemaleVoice, null, null, meditationForId);
        meditationStatsId = globals.getUserMeditationStatsDao2().insertOrReplace(userMeditationStat);
        globals.deleteUnfinishedStatsExcept(meditationStatsId);
    }

    /**
     * Used when the request could not be sent at all. It marks retryPending and takes the same
     * local path as a server error; handleLogState acts only for the end state, so a failed start
     * only sets the flag.
     */
    private void queueRetry(int logState, boolean redirect, String audioLink) {
        retryPending = true;
        handleLogState(logState, redirect);
    }

    /**
     * Whatever the sign-in result, this continues with finishOrProceed, which advances unless the
     * user stopped early.
     */
    private void onFitActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            finishOrProceed(!userStopped);
        } else {
            finishOrProceed(!userStopped);
        }
    }

    /**
     * Resets the per-media log counters before restarting the service, so values from the previous
     * media do not leak into the next start or end log. The resume duration is picked from the
     * female or user field, so 90 s becomes 90000 ms.
     */
    private void loadMedia(ProgramMedia programMedia, String audioLink) {
        meditationDuration = 0;
        userMeditationLogId = 0;
        this.programMediaId = programMedia.ProgramMediaId;
        this.audioLink = audioLink;
        this.userPlayCount = programMedia.TotalPlay;
        this.minPlayCount = programMedia.MinNoOfPlays;
        title = programMedia.Title;
        tv_media_name.setText(title);
        tv_duration.setText(Globals.formatDurationClock(0, true));
        tv_cur_duration.setText(Globals.formatDurationClock(0, false));
        tv_total_duration.setText(Globals.formatDurationClock(0, false));
        userPlayDuration = (int) TimeUnit.SECONDS.toMillis(globals.isFemaleVoiceSelected(programMedia.ProgramMediaId) ? programMedia.FemalePlayDuration : programMedia.UserPlayDuration);
        isFemaleVoice = globals.isFemaleVoiceSelected(programMedia.ProgramMediaId);
        // The buffering indicator shows and the controls stay dimmed and disabled until the new
        // track's DurationEvent re-enables them.
        pb_buffering.setVisibility(View.VISIBLE);
        startPlaybackService();
        setControlsEnabled(false, 0.5f);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            tv_timer_tb_title.setText(getString(R.string.app_name).toUpperCase());
            iv_logo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The second argument is the alpha applied to the seek bar and footer, for example 0.5 while
     * loading and 1.0 when ready.
     */
    private void setControlsEnabled(boolean enabled, float v) {
        tv_duration.setTextColor(tabColor);
        ll_loop.setEnabled(enabled);
        iv_start.setEnabled(enabled);
        iv_share_twitter.setEnabled(enabled);
        iv_share_fb.setEnabled(enabled);
        sb_duration.setEnabled(enabled);
        sb_duration.setAlpha(v);
        rl_timer_footer.setAlpha(v);
    }

    /**
     * Resets sessionStartMillis so the first listening interval begins at launch. The service is
     * started in the foreground so it outlives binding, then bound so serviceConnection can hand
     * back the instance.
     */
    private void startPlaybackService() {
        sessionStartMillis = Calendar.getInstance().getTimeInMillis();
        serviceIntent = new Intent(this, AudioPlayerService.class);
        serviceIntent.putExtra("audioLink", audioLink);
        serviceIntent.putExtra("TabColor", tabColor);
        serviceIntent.putExtra("UserPlayDuration", userPlayDuration);
        serviceIntent.putExtra("Title", title);
        Util.startForegroundService(this, serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * Local fallback used when the log request fails or retry is pending, and it acts only for the
     * end state. It writes the end time, listening seconds and position into the stats row, and
     * syncs only if the device is online. It then saves the resume position and either asks the
     * navigator for the next program (not completed) or finishes.
     */
    private void handleLogState(int logState, boolean redirect) {
        if (logState == AppConstants.SessionEvent.end.getId()) {
            UserMeditationStats mstats = globals.getMeditationStat(meditationStatsId);
            if (mstats != null) {
                mstats.setLogState(logState);
                mstats.setEndMeditationDateTime(new Date().getTime() / 1000);
                mstats.setMeditationDuration((long) meditationDuration);
                mstats.setMediaPlayDuration((long) playPosition);
                globals.getUserMeditationStatsDao2().update(mstats);
                if (NetworkUtils.isOnlineOrShowDialog(ProgramAudioPlayerActivity.this, false)) {
                    globals.syncMeditationLogs(true);
                }
            }
            updateMediaPlayback(null);
            // Navigation happens only in the Learn tab, when there is a program list and when
            // redirect is false; an early close passes redirect true, so it always finishes
            // instead.
            if (tabType == AppConstants.NavigationSection.Learn.getId() && !redirect && programList != null && programList.size() > 0) {
                ProgramNavigator.getInstance().openProgram(this, programListener,
                        false, programIndex, programList, userId,
                        menuType, tabType, tabColor, AppConstants.ResourceType.audio, trackingHelper, meditationForId);
            } else {
                finishOrProceed(false);
            }
        }

    }

    /**
     * Saves where to resume this media next time, plus the server play counts when a response is
     * given.
     */
    private void updateMediaPlayback(ProgramMeditationModel response) {
        ProgramMedia media = globals.getProgramMediaById(this.programMediaId);
        if (media != null) {
            // Start from the beginning next time once playback reached the last seconds
            if (TimeUnit.MILLISECONDS.toSeconds(playPosition) + 5 >= TimeUnit.MILLISECONDS.toSeconds(totalDuration)) {
                playPosition = 0;
            }
            // Picks which duration field receives the position. The female field is used when
            // female voice is selected for this media, or when the other source (File for media
            // type 1, StreamingURL otherwise) is null or empty.
            boolean femaleVoiceSelected = true;
            if ((media.getMediaTypeId() == 1)) {
                if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {
                    femaleVoiceSelected = true;
                } else if (media.File == null || media.File.isEmpty()) {
                    femaleVoiceSelected = true;
                } else {
                    femaleVoiceSelected = false;
                }
            } else {
                if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {
                    femaleVoiceSelected = true;
                } else if (media.StreamingURL == null || media.StreamingURL.isEmpty()) {
                    femaleVoiceSelected = true;
                } else {
                    femaleVoiceSelected = false;
                }

            }

            if (femaleVoiceSelected) {
                media.FemalePlayDuration = TimeUnit.MILLISECONDS.toSeconds(playPosition);
            } else {
                media.UserPlayDuration = TimeUnit.MILLISECONDS.toSeconds(playPosition);
            }

            media.CurrentSeek = TimeUnit.MILLISECONDS.toSeconds(playPosition);

            // A null response, as from the local fallback path, leaves the stored play counts
            // untouched.
            if (response != null) {
                media.TotalPlay = response.Data.UserProgramMediaPlayCount;
                media.MinNoOfPlays = response.Data.ProgramMediaMinNoOfPlays;
            }
            globals.getProgramMediaDao2().update(media);
        }
    }

    /**
     * Requests audio focus first. globals must be assigned before the login check and every later
     * use. A user who is not logged in, or missing extras without "audioLink", finishes the screen
     * without starting the service.
     */
    private void init() {
        logStore = new MediaLogStore(getApplicationContext(), null);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        setupToolbar();
        globals = (Globals) getApplicationContext();
        trackingHelper = ApiClient.getInstanceWithHeaders().getConnectivityHelper(this);
        shareDialog = new com.facebook.share.widget.ShareDialog(this);
        if (!globals.isUserLoggedIn()) {
            finishActivity(this);
        } else {
            userId = globals.getUserLoginDetail().Data.UserId;
            sb_duration.setOnSeekBarChangeListener(this);
            dialogListener = this;
            programListener = this;
            extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("audioLink")) {
                tabColor = extras.getInt("TabColor");
                tabType = extras.getInt("TabType");
                programMediaId = extras.getInt("ProgramMediaId");
                audioLink = extras.getString("audioLink");
                title = extras.getString("Title");
                userPlayCount = extras.getInt("UserPlayCount", 0);
                minPlayCount = extras.getInt("MinPlayCount", 0);
                meditationForId = extras.getInt("MeditationForId", AppConstants.SessionType.Normal.getId());
                contentBlockGroupId = extras.getInt("ContentBlockGroupId", 0);
                contentBlockDetailId = extras.getInt("ContentBlockDetailId", 0);
                tv_media_name.setText(title);
                tv_duration.setText(Globals.formatDurationClock(0, true));
                isFemaleVoice = extras.getBoolean("IsMediaInFemaleVoice", false);
                // The program list may be absent. In that case programIndex stays -1 and the end
                // paths finish instead of navigating.
                programList = (ArrayList<Programs>) extras.getSerializable("ProgramList");
                programId = extras.getInt("ProgramId", -1);
                menuType = (MainMenu) extras.getSerializable("menuType");
                firstTime = extras.getBoolean("FirstTime", false);
                findProgramIndex();
                // The extra is a long in seconds. When it is absent, userPlayDuration stays 0 and
                // playback starts from the beginning.
                if (extras.containsKey("UserPlayDuration")) {
                    userPlayDuration = (int) TimeUnit.SECONDS.toMillis(extras.getLong("UserPlayDuration"));
                }
                pb_buffering.setVisibility(View.VISIBLE);
                startPlaybackService();
                setControlsEnabled(false, 0.5f);
            } else {
                finishActivity(this);
            }
        }
    }

    /**
     * A first-time launch that should not advance finishes without setting a result. Every other
     * case finishes with RESULT_OK and FinishMe set to true, because finishWithResult receives
     * true whatever goNext is.
     */
    private void finishOrProceed(boolean goNext) {
        if (!goNext && firstTime) {
            finishActivity(this);
        } else {
            finishWithResult(true);
        }
    }

    /**
     * The JSON is built before the start branch inserts the local row, so that row exists even if
     * the request fails. showLoader shows a loader during the request, redirect comes from an
     * early close and suppresses navigation, and showfitDialog is true only on natural playback
     * end.
     */
    private void postMeditationLog(int logState, boolean showLoader, boolean redirect, boolean showfitDialog) {
        String logUrl = getString(R.string.server_url) + getString(R.string.add_edit_meditation_log_url);
        JSONObject data = ApiClient.getInstanceWithHeaders().meditationLogUpdateJson(userMeditationLogId, meditationDuration, programMediaId, logState, (int) TimeUnit.MILLISECONDS.toSeconds(playPosition), isFemaleVoice, meditationForId, contentBlockGroupId, contentBlockDetailId, false);
        if (logState == AppConstants.SessionEvent.start.getId()) {
            insertStartStats();
        }

        // Once any earlier request has failed, the network is skipped entirely and the log is
        // handled locally.
        if (retryPending) {
            handleLogState(logState, redirect);
        } else {
            ServerRequest request = new ServerRequest(ProgramAudioPlayerActivity.this, logUrl, data, showLoader, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject response) {
                    Logger.e("posData::" + data);
                    ProgramMeditationModel model = new Gson().fromJson(response.toString(), ProgramMeditationModel.class);
                    if (logState == AppConstants.SessionEvent.end.getId()) {
                        if (model.IsSuccess) {
                            int playCount = model.Data.UserProgramMediaPlayCount;
                            // Refreshes category counts when this play first reaches the minimum.
                            // For example, userPlayCount 2, minPlayCount 3 and server count 3
                            // trigger the refresh, as does a minimum of 0 with a first play count
                            // of 1; && binds tighter than ||.
                            if ((userPlayCount < minPlayCount) && minPlayCount <= playCount || (minPlayCount == 0 && playCount == 1)) {
                                CategorySyncManager.getInstance().fetchMediaCounts(tabType);
                            }
                            updateMediaPlayback(model);
                            // The server has the end log, so the local fallback row is removed.
                            globals.deleteMeditationStat(meditationStatsId);
                            // The media counts as completed when a positive minimum is reached, or
                            // when the minimum is 0 and there is at least one play. Completion is
                            // passed to the navigator as true.
                            if ((minPlayCount > 0 && minPlayCount <= playCount) || (minPlayCount == 0 && playCount >= 1)) {
                                if (tabType == AppConstants.NavigationSection.Learn.getId() && !redirect && programList != null && programList.size() > 0) {
                                    ProgramNavigator.getInstance().openProgram(ProgramAudioPlayerActivity.this, programListener, true,
                                            programIndex, programList, userId,
                                            menuType, tabType, tabColor, AppConstants.ResourceType.audio, trackingHelper, meditationForId);
                                } else {
                                    // The fitness prompt appears only on natural end, when
                                    // permission is missing and the prompt was never shown;
                                    // otherwise the screen finishes, advancing unless redirected.
                                    if (!showfitDialog || logStore.hasFitnessPermission() || globals.getBoolPref("AW_Fit_Dialog_Show")) {
                                        finishOrProceed(!redirect);
                                    } else {
                                        showGoogleFitDialog();
                                    }


                                }
                                // Returning here keeps the not-completed navigation below from
                                // also running.
                                return;
                            }
                        }
                        // Reached when the end log reports failure or the minimum is not met, so
                        // the navigator is told the media is not completed.
                        if (tabType == AppConstants.NavigationSection.Learn.getId() && !redirect && programList != null && programList.size() > 0) {
                            ProgramNavigator.getInstance().openProgram(ProgramAudioPlayerActivity.this, programListener, false,
                                    programIndex, programList, userId,
                                    menuType, tabType, tabColor, AppConstants.ResourceType.audio, trackingHelper, meditationForId);
                        } else {
                            finishOrProceed(false);
                        }
                    } else {
                        // Start-log reply: the server log id and counts are kept, and the id is
                        // written into the local stats row so a later sync refers to the same
                        // server log.
                        if (model.IsSuccess) {
                            if (model.Data != null) {
                                userMeditationLogId = model.Data.UserMeditationLogId;
                                userPlayCount = model.Data.UserProgramMediaPlayCount;
                                minPlayCount = model.Data.ProgramMediaMinNoOfPlays;
                                UserMeditationStats mstats = globals.getMeditationStat(meditationStatsId);
                                if (mstats != null) {
                                    mstats.setUserMeditationLogId(userMeditationLogId);
                                    globals.getUserMeditationStatsDao2().update(mstats);
                                }
                            }
                        } else {
                            Globals.showNormalToast(ProgramAudioPlayerActivity.this, model.Message);
                        }
                    }
                }

                @Override
                public void onError(int responseCode, String message) {
                    // Server error: from now on logs are handled locally; for a start log this
                    // only sets the flag.
                    retryPending = true;
                    handleLogState(logState, redirect);
                }
            }, message -> queueRetry(logState, redirect, message)); // request could not be sent: keep the log locally
            request.send();
        }
    }

    /**
     * Returns FinishMe to the launching screen along with RESULT_OK before closing.
     */
    private void finishWithResult(boolean goNext) {
        final Intent data = new Intent();
        data.putExtra("FinishMe", goNext);
        setResult(RESULT_OK, data);
        finishActivity(this);
    }

    /**
     * Closes the current interval at the current time and persists the whole list. Nothing is
     * recorded when no interval was ever started.
     */
    public void saveListeningSession() {
        if (sessionStartMillis != 0) {
            long now = Calendar.getInstance().getTimeInMillis();
            sessions.add(new PlaySession(sessionStartMillis, now));
            logStore.saveMeditationSession(sessions, Calendar.getInstance().toString());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging posts RemoveHandlerEvent when the touch starts. On release, SeekEvent carries
        // the progress in milliseconds, since the seek-bar max is the duration in milliseconds.
        EventBus.getDefault().post(new AudioPlayerEvents.RemoveHandlerEvent());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        EventBus.getDefault().post(new AudioPlayerEvents.SeekEvent(seekBar.getProgress()));
    }

    /**
     * Confirmed early close from the back dialog. The service is unbound and stopped, and an
     * interval is saved only if audio was playing. userStopped is set so later fitness paths do
     * not advance. The end log is sent with a loader and redirect true, so no navigation follows.
     */
    @Override
    public void onPositive(int id) {
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        serviceBound = false;
        stopService(serviceIntent);
        if (playerService != null && playerService.player.isPlaying()) {
            saveListeningSession();
        }
        (new UserAnalytics(this)).trackEarlyClose(tabType);
        userStopped = true;
        if (playerService != null) {
            playerService.onTaskRemoved(serviceIntent);
        }
        postMeditationLog(AppConstants.SessionEvent.end.getId(), true, true, false);
    }

    @Override
    public void onNegative() {

    }


    /**
     * Opens the share dialog with a fixed link.
     */
    private void shareFacebook() {

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://meditation-app.example/"))
                .build();
        shareDialog.show(linkContent);

    }

    /**
     * Builds the share text from the app links and the user's full name and sends it to one
     * specific app package. Any exception, such as that app not being installed, shows an install
     * prompt instead.
     */
    private void shareTwitter() {
        try {

            String message = getString(R.string.share_text, getString(R.string.text_web_app_link), getString(R.string.text_ios_app_link), getString(R.string.text_android_app_link),
                    (globals.getUserLoginDetail().Data.FirstName + " " + globals.getUserLoginDetail().Data.LastName));
            Intent tweetIntent = new Intent(
                    Intent.ACTION_SEND);
            tweetIntent.setPackage("com.twitter.android");
            tweetIntent.setType("text/plain");
            tweetIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(tweetIntent);
        } catch (Exception ex) {
            Globals.showTermsDialog(this, new Globals.DialogListener() {
                        @Override
                        public void onPositive(int id) {
                            try {
                                // The market scheme is tried first; when no app handles it, the
                                // store web page is opened instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android")));
                            }
                        }

                        @Override
                        public void onNegative() {

                        }
                    }, getString(R.string.title_alert), getString(R.string.text_not_installed), getString(R.string.text_install),
                    getString(R.string.cancel), true, false, 0, Gravity.CENTER);
        }
    }

    /**
     * The preference is saved before the dialog shows, so postMeditationLog never offers the
     * prompt again. Yes launches sign-in through fitLauncher, and No continues as the sign-in
     * result does.
     */
    public void showGoogleFitDialog() {
        globals.saveBoolPref("AW_Fit_Dialog_Show", true);
        Globals.showTermsDialog(this, new Globals.DialogListener() {
            @Override
            public void onPositive(int id) {
                fitLauncher.launch(logStore.getSignInIntent());
            }

            @Override
            public void onNegative() {
                finishOrProceed(!userStopped);
            }
        }, getString(R.string.google_fit_txt), getString(R.string.google_fit_dialog_desc_txt), getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    /**
     * Back never closes the screen directly. The confirmation's listener is this activity, so Yes
     * runs onPositive.
     */
    @Override
    public void onBackPressed() {
        Globals.showTermsDialog(this, dialogListener, getString(R.string.confirm),
                getString(R.string.finish_erly_msg), getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_audio_player);
        ButterKnife.bind(this);
        // ButterKnife must bind the views before init, since init writes to them.
        init();

    }

    /**
     * Releases audio focus and signals the service before unbinding and stopping it. The try keeps
     * a failure in unbinding or stopping from skipping super.onDestroy.
     */
    @Override
    public void onDestroy() {
        audioManager.abandonAudioFocus(this);
        if (playerService != null) {
            playerService.onTaskRemoved(serviceIntent);
            Logger.e("removed::");
        }
        try {
            if (serviceBound) {
                unbindService(serviceConnection);
            }
            serviceBound = false;
            stopService(serviceIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same early-close confirmation as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_share_fb)
    public void shareOnFacebook() {
        shareFacebook();
    }

    @OnClick(R.id.iv_share_twitter)
    public void shareOnTwitter() {
        shareTwitter();
    }

    @OnClick(R.id.ll_loop)
    public void setAudioLooping() {
        // Looping is toggled in the service; the icon changes only when RepeatOffEvent comes back.
        EventBus.getDefault().post(new AudioPlayerEvents.RepeatToggleEvent());
    }

    /**
     * Relies on playerService being bound. If the player reports playing after the toggle, a new
     * interval starts; otherwise the current one is closed and saved.
     */
    @OnClick(R.id.iv_start)
    public void PausePlayMeditation() {
        EventBus.getDefault().post(new AudioPlayerEvents.PlayPauseEvent());
        Logger.e("isPlaying::", playerService.player.isPlaying());
        if (playerService.player.isPlaying()) {
            sessionStartMillis = Calendar.getInstance().getTimeInMillis();
        } else {
            saveListeningSession();
        }
    }

    /**
     * ServiceReconnectEvent is posted only after registering, so any events the service sends in
     * reply reach this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new AudioPlayerEvents.ServiceReconnectEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onProgressChanged(AudioPlayerEvents.ProgressEvent event) {
        meditationDuration = event.elapsedSeconds;
        Logger.e("meditationDuration::" + event.elapsedSeconds);
        ObjectAnimator.ofInt(sb_duration, "progress", event.position).start();
        sb_duration.setSecondaryProgress(event.bufferedPosition);
        tv_duration.setText(Globals.formatDurationClock(TimeUnit.MILLISECONDS.toSeconds(event.position), true));
        tv_cur_duration.setText(Globals.formatDurationClock(TimeUnit.MILLISECONDS.toSeconds(event.position), false));
        playPosition = event.position;
    }

    @Subscribe
    public void onReady(AudioPlayerEvents.DurationEvent event) {
        setControlsEnabled(true, 1.0f);
        userStopped = false;
        totalDuration = event.durationMs;
        postMeditationLog(AppConstants.SessionEvent.start.getId(), false, false, false);
        pb_buffering.setVisibility(View.GONE);
        sb_duration.setMax(event.durationMs);
        tv_total_duration.setText(Globals.formatDurationClock(TimeUnit.MILLISECONDS.toSeconds(event.durationMs), false));
    }

    @Subscribe
    public void onLoadingChanged(AudioPlayerEvents.LoadingEvent event) {
        // The buffering indicator follows the service's loading flag.
        if (event.loading) {
            pb_buffering.setVisibility(View.VISIBLE);
        } else {
            pb_buffering.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onRepeatModeChanged(AudioPlayerEvents.RepeatOffEvent event) {
        // The icon shows the repeat state reported by the service, not the local click.
        if (event.repeatOff) {
            iv_loop.setImageResource(R.drawable.ic_loop_off);
        } else {
            iv_loop.setImageResource(R.drawable.ic_loop_on);
        }
    }

    @Subscribe
    public void onIsPlayingChanged(AudioPlayerEvents.PlayingEvent event) {
        // The button shows pause while playing and play while paused.
        if (event.playing) {
            iv_start.setImageResource(R.drawable.player_pause);
        } else {
            iv_start.setImageResource(R.drawable.player_play);
        }
    }

    /**
     * Called by the service when the track ends. Setting playPosition to the full duration makes
     * updateMediaPlayback's near-end check reset the resume point to 0. The end log is sent with a
     * loader and the fitness prompt allowed.
     */
    @Override
    public void onPlaybackFinished() {
        saveListeningSession();
        this.playPosition = totalDuration;
        tv_duration.setText(Globals.formatDurationClock(TimeUnit.MILLISECONDS.toSeconds(playPosition), true));
        userStopped = false;
        postMeditationLog(AppConstants.SessionEvent.end.getId(), true, false, true);
    }

    @Subscribe
    public void onPlayerError(AudioPlayerEvents.PlayerErrorEvent event) {
        Logger.e("Error: " + event.toString());
        Globals.showNormalToast(this,getString(R.string.msg_server_error));
        finishActivity(this);
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onLoadTimeChanged(AudioPlayerEvents.LoadTimeEvent event) {
        tv_media_name.setText(title + event.message);
    }

    @Override
    public void onMediaReady(ProgramMedia programMedia, String audioLink, int position) {
        programIndex = position;
        loadMedia(programMedia, audioLink);
        firstTime = false;
    }

    @Override
    public void onFinished(boolean goNext) {
        finishOrProceed(goNext);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (playerService != null && playerService.player != null) {
            playerService.player.setPlayWhenReady((focusChange > 0));
        }
    }

}
