/*
 * Runs a four-step check-in setup on a pager whose pages can only be changed by code. onCreate
 * reads the intent, then either loads the configuration being edited or loads the statement
 * catalogue. When that data arrives, setupPager builds the pages, opening on the summary or on the
 * statements. The steps read and write one shared CheckInDetailsModel through the getters.
 * StatementFragment.selectedIds is a static list shared with the statement step. clickNext checks
 * each step before moving on, and submit posts the collected Data and then saves the returned
 * configuration id into the stored login.
 */
package com.cymelix.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.CheckInDetailsModel;
import com.cymelix.model.CheckInStatementCategoryModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * Sets up a check-in in four steps on a pager: statements, rhythm, recipients and summary. A new
 * check-in (no configuration id, or a reset that replaces the current one) starts from the
 * statement catalogue; an existing one is loaded from the server and opens on its summary, with
 * its statements fixed. Submit creates or updates it on the server.
 */
public class CheckInActivity extends BaseAppCompatActivity implements CategorySelectionListener {

    /**
     * These are pager positions. The adapter reports STEP_SUMMARY + 1 = 4 pages, and the progress
     * bar uses the same maximum.
     */
    public static final int STEP_STATEMENTS = 0;
    public static final int STEP_RHYTHM = 1;
    public static final int STEP_RECIPIENTS = 2;
    public static final int STEP_SUMMARY = 3;

    public Toolbar home_toolbar;
    public AppCompatTextView home_toolbar_title;
    public ViewPager2 pager_checkInQuestions;
    public AppCompatButton btn_check_in_prev;
    public AppCompatButton btn_check_in_next_submit;
    public ProgressBar progress_check_in;
    public LinearLayout ll_bottom_button;

    /** The configuration this screen was opened for; 0 for a new check-in. */
    public int checkInConfigurationId = 0;
    /** The check-in is set up anew and replaces the one with checkInConfigurationId. */
    public boolean resetRequested = false;
    /** The summary sent the user to a step; Next then leads back to the summary. */
    public boolean fromNotification = false;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no
     * CheckInActivity is alive.
     */
    private static CheckInActivity instance;
    private Globals globals;
    /**
     * Holds every choice the steps make. loadConfiguration replaces the whole object, and the
     * getters read through it on each call, so callers see the replacement.
     */
    private CheckInDetailsModel checkInDetails = new CheckInDetailsModel();
    /**
     * Stays null until a catalogue or configuration has loaded; onStepViewCreated uses the null to
     * skip restoring the selection.
     */
    private ArrayList<CheckInStatementCategoryModel.Data> categories;
    /**
     * The four steps are created once and returned as they are by createFragment, so the activity
     * can call them directly; copies restored by the system are removed in onCreate for this
     * reason.
     */
    private final StatementFragment statementFragment = new StatementFragment();
    private final RhythmFragment rhythmFragment = new RhythmFragment();
    private final RecipientsFragment recipientsFragment = new RecipientsFragment();
    private final CheckInSummaryFragment summaryFragment = new CheckInSummaryFragment();

    public static CheckInActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        ButterKnife.bind(this);
        // With state saving off, the pager does not bring back the adapter's old pages; together
        // with the removal below, only the instances held in the fields are ever shown.
        pager_checkInQuestions.setSaveEnabled(false);
        if (savedInstanceState != null) {
            // The steps are built anew once the data is in; copies restored by the system are dropped.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof StatementFragment || fragment instanceof RhythmFragment
                        || fragment instanceof RecipientsFragment || fragment instanceof CheckInSummaryFragment) {
                    transaction.remove(fragment);
                }
            }
            // commitNow completes the removal before onCreate goes on and a new pager adds its
            // pages.
            transaction.commitNow();
        }
        instance = this;
        globals = (Globals) getApplicationContext();
        // Both extras default to a new check-in: id 0 and no reset.
        checkInConfigurationId = getIntent().getIntExtra("CheckInConfigurationId", 0);
        resetRequested = getIntent().getBooleanExtra("check_in_reset", false);
        setupToolbar();

        // Listeners are wired before any step view exists, because the pager is only built after
        // the first response.
        statementFragment.setCallback(this);
        rhythmFragment.setListener(this);
        summaryFragment.setListener3(this);
        // The callback is non-recursive (false), so it sees only fragments of the activity's own
        // manager, which is where the pager adds its pages.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle state) {
                onStepViewCreated(f);
            }
        }, false);

        // Id 0 starts a new check-in; a non-zero id with reset starts a new one that replaces that
        // id; a non-zero id without reset edits it.
        if (isEditing()) {
            loadConfiguration();
        } else {
            checkInDetails.Data.CategoryId = getIntent().getIntExtra("CategoryId", 0);
            if (checkInConfigurationId != 0) {
                // In the reset case the old id is recorded as the one to replace; a mutable
                // ArrayList is built because singletonList cannot be changed.
                checkInDetails.Data.ExistingCheckInConfigurationIds = new ArrayList<>(Collections.singletonList(checkInConfigurationId));
            }
            // An empty selection keeps Next disabled on the statement step until a statement is
            // chosen.
            loadStatements(true, new ArrayList<>());
        }
    }

    @Override
    public void onDestroy() {
        // A newer CheckInActivity that has already registered itself keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** An existing check-in opened without a reset: its statements stay as they are. */
    private boolean isEditing() {
        return checkInConfigurationId != 0 && !resetRequested;
    }

    private void setupToolbar() {
        setSupportActionBar(home_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        HeapInternal.suppress_android_widget_TextView_setText(home_toolbar_title, getString(R.string.text_check_in));
    }

    private void setupPager(int firstStep) {
        // Swiping is off, so only the buttons and the listener callbacks move between steps, and
        // every move passes the checks in clickNext.
        pager_checkInQuestions.setUserInputEnabled(false);
        // A limit of 3 on either side covers all four pages, so once created each page stays alive
        // while the user moves between steps.
        pager_checkInQuestions.setOffscreenPageLimit(STEP_SUMMARY);
        pager_checkInQuestions.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions 0 to 2 map to their steps; the only other position, 3, gives the
                // summary.
                switch (position) {
                    case STEP_STATEMENTS:
                        return statementFragment;
                    case STEP_RHYTHM:
                        return rhythmFragment;
                    case STEP_RECIPIENTS:
                        return recipientsFragment;
                    default:
                        return summaryFragment;
                }
            }

            @Override
            public int getItemCount() {
                return STEP_SUMMARY + 1;
            }
        });
        // Progress runs from 1 to 4 (step + 1), so the summary shows a full bar.
        progress_check_in.setMax(STEP_SUMMARY + 1);
        pager_checkInQuestions.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onStepSelected(position);
            }
        });
        // The page jumps without animation, and onStepSelected runs directly so the buttons and
        // progress match firstStep at once.
        pager_checkInQuestions.setCurrentItem(firstStep, false);
        onStepSelected(firstStep);
    }

    private void onStepSelected(int step) {
        progress_check_in.setProgress(step + 1);
        // INVISIBLE rather than GONE keeps the button's space, so the Next button does not shift
        // on the first step.
        btn_check_in_prev.setVisibility(step == STEP_STATEMENTS ? View.INVISIBLE : View.VISIBLE);
        btn_check_in_next_submit.setText(step == STEP_SUMMARY ? R.string.text_submit : R.string.text_next);
        // When the summary view does not exist yet, onStepViewCreated fills it once the view is
        // created.
        if (step == STEP_SUMMARY && summaryFragment.getView() != null) {
            summaryFragment.updateSummary();
        }
        // Enabling Next depends on the current step, so it is checked again after every page
        // change.
        refreshUnreadCount();
    }

    /** Fills a step once its views exist; the pager creates them in its own time. */
    private void onStepViewCreated(Fragment fragment) {
        // Before the catalogue arrives there is nothing to restore; the success path in
        // loadStatements restores the selection later.
        if (fragment == statementFragment && categories != null) {
            statementFragment.restoreSelection();
        } else if (fragment == summaryFragment) {
            summaryFragment.updateSummary();
            // The affected-user count comes only from a loaded configuration, so a new check-in
            // does not show it.
            if (isEditing()) {
                summaryFragment.showAffectedUsers(checkInDetails.Data.TotalAffectedUsersCount);
            }
        }
    }

    /** Loads the check-in being edited; its statements become the only ones shown. */
    private void loadConfiguration() {
        String url = getString(R.string.server_url) + getString(R.string.get_check_in_configuration_url);
        new ServerRequest(this, url, ApiClient.getInstanceWithHeaders().checkInConfigurationJson(checkInConfigurationId), true,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {
                        CheckInDetailsModel model = new Gson().fromJson(response.toString(), CheckInDetailsModel.class);
                        // With no configuration there is nothing to edit, so the message is shown
                        // and the screen closes.
                        if (!model.IsSuccess || model.Data == null) {
                            Globals.showNormalToast(CheckInActivity.this, model.Message);
                            finish();
                            return;
                        }
                        checkInDetails = model;
                        // The configured statements become the shared selection the statement step
                        // marks as chosen.
                        StatementFragment.selectedIds = model.Data.StatementIds;
                        // A single synthetic category wraps the configured statements, so the
                        // statement step lists only these.
                        CheckInStatementCategoryModel.Data configured = new CheckInStatementCategoryModel.Data();
                        configured.ListStatements = model.Data.UserConfiguredStatements;
                        categories = new ArrayList<>(Collections.singletonList(configured));
                        statementFragment.setCategories(categories);
                        // An edited check-in opens on its summary, with every step already filled.
                        setupPager(STEP_SUMMARY);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Globals.showNormalToast(CheckInActivity.this, errorMessage);
                        finish();
                    }
                }).send();
    }

    /**
     * Takes statementIds as the chosen statements (shared with StatementFragment.selectedIds, which
     * the own-statement screen hands back) and reloads the statement catalogue. The steps are built
     * once the first catalogue is in: the rhythm step cancels this screen's pending requests
     * whenever its wheels settle.
     */
    public void loadStatements(boolean showProgress, ArrayList<Integer> statementIds) {
        // Both fields point to the same list object, so a change made through either one is seen
        // through the other.
        checkInDetails.Data.StatementIds = statementIds;
        StatementFragment.selectedIds = statementIds;
        String url = getString(R.string.server_url) + getString(R.string.get_check_in_statements_url);
        new ServerRequest(this, url, ApiClient.getInstanceWithHeaders().categoryIdJson(checkInDetails.Data.CategoryId), showProgress,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {
                        CheckInStatementCategoryModel model = new Gson().fromJson(response.toString(), CheckInStatementCategoryModel.class);
                        // A failed response goes through onError, so it is handled the same way as
                        // a transport error.
                        if (!model.IsSuccess || model.Data == null) {
                            onError(0, model.Message);
                            return;
                        }
                        categories = model.Data;
                        statementFragment.setCategories(categories);
                        // The first catalogue builds the pager on the statements step. Later
                        // reloads only refresh the list, and only while its view exists; otherwise
                        // onStepViewCreated restores it.
                        if (pager_checkInQuestions.getAdapter() == null) {
                            setupPager(STEP_STATEMENTS);
                        } else if (statementFragment.getView() != null) {
                            statementFragment.restoreSelection();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Globals.showNormalToast(CheckInActivity.this, errorMessage);
                        // Before the steps exist there is nothing to show, so the screen closes; a
                        // failed reload afterwards keeps the screen and the previous catalogue.
                        if (pager_checkInQuestions.getAdapter() == null) {
                            finish();
                        }
                    }
                }).send();
    }

    public CheckInDetailsModel getCheckInDetails() {
        return checkInDetails;
    }

    public ArrayList<Integer> getStatementIds() {
        return checkInDetails.Data.StatementIds;
    }

    /**
     * The statement objects come from the statement step, while checkInDetails holds only their
     * ids.
     */
    public ArrayList<CheckInStatementCategoryModel.ListStatements> getSelectedStatements() {
        return statementFragment.getSelectedStatements();
    }

    public ArrayList<String> getSelectedUsers() {
        return checkInDetails.Data.UserIds;
    }

    public ArrayList<Integer> getSelectedGroups() {
        return checkInDetails.Data.GroupIds;
    }

    public ArrayList<String> getSelectedEmails() {
        return checkInDetails.Data.EmailIds;
    }

    /** The recipients changed in the picker: their counts are shown again. */
    public void refreshRecipients() {
        // Each step is refreshed only while its view exists; a step created later reads the counts
        // itself.
        if (recipientsFragment.getView() != null) {
            recipientsFragment.updateCounts();
        }
        if (summaryFragment.getView() != null) {
            summaryFragment.updateSummary();
        }
    }

    /** Next is enabled unless the statement step still has no statement chosen. */
    @Override
    public void refreshUnreadCount() {
        // Example: a new check-in on the statements step with no ids gives false and half opacity.
        // On any other step, or while editing, Next is always enabled.
        boolean enabled = pager_checkInQuestions.getCurrentItem() != STEP_STATEMENTS || isEditing() || !getStatementIds().isEmpty();
        btn_check_in_next_submit.setEnabled(enabled);
        btn_check_in_next_submit.setAlpha(enabled ? 1f : .5f);
    }

    @Override
    public void onRefresh() {
        if (summaryFragment.getView() != null) {
            summaryFragment.updateSummary();
        }
    }

    @Override
    public void onPositionSelected(int step) {
        // The summary counts steps from 1: step 1 goes to page 0 (statements), step 2 to page 1
        // (rhythm), and step 3 to page 2 (recipients).
        pager_checkInQuestions.setCurrentItem(step - 1);
    }

    private void goToStep(int step) {
        // Reaching the summary ends the detour, so later Next presses go through every step again.
        if (step == STEP_SUMMARY) {
            fromNotification = false;
        }
        pager_checkInQuestions.setCurrentItem(step);
    }

    public void clickPrevious() {
        // Going back also ends a detour started from the summary.
        fromNotification = false;
        int step = pager_checkInQuestions.getCurrentItem();
        if (step == STEP_STATEMENTS) {
            // On the first step, Previous acts like back: it may return from a category to the
            // list, or leave the screen.
            onBackPressed();
        } else {
            pager_checkInQuestions.setCurrentItem(step - 1);
        }
    }

    public void clickNext() {
        switch (pager_checkInQuestions.getCurrentItem()) {
            case STEP_STATEMENTS:
                // The same rule as refreshUnreadCount, checked again here in case a press arrives
                // while the button is enabled.
                if (!isEditing() && getStatementIds().isEmpty()) {
                    Globals.showNormalToast(this, getString(R.string.err_select_statement));
                    return;
                }
                goToStep(STEP_RHYTHM);
                break;
            case STEP_RHYTHM:
                // The step stays on rhythm while its date and time are not valid.
                if (rhythmFragment.isDateTimeValid()) {
                    // After a detour from the summary, Next skips recipients and returns to the
                    // summary.
                    goToStep(fromNotification ? STEP_SUMMARY : STEP_RECIPIENTS);
                }
                break;
            case STEP_RECIPIENTS:
                // At least one recipient of any kind (friend, group or e-mail) is required.
                if (getSelectedUsers().isEmpty() && getSelectedGroups().isEmpty() && getSelectedEmails().isEmpty()) {
                    Globals.showNormalToast(this, getString(R.string.err_check_in_select_recipients));
                    return;
                }
                goToStep(STEP_SUMMARY);
                break;
            default:
                submit();
                break;
        }
    }

    /** Creates the check-in, or updates the one being edited, and makes it the user's current one. */
    private void submit() {
        // Nothing is sent while offline.
        if (!NetworkUtils.isOnlineOrShowDialog(this, true)) {
            return;
        }
        // The date and time are checked again at submit, and the user is returned to the rhythm
        // step if they are no longer valid.
        if (!rhythmFragment.isDateTimeValid()) {
            goToStep(STEP_RHYTHM);
            return;
        }
        String url = getString(R.string.server_url) + getString(R.string.add_edit_check_in_url);
        // The body is the whole Data object built up by the steps, including
        // ExistingCheckInConfigurationIds in the reset case.
        new ServerRequest(this, url, ApiClient.getInstanceWithHeaders().checkInDetailsJson(checkInDetails.Data), true,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {
                        CheckInDetailsModel saved = new Gson().fromJson(response.toString(), CheckInDetailsModel.class);
                        if (!saved.IsSuccess || saved.Data == null) {
                            Globals.showNormalToast(CheckInActivity.this, saved.Message);
                            return;
                        }
                        // The saved id is written into the stored login, so it becomes the user's
                        // current check-in.
                        UserLoginDetail detail = globals.getUserLoginDetail();
                        detail.Data.CheckInConfigurationId = saved.Data.CheckInConfigurationId;
                        globals.saveUserLogin(detail);
                        // finish after starting the done screen, so back does not return to the
                        // finished setup.
                        startActivity(new Intent(CheckInActivity.this, CheckInDoneActivity.class)
                                .putExtra("check_in_done", CheckInDoneActivity.allDone));
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // The screen stays open with all its choices, so the user can submit
                        // again.
                        Globals.showNormalToast(CheckInActivity.this, errorMessage);
                    }
                }).send();
    }

    @Override
    public void onBackPressed() {
        // The recipient picker lies over the steps and closes first; inside the statements step
        // back leads from a category to the category list.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && statementFragment.getView() != null
                && pager_checkInQuestions.getCurrentItem() == STEP_STATEMENTS && statementFragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        // The toolbar's up arrow follows the same back rules.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
