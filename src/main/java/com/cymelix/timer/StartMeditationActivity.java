/*
 * Runs the screen shown while a meditation plays. It reads the duration and start-delay extras,
 * starts and binds MeditationService, and then shows the service's callbacks (elapsed time, bells
 * left, play state, completion) in its views. Taps on pause, finish early, done and don't-log are
 * posted as EventBus events rather than handled here. The screen opens in the dark theme, and a
 * menu item switches between dark and light styling. The span from service connection to each save
 * is recorded as a PlaySession and written through MediaLogStore, and leaving goes through a
 * confirmation dialog or a one-time fitness sign-in prompt.
 */
package com.cymelix.timer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.model.MediaButtonReceiver;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.android.exoplayer2.util.Util;
import com.heapanalytics.android.internal.HeapInternal;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.MediaLogStore;
import unnamed.MeditationListener;
import unnamed.PlaySession;

/**
 * Implements MeditationListener so the bound service can push progress into it, and
 * Globals.DialogListener so the leave-confirmation dialog answers back through onPositive and
 * onNegative.
 */
public class StartMeditationActivity extends BaseAppCompatActivity implements MeditationListener, Globals.DialogListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.home_toolbar_title)
    public TextView tv_timer_tb_title;
    @BindView(R.id.rl_timer_footer)
    public RelativeLayout rl_timer_footer;
    @BindView(R.id.ll_volume)
    public LinearLayout ll_volume;
    @BindView(R.id.tv_volume)
    public AppCompatTextView tv_volume;
    @BindView(R.id.iv_start)
    public AppCompatImageView iv_start;
    @BindView(R.id.iv_sound_img)
    public AppCompatImageView iv_sound_img;
    @BindView(R.id.btn_save_as_preset)
    public AppCompatButton btn_save_as_preset;
    @BindView(R.id.ll_main)
    public LinearLayout ll_main;
    @BindView(R.id.tv_time_duration)
    public AppCompatTextView tv_time_duration;
    @BindView(R.id.tv_bells)
    public AppCompatTextView tv_bells;
    @BindView(R.id.tv_bells_duration)
    public AppCompatTextView tv_bells_duration;
    @BindView(R.id.btn_finish_early)
    public AppCompatButton btn_finish_early;
    @BindView(R.id.btn_done)
    public AppCompatButton btn_done;
    @BindView(R.id.btn_dontlog)
    public AppCompatButton btn_dontlog;
    @BindView(R.id.iv_infinity)
    public AppCompatImageView iv_infinity;

    /**
     * Length of the timed session from the "Duration" extra; zero or less means open-ended, which
     * shows the infinity icon and only one bell.
     */
    private long durationMillis;
    /**
     * Delay before the start sound, from the "StartSoundDelayDuration" extra, shown formatted in
     * tv_bells_duration.
     */
    private long startSoundDelay;

    /**
     * Replaced by the launching intent's extras in readExtras and passed on to the service intent.
     */
    private Bundle extras = new Bundle();
    private Intent meditationService;
    /**
     * Set as soon as bindService is called, not when the connection comes up, so onDestroy unbinds
     * in either case.
     */
    private boolean isBound = false;

    private int bellsRemaining;
    private int textColor;
    private boolean darkMode;
    private MenuItem hideShowItem;
    private AudioManager audioManager;
    private MediaButtonReceiver mediaButtonReceiver;
    private Globals.DialogListener dialogCallback;
    private MediaLogStore meditationLog;

    public Globals globals;

    /**
     * Grows by one PlaySession per saveSession call, and the whole list is written each time.
     */
    public ArrayList<PlaySession> sessions = new ArrayList<>();
    /**
     * Zero until the service connects; saveSession writes nothing while it is still zero.
     */
    public long sessionStartTime = 0;

    /**
     * Receives the fitness sign-in result started from checkFitAndFinish.
     */
    public ActivityResultLauncher<Intent> fitLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        onFitResult(result);
    });

    /**
     * Receives the result of the volume screen opened by setVolume.
     */
    public ActivityResultLauncher<Intent> volumeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        onVolumeResult(result);
    });

    /**
     * The screen closes whatever the sign-in returned.
     */
    private void onFitResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            finishActivity(this);
        } else {
            finishActivity(this);
        }
    }

    /**
     * Lets code holding only this instance close the screen, with the caller supplying which
     * activity finishActivity acts on.
     */
    public static void closeActivity(StartMeditationActivity instance, Activity activity) {
        instance.finishActivity(activity);
    }

    private static void onVolumeResult(ActivityResult result) {
        if (10 == AppConstants.SoundSetting.volume.ordinal() && result.getResultCode() == Activity.RESULT_OK) {
            EventBus.getDefault().post(new NestedTypeHolder.VolumeChangeEvent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_meditation);
        ButterKnife.bind(this);

        registerMediaReceiver();

        // Must be set before updateVolumeText, which reads the music stream through it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        textColor = Globals.getTypeColor(this, AppConstants.NavigationSection.Meditate);
        updateVolumeText();
        init();
    }

    private void init() {
        meditationLog = new MediaLogStore(getApplicationContext(), null);
        dialogCallback = this;

        setupToolbar();
        btn_save_as_preset.setVisibility(View.GONE);
        iv_start.setImageResource(R.drawable.pause_circle);
        // The application object is cast to Globals; checkFitAndFinish reads and writes
        // preferences through it.
        globals = (Globals) getApplicationContext();

        // Extras must be read before the branch below, which depends on durationMillis.
        readExtras();
        // Both themes run in turn, so the dark theme, applied last, is the one the screen opens in
        // and darkMode ends true; this also replaces the orange title colour set by setupToolbar.
        applyLightTheme();
        applyDarkTheme();

        // Example: a "Duration" of 600000 ms shows that time as a clock in tv_time_duration with
        // two bells, while 0 hides the clock, shows the infinity icon and sets one bell.
        if (durationMillis > 0) {
            bellsRemaining = 2; // 2 bell rings when there is a duration
            HeapInternal.suppress_android_widget_TextView_setText(tv_time_duration, Globals.formatDurationClock(durationMillis, true));
            iv_infinity.setVisibility(View.GONE);
            tv_time_duration.setVisibility(View.VISIBLE);
        } else {
            bellsRemaining = 1;
            iv_infinity.setVisibility(View.VISIBLE);
            tv_time_duration.setVisibility(View.GONE);
        }

        // Called directly so tv_bells shows the count before the service sends its first update.
        onBellsRemainingChanged(bellsRemaining);
        // Started last, after the views are ready, because the connection hands this activity to
        // the service as its listener.
        startMeditationService();
    }

    /**
     * Colours the status and navigation bars; it does nothing below Lollipop, and the light
     * status-bar flag and the navigation bar colour are only touched from Marshmallow up.
     */
    private void setStatusBarTheme(boolean dark) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing translucency and enabling system bar backgrounds is needed for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (dark) {
                window.setStatusBarColor(Color.BLACK);
                if (sdkInt >= Build.VERSION_CODES.M) {
                    // toggles the light status bar flag off again
                    int flags = window.getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(flags);
                    window.setNavigationBarColor(Color.BLACK);
                }
            } else if (sdkInt >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(resolveColor(R.color.colorPrimary));
                int flags = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flags);
                window.setNavigationBarColor(Color.WHITE);
            } else {
                window.setStatusBarColor(resolveColor(R.color.colorPrimaryDark));
            }
        }
    }

    /**
     * Paints every themed view for dark mode, including both outlined buttons and the dark
     * background; the up indicator and menu icon are swapped separately in toggleTheme.
     */
    private void applyDarkTheme() {
        darkMode = true;
        setStatusBarTheme(true);
        toolbar.setBackgroundColor(Color.BLACK);
        setDarkGrayText(tv_timer_tb_title);
        setDarkGrayText(tv_time_duration);
        setDarkGrayText(tv_bells);
        setDarkGrayText(tv_volume);
        setDarkGrayText(btn_dontlog);
        iv_sound_img.setColorFilter(resolveColor(R.color.text_dark_gray_color));
        iv_start.setColorFilter(resolveColor(R.color.text_dark_gray_color));
        iv_infinity.setColorFilter(resolveColor(R.color.text_dark_gray_color));
        tv_bells_duration.setTextColor(resolveColor(R.color.text_dark_orange_color));

        styleOutlinedButton(btn_finish_early, R.color.text_dark_orange_color);
        styleOutlinedButton(btn_done, R.color.text_dark_gray_color);

        ll_main.setBackgroundResource(R.drawable.start_meditate_dark_bg);
    }

    /**
     * Light mode uses the section colour from Globals.getTypeColor for the title, clock, volume
     * and icons, and the filled buttons from styleFinishEarlyButton.
     */
    private void applyLightTheme() {
        darkMode = false;
        setStatusBarTheme(false);
        toolbar.setBackgroundColor(Color.WHITE);
        tv_timer_tb_title.setTextColor(textColor);
        tv_time_duration.setTextColor(textColor);
        tv_volume.setTextColor(textColor);
        tv_bells.setTextColor(resolveColor(R.color.color_gray_text));
        tv_bells_duration.setTextColor(resolveColor(R.color.color_gray_text));
        iv_sound_img.setColorFilter(textColor);
        iv_start.setColorFilter(textColor);
        iv_infinity.setColorFilter(textColor);

        styleFinishEarlyButton();

        ll_main.setBackgroundResource(R.drawable.start_meditate_bg);
    }

    /**
     * Flips to the opposite theme and swaps the up indicator and menu icon to match; hideShowItem
     * is set in onCreateOptionsMenu, and this method is only reached from that menu item.
     */
    private void toggleTheme() {
        if (darkMode) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            }

            hideShowItem.setIcon(R.drawable.hide_show_dark);
            applyLightTheme();
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross_dark);
            }

            hideShowItem.setIcon(R.drawable.hide_show_icon);
            applyDarkTheme();
        }
    }

    /**
     * Listens for the system volume-change broadcast so the receiver can call back into this
     * activity, for example to refresh the volume text. It is registered once, at create or
     * resume, and released at destroy.
     */
    private void registerMediaReceiver() {
        if (mediaButtonReceiver != null) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mediaButtonReceiver = new MediaButtonReceiver();
        mediaButtonReceiver.setHandlerStartMeditationActivity(this);
        this.registerReceiver(mediaButtonReceiver, intentFilter);
    }

    /**
     * btn_done gets white text after styleGreenButton has set green text, so the order matters:
     * reversing it would leave green text on a green fill.
     */
    private void styleFinishEarlyButton() {
        btn_finish_early.setBackgroundResource(R.drawable.google_plus_rounded_corner_button);
        LayerDrawable layerDrawable = (LayerDrawable) btn_finish_early.getBackground();
        // The background must be a LayerDrawable holding a GradientDrawable layer with id
        // bg_container, or these casts fail.
        GradientDrawable shape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.bg_container);
        shape.setColor(ContextCompat.getColor(this, R.color.btn_finish_early_color));
        btn_finish_early.setTextColor(Color.WHITE);

        styleGreenButton(btn_done);
        btn_done.setTextColor(Color.WHITE);

        btn_dontlog.setBackgroundColor(Color.TRANSPARENT);
        btn_dontlog.setTextColor(resolveColor(R.color.gray_drawer));
    }

    /**
     * Outlined look: the stroke and text use the given colour over a transparent fill; strokeColor
     * is a colour resource id and is resolved here.
     */
    private void styleOutlinedButton(Button button, int strokeColor) {
        button.setBackgroundResource(R.drawable.new_user_negative_button);

        LayerDrawable layerDrawable = (LayerDrawable) button.getBackground();
        GradientDrawable shape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.bg_container);

        shape.setStroke(getResources().getInteger(R.integer.stroke_size), resolveColor(strokeColor));
        shape.setColor(Color.TRANSPARENT);

        button.setTextColor(resolveColor(strokeColor));
    }

    private int resolveColor(int rsId) {
        return ContextCompat.getColor(this, rsId);
    }

    /**
     * Uses the same drawable as the outlined style, but both fills and strokes it in green.
     */
    private void styleGreenButton(Button button) {
        button.setBackgroundResource(R.drawable.new_user_negative_button);

        LayerDrawable layerDrawable = (LayerDrawable) button.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.bg_container);

        gradientDrawable.setStroke(getResources().getInteger(R.integer.stroke_size), resolveColor(R.color.rounded_green_login_button));
        gradientDrawable.setColor(resolveColor(R.color.rounded_green_login_button));

        button.setTextColor(resolveColor(R.color.rounded_green_login_button));
    }

    private void setDarkGrayText(TextView textView) {
        textView.setTextColor(resolveColor(R.color.text_dark_gray_color));
    }

    /**
     * The action bar's own title is hidden and the custom tv_timer_tb_title shows the upper-cased
     * text instead; the up indicator starts as the cross icon, which matches the dark theme that
     * init ends on.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross_dark);
            HeapInternal.suppress_android_widget_TextView_setText(tv_timer_tb_title, getString(R.string.meditation).toUpperCase());
            tv_timer_tb_title.setTextColor(ContextCompat.getColor(this, R.color.tab_orange));
            tv_timer_tb_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Util.startForegroundService uses startForegroundService on Android O and later and
     * startService before that, so the service runs on its own apart from the binding; binding
     * then lets onServiceConnected hand this activity to it.
     */
    private void startMeditationService() {
        meditationService = new Intent(this, MeditationService.class);
        meditationService.putExtras(extras);
        Util.startForegroundService(this, meditationService);
        bindService(meditationService, serviceConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    /**
     * Without extras, durationMillis and startSoundDelay stay 0, so the screen runs open-ended.
     */
    private void readExtras() {
        extras = getIntent().getExtras();

        if (extras != null) {
            durationMillis = extras.getLong("Duration");
            startSoundDelay = extras.getLong("StartSoundDelayDuration");
            // onStartDelayChanged hides the delay label when the formatted text is empty.
            onStartDelayChanged(Globals.formatDurationClock(Math.round((double) startSoundDelay), true));
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The session clock starts at connection, not at activity creation; saveSession
            // measures from this moment.
            sessionStartTime = Calendar.getInstance().getTimeInMillis();
            MeditationService.MeditationBinder binder = (MeditationService.MeditationBinder) service;
            MeditationService meditationService = binder.getService();
            // From here on the service can call back into this activity through
            // MeditationListener.
            meditationService.attachPlayerView(StartMeditationActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onElapsedChanged(String elapsed) {
        // Elapsed text from the service replaces the clock text set in init.
        HeapInternal.suppress_android_widget_TextView_setText(tv_time_duration, elapsed);
    }

    @Override
    public void onStartDelayChanged(String elapsedStartDelay) {
        if (elapsedStartDelay.isEmpty()) {
            tv_bells_duration.setVisibility(View.GONE);
        } else {
            tv_bells_duration.setVisibility(View.VISIBLE);
            HeapInternal.suppress_android_widget_TextView_setText(tv_bells_duration, elapsedStartDelay);
        }
    }

    @Override
    public void onCompleted(boolean hasDuration) {
        HeapInternal.suppress_android_widget_TextView_setText(tv_bells, R.string.completed);
        btn_done.setVisibility(View.VISIBLE);
        btn_finish_early.setVisibility(View.GONE);
        rl_timer_footer.setVisibility(View.GONE);
        btn_dontlog.setVisibility(View.VISIBLE);

        if (!hasDuration) {
            HeapInternal.suppress_android_widget_TextView_setText(tv_time_duration, Globals.formatDurationClock(0L, true));
            HeapInternal.suppress_android_widget_TextView_setText(tv_bells, R.string.completed);
        }
    }

    @Override
    public void onBellsRemainingChanged(int bellsRemaining) {
        this.bellsRemaining = bellsRemaining;

        if (bellsRemaining > 0) {
            String completeStr = String.format(getString(R.string.bell_remain), bellsRemaining);
            HeapInternal.suppress_android_widget_TextView_setText(tv_bells, completeStr);
        } else {
            HeapInternal.suppress_android_widget_TextView_setText(tv_bells, "");
        }
    }

    /**
     * Only posts a toggle; the icon and buttons change later, when onPlayStateChanged is called
     * back.
     */
    @OnClick(R.id.iv_start)
    public void PauseResume() {
        EventBus.getDefault().post(new NestedTypeHolder.TogglePlayerEvent());
    }

    @Override
    public void onPlayStateChanged(boolean stateToPlay) {
        if (!stateToPlay) {
            iv_start.setImageResource(R.drawable.play);
            btn_finish_early.setVisibility(View.VISIBLE);
            ll_volume.setVisibility(View.GONE);
        } else {
            iv_start.setImageResource(R.drawable.pause_circle);
            btn_finish_early.setVisibility(View.GONE);
            ll_volume.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClose() {
        finishActivity(this);
    }

    /**
     * Runs the fitness check first, which may show a dialog or finish the screen, then saves the
     * session and posts DoneClickEvent.
     */
    @OnClick(R.id.btn_done)
    public void done() {
        checkFitAndFinish();
        saveSession();
        EventBus.getDefault().post(new NestedTypeHolder.DoneClickEvent());
    }

    @OnClick(R.id.btn_dontlog)
    public void dontLog() {
        EventBus.getDefault().post(new NestedTypeHolder.DontLogClickEvent());
    }

    @OnClick(R.id.btn_finish_early)
    public void finishEarly() {
        EventBus.getDefault().post(new NestedTypeHolder.FinishEarlyClickEvent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_detail_hide_show, menu);
        hideShowItem = menu.findItem(R.id.item_hide_show);
        // The first icon matches the dark theme that init leaves the screen in.
        hideShowItem.setIcon(R.drawable.hide_show_icon);
        return true;
    }

    /**
     * Shows the music stream volume as a percentage of its maximum through Globals.percentage.
     */
    @SuppressLint("SetTextI18n")
    public void updateVolumeText() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        HeapInternal.suppress_android_widget_TextView_setText(tv_volume, Globals.percentage(volume, maxVolume) + "%");
    }

    @Override
    public void onDestroy() {
        try {
            if (mediaButtonReceiver != null) unregisterReceiver(mediaButtonReceiver);
            if (isBound) {
                unbindService(serviceConnection);
            }

            isBound = false;
            stopService(meditationService);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        int id = item.getItemId();

        switch (id) {
            // The up button goes through onBackPressed so it gets the same confirmation dialog.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.item_hide_show:
                toggleTheme();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositive(int typeInt) {
        saveSession();
        EventBus.getDefault().post(new NestedTypeHolder.StopServiceEvent());
        finishActivity(this);
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onBackPressed() {
        Globals.showTermsDialog(this, dialogCallback, getString(R.string.alert_title), getString(R.string.finish_erly_msg), getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again only if no receiver is held, because registerMediaReceiver returns early
        // otherwise.
        registerMediaReceiver();
    }

    /**
     * Records one span from connection to now and writes the full sessions list; a second call
     * adds another span from the same start time.
     */
    public void saveSession() {
        if (sessionStartTime != 0) {
            Calendar cal = Calendar.getInstance();
            long sessionEndTime = cal.getTimeInMillis();
            PlaySession newSession = new PlaySession(sessionStartTime, sessionEndTime);
            sessions.add(newSession);

            Calendar c = Calendar.getInstance();
            meditationLog.saveMeditationSession(sessions, c.toString());
        }
    }

    @OnClick(R.id.ll_volume)
    public void setVolume() {
        Intent volumeIntent = new Intent(this, TimerActivity.class);
        volumeIntent.putExtra("TimerCategory", AppConstants.SoundSetting.volume);
        volumeLauncher.launch(volumeIntent);
    }

    /**
     * Asks about fitness logging only once. When permission is missing and the
     * "AW_Fit_Dialog_Show" flag is unset, the flag is saved before the dialog shows, so later
     * calls skip it. Yes launches sign-in, whose result goes to onFitResult, and no closes the
     * screen; in every other case the screen closes at once.
     */
    public void checkFitAndFinish() {
        if (!meditationLog.hasFitnessPermission() && !globals.getBoolPref("AW_Fit_Dialog_Show")) {
            globals.saveBoolPref("AW_Fit_Dialog_Show", true);
            Globals.showTermsDialog(StartMeditationActivity.this, new Globals.DialogListener() {
                @Override
                public void onPositive(int typeInt) {
                    fitLauncher.launch(meditationLog.getSignInIntent());
                }

                @Override
                public void onNegative() {
                    finishActivity(StartMeditationActivity.this);
                }
            }, getString(R.string.google_fit_txt), getString(R.string.google_fit_dialog_desc_txt), getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
        } else {
            finishActivity(this);
        }
    }
}
