/*
 * Lets the user add friends to a group given by the "GroupId" extra. The activity sets its result
 * as OK at once, then loads the friends list from the server. The list is only attached to the
 * RecyclerView after that first load, and search-box filtering waits for that attachment. The
 * activity itself listens for the adapter's empty state, switching between the list and the empty
 * text. On submit, the picked friends flagged isAddedAsFriend are sent in one request; the
 * activity finishes only when the server reports success.
 */
package com.cymelix.groups;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.AddFriendModel;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * Invites friends to the group given by the "GroupId" extra: the user's friends are listed in
 * AddFriendAdapter, filtered by the search box, and the picked ones are sent to the server, which
 * invites each of them.
 */
public class AddGroupMemberActivity extends BaseAppCompatActivity implements
        AddFriendAdapter.EmptyStateListener, TextWatcher {
    /**
     * Defaults to 0 when the extra is missing, and is sent to the server as is.
     */
    private int groupId;
    private AddFriendAdapter adapter;
    private RecyclerView rv_friend;
    private TextView tv_no_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_member);
        groupId = getIntent().getIntExtra("GroupId", 0);
        // The group exists whether or not anyone is added, so the list that started the
        // create-group flow reloads either way.
        setResult(Activity.RESULT_OK);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView title = findViewById(R.id.home_toolbar_title);
        title.setText(getString(R.string.title_add_members).toUpperCase());
        title.setTextColor(ContextCompat.getColor(this, R.color.gray_drawer));

        rv_friend = findViewById(R.id.rv_friend);
        tv_no_data = findViewById(R.id.tv_no_data);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(this);
        AppCompatButton btn_submit = findViewById(R.id.btn_submit);
        // Submit does nothing on its own; addMembers checks the selection first.
        btn_submit.setOnClickListener(v -> addMembers());

        // The activity is both the context and the EmptyStateListener. The adapter is not attached
        // to the RecyclerView here but after the friends load.
        adapter = new AddFriendAdapter(this, this);
        loadFriends();
    }

    private void loadFriends() {
        String url = getString(R.string.server_url) + getString(R.string.get_friend_url);
        new ServerRequest(this, url, new JSONObject(), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                AddFriendModel model = new Gson().fromJson(result.toString(), AddFriendModel.class);
                // A failure or null Data gives an empty list, so the empty state shows. The toast
                // appears only when IsSuccess is false.
                ArrayList<AddFriendModel.Data> friends = model.IsSuccess && model.Data != null ? model.Data : new ArrayList<>();
                if (!model.IsSuccess) {
                    Globals.showNormalToast(AddGroupMemberActivity.this, model.Message);
                }
                // Collects the UserId of every loaded friend, in list order, and passes it to the
                // adapter alongside the list.
                ArrayList<String> userIds = new ArrayList<>();
                for (AddFriendModel.Data friend : friends) {
                    userIds.add(friend.UserId);
                }
                adapter.setData(friends, userIds);
                // Attaches only on the first successful load; a later load just replaces the data.
                // This attachment is also what enables filtering in afterTextChanged.
                if (rv_friend.getAdapter() == null) {
                    rv_friend.setLayoutManager(new LinearLayoutManager(AddGroupMemberActivity.this));
                    rv_friend.setAdapter(adapter);
                }
                // Called directly because setData alone is not relied on to report the empty
                // state.
                onItemsChanged(!friends.isEmpty());
            }

            @Override
            public void onError(int errorCode, String message) {
                Globals.showNormalToast(AddGroupMemberActivity.this, message);
            }
        }).send();
    }

    private void addMembers() {
        JSONArray userIds = new JSONArray();
        // A null selection is treated like an empty one.
        if (adapter.getSelectedData() != null) {
            for (AddFriendModel.Data friend : adapter.getSelectedData()) {
                // Only picked entries flagged isAddedAsFriend are sent. For example, three picked
                // with one unflagged gives two ids.
                if (friend.isAddedAsFriend) userIds.put(friend.UserId);
            }
        }
        // With no ids, the user sees a toast and no request is sent.
        if (userIds.length() == 0) {
            Globals.showNormalToast(this, getString(R.string.err_select_member));
            return;
        }
        String url = getString(R.string.server_url) + getString(R.string.add_group_members_url);
        // One request carries the group id and all the user ids as a JSON array.
        JSONObject params = ApiClient.getInstanceWithHeaders().groupMembersJson(groupId, userIds);
        new ServerRequest(this, url, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                Globals.showNormalToast(AddGroupMemberActivity.this, result.optString("Message"));
                // The message is toasted either way, but the activity closes only when IsSuccess
                // is true; otherwise the user can change the selection and retry.
                if (result.optBoolean("IsSuccess")) {
                    finishActivity(AddGroupMemberActivity.this);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Globals.showNormalToast(AddGroupMemberActivity.this, message);
            }
        }).send();
    }

    @Override
    public void onItemsChanged(boolean hasItems) {
        // The list and the empty text are always opposites: one is visible and the other gone.
        rv_friend.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        tv_no_data.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until the friends have loaded the adapter holds no list to filter.
        if (rv_friend.getAdapter() != null) {
            adapter.getFilter().filter(s.toString().trim());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
