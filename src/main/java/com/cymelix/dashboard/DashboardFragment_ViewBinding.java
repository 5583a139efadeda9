/*
 * Connects a dashboard fragment to the views of its inflated layout. The constructor looks up each
 * view by id in source, casts it and stores it in a field of target. Twelve of those views also
 * get a click listener that forwards to a handler method on target. They are kept in this object's
 * own fields so unbind can later detach the listeners. The constructor is marked for the UI
 * thread, and unbind may run only once, leaving every bound field on target null.
 */
package com.cymelix.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.ArcProgressStackView;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * Each view given a click listener is kept here only so unbind can remove that listener.
   */
  private View viewTvTime;

  private View viewIvProfileImage;

  private View viewIvMindfulTime;

  private View viewIvMindfulTimeRetry;

  private View viewLlHelpMeNow;

  private View viewTvOpenResult;

  private View viewTvViewPastResult;

  private View viewTvViewPreviousResult;

  private View viewTvNewCheckin;

  private View viewTvViewFullJourney;

  private View viewCvTeamStarterProgram;

  private View viewCvCheckInSetup;

  /**
   * findRequiredView and castView throw IllegalStateException, with the quoted description in the
   * message, when an id is missing from source or the view has another type. A layout that drops
   * or retypes any of these views therefore fails at bind time rather than leaving a null field.
   */
  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener: it is looked up untyped
    // once, then cast for the field and given the listener.
    View view;
    target.ns_dashboard = Utils.findRequiredViewAsType(source, R.id.ns_dashboard, "field 'ns_dashboard'", NestedScrollView.class);
    target.mArcProgressStackView = Utils.findRequiredViewAsType(source, R.id.apsv_progress, "field 'mArcProgressStackView'", ArcProgressStackView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClickOpenDropDown'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    viewTvTime = view;
    // DebouncingOnClickListener ignores further clicks on any view using it until the main thread
    // re-enables clicks, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenDropDown();
      }
    });
    target.tv_learning_time = Utils.findRequiredViewAsType(source, R.id.tv_learning_time, "field 'tv_learning_time'", AppCompatTextView.class);
    target.tv_meditate_time = Utils.findRequiredViewAsType(source, R.id.tv_meditate_time, "field 'tv_meditate_time'", AppCompatTextView.class);
    target.tv_neurosync_time = Utils.findRequiredViewAsType(source, R.id.tv_neurosync_time, "field 'tv_neurosync_time'", AppCompatTextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'iv_profile_image' and method 'onProfileImageClick'");
    target.iv_profile_image = Utils.castView(view, R.id.iv_profile_image, "field 'iv_profile_image'", RoundedImageView.class);
    viewIvProfileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileImageClick();
      }
    });
    // The clock image, its retry image and tv_time all call onClickOpenDropDown, so changing that
    // handler affects three views.
    view = Utils.findRequiredView(source, R.id.iv_mindful_time, "field 'iv_mindful_time' and method 'onClickOpenDropDown'");
    target.iv_mindful_time = Utils.castView(view, R.id.iv_mindful_time, "field 'iv_mindful_time'", AppCompatImageView.class);
    viewIvMindfulTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenDropDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mindful_time_retry, "field 'iv_mindful_time_retry' and method 'onClickOpenDropDown'");
    target.iv_mindful_time_retry = Utils.castView(view, R.id.iv_mindful_time_retry, "field 'iv_mindful_time_retry'", AppCompatImageView.class);
    viewIvMindfulTimeRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenDropDown();
      }
    });
    // Lookups with no listener are stored only on the fragment and need no field in this object.
    target.rv_journey_main = Utils.findRequiredViewAsType(source, R.id.rv_journey_main, "field 'rv_journey_main'", RecyclerView.class);
    target.rv_journey_program = Utils.findRequiredViewAsType(source, R.id.rv_journey_program, "field 'rv_journey_program'", RecyclerView.class);
    target.tv_journey_content_not_found = Utils.findRequiredViewAsType(source, R.id.tv_journey_content_not_found, "field 'tv_journey_content_not_found'", AppCompatTextView.class);
    target.tv_help_me_now = Utils.findRequiredViewAsType(source, R.id.tv_help_me_now, "field 'tv_help_me_now'", AppCompatTextView.class);
    // The clickable part is this container row; tv_help_me_now above is bound without a listener.
    view = Utils.findRequiredView(source, R.id.ll_help_me_now, "field 'll_help_me_now' and method 'onHelpMeNowClick'");
    target.ll_help_me_now = Utils.castView(view, R.id.ll_help_me_now, "field 'll_help_me_now'", LinearLayout.class);
    viewLlHelpMeNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpMeNowClick();
      }
    });
    target.ll_journey = Utils.findRequiredViewAsType(source, R.id.ll_journey, "field 'll_journey'", LinearLayout.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", AppCompatTextView.class);
    target.pb_buffering = Utils.findRequiredViewAsType(source, R.id.pb_buffering, "field 'pb_buffering'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_open_result, "field 'tv_open_result' and method 'onClickOpenResult'");
    target.tv_open_result = Utils.castView(view, R.id.tv_open_result, "field 'tv_open_result'", AppCompatTextView.class);
    viewTvOpenResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenResult();
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.vw_result = Utils.findRequiredView(source, R.id.vw_result, "field 'vw_result'");
    // This view and tv_view_previous_result both call onClickAllResult.
    view = Utils.findRequiredView(source, R.id.tv_view_past_result, "field 'tv_view_past_result' and method 'onClickAllResult'");
    target.tv_view_past_result = Utils.castView(view, R.id.tv_view_past_result, "field 'tv_view_past_result'", AppCompatTextView.class);
    viewTvViewPastResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_previous_result, "field 'tv_view_previous_result' and method 'onClickAllResult'");
    target.tv_view_previous_result = Utils.castView(view, R.id.tv_view_previous_result, "field 'tv_view_previous_result'", AppCompatTextView.class);
    viewTvViewPreviousResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_checkin, "field 'tv_new_checkin' and method 'onClickNewCheckIns'");
    target.tv_new_checkin = Utils.castView(view, R.id.tv_new_checkin, "field 'tv_new_checkin'", AppCompatTextView.class);
    viewTvNewCheckin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewCheckIns();
      }
    });
    target.rl_chart = Utils.findRequiredViewAsType(source, R.id.rl_chart, "field 'rl_chart'", RelativeLayout.class);
    target.iv_chart_menu = Utils.findRequiredViewAsType(source, R.id.iv_chart_menu, "field 'iv_chart_menu'", AppCompatImageView.class);
    target.iv_check_in_status = Utils.findRequiredViewAsType(source, R.id.iv_check_in_status, "field 'iv_check_in_status'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_full_journey, "field 'tv_view_full_journey' and method 'onViewFullJourney'");
    target.tv_view_full_journey = Utils.castView(view, R.id.tv_view_full_journey, "field 'tv_view_full_journey'", AppCompatTextView.class);
    viewTvViewFullJourney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewFullJourney();
      }
    });
    target.ll_team_starter_program = Utils.findRequiredViewAsType(source, R.id.ll_team_starter_program, "field 'll_team_starter_program'", LinearLayout.class);
    // Unlike the other handlers, onTeamStarterClick and onCheckInSetUpClick receive the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.cv_team_starter_program, "field 'cv_team_starter_program' and method 'onTeamStarterClick'");
    target.cv_team_starter_program = Utils.castView(view, R.id.cv_team_starter_program, "field 'cv_team_starter_program'", CardView.class);
    viewCvTeamStarterProgram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeamStarterClick(v);
      }
    });
    target.iv_team_starter_arrow = Utils.findRequiredViewAsType(source, R.id.iv_team_starter_arrow, "field 'iv_team_starter_arrow'", AppCompatImageView.class);
    target.iv_team_starter_lock = Utils.findRequiredViewAsType(source, R.id.iv_team_starter_lock, "field 'iv_team_starter_lock'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_check_in_setup, "field 'cv_check_in_setup' and method 'onCheckInSetUpClick'");
    target.cv_check_in_setup = Utils.castView(view, R.id.cv_check_in_setup, "field 'cv_check_in_setup'", CardView.class);
    viewCvCheckInSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckInSetUpClick(v);
      }
    });
    // A missing id here throws after the earlier listeners are set, and those listeners stay on
    // their views.
    target.ll_check_in_chart = Utils.findRequiredViewAsType(source, R.id.ll_check_in_chart, "field 'll_check_in_chart'", LinearLayout.class);
    target.ll_setup_check_in = Utils.findRequiredViewAsType(source, R.id.ll_setup_check_in, "field 'll_setup_check_in'", LinearLayout.class);
    target.ll_dashboard_header = Utils.findRequiredViewAsType(source, R.id.ll_dashboard_header, "field 'll_dashboard_header'", LinearLayout.class);
  }

  /**
   * Undoes everything the constructor set so the views and the fragment stop referring to each
   * other.
   */
  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // A second call finds target null and throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work while the local copy is used below, so a call that fails part
    // way cannot be repeated.
    this.target = null;

    // Every field the constructor set is nulled, including those without listeners, so fragment
    // code touching a view after unbind sees null.
    target.ns_dashboard = null;
    target.mArcProgressStackView = null;
    target.tv_time = null;
    target.tv_learning_time = null;
    target.tv_meditate_time = null;
    target.tv_neurosync_time = null;
    target.tv_total_time = null;
    target.iv_profile_image = null;
    target.iv_mindful_time = null;
    target.iv_mindful_time_retry = null;
    target.rv_journey_main = null;
    target.rv_journey_program = null;
    target.tv_journey_content_not_found = null;
    target.tv_help_me_now = null;
    target.ll_help_me_now = null;
    target.ll_journey = null;
    target.tv_loading = null;
    target.pb_buffering = null;
    target.tv_open_result = null;
    target.vw_result = null;
    target.tv_view_past_result = null;
    target.tv_view_previous_result = null;
    target.tv_new_checkin = null;
    target.rl_chart = null;
    target.iv_chart_menu = null;
    target.iv_check_in_status = null;
    target.tv_view_full_journey = null;
    target.ll_team_starter_program = null;
    target.cv_team_starter_program = null;
    target.iv_team_starter_arrow = null;
    target.iv_team_starter_lock = null;
    target.cv_check_in_setup = null;
    target.ll_check_in_chart = null;
    target.ll_setup_check_in = null;
    target.ll_dashboard_header = null;

    // Each listener captures target, so removing it stops the view from holding the fragment;
    // nulling the field then drops this object's reference to the view.
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewIvProfileImage.setOnClickListener(null);
    viewIvProfileImage = null;
    viewIvMindfulTime.setOnClickListener(null);
    viewIvMindfulTime = null;
    viewIvMindfulTimeRetry.setOnClickListener(null);
    viewIvMindfulTimeRetry = null;
    viewLlHelpMeNow.setOnClickListener(null);
    viewLlHelpMeNow = null;
    viewTvOpenResult.setOnClickListener(null);
    viewTvOpenResult = null;
    viewTvViewPastResult.setOnClickListener(null);
    viewTvViewPastResult = null;
    viewTvViewPreviousResult.setOnClickListener(null);
    viewTvViewPreviousResult = null;
    viewTvNewCheckin.setOnClickListener(null);
    viewTvNewCheckin = null;
    viewTvViewFullJourney.setOnClickListener(null);
    viewTvViewFullJourney = null;
    viewCvTeamStarterProgram.setOnClickListener(null);
    viewCvTeamStarterProgram = null;
    viewCvCheckInSetup.setOnClickListener(null);
    viewCvCheckInSetup = null;
  }
}
