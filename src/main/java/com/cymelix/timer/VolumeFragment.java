/*
 * Lets the user set the device music volume and three stored sound levels (start, ambient and end)
 * with four seek bars that share the music stream's step scale. onCreateView binds the views,
 * registers a volume-change receiver and calls loadVolumes, which reads the stream maximum, its
 * current level and the stored percentages. Moving the device bar changes the music stream at
 * once. The other three bars only update fields until the toolbar save item stores them as
 * percentages and finishes the host activity. The receiver is unregistered in onPause and
 * registered again in onResume.
 */
package com.cymelix.timer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.MediaButtonReceiver;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

public class VolumeFragment extends BaseActivityFragment implements SeekBar.OnSeekBarChangeListener {

    private Globals globals;
    private AudioManager audioManager = null;
    /**
     * The three sound levels are held in stream steps from 0 to maxVolume, not in percent. They
     * are converted on load and on save.
     */
    private int startSoundVolume = 0;
    private int ambientSoundVolume = 0;
    private int endSoundVolume = 0;
    private int deviceVolume = 0;
    private int accentColor;
    /**
     * The divisor in toPercent. It is set in loadVolumes, which must run before any conversion.
     */
    private int maxVolume;
    private MediaButtonReceiver mediaButtonReceiver;

    @BindView(R.id.sb_device_sound)
    public SeekBar sb_device_sound;

    @BindView(R.id.sb_start_sound)
    public SeekBar sb_start_sound;

    @BindView(R.id.sb_ambient_sound)
    public SeekBar sb_ambient_sound;

    @BindView(R.id.sb_end_sound)
    public SeekBar sb_end_sound;

    @BindView(R.id.tv_device_volume)
    public AppCompatTextView tv_device_volume;

    public VolumeFragment() {

    }

    /**
     * Tint the seek bar's progress with the accent colour.
     */
    private void tintSeekBar(@NonNull SeekBar seekBar) {
        Drawable track = seekBar.getProgressDrawable();
        // MULTIPLY blends the accent colour into the progress drawable's own colours.
        track.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.MULTIPLY));
    }

    private int toPercent(int volumeLevel) {
        // Integer division truncates. For example, with maxVolume 15, level 7 gives 700 / 15 = 46.
        return (volumeLevel * 100) / maxVolume;
    }

    private int toVolumeLevel(int percent) {
        // Rounds up. For example, 50 percent of 15 steps is 7.5, which becomes 8. Saving 8 without
        // moving the bar stores 800 / 15 = 53.
        return (int) Math.ceil(((double) percent / 100.0) * (double) maxVolume);
    }

    private void loadVolumes() {
        try {
            // The application object is expected to be Globals, which owns the stored preferences.
            globals = (Globals) getHostActivity().getApplicationContext();
            audioManager = (AudioManager) getHostActivity().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The maxima are set before any progress, so all four bars use the same 0..maxVolume
            // step scale.
            setSeekBarMaxima();
            deviceVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // A stored value of -1 is treated as unset and falls back to 50 percent, for example 8
            // of 15 steps.
            startSoundVolume = globals.getIntPrefDefault("StartSound") == -1 ? toVolumeLevel(50) : toVolumeLevel(globals.getIntPrefDefault("StartSound"));
            ambientSoundVolume = globals.getIntPrefDefault("AmbientSound") == -1 ? toVolumeLevel(50) : toVolumeLevel(globals.getIntPrefDefault("AmbientSound"));
            endSoundVolume = globals.getIntPrefDefault("EndSound") == -1 ? toVolumeLevel(50) : toVolumeLevel(globals.getIntPrefDefault("EndSound"));
            HeapInternal.suppress_android_widget_TextView_setText(tv_device_volume, String.valueOf(toPercent(deviceVolume)) + "%");
            tv_device_volume.setTextColor(accentColor);

            sb_device_sound.setProgress(deviceVolume);
            sb_start_sound.setProgress(startSoundVolume);
            sb_ambient_sound.setProgress(ambientSoundVolume);
            sb_end_sound.setProgress(endSoundVolume);

            // Listeners are attached only after the first setProgress calls, so loading the stored
            // values does not reach onProgressChanged or touch the stream.
            sb_device_sound.setOnSeekBarChangeListener(this);
            sb_start_sound.setOnSeekBarChangeListener(this);
            sb_ambient_sound.setOnSeekBarChangeListener(this);
            sb_end_sound.setOnSeekBarChangeListener(this);

            // Apply the tint theme
            tintSeekBar(sb_device_sound);
            tintSeekBar(sb_start_sound);
            tintSeekBar(sb_ambient_sound);
            tintSeekBar(sb_end_sound);
        } catch (Exception e) {
            // Any failure is printed, and the screen keeps whatever state it had reached.
            e.printStackTrace();
        }
    }

    private boolean saveVolumesAndFinish(MenuItem menuItem) {
        saveVolumes();
        Intent backToTimer = new Intent();
        // Returns the label text, for example "46%", to the caller that opened this screen.
        backToTimer.putExtra("DeviceVolume", tv_device_volume.getText().toString().trim());
        getHostActivity().setResult(Activity.RESULT_OK, backToTimer);
        getHostActivity().finish();
        // Returning false leaves the click unconsumed, so normal menu handling still runs after
        // the activity has been told to finish.
        return false;
    }

    private void registerVolumeReceiver() {
        // Already registered and not yet released in onPause
        if (mediaButtonReceiver != null) {
            return;
        }
        IntentFilter volFilter = new IntentFilter();
        // Only this volume-change broadcast action is received.
        volFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mediaButtonReceiver = new MediaButtonReceiver();
        mediaButtonReceiver.setHandlerForVolumeFragment(this);
        getHostActivity().registerReceiver(mediaButtonReceiver, volFilter);
    }

    private void saveVolumes() {
        globals.saveIntPref("StartSound", toPercent(startSoundVolume));
        globals.saveIntPref("AmbientSound", toPercent(ambientSoundVolume));
        globals.saveIntPref("EndSound", toPercent(endSoundVolume));
    }

    private void setSeekBarMaxima() {
        sb_device_sound.setMax(maxVolume);
        sb_start_sound.setMax(maxVolume);
        sb_ambient_sound.setMax(maxVolume);
        sb_end_sound.setMax(maxVolume);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clear menu to prevent duplication
        menu.clear();
        // Inflate view
        inflater.inflate(R.menu.timer_menu, menu);

        // Save the volumes when the save menu item is tapped
        menu.findItem(R.id.action_timer_save)
                .setOnMenuItemClickListener(item -> saveVolumesAndFinish(item));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volume, container, false);
        ButterKnife.bind(this, view);

        // Set before loadVolumes, because the tinting and the label colour both read it.
        accentColor = Globals.getTypeColor(getHostActivity(), AppConstants.NavigationSection.Meditate);

        registerVolumeReceiver();
        loadVolumes();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mediaButtonReceiver != null) {
                // make sure you unregister your receiver when you pause
                getHostActivity().unregisterReceiver(mediaButtonReceiver);
                // Set to null so the next registerVolumeReceiver call registers a fresh receiver
                // instead of returning early.
                mediaButtonReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so setProgress called from code also reaches these cases.
        switch (seekBar.getId()) {
            case R.id.sb_device_sound:
                deviceVolume = progress;
                HeapInternal.suppress_android_widget_TextView_setText(tv_device_volume, String.valueOf(toPercent(deviceVolume)) + "%");
                // Flag 0 changes the level without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, deviceVolume, 0);
                break;
            case R.id.sb_start_sound:
                startSoundVolume = progress;
                break;
            case R.id.sb_ambient_sound:
                ambientSoundVolume = progress;
                break;
            case R.id.sb_end_sound:
                endSoundVolume = progress;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView, where the null check stops a
        // second registration.
        registerVolumeReceiver();
    }

    public void refreshDeviceVolume() {
        // setProgress triggers onProgressChanged, which writes this same level back to the stream
        // and the label.
        deviceVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        sb_device_sound.setProgress(deviceVolume);
        HeapInternal.suppress_android_widget_TextView_setText(tv_device_volume, String.valueOf(toPercent(deviceVolume)) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
