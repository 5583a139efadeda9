/*
 * Fragment that shows when the user's subscription ends and offers a link that opens the
 * account-management URL from the stored login details. newInstance packs an upper-cased title and
 * the navigation section into the arguments. onCreate caches Globals before onViewCreated needs
 * it, onCreateView inflates and binds the views, and onViewCreated then fills the title. The
 * options menu is emptied, and the fragment removes itself when it comes back to the foreground.
 */
package com.cymelix.program;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.utility.AppConstants.NavigationSection;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;

import androidx.annotation.NonNull;

public class MlSubscriptionFragment extends BaseActivityFragment {


	@BindView(R.id.tvTitle)
	public AppCompatTextView tvTitle;

	private Globals globals;

	/**
	 * The constant newInstance{@link MlSubscriptionFragment}.
	 */
	public static MlSubscriptionFragment newInstance(Context context, NavigationSection tabType) {
		MlSubscriptionFragment fragment = new MlSubscriptionFragment();
		Bundle args = new Bundle();
		// toUpperCase() with no argument uses the device's default locale.
		args.putString("Title", context.getString(R.string.action_subscription).toUpperCase());
		args.putSerializable("TabType", tabType);
		fragment.setArguments(args);
		return fragment;
	}

	private void showSubscriptionTitle() {
		// The subscription end date from the login details is inserted into the formatted string.
		tvTitle.setText(getString(R.string.text_ml_subscription,
				globals.getUserLoginDetail().Data.SubscriptionEndDateTime));
	}

	@OnClick(R.id.tvMangeAccount)
	public void onManageAccountClick() {
		openManageAccount();
	}

	private void openManageAccount() {
		String url = globals.getUserLoginDetail().Data.RedirectURL;

		// Hands the URL to whichever app handles ACTION_VIEW; startActivity throws
		// ActivityNotFoundException if none can.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	//***************************************************************
	// --------------------- Callback Overrides -------------------
	//***************************************************************

	/**
	 * On foreground.
	 */
	@Override
	public void onForeground() {
		super.onForeground();
		// Coming back to the foreground closes this screen rather than refreshing it.
		removeFragment(this);
	}

	// -----------------------------------------------------
	// ------------------ Fragment Overrides ---------------
	// ----------------------------------------------------
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Set here so it is ready before onViewCreated calls showSubscriptionTitle.
		globals = (Globals) getHostActivity().getApplicationContext();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
		// Clearing the menu leaves this screen with no option items.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_ml_subscription, container, false);
		// Binds tvTitle and the manage-account click through MlSubscriptionFragment_ViewBinding
		// before the view is returned.
		ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		showSubscriptionTitle();
	}

}
