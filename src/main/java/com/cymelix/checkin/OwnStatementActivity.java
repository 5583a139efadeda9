/*
 * Lets the user add, edit and delete their own statements during a check-in while showing example
 * statements from the server. Every add, edit or delete goes to the server, and a successful reply
 * triggers loadStatements, which redraws either the own-statement list or the example list. Row
 * actions come back through the OwnStatementAdapter listener methods. Selected ids are shared by
 * copying ownAdapter.selectedIds into the static StatementFragment.selectedIds on back navigation
 * and on item clicks. The Next button state and progress bar come from
 * CheckInActivity.getInstance(), so that activity must exist while this screen is open.
 */
package com.cymelix.checkin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.MyStatementsModel;
import com.cymelix.model.SampleModel;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;

public class OwnStatementActivity extends BaseAppCompatActivity implements OwnStatementAdapter.OnStatementActionListener {

    @BindView(R.id.toolbar)
    public Toolbar home_toolbar;
    @BindView(R.id.home_toolbar_title)
    public AppCompatTextView home_toolbar_title;
    @BindView(R.id.et_statement)
    public AppCompatEditText et_statement;
    @BindView(R.id.rv_statements)
    public RecyclerView rv_statements;
    @BindView(R.id.tv_no_data)
    public AppCompatTextView tv_no_data;
    @BindView(R.id.tv_desc_ex)
    public AppCompatTextView tv_desc_ex;
    @BindView(R.id.tv_add)
    public AppCompatTextView tv_add;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.btn_check_in_next_submit)
    public AppCompatButton btn_check_in_next_submit;
    @BindView(R.id.btn_check_in_prev)
    public AppCompatButton btn_check_in_prev;
    @BindView(R.id.progress_check_in)
    public ProgressBar progress_check_in;

    private OwnStatementAdapter ownAdapter;
    private ExampleStatementAdapter exampleAdapter;
    /**
     * Zero means the add form creates a new statement; onStatementEdit sets it to the row's id so
     * the next submit updates that statement, and a successful save resets it to zero.
     */
    public int editingStatementId = 0;
    /**
     * Replaced in init by the "StatementIdArray" intent extra, which is null when the caller did
     * not supply it; passed to the own-statement adapter on every refresh.
     */
    public ArrayList<Integer> statementIds = new ArrayList<>();
    public boolean allowInactive = false;
    /**
     * Set in init so getInstance returns the most recently initialised screen.
     */
    private static OwnStatementActivity instance;
    /**
     * Drives the Next button; updateNextButton recomputes it from the check-in details each time
     * it runs.
     */
    public boolean hasStatements = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_statement);
        // Binding must follow setContentView, since the annotated views exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        init();
    }

    private void addStatement(String newStatement) {
        String url = getString(R.string.server_url) + getString(R.string.add_edit_user_statements);
        // The same endpoint handles both add and update; editingStatementId decides which, with 0
        // meaning a new statement.
        JSONObject params = ApiClient.getInstanceWithHeaders().statementJson(editingStatementId, newStatement);
        new ServerRequest(this, url, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject object) {
                SampleModel sampleModel = new Gson().fromJson(object.toString(), SampleModel.class);
                // On success the form returns to add mode: input cleared, id reset to 0, button
                // relabelled, then the lists reload from the server.
                if (sampleModel.IsSuccess) {
                    Globals.showNormalToast(OwnStatementActivity.this, sampleModel.Message);
                    HeapInternal.suppress_android_widget_TextView_setText(et_statement, "");
                    editingStatementId = 0;
                    HeapInternal.suppress_android_widget_TextView_setText(tv_add, getString(R.string.text_add));
                    loadStatements();
                } else {
                    Globals.showNormalToast(OwnStatementActivity.this, sampleModel.Message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(OwnStatementActivity.this, errorMessage);
            }
        }).send();
    }

    /**
     * The list is reloaded after any server reply, whether or not the delete succeeded, and the
     * server's message is shown either way.
     */
    private void deleteStatement(int statementId) {
        String url = getString(R.string.server_url) + getString(R.string.delete_user_statements);
        JSONObject params = ApiClient.getInstanceWithHeaders().statementIdJson(statementId);
        new ServerRequest(this, url, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject object) {
                SampleModel sampleModel = new Gson().fromJson(object.toString(), SampleModel.class);
                Globals.showNormalToast(OwnStatementActivity.this, sampleModel.Message);
                loadStatements();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(OwnStatementActivity.this, errorMessage);
            }
        }).send();
    }

    public static OwnStatementActivity getInstance() {
        return instance;
    }

    private void init() {
        // Set before any other step, since later code reaches this screen through getInstance.
        instance = this;
        statementIds = getIntent().getIntegerArrayListExtra("StatementIdArray");
        allowInactive = getIntent().getBooleanExtra("AllowInact",false);
        // updateNextButton runs two lines later and overwrites hasStatements from the check-in
        // details, so that value is the one that sticks.
        if (StatementFragment.selectedIds != null && StatementFragment.selectedIds.size() > 0) {
            hasStatements = true;
        }
        updateNextButton();
        setupToolbar();
        loadStatements();
    }

    private boolean validateInput() {
        // Trimming means input made only of whitespace is rejected as well as empty input.
        if (et_statement.getText().toString().trim().isEmpty()) {
            Globals.showNormalToast(this, getString(R.string.text_enter_statement));
            return false;
        }
        return true;
    }

    private void loadStatements() {
        String url = getString(R.string.server_url) + getString(R.string.get_my_statements);
        JSONObject params = new JSONObject();
        new ServerRequest(this, url, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject object) {
                MyStatementsModel mdlMyStatements = new Gson().fromJson(object.toString(), MyStatementsModel.class);
                if (mdlMyStatements.IsSuccess) {
                    // Null or empty lists show the empty state; otherwise only the first list's
                    // ListStatements are displayed and the examples are hidden.
                    if (mdlMyStatements.Data.StatementLists == null || mdlMyStatements.Data.StatementLists.isEmpty()) {
                        toggleEmptyState(false);
                    } else {
                        showOwnStatements(mdlMyStatements.Data.StatementLists.get(0).ListStatements);
                        toggleEmptyState(true);
                    }
                    // Examples are refreshed only when the server sends some; an empty or null
                    // list leaves earlier example rows in place.
                    if (mdlMyStatements.Data.ExampleStatements != null && !mdlMyStatements.Data.ExampleStatements.isEmpty()) {
                        showExampleStatements(mdlMyStatements.Data.ExampleStatements);
                    }
                } else {
                    Globals.showNormalToast(OwnStatementActivity.this, mdlMyStatements.Message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(OwnStatementActivity.this, errorMessage);
            }
        }).send();
    }

    private void showOwnStatements(ArrayList<MyStatementsModel.ListStatements> statements) {
        // The adapter is created once and reused; later loads pass new data through
        // updateStatements so the current selection is carried forward.
        if (ownAdapter == null) {
            ownAdapter = new OwnStatementAdapter(this, statementIds, allowInactive, this);
        }
        ownAdapter.updateStatements(statements, statementIds);
        // The layout manager and adapter are attached only on the first load; later loads update
        // the existing adapter.
        if (rv_statements.getAdapter() == null) {
            rv_statements.setLayoutManager(new LinearLayoutManager(this));
            rv_statements.setAdapter(ownAdapter);
        }
    }

    /**
     * Mirrors showOwnStatements for the read-only example list: create once, refresh the data,
     * attach on the first call.
     */
    private void showExampleStatements(ArrayList<MyStatementsModel.ListStatements> statements) {
        if (exampleAdapter == null) {
            exampleAdapter = new ExampleStatementAdapter(this);
        }
        exampleAdapter.updateStatements(statements);
        if (rv_list.getAdapter() == null) {
            rv_list.setLayoutManager(new LinearLayoutManager(this));
            rv_list.setAdapter(exampleAdapter);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(home_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            HeapInternal.suppress_android_widget_TextView_setText(home_toolbar_title, getString(R.string.text_my_statement));
        }
    }

    /**
     * The parameter shadows the hasStatements field, so this changes only visibility. With
     * statements, only the own list shows; without, the example list and its description show.
     * tv_no_data is hidden in both cases.
     */
    private void toggleEmptyState(boolean hasStatements) {
        if (hasStatements) {
            rv_statements.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.GONE);
            tv_desc_ex.setVisibility(View.GONE);
        } else {
            tv_desc_ex.setVisibility(View.VISIBLE);
            rv_statements.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_add)
    public void onAddClick() {
        // The trimmed text is sent, matching what validateInput checked.
        if (validateInput()) {
            addStatement(et_statement.getText().toString().trim());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent returnIntent = new Intent();
        // The adapter's current selection is published to StatementFragment only if the list was
        // ever loaded; otherwise the static selection is left as it was.
        if (ownAdapter != null) {
            StatementFragment.selectedIds = ownAdapter.selectedIds;
        }
        setResult(Activity.RESULT_OK, returnIntent);
        finishActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        // The toolbar home arrow goes through onBackPressed, so it publishes the selection the
        // same way as the back key.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onStatementEdit(MyStatementsModel.ListStatements statement) {
        // Loads the row's text into the input with the cursor at its end; the label switch and id
        // mean the next submit sends an update instead of an add.
        HeapInternal.suppress_android_widget_TextView_setText(et_statement, statement.Statement);
        et_statement.setSelection(statement.Statement.length());
        et_statement.requestFocus();
        editingStatementId = statement.StatementId;
        HeapInternal.suppress_android_widget_TextView_setText(tv_add, getString(R.string.btn_update));
    }

    @Override
    public void onStatementDelete(final MyStatementsModel.ListStatements statement) {
        Globals.showTermsDialog(this, new Globals.DialogListener() {
            @Override
            public void onPositive(int resultCode) {
                // Before the server call the id is dropped from the selection and selectedCount is
                // decremented, e.g. selectedIds [3, 7] with count 2 becomes [3] with count 1 when
                // 7 is deleted. The Integer argument makes this remove-by-value, not
                // remove-by-index.
                if (ownAdapter != null) {
                    for (int i = 0; i < ownAdapter.selectedIds.size(); i++) {
                        if (statement.StatementId == ownAdapter.selectedIds.get(i)) {
                            ownAdapter.selectedIds.remove(ownAdapter.selectedIds.get(i));
                            ownAdapter.selectedCount--;
                        }
                    }
                }
                // Sent only after the user confirms; the negative button does nothing.
                deleteStatement(statement.StatementId);
            }

            @Override
            public void onNegative() {
            }
        }, getString(R.string.alert_title), getString(R.string.delete_confirm_msg),
                getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    public void updateProgress(int progressValue) {
        // Secondary progress is capped at 4: a value of 3 sets 3, a value of 7 sets 4.
        if (progressValue < 5) {
            progress_check_in.setSecondaryProgress(progressValue);
        } else {
            progress_check_in.setSecondaryProgress(4);
        }
    }

    @OnClick(R.id.btn_check_in_next_submit)
    public void onNextClick() {
        // Moves the check-in pager one page forward and then closes this screen; unlike back
        // navigation, the selection is not copied here.
        CheckInActivity.getInstance().pager_checkInQuestions.setCurrentItem(CheckInActivity.getInstance().pager_checkInQuestions.getCurrentItem() + 1);
        finishActivity(this);
    }

    @OnClick(R.id.btn_check_in_prev)
    public void onPreviousClick() {
        finishActivity(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Publishes the current selection, asks CheckInActivity to reload its statements with
        // statementIds, then refreshes the Next button from the updated check-in details.
        if (ownAdapter != null) {
            StatementFragment.selectedIds = ownAdapter.selectedIds;
        }
        CheckInActivity.getInstance().loadStatements(true, statementIds);
        updateNextButton();
    }

    public void updateNextButton() {
        // The button is enabled only when the check-in details list at least one statement id.
        // With 0 ids it shows the disabled drawable at half opacity; with 1 or more it shows the
        // normal drawable at full opacity.
        int inputNum = CheckInActivity.getInstance().getCheckInDetails().Data.StatementIds.size();
        if (inputNum > 0) {
            hasStatements = true;
        } else {
            hasStatements = false;
        }
        if (hasStatements) {
            btn_check_in_next_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.check_in_next_button));
        } else {
            btn_check_in_next_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.check_in_next_button_disable));
        }
        btn_check_in_next_submit.setEnabled(hasStatements);
        if (hasStatements) {
            btn_check_in_next_submit.setAlpha(1f);
        } else {
            btn_check_in_next_submit.setAlpha(.5f);
        }
        // Secondary progress follows the pager's current page index, without the cap that
        // updateProgress applies.
        progress_check_in.setSecondaryProgress(CheckInActivity.getInstance().pager_checkInQuestions.getCurrentItem());
    }
}
