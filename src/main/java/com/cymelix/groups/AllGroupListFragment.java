/*
 * Shows a paged, searchable list of groups fetched from the server in a RecyclerView, with
 * pull-to-refresh and infinite scroll. loadGroups posts the current pageNumber and searchQuery. On
 * success it appends to the shared groups list or replaces it, then hands control to
 * setupRecyclerView. setupRecyclerView binds the adapter, attaches the Paginate helper once and
 * ends by updating the empty view. Paginate calls back into onLoadMore, isLoading and
 * hasLoadedAllItems, which read the same groups, groupsModel and isLoadingMore state. Tapping a
 * row opens a detail screen, and tapping join sends a join request that marks the row and rebinds
 * the list.
 */
package com.cymelix.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.GroupsModel;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.helper.QuickBloxLoginHelper;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.LoadingAdapter;
import com.google.gson.Gson;
import com.paginate.Paginate;
import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;

public class AllGroupListFragment extends BaseActivityFragment implements
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, GroupsAdapter.JoinClickListener, Paginate.Callbacks,QuickBloxChatManager.ChatListener {

    private GroupsAdapter adapter;
    private ArrayList<GroupsModel.Data> groups;
    private GroupsModel groupsModel;
    private Paginate loadMoreHelper;
    /**
     * Next page to request. It starts at 1, is reset to 1 by search and refresh, and grows by one
     * after each successful reply that carries data.
     */
    private int pageNumber = 1;
    /**
     * Set by onLoadMore and cleared in updateEmptyView or in the error handler. Paginate reads it
     * through isLoading, so no second load fires while one is in flight.
     */
    private boolean isLoadingMore = false;
    /**
     * Static reference to the fragment whose view was created most recently; it is null until
     * onCreateView runs.
     */
    private static AllGroupListFragment instance;
    /**
     * Filter text sent with every page request, including later scroll pages, until searchGroups
     * replaces it.
     */
    private String searchQuery = "";
    private GroupsAdapter.JoinClickListener adapterListener;
    /**
     * Guard for loadInitialGroups so the first page is requested at most once per fragment
     * instance.
     */
    private boolean initialLoadStarted = false;

    @BindView(R.id.rv_groups)
    public RecyclerView rv_groups;

    @BindView(R.id.tv_no_data)
    public AppCompatTextView tvNoData;

    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipe_refresh;

    private Globals globals;


    public AllGroupListFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        ButterKnife.bind(this, view);
        // Set before initFragment, so getInstance can reach this fragment as soon as its views are
        // bound.
        instance = this;
        initFragment();

        return view;
    }


    private void initFragment() {
        // The application object is cast to Globals; ensureQuickBloxLogin reads the logged-in user
        // from it.
        globals = (Globals) getHostActivity().getApplicationContext();
        adapterListener = this;
        swipe_refresh.setOnRefreshListener(this);

    }

    /**
     * Instance of fragment
     */
    public static AllGroupListFragment getInstance() {
        return instance;
    }

    /**
     * Copies the group's fields into extras, turning GroupId and GroupMemberId into strings. It
     * starts GroupDetailActivity through the base class with this fragment as the caller. A null
     * group does nothing.
     */
    private void openGroupDetail(GroupsModel.Data groupsModel) {

        if (groupsModel != null) {
            Intent openGroupDetail = new Intent(getHostActivity(), GroupDetailActivity.class);
            openGroupDetail.putExtra(" isFrom", " FromGroup");
            openGroupDetail.putExtra("GroupId", String.valueOf(groupsModel.GroupId));
            openGroupDetail.putExtra("Image", groupsModel.Image);
            openGroupDetail.putExtra("Description", groupsModel.Description);
            openGroupDetail.putExtra("QuickBloxGroupId", groupsModel.QuickBloxGroupId);
            openGroupDetail.putExtra("GroupMemberId", String.valueOf(groupsModel.GroupMemberId));
            openGroupDetail.putExtra("Name", groupsModel.Name);
            openGroupDetail.putExtra("IsMember", groupsModel.IsMember);
            openGroupDetail.putExtra("IsPrivate", groupsModel.IsPrivate);
            openGroupDetail.putExtra("CreatedByUserId", groupsModel.CreatedByUserId);
            BaseAppCompatActivity.launchActivity(getHostActivity(), AllGroupListFragment.this, openGroupDetail);
        }
    }


    /**
     * Posts a join request for data.GroupId. position must index the same entry in groups, because
     * on success that entry's Status is set to 1 and the list is rebound. The server Message is
     * toasted whether or not IsSuccess is true.
     */
    private void sendJoinRequest(final GroupsModel.Data data, final int position) {
        String url = this.getString(R.string.server_url) + this.getString(R.string.send_group_join_request_url);
        JSONObject object = ApiClient.getInstanceWithHeaders().groupIdJson(data.GroupId);
        ServerRequest serverRequest = new ServerRequest(getHostActivity(), url, object, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response1) {

                try {
                    Globals.showNormalToast(getHostActivity(), response1.getString("Message"));
                    if (response1.getBoolean("IsSuccess")) {
                        groups.get(position).Status = 1;
                        // After a successful join, logs in to QuickBlox when the stored user
                        // exists and has a QuickBloxId of 0.
                        ensureQuickBloxLogin();
                        setupRecyclerView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(int statusCode, String message) {
                Globals.showNormalToast(getActivity(), message);
            }
        });
        serverRequest.send();
    }

    /**
     * update empty view
     */
    private void updateEmptyView() {
        // Runs at the end of every rebind, so it also stops the refresh spinner and ends the
        // load-more state. A null or empty list hides the whole swipe layout, so pull-to-refresh
        // cannot be reached until data arrives.
        isLoadingMore = false;
        swipe_refresh.setRefreshing(false);
        if (groups == null || groups.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            this.swipe_refresh.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            this.swipe_refresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the first page, only once.
     */
    public void loadInitialGroups() {
        // The flag is set after loadGroups even if that call returned early, so any later call
        // does nothing.
        if(initialLoadStarted) return;

        // Passes true as the fourth ServerRequest argument; search, scroll and refresh loads pass
        // false.
        loadGroups(true);
        initialLoadStarted=true;
    }

    /**
     * @param query
     */
    public void searchGroups(String query) {
        // Going back to page 1 makes the success handler replace the list instead of appending to
        // it, so results for the new query do not mix with old ones.
        pageNumber = 1;
        searchQuery = query;
        loadGroups(false);
    }
    /**
     * Removes the groups with the given ids from the list.
     */
    public void removeGroups(ArrayList<Integer> groupsToRemove) {
        // For each id, removes the first group with a matching GroupId; ids with no match are
        // ignored. The break leaves the inner for-each right after remove, so its iterator is
        // never advanced over the changed list.
        if (groups != null && groups.size() > 0 && groupsToRemove != null && groupsToRemove.size() > 0) {
            for (Integer group : groupsToRemove) {
                for (GroupsModel.Data dbModal : groups) {
                    if (group == dbModal.GroupId) {
                        this.groups.remove(dbModal);
                        break;
                    }
                }
            }
            setupRecyclerView();
        }
    }


    private void loadGroups(boolean isLocationFound) {
        // Loads are dropped when there is no host activity or the fragment is not visible, so a
        // request made while the fragment is hidden never reaches the server.
        if (getHostActivity() == null || !isVisible()) return;
        
        String url = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.get_groups_url);
        JSONObject postParams = ApiClient.getInstanceWithHeaders().pagedFilterJson(pageNumber, searchQuery);
        ServerRequest serverRequest = new ServerRequest(getHostActivity(), url, postParams, isLocationFound, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                // Kept in a field because setupRecyclerView and hasLoadedAllItems compare the list
                // size with its TotalCount.
                groupsModel = new Gson().fromJson(response.toString(), GroupsModel.class);

                if (groupsModel.IsSuccess && groupsModel.Data != null) {
                    // Page 1 starts a fresh list. Example: after pages 1 and 2 of 10 items each,
                    // groups holds 20 and pageNumber is 3; a refresh sets pageNumber to 1, so the
                    // reply replaces those 20 items.
                    if (pageNumber == 1 || groups == null) {
                        groups = new ArrayList<GroupsModel.Data>();
                    }
                    groups.addAll(groupsModel.Data);
                    pageNumber = pageNumber + 1;
                }
                // Rebinds even when the reply failed or had no data, which also clears the loading
                // flag and spinner through updateEmptyView.
                setupRecyclerView();

            }

            @Override
            public void onError(int statusCode, String message) {
                // On failure pageNumber is kept, so the next scroll or refresh asks for the same
                // page again. Clearing the flag and spinner lets Paginate try again.
                if (pageNumber == 0) pageNumber++;
                isLoadingMore = false;
                swipe_refresh.setRefreshing(false);
            }
        });
        serverRequest.send();
    }



    private void setupRecyclerView() {
        if (groups != null && groups.size() > 0) {
            // The adapter is created once and reused; later calls only hand it the current list.
            if (adapter == null) {
                adapter = new GroupsAdapter(getHostActivity(), adapterListener);
                adapter.setOnItemClickListener(this);
            }

            adapter.setGroups(groups);
            // Layout, adapter and pagination are attached only on the first bind that has data.
            // Paginate is attached only if that first result is short of TotalCount: with 10 of 25
            // loaded it is attached, but with 25 of 25 it never is.
            if (rv_groups.getAdapter() == null) {

                rv_groups.setHasFixedSize(false);
                rv_groups.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_groups.setAdapter(adapter);
                rv_groups.setFocusable(false);
                rv_groups.setNestedScrollingEnabled(false);


                if (groups.size() < groupsModel.TotalCount) {
                    // Paginate asks for more when the list scrolls within two items of its end.
                    // While loading it shows a LoadingAdapter row whose span size comes from
                    // getFirstPage.
                    loadMoreHelper = Paginate.with(rv_groups, this)
                            .setLoadingTriggerThreshold(2)
                            .addLoadingListItem(true)
                            .setLoadingListItemCreator(new LoadingAdapter())
                            .setLoadingListItemSpanSizeLookup(() -> getFirstPage())
                            .build();
                }

            }


        }
        updateEmptyView();
    }


    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        loadGroups(false);
    }

    @Override
    public boolean isLoading() {
        return isLoadingMore;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Compares the loaded count with TotalCount from the latest reply. With 20 loaded of 25 it
        // returns false, so scrolling may request page 3.
        return groups.size() >= groupsModel.TotalCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            // Private groups open only for members, and non-members get a toast instead; public
            // groups always open.
            if (adapter.getGroup(position).IsPrivate) {
                if (adapter.getGroup(position).IsMember) {
                    openGroupDetail(adapter.getGroup(position));
                } else {
                    Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_private_dialog_not_joined));
                }
            } else {
                openGroupDetail(adapter.getGroup(position));
            }
        }
    }


    /**
     * Used as the span size of the loading row, so that row takes one span.
     */
    private static int getFirstPage() {
        return 1;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onJoinClick(GroupsModel.Data group, int position) {
        sendJoinRequest(group, position);
    }

  

    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> dialogList) {
        
    }

    @Override
    public void onError(String message) {
        
    }

    @Override
    public void onRefresh() {
        // Refresh reloads from page 1 only when a list is already shown. With no list,
        // updateEmptyView has hidden the swipe layout anyway.
        if (groups != null && groups.size() > 0) {
            pageNumber = 1;
            swipe_refresh.setRefreshing(true);
            loadGroups(false);
        }
    }

    private void ensureQuickBloxLogin() {
        if (globals.getUserLoginDetail() != null && globals.getUserLoginDetail().Data.QuickBloxId == 0) {
            QuickBloxLoginHelper.getInstance().login(getHostActivity(), globals.getUserLoginDetail());
        }
    }
}
