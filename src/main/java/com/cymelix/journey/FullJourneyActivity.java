/*
 * Shows one journey as a horizontal, snapping list of levels. For the selected level it shows a
 * header with the level's start program and a sectioned list of Learn, Meditate and Neurosync
 * categories. onCreate binds the views, and init reads the journey id, an optional section filter
 * and a level id from the intent. onResume asks JourneyManager for journey details; success,
 * failure and the offline check all end in onCongratulationLevel, which reloads the levels and,
 * 500 ms later, replays the selection. Selecting a level recomputes its lock state, rebuilds the
 * categories, then shows a message or refreshes the header. Tapping a category opens
 * BaseFragmentContainerActivity.
 */
package com.cymelix.journey;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.Journey;
import com.cymelix.greendao.db.JourneyDao;
import com.cymelix.greendao.db.JourneyLevel;
import com.cymelix.greendao.db.JourneyLevelCategory;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.MainMenu;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.AppConstants.NavigationSection;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;
import com.heapanalytics.android.internal.HeapInternal;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import unnamed.IntentKeys;
import unnamed.MessageHelper;

public class FullJourneyActivity extends BaseAppCompatActivity implements JourneyProgramsAdapter.OnProgramClickListener, LevelAdapter.OnLevelSelectedListener, JourneyManager.JourneyCallback {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.home_toolbar_title)
    public AppCompatTextView home_toolbar_title;
    @BindView(R.id.ll_headerlayout)
    public HeaderLayout ll_headerlayout;
    @BindView(R.id.rv_levels)
    public RecyclerView rv_levels;
    @BindView(R.id.rv_category_list)
    public RecyclerView rv_category_list;
    @BindView(R.id.ll_journey)
    public LinearLayout ll_journey;
    @BindView(R.id.ns_full_journey)
    public NestedScrollView ns_full_journey;
    @BindView(R.id.tv_error)
    public AppCompatTextView tv_error;
    @BindView(R.id.tv_view_full_journey)
    public AppCompatTextView tv_view_full_journey;
    /**
     * Set only by the non-Learn branch of openCategory, just before that screen is launched
     * through startActivityLauncher; selectedCategory holds the same category.
     */
    public MainMenu selectedMenu;
    public Categories selectedCategory;
    /**
     * Set by handleActivityResult when a returned intent carries the level-complete key.
     * onCongratulationLevel then resets selectedLevelIndex to -1 so loadLevels picks the default
     * level again. Nothing in this class sets it back to false.
     */
    public boolean journeyChanged = false;
    /**
     * Learn categories of the selected level that exist in the local categories table, rebuilt by
     * each loadCategories call and passed to openCategory as the list the tapped category belongs
     * to.
     */
    public ArrayList<Categories> visibleCategories;
    private Globals globals;
    private LinearLayoutManager levelLayoutManager;
    private LevelAdapter levelAdapter;
    private JourneyManager journeyRepository;
    private MessageHelper messageHelper;
    private Journey journey;
    /**
     * Index into the non-empty section list built by loadCategories, taken from the intent's tab
     * extra; -1 shows every section, and onViewFullJourneyClick resets it to -1.
     */
    private int typeFilterIndex = -1;
    /**
     * Level id from the "LevelId" extra; 0 means none was given, and loadLevels then keeps its
     * default choice.
     */
    private int initialLevelId;
    /**
     * Position of the selected level in the list returned by getJourneyLevels2; -1 makes the next
     * loadLevels choose a default.
     */
    private int selectedLevelIndex = -1;
    private JourneyLevel selectedLevel = null;
    /**
     * True when the previous level is not completed or the selected level's subscription is
     * locked; passed to each section adapter so locked categories ignore taps.
     */
    private boolean levelLocked = false;
    /**
     * Level-category rows of the selected level per section, refreshed by loadCategories;
     * onItemSelected searches them by category id to get the level-category id.
     */
    private ArrayList<JourneyLevelCategory> learnLevelCategories;
    private ArrayList<JourneyLevelCategory> meditateLevelCategories;
    private ArrayList<JourneyLevelCategory> neurosyncLevelCategories;
    /**
     * Section whose programs feed the header. It equals the single shown section while a filter
     * keeps the view-full-journey link visible, and All otherwise.
     */
    private NavigationSection selectedType = NavigationSection.All;
    /**
     * elapsedRealtime of the last accepted onLevelSelected call, used for its 400 ms debounce.
     */
    private long lastClickTime = 0;
    /**
     * Builds the MainMenu handed to the category screens from the category's type id, localized
     * name, action, status and the media counts that loadCategories copied from the level
     * category.
     */
    private MainMenu toMainMenu(Categories category) {
        return new MainMenu(globals.getMenuType(category.getTypeId()), category.getCategoryId(), MainMenu.getCategoryName(this, category), MainMenu.getAction(category.getAction()), MainMenu.getStatus(category.getStatus()), category.getTotalMediaCount(), category.getTotalMediaPlayCount());
    }
    /**
     * Registered during construction, since registerForActivityResult must be called before the
     * activity starts. Only the non-Learn branch of openCategory launches through it, so only
     * those screens report a level completion back to handleActivityResult.
     */
    public ActivityResultLauncher<Intent> startActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);

    /**
     * Exactly one of the category list and the error text is visible after each call.
     */
    private void setErrorVisible(boolean visible) {
        if (visible) {
            rv_category_list.setVisibility(View.GONE);
            tv_error.setVisibility(View.VISIBLE);
        } else {
            tv_error.setVisibility(View.GONE);
            rv_category_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the header for selectedLevel and makes it visible. Without a start program it passes
     * an empty program list and the given lock flag. With one, it fetches the level's programs for
     * selectedType and keeps only those in the start program's category; a start program in
     * category 7 yields just the category-7 programs. Requires journey and selectedLevel to be
     * set.
     */
    private void updateHeader(Programs startProgram, boolean locked) {
        if (startProgram == null) {
            ll_headerlayout.bindJourney(this, getSupportFragmentManager(), "", null, new ArrayList<>(), journey.getJourneyId(), locked
                    , true, selectedLevel.getJourneyLevelId());
        } else {
            ArrayList<Programs> filteredPrograms = new ArrayList<>();
            ArrayList<Programs> allPrograms = journeyRepository.getProgramsForType(selectedLevel.getJourneyLevelId(), selectedType);
            for (Programs program : allPrograms) {
                if (program.getCategoryId().equals(startProgram.getCategoryId())) {
                    filteredPrograms.add(program);
                }
            }
            ll_headerlayout.bindJourney(this, getSupportFragmentManager(), "", startProgram, filteredPrograms, journey.getJourneyId(), locked
                    , true, selectedLevel.getJourneyLevelId());
        }
        ll_headerlayout.setVisibility(View.VISIBLE);
    }

    /**
     * An empty level list returns early and leaves the previous selection, header and categories
     * unchanged. Otherwise the method picks the selected index when none is set, updates the
     * progress bar, installs the level adapter on first use and rebuilds the categories.
     */
    private void loadLevels() {
        ArrayList<JourneyLevel> journeyLevels = journeyRepository.getJourneyLevels2(journey.getJourneyId());
        if (journeyLevels.isEmpty()) {
            return;
        }

        if (selectedLevelIndex == -1) {
            // Default to the first locked or unfinished level, or the last one if all are done
            selectedLevelIndex = 0;
            // Trace with levels [done, done, open]: i=0 moves the index to 1, i=1 moves it to 2,
            // and i=2 is not completed so the scan stops at 2. With all three done, the last pass
            // sets 2 because i is the last index. A subscription-locked level stops the scan at
            // that level even when it is completed.
            for (int i = 0; i < journeyLevels.size(); i++) {
                JourneyLevel level = journeyLevels.get(i);
                if (journeyRepository.isSubscriptionLocked(level.getSubscriptionTypeId())) {
                    selectedLevelIndex = i;
                    break;
                }
                if (!level.getIsCompleted()) {
                    selectedLevelIndex = i;
                    break;
                }
                if (i == journeyLevels.size() - 1) {
                    selectedLevelIndex = i;
                } else {
                    selectedLevelIndex = i + 1;
                }
            }

            // A matching level id from the intent overrides the default; an id that matches no
            // level keeps the default.
            if (initialLevelId != 0) {
                for (int i = 0; i < journeyLevels.size(); i++) {
                    if (journeyLevels.get(i).getJourneyLevelId() == initialLevelId) {
                        selectedLevelIndex = i;
                        break;
                    }
                }
            }
        }
        journeyLevels.get(selectedLevelIndex).isSelected = true;
        // Counts completed levels only up to the first subscription-locked level; [done, done,
        // locked and done] gives 2 of 3.
        int completedLevels = 0;
        for (int i = 0; i < journeyLevels.size(); i++) {
            if (journeyRepository.isSubscriptionLocked(journeyLevels.get(i).getSubscriptionTypeId())) {
                break;
            }
            if (journeyLevels.get(i).getIsCompleted()) {
                completedLevels++;
            }
        }

        ll_headerlayout.updateProgress(Color.parseColor("#70A76B"), journeyLevels.size(), completedLevels);

        selectedLevel = journeyLevels.get(selectedLevelIndex);

        // The adapter is created once and reused; later reloads only hand it the new level list.
        if (levelAdapter == null)
            levelAdapter = new LevelAdapter(getResources().getColor(R.color.journey_level_background), this, this);

        levelAdapter.setLevels(journeyLevels);
        // The layout manager, adapter and snap helper are attached only on the first load.
        // Attaching a second LinearSnapHelper to the same RecyclerView throws
        // IllegalStateException, so repeated reloads depend on this check.
        if(rv_levels.getAdapter()==null) {
            levelLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rv_levels.setHasFixedSize(false);
            rv_levels.setLayoutManager(levelLayoutManager);
            rv_levels.setAdapter(levelAdapter);
            new LinearSnapHelper().attachToRecyclerView(rv_levels);
        }
        // The first level can be locked only by its subscription. Index 2 with level 1 not
        // completed is locked even when its subscription is open.
        levelLocked = (selectedLevelIndex != 0 && !journeyLevels.get(selectedLevelIndex - 1).getIsCompleted()) || journeyRepository.isSubscriptionLocked(selectedLevel.getSubscriptionTypeId());
        loadCategories(levelLocked);
    }

    /**
     * With no extras it returns at once, leaving journey and messageHelper unset. A missing tab
     * extra gives -1 and a missing "LevelId" gives 0.
     */
    private void init() {
        if (getIntent().getExtras() == null) {
            return;
        }
        typeFilterIndex = getIntent().getIntExtra(IntentKeys.journeyTabKey, -1);
        initialLevelId = getIntent().getIntExtra("LevelId", 0);
        // Looks up the journey by the id extra. The first match becomes the journey and sets up
        // the toolbar; no match finishes the activity.
        ArrayList<Journey> journeys = (ArrayList<Journey>) globals.getJourneyDao2().queryBuilder().where(JourneyDao.Properties.JourneyId.eq(getIntent().getExtras().getInt(IntentKeys.journeyIdKey))).list();
        if (!journeys.isEmpty()) {
            journey = journeys.get(0);
            setupToolbar();
        } else {
            finishActivity(this);
        }
        messageHelper = new MessageHelper(this);
        tv_view_full_journey.setPaintFlags(tv_view_full_journey.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Rebuilds the sectioned category list for selectedLevel. A category missing from the local
     * categories table is skipped, so visible positions can differ from the positions in the
     * level-category lists; onItemSelected matches level categories by category id.
     */
    private void loadCategories(boolean locked) {
        // A new adapter, map and section list are built on each call, so setting the adapter below
        // replaces every earlier section.
        SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        HashMap<String, ArrayList<Categories>> categoryListMap = new HashMap<>();
        ArrayList<NavigationSection> sectionList = new ArrayList<>();

        // Only Learn categories go into visibleCategories; Meditate and Neurosync use local lists.
        visibleCategories = new ArrayList<>();
        learnLevelCategories = journeyRepository.getCategoriesByType(selectedLevel.getJourneyLevelId(), NavigationSection.Learn.getId());
        for (JourneyLevelCategory levelCategory : learnLevelCategories) {
            // Each level category needs its row in the local categories table. That row is
            // annotated with the level's program count and the level category's media counts
            // before display.
            Categories category = globals.getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(levelCategory.getCategoryId())).limit(1).unique();
            if (category == null)
                continue;
            category.totalJourneyContent = journeyRepository.getLevelPrograms(levelCategory.getLevelCategoryId()).size();
            category.setTotalMediaCount(levelCategory.getTotalMediaCount());
            category.setTotalMediaPlayCount(levelCategory.getTotalMediaPlayCount());
            visibleCategories.add(category);
        }
        // A section is added only when it has a category, so section indices depend on which
        // sections are non-empty: with Learn empty, index 0 is Meditate.
        if (!visibleCategories.isEmpty()) {
            sectionList.add(NavigationSection.Learn);
            categoryListMap.put(NavigationSection.Learn.toString(), visibleCategories);
        }

        ArrayList<Categories> meditateList = new ArrayList<>();
        meditateLevelCategories = journeyRepository.getCategoriesByType(selectedLevel.getJourneyLevelId(), NavigationSection.Meditate.getId());
        for (JourneyLevelCategory levelCategory : meditateLevelCategories) {

            Categories category = globals.getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(levelCategory.getCategoryId())).limit(1).unique();
            if (category == null)
                continue;
            category.totalJourneyContent = journeyRepository.getLevelPrograms(levelCategory.getLevelCategoryId()).size();
            category.setTotalMediaCount(levelCategory.getTotalMediaCount());
            category.setTotalMediaPlayCount(levelCategory.getTotalMediaPlayCount());
            meditateList.add(category);
        }
        if (!meditateList.isEmpty()) {
            sectionList.add(NavigationSection.Meditate);
            categoryListMap.put(NavigationSection.Meditate.toString(), meditateList);
        }

        ArrayList<Categories> neurosyncList = new ArrayList<>();
        neurosyncLevelCategories = journeyRepository.getCategoriesByType(selectedLevel.getJourneyLevelId(), NavigationSection.Neurosync.getId());
        for (JourneyLevelCategory levelCategory : neurosyncLevelCategories) {
            Categories category = globals.getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(levelCategory.getCategoryId())).limit(1).unique();
            if (category == null)
                continue;
            category.totalJourneyContent = journeyRepository.getLevelPrograms(levelCategory.getLevelCategoryId()).size();
            category.setTotalMediaCount(levelCategory.getTotalMediaCount());
            category.setTotalMediaPlayCount(levelCategory.getTotalMediaPlayCount());
            neurosyncList.add(category);
        }
        if (!neurosyncList.isEmpty()) {
            sectionList.add(NavigationSection.Neurosync);
            categoryListMap.put(NavigationSection.Neurosync.toString(), neurosyncList);
        }

        // The error text shows when all three sections are empty.
        setErrorVisible(categoryListMap.isEmpty());

        // With a type filter set, only the section at that index is shown
        for (int i = 0; i < sectionList.size(); i++) {
            if (typeFilterIndex != -1 && i != typeFilterIndex) {
                continue;
            }
            sectionedRecyclerViewAdapter.addSection(sectionList.get(i).toString(), new JourneyProgramsAdapter(this, sectionList.get(i), categoryListMap.get(sectionList.get(i).toString()), locked, this));
            // If the filter index is past the end of the section list, no section is added and
            // selectedType keeps its earlier value.
            if (typeFilterIndex != -1) {
                selectedType = sectionList.get(i);
            }
        }
        // The link stays visible when a filter hides other sections or when nothing was added, for
        // example filter index 2 with only two sections; selectedType then keeps the filtered
        // value. Otherwise any filter is dropped from the header and selectedType returns to All.
        if ((typeFilterIndex != -1 && sectionList.size() > 1) || sectionedRecyclerViewAdapter.getItemCount() < 1) {
            tv_view_full_journey.setVisibility(View.VISIBLE);
        } else {
            selectedType = NavigationSection.All;
            tv_view_full_journey.setVisibility(View.GONE);
        }
        rv_category_list.setAdapter(sectionedRecyclerViewAdapter);
        if (rv_category_list.getItemAnimator() != null) {
            rv_category_list.getItemAnimator().setChangeDuration(0);
        }
        rv_category_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is turned off and focus is refused so the enclosing NestedScrollView
        // alone scrolls and the list does not pull focus to itself.
        rv_category_list.setNestedScrollingEnabled(false);
        rv_category_list.setFocusable(false);
        // Posted so the level rows refresh after this pass over the category list.
        rv_category_list.post(this::notifyLevelsChanged);
    }

    private void notifyLevelsChanged() {
        levelAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by category id with Objects.equals, so two null ids count as equal; returns
     * null when no row matches.
     */
    private JourneyLevelCategory findLevelCategory(ArrayList<JourneyLevelCategory> levelCategories, Categories category) {
        for (JourneyLevelCategory levelCategory : levelCategories) {
            if (Objects.equals(levelCategory.getCategoryId(), category.getCategoryId())) {
                return levelCategory;
            }
        }
        return null;
    }

    /**
     * Only sets the flag. The reload happens in the onResume that follows the return.
     */
    private void handleActivityResult(ActivityResult result) {
        if (result.getData() != null && result.getData().hasExtra(IntentKeys.journeyLevelCompleteKey)) {
            journeyChanged = true;
        }
    }

    /**
     * Replays onLevelSelected for the current index so the scroll, message and header follow a
     * reload. It is skipped while the adapter has no levels and is subject to the same 400 ms
     * debounce as a tap.
     */
    private void scrollToSelectedLevel() {
        if (levelAdapter != null && levelAdapter.getLevels() != null && !levelAdapter.getLevels().isEmpty()) {
            onLevelSelected(rv_levels, selectedLevelIndex, levelAdapter.getLevels());
        }
    }

    /**
     * Fills the message with the previous and the selected level names and the journey name, so
     * position must be at least 1. Any exception is swallowed and no message appears.
     */
    private void showLevelCompleteMessage(ArrayList<JourneyLevel> levels, int position, View view) {
        try {
            messageHelper.showMessage(String.format(getString(R.string.text_complete_for_level), levels.get(position - 1).getJourneyLevelName().trim(), levels.get(position).getJourneyLevelName().trim(), journey.getJourneyName().trim()), "", view, false, true, true, false);
        } catch (Exception e) {

        }
    }

    /**
     * Names the Corporate plan in lower case when the selected level's subscription type is
     * Corporate, and Premium otherwise. The message is anchored to the child view of rv_levels at
     * that index.
     */
    private void showSubscribePrompt(int position) {
        String planName = AppConstants.SubscriptionPlan.Premium.toString().toLowerCase();
        if (selectedLevel.getSubscriptionTypeId() == AppConstants.SubscriptionPlan.Corporate.getId()) {
            planName = AppConstants.SubscriptionPlan.Corporate.toString().toLowerCase();
        }
        messageHelper.showMessage(String.format(getString(R.string.text_subscribe_for_level), planName, selectedLevel.getJourneyLevelName(), journey.getJourneyName())
                , String.format(getString(R.string.text_purchase_premium_version), planName), rv_levels.getChildAt(position), true, true, true, false);
    }

    /**
     * Clears the section filter and replays the current level, which rebuilds the categories with
     * all non-empty sections.
     */
    @OnClick(R.id.tv_view_full_journey)
    public void onViewFullJourneyClick() {
        typeFilterIndex = -1;
        onLevelSelected(rv_levels, selectedLevelIndex, levelAdapter.getLevels());
        tv_view_full_journey.setVisibility(View.GONE);
    }

    /**
     * Records the click, then behaves like the back button.
     */
    private void onNavigationClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        onBackPressed();
    }

    /**
     * Learn categories open the program list directly, with the visible Learn list, the tapped
     * position and the Learn level categories. Other types store selectedCategory and selectedMenu
     * and launch through startActivityLauncher, so a completed level comes back to
     * handleActivityResult. The journeyId argument receives the level-category id from
     * onItemSelected and is sent under the journey category key.
     */
    private void openCategory(Categories category, int journeyId, int journeyLevelId, ArrayList<Categories> categories, int position, ArrayList<JourneyLevelCategory> levelCategories) {
        if (category.getTypeId() == NavigationSection.Learn.getId()) {
            Intent categoryIntent = new Intent(this, BaseFragmentContainerActivity.class);
            categoryIntent.putExtra("CategoryId", category.getCategoryId());
            categoryIntent.putExtra("isFromJourney", true);
            categoryIntent.putExtra(IntentKeys.journeyCategoryIdKey, journeyId);
            categoryIntent.putExtra(IntentKeys.journeyLevelIdKey, journeyLevelId);
            categoryIntent.putExtra("menuType", toMainMenu(category));
            categoryIntent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.program_list.getId());
            categoryIntent.putExtra("CategoryList", categories);
            categoryIntent.putExtra("Position", position);
            categoryIntent.putExtra(IntentKeys.journeyCategoryArrayKey, levelCategories);
            startActivity(categoryIntent);
        } else {
            selectedCategory = category;
            selectedMenu = toMainMenu(category);
            Intent categoryIntent = new Intent(this, BaseFragmentContainerActivity.class);
            categoryIntent.putExtra("CategoryId", selectedMenu.getCategoryTypeID());
            categoryIntent.putExtra("CategoryName", selectedMenu.getDisplayText());
            categoryIntent.putExtra("menuType", selectedMenu);
            categoryIntent.putExtra("isFromJourney", true);
            categoryIntent.putExtra(IntentKeys.journeyCategoryIdKey, journeyId);
            categoryIntent.putExtra(IntentKeys.journeyLevelIdKey, journeyLevelId);
            categoryIntent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.program_list.getId());
            startActivityLauncher.launch(categoryIntent);
        }
    }

    /**
     * Opens the sub-menu screen for a category with the subcategory action, passing the journey id
     * under the journey category key and no level id.
     */
    private void openSubMenu(Categories category) {
        MainMenu meditateMenu = toMainMenu(category);
        Intent subMenuIntent = new Intent(this, BaseFragmentContainerActivity.class);
        subMenuIntent.putExtra("menuType", meditateMenu);
        subMenuIntent.putExtra("Title", meditateMenu.getDisplayText());
        subMenuIntent.putExtra("CategoryId", meditateMenu.getCategoryTypeID());
        subMenuIntent.putExtra("isFromJourney", true);
        subMenuIntent.putExtra(IntentKeys.journeyCategoryIdKey, journey.getJourneyId());
        subMenuIntent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.sub_menu.getId());
        startActivity(subMenuIntent);
    }

    /**
     * The layout must be set before ButterKnife.bind, and globals and journeyRepository must exist
     * before init queries the journey. The journey content stays hidden until
     * onCongratulationLevel shows it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_journey);
        ButterKnife.bind(this);
        globals = (Globals) getApplicationContext();
        journeyRepository = new JourneyManager(this);
        ll_journey.setVisibility(View.GONE);
        init();
    }

    /**
     * Requires journey to be set; init calls it only after the journey lookup succeeds.
     */
    private void setupToolbar() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        HeapInternal.suppress_android_widget_TextView_setText(home_toolbar_title, journey.getJourneyName());
        home_toolbar_title.setTextColor(Globals.getTypeColor(this, NavigationSection.Dashboard));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_dark);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * messageHelper stays null when init returned early, hence the check.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (messageHelper != null)
            messageHelper.dismiss();
    }

    /**
     * Runs on every resume, so coming back from a category refreshes the levels. Offline, levels
     * are built from local data at once; online, loadJourneyDetails reports back through
     * onCongratulationLevel or onFailure.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!NetworkUtils.isOnlineOrShowDialog(this, false)) {
            onCongratulationLevel(0);
            return;
        }
        journeyRepository.loadJourneyDetails(journey.getJourneyId(), this);
    }

    /**
     * Called by LevelAdapter on taps and internally after reloads. It updates the selection and
     * lock state and rebuilds the categories, then takes one of three paths: an incomplete or
     * subscription-locked previous level shows the completion message; a locked subscription on
     * the selected level shows the subscribe prompt 500 ms later and a locked, empty header;
     * otherwise the header gets the level's start program for selectedType.
     */
    @Override
    public void onLevelSelected(View view, int levelIndex, ArrayList<JourneyLevel> levels) {
        // Ignore taps that come within 400 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 400) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        selectedLevelIndex = levelIndex;
        selectedLevel = levels.get(levelIndex);
        levelLocked = (selectedLevelIndex != 0 && !levels.get(selectedLevelIndex - 1).getIsCompleted()) || journeyRepository.isSubscriptionLocked(selectedLevel.getSubscriptionTypeId());
        loadCategories(levelLocked);

        // This tests only the previous level, while levelLocked also tests the selected level's
        // subscription. The message is posted only when the row's view holder already exists.
        if (levelIndex != 0 && (!levels.get(levelIndex - 1).getIsCompleted() || journeyRepository.isSubscriptionLocked(levels.get(levelIndex - 1).getSubscriptionTypeId()))) {
            levelLayoutManager.smoothScrollToPosition(rv_levels, null, levelIndex);
            try {
                if (rv_levels.findViewHolderForAdapterPosition(levelIndex) != null) {
                    rv_levels.post(() -> {
                        showLevelCompleteMessage(levels, levelIndex, view);
                    });
                }
            } catch (Exception ex) {

            }
            rv_levels.setVisibility(View.VISIBLE);
        } else if (journeyRepository.isSubscriptionLocked(selectedLevel.getSubscriptionTypeId())) {
            rv_levels.smoothScrollToPosition(levelIndex);
            rv_levels.postDelayed(() -> {
                showSubscribePrompt(levelIndex);
            }, 500);
            updateHeader(null, true);
            rv_levels.setVisibility(View.VISIBLE);
        } else {
            rv_levels.smoothScrollToPosition(levelIndex);
            // The program is chosen for selectedType, which loadCategories has just updated.
            Programs program = journeyRepository.getStartProgram(selectedLevel.getJourneyLevelId(), selectedType, false);
            updateHeader(program, false);
            rv_levels.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success callback from JourneyManager, also reached on failure and offline. After a level
     * completion the selection is cleared so loadLevels picks the default again. The delayed
     * scrollToSelectedLevel then replays the selection.
     */
    @Override
    public void onCongratulationLevel(int journeyId) {
        if (journeyChanged) {
            selectedLevelIndex = -1;
        }
        loadLevels();
        rv_levels.postDelayed(this::scrollToSelectedLevel, 500);
        ll_journey.setVisibility(View.VISIBLE);
        ns_full_journey.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure() {
        onCongratulationLevel(0);
    }

    /**
     * Taps on locked categories do nothing. When the level's subscription is open, the
     * level-category id is found by category id in that section's list, and the category must be
     * present there. The subcategory action opens the sub menu and programs opens the category;
     * other actions do nothing.
     */
    @Override
    public void onItemSelected(int position, NavigationSection section, Categories category, boolean locked) {
        if (locked) {
            return;
        }
        int levelCategoryId = 0;
        if (!journeyRepository.isSubscriptionLocked(selectedLevel.getSubscriptionTypeId())) {
            if (section == NavigationSection.Learn) {
                JourneyLevelCategory levelCategory = findLevelCategory(learnLevelCategories, category);
                levelCategoryId = levelCategory.getLevelCategoryId();
            } else if (section == NavigationSection.Meditate) {
                JourneyLevelCategory levelCategory = findLevelCategory(meditateLevelCategories, category);
                levelCategoryId = levelCategory.getLevelCategoryId();
            } else if (section == NavigationSection.Neurosync) {
                JourneyLevelCategory levelCategory = findLevelCategory(neurosyncLevelCategories, category);
                levelCategoryId = levelCategory.getLevelCategoryId();
            }
        }
        switch (MainMenu.getAction(category.getAction())) {
            case subcategory: {
                openSubMenu(category);
                break;
            }
            case programs: {
                // The level id comes from the adapter's selected position.
                openCategory(category, levelCategoryId, levelAdapter.getLevels().get(levelAdapter.getSelectedPosition()).getJourneyLevelId(), visibleCategories, position, learnLevelCategories);
                break;
            }
        }
    }
}
