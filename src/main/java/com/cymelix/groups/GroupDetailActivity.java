/*
 * Shows one group's detail screen: a toolbar title, a header with name, description and image, and
 * a tab pager whose pages depend on membership and privacy. onCreate binds the views and calls
 * init, which reads the launch extras and hands off to setupContent. That either fills the screen
 * straight from the extras when the source marker matches, or fetches the group from the server
 * and fills it in the callback. Admin status is set as a side effect of checkIsAdmin while the
 * tabs are built, and it decides which options menu is inflated. Leave and delete both go through
 * a confirm dialog and one shared request path, which on success drops the chat dialog and
 * navigates back.
 */
package com.cymelix.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.model.GroupMembersModel;
import com.cymelix.model.GroupsModel;
import com.cymelix.model.HeaderContent;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.GroupHeaderLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.TabPagerAdapter2;

public class GroupDetailActivity extends BaseAppCompatActivity implements TabLayout.OnTabSelectedListener {

    public GroupMembersModel groupMembers;

    @BindView(R.id.home_toolbar_title)
    public TextView homeToolbarTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tb_category)
    public TabLayout tbCategory;

    @BindView(R.id.viewpager)
    public ViewPager2 viewpager;

    @BindView(R.id.ll_headerlayout)
    public GroupHeaderLayout ll_headerlayout;

    /**
     * Set in onCreate to the most recently created instance and returned by getInstance.
     */
    private static GroupDetailActivity instance;
    /**
     * isMember starts true, so the leave item stays visible until membership is known to be false;
     * isAdmin is written only by checkIsAdmin; detailsHidden is flipped by toggleDetails and
     * drives the hide/show menu title.
     */
    private boolean isMember = true, isAdmin, detailsHidden;
    /**
     * Parsed from the "GroupId" string extra and stays 0 if that extra is absent; every request
     * body built here carries it.
     */
    private int groupId;
    private TabPagerAdapter2 pagerAdapter;
    /**
     * The first three mirror what the header shows and are what openEditGroup sends to the edit
     * screen; they are refreshed from the extras, the details fetch or the edit result. fromSource
     * selects the setup path in setupContent.
     */
    private String description, image, groupName, fromSource;
    private Globals app;
    private GroupsModel.Data groupData;
    private Bundle extras;
    /**
     * Captured only when the non-admin menu is inflated, so it is null for admins and before the
     * first inflation; updateLeaveVisibility checks for that.
     */
    private MenuItem leaveMenuItem;

    public ActivityResultLauncher<Intent> editLauncher;

    {
        // Registered in an instance initializer, so this runs during construction, before the
        // activity is started, which registerForActivityResult requires; results go to
        // onEditResult.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onEditResult);
    }

    /**
     * Shows "hide details" while detailsHidden is true and "show details" otherwise; it is called
     * on each menu inflation, so the title follows the current flag.
     */
    public void updateHideDetailsTitle(MenuItem item) {
        if (detailsHidden) {
            item.setTitle(R.string.action_hide_details);
        } else {
            item.setTitle(R.string.action_show_details);
        }
    }

    /**
     * Sends the cached name, description and image, plus the id and privacy flag from the launch
     * extras, to the edit screen; the answer comes back through editLauncher to onEditResult.
     */
    void openEditGroup() {
        Intent intent = new Intent(this, EditGroupActivity.class);
        intent.putExtra("GroupId", extras.getString("GroupId"));
        intent.putExtra("Image", image);
        intent.putExtra("Description", description);
        intent.putExtra("Name", groupName);
        intent.putExtra("IsPrivate", extras.getBoolean("IsPrivate"));
        editLauncher.launch(intent);
    }

    void onHideShowClicked(MenuItem item) {
        // The flag is flipped before the title is chosen, so the title reflects the new state:
        // after detailsHidden turns true the item reads "hide details".
        toggleDetails(false);

        if (detailsHidden) {
            item.setTitle(R.string.action_hide_details);
        } else {
            item.setTitle(R.string.action_show_details);
        }
    }

    void handleAddMember() {
        openAddMember(groupId);
    }

    void handleLeave() {
        // Leave and delete differ only in endpoint and confirmation text; both join the server
        // base string with the endpoint path before confirmAction.
        confirmAction(getString(R.string.server_url) +
                        getString(R.string.leave_group_url),
                getString(R.string.group_leave_confirm_msg));
    }

    void handleDelete() {
        confirmAction(getString(R.string.server_url) +
                        getString(R.string.delete_group_url),
                getString(R.string.group_delete_confirm_msg));
    }

    private void navigateBack() {
        // Clears the open dialog before leaving, so its new messages count as unread again.
        DialogCacheManager.getInstance().setOpenDialogId(null);
        // When this activity is alone in its task, the navigation screen is started first so
        // finishing does not close the app; single-top plus reorder-to-front reuses an existing
        // instance instead of stacking a new one.
        if (isTaskRoot()) {
            // If this is the root activity of the task, start the root activity of the app.
            Intent intent = new Intent(this, NavigationActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        finishActivity(this);
        Globals.hideKeyboard(this);
    }

    private void setHeader(String name, String desc, String image) {
        // The name must be non-null, or toUpperCase throws; the description and image go into a
        // new HeaderContent.
        this.ll_headerlayout.setContent(this, name.toUpperCase(), new HeaderContent(null, desc, 0, image, 0, false), true);
    }

    /**
     * Only ever hides the item; a freshly inflated menu starts with it visible and is checked
     * again in onCreateOptionsMenu.
     */
    private void updateLeaveVisibility() {
        // Hide the leave item for a user who is neither admin nor member.
        if (!isAdmin && !isMember) {
            if (leaveMenuItem != null) {
                leaveMenuItem.setVisible(false);
            }
        }
    }

    private void setupToolbar(String groupName) {
        // The action bar's own title is turned off and the upper-cased name goes into the custom
        // title view; the Up arrow enabled here arrives as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        homeToolbarTitle.setText(groupName.toUpperCase());
        homeToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.gray_drawer));
    }

    /**
     * A non-member gets only the members page; a member of a public group gets messages then
     * members; a member of a private group gets messages, members and statistics. Each branch
     * calls checkIsAdmin, which also sets isAdmin, and the member branches invalidate the menu for
     * an admin so onCreateOptionsMenu inflates the admin menu.
     */
    private void setupTabs(String QuickBloxGroupId, int GroupMemberId, boolean isMember, boolean isPrivate, String CreatedByUserId) {
        pagerAdapter = new TabPagerAdapter2(this);

        if (!isMember) {
            // Only add members if not a member.
            pagerAdapter.addFragment(GroupMembersFragment.newInstance(groupId, checkIsAdmin(CreatedByUserId)), getString(R.string.title_member));
        } else if (!isPrivate) {
            // If not private, add both member and chat.
            pagerAdapter.addFragment(GroupMessagesFragment.newInstance(groupId, QuickBloxGroupId, GroupMemberId), getString(R.string.title_messages));
            pagerAdapter.addFragment(GroupMembersFragment.newInstance(groupId, checkIsAdmin(CreatedByUserId)), getString(R.string.title_member));
            if (checkIsAdmin(CreatedByUserId)) {
                invalidateOptionsMenu();
            }
        } else {
            // If private, add the chat page, member page and statistics page.
            pagerAdapter.addFragment(GroupMessagesFragment.newInstance(groupId, QuickBloxGroupId, GroupMemberId), getString(R.string.title_messages));
            pagerAdapter.addFragment(GroupMembersFragment.newInstance(groupId, checkIsAdmin(CreatedByUserId)), getString(R.string.title_member));
            pagerAdapter.addFragment(GroupStatisticsFragment.newInstance(groupId), getString(R.string.action_statistics));
            if (checkIsAdmin(CreatedByUserId)) {
                invalidateOptionsMenu();
            }
        }

        // count-1 keeps every page alive from any position (3 pages give a limit of 2); a single
        // page uses 1 because ViewPager2 rejects a limit of 0.
        if (pagerAdapter.getItemCount() == 1) {
            viewpager.setOffscreenPageLimit(pagerAdapter.getItemCount());
        } else {
            viewpager.setOffscreenPageLimit(pagerAdapter.getItemCount() - 1);
        }
        viewpager.setAdapter(pagerAdapter);
        // Tab titles come from the adapter by position; attach must follow setAdapter, since the
        // mediator reads the adapter when attached.
        new TabLayoutMediator(tbCategory, viewpager, (tab, position) -> setTabText(tab, position)).attach();
        tbCategory.addOnTabSelectedListener(this);
    }

    private void setTabText(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }

    private void init() {
        app = (Globals) getApplicationContext();
        extras = getIntent().getExtras();
        // Finishes at once if no user is logged in or the intent has no extras, since everything
        // after this reads them.
        if (app == null || !app.isUserLoggedIn() || extras == null) {
            finishActivity(this);
            return;
        }

        // A missing id leaves groupId at 0, but a non-numeric string makes parseInt throw
        // NumberFormatException.
        if (extras.containsKey("GroupId") && extras.getString("GroupId") != null) {
            groupId = Integer.parseInt(extras.getString("GroupId"));
        }

        // The key here and the value compared in setupContent both carry a leading space and must
        // match exactly as written.
        fromSource = extras.getString(" isFrom");
        image = extras.getString("Image");
        description = extras.getString("Description");
        groupName = extras.getString("Name");

        setupContent();
        clearNotification();
    }

    /**
     * Re-runs onResume only on the fragment at position 1 or 2; position 0 is left alone.
     */
    private void resumeCurrentFragment() {
        if (tbCategory == null || pagerAdapter == null) {
            return;
        }
        int position = tbCategory.getSelectedTabPosition();
        Fragment currentFragment = pagerAdapter.getFragment(position);
        if (currentFragment == null) {
            return;
        }
        switch (position) {
            case 1:
                //Members
                currentFragment.onResume();
                break;
            case 2:
                //Statistics
                currentFragment.onResume();
                break;
        }
    }

    private boolean checkIsAdmin(String CreatedByUserId) {
        // Compares the logged-in user's id with the creator's, ignoring case, and stores the
        // answer in isAdmin as well as returning it; a null creator id gives false.
        isAdmin = app.getUserLoginDetail().Data.UserId.equalsIgnoreCase(CreatedByUserId);
        return isAdmin;
    }

    /**
     * Asks the server to clear this group's notifications, only when online; success just logs the
     * reply and errors are ignored. It runs at setup and again on back.
     */
    private void clearNotification() {
        if (NetworkUtils.isOnlineOrShowDialog(this, false)) {
            String serverUrl = getString(R.string.server_url) + getString(R.string.clear_notification_url);
            JSONObject jsonObjectRequest = ApiClient.getInstanceWithHeaders().notificationJson(AppConstants.NotificationType.group_notification.getId(), groupId, 0);
            new ServerRequest(this, serverUrl, jsonObjectRequest, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject result) {
                    Logger.json(result.toString());
                }

                @Override
                public void onError(int code, String message) {
                }
            }).send();
        }
    }

    /**
     * On success the "Data" object refreshes the cached fields and drives the same toolbar, header
     * and tab setup as the extras path, then records membership and re-checks the leave item. A
     * reply without "Data" throws JSONException, which is only printed, leaving the screen
     * unfilled.
     */
    private void fetchGroupDetails() {
        String serverUrl = getString(R.string.server_url) + getString(R.string.get_groups_details_url);
        JSONObject jsonObjectRequest = ApiClient.getInstanceWithHeaders().groupTimeJson(groupId, 0L);
        new ServerRequest(this, serverUrl, jsonObjectRequest, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                try {
                    Gson gson = new Gson();
                    JSONObject dataJObj = result.getJSONObject("Data");
                    groupData = gson.fromJson(dataJObj.toString(), GroupsModel.Data.class);

                    if (groupData != null) {
                        groupName = GroupDetailActivity.this.groupData.Name;
                        description = groupData.Description;
                        image = groupData.Image;
                        setToolbarTitle(groupData.Name);
                        setHeaderContent(groupData.Name, groupData.Description, groupData.Image);
                        setupTabContent(groupData.QuickBloxGroupId, groupData.GroupMemberId, groupData.IsMember, groupData.IsPrivate, groupData.CreatedByUserId);
                        setIsMember(groupData.IsMember);
                        refreshLeaveVisibility();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                Globals.showNormalToast(GroupDetailActivity.this, message);
            }
        }).send();
    }

    private void setupContent() {

        // Only the exact marker " FromGroup" takes the extras path; any other value, including the
        // "From_notification" set by onNewIntent, or none at all, falls through to the fetch.
        if(fromSource != null && !fromSource.isEmpty()) {
            if(fromSource.equals(" FromGroup")) {
                // We did not just arrive from a notification. This means the "Extras" will contain all the necessary information,
                // and we will be able to fill in the details without calling the backend again.
                setToolbarTitle(extras.getString("Name"));
                setHeaderContent(extras.getString("Name"), extras.getString("Description"), extras.getString("Image"));
                // This path needs GroupMemberId as a numeric string extra; a missing or
                // non-numeric one makes parseInt throw.
                setupTabContent(extras.getString("QuickBloxGroupId"), Integer.parseInt(extras.getString("GroupMemberId")), extras.getBoolean("IsMember"), extras.getBoolean("IsPrivate"), extras.getString("CreatedByUserId"));
                isMember = extras.getBoolean("IsMember");
                updateLeaveVisibility();
                return;
            }
        }

        // Otherwise this means we just arrived from a notification.
        fetchGroupDetails();
    }

    private void setToolbarTitle(String title) {
        setupToolbar(title);
    }

    private void setHeaderContent(String title, String desc, String imageResource) {
        setHeader(title, desc, imageResource);
    }

    private void setupTabContent(String QuickBloxGroupId, int GroupMemberId, boolean isMember, boolean isPrivate, String CreatedByUserId) {
        setupTabs(QuickBloxGroupId, GroupMemberId, isMember, isPrivate, CreatedByUserId);
    }

    private void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    private void refreshLeaveVisibility() {
        updateLeaveVisibility();
    }

    private void onEditResult(ActivityResult result) {
        // A result without data changes nothing; otherwise the returned name, description and
        // image replace the cached values and redraw the toolbar and header.
        if (result.getData() == null)
            return;

        image = result.getData().getStringExtra("Image");
        description = result.getData().getStringExtra("Description");
        groupName = result.getData().getStringExtra("Name");
        setToolbarTitle(groupName);
        setHeaderContent(groupName, description, image);
    }

    private void openAddMember(int groupId) {
        Intent intent = new Intent(this, AddGroupMemberActivity.class);
        // Passes groupId as an int extra, whereas openEditGroup forwards the original string
        // extra.
        intent.putExtra("GroupId", groupId);
        startActivity(intent);
    }

    /**
     * Posts the group id to the leave or delete endpoint. On success the chat dialog of page 0, if
     * that page is the messages page, loses its message listener and is removed from the dialog
     * cache, and then onBackPressed clears notifications and finishes the screen; errors only show
     * a toast.
     */
    private void performGroupRequest(String serverUrl) {
        JSONObject jsonObjectRequest = ApiClient.getInstanceWithHeaders().groupTimeJson(groupId, 0L);
        new ServerRequest(this, serverUrl, jsonObjectRequest, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                // Page 0 is GroupMessagesFragment only for members; a non-member has
                // GroupMembersFragment at 0, so the type is checked before the cast.
                Fragment firstPage = pagerAdapter != null ? pagerAdapter.getFragment(0) : null;
                GroupMessagesFragment groupMessagesFragment = firstPage instanceof GroupMessagesFragment ? (GroupMessagesFragment) firstPage : null;

                if (groupMessagesFragment != null && groupMessagesFragment.getDialog() != null) {
                    QuickBloxChatManager.getInstance().removeMessageListener(groupMessagesFragment.getDialog());
                    DialogCacheManager.getInstance().removeDialog(groupMessagesFragment.getDialog(), false);
                }

                GroupDetailActivity.this.onBackPressed();
            }

            @Override
            public void onError(int code, String message) {
                Globals.showNormalToast(GroupDetailActivity.this, message);
            }
        }).send();
    }


    /**
     * Only the positive button sends the request; the negative button leaves the screen as it was.
     */
    private void confirmAction(String serverUrl, String message) {
        Globals.showTermsDialog(this, new Globals.DialogListener() {
            @Override
            public void onNegative() {

            }

            @Override
            public void onPositive(int id) {
                performGroupRequest(serverUrl);
            }
        }, getResources().getString(R.string.alert_title),
                message,
                getResources().getString(R.string.text_yes),
                getResources().getString(R.string.text_no),
                true, false, 0,
                Gravity.CENTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result is passed on to the current page when that page is a
        // MyGroupListFragment.
        if (resultCode == Activity.RESULT_OK) {
            if (pagerAdapter != null) {
                Fragment currentPage = pagerAdapter.getFragment(viewpager.getCurrentItem());
                if(currentPage instanceof MyGroupListFragment) {
                    ((MyGroupListFragment) currentPage).handleActivityResult(requestCode, resultCode, data);
                }
            }
            if (resultCode == 1092) {
                image = data.getStringExtra("Image");
                description = data.getStringExtra("Description");
                groupName = data.getStringExtra("Name");
                setToolbarTitle(groupName);
                setHeaderContent(groupName, description, image);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The notification is cleared again before navigateBack finishes the screen.
        clearNotification();
        navigateBack();
    }

    public static GroupDetailActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_detail);

        // Binding needs setContentView first, because views are looked up in the content view;
        // init runs last because it uses the bound views.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Only the non-admin menu captures the leave item and applies the leave rule. isAdmin is
        // set during tab setup, so an early inflation may use the standard menu until the member
        // branches of setupTabs invalidate it.
        if (isAdmin) {
            inflater.inflate(R.menu.group_admin_detail_menu, menu);
            updateHideDetailsTitle(menu.findItem(R.id.action_hide_show));
        } else {
            inflater.inflate(R.menu.group_detail_menu, menu);
            updateHideDetailsTitle(menu.findItem(R.id.action_hide_show));
            leaveMenuItem = menu.findItem(R.id.action_leave);
            updateLeaveVisibility();
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();

        // A new intent with a usable GroupId replaces the extras and id and forces the fetch path
        // through a marker that never equals " FromGroup"; otherwise setupContent runs again with
        // the previous extras, marker and id.
        if (bundle != null) {
            if (bundle.containsKey("GroupId") && bundle.getString("GroupId") != null) {
                extras = bundle;
                groupId = Integer.parseInt(Objects.requireNonNull(bundle.getString("GroupId")));
                fromSource = "From_notification";
            }
        }
        setupContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each menu id maps to one handler and consumes the event; unknown ids go to the
        // superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_hide_show:
                onHideShowClicked(item);
                return true;

            case R.id.action_edit:
                openEditGroup();
                return true;

            case R.id.action_send_invitation:
                handleAddMember();
                return true;

            case R.id.action_leave:
                handleLeave();
                return true;

            case R.id.action_delete:
                handleDelete();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The keyboard is hidden on every tab change before the chosen page is resumed.
        Globals.hideKeyboard(this);
        resumeCurrentFragment();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Creates an empty adapter on demand, so callers never get null; setupTabs later replaces it
     * with a new one.
     */
    public TabPagerAdapter2 getPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter2(this);
        }
        return pagerAdapter;
    }

    /**
     * The flag and the header move together: going true shows the header, while going false, or
     * any refresh, hides it. From false, toggleDetails(false) sets it true and shows the header;
     * toggleDetails(true) always ends false with the header gone. The menu is invalidated so
     * updateHideDetailsTitle picks up the new flag.
     */
    public void toggleDetails(boolean isRefresh) {
        invalidateOptionsMenu();

        if (detailsHidden || isRefresh) {
            detailsHidden = false;
            ll_headerlayout.setVisibility(View.GONE);
        } else {
            detailsHidden = true;
            ll_headerlayout.setVisibility(View.VISIBLE);
        }
    }
}
