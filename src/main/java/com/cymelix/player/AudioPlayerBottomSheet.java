/*
 * Plays one audio track with ExoPlayer in a bottom sheet and reports the listening session to the
 * server. The constructor reads the extras, wires the controls and starts preparing. The first
 * READY state seeks to the resume point, enables the controls, starts the one-second ticker and
 * logs a start, which inserts a local stats row. Reaching the end, or dismissing early, runs
 * endSession once, guarded by ended: it works out the resume second, updates the stats row and the
 * stored media, and logs the end. onClosed then releases the player and hands the stored media to
 * the callback.
 */
package com.cymelix.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.ProgramMeditationModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.FinishCallback;

/**
 * Plays an audio program in a bottom sheet over the screen that opened it (MediaLauncher), from
 * the extras ProgramAudioPlayerActivity takes: "audioLink", "Title", "UserPlayDuration" (seconds to
 * resume from), "ProgramMediaId", "TabType", "IsMediaInFemaleVoice", "MinPlayCount",
 * "UserPlayCount", "MeditationForId" and the content block ids. Like the player screen it logs the
 * start and the end to add_edit_meditation_log_url, keeping a local stats row that syncs later when
 * the request fails, saves the resume position on the media, and hands the saved media to the
 * FinishCallback when it closes.
 */
public class AudioPlayerBottomSheet extends BottomSheetDialog implements Player.Listener, SeekBar.OnSeekBarChangeListener {

    private final FinishCallback finishCallback;
    private final Globals globals;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView iv_play_pause;
    private final SeekBar sb_duration;
    private final TextView tv_cur_duration;
    private final TextView tv_total_duration;
    private final FrameLayout fl_play_pause;
    private ExoPlayer player;
    /**
     * Ids read once from the extras and sent with every log request.
     */
    private final int programMediaId, tabType, meditationForId, contentBlockGroupId, contentBlockDetailId;
    private final boolean isFemaleVoice;
    /**
     * The counts as they stood before this play, compared with the server's new count to decide
     * whether the tab's counts need refreshing.
     */
    private int userPlayCount, minPlayCount;
    /**
     * Server id of this session's log; it stays 0 until a start response supplies it, so an end
     * sent before that carries 0.
     */
    private int userMeditationLogId;
    /**
     * -1 until sendLog(start) inserts the local stats row and stores its key here.
     */
    private long statsId = -1;
    /**
     * Seconds counted by the ticker only while audio is actually playing; seeking adds nothing.
     */
    private int listenedSeconds;
    /**
     * Position in ms: the resume point from the extras until the first READY, then refreshed by
     * each tick, and fixed at the end or on close.
     */
    private long positionMs;
    /**
     * Resume second written to the media; 0 means the next play starts over.
     */
    private long resumeSeconds;
    /**
     * started marks the first READY as handled, ended marks that endSession has run, and logFailed
     * marks that a log request failed.
     */
    private boolean started, ended, logFailed;

    public AudioPlayerBottomSheet(@NonNull Activity activity, Bundle extras, FinishCallback finishCallback) {
        super(activity);
        this.finishCallback = finishCallback;
        this.globals = (Globals) activity.getApplicationContext();
        setContentView(R.layout.activity_audio_player_as_dialog);
        iv_play_pause = findViewById(R.id.iv_play_pause);
        sb_duration = findViewById(R.id.sb_duration);
        tv_cur_duration = findViewById(R.id.tv_cur_duration);
        tv_total_duration = findViewById(R.id.tv_total_duration);
        fl_play_pause = findViewById(R.id.fl_play_pause);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(extras.getString("Title"));
        programMediaId = extras.getInt("ProgramMediaId");
        tabType = extras.getInt("TabType");
        // Without the extra, the session counts as a Normal one.
        meditationForId = extras.getInt("MeditationForId", AppConstants.SessionType.Normal.getId());
        contentBlockGroupId = extras.getInt("ContentBlockGroupId", 0);
        contentBlockDetailId = extras.getInt("ContentBlockDetailId", 0);
        isFemaleVoice = extras.getBoolean("IsMediaInFemaleVoice", false);
        userPlayCount = extras.getInt("UserPlayCount", 0);
        minPlayCount = extras.getInt("MinPlayCount", 0);
        // UserPlayDuration is in seconds; for example 90 becomes 90000 ms, which is applied only
        // once the duration is known.
        positionMs = TimeUnit.SECONDS.toMillis(extras.getLong("UserPlayDuration", 0));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        fl_play_pause.setOnClickListener(v -> togglePlayPause());
        sb_duration.setOnSeekBarChangeListener(this);
        // Controls stay disabled until the first READY, when the duration the seek bar needs is
        // known.
        setControlsEnabled(false);
        // Every dismissal, whether from the close button, the end of playback, an error or
        // cancelling the sheet, goes through onClosed.
        setOnDismissListener(dialog -> onClosed());

        // Built on the application context and released in onClosed.
        player = new ExoPlayer.Builder(activity.getApplicationContext()).build();
        player.addListener(this);
        player.setMediaItem(MediaItem.fromUri(extras.getString("audioLink")));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void setControlsEnabled(boolean enabled) {
        fl_play_pause.setEnabled(enabled);
        sb_duration.setEnabled(enabled);
        // Half opacity shows the controls are disabled.
        fl_play_pause.setAlpha(enabled ? 1f : 0.5f);
        sb_duration.setAlpha(enabled ? 1f : 0.5f);
    }

    private void togglePlayPause() {
        // Flipping playWhenReady pauses or resumes playback; onIsPlayingChanged then updates the
        // icon.
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // The started flag keeps later READY states, such as those after a seek or buffering, from
        // repeating the setup or logging a second start.
        if (playbackState == Player.STATE_READY && !started) {
            started = true;
            // A resume point at or past the end starts the track again.
            if (positionMs > 0 && positionMs < player.getDuration()) {
                // For example, a resume point of 90000 ms on a 600000 ms track seeks there, while
                // 600000 or more plays from 0.
                player.seekTo(positionMs);
            }
            // The seek bar works in milliseconds, so its progress goes straight to seekTo; the int
            // cast holds durations up to about 24 days.
            sb_duration.setMax((int) player.getDuration());
            tv_total_duration.setText(Globals.formatDurationClock(TimeUnit.MILLISECONDS.toSeconds(player.getDuration()), false));
            setControlsEnabled(true);
            handler.post(progressRunnable);
            // The start log sends positionMs, which at this point is still the resume point from
            // the extras.
            sendLog(AppConstants.SessionEvent.start.getId());
        } else if (playbackState == Player.STATE_ENDED && started && !ended) {
            // Played to the end: the resume point goes back to the start.
            positionMs = player.getDuration();
            // With positionMs at the full duration, the 5-second rule in endSession sets
            // resumeSeconds to 0; for example, 300 + 5 >= 300.
            endSession();
            // dismiss leads to onClosed, which sees ended and does not end the session again.
            dismiss();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The icon follows the real playing state, so it also shows play while the player is
        // buffering.
        iv_play_pause.setImageResource(isPlaying ? R.drawable.evp_action_pause : R.drawable.evp_action_play);
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // After the toast the sheet closes, and onClosed logs the end with the current position if
        // playback had started.
        Globals.showNormalToast(getContext(), getContext().getString(R.string.msg_server_error));
        dismiss();
    }

    /**
     * Ticks once a second: moves the seek bar and counts the seconds actually listened.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // onClosed sets player to null, so a tick already queued stops here without
            // rescheduling.
            if (player == null) return;
            // Counted only while sound is playing, so pauses and buffering add nothing; each tick
            // stands for about one second.
            if (player.isPlaying()) listenedSeconds++;
            positionMs = player.getCurrentPosition();
            sb_duration.setProgress((int) positionMs);
            tv_cur_duration.setText(Globals.formatDurationClock(TimeUnit.MILLISECONDS.toSeconds(positionMs), false));
            // The ticker reschedules itself and runs until it is removed by a seek-bar touch,
            // endSession or onClosed.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The ticker stops during a drag so it does not pull the thumb back to the playing
        // position.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is in ms, so the player seeks straight to it, and restarting the ticker
        // refreshes the time text at once.
        player.seekTo(seekBar.getProgress());
        handler.post(progressRunnable);
    }

    /**
     * Closing before the end still logs the end, with the position reached, so the next play
     * resumes there.
     */
    private void onClosed() {
        handler.removeCallbacks(progressRunnable);
        if (player != null) {
            // Only a session that started and has not yet ended is closed here; before READY
            // nothing was logged, so there is nothing to end.
            if (started && !ended) {
                positionMs = player.getCurrentPosition();
                endSession();
            }
            player.release();
            player = null;
        }
        if (finishCallback != null) {
            // The media is read again from storage after endSession saved it, so the callback gets
            // the new resume position.
            ProgramMedia media = globals.getProgramMediaById(programMediaId);
            if (media != null) finishCallback.onFinish(media);
        }
    }

    private void endSession() {
        // Set first, so a later close or STATE_ENDED cannot run this a second time.
        ended = true;
        handler.removeCallbacks(progressRunnable);
        // A position within the last 5 seconds counts as the end, and the next play starts over.
        resumeSeconds = TimeUnit.MILLISECONDS.toSeconds(positionMs);
        // For example, 296500 ms is 296 s: on a 300 s track 296 + 5 >= 300 gives 0, while 150 s
        // gives 155 < 300 and keeps 150.
        if (resumeSeconds + 5 >= TimeUnit.MILLISECONDS.toSeconds(player.getDuration())) {
            resumeSeconds = 0;
        }
        // The local row from the start gets the end time in epoch seconds, the listened seconds
        // and the position, so a later sync has the whole session.
        UserMeditationStats stats = globals.getMeditationStat(statsId);
        if (stats != null) {
            stats.setLogState(AppConstants.SessionEvent.end.getId());
            stats.setEndMeditationDateTime(new Date().getTime() / 1000);
            stats.setMeditationDuration((long) listenedSeconds);
            stats.setMediaPlayDuration(TimeUnit.MILLISECONDS.toSeconds(positionMs));
            globals.getUserMeditationStatsDao2().update(stats);
        }
        // The position is saved locally before the request, so it holds even if the end log fails.
        saveMediaPosition(null);
        sendLog(AppConstants.SessionEvent.end.getId());
    }

    /**
     * Logs a start or an end. The start first writes a local stats row; after a failed request the
     * row is left to Globals.syncMeditationLogs, and later events of this sheet skip the network.
     */
    private void sendLog(int logState) {
        // The stats row is inserted before any request, so it exists whether or not the start
        // reaches the server.
        if (logState == AppConstants.SessionEvent.start.getId()) {
            statsId = globals.getUserMeditationStatsDao2().insertOrReplace(new UserMeditationStats(null, 0, tabType,
                    TimeUnit.MILLISECONDS.toSeconds(player.getDuration()),
                    new Date().getTime() / 1000, 0L, 0L, programMediaId, 0L, 0, 0, 0, 0, 0, 0L, 0,
                    logState, isFemaleVoice, null, null, meditationForId));
            globals.deleteUnfinishedStatsExcept(statsId);
        }
        // After a failure, later events skip the request and leave the work to the sync.
        if (logFailed) {
            syncLater(logState);
            return;
        }
        String url = getContext().getString(R.string.server_url) + getContext().getString(R.string.add_edit_meditation_log_url);
        // Sends the server log id (0 if no start response supplied one), the listened seconds and
        // the current position in whole seconds.
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().meditationLogUpdateJson(userMeditationLogId, listenedSeconds,
                programMediaId, logState, (int) TimeUnit.MILLISECONDS.toSeconds(positionMs), isFemaleVoice, meditationForId,
                contentBlockGroupId, contentBlockDetailId, false);
        new ServerRequest(getContext(), url, jsonObject, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                ProgramMeditationModel model = new Gson().fromJson(response.toString(), ProgramMeditationModel.class);
                // An unsuccessful answer records nothing and leaves logFailed false.
                if (!model.IsSuccess || model.Data == null) return;
                if (logState == AppConstants.SessionEvent.start.getId()) {
                    // The id is kept in the field for the end request and written to the local row
                    // for the sync.
                    userMeditationLogId = model.Data.UserMeditationLogId;
                    UserMeditationStats stats = globals.getMeditationStat(statsId);
                    if (stats != null) {
                        stats.setUserMeditationLogId(userMeditationLogId);
                        globals.getUserMeditationStatsDao2().update(stats);
                    }
                } else {
                    int playCount = model.Data.UserProgramMediaPlayCount;
                    // The counts of the tab change only on the play that first reaches the minimum.
                    if ((userPlayCount < minPlayCount && minPlayCount <= playCount) || (minPlayCount == 0 && playCount == 1)) {
                        CategorySyncManager.getInstance().fetchMediaCounts(tabType);
                    }
                    // This end response carries the server's play counts, which are stored on the
                    // media.
                    saveMediaPosition(model);
                    // Once the server has the end, the local row is not needed.
                    globals.deleteMeditationStat(statsId);
                }
            }

            @Override
            public void onError(int code, String message) {
                logFailed = true;
                syncLater(logState);
            }
        }, message -> {
            // This second listener also marks the failure and falls back to the sync.
            logFailed = true;
            syncLater(logState);
        }).send();
    }

    private void syncLater(int logState) {
        // Only an end triggers a sync, and only when online; a failed start leaves its row for a
        // later sync.
        if (logState == AppConstants.SessionEvent.end.getId() && NetworkUtils.isOnlineOrShowDialog(getContext(), false)) {
            globals.syncMeditationLogs(true);
        }
    }

    /**
     * Saves the resume position (in seconds, for the voice played) on the stored media. The
     * server's answer, when there is one, brings the play counts.
     */
    private void saveMediaPosition(ProgramMeditationModel response) {
        ProgramMedia media = globals.getProgramMediaById(programMediaId);
        if (media == null) return;
        if (isFemaleVoice) {
            // Each voice keeps its own resume field, and CurrentSeek always takes the latest
            // value.
            media.FemalePlayDuration = resumeSeconds;
        } else {
            media.UserPlayDuration = resumeSeconds;
        }
        media.CurrentSeek = resumeSeconds;
        if (response != null) {
            // response.Data is not null here, because onSuccess3 returns early when it is.
            media.TotalPlay = response.Data.UserProgramMediaPlayCount;
            media.MinNoOfPlays = response.Data.ProgramMediaMinNoOfPlays;
        }
        globals.getProgramMediaDao2().update(media);
    }
}
