/*
 * Binds the program-list fragment's toolbar, title, empty-state text, list, back controls and
 * background layout from its root view. The continue-program text view is looked up once and
 * serves two roles: it is stored on the fragment as a field, and it gets a click listener that
 * calls the fragment's onContinueProgram. That view is also kept in this binding so unbind can
 * detach the listener after nulling the fragment's fields. A second unbind throws because the
 * target has been cleared.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class LearnProgramListFragment_ViewBinding implements Unbinder {
  private LearnProgramListFragment target;

  /**
   * Held separately from the fragment's field so the listener can still be removed after that
   * field is nulled.
   */
  private View continueProgramView;

  @UiThread
  public LearnProgramListFragment_ViewBinding(final LearnProgramListFragment target, View source) {
    this.target = target;

    target.rv_learn_program_list = Utils.findRequiredViewAsType(source, R.id.rv_learn_program_list, "field 'rv_learn_program_list'", RecyclerView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", AppCompatTextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", AppCompatTextView.class);
    target.learnToolbar = Utils.findRequiredViewAsType(source, R.id.learn_toolbar, "field 'learnToolbar'", Toolbar.class);
    // The lookup is untyped here because the same view backs both a field and a click handler; the
    // cast follows separately.
    View view = Utils.findRequiredView(source, R.id.tv_continue_program, "field 'tv_continue_program' and method 'onContinueProgram'");
    // castView checks that the found view is an AppCompatTextView and throws otherwise.
    target.tv_continue_program = Utils.castView(view, R.id.tv_continue_program, "field 'tv_continue_program'", AppCompatTextView.class);
    continueProgramView = view;
    // A debouncing listener filters rapid repeated taps, so a burst of taps does not call
    // onContinueProgram several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueProgram();
      }
    });
    target.iv_sleep_back = Utils.findRequiredViewAsType(source, R.id.iv_sleep_back, "field 'iv_sleep_back'", AppCompatImageView.class);
    target.view_sleep_back = Utils.findRequiredView(source, R.id.view_sleep_back, "field 'view_sleep_back'");
    target.cl_background_circles = Utils.findRequiredViewAsType(source, R.id.cl_background_circles, "field 'cl_background_circles'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnProgramListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_learn_program_list = null;
    target.tv_toolbar_title = null;
    target.tv_no_data = null;
    target.learnToolbar = null;
    target.tv_continue_program = null;
    target.iv_sleep_back = null;
    target.view_sleep_back = null;
    target.cl_background_circles = null;

    // Removing the listener drops its reference to the fragment, which the anonymous class holds
    // through the final target.
    continueProgramView.setOnClickListener(null);
    continueProgramView = null;
  }
}
