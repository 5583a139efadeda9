/*
 * Shows the signed-in user's pending group requests in a list and lets the user accept or reject
 * each one. refresh fetches the requests from the server and parses them with Gson into
 * groupRequests. showRequests then binds them to an adapter created on first use, or shows the
 * no-data text. Accepting or rejecting sets selectedRequest, and updateInvitation posts the new
 * status. On success the request is removed from the list and the adapter, and an accept also
 * refetches the list. Tapping a row opens group details only for groups with status 2 and a
 * QuickBlox group id.
 */
package com.cymelix.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.MyGroupInvitationRequestModel;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.helper.QuickBloxLoginHelper;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * Acts as its own adapter listener, item click listener and QuickBlox chat and group listener; the
 * chat and group callbacks have empty bodies.
 */
public class MyGroupRequestFragment extends BaseActivityFragment
        implements GroupRequestAdapter.GroupRequestListener, AdapterView.OnItemClickListener,
        QuickBloxChatManager.GroupListener, QuickBloxChatManager.ChatListener{

    @BindView(R.id.rv_group_request) public RecyclerView rv_group_request;
    @BindView(R.id.tv_no_data) public TextView tv_no_data;
    private Globals globals;
    /**
     * Request being accepted or rejected; it must be set before updateInvitation, which reads it
     * when the server replies and clears it after a successful update.
     */
    private MyGroupInvitationRequestModel.Data selectedRequest;
    public QuickBloxChatManager.ChatListener quickBloxListener;
    private QuickBloxChatManager.GroupListener dialogListener;
    /**
     * Self reference set in onCreateView and handed to the adapter when showRequests first creates
     * it.
     */
    private GroupRequestAdapter.GroupRequestListener requestListener;
    /**
     * Last list returned by the server; a successful status update removes the handled request
     * from it.
     */
    private ArrayList<MyGroupInvitationRequestModel.Data> groupRequests;

    /**
     * Created on the first non-empty result and reused afterwards, so clicks and filtering do
     * nothing until then.
     */
    private GroupRequestAdapter adapter;
    /**
     * True only until the first refresh call; it decides whether fetches show ServerRequest's
     * loader.
     */
    private boolean showLoader = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogListener = this;
        quickBloxListener = this;
        // Supplies the login state and login detail used by fetchMyGroupRequests and
        // registerQuickBloxUser.
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_group_request, container, false);
        ButterKnife.bind(this, view);

        requestListener = this;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {//when fragment is getting destroyed
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to the analytics library before handling it.
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        if(adapter!=null){
            MyGroupInvitationRequestModel.Data data = adapter.getItem(position);
            openGroupDetail(data);
        }
    }

    @Override
    public void onRejectRequest(MyGroupInvitationRequestModel.Data data) {
        selectedRequest = data;
        // Status 3 is what a rejection sends; on success the request is removed, but unlike an
        // accept no refetch follows.
        updateInvitation(3);
    }

    @Override
    public void onAcceptRequest(MyGroupInvitationRequestModel.Data data) {
        // Logs the user into QuickBlox first if they have no QuickBlox id yet, then sends status
        // 2, which on success also refetches the list.
        registerQuickBloxUser();
        selectedRequest = data;
        updateInvitation(2);
    }

    private void fetchMyGroupRequests(boolean showLoader){
        // A logged-out user triggers no request, and the list keeps its current state.
        if(!globals.isUserLoggedIn())
            return;

        String url = getString(R.string.server_url) + getString(R.string.get_my_group_requests_url);
        // Posts an empty JSON body; the parameter shadows the field of the same name and tells
        // ServerRequest whether to show its loader.
        new ServerRequest(getHostActivity(), url, new JSONObject(), showLoader, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson = new Gson();
                MyGroupInvitationRequestModel invitationModel = gson.fromJson(response.toString(), MyGroupInvitationRequestModel.class);
                // A failed result or null Data shows the server Message and leaves the list as it
                // is; an empty Data list still reaches showRequests, which then shows the no-data
                // text.
                if(invitationModel.IsSuccess && invitationModel.Data!=null){
                    groupRequests = invitationModel.Data;
                    showRequests(groupRequests);
                }else
                    Globals.showNormalToast(getHostActivity(), invitationModel.Message);
            }

            @Override
            public void onError(int statusCode, String message) {
                Globals.showNormalToast(getHostActivity(), message);
                // Passing null makes showRequests hide the list and show the no-data text.
                showRequests(null);
            }
        }).send();
    }

    private void updateInvitation(int invitationStatus){
        // Returns without a request when nothing is selected or the selection's GroupInvitationId
        // is -1.
        if(selectedRequest==null || selectedRequest.GroupInvitationId==-1)
            return;

        String url = getString(R.string.server_url) + getString(R.string.update_group_invitation_request_url);
        // ApiClient builds the body from the invitation id and the new status, which is 2 from
        // onAcceptRequest or 3 from onRejectRequest.
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().groupInvitationStatusJson(selectedRequest.GroupInvitationId, invitationStatus);
        new ServerRequest(getHostActivity(), url, jsonObject, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.getBoolean("IsSuccess")){
                        groupRequests.remove(groupRequests.indexOf(selectedRequest));
                        if(adapter!=null)
                            adapter.removeItem(selectedRequest);
                        selectedRequest = null;

                        // Only an accept refetches; reloadRequests passes the showLoader field, so
                        // the loader appears only if refresh has not run yet.
                        if(invitationStatus==2) {
                            reloadRequests();
                        }

                    }else{
                        // When IsSuccess is false the request stays in the list and the server
                        // Message is shown.
                        Globals.showNormalToast(getHostActivity(), response.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A missing IsSuccess or Message key ends here with only a stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                Globals.showNormalToast(getHostActivity(), message);
            }
        }).send();
    }

    private void openGroupDetail(MyGroupInvitationRequestModel.Data group){
        // Taps on requests without status 2 or without a QuickBlox group id are ignored.
        if(group.Status==2 && group.QuickBloxGroupId!=null) {
            Intent groupDetail = new Intent(getHostActivity(), GroupDetailActivity.class);
            groupDetail.putExtra("GroupId", String.valueOf(group.GroupId));
            BaseAppCompatActivity.launchActivity(getHostActivity(), this, groupDetail);
        }
    }

    private void registerQuickBloxUser() {
        // Login runs only when login detail exists and its QuickBloxId is 0; users who already
        // have an id skip it.
        if(globals.getUserLoginDetail()!=null && globals.getUserLoginDetail().Data.QuickBloxId==0) {
            QuickBloxLoginHelper.getInstance().login(getHostActivity(), globals.getUserLoginDetail());
        }
    }

    @Override
    public void onGroupsLoaded(ArrayList<QBChatDialog> dialogs) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> dialogs) {

    }

    @Override
    public void onGroupError(String message) {

    }
    private void showRequests(ArrayList<MyGroupInvitationRequestModel.Data> dataArrayList){
        // Null or empty input, such as a successful fetch with zero items, shows the no-data text
        // instead of the list.
        if(dataArrayList!=null && dataArrayList.size()>0){
            // The adapter is built once with requestListener and with this fragment as its click
            // listener; later calls only replace its items.
            if(adapter==null){
                adapter = new GroupRequestAdapter(getHostActivity(), requestListener);
                adapter.setOnItemClickListener(this);
            }
            adapter.setItems(dataArrayList);

            // The RecyclerView is configured and attached only on first display, so refetches
            // reuse the same adapter and layout manager.
            if(rv_group_request.getAdapter()==null) {
                rv_group_request.setHasFixedSize(false);
                rv_group_request.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_group_request.setAdapter(adapter);
            }
            setListVisible(true);

        }else{
            setListVisible(false);
        }

    }

    private void setListVisible(boolean visible){
        if(visible){
            rv_group_request.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        }else{
            rv_group_request.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void reloadRequests(){
        fetchMyGroupRequests(showLoader);
    }

    /**
     * Passes the current showLoader and then clears it, so the first call passes true and every
     * later refresh or accept reload passes false.
     */
    public void refresh(){
        fetchMyGroupRequests(showLoader);
        showLoader = false;
        onRefreshDone();
    }

    private void onRefreshDone(){
    }

    /**
     * Filtering is delegated to the adapter's Filter and has no effect before the first non-empty
     * fetch creates the adapter.
     */
    public void filterRequests(String text){
        if(adapter!=null)
            adapter.getFilter().filter(text);
    }

    @Override
    public void onEmptyStateChanged(boolean hasItems) {
        setListVisible(hasItems);
    }
}
