/*
 * Shows one learning category as a full-screen detail page: a collapsing header with remaining
 * time and linked meditate/neurosync counts, a tab pager of sub-category pages, a start/continue
 * button and a learn-as-group button that opens a bottom-sheet dialog. onCreateView reads the
 * "CategoryId" and "IsFromDashboard" arguments, loads the category from the application Globals
 * and picks a dark or light theme. onViewCreated then runs initViews, which builds the toolbar,
 * the pager and the header counts. updateContinueButton, handleBack and onContinueClick all act on
 * the SubCategoryProgramFragment at the pager's current position. Unless the page was opened from
 * the dashboard, the host activity's own toolbar is hidden while the page shows and restored on
 * back or destroy.
 */
package com.cymelix.learn;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.blocks.BlocksPageFragment;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.Programs;
import com.cymelix.meditate.GuidedFilterAdapter;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.TabFragments;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.utility.AppConstants.NavigationSection;
import com.cymelix.utility.AppConstants.ScreenType;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.blure.complexview.ComplexView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;
import unnamed.CategoryPagerAdapter;
import com.bumptech.glide.Glide;

/**
 * Implements the app bar offset listener only for sleep categories, because initViews registers it
 * in the sleep branch alone.
 */
public class CategoryDetailFragment extends BaseActivityFragment implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.learn_toolbar) public Toolbar learnToolbar;
    @BindView(R.id.tv_toolbar_title) public AppCompatTextView tv_toolbar_title;
    @BindView(R.id.ab_main) public AppBarLayout ab_main;
    @BindView(R.id.cv_learn_as_group) public CardView cv_learn_as_group;
    @BindView(R.id.ll_count) public LinearLayoutCompat ll_count;
    @BindView(R.id.iv_light_back) public AppCompatImageView iv_light_back;
    @BindView(R.id.cl_background_circles) public ConstraintLayout cl_background_circles;
    @BindView(R.id.view_sleep_back) public View view_sleep_back;
    @BindView(R.id.pager_sub_categories) public ViewPager2 pagerSubCategories;
    @BindView(R.id.ll_meditate_count) public LinearLayoutCompat ll_meditate_count;
    @BindView(R.id.ll_neurosync_count) public LinearLayoutCompat ll_neurosync_count;
    @BindView(R.id.tv_meditate_count) public AppCompatTextView tv_meditate_count;
    @BindView(R.id.tv_meditate) public AppCompatTextView tv_meditate;
    @BindView(R.id.tv_neurosync_count) public AppCompatTextView tv_neurosync_count;

    @BindView(R.id.tv_remaining_minutes_complete) public AppCompatTextView tv_remaining_minutes_complete;
    @BindView(R.id.tv_min) public AppCompatTextView tv_min;
    @BindView(R.id.tv_learn_completed) public AppCompatTextView tv_learn_completed;
    @BindView(R.id.ll_learn_count) public LinearLayout ll_learn_count;
    @BindView(R.id.tv_completed) public AppCompatTextView tv_completed;

    @BindView(R.id.tv_remaining_minutes_complete1) public AppCompatTextView tv_remaining_minutes_complete1;
    @BindView(R.id.tv_min1) public AppCompatTextView tv_min1;
    @BindView(R.id.tv_completed1) public AppCompatTextView tv_completed1;

    @BindView(R.id.cv_continue) public ComplexView cv_continue;
    @BindView(R.id.tv_continue) public AppCompatTextView tv_continue;

    @BindView(R.id.tab_sub_categories) public TabLayout tab_sub_categories;

    /**
     * Loaded in onCreateView from the "CategoryId" argument and reloaded by progressReceiver. It
     * stays null when the fragment has no arguments, and updateCounts then returns early.
     */
    public Categories category;
    public Globals appGlobals;
    public ProgramDialog programDialog;
    public ProgramGroupDialog programGroupDialog;
    /**
     * Chooses the dark or light theme, the back icon, which header background views show and
     * whether the app bar offset listener is added.
     */
    public boolean isSleepCategory = false;

    /**
     * Both counts cache the values from the last updateCounts run.
     */
    public int meditateCount = 0;
    public int neurosyncCount = 0;

    /**
     * Created in setupPager. updateContinueButton, handleBack and onContinueClick dereference it,
     * so they need initViews to have run first.
     */
    public CategoryPagerAdapter pagerAdapter;
    /**
     * Filled from the current page's categories in onContinueClick and handed on to
     * LearnProgramListFragment and BlocksPageFragment.
     */
    public ArrayList<Categories> categoryList = new ArrayList<>();

    /**
     * newInstance overwrites this shared reference on every call, so it always points at the most
     * recently built page.
     */
    @SuppressLint("StaticFieldLeak")
    public static CategoryDetailFragment instance;
    public boolean isFromDashboard = false;

    /**
     * Packs the two values under the keys that onCreateView and progressReceiver read back. For
     * example, newInstance(5, false) opens category 5 and hides the host toolbar.
     */
    public static CategoryDetailFragment newInstance(int CategoryId, boolean isFromDashboard) {
        instance = new CategoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CategoryId", CategoryId);
        bundle.putBoolean("IsFromDashboard", isFromDashboard);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Creates an instance without arguments when none exists yet. Such a fragment skips argument
     * reading in onCreateView, so its category stays null and it keeps the light theme.
     */
    public static CategoryDetailFragment getInstance() {
        if (instance == null) {
            instance = new CategoryDetailFragment();
        }
        return instance;
    }

    /**
     * Listens for "MediaprogressBroadcast". It reloads the category from Globals by the
     * "CategoryId" argument, because the cached Categories object would still hold the old
     * remaining minutes. It then redraws the continue button and the header counts. The broadcast
     * is sent once the counts are fetched, so fetching them again here would loop.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips broadcasts that arrive while the fragment is detached, because the refresh
            // needs the host activity, the arguments and string resources.
            if (!isAdded()) {
                return;
            }
            category = appGlobals.getCategory(getArguments().getInt("CategoryId"));
            updateContinueButton();
            updateCounts();
        }
    };

    /**
     * Order matters: category must already be loaded for the header image and the group button.
     * setupPager must fill fragments and pagerAdapter before updateContinueButton can read them.
     */
    private void initViews() {
        // Hides the host activity's toolbar so that learnToolbar, set as the support action bar
        // just below, is the only one shown.
        if (!isFromDashboard) {
            ((NavigationActivity) getHostActivity()).toolbar.setVisibility(View.GONE);
        }
        getHostActivity().setSupportActionBar(learnToolbar);
        getHostActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        learnToolbar.setNavigationOnClickListener(this::onBackClick);
        appGlobals = (Globals) getHostActivity().getApplicationContext();
        // The receiver is registered on every view creation and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(progressReceiver, new IntentFilter("MediaprogressBroadcast"));
        // Only sleep categories register for app bar offsets, so the collapse-driven colour
        // changes in onOffsetChanged apply to them alone.
        if (isSleepCategory) {
            learnToolbar.setNavigationIcon(R.drawable.ic_back_arrow_white);
            view_sleep_back.setVisibility(View.VISIBLE);
            cl_background_circles.setVisibility(View.GONE);
            iv_light_back.setVisibility(View.GONE);
            ab_main.addOnOffsetChangedListener(this);
            ll_learn_count.setBackgroundResource(R.drawable.learn_header_bg);
        } else {
            learnToolbar.setNavigationIcon(R.drawable.ic_back_arrow_gray);
            view_sleep_back.setVisibility(View.GONE);
            cl_background_circles.setVisibility(View.VISIBLE);
            iv_light_back.setVisibility(View.VISIBLE);
            ll_learn_count.setBackgroundResource(R.drawable.learn_header_bg);
            // The light header shows the category illustration. Glide caches the decoded resource
            // on disk and loads it at immediate priority without a fade.
            Glide.with(getHostActivity())
                    .load(category.getIllustrationImage())
                    .dontAnimate()
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(iv_light_back);
        }
        // These are the starting colours. For sleep categories onOffsetChanged later switches
        // between transparent and the dark colour as the header scrolls.
        learnToolbar.setBackgroundColor(isSleepCategory ? ContextCompat.getColor(getHostActivity(), R.color.learn_gradient_dark_color) : Color.WHITE);
        tab_sub_categories.setBackgroundColor(isSleepCategory ? ContextCompat.getColor(getHostActivity(), R.color.learn_gradient_dark_color) : Color.WHITE);

        // Company users (CompanyId not 0) see the group button only when both the category flag
        // and the login's IsLearnGroupIconVisible flag are true. Other users need only the
        // category flag. For example, a company user whose login flag is false never sees the
        // button.
        if (category != null) {
            if (appGlobals.getUserLoginDetail().Data.CompanyId != 0) {
                if (category.isGroupIconDisplay() && appGlobals.getUserLoginDetail().Data.IsLearnGroupIconVisible) {
                    cv_learn_as_group.setVisibility(View.VISIBLE);
                } else {
                    cv_learn_as_group.setVisibility(View.GONE);
                }
            } else {
                if (category.isGroupIconDisplay()) {
                    cv_learn_as_group.setVisibility(View.VISIBLE);
                } else {
                    cv_learn_as_group.setVisibility(View.GONE);
                }
            }
        }
        setupPager();
        updateCounts();
    }

    /**
     * Restores the host toolbar before popping the back stack, so the previous screen gets its
     * action bar back, and resets the status bar style.
     */
    private void onBackClick(View view) {
        if (!isFromDashboard) {
            restoreToolbar();
        }
        setStatusBarLight(false);
        getHostActivity().onBackPressed();
    }

    /**
     * Reads the page fragment and its tab type at the current position. On the Learn tab the
     * button shows when that page has categories, labelled start or continue depending on
     * BlockProgressHelper.isNotStarted. On an empty or null list it is GONE, and on other tabs it
     * is INVISIBLE, which keeps its layout space.
     */
    public void updateContinueButton() {
        SubCategoryProgramFragment fragment = (SubCategoryProgramFragment) pagerAdapter.getFragmentAt(pagerSubCategories.getCurrentItem());
        NavigationSection navigationSection = fragments.get(pagerSubCategories.getCurrentItem()).getDashboardTabType();
        if (navigationSection == NavigationSection.Learn) {
            if (fragment.categories != null && fragment.categories.size() > 0) {
                cv_continue.setVisibility(View.VISIBLE);
                if (new BlockProgressHelper(getHostActivity()).isNotStarted(fragment.categories)) {
                    tv_continue.setText(getString(R.string.text_start_program));

                } else {
                    tv_continue.setText(getString(R.string.text_continue));
                }
            } else {
                cv_continue.setVisibility(View.GONE);
            }
        } else {
            cv_continue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Undoes initViews: it makes the host toolbar visible, sets it back as the support action bar
     * without title or up arrow, and asks the host to set up its drawer again.
     */
    private void restoreToolbar() {
        ((NavigationActivity) getHostActivity()).toolbar.setVisibility(View.VISIBLE);
        getHostActivity().setSupportActionBar(((NavigationActivity) getHostActivity()).toolbar);
        if (getHostActivity().getSupportActionBar() != null) {
            getHostActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getHostActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ((NavigationActivity) getHostActivity()).setupDrawer();
    }

    /**
     * Runs when the program dialog is shown. It finds the Material bottom-sheet container, expands
     * it and sets the peek height to the sheet's current height, so the collapsed state is as tall
     * as the open sheet.
     */
    private void expandProgramSheet(DialogInterface dialogInterface) {
        FrameLayout bottomSheetDialog = programDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = null;
        if (bottomSheetDialog != null) {
            behavior = BottomSheetBehavior.from(bottomSheetDialog);
            // Set the initial state to expanded
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(bottomSheetDialog.getHeight());
            behavior.setGestureInsetBottomIgnored(false);
        }
    }

    /**
     * Does the same for the group dialog, looking the sheet up in programGroupDialog instead.
     */
    private void expandProgramGroupSheet(DialogInterface dialogInterface) {
        FrameLayout bottomSheetDialog = programGroupDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = null;
        if (bottomSheetDialog != null) {
            behavior = BottomSheetBehavior.from(bottomSheetDialog);
            // Set the initial state to expanded
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(bottomSheetDialog.getHeight());
            behavior.setGestureInsetBottomIgnored(false);
        }
    }

    /**
     * Chooses between two header layouts. When both linked counts are zero it shows ll_learn_count
     * and writes to the views suffixed 1; otherwise it writes to ll_count's views and fills in the
     * track counts.
     */
    private void updateCounts() {
        if (category == null) return;
        // countLinkedContent's result is cast to int. The same count is queried again further down
        // for display.
        int tempMeditateCount = (int) new MediaLauncher(getHostActivity()).countLinkedContent(NavigationSection.Meditate, category.getCategoryId());
        meditateCount = tempMeditateCount;
        int tempNeurosyncCount = (int) new MediaLauncher(getHostActivity()).countLinkedContent(NavigationSection.Neurosync, category.getCategoryId());
        neurosyncCount = tempNeurosyncCount;
        if (tempMeditateCount == 0 && tempNeurosyncCount == 0) {
            ll_count.setVisibility(View.GONE);
            ll_learn_count.setVisibility(View.VISIBLE);
            // The remaining-time rules are the same in both layouts. Zero total media shows "0"
            // with "h". A remaining value of 0 hides the number and shows the completed text.
            // Values under 60 are shown raw with the text_sec unit, so 45 shows "45". Values of 60
            // or more go through Globals.formatHoursMinutesShortFromLong with "h".
            if (category.getTotalMediaCount() == 0) {
                tv_min1.setVisibility(View.VISIBLE);
                tv_remaining_minutes_complete1.setVisibility(View.VISIBLE);
                tv_remaining_minutes_complete1.setText(String.valueOf(0));
                tv_min1.setText("h");
            } else {
                if (category.getRemainingMinuteToCompleteLearning() == 0) {
                    tv_remaining_minutes_complete1.setVisibility(View.GONE);
                    tv_min1.setVisibility(View.GONE);
                    tv_completed1.setText(getString(R.string.completed));
                } else if (category.getRemainingMinuteToCompleteLearning() < 60) {
                    tv_remaining_minutes_complete1.setText(String.valueOf(category.getRemainingMinuteToCompleteLearning()));
                    tv_min1.setText(getString(R.string.text_sec));
                } else {
                    tv_min1.setVisibility(View.VISIBLE);
                    tv_remaining_minutes_complete1.setVisibility(View.VISIBLE);
                    tv_remaining_minutes_complete1.setText(Globals.formatHoursMinutesShortFromLong(category.getRemainingMinuteToCompleteLearning()));
                    tv_min1.setText("h");
                }
            }
        } else {
            if (category.getTotalMediaCount() == 0) {
                tv_min.setVisibility(View.VISIBLE);
                tv_remaining_minutes_complete.setVisibility(View.VISIBLE);
                tv_remaining_minutes_complete.setText(String.valueOf(0));
                tv_min.setText("h");
            } else {
                if (category.getRemainingMinuteToCompleteLearning() == 0) {
                    tv_remaining_minutes_complete.setVisibility(View.GONE);
                    tv_min.setVisibility(View.GONE);
                    tv_learn_completed.setVisibility(View.VISIBLE);
                    tv_learn_completed.setText(getString(R.string.completed));
                    tv_completed.setVisibility(View.GONE);
                } else if (category.getRemainingMinuteToCompleteLearning() < 60) {
                    tv_remaining_minutes_complete.setText(String.valueOf(category.getRemainingMinuteToCompleteLearning()));
                    tv_min.setText(getString(R.string.text_sec));
                } else {
                    tv_min.setVisibility(View.VISIBLE);
                    tv_remaining_minutes_complete.setVisibility(View.VISIBLE);
                    tv_remaining_minutes_complete.setText(Globals.formatHoursMinutesShortFromLong(category.getRemainingMinuteToCompleteLearning()));
                    tv_min.setText("h");
                }
            }
            // The label switches to the meditation_track_text string when the count parsed back
            // from the TextView is 1 or less.
            if (tempMeditateCount != 0) {
                ll_meditate_count.setVisibility(View.VISIBLE);
                tv_meditate_count.setText(String.valueOf(new MediaLauncher(getHostActivity()).countLinkedContent(NavigationSection.Meditate, category.getCategoryId())));
                if (Integer.parseInt(tv_meditate_count.getText().toString()) <= 1) {
                    tv_meditate.setText(getString(R.string.meditation_track_text));
                }
            }

            // When only neurosync content exists, its count takes the meditate slot with the
            // neurosync label. A count of 1 or less then swaps in the meditation_track_text string
            // as well.
            if (tempNeurosyncCount != 0) {
                if (tempMeditateCount != 0) {
                    ll_neurosync_count.setVisibility(View.VISIBLE);
                    tv_neurosync_count.setText(String.valueOf(new MediaLauncher(getHostActivity()).countLinkedContent(NavigationSection.Neurosync, category.getCategoryId())));
                } else if (tempMeditateCount == 0) {
                    ll_meditate_count.setVisibility(View.VISIBLE);
                    tv_meditate.setText(getString(R.string.neurosync_tracks_text));
                    tv_meditate_count.setText(String.valueOf(new MediaLauncher(getHostActivity()).countLinkedContent(NavigationSection.Neurosync, category.getCategoryId())));
                    if (Integer.parseInt(tv_meditate_count.getText().toString()) <= 1) {
                        tv_meditate.setText(getString(R.string.meditation_track_text));
                    }
                }
            }
        }
        // The title is set last, so it stays unset when category is null and the method returns at
        // its first line.
        tv_toolbar_title.setText(category.getName());
    }

    /**
     * Static so it can be passed as a method reference into BlocksPageFragment. It only asks
     * CategorySyncManager to fetch media counts for the Learn section's id.
     */
    private static void selectLearnMenuItem() {
        CategorySyncManager.getInstance().fetchMediaCounts(NavigationSection.Learn.getId());
    }

    /**
     * Starts the container activity only when isOnlineOrShowDialog returns true. The extra gives
     * the subscription ScreenType id that the container reads.
     */
    private void openSubscription(Context context) {
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            Intent subscriptionIntent = new Intent(context, BaseFragmentContainerActivity.class);
            subscriptionIntent.putExtra("FragmentContainerHandler", ScreenType.subscription.getId());
            context.startActivity(subscriptionIntent);
        }
    }

    /**
     * Holds the tab descriptors; index i matches pager position i. setTabTitle,
     * updateContinueButton, handleBack and onContinueClick look entries up by the current item.
     */
    public ArrayList<TabFragments> fragments = new ArrayList<>();

    /**
     * Rebuilt on each view creation. The offscreen limit equals the tab count, so with 3 tabs all
     * 3 pages stay created. This needs at least one tab, because ViewPager2 rejects a limit of 0.
     */
    private void setupPager() {
        pagerAdapter = new CategoryPagerAdapter(getHostActivity());
        fragments = TabFragments.initLearnFragments(getHostActivity(), category);
        pagerAdapter.setTabFragments(fragments);
        pagerSubCategories.setOffscreenPageLimit(fragments.size());
        pagerSubCategories.setAdapter(pagerAdapter);
        // TabLayoutMediator requires the adapter to be set before attach, which is why this comes
        // after setAdapter. Tab titles come from setTabTitle.
        new TabLayoutMediator(tab_sub_categories, pagerSubCategories, (tab, position) -> setTabTitle(tab, position)).attach();
        // Sets the button once for the first page before any scroll event has fired.
        updateContinueButton();
        pagerSubCategories.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                updateContinueButton();
            }
        });
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(fragments.get(position).getToolbar_title());
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu, which clears the menu so no
     * host menu items show on this page.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Themes the layout by cloning the inflater with a dark or light ContextThemeWrapper before
     * inflating. Without arguments the light theme is used.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appGlobals = (Globals) getHostActivity().getApplicationContext();
        if (getArguments() != null) {
            category = appGlobals.getCategory(getArguments().getInt("CategoryId"));
            isFromDashboard = getArguments().getBoolean("IsFromDashboard");
            // Assumes getCategory found the category. A null result throws here.
            isSleepCategory = category.isSleepCategory();
        }
        inflater = inflater.cloneInContext(isSleepCategory ? new ContextThemeWrapper(getHostActivity(), R.style.CategoryDetailDarkTheme) :
                new ContextThemeWrapper(getHostActivity(), R.style.CategoryDetailLightTheme));
        View view = inflater.inflate(R.layout.fragment_category_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Also restores the status bar and the host toolbar when the page closes without onBackClick,
     * for example through system back.
     */
    @Override
    public void onDestroy() {
        setStatusBarLight(false);
        if (!isFromDashboard) {
            restoreToolbar();
        }
        super.onDestroy();
    }

    /**
     * Pairs with the registration in initViews, so each view lifetime has exactly one
     * registration.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(progressReceiver);
        super.onDestroyView();
    }

    /**
     * Company users get the group dialog; all others get the single-program dialog.
     */
    @OnClick(R.id.cv_learn_as_group)
    public void onLearnAsGroupClick() {
        if (appGlobals.getUserLoginDetail().Data.CompanyId != 0) {
            showProgramGroupDialog();
        } else {
            showProgramDialog();
        }
    }

    /**
     * The dialog is kept in a field so expandProgramSheet can find its sheet and onPause can
     * dismiss it. Each call replaces the previous reference.
     */
    public void showProgramDialog() {
        programDialog = new ProgramDialog(getHostActivity(), category.getCategoryId());
        programDialog.setOnShowListener(this::expandProgramSheet);
        programDialog.show();
    }

    public void showProgramGroupDialog() {
        programGroupDialog = new ProgramGroupDialog(getHostActivity(), category.getCategoryId());
        programGroupDialog.setOnShowListener(this::expandProgramGroupSheet);
        programGroupDialog.show();
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows negative as it collapses.
     * At -50 a sleep category's toolbar and tabs turn transparent; at -150 they take the dark
     * colour.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset > -100) {
            if (isSleepCategory) {
                learnToolbar.setBackgroundColor(Color.TRANSPARENT);
                tab_sub_categories.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            learnToolbar.setBackgroundColor(isSleepCategory ? ContextCompat.getColor(getHostActivity(),
                    R.color.learn_gradient_dark_color) : Color.WHITE);
            tab_sub_categories.setBackgroundColor(isSleepCategory ? ContextCompat.getColor(getHostActivity(),
                    R.color.learn_gradient_dark_color) : Color.WHITE);
        }
    }

    /**
     * Dismisses any open dialog so it does not outlive the paused page, and resets the status bar
     * that onResume sets.
     */
    @Override
    public void onPause() {
        if (programGroupDialog != null && programGroupDialog.isShowing()) {
            programGroupDialog.dismiss();
        }
        if (programDialog != null && programDialog.isShowing()) {
            programDialog.dismiss();
        }
        setStatusBarLight(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLight(isSleepCategory);
        if (!isFromDashboard) {
            ((NavigationActivity) getHostActivity()).toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    /**
     * On the Learn tab, and when the list shows a CategoryDetailAdapter, back leaves the page.
     * When it shows a ProgramListAdapter or a sub-category, back resets the page to its linked
     * categories instead, hides the filter and sets the filter selection to 0. Any other state
     * leaves the page.
     */
    public void handleBack() {
        SubCategoryProgramFragment fragment = (SubCategoryProgramFragment) pagerAdapter.getFragmentAt(pagerSubCategories.getCurrentItem());
        NavigationSection navigationSection = fragments.get(pagerSubCategories.getCurrentItem()).getDashboardTabType();
        if (navigationSection == NavigationSection.Learn) {
            getHostActivity().onBackPressed();
        } else {
            if (fragment.rv_learn_category_detail.getAdapter() instanceof CategoryDetailAdapter) {
                getHostActivity().onBackPressed();
            } else {
                if (fragment.rv_learn_category_detail.getAdapter() instanceof ProgramListAdapter || fragment.showSubCategory) {
                    fragment.rv_hmn_filter.setVisibility(View.GONE);
                    // The adapter is cleared before loadLinkedCategories reloads the list for the
                    // tab's type.
                    fragment.rv_learn_category_detail.setAdapter(null);
                    fragment.loadLinkedCategories(fragments.get(pagerSubCategories.getCurrentItem()).getDashboardTabType());
                    fragment.showSubCategory = false;
                    GuidedFilterAdapter.setSelectedPosition(0);
                } else {
                    getHostActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Finds the program to continue among the current page's categories. It then locates that
     * program's index in its category's program list; if several match, the last one wins, so a
     * match at index 2 of 4 gives 2. A locked program opens the subscription screen instead.
     */
    @OnClick(R.id.cv_continue)
    public void onContinueClick() {
        SubCategoryProgramFragment fragment = (SubCategoryProgramFragment) pagerAdapter.getFragmentAt(pagerSubCategories.getCurrentItem());
        Programs continueProgram = new BlockProgressHelper(getHostActivity()).findContinueProgram(fragment.categories);
        categoryList = fragment.categories;
        if (continueProgram == null) return;
        ArrayList<Programs> programList = (ArrayList<Programs>) appGlobals.getProgramsByCategory(continueProgram.getCategoryId(), 0);
        Programs program = new Programs();
        int programPosition = -1;

        for (int i = 0; i < programList.size(); i++) {
            program = programList.get(i);
            if (program.getProgramId().equals(continueProgram.getProgramId())) {
                programPosition = i;
            }
        }
        // Returns quietly when the continue program is missing from the list that
        // getProgramsByCategory returns for its category.
        if (programPosition == -1) return;
        if (continueProgram.getIsLocked()) {
            openSubscription(getHostActivity());
            return;
        }
            // After the loop above, program holds the list's last element. Its category id is what
            // gets matched against categoryList to find the drawer position.
            int categoryDrawerPosition = -1;
        for (int i = 0; i < categoryList.size(); i++) {
            Categories categories = categoryList.get(i);
            if (program.getCategoryId().equals(categories.getCategoryId())) {
                categoryDrawerPosition = i;
            }
        }
        if (categoryDrawerPosition == -1) return;
        Logger.e("CategoryPosition::" + categoryDrawerPosition);
        // LearnProgramListFragment's shared instance is given the category list, position,
        // globals, carousel flag, fragment manager and context before BlocksPageFragment opens.
        LearnProgramListFragment.getInstance().categoryList = categoryList;
        LearnProgramListFragment.getInstance().position = categoryDrawerPosition;
        LearnProgramListFragment.getInstance().appGlobals = ((Globals) getHostActivity().getApplicationContext());
        LearnProgramListFragment.getInstance().isCarousel = true;
        LearnProgramListFragment.getInstance().fragmentManager = getHostActivity().getSupportFragmentManager();
        LearnProgramListFragment.getInstance().context = getHostActivity();
        // Opens the block pages as a dialog fragment at programPosition. selectLearnMenuItem is
        // passed in as the callback, and the category list and drawer position go along too.
        new BlocksPageFragment(getHostActivity(), continueProgram.getProgramId(), programList, programPosition,
                false, CategoryDetailFragment::selectLearnMenuItem,
                false, continueProgram.getCategoryId(),categoryList,categoryDrawerPosition)
                .show(getHostActivity().getSupportFragmentManager(), "BlocksPageFragment");
    }
}
