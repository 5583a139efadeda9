/*
 * Hosts a tabbed results screen: a toolbar with a back arrow that closes the activity, and a
 * ViewPager2 linked to a TabLayout. onCreate binds the views, takes the Globals application object
 * and then runs init. init reads the configuration id from the launching intent and builds the
 * pager. The pager always has an overview page and gets a second leaderboard page only for cohort
 * members; both fragments receive the same configuration id.
 */
package com.cymelix.checkin_details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.heapanalytics.android.internal.HeapInternal;

import unnamed.TabPagerAdapter2;

public class CheckInLeaderBoardActivity extends BaseAppCompatActivity {
  private Globals globals;
  
  private CheckInDetailsFragment detailsFragment;
  
  private CheckInLeaderBoardFragment leaderBoardFragment;
  
  @BindView(R.id.pager_leader_board)
  public ViewPager2 pager_leader_board;
  
  public TabPagerAdapter2 pagerAdapter;
  
  @BindView(R.id.tab_check_in_leader_board)
  public TabLayout tab_check_in_leader_board;
  
  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  
  @BindView(R.id.home_toolbar_title)
  public TextView toolbar_title;
  
  /**
   * Records the click with Heap, then passes this activity to the base class's finishActivity.
   */
  private void onNavigationClick(View view) {
    HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
    finishActivity(this);
  }
  
  /**
   * Called by the mediator for each tab; sets the tab text from the adapter's title at the same
   * position and asks the pager to scroll to that tab's index.
   */
  private void configureTab(TabLayout.Tab tab, int position) {
    this.pager_leader_board.setCurrentItem(tab.getPosition(), true);
    tab.setText(this.pagerAdapter.getPageTitle(position));
  }
  
  private void setupViewPager() {
    this.pagerAdapter = new TabPagerAdapter2(this);
    // The configuration id must already be read from the intent; init ensures this by calling
    // setupViewPager last.
    CheckInDetailsFragment checkInDetailsFragment = CheckInDetailsFragment.newInstance(this, this.checkInConfigId);
    this.detailsFragment = checkInDetailsFragment;
    this.pagerAdapter.addFragment(checkInDetailsFragment, getString(R.string.text_overview));
    // Non-members get a single page, so the tab strip shows only the overview tab.
    if (this.globals.isCohortMember()) {
      CheckInLeaderBoardFragment checkInLeaderBoardFragment = new CheckInLeaderBoardFragment(this.checkInConfigId);
      this.leaderBoardFragment = checkInLeaderBoardFragment;
      this.pagerAdapter.addFragment(checkInLeaderBoardFragment, getString(R.string.text_leader_boards));
    } 
    // The adapter must be set before the mediator attaches, because TabLayoutMediator.attach
    // throws when the ViewPager2 has no adapter.
    this.pager_leader_board.setAdapter(this.pagerAdapter);
    new TabLayoutMediator(this.tab_check_in_leader_board, this.pager_leader_board, (tab, position) -> configureTab(tab, position)).attach();
  }
  
  /**
   * Stays 0 when the intent has no extras or lacks the CheckInConfigurationId key.
   */
  public int checkInConfigId = 0;
  
  private void init() {
    setSupportActionBar(this.toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    } 
    HeapInternal.suppress_android_widget_TextView_setText(this.toolbar_title, getString(R.string.text_check_in_results));
    this.toolbar_title.setTextColor(getResources().getColor(R.color.dashboard_blue));
    this.toolbar.setNavigationIcon(R.drawable.back_arrow_dark);
    Toolbar toolbar = this.toolbar;
    toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey("CheckInConfigurationId"))
      this.checkInConfigId = bundle.getInt("CheckInConfigurationId"); 
    setupViewPager();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    HeapInternal.autoInit(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_check_leader_board);
    // Binding must come before init, which uses toolbar, toolbar_title and the pager.
    ButterKnife.bind(this);
    // The cast assumes the app's Application class is Globals; otherwise onCreate fails with a
    // ClassCastException.
    this.globals = (Globals)getApplicationContext();
    init();
  }
}
