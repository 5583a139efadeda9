/*
 * Runs one meditation session as a bound and started foreground service. After an optional start
 * delay it plays a start bell and then loops a background track. It counts elapsed seconds, fires
 * a streamed or spoken reminder at each precomputed second, and for timed sessions plays an end
 * bell. Each session event (start, pause, resume, end, dontLog) first updates a local stats row
 * and is then sent to the server, whose returned log id is stored on that row. Control runs
 * readIntentExtras → computeReminderTimes → start-delay timer → playSound(first bell) →
 * handleFirstBell → startMeditationTimer. UI commands arrive as EventBus events, and progress goes
 * back through the listener set by attachPlayerView.
 */
package com.cymelix.timer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.ReminderInstructionType;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.utility.AppConstants.BellPosition;
import com.cymelix.utility.AppConstants.SessionEvent;
import com.cymelix.utility.AppConstants.SessionType;
import com.cymelix.utility.Globals;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LocaleHelper;
import unnamed.MediaLogStore;
import unnamed.MeditationListener;
import unnamed.TimerDefaults;

/**
 * Gets Player.Listener callbacks only from mainPlayer, which registers it in playSound.
 * TextToSpeech reports its initialisation to onInit, because initTextToSpeech passes this service
 * as the listener.
 */
public class MeditationService extends Service implements Player.Listener, TextToSpeech.OnInitListener {

    /**
     * Plays the bells and the looping background track one after another. playSound creates it
     * lazily, and stopMeditation and onDestroy release it and set it to null.
     */
    private ExoPlayer mainPlayer;
    /**
     * Plays only the reminder audio. startBackgroundPlayer builds it on the first reminder and
     * replays it for later ones, and releaseAllPlayers sets it back to null.
     */
    private ExoPlayer backgroundPlayer;

    /**
     * Length in seconds, since startMeditationTimer converts it with TimeUnit.SECONDS. A value of
     * zero or less selects the open-ended session that loops its timer.
     */
    private long meditationDuration;
    private int soundMediaId;
    private int startSoundId;
    private int endSoundId;
    private int reminderCount;
    private long startSoundDelayDuration;
    /**
     * Seconds added to every reminder mark in computeReminderTimes, so reminders are shifted by
     * the start bell's length.
     */
    private long startSoundDuration;
    private String startSoundPath;
    private String endSoundPath;
    private String reminderDescriptionUrl;
    private String reminderDescription;
    private int reminderInstructionTypeId;
    private String reminderFilePath;

    private String backgroundMediaUrl;
    private String offlineBackgroundMediaUrl;
    /**
     * Holds whichever timer is running: first the start-delay timer, then the meditation timer.
     * Pause, resume and stopMeditation act on the current one.
     */
    private CountdownTimer countDownTimer;
    private boolean isBackgroundReady;
    /**
     * Never reset, so only the first ready state in the service's life posts the duration event.
     */
    private boolean isReadyNotified = false;
    /**
     * Bells still to play: 2 for a timed session (start and end) and 1 for an open-ended one.
     * playSound decrements it for each bell.
     */
    private int remainingSoundCount;
    private long reminderInterval;
    private boolean isBgSilent;
    /**
     * Ascending elapsed-second marks at which reminders fire. computeReminderTimes fills it and
     * reminderIndex walks it.
     */
    private ArrayList<Long> reminderTimes = new ArrayList<>();
    private TextToSpeech textToSpeech;
    private MeditationListener playerView;
    private Globals globals;
    /**
     * Row id of the local stats row that createStats inserts when the start event is logged. Later
     * updates and deletes use this id.
     */
    private long statsId;
    /**
     * Set once a server log request fails. From then on, logStateChange only updates local stats
     * and triggers a bulk sync when the session ends.
     */
    private boolean hasFailed;
    /**
     * Index of the next unfired entry in reminderTimes. It is reset to 0 each time the open-ended
     * timer restarts.
     */
    private int reminderIndex;
    private boolean isOfflineBackground;
    /**
     * Periodic timer that syncs an open-ended session's log. It is separate from countDownTimer so
     * pausing can cancel it on its own.
     */
    private CountdownTimer infiniteTimer;
    /**
     * Seconds actually meditated, written into the stats row by updateStats.
     */
    private long meditatedDuration;
    private Context appContext;
    /**
     * Server id for this session's log. It stays 0 until the start log succeeds, and
     * syncInfiniteLog and resumeTimers do nothing while it is 0.
     */
    private int logId;
    private boolean isPaused;
    /**
     * The last whole elapsed second the meditation timer handled. It makes each second do its
     * reminder and display work only once.
     */
    private long elapsedSeconds;

    public MediaSessionCompat mediaSession;
    public MediaLogStore fitDialogHelper;

    /**
     * Lets a bound client fetch this service instance, for example to call attachPlayerView.
     */
    public class MeditationBinder extends Binder {
        public MeditationService getService() {
            return MeditationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MeditationBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        globals = (Globals) getApplicationContext();
        fitDialogHelper = new MediaLogStore(getApplicationContext(), null);
        elapsedSeconds = 0;
        // Registers the @Subscribe handlers below for the whole life of the service. onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);
        // Also creates mediaSession on Android O and later, which onStartCommand and onDestroy
        // check for null.
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The media session only exists on devices where the notification channel was created
        if (mediaSession != null
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mediaSession.setActive(true);
        }
        // Every start command with extras reads a new configuration and starts a new start-delay
        // timer.
        readIntentExtras(intent);
        // With START_STICKY the system may recreate the service with a null intent.
        // readIntentExtras then returns and no session starts.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference so the destroyed service no longer points at it.
        playerView = null;
        EventBus.getDefault().unregister(this);
        if (mainPlayer != null) {
            mainPlayer.release();
            mainPlayer = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (mediaSession != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mediaSession.release();
            }
        }
        super.onDestroy();
    }

    // Playback state 3 is "ready", 4 is "ended"
    @Override
    public void onPlaybackStateChanged(int state) {
        // Posts mainPlayer's duration in milliseconds, cast to int, for the first media item to
        // reach the ready state.
        if (state == 3 && !isReadyNotified) {
            isReadyNotified = true;
            EventBus.getDefault().post(new NestedTypeHolder.IntValueHolder((int) mainPlayer.getDuration()));
        }
        // When the start bell ends, mainPlayer switches to the looping background track. The end
        // of the last bell needs no follow-up.
        if (state == 4) {
            Logger.e("STATE_ENDED " + currentSoundType.name());
            if (currentSoundType == BellPosition.first_bell) {
                playSound(backgroundMediaUrl, BellPosition.backgroundSound);
            }
        }
    }

    @Subscribe
    public void updatePlayerVolume(NestedTypeHolder.VolumeChangeEvent event) {
        // The event carries no level; applyVolume reads the current preference again.
        applyVolume();
    }

    @Subscribe
    public void logAndStopService(NestedTypeHolder.StopServiceEvent event) {
        // Inside a session, but before the last bell, the end event is logged with sync. The
        // service then stops when the server replies, or at once in saveStatsForState if an
        // earlier log had failed.
        if (currentSoundType != null && currentSoundType != BellPosition.last_bell) {
            logStateChange(SessionEvent.end.getId(), true, false);
        } else {
            // Still in the start delay (no sound yet) or already past the last bell, so there is
            // nothing to log; the service stops straight away.
            stopMeditation(true);
        }
    }

    @Subscribe
    public void onDoneButtonClick(NestedTypeHolder.DoneClickEvent event) {
        // After the last bell, the end event was already logged in the timer's onFinish. Done only
        // removes the local row when the server had issued a log id and nothing failed, then syncs
        // when online.
        if (currentSoundType == BellPosition.last_bell) {
            if (!hasFailed) {
                UserMeditationStats stats = globals.getMeditationStat(statsId);
                if (stats != null && stats.getUserMeditationLogId() != null) {
                    globals.getUserMeditationStatsDao2().delete(stats);
                }
            }
            if (NetworkUtils.isOnlineOrShowDialog(this, false)) {
                globals.syncMeditationLogs(true);
            }
        } else {
            // Before the last bell, Done logs the end with the fit-dialog flag, which
            // sendMeditationLog uses to choose how to stop.
            logStateChange(SessionEvent.end.getId(), true, true);
        }
    }

    @Subscribe
    public void onDontLogButtonClick(NestedTypeHolder.DontLogClickEvent event) {
        logStateChange(SessionEvent.dontLog.getId(), true, false);
        // After the last bell the server reply does not stop the service, so it is stopped here.
        if (currentSoundType == BellPosition.last_bell) {
            stopMeditation(false);
        }
    }

    @Subscribe
    public void onFinishEarlyClick(NestedTypeHolder.FinishEarlyClickEvent event) {
        // Once a sound has played, the activity is told the session completed early, and
        // stopMeditation(true) skips onClose. During the start delay, onClose is called instead.
        if (currentSoundType != null) {
            if (playerView != null) {
                playerView.onCompleted(true);
            }
            stopMeditation(true);
        } else {
            stopMeditation(false);
        }
    }

    @Subscribe
    public void togglePlayerState(NestedTypeHolder.TogglePlayerEvent event) {
        // The player follows its own playing state. isPaused below flips independently of the
        // player, so the two are switched together.
        if (mainPlayer != null) {
            if (mainPlayer.isPlaying()) {
                mainPlayer.setPlayWhenReady(false);
            } else {
                mainPlayer.setPlayWhenReady(true);
            }
        }
        if (isPaused) {
            isPaused = false;
            if (countDownTimer != null) {
                countDownTimer.resume();
            }
            // Pause and resume are logged only after the first bell, because the start event,
            // which creates the stats row, is logged at that point.
            if (currentSoundType != null) {
                logStateChange(SessionEvent.resume.getId(), false, false);
            }
        } else {
            isPaused = true;
            if (countDownTimer != null) {
                countDownTimer.pause();
            }
            if (currentSoundType != null) {
                logStateChange(SessionEvent.pause.getId(), false, false);
            }
        }
        if (playerView != null) {
            playerView.onPlayStateChanged(!isPaused);
        }
        // Cancels or restarts the infinite sync timer to match the new pause state.
        resumeTimers();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Reminders are spoken in US English. A failed setup only shows a toast, and
            // speakReminder still runs whenever textToSpeech is not null.
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Globals.showNormalToast(this, getString(R.string.lang_not_supported));
            }
        } else {
            Globals.showNormalToast(this, getString(R.string.ttf_init_failed));
        }
    }

    public void attachPlayerView(Activity activity) {
        // The activity must implement MeditationListener; otherwise this cast throws
        // ClassCastException.
        playerView = (MeditationListener) activity;
    }

    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Keys that are missing read as 0, false or null, so an empty bundle gives an open-ended
        // session with no reminders and no delay.
        meditationDuration = bundle.getLong("Duration");
        startSoundDelayDuration = bundle.getLong("StartSoundDelayDuration");
        isBgSilent = bundle.getBoolean("bgSilent");
        soundMediaId = bundle.getInt("SoundMediaId", 0);
        reminderCount = bundle.getInt("NoOfReminder", 0);
        reminderDescriptionUrl = bundle.getString("ReminderTypeDescriptionURL");
        reminderDescription = bundle.getString("ReminderTypeDescription");
        startSoundId = bundle.getInt("StartSoundId", 0);
        endSoundId = bundle.getInt("EndSoundId", 0);
        startSoundPath = bundle.getString("StartSoundPath");
        startSoundDuration = bundle.getLong("StartSoundDuration");
        endSoundPath = bundle.getString("EndSoundPath");
        reminderInstructionTypeId = bundle.getInt("ReminderInstructionTypeId", 0);
        backgroundMediaUrl = bundle.getString("AW_BGMediaURL");
        offlineBackgroundMediaUrl = bundle.getString("OfflineBackgroundMediaURL");
        isOfflineBackground = bundle.getBoolean("isOfflineBackgroundMedia");
        // Looks up the downloaded reminder file before reminders can fire, so offline playback can
        // use it.
        loadReminderPath();
        // A timed session plays a start bell and an end bell. An open-ended session plays only the
        // start bell, because its timer loops instead of finishing.
        if (meditationDuration > 0) {
            remainingSoundCount = 2;
        } else {
            remainingSoundCount = 1;
        }
        // Reminder times must exist before any timer runs, because addReminderIfNeeded reads them
        // on every tick.
        computeReminderTimes();
        startStartSoundDelayTimer();
    }

    private void loadReminderPath() {
        // reminderFilePath is set only when the type exists, is marked downloaded and has a path.
        // Otherwise it stays null, and reminders are streamed online or spoken.
        ReminderInstructionType item = globals.getReminderInstructionType(reminderInstructionTypeId);
        if (item != null) {
            if (item.getIsDownloaded() != null && item.getIsDownloaded()) {
                if (item.getPath() != null) {
                    reminderFilePath = item.getPath();
                }
            }
        }
    }

    /**
     * Spreads reminderCount marks evenly inside the duration. Example: duration 600, count 3,
     * startSoundDuration 10 gives an interval of 150 and marks 160, 310, 460. A count of 1 gives
     * an interval of 300 and a single mark at 310. Open-ended sessions space the marks by
     * TimerDefaults.INTERVAL_SECONDS.
     */
    private void computeReminderTimes() {
        long offset = 0;
        if (meditationDuration > 0) {
            if (reminderCount <= 1) {
                reminderInterval = meditationDuration / 2;
            } else {
                reminderInterval = meditationDuration / (reminderCount + 1);
            }
            for (int i = 0; i < reminderCount; i++) {
                offset += reminderInterval;
                reminderTimes.add(startSoundDuration + offset);
            }
        } else {
            for (int i = 0; i < reminderCount; i++) {
                offset += TimerDefaults.INTERVAL_SECONDS;
                reminderTimes.add(startSoundDuration + offset);
            }
        }
    }

    private void startStartSoundDelayTimer() {
        // Counts the start delay down in seconds, ticking every 1000 ms.
        countDownTimer = new CountdownTimer(TimeUnit.SECONDS.toMillis(startSoundDelayDuration),
                1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (playerView != null) {
                    // Shows the remaining delay rounded to whole seconds, so 4600 ms shows as 5.
                    playerView.onStartDelayChanged(Globals.formatDurationClock(Math.round(
                            (double)millisUntilFinished / 1000), true));
                }
            }

            @Override
            public void onFinish() {
                // Cleared before handleFirstBell assigns the meditation timer to the same field.
                countDownTimer = null;
                if (playerView != null) {
                    playerView.onStartDelayChanged("");
                }
                // playSound sets currentSoundType to first_bell, which handleFirstBell checks
                // next.
                playSound(startSoundPath, BellPosition.first_bell);
                handleFirstBell();
            }
        }.start();
    }

    private void playSound(String path, BellPosition position) {
        if (mainPlayer == null) {
            mainPlayer = new ExoPlayer.Builder(this).build();
        }
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(appContext);
        // Set before any early return, so applyVolume and the session handlers see the new phase
        // even when no background track is chosen.
        currentSoundType = position;
        try {
            if (position == BellPosition.backgroundSound) {
                // A soundMediaId of 0 means no background track was chosen, so mainPlayer stays
                // idle after the start bell.
                if (soundMediaId == 0) {
                    return;
                }
                ProgressiveMediaSource mediaSource;
                if (isOfflineBackground) {
                    DataSpec dataSpec = new DataSpec(Uri.parse("asset:///" + offlineBackgroundMediaUrl));
                    com.google.android.exoplayer2.upstream.AssetDataSource assetDataSource = new com.google.android.exoplayer2.upstream.AssetDataSource(appContext);
                    // Opening the asset throws IOException when it cannot be read. Control then
                    // jumps to the catch before the player is given a source.
                    assetDataSource.open(dataSpec);
                    mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(dataSpec.uri));
                    assetDataSource.close();
                } else {
                    // The online background is loaded from the given path as a URI; the offline
                    // one comes from backgroundMediaUrl's asset counterpart.
                    mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(path)));
                }
                mainPlayer.setMediaSource(mediaSource);
                mainPlayer.prepare();
                mainPlayer.setPlayWhenReady(true);
                // Removing the listener before adding it keeps a single registration across
                // repeated playSound calls.
                mainPlayer.removeListener(this);
                mainPlayer.addListener(this);
                // Repeat the background sound
                mainPlayer.setRepeatMode(1);
            } else {
                // The count drops before the asset is opened, so it is decremented even if opening
                // fails.
                remainingSoundCount--;
                if (playerView != null) {
                    playerView.onBellsRemainingChanged(remainingSoundCount);
                }
                DataSpec dataSpec = new DataSpec(Uri.parse("asset:///" + path));
                com.google.android.exoplayer2.upstream.AssetDataSource assetDataSource = new com.google.android.exoplayer2.upstream.AssetDataSource(appContext);
                assetDataSource.open(dataSpec);
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(dataSpec.uri));
                mainPlayer.setMediaSource(mediaSource);
                mainPlayer.prepare();
                mainPlayer.setPlayWhenReady(true);
                mainPlayer.removeListener(this);
                mainPlayer.addListener(this);
                // Bells play once
                mainPlayer.setRepeatMode(0);
                assetDataSource.close();
            }
            // Applies the preference volume that matches the sound just loaded.
            applyVolume();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startMeditationTimer(long duration) {
        countDownTimer = new CountdownTimer(TimeUnit.SECONDS.toMillis(duration),
                1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: duration 600 and 599,400 ms left gives toSeconds of 599, so elapsed is
                // 1.
                long elapsed = duration - TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                if (elapsedSeconds != elapsed) {
                    elapsedSeconds = elapsed;
                    if (reminderDescriptionUrl != null && !reminderDescriptionUrl.isEmpty()) {
                        // Reminders run only when a reminder audio URL was supplied.
                        addReminderIfNeeded(millisUntilFinished);
                    }
                    if (playerView != null) {
                        // Passes the remaining seconds, not the elapsed ones, to the activity's
                        // display.
                        playerView.onElapsedChanged(Globals.formatDurationClock(millisUntilFinished / 1000,
                                true));
                    }
                    // A timed run takes elapsed directly. An open-ended run adds one per second,
                    // so the total keeps growing across timer restarts.
                    if (meditationDuration > 0) {
                        meditatedDuration = elapsed;
                    } else {
                        meditatedDuration++;
                    }
                }
            }

            @Override
            public void onFinish() {
                if (meditationDuration > 0) {
                    // Stops reminder audio and speech before the end bell. Then the end event is
                    // logged without sync, and the activity is told the session completed
                    // normally.
                    releaseAllPlayers();
                    playSound(endSoundPath, BellPosition.last_bell);
                    logStateChange(SessionEvent.end.getId(), false, false);
                    if (playerView != null) {
                        playerView.onCompleted(false);
                    }
                } else {
                    // Timed-out, reset to start again
                    elapsedSeconds = 0;
                    reminderIndex = 0;
                    // Restarts this same timer for the next open-ended cycle, so reminders fire
                    // again from the first mark.
                    start();
                }
            }
        }.start();
    }

    private void addReminderIfNeeded(long millisUntilFinished) {
        if (reminderIndex < reminderTimes.size()) {
            // Fires when the current second equals the next mark and the index is still below
            // reminderCount. Example: with marks 160, 310, 460, elapsed 160 fires and moves the
            // index to 1.
            if ((reminderCount == 1 &&
                    elapsedSeconds == reminderTimes.get(reminderIndex)) ||
                    reminderIndex < reminderCount &&
                            elapsedSeconds == reminderTimes.get(reminderIndex)) {
                reminderIndex++;
                // Audio is played when online or when a downloaded file exists. Otherwise the
                // description is spoken with TextToSpeech.
                if (NetworkUtils.isOnlineOrShowDialog(this, false) ||
                        (reminderFilePath != null && !reminderFilePath.isEmpty())) {
                    startBackgroundPlayer();
                } else {
                    speakReminder();
                }
            }
        }
    }

    private void startBackgroundPlayer() {
        if (backgroundPlayer == null) {
            backgroundPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
            try {
                DefaultDataSource.Factory factory = new DefaultDataSource.Factory(appContext);
                ProgressiveMediaSource mediaSource;
                if (!NetworkUtils.isOnlineOrShowDialog(this, false)) {
                    // The source is chosen only when the player is built. Offline, it is the
                    // downloaded file; online, it is the reminder URL.
                    mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(reminderFilePath));
                } else {
                    mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(reminderDescriptionUrl));
                }
                backgroundPlayer.setMediaSource(mediaSource);
                backgroundPlayer.prepare();
                backgroundPlayer.setPlayWhenReady(true);
                backgroundPlayer.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int state) {
                        // 3 is the ready state
                        if (state == 3) {
                            isBackgroundReady = true;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Later reminders replay from the start only after the first load reached ready. A
            // reminder that arrives while one is still playing is skipped.
            if (isBackgroundReady) {
                if (!backgroundPlayer.isPlaying()) {
                    backgroundPlayer.seekTo(0);
                    backgroundPlayer.setPlayWhenReady(true);
                }
            }
        }
    }

    private void startInfiniteCountdown() {
        // Every TimerDefaults.INTERVAL_SECONDS it syncs the log and then restarts itself until
        // cancelInfiniteTimer runs.
        infiniteTimer = new CountdownTimer(TimeUnit.SECONDS.toMillis(TimerDefaults.INTERVAL_SECONDS),
                1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.e("Infinite Timer onTick=>"
                        + Globals.formatDurationClock(millisUntilFinished / 1000, true));
            }

            @Override
            public void onFinish() {
                Logger.e("Infinite Timer Finish onFinish");
                syncInfiniteLog();
                start();
            }
        }.start();
    }

    private void handleFirstBell() {
        // Runs only when playSound marked the start bell as current. It logs the session start and
        // then starts the meditation timer.
        if (currentSoundType == BellPosition.first_bell) {
            logStateChange(SessionEvent.start.getId(), false, false);
            if (meditationDuration > 0) {
                startMeditationTimer(meditationDuration);
            } else {
                if (reminderTimes != null && reminderTimes.size() > 0) {
                    // The open-ended cycle lasts one second past the last mark, so the last
                    // reminder fires before the loop restarts. Example: marks 310 and 610 give a
                    // 611-second cycle.
                    startMeditationTimer(reminderTimes.get(reminderTimes.size() - 1) + 1);
                } else {
                    startMeditationTimer(TimerDefaults.INTERVAL_SECONDS);
                }
            }
        }
    }

    private void logStateChange(int sessionState, boolean withSync, boolean showFitDialog) {
        // The local stats are saved first so the row exists and is up to date whatever the server
        // does. Server logging follows unless an earlier request failed.
        saveStatsForState(sessionState);
        if (!hasFailed) {
            sendMeditationLog(sessionState, showFitDialog);
        } else {
            if (NetworkUtils.isOnlineOrShowDialog(this, false)) {
                if (withSync) {
                    // After a failure, only a session end with sync requested triggers a bulk
                    // upload of the stored logs, and only when online.
                    boolean isSessionEnded = sessionState == SessionEvent.end.getId()
                            || sessionState == SessionEvent.dontLog.getId();
                    if (isSessionEnded) {
                        globals.syncMeditationLogs(true);
                    }
                }
            }
        }
    }

    private void sendMeditationLog(int sessionState, boolean showFitDialog) {
        String url = getString(R.string.server_url) + getString(R.string.add_edit_meditation_log_url);
        JSONObject json = ApiClient.getInstanceWithHeaders().meditationLogJson(
                logId, meditationDuration, soundMediaId, reminderInstructionTypeId,
                reminderCount, startSoundId, endSoundId, startSoundDelayDuration, sessionState,
                false, false);

        // Starts TextToSpeech on the start event, before the reply, so speech can be ready for the
        // first reminder.
        initTextToSpeech(sessionState);

        new ServerRequest(this, url, json, false, false,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject object) {
                        try {
                            // The log id is only kept for logs sent before the last bell
                            if (currentSoundType != BellPosition.last_bell) {
                                boolean isSessionEnded = sessionState == SessionEvent.end.getId()
                                        || sessionState == SessionEvent.dontLog.getId();
                                if (isSessionEnded) {
                                    globals.deleteMeditationStat(statsId);
                                    // When the fit dialog is wanted (flag set, no fitness
                                    // permission, preference false), stopMeditation(true) skips
                                    // onClose. Otherwise onClose is called.
                                    if (showFitDialog && !fitDialogHelper.hasFitnessPermission() &&
                                            !globals.getBoolPref("AW_Fit_Dialog_Show")) {
                                        stopMeditation(true);
                                    } else {
                                        stopMeditation(false);
                                    }
                                } else {
                                    boolean isStartLogSuccess = object.getBoolean("IsSuccess")
                                            && sessionState == SessionEvent.start.getId();
                                    if (isStartLogSuccess) {
                                        JSONObject data = object.getJSONObject("Data");
                                        if (data != null) {
                                            // Keeps the server id for later logs and infinite
                                            // syncs, and stores it on the stats row.
                                            // onDoneButtonClick and saveStatsForState check it
                                            // there.
                                            logId = data.getInt("UserMeditationLogId");
                                            startInfiniteCountdown();
                                            UserMeditationStats stats = globals.getMeditationStat(statsId);
                                            if (stats != null) {
                                                stats.setUserMeditationLogId(logId);
                                                globals.getUserMeditationStatsDao2().update(stats);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // After the last bell only a dontLog response deletes the local stats
                                if (sessionState == SessionEvent.dontLog.getId()) {
                                    globals.deleteMeditationStat(statsId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int erroResCode, String errorResult) {
                        // Only marks the failure. Later events are then kept locally and synced
                        // when the session ends.
                        hasFailed = true;
                    }
                },
                message -> onPlaybackError(sessionState, message))
                .send();
    }

    private void syncInfiniteLog() {
        // Nothing can be synced before the server has issued a log id.
        if (logId == 0) {
            return;
        }

        String url = getString(R.string.server_url) + getString(R.string.sync_infinite_meditation_log_url);
        JSONObject json = ApiClient.getInstanceWithHeaders().meditationLogDetailJson(logId);

        // Sent without callbacks, so the result of each periodic sync is not used.
        new ServerRequest(this, url, json, false, false, null, null)
                .send();
    }

    private void resumeTimers() {
        // Cancelling first keeps at most one infinite timer running.
        cancelInfiniteTimer();
        if (meditationDuration <= 0) {
            // Restarts only for an open-ended session that has a log id, is not paused and has not
            // failed.
            if (logId != 0 && !isPaused && !hasFailed) {
                startInfiniteCountdown();
            }
        }
    }

    private void cancelInfiniteTimer() {
        if (infiniteTimer != null) {
            infiniteTimer.cancel();
            infiniteTimer = null;
        }
    }

    private void createStats() {
        // The start time is stored in Unix seconds, and the log state starts as the start event.
        UserMeditationStats stats = new UserMeditationStats(null, 0,
                4, meditationDuration,
                new Date().getTime() / 1000, 0L, meditatedDuration, 0,
                0L, soundMediaId, reminderInstructionTypeId, reminderCount,
                startSoundId, endSoundId, startSoundDelayDuration,
                0, SessionEvent.start.getId(), false, null,
                null, SessionType.Normal.getId());

        // Create meditation statistics row and save id for further reference
        statsId = globals.getUserMeditationStatsDao2().insertOrReplace(stats);

        globals.deleteUnfinishedStatsExcept(statsId);
    }

    private void onPlaybackError(int sessionState, String errorMessage) {
        // Marks the failure so later events skip the server.
        hasFailed = true;
        boolean shouldStop = true;
        if (currentSoundType == BellPosition.last_bell) {
            shouldStop = false;
        }
        boolean isSessionEnd = sessionState == SessionEvent.end.getId()
                || sessionState == SessionEvent.dontLog.getId();
        // Stops only for an end or dontLog event before the last bell. After the last bell the
        // service keeps running until the user acts.
        if (isSessionEnd && shouldStop) {
            stopMeditation(false);
        }
    }

    /**
     * Acts as the session phase: null during the start delay, first_bell or backgroundSound while
     * running, and last_bell once finished.
     */
    private BellPosition currentSoundType;

    private void applyVolume() {
        if (currentSoundType != null) {
            // Preferences hold 0–100 and are scaled to the player's 0–1 range. Example: 80 becomes
            // 0.8, and -1 falls back to 50, which is 0.5.
            float volume = 0f;
            switch (currentSoundType) {
                case first_bell:
                    if (globals.getIntPrefDefault("StartSound") == -1) {
                        volume = (float) 50 / 100;
                    } else {
                        volume = (float) globals.getIntPrefDefault("StartSound") / 100;
                    }
                    break;
                case last_bell:
                    if (globals.getIntPrefDefault("EndSound") == -1) {
                        volume = (float) 50 / 100;
                    } else {
                        volume = (float) globals.getIntPrefDefault("EndSound") / 100;
                    }
                    break;
                case backgroundSound:
                    if (globals.getIntPrefDefault("AmbientSound") == -1) {
                        volume = (float) 50 / 100;
                    } else {
                        volume = (float) globals.getIntPrefDefault("AmbientSound") / 100;
                    }
                    break;
            }
            // mainPlayer is null if a volume event arrives after the service has
            // stopped.
            if (mainPlayer != null) {
                mainPlayer.setVolume(volume);
            }
        }
    }

    private void saveStatsForState(int state) {
        // The start event creates the row. Every other event updates it, except dontLog.
        if (state == SessionEvent.start.getId()) {
            createStats();
        } else if (state == SessionEvent.dontLog.getId()) {
            UserMeditationStats stats = globals.getMeditationStat(statsId);
            // A row the server already knows about is kept and marked dontLog. A row without a log
            // id is removed outright.
            if (stats != null && stats.getUserMeditationLogId() != null) {
                updateStats(SessionEvent.dontLog.getId());
            } else {
                Long oldId = statsId;
                globals.deleteMeditationStat(oldId);
            }
        } else {
            updateStats(state);
        }
        // After an earlier failure no server reply will stop the service, so an end or dontLog
        // event before the last bell stops it here.
        if (currentSoundType != BellPosition.last_bell && (state == SessionEvent.end.getId() ||
                state == SessionEvent.dontLog.getId())) {
            if (hasFailed) {
                stopMeditation(false);
            }
        }
    }

    private void initTextToSpeech(int sessionState) {
        if (sessionState == SessionEvent.start.getId()) {
            // We only need to initialize textToSpeech if any reminder is available
            if (reminderDescriptionUrl != null && !reminderDescriptionUrl.isEmpty()) {
                textToSpeech = new TextToSpeech(this, this);
            }
        }
    }

    private void stopMeditation(boolean shouldFinishActivity) {
        // stopSelf below leads to onDestroy, which unregisters from EventBus and releases the
        // media session.
        try {
            if (mainPlayer != null) {
                mainPlayer.release();
                mainPlayer = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            releaseAllPlayers();
            cancelInfiniteTimer();
            stopSelf();
            // stopMeditation(true) skips onClose. stopMeditation(false) asks the activity to
            // close.
            if (playerView != null && !shouldFinishActivity) {
                playerView.onClose();
            }
        } catch (Exception ignored) {

        }
    }

    private void updateStats(int status) {
        UserMeditationStats stats = globals.getMeditationStat(statsId);
        if (stats != null) {
            stats.setLogState(status);
            // Records the end time in Unix seconds and the seconds actually meditated.
            stats.setEndMeditationDateTime(new Date().getTime() / 1000);
            stats.setMeditationDuration(meditatedDuration);
            globals.getUserMeditationStatsDao2().update(stats);
        }
    }

    private void speakReminder() {
        // A reminder that arrives while speech is still playing is dropped. QUEUE_FLUSH replaces
        // anything already queued.
        if (textToSpeech != null && !textToSpeech.isSpeaking()) {
            if (reminderDescription != null && !reminderDescription.isEmpty()) {
                // The four-argument speak overload requires API 21, so older devices use the
                // three-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textToSpeech.speak(reminderDescription, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    textToSpeech.speak(reminderDescription, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }

    private void releaseAllPlayers() {
        // Leaves mainPlayer alone, so the end bell can still play after the timer's onFinish calls
        // this.
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    private void startForegroundNotification() {
        // From Android O on, a channel, media session and media-style notification are built.
        // Older versions go foreground with a bare Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_SUBTEXT = getString(R.string.noti_playback_meditation_desc);
            String NOTIFICATION_CHANNEL_ID = getPackageName();
            String channelName = getString(R.string.noti_playback_meditation_title);
            String channelDescription = NOTIFICATION_SUBTEXT;

            mediaSession = new MediaSessionCompat(this, NOTIFICATION_CHANNEL_ID);

            com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector mediaSessionConnector
                    = new com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector(mediaSession);
            // mainPlayer is still null when onCreate reaches here, because playSound has not yet
            // run.
            mediaSessionConnector.setPlayer(mainPlayer);

            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_NONE);
            channel.setDescription(channelDescription);

            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            Intent notificationIntent = new Intent(this, StartMeditationActivity.class);
            // The time modulo Integer.MAX_VALUE keeps the request code within int range.
            // FLAG_IMMUTABLE sets the mutability flag that newer Android versions require.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
                    (int) (System.currentTimeMillis() % Integer.MAX_VALUE), notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            // The cast throws ClassCastException if the drawable is not a BitmapDrawable.
            Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.icon)).getBitmap();

            NotificationCompat.MediaStyle style = new NotificationCompat.MediaStyle();

            androidx.core.app.NotificationCompat.Builder notificationBuilder =
                    new androidx.core.app.NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_notification_trans)
                    .setLargeIcon(icon)
                    .setColor(ContextCompat.getColor(appContext, R.color.tab_green))
                    .setContentTitle(LocaleHelper.getLocalizedString(appContext,
                            R.string.noti_playback_meditation_title, LocaleHelper.getLanguage(appContext)))
                    .setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentIntent(pendingIntent)
                    .setColorized(false)
                    .setStyle(style.setMediaSession(mediaSession.getSessionToken()))
                    .build();

            startForeground(2, notification);
        } else {
            startForeground(1, new Notification());
        }
    }
}
