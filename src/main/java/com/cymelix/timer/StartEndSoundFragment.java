/*
 * Lets the user pick a timer's start or end sound from a list, preview it with an ExoPlayer, set
 * its volume through another activity and, for a start sound only, a delay length. Row taps arrive
 * through onItemClick and set the selection; play/pause taps arrive through the adapter's
 * SoundActionListener callback and load or toggle the player. currentIndex records which row the
 * player holds, and progressRunnable, posted on the handler while playing, pushes that row's
 * position to the adapter each second. Saving packs the chosen sound and the length into an Intent
 * and hands it either to TimerFragment or to the NavigationActivity host, then navigates back.
 */
package com.cymelix.timer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.model.StartEndSounds;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import java.util.ArrayList;

public class StartEndSoundFragment extends BaseActivityFragment implements StartEndSoundAdapter.SoundActionListener, AdapterView.OnItemClickListener, Player.Listener {

    private StartEndSoundAdapter soundAdapter;
    private Globals globals;
    private int tintColor;
    private boolean isStartSound;
    /**
     * Sound ID handed to the adapter to mark the selected row; starts from the "selectedSound"
     * argument and follows each row tap.
     */
    private int selectedSoundId;
    private StartEndSoundAdapter.SoundActionListener adapterClickListener;
    private ArrayList<StartEndSounds> sounds = new ArrayList<>();
    /**
     * Stays null until a row is tapped; save refuses with a toast while it is null.
     */
    private StartEndSounds selectedSound;
    /**
     * List position the player was last loaded with; decides toggle versus reload and which row
     * receives progress updates.
     */
    private int currentIndex;
    private ExoPlayer player;
    private boolean isEditPreset;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * so the progress runnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * Delay length in milliseconds: comes from the "length" argument, is replaced by the delay
     * activity's result, and is sent back as "length" on save.
     */
    private long durationMs;

    @BindView(R.id.tv_title)
    public AppCompatTextView tv_title;

    @BindView(R.id.tv_delay_time)
    public AppCompatTextView tv_delay_time;

    @BindView(R.id.iv_more)
    public AppCompatImageView iv_more;

    @BindView(R.id.rv_sounds)
    public RecyclerView rv_sounds;

    @BindView(R.id.tv_volume)
    public AppCompatTextView tv_volume;

    @BindView(R.id.ll_volume)
    public LinearLayout ll_volume;

    @BindView(R.id.ll_delay)
    public LinearLayout ll_delay;

    @BindView(R.id.iv_volume)
    public ImageView iv_volume;

    /**
     * Polls the player once a second while playing; startProgressUpdates and onIsPlayingChanged
     * start and stop this chain.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;

            // End reached: the row is reset and the player released, and the runnable returns
            // without reposting, which ends the chain.
            if (player.getCurrentPosition() >= player.getDuration()) {
                onPlaybackFinished();
                handler.removeCallbacks(progressRunnable);
                return;
            }

            // Position in milliseconds, narrowed to int, becomes the progress of the currentIndex
            // row.
            updateProgress((int) player.getCurrentPosition());
            handler.postDelayed(this, 1000); // update every second
        }
    };


    /**
     * Both launchers are registered as field initialisers because the Activity Result API needs
     * registration before the fragment is created.
     */
    public ActivityResultLauncher<Intent> volumeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleVolumeResult(result));
    public ActivityResultLauncher<Intent> delayLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleDelayResult(result));


    /**
     * The result's data is not read; on RESULT_OK the label and the player volume are both
     * refreshed from the stored preference.
     */
    private void handleVolumeResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            updateVolumeLabel();
            applyVolume();
        }
    }

    private void handleDelayResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            // A result without the extra sets the length to 0.
            durationMs = data.getLongExtra("Duration", 0);
            tv_delay_time.setText(Globals.formatDurationClock(durationMs, true));
        }
    }

    /**
     * Returns false, so the menu click is not reported as consumed; goBack runs only when a sound
     * is selected.
     */
    private boolean onSaveClicked(MenuItem item) {
        Intent intent = new Intent();
        if (selectedSound != null) {
            ArrayList<StartEndSounds> startEndSounds = StartEndSounds.initStartEndSounds(getContext());
            // Duration is copied from a freshly built default list at index ID - 1, e.g. ID 3
            // reads entry 2.
            selectedSound.setDuration(startEndSounds.get(selectedSound.getID() - 1).duration);
            intent.putExtra("StartEndMedia", selectedSound);
            // Sent for end sounds too; the end-sound factory passes no "length", so there it is 0
            // unless the delay activity changed it.
            intent.putExtra("length", durationMs);
            if (isStartSound) {
                if (isEditPreset) {
                    // The request code is the ordinal of the SoundSetting value, which tells the
                    // receiver which sound was chosen.
                    TimerFragment.getInstance().applyMenuResult(AppConstants.SoundSetting.starting_sound.ordinal(), intent);
                } else {
                    // With any other host nothing is delivered, yet the fragment still goes back.
                    if (getHostActivity() instanceof NavigationActivity)
                        ((NavigationActivity) getHostActivity()).onFragmentActivityResult(AppConstants.SoundSetting.starting_sound.ordinal(), intent);
                }
            } else {
                if (isEditPreset) {
                    TimerFragment.getInstance().applyMenuResult(AppConstants.SoundSetting.ending_sound.ordinal(), intent);
                } else {
                    if (getHostActivity() instanceof NavigationActivity)
                        ((NavigationActivity) getHostActivity()).onFragmentActivityResult(AppConstants.SoundSetting.ending_sound.ordinal(), intent);
                }
            }
            goBack();
        } else {
            if (isStartSound)
                Globals.showNormalToast(getHostActivity(), getString(R.string.err_start_sound));
            else
                Globals.showNormalToast(getHostActivity(), getString(R.string.err_end_sound));

        }
        return false;
    }

    /**
     * The end-sound variant passes no length, so durationMs keeps its default of 0 and the delay
     * row is hidden in onCreateView.
     */
    public static StartEndSoundFragment newEndSoundFragment(Context context, int selectedSound, boolean isEditPreset) {
        StartEndSoundFragment frag_add_edit = new StartEndSoundFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromStartSound", false);
        args.putString("Title", context.getString(R.string.title_timer).toUpperCase());
        args.putBoolean("ForEditPreset", isEditPreset);
        args.putSerializable("TabType", AppConstants.NavigationSection.Meditate);
        args.putSerializable("TimerCategory", AppConstants.SoundSetting.ending_sound);
        args.putInt("selectedSound", selectedSound);
        frag_add_edit.setArguments(args);
        return frag_add_edit;
    }

    public static StartEndSoundFragment newStartSoundFragment(Context context, int selectedSound, long durationMs, boolean isEditPreset) {
        StartEndSoundFragment frag_add_edit = new StartEndSoundFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromStartSound", true);
        args.putString("Title", context.getString(R.string.title_timer).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Meditate);
        args.putBoolean("ForEditPreset", isEditPreset);
        args.putSerializable("TimerCategory", AppConstants.SoundSetting.starting_sound);
        args.putInt("selectedSound", selectedSound);
        args.putLong("length", durationMs);
        frag_add_edit.setArguments(args);
        return frag_add_edit;
    }

    /**
     * Builds the player on first use and registers this fragment as its listener once; every call
     * replaces the media and starts playback.
     */
    private void loadSound(int position) {
        try {
            currentIndex = position;
            if (player == null) {
                player = new ExoPlayer.Builder(getHostActivity()).build();
                player.addListener(this);
            }
            Uri uri = Uri.parse("asset:///" + sounds.get(position).getSoundPath());
            com.google.android.exoplayer2.upstream.DataSpec dataSpec = new com.google.android.exoplayer2.upstream.DataSpec(uri);
            com.google.android.exoplayer2.upstream.AssetDataSource fileDataSource = new com.google.android.exoplayer2.upstream.AssetDataSource(getHostActivity());
            // Opening first means a missing asset throws AssetDataSourceException, so the catch
            // skips setting media and playback.
            fileDataSource.open(dataSpec);


            DefaultDataSource.Factory dataSourceFactory =
                    new DefaultDataSource.Factory(getHostActivity());
            ProgressiveMediaSource audioSource =
                    new ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(dataSpec.uri));

            // Once prepared, setPlayWhenReady(true) starts playback, and onIsPlayingChanged then
            // begins the progress polling.
            player.setMediaSource(audioSource);
            player.prepare();
            player.setPlayWhenReady(true);
            applyVolume();
            fileDataSource.close();
        } catch (com.google.android.exoplayer2.upstream.AssetDataSource.AssetDataSourceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Nulling the player makes the next play build a fresh one; the pending poll is removed so it
     * cannot touch a released player.
     */
    private void releasePlayer() {
        if (player != null) {
            soundAdapter.stopSound(currentIndex);
            player.release();
            player = null;
        }
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * The preference holds a percentage, with -1 meaning unset and giving 50; e.g. 80 becomes
     * 0.8f. Without a player the value is computed but not applied.
     */
    private void applyVolume() {
        int volume = 50;
        if (isStartSound) {
            if (globals.getIntPrefDefault("StartSound") != -1)
                volume = globals.getIntPrefDefault("StartSound");
        } else {
            if (globals.getIntPrefDefault("EndSound") != -1)
                volume = globals.getIntPrefDefault("EndSound");
        }
        float fVolume = (float) volume / 100f;
        if (player != null)
            player.setVolume(fVolume);
    }

    /**
     * The adapter is built once and receives the list and selected ID on every call; the
     * RecyclerView is configured only while it has no adapter. An empty or null list leaves
     * everything untouched.
     */
    private void refreshSoundList() {
        if (sounds != null && sounds.size() > 0) {
            if (soundAdapter == null) {
                soundAdapter = new StartEndSoundAdapter(getHostActivity(), adapterClickListener);
                soundAdapter.setItemClickListener(this);
            }
            soundAdapter.setSoundsWithPosition(sounds, selectedSoundId);
            if (rv_sounds.getAdapter() == null) {
                rv_sounds.setHasFixedSize(false);
                rv_sounds.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_sounds.setAdapter(soundAdapter);
                rv_sounds.setNestedScrollingEnabled(false);
                rv_sounds.setFocusable(false);
                // Without an item animator, the repeated refreshes redraw rows with no change
                // animation.
                rv_sounds.setItemAnimator(null);
            }
        }
    }

    private void applyTintColor() {
        tv_volume.setTextColor(tintColor);
        iv_volume.setColorFilter(tintColor);
        iv_more.setColorFilter(tintColor);
    }

    /**
     * The same row with a live player toggles; any other row, or no player, loads from the start.
     */
    private void playOrToggleSound(int position) {
        if (player != null && position == currentIndex) {
            togglePlayback(position); // Same item → toggle
        } else {
            loadSound(position); // Different item → load new
        }
    }

    /**
     * Removing first keeps a single poll chain; a 0 delay runs the first update on the next loop
     * pass.
     */
    private void startProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 0);
    }

    private void updateProgress(int position) {
        soundAdapter.setSoundProgress(currentIndex, position);
    }

    /**
     * Pausing also resets the row's progress to 0, and a not-playing player is reloaded rather
     * than resumed, so a pause acts as a stop.
     */
    private void togglePlayback(int position) {
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
            sounds.get(currentIndex).setPlaying(false);
            updateProgress(0);
            refreshSoundList();
        } else {
            loadSound(position);
        }
    }

    private void updateVolumeLabel() {
        // A negative stored value is shown as the 50% default, matching applyVolume.
        int volume = isStartSound ? globals.getIntPrefDefault("StartSound") : globals.getIntPrefDefault("EndSound");
        if (volume < 0) {
            tv_volume.setText("50%");
        } else {
            tv_volume.setText(volume + "%");
        }
    }

    @Override
    public void onPlayPauseClick(int position) {
        playOrToggleSound(position);
    }

    /**
     * Called by the progress runnable when the position reaches the duration.
     */
    public void onPlaybackFinished() {
        sounds.get(currentIndex).setPlaying(false);
        updateProgress(0);
        refreshSoundList();
        releasePlayer();
    }

    /**
     * Player callback for play/pause changes. Polling stops on pause before the end or while the
     * duration is unknown, because at the end the runnable has already removed itself.
     */
    @Override
    public void onIsPlayingChanged(boolean playWhenReady) {
        if (playWhenReady) {
            startProgressUpdates(); // start updating every second
        } else {
            if (player.getDuration() == C.TIME_UNSET || player.getCurrentPosition() < player.getDuration())
                handler.removeCallbacks(progressRunnable); // stop updating when paused
        }
        // The duration reaches the adapter on every play-state change once the player knows it.
        if (player.getDuration() != C.TIME_UNSET)
            soundAdapter.setSoundDuration(currentIndex, (int) player.getDuration());
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // When the base class reports a return to the foreground, this fragment removes itself.
        removeFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Only needed at save time, to choose between TimerFragment and the host activity.
            isEditPreset = getArguments().getBoolean("ForEditPreset");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the timer menu, with its save item.
        menu.clear();
        inflater.inflate(R.menu.timer_menu, menu);
        menu.findItem(R.id.action_timer_save).setOnMenuItemClickListener(item -> onSaveClicked(item));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_start_end_sound, container, false);
        ButterKnife.bind(this, view);
        // The application context doubles as Globals, which supplies the volume preferences.
        globals = (Globals) getHostActivity().getApplicationContext();
        tintColor = Globals.getTypeColor(getHostActivity(), AppConstants.NavigationSection.Meditate);
        applyTintColor();
        Bundle args = getArguments();
        if (args != null) {
            selectedSoundId = args.getInt("selectedSound");
            // A start sound shows the delay row and keeps the layout's title; an end sound sets
            // its own title and hides the delay row.
            if (args.getBoolean("isFromStartSound")) {
                isStartSound = true;
                ll_delay.setVisibility(View.VISIBLE);
            } else {
                tv_title.setText(R.string.ending_sound);
                ll_delay.setVisibility(View.GONE);
            }
            if (args.containsKey("length"))
                durationMs = args.getLong("length");
        }
        // Shows the formatted length, or 0 when no "length" argument was given.
        tv_delay_time.setText(Globals.formatDurationClock(durationMs, true));
        sounds = StartEndSounds.initStartEndSounds(getHostActivity());
        // Must be set before refreshSoundList, because the adapter takes the listener only when it
        // is created.
        adapterClickListener = this;
        updateVolumeLabel();
        refreshSoundList();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the player before the base teardown.
        releasePlayer();
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the tapped list position; the selection takes that row and a duration copied from a
        // fresh default list at the same index.
        selectedSound = sounds.get(i);
        ArrayList<StartEndSounds> startEndSounds = StartEndSounds.initStartEndSounds(getContext());
        selectedSound.setDuration(startEndSounds.get(i).duration);
        selectedSoundId = sounds.get(i).getID();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused but kept; the next tap on the same row finds it not playing and
        // reloads the sound.
        if (player == null) return;
        player.setPlayWhenReady(false);
        sounds.get(currentIndex).setPlaying(false);
        updateProgress(0);
        refreshSoundList();
    }

    @OnClick(R.id.ll_volume)
    public void onVolumeClicked() {
        // Opens the shared timer settings activity in volume mode; its result arrives in
        // handleVolumeResult.
        Intent intent = new Intent(getHostActivity(), TimerActivity.class);
        intent.putExtra("TimerCategory", AppConstants.SoundSetting.volume);
        volumeLauncher.launch(intent);
    }

    @OnClick(R.id.ll_delay)
    public void setDelay() {
        // The delay activity receives the current length, and its answer arrives in
        // handleDelayResult.
        Intent intent = new Intent(getHostActivity(), StartDelayActivity.class);
        intent.putExtra("isFromStartEndSound", true);
        intent.putExtra("length", durationMs);
        delayLauncher.launch(intent);
    }
}
