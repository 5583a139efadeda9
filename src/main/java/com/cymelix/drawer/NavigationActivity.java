/*
 * Runs the app's main screen: a four-page ViewPager2 with swiping disabled, a bottom navigation
 * bar that picks the page, a toolbar whose title, colors and meditate sub-tabs follow the fragment
 * being shown, and a side drawer whose items push secondary fragments onto the visible page's
 * stack through TabFragmentHelper. Setup is split between onCreate and onPostCreate, which calls
 * init to wire the views, receivers, pager and bar. After that, launch and new intents
 * (notifications, redirect paths, web links, and tab, screen, category, journey or content extras)
 * are routed to a page and a fragment. State is shared through the static instance, currentTab,
 * the pending notification fragment and category, and the login detail held in Globals. The
 * unread-count, preset, playback, logout and account-deletion requests read and update that login
 * detail.
 */
package com.cymelix.drawer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.checkin.CheckInActivity;
import com.cymelix.customwidgets.BottomNavigation;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.dashboard.DashboardFragment;
import com.cymelix.family_licence.FamilyLicenceFragment;
import com.cymelix.friends.FriendsFragment;
import com.cymelix.google_fit.GoogleFitFragment;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.groups.GroupListingFragment;
import com.cymelix.help.DisplayContentFragment;
import com.cymelix.help.FAQFragment;
import com.cymelix.help.LegalFragment;
import com.cymelix.help.SupportFragment;
import com.cymelix.journey.FullJourneyActivity;
import com.cymelix.learn.LearnProgramListFragment;
import com.cymelix.learn.LearnTabFragment;
import com.cymelix.learn.MainTabFragment;
import com.cymelix.locale.LocaleFragment;
import com.cymelix.loginregistration.LanguageSelectionActivity;
import com.cymelix.meditate.GuidedFilterAdapter;
import com.cymelix.meditate.MeditateFragment;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.menu.PracticeFaqFragment;
import com.cymelix.menu.SubMenuFragment;
import com.cymelix.messagecenter.MessageCenterFragment;
import com.cymelix.model.DrawerItems;
import com.cymelix.model.MainMenu;
import com.cymelix.model.PresetModel;
import com.cymelix.model.SampleModel;
import com.cymelix.model.TabFragments;
import com.cymelix.model.UnReadCountModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.mydownloads.MyDownloadsFragment;
import com.cymelix.myfavourites.MyFavouritesFragment;
import com.cymelix.profile.ProfileFragment;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.program.MenuNavigator;
import com.cymelix.program.ProgramLauncher;
import com.cymelix.program.ProgramListFragment;
import com.cymelix.program.ProgramSyncManager;
import com.cymelix.reminder.SetReminderFragment;
import com.cymelix.statistics.StatisticsFragment;
import com.cymelix.timer.BackgroundSoundFragment;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.DialogStyler;
import com.cymelix.utility.Globals;
import com.cymelix.utility.InternetConnectorReceiver;
import com.cymelix.utility.UserAnalytics;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.DashboardTour;
import unnamed.BlockNavigator;
import unnamed.CategoryPagerAdapter;
import unnamed.FragmentCallback;
import unnamed.InputValidator;
import unnamed.IntentKeys;
import unnamed.LoadingDialog;
import unnamed.NavigationCallback;
import androidx.annotation.NonNull;
import unnamed.ProgramActionListener;
import org.greenrobot.greendao.Property;
import unnamed.TabFragmentHelper;

/**
 * One object plays several roles: it listens to the meditate sub-tab strip, serves the navigation
 * and fragment callbacks used by child fragments, and handles drawer item clicks. Every role
 * resolves its target through the page-indexed tabFragments list.
 */
public class NavigationActivity extends BaseAppCompatActivity implements TabLayout.OnTabSelectedListener, NavigationCallback, FragmentCallback, FragmentDrawer.ItemClickListener {


    @BindView(R.id.bottomNavigationView)
    public BottomNavigation bottomNavigationView;

    public BlockNavigator navigationCallback;
    /**
     * Filled by setPauseListener. The Meditate listener is stored here and the Neurosync listener
     * in neurosyncTab; a listener passed for any other section is dropped.
     */
    public ProgramActionListener meditateTab;
    public ProgramActionListener neurosyncTab;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started. handleLaunchExtras passes this launcher when it opens the journey
     * screen.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    NavigationActivity::onActivityResultReceived);
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.viewpager)
    public ViewPager2 viewPager;
    @BindView(R.id.toolbar_tab)
    public TabLayout toolbar_tab;
    @BindView(R.id.ll_root_layout)
    public LinearLayout ll_root_layout;
    @BindView(R.id.home_toolbar_title)
    public AppCompatTextView home_toolbar_title;
    @BindView(R.id.toolbar_title)
    public AppCompatTextView toolbar_title;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.ll_premium)
    public LinearLayout ll_premium;
    @BindView(R.id.tv_premium)
    public AppCompatTextView tv_premium;
    @BindView(R.id.iv_premium_start)
    public AppCompatImageView iv_premium_start;
    /**
     * Static handle set in init and returned by getInstance, so fragments and helpers can reach
     * the live activity. The lint suppression covers holding an Activity in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static NavigationActivity instance = null;
    /**
     * The application object, cast to Globals in init. Most methods read the login detail,
     * categories and preferences through it, so they must not run before init.
     */
    private Globals globals;
    private FragmentDrawer navigationDrawer;
    /**
     * Page-ordered list built in onCreate. The code treats index 0 as Dashboard, 1 as Learn, 2 as
     * Meditate and 3 as Neurosync, as the page switches in onBackPressed and selectBottomNavItem
     * show.
     */
    private ArrayList<TabFragments> tabFragments;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * Refetches the unread counts each time a local "UpdateNotificationBroadcast" arrives. It is
     * registered in registerUpdateReceiver.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("TAG", "onReceive: updatenotification");
            fetchUnreadCount();
        }
    };
    /**
     * Color of the section last styled by showFragmentInContainer; until then it holds Learn's
     * color from init. The notification badge is tinted with it.
     */
    private int currentTabColor;
    /**
     * Meditate's color, cached in init. The sub-tab indicator and text use it for every non-Other
     * section, not only Meditate.
     */
    private int meditateColor;
    private InternetConnectorReceiver connectivityReceiver;
    /**
     * Guard for fetchUserPreset: a call made while a request is in flight returns at once. Each
     * callback of that request clears it.
     */
    private boolean presetLoading;
    /**
     * Set by the first back press at the root. A second press within 2000 ms exits, and
     * resetBackPressed clears the flag after that delay.
     */
    private boolean backPressedOnce = false;
    /**
     * Debounce flag for showFragmentPost, cleared 1000 ms after each accepted post.
     */
    private boolean fragmentPosting = false;
    /**
     * Together with resumed below, this skips the first call. Only later menu creations and
     * resumes re-run the visible fragment's onResume.
     */
    private boolean menuCreated = false;
    private boolean resumed = false;
    /**
     * Section of the last bottom-navigation selection, defaulting to Dashboard. Only
     * selectBottomNavItem assigns it, and onBackPressed and refreshCurrentTab read it.
     */
    private AppConstants.NavigationSection currentTab = AppConstants.NavigationSection.Dashboard;
    private LoadingDialog progressDialog;
    /**
     * Fragment built from a notification intent by handleIntent or openCategory and shown
     * afterwards. handleIntent resets it to null before each notification is handled.
     */
    private Fragment pendingFragment = null;
    /**
     * Sub-category looked up for a content-release notification. While it is non-null,
     * handleNotificationIntent leaves the pager hidden, and openCategory reveals the pager once
     * the fragment is built.
     */
    private Categories pendingCategory = null;

    private static void onActivityResultReceived(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            result.getData();
        }
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }
    public static NavigationActivity getInstance() {
        return instance;
    }
    /**
     * Calls onResume by hand on the visible page's fragment, and only if that fragment reports
     * isVisible. onCreateOptionsMenu and onResume use it to refresh the page on a repeat call.
     */
    private void resumeCurrentFragment() {
        Fragment currentFragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (currentFragment.isVisible()) {
            currentFragment.onResume();
        }
    }

    /**
     * Undoes the hidden pager set up for notification launches in setupViewPager, and closes the
     * loading dialog opened there.
     */
    public void showContentView() {
        viewPager.setVisibility(View.VISIBLE);
        dismissProgress();
    }

    /**
     * Only a purchase turns on both sync flags and starts the view-count and like/dislike syncs;
     * passing false changes nothing.
     */
    public void setUserDataEnabled(boolean isPurchased) {
        if (isPurchased) {
            globals.setSyncViewCount(true);
            globals.setSyncLikeDislike(true);
            ProgramSyncManager.getInstance().syncViewCounts(true, this);
            ProgramSyncManager.getInstance().syncLikeDislike(true, this);
        }
    }

    /**
     * Used by clearSessionAndRestart after a logout or account deletion, so the language screen
     * becomes the only entry in a new task.
     */
    public void openLanguageSelection() {
        Intent intent = new Intent(this, LanguageSelectionActivity.class);

        // clear full back stack
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }

    /**
     * Reads string extras in a fixed order. "Tab" is handled alone and then returns; otherwise
     * "Screen", "CategoryId", the journey id and "ContentId" are each handled independently.
     * Values go through Integer.parseInt, so a non-numeric value throws. So does an id the enum
     * cannot resolve, since the switch then gets a null. Any throw reaches the catch at the end
     * and abandons every remaining step.
     */
    public void handleLaunchExtras(Bundle extras) {
        if (extras == null) return;

        try {
            if (extras.getString("Tab") != null) {
                AppConstants.NavigationSection navigationSection = AppConstants.NavigationSection.getById(Integer.parseInt(extras.getString("Tab")));

                int pos;
                // Meditate, Timer and Preset all live on page 2; Timer and Preset then pick
                // MeditateFragment's inner page 1 or 2. Example: a Tab that resolves to Preset
                // moves the pager to 2 and the inner pager to 2.
                switch (navigationSection) {
                    case Meditate:
                    case Timer:
                    case Preset:
                        pos = 2;
                        break;

                    case Learn:
                        pos = 1;
                        break;

                    case Neurosync:
                        pos = 3;
                        break;
                    default:
                        pos = 0;
                        break;
                }

                // The current page's back stack is cleared before switching, so a return to that
                // page shows its root. The pager and toolbar are only touched when the page
                // actually changes.
                syncBottomNavigation(true);
                if (viewPager.getCurrentItem() != pos) {
                    viewPager.setCurrentItem(pos);
                    showFragmentInContainer(pagerAdapter.getFragmentAt(pos));
                }
                if (navigationSection == AppConstants.NavigationSection.Timer) {
                    MeditateFragment.getInstance().view_pager.setCurrentItem(1);
                } else if (navigationSection == AppConstants.NavigationSection.Preset) {
                    MeditateFragment.getInstance().view_pager.setCurrentItem(2);
                }
                // Returning here means a "Tab" extra suppresses any Screen, CategoryId, journey or
                // ContentId extras in the same bundle.
                return;
            } else if (extras.getString("Screen") != null) {
                // Most Screen targets push a fragment onto the current page with showFragment(...,
                // false), which also clears the bottom selection. Online-only targets show the
                // offline dialog and open nothing when there is no connection.
                AppConstants.NavigationTarget navigationTarget = AppConstants.NavigationTarget.getById(Integer.parseInt(extras.getString("Screen")));
                switch (navigationTarget) {
                    case MyDownloads:
                        showFragment(MyDownloadsFragment.newInstance(this), false);
                        break;

                    case MyFavorites:
                        showFragment(MyFavouritesFragment.newInstance(this), false);
                        break;

                    case CheckIns:
                        // Check-in opens only when online and the login detail has check-ins
                        // enabled. The configuration id is passed to the activity as an extra.
                        if (NetworkUtils.isOnlineOrShowDialog(this, true) && globals.getUserLoginDetail().Data.IsCheckInEnable) {
                            startActivity(new Intent(this, CheckInActivity.class).putExtra("CheckInConfigurationId", globals.getUserLoginDetail().Data.CheckInConfigurationId));
                        }
                        break;

                    case SetReminder:
                        showFragment(SetReminderFragment.newInstance(this), false);
                        break;

                    case FamilyLicence:
                        showFamilyLicence();
                        break;

                    // Switches to the Dashboard page first, because the action is then invoked on
                    // DashboardFragment's singleton.
                    case HelpMeNow:
                        syncBottomNavigation(true);
                        viewPager.setCurrentItem(0);
                        showFragmentInContainer(pagerAdapter.getFragmentAt(0));
                        DashboardFragment.getInstance().onHelpMeNowClick();
                        break;
                    case CheckInResult:
                        if (NetworkUtils.isOnlineOrShowDialog(this, true) && globals.getUserLoginDetail().Data.IsCheckInEnable) {
                            DashboardFragment.getInstance().onClickOpenResult();
                        }
                        break;
                    // Selects the first bottom item, then posts the tour to the main looper so it
                    // starts after the selection change has been processed.
                    case CymeLixTour:
                        bottomNavigationView.setCurrentItem(0);
                        new Handler(Looper.getMainLooper()).post(this::startTour);
                        break;
                    case TheScienceOfMindfulness:
                        showContentPage(R.string.science_of_mindfulness, R.string.title_science_of_mindfulness);
                        break;
                    case TheScienceOfNeurosync:
                        showContentPage(R.string.science_neurosync, R.string.title_science_of_neurosync);
                        break;

                    case AboutMichaelBunting:
                        showContentPage(R.string.about_michael_bunting, R.string.title_michael_buntilng);
                        break;
                    case Statistics:
                        showStatistics();
                        break;
                    case Profile:
                        if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                            showFragment(ProfileFragment.newInstance(this), false);
                        }
                        break;
                    case Groups:
                        if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                            showFragment(GroupListingFragment.newInstance(this), false);
                        }
                        break;
                    case Subscription:
                        showSubscription();
                        break;
                    case Friends:
                        if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                            showFragment(FriendsFragment.newInstance(this), false);
                        }
                        break;
                    case FAQs:
                        showFragment(FAQFragment.newFaqFragment(this), false);
                        break;
                    case Support:
                        showFragment(SupportFragment.newInstance(this), false);
                        break;
                    case Notification:
                        if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                            showFragmentNoDrawer(GetNotificationFragment.newInstance(this));
                        }
                        break;
                    case Legal:
                        showFragment(LegalFragment.newInstance(this), false);
                        break;
                    case LanguageSelection:
                        showFragment(LocaleFragment.newInstance(this), false);
                        break;
                }
            }
            if (extras.getString("CategoryId") != null) {
                // getCategory may yield a category whose getTypeId drives the page choice. A
                // missing category makes getTypeId throw, and the catch below swallows it.
                Categories category = globals.getCategory(Integer.parseInt(extras.getString("CategoryId")));
                AppConstants.NavigationSection navigationSection = AppConstants.NavigationSection.getById(category.getTypeId());

                int pos;
                switch (navigationSection) {
                    case Meditate:
                        pos = 2;
                        break;

                    case Learn:
                        pos = 1;
                        break;

                    case Neurosync:
                        pos = 3;
                        break;
                    default:
                        pos = 0;
                        break;
                }

                syncBottomNavigation(true);
                // Unlike the Tab branch, the page is switched through the bottom navigation view
                // rather than the pager directly. MenuNavigator then opens the category inside the
                // section that its type id resolved to.
                bottomNavigationView.setCurrentItem(pos);
                showFragmentInContainer(pagerAdapter.getFragmentAt(pos));
                MenuNavigator.getInstance().navigate(this, category, navigationSection);

            }

            // The journey screen needs both the journey id and "LevelId". A missing or non-numeric
            // LevelId makes parseInt throw, and the catch then skips the ContentId step as well.
            if (extras.getString(IntentKeys.journeyIdKey) != null) {
                BaseAppCompatActivity.launchForResult(new Intent(this, FullJourneyActivity.class)
                        .putExtra(IntentKeys.journeyIdKey, Integer.parseInt(extras.getString(IntentKeys.journeyIdKey)))
                        .putExtra("LevelId", Integer.parseInt(extras.getString("LevelId"))), activityResultLauncher
                );
            }


            if (extras.getString("ContentId") != null) {
                // Fetches at most one program with that id. If there is none, the method ends
                // quietly.
                Programs program = (Programs) globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(extras.getString("ContentId"))).limit(1).unique();
                if (program == null) return;

                Categories category = globals.getCategory(program.getCategoryId());
                AppConstants.NavigationSection navigationSection = AppConstants.NavigationSection.getById(category.getTypeId());
                int pos;
                switch (navigationSection) {
                    case Meditate:
                        pos = 2;
                        break;

                    case Learn:
                        pos = 1;
                        break;

                    case Neurosync:
                        pos = 3;
                        break;
                    default:
                        pos = 0;
                        break;
                }
                syncBottomNavigation(true);
                viewPager.setCurrentItem(pos);
                showFragmentInContainer(pagerAdapter.getFragmentAt(pos));
                // Timed content lists programs for the timer type selected in the guided filter;
                // for other content timerType stays 0. Example: with the filter at position 1, the
                // configuration at index 1 supplies the type id for both the list and the launch.
                int timerType = 0;
                if (category.isTimelyBasedContent())
                    timerType = ((TimerConfiguration) globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition())).getProgramTimerTypeId();
                ArrayList<Programs> programsList = (ArrayList<Programs>) globals.getProgramsByCategory(program.getCategoryId(), timerType);

                MainMenu mainMenu = buildMainMenu(category);
                // Launches the program with its category's menu, its sibling program list and the
                // user id. The timer type argument is computed again the same way as timerType
                // above.
                ProgramLauncher.getInstance().open(this, program, mainMenu, programsList, globals.getUserLoginDetail().Data.UserId, false, mainMenu.getTabType(), false, category.isTimelyBasedContent() ? ((TimerConfiguration) globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition())).getProgramTimerTypeId() : 0, AppConstants.SessionType.Normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public AppConstants.NavigationSection getCurrentTab() {
        return currentTab;
    }

    /**
     * Chooses the stack by the tab type of the visible page. It does the same work as
     * replaceTabFragment.
     */
    public void replaceCurrentFragment(Fragment fragment) {
        TabFragmentHelper.replaceFragment(fragment, tabFragments.get(viewPager.getCurrentItem()).getDashboardTabType());
    }

    /**
     * Asks TabFragmentHelper for the current fragment of the visible page's tab type. The result
     * may be null, which several callers check before casting.
     */
    public Fragment getCurrentFragment() {
        return TabFragmentHelper.getCurrentFragment(tabFragments.get(viewPager.getCurrentItem()).getDashboardTabType());
    }

    /**
     * Returns a drawable that shows the given color when checked and white when unchecked; both
     * states are plain filled GradientDrawables.
     */
    public StateListDrawable createTabIconDrawable(int color) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable roundDrawable = createRoundedDrawable(color);
        drawable.addState(new int[]{android.R.attr.state_checked}, roundDrawable);
        GradientDrawable unselectedDrawable = createRoundedDrawable(Color.WHITE);
        drawable.addState(new int[]{-android.R.attr.state_checked}, unselectedDrawable);
        return drawable;
    }

    private GradientDrawable createRoundedDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    public TabLayout getToolbarTab() {
        return toolbar_tab;
    }

    public void setPauseListener(ProgramActionListener videoPauseListener, AppConstants.NavigationSection navigationSection) {
        if (navigationSection == AppConstants.NavigationSection.Meditate) {
            meditateTab = videoPauseListener;
        } else if (navigationSection == AppConstants.NavigationSection.Neurosync) {
            neurosyncTab = videoPauseListener;
        }
    }

    /**
     * Clears the back stack of the visible page first, so callers that then switch pages leave the
     * old page at its root. With visible set to true the bar re-selects the item for the current
     * page; with false its selection is cleared.
     */
    public void syncBottomNavigation(boolean visible) {
        TabFragmentHelper.clearBackStack(tabFragments.get(viewPager.getCurrentItem()).getDashboardTabType());
        if (visible)
            bottomNavigationView.setCurrentItem(viewPager.getCurrentItem());
        else
            bottomNavigationView.clearSelection();
    }

    public void setNavigationCallback(BlockNavigator navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    /**
     * Reattaches the drawer toggle to the toolbar, sets the click listener and unlocks the drawer.
     * showFragmentInContainer calls it for tab roots after a back arrow may have replaced the
     * toggle. It does nothing before init has found the drawer.
     */
    public void setupDrawer() {
        if (navigationDrawer != null) {
            navigationDrawer.setupDrawerToggle(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), toolbar);
            navigationDrawer.setItemClickListener(this);
            navigationDrawer.setDrawerLocked(false);
        }
    }

    /**
     * Takes the tab's label as the second child of its view. If the tab is null or that child is
     * not a TextView, nothing changes.
     */
    public void setTabTypeface(TabLayout.Tab tab, int style) {
        if (tab != null) {
            ViewGroup tabView = tab.view;
            if (tabView.getChildAt(1) instanceof TextView) {
                TextView tv = (TextView) tabView.getChildAt(1);
                tv.setTypeface(Globals.getBoldTypeface(getApplicationContext()), style);
            }
        }
    }

    /**
     * Forwards to the root fragment of the visible page, always with RESULT_OK, because no result
     * code reaches this method. Only Dashboard and Meditate fragments receive it.
     */
    public void onFragmentActivityResult(int requestCode, Intent data) {
        Fragment currentFragment = tabFragments.get(viewPager.getCurrentItem()).getFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof DashboardFragment) {
                ((DashboardFragment) currentFragment).onReturnedFromActivity(requestCode, RESULT_OK, data);
            } else if (currentFragment instanceof MeditateFragment) {
                ((MeditateFragment) currentFragment).forwardActivityResult(requestCode, RESULT_OK, data);
            }
        }
    }

    /**
     * Styles the toolbar from the fragment's arguments: the "Title" text, the "TabType" section,
     * and whether "firstTabFragment" is present. A null fragment, or one without arguments, counts
     * as Dashboard with an empty title. Arguments without "TabType" give a null section, and the
     * title and colors are then left as they were.
     */
    public void showFragmentInContainer(Fragment fragment) {
        AppConstants.NavigationSection section = AppConstants.NavigationSection.Dashboard;
        String title = "";
        boolean mTabType = false;
        if (fragment != null) {
            if (fragment.getArguments() != null) {
                title = fragment.getArguments().getString("Title");
                section = (AppConstants.NavigationSection) fragment.getArguments().getSerializable("TabType");
                if (fragment.getArguments().containsKey("firstTabFragment"))
                    mTabType = true;
            }
        }
        if (getSupportActionBar() != null) {
            if (section != null) {
                home_toolbar_title.setText(title);

                toolbar_tab.setVisibility(View.GONE);
                home_toolbar_title.setVisibility(View.VISIBLE);
                ll_title.setVisibility(View.INVISIBLE);
                // Other-section screens get a gray title and no sub-tabs. Every other section
                // tints the title, the premium label and icon, and the notification badge with its
                // own type color.
                if (section == AppConstants.NavigationSection.Other) {
                    toolbar_tab.setVisibility(View.GONE);
                    home_toolbar_title.setVisibility(View.VISIBLE);
                    home_toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.gray_drawer));
                } else {
                    home_toolbar_title.setTextColor(Globals.getTypeColor(this, section));
                    toolbar_title.setTextColor(Globals.getTypeColor(this, section));
                    tv_premium.setTextColor(Globals.getTypeColor(this, section));
                    iv_premium_start.setColorFilter(Globals.getTypeColor(this, section));
                    toolbar_tab.setSelectedTabIndicatorColor(meditateColor);
                    toolbar_tab.setTabTextColors(meditateColor, meditateColor);
                    // Dashboard hides the plain title and shows the ll_title block instead.
                    // Meditate builds and shows the sub-tab strip. Learn and the remaining
                    // sections keep the plain title with the strip hidden.
                    if (section == AppConstants.NavigationSection.Dashboard) {
                        home_toolbar_title.setVisibility(View.GONE);
                        ll_title.setVisibility(View.VISIBLE);
                        currentTabColor = Globals.getTypeColor(this, section);
                    } else if (section == AppConstants.NavigationSection.Learn) {
                        currentTabColor = Globals.getTypeColor(this, section);
                    } else if (section == AppConstants.NavigationSection.Meditate) {
                        setupMeditateTabs();
                        currentTabColor = meditateColor;
                        toolbar_tab.setVisibility(View.VISIBLE);
                    } else {
                        currentTabColor = Globals.getTypeColor(this, section);
                        toolbar_tab.setVisibility(View.GONE);
                    }

                    updateNotificationBadge(currentTabColor);
                }

                // For ProfileFragment, the dark yellow title color set here replaces the section
                // color applied above.
                if (fragment instanceof ProfileFragment) {
                    home_toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.color_dark_yellow));
                }
            }
        }
        // A fragment that is not a tab root and lacks the firstTabFragment flag gets a back arrow
        // that runs onBackPressed, and the drawer is locked. Tab roots get the drawer toggle back
        // through setupDrawer.
        if (!(fragment instanceof DashboardFragment) && !(fragment instanceof MainTabFragment) && !(fragment instanceof MeditateFragment) && mTabType == false) {
            toolbar_tab.setVisibility(View.GONE);
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
            toolbar.setNavigationOnClickListener(this::onBackClicked);
            if (navigationDrawer != null)
                navigationDrawer.setDrawerLocked(true);
        } else {
            setupDrawer();
        }
    }


    private void startTourFromMenu() {
        DashboardTour tour = new DashboardTour(NavigationActivity.this);
        tour.scheduleHelpMeNowTour();
    }

    /**
     * When offline, the connectivity dialog is shown and nothing opens.
     */
    private void showFamilyLicence() {
        if (!NetworkUtils.isOnlineOrShowDialog(this, true)) return;
        showFragment(FamilyLicenceFragment.newInstance(this), false);
    }

    /**
     * Maps each drawer entry to a fragment pushed on the current page, an activity, a dialog or
     * the share sheet. Entries that need the network check connectivity first, and any type
     * without a case shows a coming-soon toast.
     */
    @Override
    public void onItemClick(int position, DrawerItems drawerItems) {
        switch (drawerItems.getDrawerItemType()) {
            case check_in:
                if (NetworkUtils.isOnlineOrShowDialog(this, true))
                    startActivity(new Intent(this, CheckInActivity.class).putExtra("CheckInConfigurationId", globals.getUserLoginDetail().Data.CheckInConfigurationId));
                break;
            case family_licence:
                showFamilyLicence();
                break;
            case mydownload:
                showFragment(MyDownloadsFragment.newInstance(this), false);
                break;
            case about_micheal_bunting:
                showContentPage(R.string.about_michael_bunting, R.string.title_michael_buntilng);
                break;
            case my_favourite:
                showFragment(MyFavouritesFragment.newInstance(this), false);
                break;
            case message_center:
                if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                    showFragment(MessageCenterFragment.newInstance(this), false);
                }
                break;
            case groups:
                if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                    showFragment(GroupListingFragment.newInstance(this), false);
                }
                break;
            // Same order as the Screen tour: select the Dashboard item, then post the tour so it
            // runs after the switch.
            case tour:
                bottomNavigationView.setCurrentItem(0);
                new Handler(Looper.getMainLooper()).post(this::startTourFromMenu);
                break;
            case profile:
                if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                    showFragment(ProfileFragment.newInstance(this), false);
                }
                break;
            case statistics:
                showStatistics();
                break;
            case reminder:
                showFragment(SetReminderFragment.newInstance(this), false);
                break;
            case friends:
                if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                    showFragment(FriendsFragment.newInstance(this), false);
                }
                break;
            case faqs:
                showFragment(FAQFragment.newFaqFragment(this), false);
                break;
            case support:
                showFragment(SupportFragment.newInstance(this), false);
                break;
            case how_upgread:
                showSubscription();
                break;
            case locale:
                if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                    showFragment(LocaleFragment.newInstance(this), false);
                }
                break;
            case sharing_app:
                shareApp();
                break;
            case science_of_mindfulness:
                showContentPage(R.string.science_of_mindfulness, R.string.title_science_of_mindfulness);
                break;
            case legal:
                showFragment(LegalFragment.newInstance(this), false);
                break;
            case google_fit:
                showFragment(GoogleFitFragment.newInstance(this), false);
                break;

            case science_of_neurosync:
                showContentPage(R.string.science_neurosync, R.string.title_science_of_neurosync);
                break;
            case logout:
                confirmLogout();
                break;
            default:
                Globals.showNormalToast(NavigationActivity.this, getString(R.string.text_coming_soon));
                break;
        }
    }

    /**
     * Builds plain-text share content from the three app link strings and the user's first and
     * last name, and offers it through a chooser.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getString(R.string.share_text, getString(R.string.text_web_app_link), getString(R.string.text_ios_app_link), getString(R.string.text_android_app_link), globals.getUserLoginDetail().Data.FirstName + " " + globals.getUserLoginDetail().Data.LastName);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.action_share_awakened_mind)));
    }

    /**
     * Logout runs only from the dialog's positive button; cancel does nothing.
     */
    private void confirmLogout() {
        Globals.showTermsDialog(this, new Globals.DialogListener() {
            @Override
            public void onPositive(int which) {
                logout();
            }

            @Override
            public void onNegative() {

            }
        }, getString(R.string.logout_title), getString(R.string.logout_msg), getString(R.string.action_logout), getString(R.string.cancel), true, false, 0, Gravity.CENTER);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A selected meditate sub-tab gets a bold label; onTabUnselected sets the deselected one
        // back to normal.
        setTabTypeface(tab, Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabTypeface(tab, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Only a DashboardFragment at the root of the visible page receives the result, and always as
     * RESULT_OK whatever resultCode was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = tabFragments.get(viewPager.getCurrentItem()).getFragment();
        if (fragment != null && fragment instanceof DashboardFragment) {
            ((DashboardFragment) fragment).onReturnedFromActivity(requestCode, RESULT_OK, data);
        }
    }

    public void onProgramSelected(String program) {

    }

    /**
     * Both level moves delegate to the Learn program-list singleton with a null first argument.
     */
    @Override
    public void onNextCategory(int position) {
        LearnProgramListFragment.getInstance().showNextLevel(null, position);
    }

    @Override
    public void onPreviousCategory(int position) {
        LearnProgramListFragment.getInstance().showPreviousLevel(null, position);
    }

    /**
     * Handles back in priority order, and each case that handles the press returns before the
     * later ones. Learn first refreshes its media counts. Then the background-sound screen may
     * confirm discarding sounds. Then a content-release notification screen is swapped for its
     * parent sub-menu. Then the page's back stack is popped. Last comes the two-press exit.
     */
    @Override
    public void onBackPressed() {
        if (currentTab == AppConstants.NavigationSection.Learn) {
            CategorySyncManager.getInstance().fetchMediaCounts(AppConstants.NavigationSection.Learn.getId());
        }
        // Only when Meditate shows a BackgroundSoundFragment that is not allowed and has selected
        // sounds does back open the discard prompt instead of leaving.
        if (currentTab == AppConstants.NavigationSection.Meditate && getCurrentFragment() != null && getCurrentFragment() instanceof BackgroundSoundFragment && !((BackgroundSoundFragment) getCurrentFragment()).isAllowed() && TabFragmentHelper.isNotEmpty(((BackgroundSoundFragment) getCurrentFragment()).getSelectedSounds())) {
            ((BackgroundSoundFragment) getCurrentFragment()).confirmDiscardChanges();
            return;
        }
        // Instead of popping, a screen opened by a content-release notification is replaced with
        // its parent category's sub-menu. The current arguments are copied in first and the
        // sub-menu's own arguments second, so the sub-menu's keys win on a clash. Without a parent
        // category, back falls through to normal popping.
        if (getCurrentFragment() != null && getCurrentFragment().getArguments() != null && getCurrentFragment().getArguments().containsKey("NotificationTypeId") && getCurrentFragment().getArguments().getInt("NotificationTypeId") == AppConstants.NotificationType.content_release.getId()) {
            Categories category = globals.getCategory(getCurrentFragment().getArguments().getInt("CategoryId"));
            Categories pCategory = globals.getCategory(category.getParentCategoryId());
            if (pCategory != null) {
                Fragment subMenuFragment = SubMenuFragment.newInstance(this, buildMainMenu(pCategory));
                Bundle bundle = new Bundle();
                if (getCurrentFragment().getArguments() != null)
                    bundle.putAll(getCurrentFragment().getArguments());
                bundle.putAll(subMenuFragment.getArguments());
                subMenuFragment.setArguments(bundle);
                replaceTabFragment(subMenuFragment);
                return;
            }
        }
        // When popBackStack reports false, the bar is reset and the visible page's item is
        // highlighted in its section color, taken from the page index (1 Learn, 2 Meditate, 3
        // Neurosync, otherwise Dashboard). The toolbar is restyled only when currentTab's stack is
        // at its root.
        if (TabFragmentHelper.hasBackStack(viewPager)) {
            if (!TabFragmentHelper.popBackStack(viewPager)) {
                bottomNavigationView.resetItems();
                AppConstants.NavigationSection tab = AppConstants.NavigationSection.Dashboard;
                switch (viewPager.getCurrentItem()) {
                    case 1:
                        tab = AppConstants.NavigationSection.Learn;
                        break;
                    case 2:
                        tab = AppConstants.NavigationSection.Meditate;
                        break;
                    case 3:
                        tab = AppConstants.NavigationSection.Neurosync;
                        break;
                }
                bottomNavigationView.highlightItem(viewPager.getCurrentItem(), Globals.getTypeColor(this, tab.getId()));
                if (isTabVisible(currentTab))
                    showFragmentInContainer(tabFragments.get(viewPager.getCurrentItem()).getFragment());
            }
        } else {
            // The first press shows the exit toast and sets backPressedOnce. A second press within
            // 2000 ms lets the system finish the activity.
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, getString(R.string.text_back_to_exit), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(this::resetBackPressed, 2000);
            }
        }
    }

    /**
     * Turns a stored category into the MainMenu that the sub-menu, program list and launcher
     * screens expect, carrying its mapped action and status and its media and play counts.
     */
    private MainMenu buildMainMenu(Categories category) {
        return new MainMenu(globals.getMenuType(category.getTypeId()), category.getCategoryId(), MainMenu.getCategoryName(this, category), MainMenu.getAction(category.getAction()), MainMenu.getStatus(category.getStatus()), category.getTotalMediaCount(), category.getTotalMediaPlayCount());
    }

    /**
     * Only the page list and the view binding are set up here; the rest waits for onPostCreate,
     * which calls init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabFragments = TabFragments.initMainFragement(this);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
    }

    /**
     * Runs on every menu creation. It tints the badge and sends clicks on the custom action view
     * to onOptionsItemSelected. On any call after the first it also re-runs the visible fragment's
     * onResume.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        MenuItem item = menu.findItem(R.id.action_notification);
        View actionView = item.getActionView();
        updateNotificationBadge(currentTabColor);
        actionView.setOnClickListener(view -> onNotificationClick(item, view));
        if (menuCreated) {
            resumeCurrentFragment();
        }
        menuCreated = true;
        return true;
    }

    /**
     * All cleanup sits inside one try, so a failure is only printed and super.onDestroy still
     * runs. The TabFragmentHelper stacks of all five sections are cleared before release, and
     * pending requests tagged with this activity are cancelled.
     */
    @Override
    public void onDestroy() {
        try {
            if (connectivityReceiver != null)
                unregisterReceiver(connectivityReceiver);

            TabFragmentHelper.clearBackStack(AppConstants.NavigationSection.Dashboard);
            TabFragmentHelper.clearBackStack(AppConstants.NavigationSection.Learn);
            TabFragmentHelper.clearBackStack(AppConstants.NavigationSection.Meditate);
            TabFragmentHelper.clearBackStack(AppConstants.NavigationSection.Neurosync);
            TabFragmentHelper.clearBackStack(AppConstants.NavigationSection.Other);
            TabFragmentHelper.release(this);

            ApiClient.getInstanceWithHeaders().cancelRequests(NavigationActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * handleIntent works on the new intent directly. setIntent then stores it, so later getIntent
     * calls and the extras pass below see it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        setIntent(intent);
        handleLaunchExtras(intent.getExtras());
    }

    /**
     * The notification item opens the notification list only when online; the call still falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
                showFragmentNoDrawer(GetNotificationFragment.newInstance(this));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Startup order: init wires the views, media counts are fetched for all sections, presets are
     * fetched, and pending playback statuses are sent. Preset progress is shown only for a new
     * user or a fresh login. The update check compares the server's Android version, parsed as an
     * integer, with this package's versionCode. Example: a server value of 42 against an installed
     * 40 shows the update prompt; a non-numeric value is caught and ignored.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        init();
        CategorySyncManager.getInstance().fetchMediaCounts(AppConstants.NavigationSection.All.getId());
        fetchUserPreset(getIntent().getExtras() != null && (getIntent().getBooleanExtra("isNewUser", false) || getIntent().getBooleanExtra("isFromLogin", false)));
        syncPlaybackStatus();
        try {
            if (Integer.parseInt(globals.getUserLoginDetail().Data.AppVersion.Android) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                globals.showAppUpdate(this);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The first resume skips the manual fragment resume; later resumes re-run it. Unread counts
     * are fetched 400 ms later. The premium strip appears only when the subscription licence name
     * is non-empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            resumeCurrentFragment();
        }
        resumed = true;
        new Handler().postDelayed(this::fetchUnreadCount, 400);
        if (globals.getUserLoginDetail() != null && globals.getUserLoginDetail().Data.SubscriptionLicenceTypeName != null
                && !globals.getUserLoginDetail().Data.SubscriptionLicenceTypeName.isEmpty()) {
            ll_premium.setVisibility(View.VISIBLE);
            tv_premium.setText(globals.getUserLoginDetail().Data.SubscriptionLicenceTypeName);
        } else {
            ll_premium.setVisibility(View.GONE);
        }
    }

    private void startTour() {
        DashboardTour tour = new DashboardTour(NavigationActivity.this);
        tour.scheduleHelpMeNowTour();
    }

    private void handleRedirectIntent() {
        handleIntent(getIntent());
    }

    private void onBackClicked(View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        onBackPressed();
    }

    private void handleTabExtras() {
        handleLaunchExtras(getIntent().getExtras());
    }

    /**
     * Leaves the pager hidden while a content-release category is pending. openCategoryTab later
     * reaches openCategory, which calls showContentView.
     */
    private void handleNotificationIntent() {
        handleIntent(getIntent());
        if (pendingCategory == null)
            showContentView();
    }

    private void handleFamilyLicenceIntent() {
        handleIntent(getIntent());
    }

    /**
     * Shows a text page, built from a title resource and a body resource, on the current page.
     */
    private void showContentPage(int contentRes, int titleRes) {
        showFragment(DisplayContentFragment.newDrawerFragment(getString(titleRes), getString(contentRes)), false);
    }

    private void onNotificationClick(MenuItem item, View view) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        onOptionsItemSelected(item);
    }

    /**
     * Sends the playback statuses saved under "PlayBackContentBlockDetailIds" in one request. It
     * skips quietly, with no dialog, when offline or when the list is empty or missing. A
     * successful response clears the list; an error leaves it stored, so a later call sends it
     * again.
     */
    private void syncPlaybackStatus() {
        if (!NetworkUtils.isOnlineOrShowDialog(this, false))
            return;
        ArrayList<Integer> contentBlockDetailIds = globals.getIntList("PlayBackContentBlockDetailIds");
        if (contentBlockDetailIds == null || contentBlockDetailIds.isEmpty())
            return;

        String api = getString(R.string.server_url) + getString(R.string.add_edit_block_playback_statusV1);
        JSONObject queryJson = ApiClient.getInstanceWithHeaders().contentDetailsJson(0, 0, contentBlockDetailIds, AppConstants.SessionType.Normal.getId());

        ServerRequest serverRequest = new ServerRequest(this, api, queryJson, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                SampleModel sampleModel = new Gson().fromJson(response.toString(), SampleModel.class);
                if (sampleModel.IsSuccess) {
                    // clear pref
                    globals.saveIntList("PlayBackContentBlockDetailIds", null);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

        });
        serverRequest.send();
    }

    /**
     * Order matters. globals must be set before the receivers, the pager, the logout check and the
     * tour flag read it. setupViewPager runs before setupBottomNavigation, which hands the
     * configured pager to the bar.
     */
    private void init() {

        instance = this;
        currentTabColor = Globals.getTypeColor(this, AppConstants.NavigationSection.Learn);

        updateNotificationBadge(currentTabColor);

        if (globals == null) {
            globals = (Globals) getApplicationContext();
        }
        meditateColor = Globals.getTypeColor(this, AppConstants.NavigationSection.Meditate);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        TabFragmentHelper.init(this, R.id.main_fragment_container);

        navigationDrawer = (FragmentDrawer) getSupportFragmentManager().
                findFragmentById(R.id.fragment_navigation_drawer);

        registerConnectivityReceiver();
        registerUpdateReceiver();
        configureDialogs();
        setupRootLayoutListener();

        setupViewPager();
        setupBottomNavigation();
        checkPendingLogout();
        // The app tour runs once: the visited flag is saved before the tour is scheduled 500 ms
        // later.
        if (!globals.isAppTourVisited()) {
            globals.saveAppTourVisited(true);
            new Handler().postDelayed(this::startAppTour, 500);
        }
    }

    /**
     * Shows the unread notification count on the toolbar's notification action as a rounded label
     * filled and stroked with colorCode, and hides it when the count is zero. Counts of 100 or
     * more show the capped string resource instead: 7 shows "7", while 150 shows the capped text.
     * Nothing happens until the menu and its action view exist.
     */
    private void updateNotificationBadge(int colorCode) {
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_notification);
            if (menuItem != null) {
                AppCompatTextView notificationText = menuItem.getActionView().findViewById(R.id.tv_noitfication_count);
                if (notificationText == null) return;
                if (globals.getUserLoginDetail().Data.NotificationUnReadCount != 0) {
                    String countValue = String.valueOf(globals.getUserLoginDetail().Data.NotificationUnReadCount);

                    if (globals.getUserLoginDetail().Data.NotificationUnReadCount >= 100) {
                        countValue = getString(R.string.text_bubble_nine_nine_plus);
                    }

                    notificationText.setText(countValue);
                    notificationText.setBackground(Globals.createRoundedStrokeDrawable(colorCode, (int) getResources().getDimension(R.dimen.dim_1), colorCode));
                    notificationText.setTextColor(Color.WHITE);
                    notificationText.setVisibility(View.VISIBLE);
                } else {
                    notificationText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Utils.init prepares the charting library's dp conversion, which updateBottomNavVisibility
     * uses. Each global layout pass of the root then decides again whether the bottom bar should
     * show.
     */
    private void setupRootLayoutListener() {
        Utils.init(this);
        bottomNavigationView.setVisibility(View.VISIBLE);
        ll_root_layout.getViewTreeObserver().addOnGlobalLayoutListener(this::updateBottomNavVisibility);
    }

    /**
     * A section counts as visible when its stack in TabFragmentHelper is at its root.
     */
    private boolean isTabVisible(AppConstants.NavigationSection navigationSection) {
        return TabFragmentHelper.isAtRoot(navigationSection);
    }

    /**
     * Builds the three sub-tabs only when the strip is empty, then binds them to
     * MeditateFragment's inner pager. The mediator labels positions 0, 1 and 2 from the same
     * array, which matches the Timer (1) and Preset (2) indexes used by the launch and redirect
     * handlers.
     */
    private void setupMeditateTabs() {
        final TabLayout.Tab tabGuided = toolbar_tab.getTabAt(MeditateFragment.getInstance().currentTabPosition);
        setTabTypeface(tabGuided, Typeface.BOLD);
        if (toolbar_tab.getTabCount() == 0) {
            int[] layoutResources = {R.string.tab_title_guided, R.string.tab_title_timer, R.string.title_preset};
            for (int layoutResource : layoutResources) {
                toolbar_tab.addTab(toolbar_tab.newTab().setText(layoutResource));
            }
            toolbar_tab.addOnTabSelectedListener(this);
            TabLayoutMediator mediator = new TabLayoutMediator(toolbar_tab, MeditateFragment.getInstance().view_pager, (tab, position) -> setTabTitle(layoutResources, tab, position));
            mediator.attach();
        }

    }

    private static void setTabTitle(int[] layoutResources, TabLayout.Tab tab, int position) {
        tab.setText(layoutResources[position]);
    }

    /**
     * Adds the fragment to the visible page's stack; showFragmentPost runs it from a posted
     * handler.
     */
    private void refreshFragmentDelayed(Fragment fragment) {
        TabFragmentHelper.addFragment(fragment, tabFragments.get(viewPager.getCurrentItem()).getDashboardTabType());
    }

    private void clearPendingNavigation() {
        fragmentPosting = false;
    }

    private void replaceTabFragment(Fragment selectedFragment) {
        TabFragmentHelper.replaceFragment(selectedFragment, tabFragments.get(viewPager.getCurrentItem()).getDashboardTabType());
    }

    /**
     * Skips the add when isSameFragment matches the current screen, so repeated taps don't stack
     * duplicates. The bottom selection is still cleared unless keepBottomSelection is true.
     */
    private void showFragment(Fragment fragment, boolean keepBottomSelection) {
        if (!isSameFragment(fragment)) {
            TabFragmentHelper.addFragment(fragment, tabFragments.get(viewPager.getCurrentItem()).getDashboardTabType());
        }
        if (!keepBottomSelection) {
            bottomNavigationView.clearSelection();
        }
    }

    /**
     * Third callback of the preset request. Like the other two, it clears presetLoading and may
     * show the new-user guide.
     */
    private void onPresetFetchFinished(String message) {
        presetLoading = false;
        showNewUserGuideDialog();
    }

    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing.
     */
    private void dismissProgress() {
        if (!isFinishing()) {
            if (progressDialog != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }

    private void configureDialogs() {
        DialogStyler.init(new DialogStyler.Config(7, 10, 90));
        DialogStyler.onLaunch(this);
        DialogStyler.showIfNeeded(this, R.style.MyAlertDialogStyle2);
    }

    // Sums media and play counts of a section's top-level categories into the progress bar
    private void updateCategoryProgress(CategoriesDao dao, AppConstants.NavigationSection section, ProgressBar progressBar) {
        QueryBuilder<Categories> queryBuilder = dao.queryBuilder();
        WhereCondition typeCondition = CategoriesDao.Properties.TypeId.eq(section.getId());
        Property parentProperty = CategoriesDao.Properties.ParentCategoryId;
        // Top level means ParentCategoryId 0, ordered by OrderNo. Example: categories with (10
        // media, 3 played) and (5, 2) set max and secondary progress to 15 and progress to 5. An
        // empty result leaves the bar unchanged.
        List<Categories> categories = queryBuilder.where(typeCondition, parentProperty.eq(0)).orderAsc(CategoriesDao.Properties.OrderNo).list();
        if (categories != null && !categories.isEmpty()) {
            int totalMedia = 0;
            int totalPlayed = 0;
            for (int i = 0; i < categories.size(); i++) {
                totalMedia = (int) (totalMedia + categories.get(i).getTotalMediaCount());
                totalPlayed = (int) (totalPlayed + categories.get(i).getTotalMediaPlayCount());
            }
            progressBar.setMax(totalMedia);
            progressBar.setSecondaryProgress(totalMedia);
            progressBar.setProgress(totalPlayed);
        }
    }

    /**
     * Chooses the fragment from the category's action: a sub-menu, a program list, or a
     * description page. A description whose category id equals 6 uses PracticeFaqFragment; any
     * other uses DisplayContentFragment.
     */
    private void openCategory(Categories category, final Intent intent, int mPreviousCategoryId) {
        MainMenu mainMenu = buildMainMenu(category);
        switch (MainMenu.getAction(category.getAction())) {
            case subcategory:
                pendingFragment = SubMenuFragment.newInstance(this, mainMenu);
                break;
            case programs:
                pendingFragment = ProgramListFragment.newInstance(this, mainMenu, false, 0, 0);
                break;
            case description:
                if (category.getCategoryId() == 6) {
                    pendingFragment = PracticeFaqFragment.newInstance(this, mainMenu, mainMenu.getDisplayText());
                } else {
                    pendingFragment = DisplayContentFragment.newMenuFragment(mainMenu, mainMenu.getDisplayText());
                }
                break;
        }

        // The intent extras become the arguments. The fragment's own arguments are copied over
        // them, winning on clashes, and the caller's category id is added as ParentCategoryId.
        if (pendingFragment != null) {
            Bundle extras = intent.getExtras();
            Bundle b;
            if ((b = pendingFragment.getArguments()) != null) {
                if (extras != null) {
                    extras.putAll(b);
                    extras.putInt("ParentCategoryId", mPreviousCategoryId);
                }
                pendingFragment.setArguments(extras);
            } else {
                pendingFragment.setArguments(extras);
            }
        }
        showContentView();
    }

    /**
     * Runs only when online, with no dialog. It posts the stored logout request using the stored
     * token, and clears the stored pair in the preferences editor on success and on failure alike.
     */
    private void retryLogout(JSONObject queryJson, final String LogoutUserToken) {
        if (NetworkUtils.isOnlineOrShowDialog(this, false)) {
            String api = getString(R.string.server_url) + getString(R.string.user_logout_url);
            ApiClient.getInstanceWithToken(LogoutUserToken).postJsonBody(NavigationActivity.this, api, queryJson, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    globals.getPreferencesEditor().putString("LogoutUser", null);
                    globals.getPreferencesEditor().putString("LogoutUserToken", null);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    globals.getPreferencesEditor().putString("LogoutUser", null);
                    globals.getPreferencesEditor().putString("LogoutUserToken", null);
                }

            });
        }
    }

    /**
     * Finishes an earlier failed logout. The encrypted request and token saved by logout are
     * decrypted, and the request is resent only when its UserId differs from the signed-in user. A
     * JSON parsing failure is printed and ignored.
     */
    private void checkPendingLogout() {
        String pendingUser = globals.getPreferences().getString("LogoutUser", "");
        Objects.requireNonNull(pendingUser);
        if (!pendingUser.isEmpty()) {
            try {
                String LogoutUser = globals.getPreferences().getString("LogoutUser", "");
                String LogoutUserToken = globals.getPreferences().getString("LogoutUserToken", "");
                if (!LogoutUser.isEmpty() && !LogoutUserToken.isEmpty()) {
                    LogoutUser = Globals.getCipher().decrypt(LogoutUser);
                    LogoutUserToken = Globals.getCipher().decrypt(LogoutUserToken);
                    JSONObject queryJson = new JSONObject(LogoutUser);
                    JSONObject userObj = queryJson;
                    userObj.get("UserId");
                    if (!userObj.get("UserId").equals(globals.getUserLoginDetail().Data.UserId)) {
                        retryLogout(queryJson, LogoutUserToken);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The offscreen limit equals the page count, so every tab page is kept. Swiping is off, so
     * pages change only through code and the bottom bar. Each page change notifies a
     * MainTabFragment or MeditateFragment.
     */
    private void setupViewPager() {
        pagerAdapter = new CategoryPagerAdapter(this);
        pagerAdapter.setTabFragments(tabFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pagerAdapter.getItemCount());
        viewPager.setUserInputEnabled(false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Fragment fragment = tabFragments.get(position).getFragment();
                if (fragment instanceof MainTabFragment) {
                    ((MainTabFragment) fragment).onPageShown();
                } else if (fragment instanceof MeditateFragment) {
                    ((MeditateFragment) fragment).refreshDelayed();
                }
            }
        });

        // Launch routing. An online notification launch hides the pager behind the loading dialog
        // and handles the intent on a posted call. A family-licence redirect is posted. A
        // RedirectTo path waits 1000 ms. Otherwise page 0 styles the toolbar. An offline
        // notification or licence launch falls through to the later branches.
        if (getIntent().hasExtra("From_notification") && NetworkUtils.isOnlineOrShowDialog(this, true)) {
            showLoadingDialog();
            viewPager.setVisibility(View.INVISIBLE);
            viewPager.post(this::handleNotificationIntent);
        } else if (getIntent().hasExtra("RedirectFamilyLicence") && NetworkUtils.isOnlineOrShowDialog(this, true)) {
            viewPager.post(this::handleFamilyLicenceIntent);
        } else if (getIntent().hasExtra("RedirectTo")) {
            viewPager.postDelayed(this::handleRedirectIntent, 1000);
        } else {
            Fragment defaultFragment = tabFragments.get(0).getFragment();
            showFragmentInContainer(defaultFragment);
        }
        // Launch extras are re-read 1000 ms later whichever branch ran above.
        viewPager.postDelayed(this::handleTabExtras, 1000);
    }

    private void startAppTour() {
        DashboardTour tour = new DashboardTour(NavigationActivity.this);
        tour.scheduleHelpMeNowTour();
    }

    /**
     * Turns off animation and item shifting for all four items, then sets icon size and font. The
     * selection listener and the pager link are attached last, and item 0 is selected.
     */
    private void setupBottomNavigation() {
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.setItemShifting(0, false);
        bottomNavigationView.setItemShifting(1, false);
        bottomNavigationView.setItemShifting(2, false);
        bottomNavigationView.setItemShifting(3, false);
        bottomNavigationView.setIconSize(20f, 56f);
        Typeface tabFont = Globals.getSemiboldTypeface(NavigationActivity.this);
        bottomNavigationView.setTypeface(tabFont);
        //Tab Dashboard
        int[][] dState = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked},
        };

        int[] dColor = new int[]{
                Globals.getTypeColor(this, AppConstants.NavigationSection.Dashboard),
                getResources().getColor(R.color.gray_drawer)
        };
        ColorStateList dList = new ColorStateList(dState, dColor);
        //Tab Meditate

        int[][] mState = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked},
        };

        int[] mColor = new int[]{
                Globals.getTypeColor(this, AppConstants.NavigationSection.Meditate),
                getResources().getColor(R.color.gray_drawer)
        };
        ColorStateList mList = new ColorStateList(mState, mColor);

        //Tab Learn

        int[][] lState = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked},
        };

        int[] lColor = new int[]{
                Globals.getTypeColor(this, AppConstants.NavigationSection.Learn),
                getResources().getColor(R.color.gray_drawer)
        };
        ColorStateList lList = new ColorStateList(lState, lColor);

        //Tab Neurosync
        int[][] nsState = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked},
        };

        int[] nsColor = new int[]{
                Globals.getTypeColor(this, AppConstants.NavigationSection.Neurosync),
                getResources().getColor(R.color.gray_drawer)
        };
        ColorStateList nsList = new ColorStateList(nsState, nsColor);

        int[][] tabs_state = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked},
        };

        int[] text_color = new int[]{
                Color.WHITE,
                getResources().getColor(R.color.dark_black)
        };

        // White when checked and dark otherwise; the same list tints the icon and text of items 0
        // to 3.
        ColorStateList tabsTextColorList = new ColorStateList(tabs_state, text_color);
        bottomNavigationView.setIconTintList(0, tabsTextColorList); //Change colour of Icon
        bottomNavigationView.setTextTintList(0, tabsTextColorList); //Change colour of Text
        bottomNavigationView.setIconTintList(1, tabsTextColorList);
        bottomNavigationView.setTextTintList(1, tabsTextColorList);
        bottomNavigationView.setIconTintList(2, tabsTextColorList);
        bottomNavigationView.setTextTintList(2, tabsTextColorList);
        bottomNavigationView.setIconTintList(3, tabsTextColorList);
        bottomNavigationView.setTextTintList(3, tabsTextColorList);

        bottomNavigationView.setOnItemSelectedListener(item -> selectBottomNavItem(item));
        bottomNavigationView.setupWithViewPager(viewPager);
        bottomNavigationView.setCurrentItem(0);
    }

    /**
     * Reselecting the current item refreshes its page first (scroll to top or a meditate refresh).
     * Every branch then restyles through selectTab, updates currentTab and highlights its item in
     * the section color. Unknown item ids return false.
     */
    private boolean selectBottomNavItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_dashboard:
                if (currentTab == AppConstants.NavigationSection.Dashboard) refreshCurrentTab();
                selectTab(0);
                currentTab = AppConstants.NavigationSection.Dashboard;
                bottomNavigationView.highlightItem(0, Globals.getTypeColor(NavigationActivity.this, currentTab));
                return true;
            case R.id.navigation_learn:
                if (currentTab == AppConstants.NavigationSection.Learn) refreshCurrentTab();
                selectTab(1);
                currentTab = AppConstants.NavigationSection.Learn;
                bottomNavigationView.highlightItem(1, Globals.getTypeColor(NavigationActivity.this, currentTab));
                return true;
            case R.id.navigation_meditate:
                if (currentTab == AppConstants.NavigationSection.Meditate) refreshCurrentTab();
                selectTab(2);
                currentTab = AppConstants.NavigationSection.Meditate;
                bottomNavigationView.highlightItem(2, Globals.getTypeColor(NavigationActivity.this, currentTab));
                return true;
            case R.id.navigation_neurosync:
                if (currentTab == AppConstants.NavigationSection.Neurosync) refreshCurrentTab();
                selectTab(3);
                currentTab = AppConstants.NavigationSection.Neurosync;
                bottomNavigationView.highlightItem(3, Globals.getTypeColor(NavigationActivity.this, currentTab));
                return true;
        }
        return false;
    }

    /**
     * Runs before currentTab is updated, so TabFragmentHelper.onTabChanged receives the section
     * being left. The toolbar is restyled from the new page's root fragment.
     */
    private void selectTab(int pos) {
        TabFragmentHelper.onTabChanged(currentTab);
        bottomNavigationView.resetItems();
        Fragment currentFragment = tabFragments.get(pos).getFragment();
        showFragmentInContainer(currentFragment);
        new UserAnalytics(instance).trackActivityOpened(currentTab);
    }

    /**
     * Dashboard always scrolls to top. Learn, main-tab and meditate fragments refresh only when
     * currentTab's stack is at its root.
     */
    private void refreshCurrentTab() {
        Fragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (fragment instanceof DashboardFragment) {
            ((DashboardFragment) fragment).scrollToTop();
        }
        if (fragment instanceof LearnTabFragment && isTabVisible(currentTab)) {
            LearnTabFragment learnTabFragment = (LearnTabFragment) fragment;
            learnTabFragment.scrollToTop();
        }
        if (fragment instanceof MainTabFragment && isTabVisible(currentTab)) {
            ((MainTabFragment) fragment).scrollToTop();
        }
        if (fragment instanceof MeditateFragment && isTabVisible(currentTab)) {
            ((MeditateFragment) fragment).refreshCurrentTab();
        }
    }

    public void setToolbarTitle(String title) {
        home_toolbar_title.setText(title);
    }

    private void registerUpdateReceiver() {
        LocalBroadcastManager.getInstance(NavigationActivity.this).registerReceiver(updateReceiver, new IntentFilter("UpdateNotificationBroadcast"));
    }

    /**
     * Returns quietly without a login detail or a network connection. A successful response copies
     * the four unread counts into the stored login detail, saves it, redraws the badge and
     * broadcasts "UpdateNotificationBadge". That action differs from the one updateReceiver
     * listens to, so the broadcast does not start another fetch.
     */
    private void fetchUnreadCount() {
        if (globals.getUserLoginDetail() == null || globals.getUserLoginDetail().Data == null)
            return;
        if (!NetworkUtils.isOnlineOrShowDialog(this, false))
            return;
        String api = getString(R.string.server_url) + getString(R.string.get_unread_count);
        ServerRequest serverRequest = new ServerRequest(this, api, new JSONObject(), false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                UnReadCountModel unReadCountModel = new Gson().fromJson(response.toString(), UnReadCountModel.class);
                if (unReadCountModel == null || globals.getUserLoginDetail() == null || globals.getUserLoginDetail().Data == null)
                    return;
                UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                if (unReadCountModel.IsSuccess) {
                    if (unReadCountModel.Data != null) {
                        userLoginDetail.Data.GroupMessageUnReadCount = unReadCountModel.Data.GroupMessageUnReadCount;
                        userLoginDetail.Data.MessageCenterUnReadCount = unReadCountModel.Data.MessageCenterUnReadCount;
                        userLoginDetail.Data.MessageUnReadCount = unReadCountModel.Data.MessageUnReadCount;
                        userLoginDetail.Data.NotificationUnReadCount = unReadCountModel.Data.NotificationUnReadCount;
                    }
                }
                globals.saveUserLogin(userLoginDetail);
                updateNotificationBadge(currentTabColor);
                LocalBroadcastManager.getInstance(Globals.getAppContext()).sendBroadcast(new Intent("UpdateNotificationBadge"));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        }, message -> {

        });
        serverRequest.send();
    }

    /**
     * Opens the generic fragment container activity on its subscription screen; when offline, only
     * the dialog is shown.
     */
    private void showSubscription() {
        if (!NetworkUtils.isOnlineOrShowDialog(this, true))
            return;
        Intent intent = new Intent(NavigationActivity.this, BaseFragmentContainerActivity.class);
        intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
        startActivity(intent);
    }

    /**
     * The receiver is given the activity reference and is unregistered in onDestroy.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new InternetConnectorReceiver();
        connectivityReceiver.setActivity(this);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * The URL is built before the guard, and a call made while a request is loading is dropped. A
     * successful payload is saved locally; otherwise the server message is toasted. Every outcome
     * ends with showNewUserGuideDialog.
     */
    private void fetchUserPreset(boolean showProgress) {
        final String api = getString(R.string.server_url) + getString(R.string.get_user_preset_url);
        if (presetLoading)
            return;
        presetLoading = true;
        ServerRequest serverRequest = new ServerRequest(NavigationActivity.this, api, new JSONObject(), showProgress, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                presetLoading = false;
                PresetModel presetModel = new Gson().fromJson(response.toString(), PresetModel.class);
                if (presetModel.IsSuccess && presetModel.Data != null)
                    globals.savePresetsLocally(presetModel.Data);
                else
                    Globals.showNormalToast(NavigationActivity.this, presetModel.Message);
                showNewUserGuideDialog();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                presetLoading = false;
                showNewUserGuideDialog();
                Globals.showNormalToast(NavigationActivity.this, errorMessage);
            }
        }, message -> onPresetFetchFinished(message));
        serverRequest.send();
    }

    /**
     * Unlike showFragment, this always adds, even when the same screen is already current.
     */
    public void showFragmentNoDrawer(Fragment fragment) {
        TabFragmentHelper.addFragment(fragment, tabFragments.get(viewPager.getCurrentItem()).getDashboardTabType());
        bottomNavigationView.clearSelection();
    }

    /**
     * Accepts one fragment per second: the add is posted, and calls within the next 1000 ms return
     * at once.
     */
    public void showFragmentPost(Fragment fragment) {
        if (fragmentPosting) {
            return;
        }
        fragmentPosting = true;
        new Handler().post(() -> refreshFragmentDelayed(fragment));
        new Handler().postDelayed(this::clearPendingNavigation, 1000);
    }

    /**
     * Replaces the current entry rather than adding. When the same screen is already shown it
     * returns early, leaving the bottom selection alone.
     */
    public void showFragmentWithoutTabs(Fragment fragment) {
        if (isSameFragment(fragment))
            return;
        TabFragmentHelper.replaceFragment(fragment, tabFragments.get(viewPager.getCurrentItem()).getDashboardTabType());
        bottomNavigationView.clearSelection();
    }


    /**
     * Compares the redirect segment with string resources, ignoring case; an unknown segment does
     * nothing. Quickstart and core essentials open a page, then navigate to the CategoryId
     * category within Learn or Meditate.
     */
    private void handleRedirectPath(String RedirectTo, int CategoryId) {
        if (RedirectTo.equalsIgnoreCase(getString(R.string.dashboard_last_segment_path))) {
            syncBottomNavigation(true);
            viewPager.setCurrentItem(0);
            showFragmentInContainer(pagerAdapter.getFragmentAt(0));
        } else if (RedirectTo.equalsIgnoreCase(getString(R.string.learn_last_segment_path))) {
            syncBottomNavigation(true);
            viewPager.setCurrentItem(1);
            showFragmentInContainer(pagerAdapter.getFragmentAt(1));
        } else if (RedirectTo.equalsIgnoreCase(getString(R.string.neurosync_last_segment_path))) {
            syncBottomNavigation(true);
            viewPager.setCurrentItem(3);
            showFragmentInContainer(pagerAdapter.getFragmentAt(3));
        } else if (RedirectTo.equalsIgnoreCase(getString(R.string.meditate_last_segment_path))) {
            syncBottomNavigation(true);
            viewPager.setCurrentItem(2);
            MeditateFragment.getInstance().view_pager.setCurrentItem(0);
            showFragmentInContainer(MeditateFragment.getInstance());
        } else if (RedirectTo.equalsIgnoreCase(getString(R.string.quickstart_last_segment_path))) {
            syncBottomNavigation(true);
            viewPager.setCurrentItem(1);
            showFragmentInContainer(pagerAdapter.getFragmentAt(1));
            MenuNavigator.getInstance().navigate(this, globals.getCategory(CategoryId), AppConstants.NavigationSection.Learn);
        } else if (RedirectTo.equalsIgnoreCase(getString(R.string.subscribe_last_segment_path))) {
            showSubscription();
        } else if (RedirectTo.equalsIgnoreCase(getString(R.string.core_essentials_last_segment_path))) {
            syncBottomNavigation(true);
            viewPager.setCurrentItem(2);
            MeditateFragment.getInstance().view_pager.setCurrentItem(0);
            showFragmentInContainer(pagerAdapter.getFragmentAt(2));
            MenuNavigator.getInstance().navigate(this, globals.getCategory(CategoryId), AppConstants.NavigationSection.Meditate);
        } else if (RedirectTo.equalsIgnoreCase(getString(R.string.statistics_last_segment_path))) {
            showStatistics();
        }
    }

    private void showStatistics() {
        if (!NetworkUtils.isOnlineOrShowDialog(this, true)) return;
        showFragment(StatisticsFragment.newInstance(this), false);
    }

    /**
     * Handles four independent intent features in order. A content-release notification returns
     * early, which skips the web-link step.
     */
    private void handleIntent(@NonNull Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra("RedirectFamilyLicence") && intent.getBooleanExtra("RedirectFamilyLicence", false)) {
            showFamilyLicence();
        }
        if (intent.getExtras() != null && intent.hasExtra("RedirectTo")) {
            String RedirectTo = intent.getStringExtra("RedirectTo");
            Objects.requireNonNull(RedirectTo);
            int CategoryId = intent.getIntExtra("RedirectToCategoryId", 0);
            handleRedirectPath(RedirectTo, CategoryId);
        }
        // pendingCategory is looked up from SubCategoryId. If it is found, the tab switch and
        // fragment build are posted to the bar; otherwise TypeId is used directly as the bottom
        // item index. CategoryId is passed on as ParentCategoryId.
        if (intent.hasExtra("From_notification") && intent.hasExtra("NotificationTypeId")) {
            pendingFragment = null;
            int notificationId = intent.getIntExtra("NotificationTypeId", -1);
            if (notificationId == AppConstants.NotificationType.content_release.getId()) {
                int TypeId = intent.getIntExtra("TypeId", 0);
                int CategoryId = intent.getIntExtra("CategoryId", 0);
                int SubCategoryId = intent.getIntExtra("SubCategoryId", 0);
                pendingCategory = (Categories) globals.getCategoriesDao2().queryBuilder()
                        .where(CategoriesDao.Properties.CategoryId.eq(SubCategoryId)).unique();
                if (pendingCategory != null) {
                    bottomNavigationView.post(() -> openCategoryTab(TypeId, intent, CategoryId));
                } else {
                    bottomNavigationView.setCurrentItem(TypeId);
                }
                return;
            } else if (notificationId == AppConstants.NotificationType.message_center_notification.getId()) {
                pendingFragment = MessageCenterFragment.newInstance(this);
            } else if (notificationId == AppConstants.NotificationType.group_invitation.getId() || notificationId == AppConstants.NotificationType.group_request.getId()) {
                pendingFragment = GroupListingFragment.newInstance(this);
            } else if (notificationId == AppConstants.NotificationType.friend_request.getId()) {
                pendingFragment = FriendsFragment.newInstance(this);
            }
            // The intent's extras are merged into the fragment arguments, with intent values
            // winning. When the same kind of screen is already current, it is refreshed in place
            // instead of stacking a second copy.
            if (pendingFragment != null) {
                Bundle bundle;
                Bundle extras = intent.getExtras();
                if ((bundle = pendingFragment.getArguments()) != null) {
                    bundle.putAll(extras);
                    pendingFragment.setArguments(bundle);
                } else {
                    pendingFragment.setArguments(extras);
                }
                if (pendingFragment instanceof MessageCenterFragment && getCurrentFragment() instanceof MessageCenterFragment) {
                    ((MessageCenterFragment) getCurrentFragment()).refreshMessages();

                    return;
                }
                if (pendingFragment instanceof FriendsFragment && getCurrentFragment() instanceof FriendsFragment) {
                    ((FriendsFragment) getCurrentFragment()).handleArguments();
                    return;
                }
                if (pendingFragment instanceof GroupListingFragment && getCurrentFragment() instanceof GroupListingFragment) {
                    ((GroupListingFragment) getCurrentFragment()).handleNotificationArgs();
                    return;
                }
                showFragment(pendingFragment, false);
            }
        }
        // Web links pick a page from the HomeSection id. Guided and timer both go to the Meditate
        // page and select inner page 0 or 1.
        if (intent.hasExtra("FromWebLink") && intent.hasExtra("TabType")) {
            int tabType = intent.getIntExtra("TabType", 0);
            globals.getMenuType(tabType);
            if (tabType == AppConstants.HomeSection.dashboard.getId()) {
                viewPager.setCurrentItem(0);
                showFragmentInContainer(pagerAdapter.getFragmentAt(0));
            } else if (tabType == AppConstants.HomeSection.learn.getId()) {
                viewPager.setCurrentItem(1);
                showFragmentInContainer(pagerAdapter.getFragmentAt(1));
            } else if (tabType == AppConstants.HomeSection.guided.getId()) {
                viewPager.setCurrentItem(2);
                MeditateFragment.getInstance().view_pager.setCurrentItem(0);
                showFragmentInContainer(MeditateFragment.getInstance());
            } else if (tabType == AppConstants.HomeSection.neurosync.getId()) {
                viewPager.setCurrentItem(3);
                showFragmentInContainer(pagerAdapter.getFragmentAt(3));
            } else if (tabType == AppConstants.HomeSection.timer.getId()) {
                viewPager.setCurrentItem(2);
                MeditateFragment.getInstance().view_pager.setCurrentItem(1);
                showFragmentInContainer(MeditateFragment.getInstance());
            }
        }
    }

    /**
     * showFragment gets keepBottomSelection true, so the item just selected stays highlighted
     * while the category's fragment is shown.
     */
    private void openCategoryTab(int TypeId, Intent intent, int CategoryId) {
        bottomNavigationView.setCurrentItem(TypeId);
        openCategory(pendingCategory, intent, CategoryId);
        showFragment(pendingFragment, true);
    }

    /**
     * True only when a current fragment exists, both fragments have arguments, their class names
     * match and their "Title" values match ignoring case. Example: two StatisticsFragments titled
     * "Stats" and "stats" count as the same.
     */
    private boolean isSameFragment(Fragment fragment) {
        return getCurrentFragment() != null && !(!fragment.getClass().getName().equals(getCurrentFragment().getClass().getName()) || fragment.getArguments() == null
                || getCurrentFragment().getArguments() == null)
                && fragment.requireArguments().getString("Title").equalsIgnoreCase(getCurrentFragment().getArguments().getString("Title"));
    }

    /**
     * Prompts only when no fragment is current. The positive button opens this package's details
     * page through a market: URI.
     */
    public void showUpdateDialog() {
        if (getCurrentFragment() != null)
            return;
        Globals.showTermsDialog(NavigationActivity.this, new Globals.DialogListener() {
            @Override
            public void onPositive(int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }

            @Override
            public void onNegative() {

            }
        }, getString(R.string.title_update_app), getString(R.string.desc_update_app_after_login), getString(R.string.action_update), getString(R.string.cancel), true, false, 0, Gravity.CENTER);
    }

    /**
     * Treats a gap of more than 200 dp between the root and the layout height as an open soft
     * keyboard and hides the bar on a posted call. Example: at density 3, 200 dp is 600 px, so a
     * 2000 px root around a 1300 px layout (gap 700) hides it.
     */
    private void updateBottomNavVisibility() {
        int heightDiff = ll_root_layout.getRootView().getHeight() -
                ll_root_layout.getHeight();
        if (heightDiff > Utils.convertDpToPixel(200f)) {
            bottomNavigationView.post(this::hideBottomNavigation);
        } else {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    private void hideBottomNavigation() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    /**
     * The dialog is created lazily from ApiClient's helper. It is shown only when the activity is
     * not finishing and the dialog is not already up.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(this);
        }

        if (!isFinishing()) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Shown only for a new user while the activity instance is set. The setup posted below clears
     * IsNewUser and saves it, so this login detail does not bring the guide back.
     */
    private void showNewUserGuideDialog() {
        if (getInstance() == null ||
                globals.getUserLoginDetail() == null || !globals.getUserLoginDetail().Data.IsNewUser)
            return;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.new_user_guide_layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        new Handler().post(() -> setupNewUserGuide(dialog));
        dialog.show();
    }

    private void setupNewUserGuide(Dialog dialog) {
        Button positive = dialog.findViewById(R.id.btn_positive);
        Button negative = dialog.findViewById(R.id.btn_negative);
        final UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
        userLoginDetail.Data.IsNewUser = false;
        globals.saveUserLogin(userLoginDetail);
        positive.setOnClickListener(v -> onNewUserGuideOk(dialog, v));
        negative.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /**
     * OK switches to page 3 and starts that page's user guide when the page holds a
     * MainTabFragment. The dialog is dismissed either way.
     */
    private void onNewUserGuideOk(Dialog dialog, View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        Fragment fragment = pagerAdapter.getFragmentAt(3);
        if (fragment instanceof MainTabFragment) {
            if (bottomNavigationView != null) {
                bottomNavigationView.setCurrentItem(3);
            }
            ((MainTabFragment) fragment).startUserGuide();
        }
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        dialog.dismiss();
    }

    /**
     * Builds a non-cancelable bottom dialog. Submit validates the confirmation field before
     * calling deleteAccount, and cancel just cancels the dialog.
     */
    public void showDeleteAccountDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_account);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        AppCompatEditText etConfirm = dialog.findViewById(R.id.etConfirm);
        HTMLTextView tvDesc = dialog.findViewById(R.id.tvDesc);
        HTMLTextView tvSubDesc = dialog.findViewById(R.id.tvSubDesc);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        tvDesc.setHtml(context.getString(R.string.dialog_delete_desc));
        tvSubDesc.setHtml(context.getString(R.string.text_delete_confirm));
        etConfirm.setOnFocusChangeListener((v, hasFocus) -> onConfirmFocusChange(dialog, v, hasFocus));
        btnCancel.setOnClickListener(v -> cancelDialog(dialog, v));
        btnSubmit.setOnClickListener(v -> onDeleteConfirmClick(etConfirm, context, v));
        dialog.show();
    }

    private static void onConfirmFocusChange(Dialog dialog, View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(3);
        }
    }

    private static void cancelDialog(Dialog dialog, View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        dialog.cancel();
    }

    /**
     * Empty and unconfirmed input both show the same error toast and leave the dialog open.
     */
    private void onDeleteConfirmClick(AppCompatEditText etConfirm, Context context, View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        if (InputValidator.isEmpty(etConfirm)) {
            Globals.showNormalToast(context, context.getString(R.string.errr_empty_delete));
            return;
        }
        if (!InputValidator.isConfirmed(etConfirm)) {
            Globals.showNormalToast(context, context.getString(R.string.errr_empty_delete));
            return;
        }
        deleteAccount();
    }

    /**
     * A successful delete runs the normal logout flow; an error is shown as a toast.
     */
    private void deleteAccount() {
        String api = getString(R.string.server_url) + getString(R.string.account_delete_url);
        JSONObject query = ApiClient.getInstanceWithHeaders().userIdJson(globals.getUserLoginDetail().Data.UserId);
        ServerRequest request = new ServerRequest(NavigationActivity.this, api, query, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                logout();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(NavigationActivity.this, errorMessage);
            }
        });
        request.send();
    }

    /**
     * Clears the stored user data, then restarts at language selection in a cleared task.
     */
    private void clearSessionAndRestart() {
        globals.clearAllUserData(NavigationActivity.this, globals);
        openLanguageSelection();
    }

    /**
     * On success the session is cleared first and the pending-logout preferences are nulled. On
     * failure, and in the third callback through saveLogoutUser, the access token and the request
     * are encrypted and stored before clearing, because the token is read from the login detail
     * that clearAllUserData wipes. checkPendingLogout resends the stored request on a later
     * launch.
     */
    private void logout() {
        JSONObject query = ApiClient.getInstanceWithHeaders().userDeviceJson();
        Logger.e("logoutJSON::" + query.toString());
        String api = getString(R.string.server_url) + getString(R.string.user_logout_url);
        ServerRequest request = new ServerRequest(NavigationActivity.this, api, query, true, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject r) {
                clearSessionAndRestart();
                Logger.e("LogoutSuccess::");
                globals.getPreferencesEditor().putString("LogoutUser", null);
                globals.getPreferencesEditor().putString("LogoutUserToken", null);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e("LogOut Failed::" + errorMessage);
                Logger.e("LogoutFailedStatusCode::" + errorCode);
                globals.getPreferencesEditor().putString("LogoutUserToken", Globals.getCipher().encrypt(globals.getUserLoginDetail().Data.AccessToken));
                globals.getPreferencesEditor().putString("LogoutUser", Globals.getCipher().encrypt(query.toString()));
                clearSessionAndRestart();
            }

        }, message -> saveLogoutUser(query, message));
        request.send();
    }

    /**
     * Same store-then-clear sequence as the failure callback in logout.
     */
    private void saveLogoutUser(JSONObject logoutJsonObject, String error) {
        globals.getPreferencesEditor().putString("LogoutUserToken", Globals.getCipher().encrypt(globals.getUserLoginDetail().Data.AccessToken));
        globals.getPreferencesEditor().putString("LogoutUser", Globals.getCipher().encrypt(logoutJsonObject.toString()));
        clearSessionAndRestart();
    }
}
