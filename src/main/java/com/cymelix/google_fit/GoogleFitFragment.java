/*
 * Lets the user connect or disconnect Google Fit with a single switch. Turning the switch on
 * launches the sign-in intent from MediaLogStore through an activity-result launcher, and a
 * cancelled result or one without data turns the switch back off. Turning it off calls disconnect.
 * Status updates from the presenter reach the switch through setSwitchChecked, which mutes the
 * change listener so that a programmatic change does not start sign-in or disconnect again.
 */
package com.cymelix.google_fit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;

import unnamed.GoogleFitListener;
import unnamed.MediaLogStore;
import androidx.annotation.NonNull;

public class GoogleFitFragment extends BaseActivityFragment implements GoogleFitListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.switch_google_fit)
    public SwitchCompat switch_google_fit;
    public MediaLogStore presenter;

    /**
     * Registered as a field initializer, so the launcher exists before the fragment starts, as
     * registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleFitResult(result));

    private void handleFitResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            setSwitchChecked(false);
        }
    }

    /**
     * The empty public constructor lets the framework recreate the fragment; newInstance builds
     * one with its arguments.
     */
    public GoogleFitFragment() {
    }
    public static GoogleFitFragment newInstance(Context context) {
        GoogleFitFragment googleFitFragment = new GoogleFitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", context.getString(R.string.google_fit_txt).toUpperCase());
        bundle.putString("firstTabFragment", "");
        bundle.putSerializable("TabType", AppConstants.NavigationSection.Other);
        googleFitFragment.setArguments(bundle);
        return googleFitFragment;
    }
    @Override
    public void setSwitchChecked(boolean checked) {
        // Removing the listener first keeps setChecked from calling onCheckedChanged, which would
        // launch sign-in or call disconnect.
        switch_google_fit.setOnCheckedChangeListener(null);
        switch_google_fit.setChecked(checked);
        switch_google_fit.setOnCheckedChangeListener(this);
    }
    @Override
    public void onForeground() {
        super.onForeground();
        // Removes itself every time it comes back to the foreground.
        removeFragment(this);
    }

    @Override
    public void onStatusChanged(boolean status) {
        // Checks the switch when status is false and clears it when status is true.
        setSwitchChecked(!status);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When offline, the switch goes back to off and the presenter is not called.
        if (!NetworkUtils.isOnlineOrShowDialog(getContext(), true)) {
            switch_google_fit.setOnCheckedChangeListener(null);
            switch_google_fit.setChecked(false);
            switch_google_fit.setOnCheckedChangeListener(this);
            return;
        }
        if (isChecked)
            resultLauncher.launch(presenter.getSignInIntent());
        else
            presenter.disconnect();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final @NonNull MenuInflater menuInflater) {
        // Clearing the menu before calling super drops items already added, so this screen shows
        // none of them.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_google_fit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the switch bound by ButterKnife is set before initPresenter
        // uses it.
        initPresenter();
    }

    public void initPresenter() {
        // Both lines run in one UI-thread call, so no toggle can reach onCheckedChanged while
        // presenter is still null.
        switch_google_fit.setOnCheckedChangeListener(this);
        presenter = new MediaLogStore(getHostActivity(), this);

    }


}
