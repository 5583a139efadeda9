/*
 * Lists a fixed set of placeholder group names in a RecyclerView and logs which row is tapped.
 * Each onViewCreated refills the groups list and hands it to one adapter instance. The
 * RecyclerView is configured only while it has no adapter yet. Row clicks come back through
 * onItemClick, where a position equal to the list size is logged as the create-new-group case.
 */
package com.cymelix.learn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.utility.BaseActivityFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class LearnGroupFragment
  extends BaseActivityFragment
  implements LearnGroupListAdapter.ItemClickListener, View.OnClickListener {

  @BindView(R.id.rv_learn_group_list)
  public RecyclerView rv_learn_group_list;

  @BindView(R.id.learn_group_toolbar)
  public Toolbar learn_group_toolbar;

  /**
   * Created once and reused when the view is recreated. It receives the groups list through
   * setItems each time.
   */
  public LearnGroupListAdapter adapter;

  /**
   * Cleared and refilled by setupContent, so its size is three after each run.
   */
  public ArrayList<String> groups = new ArrayList<String>();

  /**
   * Creates a new instance of this fragment; the parameters are not used.
   *
   * @return A new instance of fragment LearnGroupFragment.
   */
  public static LearnGroupFragment newInstance(
    String param1,
    String param2
  ) {
    LearnGroupFragment fragment = new LearnGroupFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    View view = inflater.inflate(
      R.layout.fragment_learn_group,
      container,
      false
    );

    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onViewCreated(
    @NonNull View view, @Nullable Bundle savedInstanceState
  ) {
    super.onViewCreated(view, savedInstanceState);
    setupContent();
  }

  /**
   * Runs on every onViewCreated. The groups field is cleared first, so recreating the view
   * shows the three names once.
   */
  public void setupContent() {
    // Navigation clicks go back through the host activity.
    learn_group_toolbar.setNavigationOnClickListener(this::onClick);
    groups.clear();
    groups.add("Group1");
    groups.add("Group2");
    groups.add("Group3");
    setupAdapter();
  }

  public void setupAdapter() {
    // The adapter is built only on the first call. Later calls just replace its items.
    if (adapter == null) {
      adapter =
        new LearnGroupListAdapter(
          getContext(),
          this::onItemClick
        );
    }
    adapter.setItems(groups);
    // The layout manager and flags are set only while the RecyclerView has no adapter, so running
    // this again does not replace them.
    if (rv_learn_group_list.getAdapter() == null) {
      rv_learn_group_list.setHasFixedSize(false);
      rv_learn_group_list.setLayoutManager(
        new LinearLayoutManager(getContext())
      );
      rv_learn_group_list.setAdapter(adapter);
      rv_learn_group_list.setNestedScrollingEnabled(false);
      rv_learn_group_list.setFocusable(false);
    }
  }

  @Override
  public void onItemClick(int position) {
    // With three groups, positions 0 to 2 log a group click, and position 3 would log the
    // create-new-group case.
    if (position == groups.size()) {
      Logger.e("onCreateNewGroupClick::" + position);
    } else {
      Logger.e("onGroupClick::" + position);
    }
  }

  @Override
  public void onClick(View v) {
    getHostActivity().onBackPressed();
  }
}
