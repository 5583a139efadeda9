/*
 * Hosts a LengthFragment under a toolbar whose title is the start-delay string in upper case. The
 * launching intent's extras become the fragment's arguments. The fragment is added only on first
 * creation, and the toolbar's Up button behaves like back.
 */
package com.cymelix.timer;

import android.os.Bundle;
import android.view.MenuItem;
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

public class StartDelayActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.home_toolbar_title)
    public TextView tv_timer_tb_title;

    private FragmentManager fragmentManager;

    private void addFragment(Fragment fragment, String tag) {
        // Uses add, not replace, so it is only called on first creation; a recreated activity keeps
        // the fragment the system restored.
        fragmentManager.beginTransaction().add(R.id.fl_length, fragment, tag).commit();
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);

        // The title text and colour are applied only when an action bar is available.
        if (getSupportActionBar() != null) {

            // The built-in title is hidden because the custom title view shows it instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            HeapInternal.suppress_android_widget_TextView_setText(tv_timer_tb_title,
                    getString(R.string.start_delay).toUpperCase());
            tv_timer_tb_title.setTextColor(Globals.getTypeColor(this,
                    AppConstants.NavigationSection.Meditate));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        // The layout must contain fl_length, toolbar and home_toolbar_title, which addFragment and
        // the view binding look up.
        setContentView(R.layout.activity_timer);
        ButterKnife.bind(this);

        setupToolbar();

        Bundle bundle = getIntent().getExtras();

        fragmentManager = getSupportFragmentManager();
        // A new LengthFragment is built on every creation but is discarded when a saved state
        // exists.
        LengthFragment f = new LengthFragment();
        f.setArguments(bundle);
        if (savedInstanceState == null) addFragment(f, "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the item as handled, so the superclass is not consulted.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
