/*
 * Connects HelpMeNowFragmentDialog's fields to views in a given root view, and its click handlers
 * to four views. The constructor looks up each required id and assigns it to the target's field.
 * It keeps its own references to the four clickable views so their listeners can be removed later.
 * Both list-item layouts forward to onMeditateClick with the clicked view, so that handler must
 * tell them apart by the view. unbind() can run only once: it nulls the target's fields and
 * detaches every listener.
 */
package com.cymelix.help_me_now;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cymelix.android.R;
import com.cymelix.customwidgets.CircleLayout;

/**
 * Binds the views and listeners of HelpMeNowFragmentDialog and undoes them in unbind().
 */
public class HelpMeNowFragmentDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); its null state marks the binding as cleared.
   */
  private HelpMeNowFragmentDialog target;

  /**
   * Kept to detach the listener in unbind(). btn_close and btn_back need these fields because the
   * target has no field for them.
   */
  private View llHelpMeditateView;

  private View llHelpNerousynceView;

  private View btnCloseView;

  private View btnBackView;

  /**
   * Must run on the UI thread. A missing required id fails with an exception naming the field
   * described in the string argument.
   */
  @UiThread
  public HelpMeNowFragmentDialog_ViewBinding(final HelpMeNowFragmentDialog target, View source) {
    this.target = target;

    View view;
    target.tv_neurosync = Utils.findRequiredViewAsType(source, R.id.tv_neurosync, "field 'tv_neurosync'", AppCompatTextView.class);
    target.tv_meditate = Utils.findRequiredViewAsType(source, R.id.tv_meditate, "field 'tv_meditate'", AppCompatTextView.class);
    target.tv_hmn_header_text = Utils.findRequiredViewAsType(source, R.id.tv_hmn_header_text, "field 'tv_hmn_header_text'", AppCompatTextView.class);
    target.iv_hmn_header = Utils.findRequiredViewAsType(source, R.id.iv_hmn_header, "field 'iv_hmn_header'", AppCompatImageView.class);
    target.rv_hmn_filter = Utils.findRequiredViewAsType(source, R.id.rv_hmn_filter, "field 'rv_hmn_filter'", RecyclerView.class);
    target.rv_hmn_program = Utils.findRequiredViewAsType(source, R.id.rv_hmn_program, "field 'rv_hmn_program'", RecyclerView.class);
    target.vs_help_me_now = Utils.findRequiredViewAsType(source, R.id.vs_help_me_now, "field 'vs_help_me_now'", ViewSwitcher.class);
    // Looked up as a plain View first because the same view both fills a field and gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_help_meditate, "field 'll_help_meditate' and method 'onMeditateClick'");
    target.ll_help_meditate = Utils.castView(view, R.id.ll_help_meditate, "field 'll_help_meditate'", LinearLayout.class);
    llHelpMeditateView = view;
    // The debouncing listener drops a rapid repeat click, so onMeditateClick is not triggered
    // twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMeditateClick(clicked);
      }
    });
    // Uses the same handler as ll_help_meditate; the clicked view is passed so the target can tell
    // which one was tapped.
    view = Utils.findRequiredView(source, R.id.ll_help_nerousynce, "field 'll_help_nerousynce' and method 'onMeditateClick'");
    target.ll_help_nerousynce = Utils.castView(view, R.id.ll_help_nerousynce, "field 'll_help_nerousynce'", LinearLayout.class);
    llHelpNerousynceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMeditateClick(clicked);
      }
    });
    target.pie = Utils.findRequiredViewAsType(source, R.id.pie, "field 'pie'", CircleLayout.class);
    target.fl_help_me_now = Utils.findRequiredViewAsType(source, R.id.fl_help_me_now, "field 'fl_help_me_now'", FrameLayout.class);
    target.tv_pie_center_text = Utils.findRequiredViewAsType(source, R.id.tv_pie_center_text, "field 'tv_pie_center_text'", AppCompatTextView.class);
    // Bound only for its click method; the target has no field for btn_close.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HelpMeNowFragmentDialog target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding is marked cleared from the start.
    this.target = null;

    target.tv_neurosync = null;
    target.tv_meditate = null;
    target.tv_hmn_header_text = null;
    target.iv_hmn_header = null;
    target.rv_hmn_filter = null;
    target.rv_hmn_program = null;
    target.vs_help_me_now = null;
    target.ll_help_meditate = null;
    target.ll_help_nerousynce = null;
    target.pie = null;
    target.fl_help_me_now = null;
    target.tv_pie_center_text = null;

    // Removing the listeners stops the views from keeping a reference to the target after unbind.
    llHelpMeditateView.setOnClickListener(null);
    llHelpMeditateView = null;
    llHelpNerousynceView.setOnClickListener(null);
    llHelpNerousynceView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
