/*
 * Lists the legal documents from LegalModel.init and opens the tapped one in
 * TermsConditionActivity. Items load once in onCreate. Each time the view is created, populateList
 * gives the same adapter to the new RecyclerView, and row taps come back through onItemClick with
 * the row position.
 */
package com.cymelix.help;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.LegalModel;
import com.cymelix.program.TermsConditionActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LegalFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {
	@BindView(R.id.rv_support) public RecyclerView rv_support;

	private ArrayList<LegalModel> legalItems;
	private LegalAdapter adapter;

	@Override
	public void onForeground() {
		super.onForeground();
		removeFragment(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Loaded once per fragment instance, so the list survives view re-creation without
		// reloading.
		legalItems = LegalModel.init(getHostActivity());
	}


	@Override
	public void onCreateOptionsMenu(final Menu menu, @NotNull final MenuInflater inflater) {
		// Clears any menu items added earlier, so this screen shows an empty options menu.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_support, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupList();
	}

	private void setupList() {
		populateList();
	}

	public static LegalFragment newInstance(Context context) {
		LegalFragment legalFragment = new LegalFragment();
		Bundle bundle = new Bundle();
		bundle.putString("Title", context.getString(R.string.action_legal).toUpperCase());
		bundle.putString("firstTabFragment", "");
		bundle.putSerializable("TabType", AppConstants.NavigationSection.Other);
		legalFragment.setArguments(bundle);
		return legalFragment;
	}


	/**
	 * With a null or empty list nothing is attached, and the RecyclerView stays blank. The adapter
	 * is built once and reused. A RecyclerView from a re-created view has no adapter yet, so the
	 * check below attaches the existing one, while a RecyclerView that already has it is left
	 * alone.
	 */
	private void populateList() {
		if (legalItems != null && legalItems.size() > 0) {
			if (adapter == null) {
				adapter = new LegalAdapter(getHostActivity());
				adapter.setOnItemClickListener(this);
			}
			adapter.setItems(legalItems);
			if (rv_support.getAdapter() == null) {
				rv_support.setHasFixedSize(false);
				rv_support.setLayoutManager(new LinearLayoutManager(getContext()));
				rv_support.setAdapter(adapter);
			}
		}
	}


	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
		Intent displayContentIntent = new Intent(getHostActivity(), TermsConditionActivity.class);
		// position indexes legalItems directly, which works because the adapter was given this
		// same list.
		displayContentIntent.putExtra("Title", legalItems.get(position).getDisplayText());
		// The Title extra carries the unmodified display text, not the upper-case row label.
		displayContentIntent.putExtra("URL", legalItems.get(position).getUrl());
		startActivity(displayContentIntent);
	}

}
