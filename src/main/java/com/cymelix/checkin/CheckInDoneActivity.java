/*
 * Shows the completion screen after a check-in or a survey, choosing its image, texts, background
 * and toolbar title from an int extra. onCreate inflates and binds the views, then init reads the
 * extra into doneType and picks a branch. setupToolbar runs last because its title also depends on
 * doneType. The toolbar's up item and the return button both go through onBackPressed. When the
 * screen was opened from a notification, onBackPressed starts NavigationActivity in a fresh task.
 */
package com.cymelix.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.BaseAppCompatActivity;
import com.heapanalytics.android.internal.HeapInternal;

public class CheckInDoneActivity extends BaseAppCompatActivity {

    /**
     * Values that doneType is compared against. Both are mutable statics, so the branch chosen in
     * init depends on their current values; allDone starts at 1 and surveyDone at 0.
     */
    public static int allDone = 1;
    public static int surveyDone;

    @BindView(R.id.toolbar)
    public Toolbar home_toolbar;

    @BindView(R.id.home_toolbar_title)
    public AppCompatTextView home_toolbar_title;

    @BindView(R.id.iv_checkin_done)
    public AppCompatImageView iv_check_in_done;

    @BindView(R.id.tv_checkin_done)
    public AppCompatTextView tv_check_in_done;

    @BindView(R.id.tv_checkin_done_desc)
    public AppCompatTextView tv_check_in_done_desc;

    @BindView(R.id.ll_check_in)
    public LinearLayout ll_check_in;

    /**
     * Stays 0 when the "check_in_done" extra is absent, and with surveyDone at 0 that selects the
     * survey layout.
     */
    private int doneType;

    @OnClick(R.id.btn_return_to_dashboard)
    public void onReturnDashBordClickPrevious() {
        onBackPressed();
    }

    private void setupToolbar() {
        setSupportActionBar(home_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title reads check-in for allDone and survey for any other value,
            // and is upper-cased from the resource string.
            HeapInternal.suppress_android_widget_TextView_setText(home_toolbar_title, getResources().getString((doneType == allDone) ?
                    R.string.text_check_in : R.string.text_survey).toUpperCase());
        }

    }

    private void init() {
        // Example: extra 1 takes the all-done branch and extra 0 takes the survey branch. Extra 2
        // runs neither branch, so the views keep their layout defaults, but the toolbar still
        // shows the survey title because only allDone selects the check-in title.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("check_in_done")) {
            doneType = getIntent().getIntExtra("check_in_done", surveyDone);
        }
        if (doneType == allDone) {
            iv_check_in_done.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkin_all_done));
            HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_done, getString(R.string.text_all_done));
            HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_done_desc, getString(R.string.text_check_in_done_desc));
            tv_check_in_done_desc.setVisibility(View.VISIBLE);
            ll_check_in.setBackground(ContextCompat.getDrawable(this, R.drawable.check_in_bg));
        } else if (doneType == surveyDone) {
            iv_check_in_done.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkin_survey_done));
            HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_done, getString(R.string.text_check_in_survey_done));
            tv_check_in_done_desc.setVisibility(View.GONE);
            ll_check_in.setBackground(ContextCompat.getDrawable(this, R.drawable.check_in_survey_bg));
        }
        setupToolbar();
    }

    @Override
    public void onBackPressed() {
        // NEW_TASK together with CLEAR_TASK empties the current task, so NavigationActivity
        // becomes its only activity. finish then runs in both cases.
        if (getIntent().getBooleanExtra("From_notification", false)) {
            startActivity(new Intent(this, NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // autoInit runs before super.onCreate. The layout must be set and bound before init,
        // because init writes to the bound views.
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_done);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        // An item with this id is handled as back navigation and reported as consumed; any other
        // item falls through to the superclass.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
