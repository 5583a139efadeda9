/*
 * Lets the user pick check-in statements, with a ViewFlipper whose child 0 lists categories and
 * child 1 lists one category's statements. Which statements are picked is kept in the check-in
 * activity's id list, shared with StatementAdapter, and mirrored in each model's isSelected flag.
 * allowInactive, set in initState, decides whether picks can be changed; when false the fragment
 * only shows the chosen statements. The ck_selection box narrows the list to picked statements,
 * and a link opens OwnStatementActivity and reloads statements when it returns. setCategories and
 * setCallback must be called before restoreSelection, which fills both lists and reapplies the
 * filter.
 */
package com.cymelix.checkin;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.model.CheckInStatementCategoryModel;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.LinearLayoutManagerWrapper;

import java.util.ArrayList;

/*****Used for choosing a statement under specific category and create a new statement******/
@SuppressLint("ValidFragment")
public class StatementFragment extends BaseActivityFragment implements StatementAdapter.ItemClickListener {
    public static final int MAX_SELECTIONS = 10;

    /**
     * Static, so one list is shared by every instance; it is handed to loadStatements when a
     * created statement comes back.
     */
    public static ArrayList<Integer> selectedIds = new ArrayList<>();
    public ArrayList<CheckInStatementCategoryModel.ListStatements> selectedStatements;
    @BindView(R.id.iv_back)
    public AppCompatImageView iv_back;
    @BindView(R.id.ck_selection)
    public AppCompatCheckBox ck_selection;
    @BindView(R.id.tv_create_statement)
    public AppCompatTextView tv_create_statement;
    @BindView(R.id.view_flipper)
    public ViewFlipper view_flipper;
    @BindView(R.id.tv_select_statement)
    public AppCompatTextView tv_select_statement;
    @BindView(R.id.rv_select_statement)
    public RecyclerView rv_select_statement;
    @BindView(R.id.rv_category_list)
    public RecyclerView rv_category_list;
    private CategorySelectionListener callback;
    private boolean allowInactive;
    /**
     * Replaced in onAttach; this initializer runs at construction, before the fragment has a host.
     */
    private CheckInActivity checkInActivity = (CheckInActivity) getActivity();
    private StatementAdapter statementAdapter;
    private StatementCategoryAdapter categoryAdapter;
    /**
     * Full statement list of the open category; the filter swaps the adapter's rows but leaves
     * this list whole so it can be restored.
     */
    private ArrayList<CheckInStatementCategoryModel.ListStatements> currentStatements
            = new ArrayList<>();
    private ArrayList<CheckInStatementCategoryModel.Data>
            categories = new ArrayList<>();
    /**
     * Set true by the back button and after returning from statement creation, false when a
     * category is opened.
     */
    public Boolean pendingReturn=false;
    /**
     * Tells onSelectionChange which page to show when the filter is switched off for more than one
     * category.
     */
    public Boolean inStatementView=false;


    /**
     * Called by the category adapter; opens page 1 with that category's statements and marks the
     * user as inside a statement list.
     */
    private void onCategorySelected(View view, int position) {
        /*******After choosing a category, reset the recyclerview data***********/
        pendingReturn = false;
        inStatementView = true;
        CheckInStatementCategoryModel.Data category = categories.get(position);
        view_flipper.setDisplayedChild(1);
        this.currentStatements = category.ListStatements;
        showStatements(currentStatements);
    }

    /**
     * Creates the adapter and layout manager once, then pushes the current categories on every
     * call.
     */
    private void updateCategoryList() {
        if (categoryAdapter == null) {
            categoryAdapter = new StatementCategoryAdapter(checkInActivity, (view, position) -> onCategorySelected(view, position));
        }

        if (rv_category_list.getAdapter() == null) {
            rv_category_list.setLayoutManager(new LinearLayoutManagerWrapper(getHostActivity(), LinearLayoutManager.VERTICAL, false));
            rv_category_list.setAdapter(categoryAdapter);
        }

        categoryAdapter.setCategories(categories);
    }

    /**
     * Looks up the id among the adapter's rows flagged as picked; since those rows are filtered on
     * the flag, this returns true exactly when the id is picked there.
     */
    private boolean isStatementSelected(int statementId) {
        for (int i = 0; i < statementAdapter.getSelectedStatements().size(); i++) {
            if (statementId == statementAdapter.getSelectedStatements().get(i).StatementId) {
                return statementAdapter.getSelectedStatements().get(i).isSelected;
            }
        }
        return false;
    }

    /**
     * A null category list counts as not single.
     */
    private boolean hasSingleCategory() {
        return categories != null && categories.size() == 1;
    }

    /**
     * Runs on every layout of the flipper to keep the header in step with the shown page: the
     * category title with the filter box on page 0, and the statement title on page 1 with either
     * the back arrow or, for a single category, the filter box.
     */
    private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                 int oldBottom) {
        // Read-only mode hides the create link and leaves the header as showStatements set it.
        if (!this.allowInactive) {
            tv_create_statement.setVisibility(View.GONE);
            return;
        }

        if (view_flipper.getDisplayedChild() == 0) {
            tv_select_statement.setText(getString(R.string.text_state_category));
            iv_back.setVisibility(View.GONE);
            ck_selection.setVisibility(View.VISIBLE);
        } else {
            tv_select_statement.setText(getString(R.string.text_select_state));
            if (hasSingleCategory()) {
                iv_back.setVisibility(View.GONE);
                ck_selection.setVisibility(View.VISIBLE);
            } else {
                iv_back.setVisibility(View.VISIBLE);
                ck_selection.setVisibility(View.GONE);
            }
        }
    }

    public ActivityResultLauncher<Intent> createStatementLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onOwnStatementResult(result));

    private void onOwnStatementResult(ActivityResult result) {
        checkInActivity.loadStatements(true, StatementFragment.selectedIds);
        pendingReturn = true;
        inStatementView = false;
    }

    /**
     * Returns true when it consumed the back press by going from statements to categories; that
     * happens only in editable mode with more than one category.
     */
    public boolean handleBack() {
        if (!hasSingleCategory() && allowInactive && view_flipper.getDisplayedChild() == 1) {
            view_flipper.setDisplayedChild(0);
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the screen from the activity's state. Only size changes are animated, and they
     * start without delay. Selection flags are restored, then the right page is filled, and
     * finally the filter box state is reapplied.
     */
    public void restoreSelection() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.setStartDelay(LayoutTransition.CHANGING, 0);
        view_flipper.setLayoutTransition(layoutTransition);
        // Editable mode marks every statement across all categories whose id is in the activity's
        // list; otherwise every statement of the current list is treated as picked.
        if (checkInActivity.checkInConfigurationId == 0 || checkInActivity.resetRequested) {
            for (int k = 0; k < categories.size(); k++) {
                ArrayList<CheckInStatementCategoryModel.ListStatements> statements = categories.get(k).ListStatements;
                for (int i = 0; i < statements.size(); i++) {
                    for (int j = 0; j < checkInActivity.getStatementIds().size(); j++) {
                        if (statements.get(i).StatementId == checkInActivity.getStatementIds().get(j)) {
                            statements.get(i).isSelected = true;
                        }
                    }
                }
            }
            // The filter box is enabled only when something is picked; it is not disabled here
            // when nothing is.
            if (checkInActivity.getStatementIds().size() > 0) {
                ck_selection.setEnabled(true);
            }
        } else {
            for (int i = 0; i < currentStatements.size(); i++) {
                currentStatements.get(i).isSelected = true;
            }
            if (checkInActivity.getCheckInDetails().Data.UserConfiguredStatements.size() > 0) {
                ck_selection.setEnabled(true);
            }
        }

        // With one category the statement page is shown at once and the category page is skipped.
        if (hasSingleCategory()) {
            showStatements(categories.get(0).ListStatements);
            view_flipper.setDisplayedChild(1);
        } else {
            updateCategoryList();
            showStatements(currentStatements);
        }

        // Replays the filter with its current checked state so the list matches it after the
        // rebuild.
        this.onSelectionChange(ck_selection, ck_selection.isChecked());
        callback.refreshUnreadCount();
    }

    public void setCategories(ArrayList<CheckInStatementCategoryModel.Data> categories) {
        this.categories = categories;
    }

    @SuppressLint("ValidFragment")
    public void setCallback(CategorySelectionListener callback) {
        this.callback = callback;
    }

    /**
     * Creates the adapter once, sets its mode before the rows are loaded so new holders get it,
     * and remembers the list as currentStatements.
     */
    public void showStatements(ArrayList<CheckInStatementCategoryModel.ListStatements> statements) {
        if (statementAdapter == null) {
            statementAdapter = new StatementAdapter(checkInActivity, this);
        }

        if (rv_select_statement.getAdapter() == null) {
            rv_select_statement.setLayoutManager(new LinearLayoutManagerWrapper(getHostActivity(), LinearLayoutManager.VERTICAL, false));
            rv_select_statement.setAdapter(statementAdapter);
        }

        statementAdapter.setSelectable(allowInactive);
        statementAdapter.updateStatements(this.currentStatements = statements);

        // Read-only mode shows a fixed statement page with no filter box and no back arrow.
        if (!allowInactive) {
            ck_selection.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
            tv_select_statement.setText(getString(R.string.text_selected_statement));
            view_flipper.setDisplayedChild(1);
        }
    }

    /**
     * Does nothing while the category page is shown or when the index is out of range; with two
     * children, pageIndex 2 is ignored.
     */
    public void showPage(int pageIndex) {
        if (view_flipper.getDisplayedChild() == 0 || view_flipper.getChildCount() <= pageIndex) {
            return;
        }
        view_flipper.setDisplayedChild(pageIndex);
    }


    /**
     * After each row toggle: when the filter is on, the rows are reloaded with only picked
     * statements, so a deselected row disappears.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (ck_selection.isChecked()) {
            statementAdapter.updateStatements(getSelectedStatements());
        }

        if (!getSelectedStatements().isEmpty()) {
            ck_selection.setEnabled(true);
        } else {
            // Unchecking the box also fires onSelectionChange, which puts back the full list.
            ck_selection.setEnabled(false);
            ck_selection.setChecked(false);
        }

        callback.refreshUnreadCount();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof CheckInActivity) {
            this.checkInActivity = (CheckInActivity) context;
        }
    }

    /**
     * Goes back to the category page, switches off the filter and clears the in-statement-view
     * flag.
     */
    @OnClick(R.id.iv_back)
    public void onBackClick() {
        view_flipper.setDisplayedChild(0);
        ck_selection.setChecked(false);
        pendingReturn= true;
        inStatementView = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Passes the current picks and the mode to the creation screen; its result is handled by
     * onOwnStatementResult.
     */
    @OnClick(R.id.tv_create_statement)
    public void onCreateStatementClick() {
        Intent intent = new Intent(getHostActivity(), OwnStatementActivity.class);
        intent.putExtra("StatementIdArray", checkInActivity.getStatementIds());
        intent.putExtra("AllowInact", allowInactive);
        createStatementLauncher.launch(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_statement, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Bound to the filter box, and also called directly by restoreSelection. It does nothing in
     * read-only mode.
     */
    @OnCheckedChanged(R.id.ck_selection)
    public void onSelectionChange(CompoundButton button, boolean isChecked) {
        if (!this.allowInactive) {
            return;
        }

        // Checked: shows only picked statements on page 1; with no picks the rows stay as they
        // are.
        if (isChecked) {//Select option
            if (getSelectedStatements().size() > 0) {
                statementAdapter.updateStatements(getSelectedStatements());
            }
            view_flipper.setDisplayedChild(1);
        } else {
            // Unchecked: the flags of the full list are refreshed from the adapter's picked rows
            // before the full list is put back.
            for (int i = 0; i < currentStatements.size(); i++) {
                currentStatements.get(i).isSelected = isStatementSelected(currentStatements.get(i).StatementId);
            }
            statementAdapter.updateStatements(currentStatements);
            // With one category the page is left unchanged, since no category page is in use.
            if (!hasSingleCategory()) {
                if (this.inStatementView) {
                    view_flipper.setDisplayedChild(1);
                } else {
                    view_flipper.setDisplayedChild(0);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the views bound in onCreateView and the activity set in onAttach.
        initState();
        // ORing in the flag adds the underline and keeps the text view's other paint flags.
        tv_create_statement.setPaintFlags(tv_create_statement.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Builds a new list ordered by the activity's ids, also stored in selectedStatements. The
     * break leaves only the inner loop, so an id found in two categories gives two entries. Ids
     * found in no category are skipped.
     */
    public ArrayList<CheckInStatementCategoryModel.ListStatements> getSelectedStatements() {
        selectedStatements = new ArrayList<>();
        for (int i = 0; i < checkInActivity.getStatementIds().size(); i++) {
            int StatementId = checkInActivity.getStatementIds().get(i);
            for (int k = 0; k < categories.size(); k++) {
                ArrayList<CheckInStatementCategoryModel.ListStatements> statements = categories.get(k).ListStatements;

                for (int l = 0; l < statements.size(); l++) {
                    if (StatementId == statements.get(l).StatementId) {
                        selectedStatements.add(statements.get(l));
                        break;
                    }
                }
            }
        }
        return selectedStatements;
    }

    /**
     * Editable when the activity has no configuration id (0) or a reset was asked for. The layout
     * listener is added each time the view is created.
     */
    public void initState() {
        this.allowInactive = checkInActivity.checkInConfigurationId==0 || checkInActivity.resetRequested;
        view_flipper.addOnLayoutChangeListener(
                (View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> onLayoutChanged(view, left, top,
                        right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

}
