/*
 * Lists the group invitations sent to the signed-in user and lets the user accept or reject each
 * one. refresh fetches the invitations, and setInvitations binds them to an adapter created on
 * first use or shows the no-data text. Accepting logs the user into QuickBlox if needed, schedules
 * a chat dialog load 300 ms later and posts status 2. On success the invitation is removed, the
 * list is refetched and the group's QuickBlox dialog is loaded. A progress dialog covers each
 * status update and is closed when the update fails or finishes; for an accept it closes after the
 * dialog load.
 */
package com.cymelix.groups;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.MyGroupInvitationRequestModel;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.helper.QuickBloxLoginHelper;
import com.cymelix.utility.AppConstants;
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
import unnamed.LoadingDialog;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

/**
 * Serves as its own invitation listener, item click listener and QuickBlox chat listener; the chat
 * callbacks have empty bodies.
 */
public class MyInvitationsFragment extends BaseActivityFragment
        implements GroupInvitationAdapter.GroupInvitationListener, AdapterView.OnItemClickListener,
        QuickBloxChatManager.ChatListener{

    @BindView(R.id.rv_invitations) public RecyclerView rv_invitations;
    @BindView(R.id.tv_no_data) public TextView tv_no_data;
    private Globals globals;
    public QuickBloxChatManager.ChatListener quickBloxListener;
    private GroupInvitationAdapter adapter;

    /**
     * Created by the first showProgress call and reused, so repeated updates show the same dialog.
     */
    private LoadingDialog progressDialog;
    private GroupInvitationAdapter.GroupInvitationListener invitationListener;
    /**
     * Last invitation list from the server; a successful update removes the handled entry from it.
     */
    private ArrayList<MyGroupInvitationRequestModel.Data> invitations;
    /**
     * Invitation being accepted or rejected; it must be set before updateInvitation, which reads
     * it in the response and clears it afterwards.
     */
    private MyGroupInvitationRequestModel.Data selectedInvitation;
    private QuickBloxChatManager.GroupListener dialogListener;

    /**
     * True until the first refresh; it controls whether fetches show ServerRequest's loader.
     */
    private boolean showLoader = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invitationListener = this;
        quickBloxListener = this;
        // Globals comes from the application context and supplies the login state and login
        // detail.
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_invitations, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to the analytics library.
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        // Looks up the tapped invitation by its adapter position; details open only for status 2
        // groups with a QuickBlox id.
        MyGroupInvitationRequestModel.Data data = adapter.getItem(position);
        openGroupDetail(data);
    }

    @Override
    public void onRejectInvitation(MyGroupInvitationRequestModel.Data data) {
        selectedInvitation = data;
        // Status 3 marks a rejection; success removes the entry without a refetch.
        updateInvitation(3);
    }

    @Override
    public void onAcceptInvitation(MyGroupInvitationRequestModel.Data data) {
        // QuickBlox login and the delayed dialog load start before the status update is sent, so
        // they run whether or not the update succeeds.
        registerQuickBloxUser();
        scheduleReload();
        selectedInvitation = data;
        updateInvitation(2);
    }

    private void fetchMyInvitations(boolean showLoader){
        // A logged-out user triggers no request, and the list is left as it is.
        if(!globals.isUserLoggedIn())
            return;

        String url = getString(R.string.server_url) + getString(R.string.get_my_group_invitations_url);
        // The parameter shadows the field; true makes ServerRequest show its loader while
        // fetching.
        new ServerRequest(getHostActivity(), url, new JSONObject(), showLoader, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson = new Gson();
                MyGroupInvitationRequestModel invitationModel = gson.fromJson(response.toString(), MyGroupInvitationRequestModel.class);
                // A failed result or null Data shows the server Message and keeps the current
                // list; an empty list goes to setInvitations, which shows the no-data text.
                if(invitationModel.IsSuccess && invitationModel.Data!=null){
                    invitations = invitationModel.Data;
                    setInvitations(invitations);
                }else
                    Globals.showNormalToast(getHostActivity(), invitationModel.Message);
            }

            @Override
            public void onError(int statusCode, String message) {
                Globals.showNormalToast(getHostActivity(), message);
                // Null input makes setInvitations show the no-data text.
                setInvitations(null);
            }
        }).send();
    }

    private void updateInvitation(int invitationStatus){
        // Returns without a request when nothing is selected or the selection's GroupInvitationId
        // is -1.
        if(selectedInvitation==null || selectedInvitation.GroupInvitationId==-1)
            return;

        // The fragment's own progress dialog is used here, with ServerRequest's loader turned off
        // below, so it can stay up through the QuickBlox dialog load after an accept.
        showProgress();
        String url = getString(R.string.server_url) + getString(R.string.update_group_invitation_request_url);
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().groupInvitationStatusJson(selectedInvitation.GroupInvitationId, invitationStatus);
        new ServerRequest(getHostActivity(), url, jsonObject, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.getBoolean("IsSuccess")){
                        // Removes the handled invitation from the stored list and, if the adapter
                        // exists, from the adapter.
                        invitations.remove(invitations.indexOf(selectedInvitation));
                        if(adapter!=null)
                            adapter.removeItem(selectedInvitation);

                        // For an accept, the progress dialog stays open until
                        // joinQuickBloxDialog's callback; a reject closes it here.
                        if(invitationStatus==2) {
                            reloadInvitations();
                            // selectedInvitation is read here before it is cleared below, so this
                            // call must stay ahead of that reset.
                            joinQuickBloxDialog(selectedInvitation.QuickBloxGroupId);
                        } else
                            dismissProgress();

                        selectedInvitation = null;

                    }else{
                        // When IsSuccess is false the list stays unchanged and the server Message
                        // is shown.
                        Globals.showNormalToast(getHostActivity(), response.getString("Message"));
                        dismissProgress();
                    }
                } catch (JSONException e) {
                    // A missing IsSuccess or Message key ends here, and the progress dialog is
                    // still closed.
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                Globals.showNormalToast(getHostActivity(), message);
                dismissProgress();
            }
        }).send();
    }

    private void joinQuickBloxDialog(String dialogId){
        // Loads the chat dialog with the given id through QuickBloxChatManager; both outcomes only
        // close the progress dialog.
        QuickBloxChatManager.getInstance().loadDialogWithListener(dialogId, new QuickBloxCallback<QBChatDialog>() {
            @Override
            public void onError(QuickBloxException error) {
                dismissProgress();
            }

            @Override
            public void onSuccess(QBChatDialog data, Bundle extras) {
                dismissProgress();
            }
        });
    }

    private void loadChatDialogs() {
        // With login detail present, passes AppConstants.ChatScope.all to handleSessionEvent;
        // without it nothing happens.
        if(globals.getUserLoginDetail()!=null) {
            QuickBloxChatManager.getInstance().handleSessionEvent(getHostActivity(),
                    null, AppConstants.ChatScope.all, true, null, true);
        }
    }

    private void openGroupDetail(MyGroupInvitationRequestModel.Data group){
        // Opens details only for status 2 with a QuickBlox group id, passing GroupId as a string
        // extra.
        if(group.Status==2 && group.QuickBloxGroupId!=null) {
            Intent groupDetail = new Intent(getHostActivity(), GroupDetailActivity.class);
            groupDetail.putExtra("GroupId", String.valueOf(group.GroupId));
            BaseAppCompatActivity.launchActivity(getHostActivity(), this, groupDetail);
        }
    }

    private void registerQuickBloxUser() {
        // QuickBlox login runs only when login detail exists and its QuickBloxId is 0.
        if(globals.getUserLoginDetail()!=null && globals.getUserLoginDetail().Data.QuickBloxId==0) {
            QuickBloxLoginHelper.getInstance().login(getHostActivity(), globals.getUserLoginDetail());
        }
    }


    @Override
    public void onError(String message) {
    }

    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> dialogs) {
    }

    private void setInvitations(ArrayList<MyGroupInvitationRequestModel.Data> dataArrayList){
        // Null or empty input hides the list and shows the no-data text.
        if(dataArrayList!=null && dataArrayList.size()>0){
            // The adapter is created once with invitationListener and this click listener; later
            // calls only swap its items.
            if(adapter==null){
                adapter = new GroupInvitationAdapter(getHostActivity(), invitationListener);
                adapter.setOnItemClickListener(this);
            }
            adapter.setItems(dataArrayList);

            // The RecyclerView gets its layout manager and adapter on first display only.
            if(rv_invitations.getAdapter()==null) {
                rv_invitations.setHasFixedSize(false);
                rv_invitations.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_invitations.setAdapter(adapter);
            }

            setListVisible(true);

        }else{
            setListVisible(false);
        }
    }

    private void showProgress() {
        if(progressDialog==null){
            // The dialog comes from ApiClient's getConnectivityHelper and uses this fragment's
            // context.
            progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(this.getContext());
        }
        // Skips show when the dialog is already visible, so a second call does not show it again.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        // Does nothing when no dialog was created or it is already closed.
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void setListVisible(boolean visible){
        if(visible){
            rv_invitations.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        }else{
            rv_invitations.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void reloadInvitations(){
        fetchMyInvitations(showLoader);
    }

    public void scheduleReload() {
        // Handler() binds to the calling thread's looper, so loadChatDialogs runs on that thread
        // about 300 ms later.
        new Handler().postDelayed(this::loadChatDialogs, 300);
    }

    public void refresh(){
        // The first call shows the loader, then showLoader becomes false, so later refreshes and
        // accept reloads fetch without it: call 1 passes true, call 2 passes false.
        fetchMyInvitations(showLoader);
        showLoader = false;
        onRefreshDone();
    }

    private void onRefreshDone(){
    }

    public void filterInvitations(String text){
        // Delegates to the adapter's Filter and has no effect before the adapter exists.
        if(adapter!=null)
            adapter.getFilter().filter(text);
    }

    @Override
    public void onEmptyStateChanged(boolean hasItems) {
        // False hides the list and shows the no-data text.
        setListVisible(hasItems);
    }
}
