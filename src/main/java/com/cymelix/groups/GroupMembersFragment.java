/*
 * Lists a group's members in a RecyclerView inside GroupDetailActivity, opens a member's profile
 * on tap, and removes a member after a confirmation dialog. Each onResume requests the member
 * list. On success the list is copied into members, passed to a GroupMembersAdapter that is built
 * once, and stored on the GroupDetailActivity instance. A removal request deletes the row locally
 * on success and, when the detail pager's first page has a chat dialog, sends a removal message to
 * it. onAttach sets hostActivity and onCreateView reads the arguments, so both must run before any
 * request.
 */
package com.cymelix.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.GroupMembersModel;
import com.cymelix.otheruserprofile.OtherUserProfileActivity;
import com.cymelix.profile.ProfileActivity;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * The adapter calls onRemoveClick through RemoveMemberListener.
 */
public class GroupMembersFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener, GroupMembersAdapter.RemoveMemberListener {

    private Globals appGlobals;
    @BindView(R.id.recyclerview)
    public RecyclerView rv_members;
    @BindView(R.id.pb_wait)
    public ProgressBar pb_wait;
    @BindView(R.id.tv_no_data)
    public AppCompatTextView tvNoData;
    private Boolean isGroupAdmin;
    private int groupId;
    private GroupMembersAdapter membersAdapter;
    /**
     * Replaced in onAttach when the context is a GroupDetailActivity; the requests, dialogs and
     * intents in this class all use it.
     */
    private GroupDetailActivity hostActivity = (GroupDetailActivity) getHostActivity();
    /**
     * A copy of the last non-empty list; an empty or null list leaves it unchanged.
     */
    private ArrayList<GroupMembersModel.Data> members;
    /**
     * Passed to ServerRequest with pb_wait; onResume clears it, so only the first request after
     * creation gets true.
     */
    private boolean firstLoad = true;
    private GroupMembersAdapter.RemoveMemberListener adapterListener;

    public static GroupMembersFragment newInstance(int groupId, boolean isGroupAdmin) {
        GroupMembersFragment fragment = new GroupMembersFragment();
        Bundle args = new Bundle();
        args.putInt("GroupId", groupId);
        args.putBoolean("IsGroupAdmin", isGroupAdmin);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * position indexes members as it was when the dialog opened. Removing the last member leaves
     * an empty list, so populateMembers keeps that empty list and shows the empty state.
     */
    private void removeMember(int position, int groupId, int memberUserId) {
        String url = getString(R.string.server_url) + getString(R.string.remove_group_member_url);
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().groupMemberJson(groupId, memberUserId);

        ServerRequest request = new ServerRequest(hostActivity, url, jsonObject,
                true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                if (result == null) {
                    Globals.showNormalToast(getActivityForDialog(GroupMembersFragment.this), getString(R.string.msg_server_error));
                    return;
                }

                try {
                    // A missing IsSuccess counts as failure. A missing Message then throws
                    // JSONException, which the catch below only prints.
                    if (result.has("IsSuccess") && result.getBoolean("IsSuccess")) {
                        GroupMembersModel.Data member = getMembersList(GroupMembersFragment.this).get(position);
                        getMembersList(GroupMembersFragment.this).remove(member);
                        setMembers(GroupMembersFragment.this, getMembersList(GroupMembersFragment.this));

                        //remove in quickblox also
                        if (getDetailActivity(GroupMembersFragment.this).getPagerAdapter().getItemCount() > 0) {
                            GroupMessagesFragment messagesFragment = (GroupMessagesFragment) getDetailActivity(GroupMembersFragment.this)
                                    .getPagerAdapter()
                                    .getFragment(0);
                            if (messagesFragment.getDialog() != null) {
                                QuickBloxChatManager.getInstance().sendRemoveFromGroup(messagesFragment.getDialog().getDialogId(), member.QuickBloxId);
                            }
                        }
                    } else {
                        Globals.showNormalToast(getActivityForToast(GroupMembersFragment.this), result.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int eid, String errorMsg) {
                Globals.showNormalToast(getDetailActivity(GroupMembersFragment.this), errorMsg);
            }
        });
        request.send();
    }

    /**
     * Copies a non-empty input into a new list, so later changes to the caller's list do not
     * affect members. For example, an empty input keeps the previous three rows and still sets
     * them on the adapter.
     */
    private void populateMembers(ArrayList<GroupMembersModel.Data> memberList) {

        if (memberList != null && !memberList.isEmpty()) {
            members = new ArrayList<>();
            members.addAll(memberList);
        }

        if (members == null || members.isEmpty()) {
            showEmptyState();
        } else {
            rv_members.setVisibility(View.VISIBLE);
        }

        // The adapter and the RecyclerView setup are created once and reused, so later loads only
        // replace the data.
        if (membersAdapter == null) {
            membersAdapter = new GroupMembersAdapter(hostActivity, adapterListener, isGroupAdmin);
            membersAdapter.setOnItemClickListener(this);
        }

        membersAdapter.setMembers(members);

        if (rv_members.getAdapter() == null) {
            rv_members.setHasFixedSize(false);
            rv_members.setLayoutManager(new LinearLayoutManager(hostActivity));
            rv_members.setAdapter(membersAdapter);
        }
    }

    private void loadMembers() {

        String url = Globals.getAppContext().getString(R.string.server_url) + Globals.getAppContext().getString(R.string.get_group_members_url);
        // Requests the members of groupId with a 0L time value.
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().groupTimeJson(groupId, 0L);
        ServerRequest request = new ServerRequest(hostActivity, url, jsonObject, pb_wait, firstLoad, new ServerRequest.ServerCallback() {

            @Override
            public void onSuccess3(JSONObject result) {

                Gson gson = new Gson();
                GroupMembersModel members = gson.fromJson(result.toString(), GroupMembersModel.class);

                // Success needs both IsSuccess and non-null Data; otherwise the server message is
                // shown as a toast and the empty state is rechecked.
                if (members.IsSuccess && members.Data != null) {
                    setMembers(GroupMembersFragment.this, members.Data);
                    // Shares the full response model with the GroupDetailActivity instance.
                    GroupDetailActivity.getInstance().groupMembers = members;
                } else {
                    Globals.showNormalToast(getDetailActivity(GroupMembersFragment.this), members.Message);
                    refreshEmptyState(GroupMembersFragment.this);
                }
            }

            @Override
            public void onError(int eid, String errorMsg) {
                Globals.showNormalToast(getDetailActivity(GroupMembersFragment.this), errorMsg);

                // A failed load closes the whole detail activity, not just this tab.
                if (getDetailActivity(GroupMembersFragment.this) != null) {
                    getDetailActivity(GroupMembersFragment.this).finish();
                }
            }
        });
        request.send();
    }

    private void showEmptyState() {
        // When there are no members, both tvNoData and the list are hidden.
        if (members == null || members.isEmpty()) {
            tvNoData.setVisibility(View.GONE);
            rv_members.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemoveClick(int position, int groupId, int memberUserId) {

        // The position passed to showTermsDialog comes back as the argument of onPositive, and
        // that returned value is the one used for the removal.
        Globals.showTermsDialog(hostActivity,
                new Globals.DialogListener() {
                    @Override
                    public void onNegative() {

                    }

                    @Override
                    public void onPositive(int position) {
                        removeMemberFromDialog(GroupMembersFragment.this, position, groupId, memberUserId);
                    }
                },
                getResources().getString(R.string.alert_title),
                getResources().getString(R.string.remove_member_confirm_msg),
                getResources().getString(R.string.text_yes),
                getResources().getString(R.string.text_no),
                true,
                false,
                position,
                Gravity.CENTER);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof GroupDetailActivity) {
            hostActivity = (GroupDetailActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_group_messages layout must hold the recyclerview, pb_wait and tv_no_data
        // ids, or the binding throws.
        View view = inflater.inflate(R.layout.fragment_group_messages, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getInt("GroupId");
            isGroupAdmin = args.getBoolean("IsGroupAdmin");
        }
        // The cast requires the application object to be a Globals.
        appGlobals = ((Globals) hostActivity.getApplicationContext());
        adapterListener = this;

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        if (members == null || members.isEmpty()) {
            return;
        } else {
            // Rows with an empty UserId are ignored. The user's own id, compared
            // case-insensitively, opens ProfileActivity; any other id opens
            // OtherUserProfileActivity with an OtherUserId extra.
            if (members.get(position).UserId.isEmpty()) {
                return;
            } else {
                if (appGlobals.getUserLoginDetail().Data.UserId
                        .equalsIgnoreCase(members.get(position).UserId)) {
                    startActivity(new Intent(hostActivity, ProfileActivity.class));
                } else {
                    startActivity(new Intent(hostActivity, OtherUserProfileActivity.class)
                            .putExtra("OtherUserId", members.get(position).UserId));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume; clearing firstLoad afterwards means only the first request
        // passes true.
        loadMembers();
        firstLoad = false;
        super.onResume();
    }

    /**
     * Static helpers that the callbacks call with this fragment; each one forwards to a private
     * member.
     */
    public static void removeMemberFromDialog(GroupMembersFragment me, int position, int groupId, int memberUserId) {
        me.removeMember(position, groupId, memberUserId);
    }

    public static void refreshEmptyState(GroupMembersFragment me) {
        me.showEmptyState();
    }

    public static void setMembers(GroupMembersFragment me, ArrayList<GroupMembersModel.Data> memberList) {
        me.populateMembers(memberList);
    }

    public static GroupDetailActivity getDetailActivity(GroupMembersFragment me) {
        return me.hostActivity;
    }

    public static ArrayList<GroupMembersModel.Data> getMembersList(GroupMembersFragment me) {
        return me.members;
    }

    public static AppCompatActivity getActivityForDialog(GroupMembersFragment me) {
        return me.getHostActivity();
    }

    public static AppCompatActivity getActivityForToast(GroupMembersFragment me) {
        return me.getHostActivity();
    }
}
