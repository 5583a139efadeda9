/*
 * Shows the user's family members in a searchable list with the count of places taken, and adds or
 * removes members through the server. The list is fetched when the view is created and again after
 * each add or remove the server reports as successful. showMembers refills the adapter, updates
 * the count line and reapplies any search text. Typing filters the adapter on each change, and
 * onHasItemsChanged, a FamilyMemberListener callback, shows or hides the empty text. Adding and
 * removing share one request, sendMember, differing only in the body built for it.
 */
package com.cymelix.family_licence;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.GetFamilyMembersModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * The family licence: the members who share the user's subscription (get_family_members_url), the
 * places used, a search by name or e-mail, and adding or removing a member (add_family_member_url).
 */
public class FamilyLicenceFragment extends BaseActivityFragment implements FamilyMemberAdapter.FamilyMemberListener, TextWatcher {

    private RecyclerView rv_family_members;
    private TextView tv_family_count;
    private TextView tv_no_data;
    private EditText et_search;
    private FamilyMemberAdapter adapter;

    public static FamilyLicenceFragment newInstance(Context context) {
        FamilyLicenceFragment fragment = new FamilyLicenceFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_family_licence).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_licence, container, false);
        rv_family_members = view.findViewById(R.id.rv_family_members);
        tv_family_count = view.findViewById(R.id.tv_family_count);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        et_search = view.findViewById(R.id.et_search);
        adapter = new FamilyMemberAdapter(getHostActivity(), this);
        // Starts with an empty list, so filtering before the first response has a list to work on.
        adapter.setItems(new ArrayList<>());
        rv_family_members.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rv_family_members.setAdapter(adapter);
        et_search.addTextChangedListener(this);
        view.findViewById(R.id.btn_add_member).setOnClickListener(v -> showAddMemberDialog());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a recreated view fetches the list anew.
        loadMembers();
    }

    private void loadMembers() {
        // Offline, nothing is fetched and the list keeps what it showed.
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        String api = getString(R.string.server_url) + getString(R.string.get_family_members_url);
        new ServerRequest(getHostActivity(), api, new JSONObject(), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                GetFamilyMembersModel model = new Gson().fromJson(response.toString(), GetFamilyMembersModel.class);
                // A failed or empty reply only shows the server's message; the list on screen is
                // left unchanged.
                if (!model.IsSuccess || model.Data == null) {
                    Globals.showNormalToast(getHostActivity(), model.Message);
                    return;
                }
                // The reply can arrive after the fragment has left its activity; isAdded keeps
                // showMembers, which reads string resources and views, from running then. A null
                // member list counts as empty, hiding the count and showing the empty text.
                if (isAdded()) showMembers(model.Data.AllFamilyMembers == null ? new ArrayList<>() : model.Data.AllFamilyMembers);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    private void showMembers(ArrayList<GetFamilyMembersModel.AllFamilyMembers> members) {
        adapter.setItems(members);
        // Every row carries the licence's limit and how many places are taken.
        if (!members.isEmpty()) {
            tv_family_count.setVisibility(View.VISIBLE);
            tv_family_count.setText(getString(R.string.text_family_count, members.get(0).UsedUserCount, members.get(0).FamilyMemberLimit));
        } else {
            tv_family_count.setVisibility(View.GONE);
        }
        String query = et_search.getText().toString();
        // A non-empty search box is applied to the new list, so a reload keeps the user's filter;
        // with no query, the empty text follows the full list directly.
        if (!query.isEmpty()) adapter.getFilter().filter(query);
        else onHasItemsChanged(!members.isEmpty());
    }

    @Override
    public void onHasItemsChanged(boolean hasItems) {
        tv_no_data.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteClicked(int position) {
        GetFamilyMembersModel.AllFamilyMembers member = adapter.getItem(position);
        // If getItem gives no member, the tap is ignored.
        if (member == null) return;
        Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
            @Override
            public void onPositive(int which) {
                // Removal goes to the same endpoint as adding: the member's id and details with
                // the last flag true, where adding sends id 0 and false.
                sendMember(ApiClient.getInstanceWithHeaders().familyMemberJson(member.UserFamilyMemberId, member.FirstName, member.LastName, member.EmailId, true));
            }

            @Override
            public void onNegative() {
            }
        }, getString(R.string.alert_title), getString(R.string.text_remove_family_member, member.FirstName + " " + member.LastName),
                getString(R.string.text_yes), getString(R.string.text_no), false, true, 0, Gravity.CENTER);
    }

    private void showAddMemberDialog() {
        View form = LayoutInflater.from(getHostActivity()).inflate(R.layout.dialog_add_family_member, null);
        EditText firstName = form.findViewById(R.id.et_first_name);
        EditText lastName = form.findViewById(R.id.et_last_name);
        EditText email = form.findViewById(R.id.et_email);
        // The positive button is given no listener here; its real one is set once the dialog
        // shows.
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
                .setTitle(R.string.action_add_family_member)
                .setView(form)
                .setPositiveButton(R.string.text_yes, null)
                .setNegativeButton(R.string.text_no, null)
                .create();
        // A listener set on the shown button replaces the default one that would dismiss the
        // dialog, so invalid input leaves the form open for correction, and dismiss is called only
        // after the checks pass.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String first = firstName.getText().toString().trim();
            String last = lastName.getText().toString().trim();
            String mail = email.getText().toString().trim();
            if (first.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                Globals.showNormalToast(getHostActivity(), getString(R.string.err_family_member_details));
                return;
            }
            dialog.dismiss();
            sendMember(ApiClient.getInstanceWithHeaders().familyMemberJson(0, first, last, mail, false));
        }));
        dialog.show();
    }

    private void sendMember(JSONObject body) {
        // Offline, an add is dropped after its form has already been dismissed.
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        String api = getString(R.string.server_url) + getString(R.string.add_family_member_url);
        new ServerRequest(getHostActivity(), api, body, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                // The server's message is shown on success and failure alike.
                Globals.showNormalToast(getHostActivity(), response.optString("Message"));
                // Only a reported success reloads the whole list, which also refreshes the count
                // of places taken.
                if (response.optBoolean("IsSuccess")) loadMembers();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke starts a new filter pass with the whole search text.
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
