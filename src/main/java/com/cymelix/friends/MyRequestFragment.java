/*
 * Lists the friend requests sent to the logged-in user, lets the user accept or reject each one,
 * and opens a chat for accepted ones. refreshRequests fetches the list from the server, parses it
 * with Gson and hands it to a lazily created FriendRequestAdapter, switching between the list and
 * a no-data text. Rejecting sends status 3 straight away. Accepting first starts a QuickBlox login
 * if needed, opens a private chat after a short delay, and sends status 2 only when the chat
 * manager calls onDialogsLoaded. selectedRequest carries the request across these asynchronous
 * steps, so a second accept or reject before the first finishes replaces it.
 */
package com.cymelix.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.cymelix.model.MyFriendRequestModel;
import com.cymelix.quickblox.chat.QuickBloxChatActivity;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.helper.QuickBloxLoginHelper;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

public class MyRequestFragment extends BaseActivityFragment implements FriendRequestAdapter.FriendRequestListener,
        QuickBloxChatManager.ChatListener, AdapterView.OnItemClickListener {

    @BindView(R.id.rv_request)
    public RecyclerView rv_request;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;
    private FriendRequestAdapter adapter;
    private ArrayList<MyFriendRequestModel.Data> requests;
    private LoadingDialog progressDialog;
    /**
     * Set to this fragment in onCreate and given to the adapter for accept and reject callbacks.
     */
    private FriendRequestAdapter.FriendRequestListener listener;
    /**
     * True until the first refresh, which is the only load that asks the server request to show
     * its progress indicator.
     */
    private boolean firstLoad = true;
    /**
     * Set to this fragment in onCreate; the chat manager reports back through onDialogsLoaded or
     * onError.
     */
    private QuickBloxChatManager.ChatListener chatListener;
    /**
     * The request being accepted or rejected; it is cleared after a successful status update.
     */
    private MyFriendRequestModel.Data selectedRequest;
    private Globals globals;

    private void openChatDialog(int opponentId) {
        // The progress dialog stays up until onDialogsLoaded or onError hides it.
        showProgress();
        QuickBloxChatManager.getInstance().startPrivateChat(getHostActivity(), opponentId, chatListener);
    }


    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void refreshRequests() {
        // The first call loads with a progress indicator, and the flag is then cleared so later
        // refreshes load quietly.
        loadRequests(firstLoad);
        firstLoad = false;
        onDataRefreshed();
    }

    public void filterRequests(String query) {
        if (adapter != null) {
            // Does nothing until a non-empty load has created the adapter.
            adapter.getFilter().filter(query);
        }
    }

    private void onDataRefreshed() {

    }

    @Override
    public void onEmptyStateChanged(boolean hasItems) {
        // Called by the adapter after filtering: hasItems true shows the list, false shows the
        // no-data text.
        setEmptyStateVisible(hasItems);
    }

    private void loadRequests(final boolean showProgress) {
        // globals may not be set yet, so it is fetched from the application context, which must be
        // a Globals instance.
        if (globals==null){
            globals = (Globals)getHostActivity().getApplicationContext();
        }
        if (!globals.isUserLoggedIn()) {
            // A logged-out user gets no request, and the current screen is left as it is.
            return;
        }
        final String url = getString(R.string.server_url) + getString(R.string.get_request_url);
        // The list call sends an empty JSON body.
        JSONObject params = new JSONObject();
        ServerRequest request = new ServerRequest(getHostActivity(), url, params, showProgress, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {

                MyFriendRequestModel response = new com.google.gson.Gson().fromJson(result.toString(), MyFriendRequestModel.class);
                // Only a successful response with data replaces the list; otherwise the server
                // message is shown and the displayed list is unchanged.
                if (response.IsSuccess && response.Data != null) {
                    requests = response.Data;
                    showRequests(requests);
                    return;
                }
                Globals.showNormalToast(getHostActivity(), response.Message);

            }

            @Override
            public void onError(int requestCd, String message) {
                Globals.showNormalToast(getHostActivity(), message);
                // On an error the list is hidden and the no-data text is shown.
                showRequests(null);
            }
        });
        request.send();
    }

    private void updateRequestStatus(int status) {
        // A FriendRequestId of -1 is treated like no selection, so nothing is sent.
        if (selectedRequest == null || selectedRequest.FriendRequestId == -1) {
            return;
        }
        final String url = getString(R.string.server_url) + getString(R.string.get_update_request_url);
        JSONObject params = ApiClient.getInstanceWithHeaders().friendRequestStatusJson(selectedRequest.FriendRequestId, status);
        ServerRequest request = new ServerRequest(getHostActivity(), url, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                try {
                    // On success the request leaves both the fragment's list and the adapter, and
                    // the selection is cleared, so a later status update without a new selection
                    // is ignored.
                    if (result.getBoolean("IsSuccess")) {
                        requests.remove(requests.indexOf(selectedRequest));
                        if (adapter != null) {
                            adapter.removeRequest(selectedRequest);
                        }

                        selectedRequest = null;
                    } else {
                        Globals.showNormalToast(getHostActivity(), result.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the request stays listed and selected.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestCd, String message) {
                Globals.showNormalToast(getHostActivity(), message);
            }
        });
        request.send();
    }

    @Override
    public void onError(String errorMessage) {
        hideProgress();
        // A null or empty chat error falls back to the generic server error text.
        if (errorMessage == null || errorMessage.isEmpty()) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.msg_server_error));
            return;
        }
        Globals.showNormalToast(getHostActivity(), errorMessage);
    }

    @Override
    public void onAccept(final MyFriendRequestModel.Data request) {
        selectedRequest = request;
        // Starts a QuickBlox login only when the current user's stored QuickBlox id is 0.
        registerQuickBloxUser();
        Handler h = new Handler(Looper.getMainLooper());
        // The chat opens 300 ms later on the main thread, after registerQuickBloxUser has run; a
        // request whose QuickBlox id is 0 opens no chat. The accepted status is sent from
        // onDialogsLoaded, not here.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (request.QuickBloxId != 0) {
                    openChatDialog(request.QuickBloxId);
                }
            }
        }, 300);

    }

    @Override
    public void onReject(MyFriendRequestModel.Data request) {
        selectedRequest = request;
        // Rejection sends status 3 at once, with no chat step.
        updateRequestStatus(3);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = this;
        chatListener = this;
        // The application object must be a Globals instance, or this cast fails.
        globals = (Globals)getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_my_request, container, false);
        // Binding fills rv_request and tv_no_data from this view, so they are usable only after
        // this call.
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void registerQuickBloxUser() {
        // Assumes a stored login detail has its Data set; a login is started only when its
        // QuickBlox id is 0.
        if (globals.getUserLoginDetail() != null && globals.getUserLoginDetail().Data.QuickBloxId == 0) {
            QuickBloxLoginHelper.getInstance().login(getHostActivity(), globals.getUserLoginDetail());
        }
    }

    private void showRequests(ArrayList<MyFriendRequestModel.Data> requests) {
        // Null or empty input shows the no-data text and leaves any existing adapter untouched.
        if (requests != null && requests.size() > 0) {
            // The adapter is created once and refilled on later loads.
            if (adapter == null) {
                adapter = new FriendRequestAdapter(getHostActivity(), listener);
                adapter.setOnItemClickListener(this);
            }
            adapter.setRequests(requests);
            // The RecyclerView is set up only on the first display; later loads just swap the
            // data.
            if (rv_request.getAdapter() == null) {
                rv_request.setHasFixedSize(false);
                rv_request.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_request.setAdapter(adapter);
            }
            setEmptyStateVisible(true);
        } else {
            setEmptyStateVisible(false);
        }
    }

    private void showProgress() {
        // The dialog is created once and reused, and show is skipped if it is already visible so
        // it is not shown twice.
        if (progressDialog == null) {
            progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(getHostActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * isVisible true shows the list and hides the no-data text; false does the reverse.
     */
    private void setEmptyStateVisible(boolean isVisible) {
        if (isVisible) {
            rv_request.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        } else {
            rv_request.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (adapter != null) {
            // position comes from the adapter's click report, so it indexes the adapter's current
            // list.
            MyFriendRequestModel.Data request = adapter.getRequest(position);
            openChat(request);
        }
    }

    private void openChat(MyFriendRequestModel.Data data) {

        // Only requests with status 2, the value sent on accept, open a chat; a tap on any other
        // request does nothing.
        if (data.Status == 2) {
            if (data.QuickBloxId==0){
                Globals.showNormalToast(getHostActivity(),getString(R.string.err_no_opponents));
            }else if(data.QuickBloxId==globals.getUserLoginDetail().Data.QuickBloxId){
                Globals.showNormalToast(getHostActivity(),getString(R.string.err_own_chat));
            }else{
                // Ids are passed as strings in the extras; for example, QuickBlox id 42 is sent as
                // "42".
                Intent intent = new Intent(getHostActivity(),
                        QuickBloxChatActivity.class);
                intent.putExtra("From_request",true);
                intent.putExtra("Name", data.FirstName + " " + data.LastName);
                intent.putExtra("UserId",String.valueOf(data.UserId));
                intent.putExtra("profile",data.ProfileImage);
                intent.putExtra("QuickBloxId", String.valueOf(data.QuickBloxId));
                intent.putExtra("QBCode",data.QbCode);

                startActivity(intent);
            }

        }
    }

    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> dialogs) {
        // Called through the chat listener passed to startPrivateChat; it hides progress and then
        // marks selectedRequest as accepted with status 2.
        hideProgress();
        updateRequestStatus(2);
    }
}
