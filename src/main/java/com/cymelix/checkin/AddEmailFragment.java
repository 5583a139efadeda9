/*
 * newInstance stores the recipient kind in the arguments, and onViewCreated reads it back, labels
 * the screen, wires the search field and the list, and loads the candidates. Candidates come from
 * the host CheckInActivity for e-mails, or from a ServerRequest for friends and groups, and are
 * kept in recipients; showRecipients filters them into the adapter. The selection itself lives in
 * the activity's lists, which isSelected, toggle and the counter read and change directly. The
 * fragment therefore needs a CheckInActivity host from attach onward, and closing the view asks
 * that activity to refresh.
 */
package com.cymelix.checkin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.GroupsModel;
import com.cymelix.model.MyFriendsModel;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * Picks the recipients of one kind for the check-in being set up: the user's friends, the groups
 * the user is in, or e-mail addresses typed in. The list can be searched or narrowed to the chosen
 * ones; the choice is kept in the check-in itself.
 */
public class AddEmailFragment extends BaseActivityFragment implements RecipientAdapter.Selection {

    /**
     * The kind stored under "RecipientType"; the ternaries below test FRIENDS and GROUPS and treat
     * anything else as e-mails for texts and lists.
     */
    public static final int FRIENDS = 0;
    public static final int GROUPS = 1;
    public static final int EMAILS = 2;

    public AppCompatImageView iv_hexa;
    public AppCompatTextView tv_select_recipients;
    public AppCompatTextView tv_select_recipients_desc;
    public AppCompatEditText ed_search;
    public AppCompatImageView iv_search;
    public AppCompatImageView iv_user_profile;
    public FrameLayout fl_notification;
    public FrameLayout fl_selected_user;
    public AppCompatTextView tv_notification_count1;
    public AppCompatTextView tv_recipients;
    public AppCompatImageView iv_add_email;
    public AppCompatCheckBox ck_selection;
    public RecyclerView rv_recipients;
    public AppCompatTextView tv_no_data;

    /**
     * Set only when the host is a CheckInActivity; every selection read or change goes through it
     * without a null check.
     */
    private CheckInActivity activity;
    private int recipientType;
    /**
     * The full candidate list, never filtered; showRecipients builds the visible subset from it
     * each time.
     */
    private final ArrayList<RecipientAdapter.Recipient> recipients = new ArrayList<>();
    /**
     * The fragment is the adapter's Selection, so each row asks isSelected and reports taps to
     * toggle.
     */
    private final RecipientAdapter adapter = new RecipientAdapter(this);

    public static AddEmailFragment newInstance(int recipientType) {
        Bundle args = new Bundle();
        args.putInt("RecipientType", recipientType);
        AddEmailFragment fragment = new AddEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CheckInActivity) {
            activity = (CheckInActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_email, container, false);
        // It lies over the check-in steps, so it hides them and takes their touches.
        view.setBackgroundColor(Color.WHITE);
        view.setClickable(true);
        // Binding happens before the view is returned, so the fields are ready when onViewCreated
        // uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to FRIENDS.
        recipientType = requireArguments().getInt("RecipientType", FRIENDS);
        tv_select_recipients.setText(R.string.text_select_recipients);
        tv_select_recipients_desc.setText(recipientType == EMAILS ? R.string.text_add_email_desc : R.string.text_select_recipients_desc);
        tv_recipients.setText(recipientType == FRIENDS ? R.string.text_friends : recipientType == GROUPS ? R.string.text_groups : R.string.text_emails);
        ed_search.setHint(recipientType == EMAILS ? R.string.err_msg_enter_email : R.string.text_search_here);
        iv_add_email.setVisibility(recipientType == EMAILS ? View.VISIBLE : View.GONE);
        // Every edit re-filters the list; only afterTextChanged is used.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showRecipients();
            }
        });
        rv_recipients.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_recipients.setAdapter(adapter);
        // Loading runs after the adapter is attached, so the first showRecipients has a list to
        // fill.
        loadRecipients();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host is asked to refresh after the selection lists may have changed here; without a
        // CheckInActivity host nothing is refreshed.
        if (activity != null) {
            activity.refreshRecipients();
        }
    }

    private void loadRecipients() {
        // E-mail candidates need no server: each address already chosen in the check-in becomes a
        // row whose id and name are both the address.
        if (recipientType == EMAILS) {
            for (String email : activity.getSelectedEmails()) {
                recipients.add(new RecipientAdapter.Recipient(email, email));
            }
            showRecipients();
            return;
        }
        String url = getString(R.string.server_url) + getString(recipientType == FRIENDS ? R.string.get_friend_url : R.string.get_my_group_url);
        // Friends are requested with an empty JSON body; groups use the body built by
        // getMyGroupsParams.
        JSONObject params = recipientType == FRIENDS ? new JSONObject() : ApiClient.getInstanceWithHeaders().getMyGroupsParams(0, "");
        // The request shows a progress dialog; onSuccess3 is overridden because the default
        // onSuccess forwards every parsed answer to it, so IsSuccess is checked here.
        new ServerRequest(getHostActivity(), url, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                // The answer can arrive after the view is gone; touching the views then would
                // fail, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                if (recipientType == FRIENDS) {
                    MyFriendsModel model = new Gson().fromJson(response.toString(), MyFriendsModel.class);
                    if (model.IsSuccess && model.Data != null) {
                        for (MyFriendsModel.Data friend : model.Data) {
                            // An empty or missing Name falls back to the first and last name
                            // joined by a space, for example "Ann" and "Lee" give "Ann Lee".
                            String name = friend.Name != null && !friend.Name.isEmpty() ? friend.Name : friend.FirstName + " " + friend.LastName;
                            recipients.add(new RecipientAdapter.Recipient(friend.UserId, name));
                        }
                    }
                } else {
                    GroupsModel model = new Gson().fromJson(response.toString(), GroupsModel.class);
                    if (model.IsSuccess && model.Data != null) {
                        for (GroupsModel.Data group : model.Data) {
                            // Group ids are numbers but rows hold string ids, so isSelected and
                            // toggle convert them back to Integer.
                            recipients.add(new RecipientAdapter.Recipient(String.valueOf(group.GroupId), group.Name));
                        }
                    }
                }
                showRecipients();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The toast uses the host activity and is shown even when the view is gone; the
                // list is redrawn only if the view still exists.
                Globals.showNormalToast(getHostActivity(), errorMessage);
                if (getView() != null) {
                    showRecipients();
                }
            }
        }).send();
    }

    /** The rows matching the search text, only the chosen ones when the check box is ticked. */
    private void showRecipients() {
        // The query is trimmed and lower-cased, and an empty query matches every row because every
        // name contains "".
        String query = ed_search.getText() == null ? "" : ed_search.getText().toString().trim().toLowerCase();
        List<RecipientAdapter.Recipient> shown = new ArrayList<>();
        for (RecipientAdapter.Recipient recipient : recipients) {
            // For example, with the query "an" and rows "Ann" and "Bob", only Ann is shown; with
            // the check box ticked and Ann not chosen, no row is shown and the no-data text
            // appears.
            if (recipient.name.toLowerCase().contains(query) && (!ck_selection.isChecked() || isSelected(recipient.id))) {
                shown.add(recipient);
            }
        }
        adapter.setRecipients(shown);
        tv_no_data.setText(recipientType == FRIENDS ? R.string.text_no_friends : recipientType == GROUPS ? R.string.text_no_groups : R.string.text_no_emails);
        // The no-data text is chosen per kind but shown only when the filtered list is empty.
        tv_no_data.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        updateCount();
    }

    private void updateCount() {
        // The count comes from the check-in's list, not from the visible rows, so choices hidden
        // by the search are still counted.
        int count = selectedIds().size();
        tv_notification_count1.setText(String.valueOf(count));
        fl_notification.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Where the check-in keeps this kind of recipient. */
    private List<?> selectedIds() {
        // The return type is List<?> because groups are kept as Integer while friends and e-mails
        // are kept as String.
        return recipientType == FRIENDS ? activity.getSelectedUsers() : recipientType == GROUPS ? activity.getSelectedGroups() : activity.getSelectedEmails();
    }

    @Override
    public boolean isSelected(String id) {
        // List.contains compares with equals, so for groups the string id must become an Integer:
        // "5" never equals 5.
        return selectedIds().contains(recipientType == GROUPS ? (Object) Integer.valueOf(id) : id);
    }

    @Override
    public void toggle(String id) {
        if (recipientType == GROUPS) {
            ArrayList<Integer> groups = activity.getSelectedGroups();
            // Passing an Integer picks remove(Object); an int would remove by index instead. A
            // false result means the id was absent, so it is added, which makes each call flip the
            // choice.
            if (!groups.remove(Integer.valueOf(id))) {
                groups.add(Integer.valueOf(id));
            }
        } else {
            ArrayList<String> ids = recipientType == FRIENDS ? activity.getSelectedUsers() : activity.getSelectedEmails();
            if (!ids.remove(id)) {
                ids.add(id);
            }
        }
        // Only the counter is refreshed; with the check box ticked, a row just unchosen stays
        // visible until the next showRecipients.
        updateCount();
    }

    /** Adds the address typed in the search field to the e-mail recipients. */
    public void onAddEmailClick() {
        String email = ed_search.getText() == null ? "" : ed_search.getText().toString().trim();
        // The trimmed text must match Android's e-mail pattern; otherwise a toast is shown and
        // nothing changes.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_enter_proper_email));
            return;
        }
        // The check-in's list gets no duplicate address.
        if (!activity.getSelectedEmails().contains(email)) {
            activity.getSelectedEmails().add(email);
        }
        boolean listed = false;
        // The row list is checked separately, since an address can already be chosen in the
        // check-in without having a row yet.
        for (RecipientAdapter.Recipient recipient : recipients) {
            listed |= recipient.id.equals(email);
        }
        if (!listed) {
            recipients.add(new RecipientAdapter.Recipient(email, email));
        }
        // Clearing the field fires the text watcher, which redraws already; the explicit call
        // below redraws again with the new row.
        ed_search.setText("");
        showRecipients();
    }

    /**
     * Both parameters are ignored, because showRecipients reads the check box state itself.
     */
    public void onSelectionChange(CompoundButton button, boolean isChecked) {
        showRecipients();
    }
}
