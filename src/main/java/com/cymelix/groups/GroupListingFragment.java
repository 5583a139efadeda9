/*
 * Hosts a four-tab group screen (my groups, all groups, invitations, requests) in a ViewPager2
 * kept in step with a TabLayout, plus a search box. onCreateView binds the views, and
 * onViewCreated then builds the search bar and the tabs. setupTabs must run before any search,
 * refresh or create-group result, because all of them read pagerAdapter. Typing cancels the
 * pending timer and schedules a one-second search, which is posted back to the UI thread and sent
 * to the selected tab. Page changes and later returns to the foreground refresh the visible page,
 * and the create-group result is forwarded to the first tab.
 */
package com.cymelix.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.TabPagerAdapter2;

public class GroupListingFragment extends BaseActivityFragment implements TextWatcher,
        TabLayout.OnTabSelectedListener {
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.ll_filter)
    public LinearLayout ll_filter;
    @BindView(R.id.vp_group)
    public ViewPager2 vp_group;
    @BindView(R.id.tl_group)
    public TabLayout tl_group;
    @BindView(R.id.view_search)
    public View view_search;

    /**
     * Stays false until the first qualifying onForeground call, so only the second and later calls
     * refresh the current page.
     */
    private boolean hasResumed = false;
    /**
     * Holds the most recently scheduled search; onTextChanged cancels it, and each scheduleSearch
     * call replaces it.
     */
    private Timer searchTimer;
    /**
     * Registered as a field initializer so that it exists before the fragment starts, as
     * registerForActivityResult requires; every result is handed to onCreateGroupResult.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Handle the result here.
                onCreateGroupResult(result);
            });
    private TabPagerAdapter2 pagerAdapter;

    /**
     * Static helpers that the timer task and the page callback call with this fragment; each one
     * only forwards to the instance method.
     */
    public static AppCompatActivity getTimerActivity(GroupListingFragment me) {
        return me.getHostActivity();
    }

    public static AppCompatActivity getHostActivity(GroupListingFragment me) {
        return me.getHostActivity();
    }

    public static void onPageChanged(GroupListingFragment me) {
        me.refreshCurrentPage();
    }

    public static void triggerSearch(GroupListingFragment me) {
        me.performSearch();
    }

    /**
     * Launching through activityResultLauncher sends the result to onCreateGroupResult rather than
     * to onActivityResult.
     */
    private void openCreateGroup() {

        BaseAppCompatActivity.launchForResult(new Intent(getHostActivity(), CreateGroupActivity.class),
                activityResultLauncher);

    }

    /**
     * Sends the trimmed query to the page at the selected tab position. Each case casts to the
     * class that setupTabs adds at that index, so reordering the tabs there means changing this
     * switch. Only tab 1 runs a server-style search; the others filter.
     */
    private void performSearch() {
        String query = et_search.getText().toString().trim();
        int selectedTabPosition = tl_group.getSelectedTabPosition();
        Fragment currentFragment = pagerAdapter.getFragment(selectedTabPosition);

        switch (selectedTabPosition) {
            case 0:
                ((MyGroupListFragment) currentFragment).filterGroups(query);
                break;
            case 1:
                ((AllGroupListFragment) currentFragment).searchGroups(query);
                break;
            case 2:
                ((MyInvitationsFragment) currentFragment).filterInvitations(query);
                break;
            case 3:
                ((MyGroupRequestFragment) currentFragment).filterRequests(query);
                break;
        }
    }

    /**
     * Swaps the filter row for the search row and passes et_search and this watcher to the
     * analytics hook for addTextChangedListener, which is how typing reaches onTextChanged and
     * afterTextChanged.
     */
    private void setupSearchBar() {
        ll_filter.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        view_search.setVisibility(View.VISIBLE);

        et_search.setHint(getString(R.string.text_search_group));
        HeapInternal.instrument_android_widget_TextView_addTextChangedListener(et_search, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ((NavigationActivity) getHostActivity()).toolbar.setVisibility(View.VISIBLE);
        // Removing existing items first keeps repeated calls from stacking a second copy of the
        // group menu.
        menu.clear();
        inflater.inflate(R.menu.group_list_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_group_listing, container, false);
        // Fills the @BindView fields through GroupListingFragment_ViewBinding; they stay null
        // until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_group) {
            openCreateGroup();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // The null check covers a foreground call that arrives before the views are bound.
        if (et_search != null) {
            et_search.clearFocus();
            Globals.hideKeyboard(getHostActivity());
        }

        // Runs only while this fragment is the current one. The first such call only sets
        // hasResumed; later calls also reload the visible page.
        if (getCurrentFragment() != null && (getCurrentFragment() instanceof GroupListingFragment)) {
            removeFragment(GroupListingFragment.this);

            if (hasResumed) {
                refreshCurrentPage();
            }
            hasResumed = true;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        HeapInternal.capture_com_google_android_material_tabs_TabLayout_OnTabSelectedListener_onTabSelected(tab);
        // Empties the search box whenever the selected tab changes.
        HeapInternal.suppress_android_widget_TextView_setText(et_search, "");
        refreshSelectedTab();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        HeapInternal.capture_com_google_android_material_tabs_TabLayout_OnTabSelectedListener_onTabSelected(tab);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cancelling here and scheduling in afterTextChanged turns a burst of keys into one
        // search, one second after the last key. For example, typing "abc" quickly cancels the
        // timers from "a" and "ab", and only the timer from "c" fires.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        scheduleSearch();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Only tab 0 is refreshed here, by calling its onResume directly; other pages are refreshed by
     * the page callback in setupTabs.
     */
    private void refreshSelectedTab() {
        Globals.hideKeyboard(getHostActivity());

        int selectedTabPosition = tl_group.getSelectedTabPosition();

        Fragment currentFragment = pagerAdapter.getFragment(selectedTabPosition);
        if (selectedTabPosition == 0) {
            currentFragment.onResume();
        }
    }

    private void setupViews() {
        setupSearchBar();
        setupTabs();
    }

    private void selectInvitationsTab() {
        vp_group.setCurrentItem(2);
    }

    private void selectGroupRequestsTab() {
        vp_group.setCurrentItem(3);
    }

    /**
     * Forwards any result code to the first tab. The null check covers a result that arrives
     * before setupTabs has built the adapter.
     */
    private void onCreateGroupResult(ActivityResult result) {
        if (pagerAdapter != null) {
            Fragment fromFrag = pagerAdapter.getFragment(0);
            if (fromFrag instanceof MyGroupListFragment) {
                // 1092 is the request code of the create-group flow
                ((MyGroupListFragment) fromFrag).handleActivityResult(1092,
                        result.getResultCode(), result.getData());
            }
        }

    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }

    /**
     * Both factories store the upper-cased groups title and the Other section; only this one adds
     * the empty firstTabFragment key.
     */
    public static GroupListingFragment newInstance(Context context) {
        GroupListingFragment fragment = new GroupListingFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_groups).toUpperCase());
        args.putString("firstTabFragment", "");
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    public static GroupListingFragment newInstanceWithoutFirstTab(Context context) {
        GroupListingFragment fragment = new GroupListingFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_groups).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order of addFragment calls fixes the positions used by performSearch,
     * refreshSelectedTab, onCreateGroupResult and the two tab selectors.
     */
    private void setupTabs() {

        pagerAdapter = new TabPagerAdapter2(getActivity());
        pagerAdapter.addFragment(new MyGroupListFragment(), getString(R.string.title_my_groups));
        pagerAdapter.addFragment(new AllGroupListFragment(), getString(R.string.title_all_groups));
        pagerAdapter.addFragment(new MyInvitationsFragment(), getString(R.string.title_my_invitations));
        pagerAdapter.addFragment(new MyGroupRequestFragment(), getString(R.string.title_request));

        vp_group.setAdapter(pagerAdapter);
        // A limit equal to the page count (4) keeps every page alive while it is off screen.
        vp_group.setOffscreenPageLimit(pagerAdapter.getItemCount());
        vp_group.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each page change hides the keyboard and reloads the newly shown page.
                Globals.hideKeyboard(getHostActivity());
                onPageChanged(GroupListingFragment.this);
            }
        });
        // attach must follow setAdapter, since the mediator reads the ViewPager2's adapter; each
        // tab takes its title from pagerAdapter.
        new TabLayoutMediator(tl_group, vp_group,
                (tab, position) -> {
                    setTabTitle(tab, position);
                }
        ).attach();

        tl_group.addOnTabSelectedListener(this);
        // Called last, so that the pages and tabs it switches between already exist.
        handleNotificationArgs();
    }

    /**
     * TimerTask runs on the Timer's own thread, so the search is moved to the UI thread with
     * runOnUiThread because performSearch reads and updates views.
     */
    private void scheduleSearch() {
        searchTimer = new Timer();
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getTimerActivity(GroupListingFragment.this)
                        .runOnUiThread(() -> triggerSearch(GroupListingFragment.this));
            }
        }, 1000);
    }

    /**
     * Picks the refresh by the page's class, not its index: AllGroupListFragment calls
     * loadInitialGroups, and each of the other three calls refresh.
     */
    private void refreshCurrentPage() {
        Fragment currentFragment =
                pagerAdapter.getFragment(vp_group.getCurrentItem());

        if (currentFragment instanceof MyInvitationsFragment) {
            ((MyInvitationsFragment) currentFragment).refresh();
        }

        if (currentFragment instanceof MyGroupRequestFragment) {
            ((MyGroupRequestFragment) currentFragment).refresh();
        }

        if (currentFragment instanceof AllGroupListFragment) {
            ((AllGroupListFragment) currentFragment).loadInitialGroups();
        }

        if (currentFragment instanceof MyGroupListFragment) {
            ((MyGroupListFragment) currentFragment).refresh();
        }
    }

    /**
     * For a group_invitation or group_request notification type, the matching tab is selected 450
     * ms later through a Handler on the current thread's looper.
     */
    public void handleNotificationArgs() {
        if (getArguments() != null && getArguments().containsKey("From_notification")) {
            if (getArguments().getInt("NotificationTypeId") == AppConstants.NotificationType.group_invitation.getId()) {
                new Handler().postDelayed(this::selectInvitationsTab, 450);
            } else if (getArguments().getInt("NotificationTypeId") == AppConstants.NotificationType.group_request.getId()) {
                new Handler().postDelayed(this::selectGroupRequestsTab, 450);
            }

            // This repeats the outer check, so showContentView is called whenever the
            // arguments came from a notification, even for an unrecognised type.
            if (getArguments() != null && getArguments().containsKey("From_notification")) {

                if(getHostActivity() instanceof NavigationActivity)
                    ((NavigationActivity) getHostActivity()).showContentView();
            }
        }
    }
}
