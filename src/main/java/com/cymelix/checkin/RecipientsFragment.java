/*
 * Shows the recipients step: a title, its description, and the current count of friends, groups
 * and e-mail addresses, read from CheckInActivity. Each card opens a full-screen picker of its
 * type. CheckInActivity.refreshRecipients calls updateCounts again when the picker changes the
 * choice.
 */
package com.cymelix.checkin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.utility.BaseActivityFragment;

/**
 * The recipients step of a check-in: how many friends, groups and e-mail addresses are asked, and
 * a card for each that opens its picker.
 */
public class RecipientsFragment extends BaseActivityFragment {

    public CardView cd_my_friend;
    public CardView cd_my_group;
    public CardView cd_by_email;
    public AppCompatTextView tv_friend;
    public AppCompatTextView tv_group;
    public AppCompatTextView tv_email;
    public AppCompatImageView iv_hexa;
    public AppCompatTextView tv_select_recipients;
    public AppCompatTextView tv_select_recipients_desc;

    /**
     * Set only when the host is CheckInActivity; updateCounts reads the three lists through it.
     */
    private CheckInActivity activity;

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
        View view = inflater.inflate(R.layout.fragment_recipients, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_select_recipients.setText(R.string.text_select_recipients);
        tv_select_recipients_desc.setText(R.string.text_select_recipients_desc);
        // The counts are filled as soon as the view exists, which can happen before this step is
        // shown, because the pager keeps all pages alive.
        updateCounts();
    }

    public void updateCounts() {
        int users = activity.getSelectedUsers().size();
        int groups = activity.getSelectedGroups().size();
        int emails = activity.getSelectedEmails().size();
        // The count picks the plural form and is also the format argument, so 1 gives the singular
        // text and 3 gives the plural text with the number 3.
        tv_friend.setText(getResources().getQuantityString(R.plurals.numberOfUsers, users, users));
        tv_group.setText(getResources().getQuantityString(R.plurals.numberOfGroups, groups, groups));
        tv_email.setText(getResources().getQuantityString(R.plurals.numberOfEmails, emails, emails));
    }

    /**
     * The friend, group and e-mail cards each open the same picker, passing their own type.
     */
    public void onClickMyFriend() {
        openPicker(AddEmailFragment.FRIENDS);
    }

    public void onClickMyGroup() {
        openPicker(AddEmailFragment.GROUPS);
    }

    public void onClickEmail() {
        openPicker(AddEmailFragment.EMAILS);
    }

    /** The picker lies over the whole screen until back is pressed. */
    private void openPicker(int recipientType) {
        // The picker is added over android.R.id.content and put on the back stack, so back closes
        // it first; CheckInActivity.onBackPressed checks the back stack count for this reason.
        getParentFragmentManager().beginTransaction()
                .add(android.R.id.content, AddEmailFragment.newInstance(recipientType))
                .addToBackStack(null)
                .commit();
    }
}
