/*
 * Hosts one timer settings screen. onCreate inflates the layout, binds the views, stores the
 * activity in a static field and then calls init, which reads the launching intent's
 * "TimerCategory" extra to pick a fragment, a toolbar title and the arguments copied over from the
 * intent. The chosen fragment goes into the fl_length container only while that container is
 * empty. The toolbar's Up button is routed to onBackPressed. fragmentManager must be assigned
 * before init runs, because addFragment reads it.
 */
package com.cymelix.timer;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

public class TimerActivity extends BaseAppCompatActivity {

    /**
     * Set to the newest activity in onCreate and never cleared here, so getInstance returns the
     * last created activity, or null before any onCreate.
     */
    private static TimerActivity instance;
    private AppConstants.SoundSetting timerCategory;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.home_toolbar_title)
    public TextView tv_timer_tb_title;
    @BindView(R.id.fl_length)
    public FrameLayout fl_length;
    private Bundle extras;
    private FragmentManager fragmentManager;
    public Bundle savedState = new Bundle();

    private void addFragment(Fragment fragment, String tag) {
        // Returns early when the container already holds a fragment, for example one the fragment
        // manager restored after the activity was recreated, so a second copy is not stacked on
        // top. The tag plays no part in this check.
        if (fragmentManager.findFragmentById(R.id.fl_length) != null) {
            return;
        }
        fragmentManager.beginTransaction().add(R.id.fl_length, fragment, tag).commit();
    }

    public static TimerActivity getInstance() {
        return instance;
    }

    /**
     * Upper-cases the title unless it contains the FAQ action string, which keeps its case. For
     * example, "Length" is shown as "LENGTH".
     */
    private void setToolbarTitle(String title) {
        HeapInternal.suppress_android_widget_TextView_setText(tv_timer_tb_title,
                !title.contains(this.getString(R.string.action_faq)) ? title.toUpperCase() : title);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) {
            // Hides the built-in title so the custom TextView is the only title shown, and turns
            // on the Up arrow that onOptionsItemSelected handles.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The title takes the Meditate section colour, the same colour the adapter and the volume
        // fragment use.
        tv_timer_tb_title.setTextColor(Globals.getTypeColor(this, AppConstants.NavigationSection.Meditate));
    }

    private void init() {

        setupToolbar();
        Fragment fragment;

        Bundle bundle = new Bundle();
        extras = getIntent().getExtras();
        // Without extras, or without a TimerCategory key, no fragment is added and the container
        // stays empty.
        if (extras != null) {
            if (extras.containsKey("TimerCategory")) {
                timerCategory = (AppConstants.SoundSetting) extras.getSerializable("TimerCategory");
                switch (timerCategory) {
                    case length:
                        setToolbarTitle(getString(R.string.title_length));
                        fragment = new LengthFragment();
                        // A missing "length" extra reads as 0, and so does any missing int extra
                        // below.
                        bundle.putLong("length", extras.getLong("length"));
                        fragment.setArguments(bundle);
                        addFragment(fragment, "");
                        break;
                    case reminder:
                        setToolbarTitle(getString(R.string.title_reminder_instruction));
                        fragment = new ReminderInstructionFragment();
                        bundle.putSerializable("ReminderInstructionModel", extras.getSerializable("ReminderInstructionModel"));
                        bundle.putInt("reminder", extras.getInt("reminder"));
                        bundle.putInt("NoOfReminder", extras.getInt("NoOfReminder"));
                        fragment.setArguments(bundle);
                        addFragment(fragment, "");
                        break;
                    case starting_sound:
                        fragment = new StartEndSoundFragment();
                        setToolbarTitle(getString(R.string.title_timer));
                        // The same fragment class serves both the start and the end sound, and
                        // this flag tells it which one. Only the start case also forwards
                        // "length".
                        bundle.putBoolean("isFromStartSound", true);
                        bundle.putInt("selectedSound", extras.getInt("selectedSound"));
                        bundle.putLong("length", extras.getLong("length"));
                        fragment.setArguments(bundle);
                        addFragment(fragment, "");
                        break;
                    case ending_sound:
                        fragment = new StartEndSoundFragment();
                        setToolbarTitle(getString(R.string.title_timer));
                        bundle.putBoolean("isFromStartSound", false);
                        bundle.putInt("selectedSound", extras.getInt("selectedSound"));
                        fragment.setArguments(bundle);
                        addFragment(fragment, "");
                        break;
                    case volume:
                        setToolbarTitle(getString(R.string.title_timer));
                        // Gets no arguments; this fragment reads its values from preferences and
                        // from the audio service.
                        fragment = new VolumeFragment();
                        addFragment(fragment, "");
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        // Published before init so the static instance is already set while the first fragment is
        // being added.
        instance = this;
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);

        switch (item.getItemId()) {
            // Respond to the action bar's Up navigation button
            case android.R.id.home:
                // Up behaves exactly like the back button, so the back stack decides where it
                // goes.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
