/*
 * Lists the check-in configurations stored in Globals, refreshes them through CheckInRepository,
 * and opens a configuration's leaderboard after fetching its results. onCreate shows the stored
 * list first, so the screen has rows before any network reply, and then refreshConfigurations
 * starts a fetch whose callback rereads Globals and redraws. Tapping a row runs a second fetch for
 * that configuration. CheckInLeaderBoardActivity starts only if that fetch hands back a
 * configuration.
 */
package com.cymelix.checkin_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.greendao.db.CheckInConfiguration;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.LinearLayoutManagerWrapper;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

/**
 * All the check-ins the user has led, from the stored list that each result fetch renews; a row
 * fetches that check-in's results and opens them.
 */
public class CheckInAllResultActivity extends BaseAppCompatActivity {

    private Globals globals;
    private ArrayList<CheckInConfiguration> configurations = new ArrayList<>();
    private CheckInResultAdapter adapter;
    private AppCompatTextView tv_no_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_all_result);
        globals = (Globals) getApplicationContext();
        tv_no_data = findViewById(R.id.tv_no_data);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        HeapInternal.suppress_android_widget_TextView_setText(findViewById(R.id.home_toolbar_title), getString(R.string.text_check_in_results));

        adapter = new CheckInResultAdapter(this);
        // The listener indexes the configurations field at tap time; showConfigurations gives that
        // same list to the adapter, so row positions and indexes stay in step after each refresh.
        adapter.setOnItemClickListener((parent, view, position, id) -> openResult(configurations.get(position).getCheckInConfigurationId()));
        showConfigurations();
        RecyclerView results = findViewById(R.id.rv_check_in_results);
        results.setLayoutManager(new LinearLayoutManagerWrapper(this));
        results.setAdapter(adapter);
        refreshConfigurations();
    }

    private void showConfigurations() {
        configurations = globals.getCheckInConfigurations();
        adapter.setConfigurations(configurations);
        // An empty list shows the no-data message in place of rows.
        tv_no_data.setVisibility(configurations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A result fetch stores the leader's check-ins anew; the current check-in's is asked for. */
    private void refreshConfigurations() {
        // Here 0 stands for no configuration. With login id 0 and stored ids [12, 17], the last
        // one, 17, is fetched. With 0 and an empty list, nothing is fetched and the stored list
        // stays as shown.
        int configurationId = globals.getUserLoginDetail().Data.CheckInConfigurationId;
        if (configurationId == 0 && !configurations.isEmpty()) {
            configurationId = configurations.get(configurations.size() - 1).getCheckInConfigurationId();
        }
        if (configurationId != 0) {
            // The callback ignores the configuration it receives and redraws from Globals.
            new CheckInRepository(this, globals, configuration -> showConfigurations(), null)
                    .fetchCheckInResult(configurationId, false);
        }
    }

    private void openResult(int configurationId) {
        new CheckInRepository(this, globals, configuration -> {
            // With a null configuration nothing is opened and the user stays on the list.
            if (configuration != null) {
                startActivity(new Intent(this, CheckInLeaderBoardActivity.class).putExtra("CheckInConfigurationId", configurationId));
            }
        }, null).fetchCheckInResult(configurationId, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
