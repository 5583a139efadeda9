/*
 * Shows the FAQ list held by `Globals` in an expandable list, with a search box that filters it.
 * `onCreate` stores `Globals` and registers the fragment as the adapter's result listener.
 * `onViewCreated` then shows the search row, attaches the text watcher and builds the adapter.
 * Each text change sends the trimmed query to `FaqAdapter.filter`, which reports back through
 * `onHasResults` to switch between the list and the no-data label. Only one question group stays
 * expanded at a time, and `onForeground` removes the fragment.
 */
package com.cymelix.help;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.FAQsModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

/**
 * FAQ help page
 */
public class FAQFragment extends com.cymelix.utility.BaseActivityFragment implements FaqAdapter.FilterResultListener, TextWatcher {
  private Globals globals;
  /**
   * Set to this fragment in `onCreate` and handed to the adapter, so filter results arrive in
   * `onHasResults`.
   */
  private FaqAdapter.FilterResultListener listener10;
  private FaqAdapter adapter;
  private ArrayList<FAQsModel.Data> faqItems;

  @BindView(R.id.tv_no_data)
  public TextView tv_no_data;
  @BindView(R.id.exp_lv)
  public ExpandableListView exp_lv_faq;
  @BindView(R.id.et_search)
  public EditText et_search;
  @BindView(R.id.ll_search)
  public LinearLayout ll_search;
  @BindView(R.id.ll_filter)
  public LinearLayout ll_filter;

  /**
   * When the FAQ model reports failure or has no data, no adapter is built, so typing in the
   * search box has no effect.
   */
  private void loadFaqs() {

    FAQsModel faQs = globals.getFaqs();
    if (faQs.IsSuccess && faQs.Data != null) {
      faqItems = faQs.Data;
      setupExpandableList();
    }
  }

  /**
   * The search watcher is attached before the adapter exists; `afterTextChanged` checks for a null
   * adapter to cover this gap.
   */
  private void setupContent() {
    setupSearch();
    loadFaqs();
  }

  @Override
  public void onForeground ( ) {
    super.onForeground();
    // Unlike `DisplayContentFragment`, this fragment removes itself on every return to the
    // foreground, whatever its host.
    removeFragment(this);
  }

  public static FAQFragment newFaqFragment( Context context ) {

    FAQFragment faqFragment = new FAQFragment();

    Bundle args = new Bundle();
    // The title is upper-cased using the default locale.
    args.putString("Title", context.getString(R.string.action_faq).toUpperCase());
    args.putString("firstTabFragment", "");
    args.putSerializable("TabType", AppConstants.NavigationSection.Other);
    faqFragment.setArguments(args);

    return faqFragment;
  }

  private void setupExpandableList() {

    // An empty FAQ list leaves the list view without an adapter.
    if (faqItems != null && faqItems.size() > 0) {

      adapter = new FaqAdapter(getHostActivity(), faqItems, listener10);

      exp_lv_faq.setAdapter(adapter);

      exp_lv_faq.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
        // Held inside the listener, so it survives between expand events; -1 means no group has
        // been expanded yet.
        int lastExpandedGroup = -1;

        @Override
        public void onGroupExpand(int groupPosition) {
          // This part will auto collapse any group already opened
          if (groupPosition != lastExpandedGroup) {
            exp_lv_faq.collapseGroup(lastExpandedGroup);
          }

          lastExpandedGroup = groupPosition;
          // Selects the expanded group so the list moves it into view.
          exp_lv_faq.setSelectedGroup(groupPosition);
        }
      });
    }
  }

  private void setupSearch() {
    // This page uses only the search row; the filter row is hidden.
    ll_filter.setVisibility(View.GONE);
    ll_search.setVisibility(View.VISIBLE);
    et_search.setHint(getString(R.string.text_search_here));
    et_search.addTextChangedListener(this);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (adapter != null) {
      // Leading and trailing spaces are dropped, so "  pain " is filtered as "pain".
      adapter.filter(editable.toString().trim());
    }
  }

  @Override
  public void onHasResults(boolean results) {
    // `results` being false swaps the list for the no-data label.
    if (results) {
      tv_no_data.setVisibility(View.GONE);
      exp_lv_faq.setVisibility(View.VISIBLE);
    } else {
      tv_no_data.setVisibility(View.VISIBLE);
      exp_lv_faq.setVisibility(View.GONE);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    globals = (Globals) (getHostActivity()).getApplicationContext();
    listener10 = this;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Removes any menu items already present, so this page shows none of its host's actions.
    menu.clear();
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.activity_faq, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The up button goes through `goBack` rather than the superclass handling.
      goBack();
      return true;
    } else
      return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupContent();
  }
}
