/*
 * Runs an ExoPlayer in a foreground media service and bridges it to the app's screens through the
 * EventBus. A start command carries the link, title and start position; the service then builds
 * the player, a media session and a playback notification whose posting puts the service in the
 * foreground. Bus subscribers take play/pause, seek and repeat requests, and the player listener
 * callbacks post state back. A Handler loop ticks once per second to publish progress and detect
 * the end of playback. The seeking flag and durationReported are shared between these paths to
 * suppress or re-arm particular events.
 */
package com.cymelix.audioplayer;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.cymelix.android.R;
import com.cymelix.program.ProgramAudioPlayerActivity;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import androidx.annotation.NonNull;
import unnamed.NotificationIds;
import unnamed.ScreenCallback;

/**
 * Includes long-running background audio
 */
public class AudioPlayerService extends MediaBrowserServiceCompat implements PlayerNotificationManager.MediaDescriptionAdapter, PlayerNotificationManager.NotificationListener, Player.Listener {

    private Context context;

    private String audioLink;
    private String title;
    public MediaSessionCompat mediaSession;
    public com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector mediaSessionConnector;
    public PlayerNotificationManager notificationManager;
    public ExoPlayer player;
    /**
     * Start position in milliseconds, read from the "UserPlayDuration" extra and defaulting to 0.
     */
    private int userPlayDuration; //position the player seeks to after preparing
    //drives the periodic progress updates
    private final Handler handler = new Handler();
    /**
     * Set after the first ready state posts a DurationEvent, and cleared on completion, task
     * removal or a new track.
     */
    public boolean durationReported = false;
    /**
     * Counts progress ticks since the service started; only onTaskRemoved resets it.
     */
    private long elapsedSeconds = 0;
    private CountDownTimer loadTimer;
    public boolean loadTimerRunning;
    /**
     * When true, the next onIsPlayingChanged callback posts no PlayingEvent and clears the flag
     * instead.
     */
    private boolean seeking = false;

    private ScreenCallback activityCallback;


    /**
     * Clients bound in the same process get the service instance directly, so they can call
     * methods such as setActivityCallback.
     */
    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    @Override
    public void onLoadChildren(@NonNull String s, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    /**
     * Returning a null root makes MediaBrowserServiceCompat refuse media browser connections, so
     * clients reach the service only by binding.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String s, int i, @Nullable Bundle bundle) {
        return null;
    }


    @Override
    public IBinder onBind(Intent intent){
        return new AudioPlayerService.LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //add context
        context = this;
        //register the bus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The whole teardown is in one try block. If any step throws, for example because no start
        // command ever built the player, the remaining steps are skipped, the exception is
        // printed, and super.onDestroy still runs.
        try{
            //unregister the bus
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            //clear out notifications
            notificationManager.setPlayer(null);
            //release the player
            player.release();
            //release mediaSession instances
            mediaSession.release();
            mediaSessionConnector.setPlayer(null);
            //clear player instance
            player = null;
            //stop progress updates
            handler.removeCallbacks(progressRunnable);

        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the user swipes the task away, playback is stopped and the service is fully torn
        // down. The duration flag and tick counter are also reset so that a later start begins
        // fresh.
        if (player != null) {
            player.stop();
            player.release();
        }
        if (notificationManager != null) {
            notificationManager.setPlayer(null);
        }
        mediaSession.release();
        mediaSessionConnector.setPlayer(null);
        durationReported = false;
        player = null;
        elapsedSeconds = 0;
        stopForeground(true);
        stopSelf();
        Logger.e("onTaskRemoved::");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The session must exist before MediaButtonReceiver can dispatch a media button intent to
        // it. setupSessionAndNotification later replaces it with a new session.
        if (mediaSession == null) mediaSession = new MediaSessionCompat(this, this.getPackageName());
        MediaButtonReceiver.handleIntent(mediaSession, intent);

        readIntentExtras(intent);

        // With START_STICKY, the system may restart the service with a null intent;
        // readIntentExtras ignores that case.
        return START_STICKY;

    }

    private void readIntentExtras(Intent intent){
        // Each non-null start command rebuilds the player and session, even for the same link.
        if (intent == null) return;

        audioLink = intent.getStringExtra("audioLink");

        title = intent.getStringExtra("Title");

        userPlayDuration = intent.getIntExtra("UserPlayDuration", 0);

        preparePlayer();
        setupSessionAndNotification();

    }

    @Override
    public void onNotificationPosted(int notificationId, @NonNull Notification notification, boolean ongoing) {
        // Posting the playback notification moves the service into the foreground, so it keeps
        // running while the app is in the background.
        startForeground(notificationId, notification);
    }

    @Override
    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        stopSelf();
    }



    public void setActivityCallback(Activity callback){
        // The cast throws ClassCastException if the activity does not implement ScreenCallback.
        activityCallback = (ScreenCallback) callback;
    }

    //region PLAYER HANDLING
    /**
     * This builds the exo Player for the current audio link and starts playback
     */
    private void preparePlayer(){
        //create a media source based on the link
        MediaItem media = MediaItem.fromUri(Uri.parse(audioLink));
        //reset the load timer flag
        loadTimerRunning = false;
        durationReported = false;

        com.google.android.exoplayer2.upstream.DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);

        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(media);

        //create a player instance
        if (player != null) player.release();
        // Any previous player is released first, so only one instance holds decoder and network
        // resources.
        player = new ExoPlayer.Builder(getApplicationContext()).build();

        //listen to player events
        player.addListener(this);

        player.setMediaSource(audioSource);
        player.prepare(); //this prepared the player

        player.setMediaSource(audioSource);
        player.setPlayWhenReady(true); // starts playing the audio

        // Seeks to the requested start position in milliseconds, so a resumed track continues
        // where it stopped rather than at 0.
        player.seekTo(userPlayDuration);
    }

    private void startLoadTimer(){
        // The guard prevents a second timer from starting while one is already counting.
        if(loadTimerRunning) return;

        loadTimerRunning = true;

        long initLoadTime = 400000; //access as millis

        // Ticks every millisecond for up to 400 s. On each tick, the elapsed time is 400000 minus
        // the remaining time; for example, 399750 remaining posts "Load time: 250 ms". A ready
        // playback state cancels the timer.
        loadTimer = new CountDownTimer(initLoadTime,1) {
            @Override
            public void onTick(long l) {
                String currentTime = "\n\nLoad time: "+ (initLoadTime - l) + " ms";
                org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.LoadTimeEvent(currentTime));
                Logger.e(currentTime);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    @Subscribe
    public void togglePlayerState(AudioPlayerEvents.PlayPauseEvent e){
        // Play and pause clear any pending seek marker, so the next onIsPlayingChanged callback is
        // reported.
        seeking = false;
        // Pausing also stops the progress ticks, and resuming restarts them, so elapsedSeconds
        // only advances while playing.
        if(player.isPlaying()){
            player.setPlayWhenReady(false);
            handler.removeCallbacks(progressRunnable);
        }else{
            player.setPlayWhenReady(true);
            scheduleProgress();
        }
    }


    @Subscribe
    public void seekToSpecificPosition(AudioPlayerEvents.SeekRelativeEvent skipAmount){
        // Marks the next onIsPlayingChanged callback to be swallowed, so the seek itself is not
        // reported as a playing change.
        seeking = true;

        int currentPosition = (int)player.getCurrentPosition();
        // Converts the offset to milliseconds. For example, at 12000 ms with an offset of -15,
        // skipPosition is -3000, which clamps to 0. At 12000 ms with +30, it is 42000.
        int skipPosition = currentPosition + skipAmount.offsetSeconds * 1000;
        long seekPosition;

        if(skipAmount.offsetSeconds < 0){
            //min position is 0
            int compareValue = Math.max(0, skipPosition);
            // For a backward skip, the target is the larger of 0 and skipPosition, and never past
            // the current position.
            seekPosition = Math.min(compareValue, player.getCurrentPosition());
        }else{
            int compareValue = Math.max(0, skipPosition);
            // For a forward skip, the target is never before the current position. There is no
            // clamp against the track's duration here.
            seekPosition = Math.max(compareValue, player.getCurrentPosition());
        }

        player.seekTo(seekPosition);

        scheduleProgress();
    }


    public void scheduleProgress(){
        // Removing pending callbacks first keeps a single tick chain. Without this, repeated calls
        // would queue parallel chains, each incrementing elapsedSeconds.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable,0);
    }

    @Subscribe
    public void SeekTo(AudioPlayerEvents.SeekEvent seekPos){

        seeking = true;
        int seekValue = seekPos.position;
        long duration = player.getDuration();

        // A request at exactly the duration lands 5 ms earlier; for example, 180000 becomes
        // 179995. This keeps the position under the duration that progressRunnable compares
        // against.
        if(seekPos.position == duration){
            //step back slightly from the very end
            seekValue -= 5;
        }

        player.seekTo(seekValue);

        scheduleProgress();
    }

    @Subscribe
    public void removeHandler(AudioPlayerEvents.RemoveHandlerEvent e){
        handler.removeCallbacks(progressRunnable);
    }

    //endregion


    //region PLAY AND POSITION TRACKING
    /**
     * Track player progress every 1 second & send updates to eventbus
     * */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The completion check only fires with repeat off. With repeat on, ticks continue
            // across loops.
            if(player != null){ // player may not be initilized yet
                // 0 is the "repeat off" mode
                if(player.getCurrentPosition() >= player.getDuration() && player.getRepeatMode() == 0){
                    // The screen callback, the PlaybackCompleteEvent and the re-armed duration
                    // flag all fire once, because the tick chain stops here.
                    if(activityCallback != null) activityCallback.onPlaybackFinished();
                    //send playbackComplete event
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.PlaybackCompleteEvent());
                    durationReported = false;
                    //stop progress updates
                    handler.removeCallbacks(progressRunnable);

                }else{

                    int bufferedPosition = (int)player.getBufferedPosition();
                    int currentPosition = (int)player.getCurrentPosition();

                    elapsedSeconds += 1; //first tick of a second is one second.

                    // For example, position 30000 and duration 180000 give an offset of -150000.
                    int offset = (int)player.getCurrentPosition() - (int)player.getDuration();

                    broadcastProgress(bufferedPosition, currentPosition, (int)elapsedSeconds, offset);

                    //call again
                    handler.postDelayed(progressRunnable, 1000);

                }
            }

        }
    };


    /**
     * Receives elapsed seconds narrowed from long to int by the callers.
     */
    private void broadcastProgress(int bufferedPosition, int currentPosition, int elapsedSec, int offset){
        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.ProgressEvent(bufferedPosition, currentPosition, elapsedSec, offset));
    }

    //endregion



    @Subscribe
    public void serviceReconnect(AudioPlayerEvents.ServiceReconnectEvent e){
        //resend state events
        if(player != null){
            //is playing event
            org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.PlayingEvent(player.isPlaying()));
            //send progress
            broadcastProgress((int)player.getBufferedPosition(), (int)player.getCurrentPosition(), (int)elapsedSeconds, (int)player.getContentPosition() - (int)player.getDuration());
        }

    }

    @Subscribe
    public void togglePlayerLooping(AudioPlayerEvents.RepeatToggleEvent event){
        int mode = player.getRepeatMode();
        // 0 is "repeat off", 1 is "repeat one"
        if(mode == 0){
            player.setRepeatMode(1);
        }else{
            player.setRepeatMode(0);
        }

        // Playback also resumes after toggling, whether or not it was paused.
        player.play();
    }


    private void handlePlaybackState(int state) {
        switch (state) {
            case 3: // ready


                // Reaching the ready state ends any running load timer.
                if(loadTimer != null){
                    loadTimer.cancel();
                    loadTimer = null;
                }

                // The duration is sent once per playback and is re-armed only on completion, task
                // removal or a new track, so later ready states after seeks or buffering stay silent.
                if(durationReported) break;

                durationReported = true;
                if(player != null){
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.DurationEvent((int)player.getDuration()));
                }



                break;
            default:
                break;
        }
    }

    //region EXO INTERFACE METHODS

    @Nullable
    @Override
    public PendingIntent createCurrentContentIntent(@NonNull Player player) {

        //here we create an intent to spawn an activity.
        // this activity should spawn the same way as it does originally.

        Class cls = ProgramAudioPlayerActivity.class;
        // Tapping the notification opens the program audio player screen. Request code 0 and
        // FLAG_IMMUTABLE make this the same immutable PendingIntent on every call.
        Intent intent = new Intent(context, cls);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @NonNull
    @Override
    public CharSequence getCurrentContentTitle(@NonNull Player player) {
        return title;
    }


    @Nullable
    @Override
    public CharSequence getCurrentContentText(@NonNull Player player) {
        return null;
    }

    @Nullable
    @Override
    public Bitmap getCurrentLargeIcon(@NonNull Player player, @NonNull PlayerNotificationManager.BitmapCallback callback) {
        // Decodes the bundled default thumbnail on each call and returns it synchronously, so the
        // BitmapCallback is never used.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_thumb);


        return bitmap;
    }

    //endregion

    private void setupSessionAndNotification() {

        // Each setup creates a fresh session and connector for the newly built player. The
        // connector mirrors player state into the session and routes session commands back to the
        // player.
        mediaSession = new MediaSessionCompat(this, this.getPackageName()); //handle changes to media session
        mediaSessionConnector = new com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector(mediaSession); //manages data from player and user input for sync
        mediaSession.setActive(true);


        // The notification channel is named and described from string resources, and
        // NotificationIds.playback() supplies the notification id.
        notificationManager = new PlayerNotificationManager.Builder(
                context,
                NotificationIds.playback(),
                getString(R.string.noti_playback_content_title))
                .setMediaDescriptionAdapter(this)
                .setNotificationListener(this)
                .setSmallIconResourceId(R.drawable.ic_notification_trans)
                .setChannelImportance(1)
                .setChannelNameResourceId(R.string.noti_playback_content_title)
                .setChannelDescriptionResourceId(R.string.noti_playback_content_desc).build();
        notificationManager.setPlayer(player);
        notificationManager.setColor(-1);
        notificationManager.setColorized(true);
        notificationManager.setPriority(1);
        notificationManager.setUseNextAction(false);
        notificationManager.setUsePreviousAction(false);
        notificationManager.setUseNextActionInCompactView(false);
        notificationManager.setUsePlayPauseActions(true);
        notificationManager.setUsePreviousActionInCompactView(false);
        notificationManager.setVisibility(1);
        notificationManager.setBadgeIconType(2);
        // The session token links the notification to the media session, so system media controls
        // target this player.
        notificationManager.setMediaSessionToken(mediaSession.getSessionToken());
        notificationManager.setUsePlayPauseActions(true);
        notificationManager.setUseRewindAction(false);
        notificationManager.setUseFastForwardAction(false);
        mediaSessionConnector.setPlayer(player);
    }


    //region EXO LISTENER METHODS

    @Override
    public void onIsPlayingChanged(boolean isLoading) {
        if(!seeking){
            org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.PlayingEvent(isLoading));
        }else{
            // A seek may toggle playing state briefly; that single change is consumed here instead
            // of being reported.
            seeking = false;
        }

        if(player == null){
            return;
        }

        // When playback stops before the end, ticks are removed. At or past the end, the pending
        // tick is left in place so progressRunnable can detect completion and post
        // PlaybackCompleteEvent.
        if(isLoading) scheduleProgress();
        else if(player.getCurrentPosition() < player.getDuration()) handler.removeCallbacks(progressRunnable);

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.LoadingEvent(isLoading));
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Only the ready state is acted on; every other state falls to the default branch.
        handlePlaybackState(playbackState);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // 0 is the "repeat off" mode
        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.RepeatOffEvent(repeatMode == 0));
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioPlayerEvents.PlayerErrorEvent(error));
    }

    //endregion

}
