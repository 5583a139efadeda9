/*
 * Shows the programs of one category in a RecyclerView and keeps them in step with the server.
 * Programs come from the local greenDAO store. The factory methods pack the category id, the
 * category list, a position and the journey or dashboard flags into arguments, and onCreate
 * unpacks them. onViewCreated loads the journey level programs and calls refreshProgramList, which
 * fills the adapter and, on its first pass, calls fetchProgramList. A successful reply is written
 * into the CATEGORIES, PROGRAMS and program media tables by syncProgramsToDatabase, which then
 * calls refreshProgramList again. Tapping a program, the continue button, showNextLevel and
 * showPreviousLevel all open a BlocksPageFragment dialog, and dismissing it fetches the list
 * again.
 */
package com.cymelix.learn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.blocks.BlocksPageFragment;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.JourneyLevelCategory;
import com.cymelix.greendao.db.JourneyLevelPrograms;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.journey.JourneyManager;
import com.cymelix.meditate.GuidedFilterAdapter;
import com.cymelix.model.ProgramListModel;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;
import unnamed.BlockProgressHelper;
import unnamed.IntentKeys;
import org.greenrobot.greendao.query.LazyList;

/**
 * Lists the programs of a category and opens BlocksPageFragment for the
 * selected program.
 */
public class LearnProgramListFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {


    /**
     * Set by getInstance and overwritten in every onCreate, so it points at the most recently
     * created fragment, whether or not that fragment has a bound view.
     */
    @SuppressLint("StaticFieldLeak")
    private static LearnProgramListFragment instance;

    /**
     * This and the other BindView fields stay null until ButterKnife.bind runs in onCreateView, so
     * anything that touches them must run after that.
     */
    @BindView(R.id.rv_learn_program_list) public RecyclerView rv_learn_program_list;
    @BindView(R.id.tv_no_data) public AppCompatTextView tv_no_data;
    public Globals appGlobals;
    private LearnProgramListAdapter adapter;
    /**
     * Holds the last parsed server reply. syncProgramsToDatabase reads it on the callback thread,
     * and CategoryUpdater's task reads it later on a pool thread.
     */
    private ProgramListModel programListModel;
    /**
     * The category on screen. showNextLevel and showPreviousLevel replace it as the user steps
     * between categories.
     */
    public Categories category;
    /**
     * Used, together with fragmentManager, only by the carousel branches of showNextLevel and
     * showPreviousLevel. Those branches cast it to AppCompatActivity, so a caller must set both
     * before calling them with isCarousel true.
     */
    public Context context;
    public FragmentManager fragmentManager;
    public ProgramGroupDialog groupDialog;
    public ProgramDialog programDialog;
    private JourneyManager journeyRepository;
    /**
     * When isFromJourney or isFromDashboard is set, refreshProgramList keeps only the programs in
     * this list, in this list's order.
     */
    private ArrayList<JourneyLevelPrograms> journeyLevelPrograms;
    private ArrayList<JourneyLevelCategory> journeyLevelCategories;
    @BindView(R.id.tv_continue_program) public AppCompatTextView tv_continue_program;
    private Programs continueProgram;
    @BindView(R.id.learn_toolbar) public Toolbar learnToolbar;
    @BindView(R.id.tv_toolbar_title) public AppCompatTextView tv_toolbar_title;
    @BindView(R.id.cl_background_circles) public ConstraintLayout cl_background_circles;
    @BindView(R.id.iv_sleep_back) public AppCompatImageView iv_sleep_back;
    @BindView(R.id.view_sleep_back) public View view_sleep_back;
    /**
     * True when position is the last index of categoryList. It is recomputed before each dialog
     * opens.
     */
    public boolean isLastCategory = false;
    public boolean isFromJourney = false;
    public boolean isFromDashboard = false;
    public ArrayList<Categories> categoryList = new ArrayList<>();
    /**
     * Index of the shown category in categoryList. In dashboard mode it is first set to the index
     * of levelCategoryId in journeyLevelCategories instead.
     */
    public int position;
    /**
     * The id of the category being left when stepping forward. It is passed to BlocksPageFragment
     * along with the new position.
     */
    public int currentCategoryId = 0;
    public int previousCategoryId = 0;

    private ArrayList<Programs> programList = new ArrayList<>();

    /**
     * Nothing here changes it, so every request asks for page 0.
     */
    private int pageNumber = 0;
    private int levelCategoryId = 0;
    private int extraPosition = 0;
    /**
     * Read from the same selectedIndexKey argument as extraPosition.
     */
    private int sourcePosition = 0;
    /**
     * When true, fetchProgramList sends the timer type id of the configuration selected in
     * GuidedFilterAdapter; otherwise it sends 0.
     */
    private boolean usesTimerConfig = false;
    /**
     * Selects the carousel branches of showNextLevel and showPreviousLevel, which show dialogs
     * through context and fragmentManager rather than the host activity.
     */
    public boolean isCarousel = false;

    public LearnProgramListFragment() {
    }

    /**
     * Returns the fragment recorded by the last onCreate. If there is none, it creates a bare
     * fragment with no arguments, whose category stays null.
     */
    public static LearnProgramListFragment getInstance() {
        if (instance == null) {
            instance = new LearnProgramListFragment();
        }
        return instance;
    }

    /**
     * Expands the group dialog's bottom sheet fully once it is shown.
     */
    private void expandGroupDialog(DialogInterface dialogInterface) {
        // design_bottom_sheet is the container of the Material bottom sheet. Setting the peek
        // height to the sheet's measured height makes the collapsed state show the whole sheet,
        // just as the expanded state does.
        FrameLayout bottomSheet = (FrameLayout) groupDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
        }
    }

    /**
     * Expands the program dialog's bottom sheet fully once it is shown.
     */
    private void expandProgramDialog(DialogInterface dialogInterface) {
        // Same steps as expandGroupDialog, applied to programDialog.
        FrameLayout bottomSheet = (FrameLayout) programDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
        }
    }

    private void openContinueProgram() {
        // Uses the continueProgram passed to newDashboardInstance and that program's own category
        // id. openProgramBlocks shows nothing if this program is not in programList.
        openProgramBlocks(continueProgram, false, continueProgram.getCategoryId(), categoryList, position);
    }

    /**
     * Called when the blocks dialog opened for the next category is dismissed;
     * reloads the program list.
     */
    private void onNextBlocksDismissed() {
        // Used as the dismiss callback of the carousel dialog from showNextLevel. Like the other
        // dismiss handlers it passes timer type 0.
        fetchProgramList(0);
    }

    private void onPreviousBlocksDismissed() {
        // Dismiss callback of the carousel dialog from showPreviousLevel; it reloads the list the
        // same way.
        fetchProgramList(0);
    }

    /**
     * Called when the blocks dialog is dismissed; reloads the program list.
     */
    private void onBlocksDismissed() {
        // Passed to every BlocksPageFragment that openProgramBlocks shows, so closing a program
        // refreshes progress from the server.
        fetchProgramList(0);
    }

    private void updateContinueButton() {
        // The button appears only when programList has entries. Its label is the start text when
        // BlockProgressHelper reports the list as not started, and the continue text otherwise.
        if (programList != null && !programList.isEmpty()) {
            tv_continue_program.setVisibility(View.VISIBLE);
            BlockProgressHelper blockProgressHelper = new BlockProgressHelper(getHostActivity());
            if (blockProgressHelper.isNotStarted(programList)) {
                tv_continue_program.setText(getHostActivity().getString(R.string.text_start_program));
            } else {
                tv_continue_program.setText(getHostActivity().getString(R.string.text_continue));
            }
        } else {
            tv_continue_program.setVisibility(View.GONE);
        }
    }

    public static LearnProgramListFragment newJourneyInstance(Categories categories, boolean isFromJourney, int levelCategoryId, int sourcePosition, ArrayList<Categories> categoryList, int position) {
        // The journey entry point. The level category id goes under journeyCategoryIdKey and the
        // source index under selectedIndexKey. IsFromDashboard is not stored, so onCreate reads it
        // as false.
        LearnProgramListFragment LearnProgramListFragment = new LearnProgramListFragment();
        Bundle args = new Bundle();
        args.putInt("CategoryId", categories.getCategoryId());
        args.putBoolean("isFromJourney", isFromJourney);
        args.putInt(IntentKeys.journeyCategoryIdKey, levelCategoryId);
        args.putInt(IntentKeys.selectedIndexKey, sourcePosition);
        args.putSerializable("CategoryList", categoryList);
        args.putInt("Position", position);
        LearnProgramListFragment.setArguments(args);
        return LearnProgramListFragment;
    }

    public static LearnProgramListFragment newDashboardInstance(Categories categories, boolean isFromDashboard, Programs continueProgram, int sourcePosition, int levelCategoryId, ArrayList<Categories> categoryLis, ArrayList<JourneyLevelCategory> journeyLevelCategories) {
        // The stored Position of 0 is replaced in onCreate by the index of levelCategoryId in
        // journeyLevelCategories. For example, with level ids [11, 12, 13] and levelCategoryId 12
        // the position becomes 1; with no match it becomes the size, 3. onCreate walks this list
        // in dashboard mode, so it must not be null.
        LearnProgramListFragment LearnProgramListFragment = new LearnProgramListFragment();
        Bundle args = new Bundle();
        args.putInt("CategoryId", categories.getCategoryId());
        args.putBoolean("IsFromDashboard", isFromDashboard);
        args.putSerializable("ContinueProgram", continueProgram);
        args.putInt(IntentKeys.journeyCategoryIdKey, levelCategoryId);
        args.putInt(IntentKeys.selectedIndexKey, sourcePosition);
        args.putSerializable("CategoryList", categoryLis);
        args.putInt("Position", 0);
        args.putSerializable(IntentKeys.journeyCategoryArrayKey, journeyLevelCategories);
        LearnProgramListFragment.setArguments(args);
        return LearnProgramListFragment;
    }

    public static LearnProgramListFragment newInstanceAtPosition(ArrayList<Categories> categoryList, int position) {
        LearnProgramListFragment LearnProgramListFragment = new LearnProgramListFragment();
        Bundle args = new Bundle();
        // The category id is taken from categoryList.get(position), so position must be a valid
        // index.
        args.putInt("CategoryId", categoryList.get(position).getCategoryId());
        args.putSerializable("CategoryList", categoryList);
        args.putInt("Position", position);
        LearnProgramListFragment.setArguments(args);
        return LearnProgramListFragment;
    }

    private void openSubscriptionPage(Context context) {
        // When the device is offline, NetworkUtils shows its dialog and no screen opens. When
        // online, the subscription screen opens inside BaseFragmentContainerActivity, chosen by
        // the subscription screen id.
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            Intent intent = new Intent(context, BaseFragmentContainerActivity.class);
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            context.startActivity(intent);
        }
    }

    private void openProgramBlocks(Programs item, boolean isArrowClick, int currentCategoryId, ArrayList<Categories> categoryList, int position) {
        // -1 marks "not found". The loop keeps the last index whose program id matches item, and
        // the method returns early if there is none.
        int currentProgramPos = -1;
        for (int i = 0; i < programList.size(); i++) {
            if (programList.get(i).getProgramId().equals(item.getProgramId())) {
                currentProgramPos = i;
            }
        }

        if (currentProgramPos == -1) {
            return;
        }

        // Locked programs lead to the subscription page instead of the blocks dialog.
        if (item.getIsLocked()) {
            openSubscriptionPage(getHostActivity());
        } else {
            try {
                LearnProgramListFragment reference = this;
                // The dialog gets the whole programList and the index, so it can move between
                // programs. Its shared-mode flag is true for both journey and dashboard entry.
                DialogFragment dialogFragment = new BlocksPageFragment(getHostActivity(), item.getProgramId(), programList, currentProgramPos, isFromJourney || isFromDashboard, () -> reference.onBlocksDismissed(), isArrowClick, currentCategoryId, categoryList, position);
                dialogFragment.show(getHostActivity().getSupportFragmentManager(), "BlocksPageFragment");
            } catch (Exception ignored) {
            }
        }
    }

    private void refreshProgramList() {
        // Rebuilds the list from the local store, calling getProgramsByCategory with the category
        // id and 0.
        programList = (ArrayList) appGlobals.getProgramsByCategory(category.getCategoryId(), 0);
        // In journey or dashboard mode the list is rebuilt in journeyLevelPrograms order, and each
        // level's MinNoOfPlays is copied onto the matching program. For example, category programs
        // [A, B, C] with level programs [C, A] give [C, A]. Level entries with no matching program
        // are skipped.
        if (isFromJourney || isFromDashboard) {
            ArrayList<Programs> filterProgram = new ArrayList(programList);
            programList = new ArrayList<>();
            // journeyLevelPrograms must already be loaded. onViewCreated, showNextLevel and
            // showPreviousLevel load it before calling here.
            for (JourneyLevelPrograms journeyLevelPrograms : this.journeyLevelPrograms) {
                for (Programs programs : filterProgram) {
                    if (programs.getProgramId().equals(journeyLevelPrograms.getProgramId())) {
                        programs.setMinNoOfPlays(journeyLevelPrograms.getMinNoOfPlays());
                        programList.add(programs);
                        break;
                    }
                }
            }
        }

        if (programList != null && programList.size() > 0) {
            for (Programs programs : programList) {
                // Queries the media rows of each program with ProgramTimerTypeId 0. Only the first
                // row is kept, as a one-element ProgramMediaList, and its title is replaced with
                // the program's title.
                LazyList<ProgramMedia> getProgramMediaList = appGlobals.getProgramMediaDao2().queryBuilder()
                        .where(ProgramMediaDao.Properties.ProgramId.eq(programs.getProgramId()), ProgramMediaDao.Properties.ProgramTimerTypeId.eq(0))
                        .listLazy();

                if (getProgramMediaList != null && !getProgramMediaList.isEmpty()) {

                    programs.ProgramMediaList = new ArrayList<>();
                    getProgramMediaList.get(0).setTitle(programs.getTitle());
                    programs.ProgramMediaList.add(getProgramMediaList.get(0));
                    int totalPlays = getProgramMediaList.get(0).getTotalPlay();
                }
                // A LazyList keeps a database cursor open until it is closed, so it is closed for
                // every program.
                getProgramMediaList.close();
            }

            tv_no_data.setVisibility(View.GONE);
            rv_learn_program_list.setVisibility(View.VISIBLE);
            updateContinueButton();
            // The adapter is created once and reused. Later passes only hand it the new list.
            if (adapter == null) {
                adapter = new LearnProgramListAdapter(getHostActivity());
                adapter.setItemClickListener(this);
            }
            adapter.setPrograms(programList);
            // This block runs only while the RecyclerView has no adapter. After a successful
            // fetch, syncProgramsToDatabase calls this method again; by then the adapter is
            // attached, so this branch, and the fetch inside it, does not repeat.
            if (rv_learn_program_list.getAdapter() == null) {
                rv_learn_program_list.setHasFixedSize(false);
                rv_learn_program_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_learn_program_list.setAdapter(adapter);
                rv_learn_program_list.setNestedScrollingEnabled(false);
                rv_learn_program_list.setFocusable(false);
                ViewTreeObserver observer = rv_learn_program_list.getViewTreeObserver();
                // A one-shot listener: it scrolls to the top after the first layout and then
                // removes itself, so later layouts keep the user's scroll position.
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rv_learn_program_list.scrollToPosition(0);
                        ViewTreeObserver obs = rv_learn_program_list.getViewTreeObserver();
                        obs.removeOnGlobalLayoutListener(this);
                    }
                });
                fetchProgramList(0);
            }
        } else {
            // A null or empty list shows the no-data text and hides both the list and the continue
            // button.
            tv_no_data.setVisibility(View.VISIBLE);
            rv_learn_program_list.setVisibility(View.GONE);
            tv_continue_program.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the server reply into the local tables and then rebuilds the list. It uses UPDATE
     * statements keyed by id, so programs or categories with no local row are not inserted. Any
     * exception is printed and the rebuild is skipped.
     */
    private void syncProgramsToDatabase(int timerTypeId) {
        try {
            if (programListModel.Data.CategoryHeader != null) {
                // The category header is stored as its Gson JSON text in the HeaderDetails column.
                appGlobals.getCategoriesDao2().getDatabase()
                        .execSQL("update CATEGORIES set " + CategoriesDao.Properties.HeaderDetails.columnName + "=? where " + CategoriesDao.Properties.CategoryId.columnName + "=?",
                                new Object[]{new Gson().toJson(programListModel.Data.CategoryHeader), category.getCategoryId()});
            }

            AbstractDao<Programs, Long> programsDao = appGlobals.getProgramsDao2();
            for (Programs programs : programListModel.Data.Programs.ProgramList) {
                // The bind values must stay in the same order as the column list. With this order,
                // ExtraField1 receives the program URL and ExtraField2 receives the shareable
                // flag.
                programsDao.getDatabase()
                        .execSQL("update PROGRAMS set " + ProgramsDao.Properties.Title.columnName + "=? , "
                                        + ProgramsDao.Properties.Description.columnName + "=? , "
                                        + ProgramsDao.Properties.Image.columnName + "=? , "
                                        + ProgramsDao.Properties.TotalViews.columnName + "=? , "
                                        + ProgramsDao.Properties.SubscriptionTypeId.columnName + "=? , "
                                        + ProgramsDao.Properties.IsPremium.columnName + "=? , "
                                        + ProgramsDao.Properties.FoundationId.columnName + "=? , "
                                        + ProgramsDao.Properties.FoundationName.columnName + "=? , "
                                        + ProgramsDao.Properties.IsLiked.columnName + "=? , "
                                        + ProgramsDao.Properties.IsLocked.columnName + "=? , "
                                        + ProgramsDao.Properties.OrderNo.columnName + "=? , "
                                        + ProgramsDao.Properties.MinNoOfPlays.columnName + "=? , "
                                        + ProgramsDao.Properties.ExtraField1.columnName + "=? , "
                                        + ProgramsDao.Properties.ExtraField2.columnName + "=? , "
                                        + ProgramsDao.Properties.ExtraField3.columnName + "=? , "
                                        + ProgramsDao.Properties.ExtraField4.columnName + "=? , "
                                        + ProgramsDao.Properties.IsDownloadable.columnName + "=? , "
                                        + ProgramsDao.Properties.IsCompleted.columnName + "=? , "
                                        + ProgramsDao.Properties.IsBonusContent.columnName + "=? where " + ProgramsDao.Properties.ProgramId.columnName + "=?",
                                new Object[]{programs.getTitle(), programs.getDescription(), programs.getImage(),
                                        programs.getTotalViews(), programs.getSubscriptionTypeId(), programs.getIsPremium(),
                                        programs.getFoundationId(), programs.getFoundationName(), programs.getIsLiked(),
                                        programs.getIsLocked(), programs.getOrderNo(), programs.getMinNoOfPlays(),
                                        programs.getProgramURL(), programs.getIsShareable(), programs.getExtraField3(), programs.getExtraField4(), programs.getIsDownloadable(), programs.getCompleted(), programs.getBonusContent(), programs.getProgramId()
                                });

                // Fetches at most one media row for this program and the requested timer type, or
                // null if there is none. That row gets the program's duration, media type and user
                // play count.
                ProgramMedia programMedia = appGlobals.getProgramMediaDao2().queryBuilder()
                        .where(ProgramMediaDao.Properties.ProgramId.eq(programs.getProgramId()), ProgramMediaDao.Properties.ProgramTimerTypeId.eq(timerTypeId)).limit(1).unique();
                if (programMedia != null) {
                    programMedia.Duration = programs.getTotalMediaLength();
                    programMedia.MediaTypeId = programs.getMediaTypeId();
                    programMedia.TotalPlay = programs.getUserPlayCount();
                    appGlobals.getProgramMediaDao2().update(programMedia);
                }
            }
            // Runs only when every write above has succeeded.
            refreshProgramList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the program list of the current category from the server and
     * stores it in the local database.
     */
    public void fetchProgramList(final int timerTypeId) {
        // Does nothing unless the user is logged in and the fragment is still attached to a host
        // activity.
        if (appGlobals.isUserLoggedIn() && getHostActivity() != null && !isDetached()) {
            String url = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.program_list_url);

            // Builds the request body through ApiClient.categoryFilterJson from the category id,
            // pageNumber, the fixed values shown here and the timer type id chosen by
            // usesTimerConfig.
            JSONObject jsonObject = ApiClient.getInstanceWithHeaders().categoryFilterJson(
                    category.getCategoryId(),
                    pageNumber,
                    0,
                    "",
                    true,
                    usesTimerConfig ? ((TimerConfiguration) appGlobals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition())).getProgramTimerTypeId() : 0);

            new ServerRequest(getHostActivity(), url, jsonObject, false, false, new ServerRequest.ServerCallback() {
                @SuppressLint("StaticFieldLeak")
                @Override
                public void onSuccess3(JSONObject jsonObject) {

                    // Gson maps the whole reply onto ProgramListModel and stores it in the shared
                    // field.
                    programListModel = new Gson().fromJson(jsonObject.toString(), ProgramListModel.class);

                    // Only a successful reply with a non-empty ProgramList triggers the sync. An
                    // empty list leaves the local data and the screen as they are.
                    if (programListModel.IsSuccess && programListModel.Data != null
                            && programListModel.Data.Programs.ProgramList != null
                            && !programListModel.Data.Programs.ProgramList.isEmpty()) {
                        syncProgramsToDatabase(timerTypeId);
                        // Category totals are written only when the reply carries CategoryData.
                        if (programListModel.Data.CategoryData == null) {
                            return;
                        }

                        if (category != null) {
                            // Each successful reply creates a new CategoryUpdater. Its task reads
                            // the programListModel field when it runs, not a value captured here.
                            new CategoryUpdater().submitUpdate();
                        }
                    }
                }

                @Override
                public void onError(int errorStatus, String result) {
                    // Failures show the server's result text as a toast; the list is left
                    // unchanged.
                    Globals.showNormalToast(getHostActivity(), result);
                }

            }, LearnProgramListFragment::ignoreResponse).send();

        }
    }

    /**
     * Passed to ServerRequest as its extra callback; it discards the response string it receives.
     */
    private static void ignoreResponse(String response) {
    }

    public String advanceToNextCategoryName() {
        // The increment stays even when it goes past the end. For example, with three categories
        // and position 2, position becomes 3 and the method returns "".
        position++;
        if (position <= categoryList.size() - 1) {
            return categoryList.get(position).getName();
        }
        return "";
    }

    public void showGroupDialog() {
        LearnProgramListFragment reference = this;
        // Built for the parent category of the current one. The field keeps the dialog so onPause
        // can dismiss it.
        groupDialog = new ProgramGroupDialog(getHostActivity(), category.getParentCategoryId());
        groupDialog.setOnShowListener(dialogInterface -> reference.expandGroupDialog(dialogInterface));
        groupDialog.show();
    }

    public void showProgramDialog() {
        LearnProgramListFragment reference = this;
        // Mirrors showGroupDialog for ProgramDialog, also keyed by the parent category.
        programDialog = new ProgramDialog(getHostActivity(), category.getParentCategoryId());
        programDialog.setOnShowListener(dialogInterface -> reference.expandProgramDialog(dialogInterface));
        programDialog.show();
    }

    /**
     * Applies dark/light theme to toolbar based on category type.
     */
    public void applyToolbarTheme() {
        // Sleep categories get the light back arrow, a transparent toolbar and the sleep backdrop.
        // All other categories get the dark arrow, a white toolbar and the background circles.
        if (category != null && category.isSleepCategory()) {
            learnToolbar.setNavigationIcon(R.drawable.back_arrow_light);
            view_sleep_back.setVisibility(View.VISIBLE);
            cl_background_circles.setVisibility(View.GONE);
            learnToolbar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            learnToolbar.setNavigationIcon(R.drawable.back_arrow_dark);
            view_sleep_back.setVisibility(View.GONE);
            cl_background_circles.setVisibility(View.VISIBLE);
            learnToolbar.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Moves to the next category and opens its first program.
     */
    public void showNextLevel(ArrayList<JourneyLevelCategory> journeyLevelCategories, int position) {
        // The position argument replaces the field first. The carousel branch runs, then the
        // dashboard and non-carousel steps below are checked as well.
        this.position = position;
        if (isCarousel && categoryList != null) {
            // The category at the given position is the one being left; its id becomes
            // currentCategoryId. For example, with four categories and position 2, the next index
            // is 3 and isLastCategory becomes true.
            category = appGlobals.getCategory(categoryList.get(position).getCategoryId());
            currentCategoryId = category.getCategoryId();
            this.position += 1;
            if (this.position <= categoryList.size() - 1) {
                isLastCategory = this.position == categoryList.size() - 1;
                category = appGlobals.getCategory(categoryList.get(this.position).getCategoryId());
                programList = (ArrayList) appGlobals.getProgramsByCategory(category.getCategoryId(), 0);
                int currentProgramPos = -1;
                // The loop compares each id with the first program's id, so with distinct ids
                // currentProgramPos ends at 0. An empty list leaves it at -1.
                for (int i = 0; i < programList.size(); i++) {
                    if (programList.get(i).getProgramId().equals(programList.get(0).getProgramId())) {
                        currentProgramPos = i;
                    }
                }

                // An empty program list returns here, before get(0) is reached.
                if (currentProgramPos == -1) {
                    return;
                }

                if (programList.get(0).getIsLocked()) {
                    openSubscriptionPage(context);
                } else {
                    try {
                        LearnProgramListFragment nextProgramList = this;
                        DialogFragment dialogFragment = null;
                        // The dialog receives the new index and the id of the category being left.
                        // Dismissing it calls onNextBlocksDismissed.
                        dialogFragment = new BlocksPageFragment((AppCompatActivity) context, programList.get(0).getProgramId(), programList, currentProgramPos, isFromJourney || isFromDashboard, () -> nextProgramList.onNextBlocksDismissed(), true, currentCategoryId, categoryList, this.position);
                        dialogFragment.show(fragmentManager, "BlocksPageFragment");
                    } catch (Exception e) {
                        Logger.e("Exception::" + e);
                    }
                }
            }
        }

        // In dashboard mode position becomes the index of levelCategoryId in
        // journeyLevelCategories, overriding the argument. It becomes the list size when there is
        // no match, and the method returns early when the list is null.
        if (isFromDashboard) {
            if (journeyLevelCategories == null) {
                return;
            }

            int i = 0;
            while (i < journeyLevelCategories.size()) {
                if (journeyLevelCategories.get(i).getLevelCategoryId().intValue() == levelCategoryId) {
                    break;
                }
                ++i;
            }
            this.position = i;
        }

        // In the non-carousel path, the programs of the next journey level are loaded before
        // refreshProgramList filters the list with them.
        if (categoryList != null && !isCarousel) {
            currentCategoryId = category.getCategoryId();
            this.position += 1;
            // This bound uses the journey list's size, while the category step below is bounded by
            // categoryList.
            if ((isFromDashboard || isFromJourney) && journeyLevelCategories != null && this.position < journeyLevelCategories.size()) {
                this.journeyLevelPrograms = journeyRepository.getLevelPrograms(journeyLevelCategories.get(this.position).getLevelCategoryId());
                levelCategoryId = journeyLevelCategories.get(this.position).getLevelCategoryId();
            }
            // Past the last category nothing changes on screen. Only position and
            // currentCategoryId have moved.
            if (this.position <= categoryList.size() - 1) {
                isLastCategory = this.position == categoryList.size() - 1;
                category = appGlobals.getCategory(categoryList.get(this.position).getCategoryId());
                // The title goes to the container activity's toolbar when the fragment is hosted
                // there, and to the fragment's own title view otherwise.
                if (getHostActivity() instanceof BaseFragmentContainerActivity) {
                    BaseFragmentContainerActivity.getInstance().toolbar_title.setText(category.getName());
                } else {
                    tv_toolbar_title.setText(category.getName());
                }
                refreshProgramList();
                // Opens the new category's first program as an arrow click, passing the category
                // that was left.
                if (!adapter.getPrograms().isEmpty() && programList != null && programList.size() > 0) {
                    openProgramBlocks(programList.get(0), true, currentCategoryId, categoryList, this.position);
                }
            }
        }
    }

    /**
     * Moves to the previous category and opens its last program.
     */
    public void showPreviousLevel(ArrayList<JourneyLevelCategory> journeyLevelCategories, int position) {
        // Mirrors showNextLevel but steps back and opens the last program. For example, position 0
        // becomes -1 and nothing opens.
        this.position = position;
        if (isCarousel && categoryList != null) {
            category = appGlobals.getCategory(categoryList.get(position).getCategoryId());
            previousCategoryId = category.getCategoryId();
            this.position -= 1;
            int currentProgramPos = -1;
            if (this.position != -1) {
                category = appGlobals.getCategory(categoryList.get(this.position).getCategoryId());

                programList = (ArrayList) appGlobals.getProgramsByCategory(category.getCategoryId(), 0);

                for (int i = 0; i < programList.size(); i++) {
                    // Every index is compared with the last program's id, so with distinct ids
                    // currentProgramPos is the last index.
                    if (programList.get(i).getProgramId().equals(programList.get(programList.size() - 1).getProgramId())) {
                        currentProgramPos = i;
                    }
                }


                if (currentProgramPos == -1) {
                    return;
                }

                if (programList.get(programList.size() - 1).getIsLocked()) {
                    openSubscriptionPage(context);
                } else {
                    try {
                        LearnProgramListFragment prevProgramList = this;
                        // Dismissing this dialog calls onPreviousBlocksDismissed, and the dialog
                        // receives the id of the category being left as previousCategoryId.
                        DialogFragment dialogFragment = new BlocksPageFragment((AppCompatActivity) context, programList.get(programList.size() - 1).getProgramId(), programList, currentProgramPos, isFromJourney || isFromDashboard, () -> prevProgramList.onPreviousBlocksDismissed(), true, previousCategoryId, categoryList, this.position);
                        dialogFragment.show(fragmentManager, "BlocksPageFragment");
                    } catch (Exception e) {
                        Logger.e("Exception::" + e);
                    }
                }
            }
        }

        // Recomputes position as the index of levelCategoryId, the same way showNextLevel does.
        if (isFromDashboard) {
            int i = 0;
            while (i < journeyLevelCategories.size()) {
                if (journeyLevelCategories.get(i).getLevelCategoryId().intValue() == levelCategoryId) {
                    break;
                }
                ++i;
            }
            this.position = i;
        }

        if (categoryList != null && !isCarousel) {
            previousCategoryId = category.getCategoryId();
            this.position -= 1;
            // -1 means there is no earlier category, so neither the level programs nor the
            // category change.
            if ((isFromDashboard || isFromJourney) && journeyLevelCategories != null && this.position != -1) {
                this.journeyLevelPrograms = journeyRepository.getLevelPrograms(journeyLevelCategories.get(this.position).getLevelCategoryId());
                levelCategoryId = journeyLevelCategories.get(this.position).getLevelCategoryId();
            }
            if (this.position != -1) {
                category = appGlobals.getCategory(categoryList.get(this.position).getCategoryId());
                if (getHostActivity() instanceof BaseFragmentContainerActivity) {
                    BaseFragmentContainerActivity.getInstance().toolbar_title.setText(category.getName());
                } else {
                    tv_toolbar_title.setText(category.getName());
                }
                refreshProgramList();
                if (!adapter.getPrograms().isEmpty() && programList != null && programList.size() > 0) {
                    // Opens the last program of the earlier category as an arrow click.
                    openProgramBlocks(programList.get(programList.size() - 1), true, previousCategoryId, categoryList, this.position);
                }
            }
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        // Adds nothing to the base class behaviour.
        return super.getCurrentFragment();
    }

    @OnClick(R.id.tv_continue_program)
    public void onContinueProgram() {
        // isLastCategory is recomputed from the current position before opening.
        isLastCategory = (position == categoryList.size() - 1);
        // findContinueProgram is called twice on separate helpers: once for the program to open
        // and once for its category id.
        openProgramBlocks(new BlockProgressHelper(getHostActivity()).findContinueProgram(programList), false, new BlockProgressHelper(getHostActivity()).findContinueProgram(programList).getCategoryId(), categoryList, position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes getInstance return this fragment from now on.
        instance = this;
        setHasOptionsMenu(true);
        // The application object is cast to Globals and used for every database and session
        // lookup.
        appGlobals = (Globals) getHostActivity().getApplicationContext();

        if (getArguments() != null) {
            // A missing CategoryId reads as 0 before the lookup.
            category = appGlobals.getCategory(getArguments().getInt("CategoryId"));
            isFromJourney = getArguments().getBoolean("isFromJourney", false);
            levelCategoryId = getArguments().getInt(IntentKeys.journeyCategoryIdKey, 0);
            extraPosition = getArguments().getInt(IntentKeys.selectedIndexKey, 0);
            // position is only overwritten when the key exists; otherwise it keeps its default of
            // 0.
            if (getArguments().containsKey("Position")) {
                position = getArguments().getInt("Position");
            }

            if (getArguments().getSerializable("CategoryList") != null) {
                categoryList = (ArrayList<Categories>) getArguments().getSerializable("CategoryList");
            }

            // The journey and position factories do not store IsFromDashboard, so it reads as
            // false for them.
            isFromDashboard = getArguments().getBoolean("IsFromDashboard");
            continueProgram = (Programs) getArguments().getSerializable("ContinueProgram");
            // Reads the same selectedIndexKey value as extraPosition above.
            sourcePosition = getArguments().getInt(IntentKeys.selectedIndexKey);
            journeyLevelCategories = (ArrayList<JourneyLevelCategory>) getArguments().getSerializable(IntentKeys.journeyCategoryArrayKey);

            // Dashboard mode replaces position with the index of levelCategoryId in the journey
            // level list, or the list size if there is no match.
            if (isFromDashboard) {
                int i = 0;
                while (i < journeyLevelCategories.size()) {
                    if (journeyLevelCategories.get(i).getLevelCategoryId().intValue() == levelCategoryId) {
                        break;
                    }
                    ++i;
                }

                position = i;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        try {
            // The menu is built only in a NavigationActivity host and outside dashboard mode. Any
            // exception leaves the menu in whatever state it had reached.
            if (getHostActivity() instanceof NavigationActivity && !isFromDashboard) {
                menu.clear();
                inflater.inflate(R.menu.group_how_to_menu, menu);
                MenuItem item = menu.findItem(R.id.action_group);

                item.setIcon(R.drawable.ic_group_menu);
                if (category != null) {
                    Categories topicCategory = appGlobals.getCategory(category.getParentCategoryId());
                    if (topicCategory != null) {
                        // When CompanyId is non-zero, the icon needs both the parent category's
                        // flag and IsLearnGroupIconVisible. Otherwise the category flag alone
                        // decides. If the parent category is not found, the visibility is left as
                        // is.
                        if (appGlobals.getUserLoginDetail().Data.CompanyId != 0) {
                            if (topicCategory.isGroupIconDisplay() && appGlobals.getUserLoginDetail().Data.IsLearnGroupIconVisible) {
                                item.setVisible(true);
                            } else {
                                item.setVisible(false);
                            }
                        } else {
                            if (topicCategory.isGroupIconDisplay()) {
                                item.setVisible(true);
                            } else {
                                item.setVisible(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Created here so onViewCreated and the level-stepping methods can load level programs
        // from it.
        journeyRepository = new JourneyManager(getHostActivity());
        // Dark theme for sleep categories.
        if (category != null && category.isSleepCategory()) {
            // Sleep categories inflate with the dark detail theme and all others with the light
            // one. The inflater is cloned so the theme applies only to this layout.
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getHostActivity(), R.style.CategoryDetailDarkTheme));
        } else {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getHostActivity(), R.style.CategoryDetailLightTheme));
        }

        View view = inflater.inflate(R.layout.fragment_learn_program_list, parent, false);
        // Binds every BindView field to the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Sets the status bar style from the current category before the fragment is torn down.
        setStatusBarLight(category != null && category.isSleepCategory());
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter position is the tapped row in programList, while this.position is the
        // category index. The adapter was given programList, so the two share their order.
        isLastCategory = (this.position == categoryList.size() - 1);
        openProgramBlocks(programList.get(position), false, programList.get(position).getCategoryId(), categoryList, this.position);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_group) {
            // A non-zero CompanyId opens the group dialog; otherwise the program dialog opens.
            if (appGlobals.getUserLoginDetail().Data.CompanyId != 0) {
                showGroupDialog();
            } else {
                showProgramDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Open dialogs are dismissed on pause, and the status bar style is cleared.
        if (groupDialog != null && groupDialog.isShowing()) {
            groupDialog.dismiss();
        }
        if (programDialog != null && programDialog.isShowing()) {
            programDialog.dismiss();
        }
        setStatusBarLight(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the status bar style and refreshes the continue label, since progress may have
        // changed while another screen was on top. A NavigationActivity host's own toolbar is
        // hidden because this fragment brings its own.
        setStatusBarLight(category != null && category.isSleepCategory());
        updateContinueButton();
        if (getHostActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getHostActivity()).toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a NavigationActivity host takes learnToolbar as its action bar. The built-in title
        // is disabled because tv_toolbar_title shows the category name.
        if (getHostActivity() instanceof NavigationActivity) {
            getHostActivity().setSupportActionBar(learnToolbar);
        }
        getHostActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_toolbar_title.setText(category.getName());
        LearnProgramListFragment reference = this;
        learnToolbar.setNavigationOnClickListener(view1 -> reference.onClick(view1));

        // Journey and dashboard entries load their level programs before refreshProgramList
        // filters with them, and the fragment's toolbar is hidden.
        if (isFromJourney || isFromDashboard) {
            journeyLevelPrograms = journeyRepository.getLevelPrograms(levelCategoryId);
            learnToolbar.setVisibility(View.GONE);
        }

        refreshProgramList();

        if (isFromDashboard) {
            // Posted to the list's message queue, so the continue program opens only after
            // onViewCreated has finished and the list has been filled.
            rv_learn_program_list.post(() -> reference.openContinueProgram());
        }
        applyToolbarTheme();
    }

    private void onClick(View v) {
        // Applies the status bar style for the current category before going back.
        setStatusBarLight(category != null && category.isSleepCategory());
        getHostActivity().onBackPressed();
    }

    /**
     * Runs the category totals update off the calling thread. Each instance owns its own cached
     * thread pool.
     */
    public class CategoryUpdater {
        private final Executor executor = Executors.newCachedThreadPool();

        private CategoryUpdater() {
        }

        public void submitUpdate() {
            try {
                // A failure to submit the task is logged and the update is skipped.
                executor.execute(new UpdateTask());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        public class UpdateTask implements Runnable {
            @Override
            public void run() {
                try {
                    // Writes the totals and the name into the row keyed by the reply's
                    // CategoryData.CategoryId, not the fragment's category field. Any database
                    // error is only logged.
                    appGlobals.getCategoriesDao2().getDatabase()
                            .execSQL("update CATEGORIES set " + CategoriesDao.Properties.TotalMediaCount.columnName + "=? , "
                                            + CategoriesDao.Properties.TotalMediaPlayCount.columnName + "=? , "
                                            + CategoriesDao.Properties.Name.columnName + "=? where " + CategoriesDao.Properties.CategoryId.columnName + "=?",
                                    new Object[]{programListModel.Data.CategoryData.TotalMediaCount, programListModel.Data.CategoryData.TotalMediaPlayCount, programListModel.Data.CategoryData.Name, programListModel.Data.CategoryData.CategoryId});
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }

            }
        }
    }
}
