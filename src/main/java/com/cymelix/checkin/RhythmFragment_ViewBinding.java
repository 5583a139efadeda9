/*
 * Connects the views of a RhythmFragment layout to the fragment's fields by id and wires the date
 * and time labels to its click handlers. The constructor does all the binding: it finds each
 * required view in the source view, casts it to the field's type and assigns it. The tv_date and
 * tv_time labels also get listeners that call onDateClick and onTimeClick. unbind must run at most
 * once after the constructor; it nulls all the fragment's view fields and removes the two
 * listeners.
 */
package com.cymelix.checkin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Keeps the fragment and the two clickable labels so that unbind can clear the fields and remove
 * the listeners.
 */
public class RhythmFragment_ViewBinding implements Unbinder {
  private RhythmFragment target;

  /**
   * Held here so that unbind can still reach the label after the fragment's tv_date field is
   * nulled.
   */
  private View viewTvDate;

  private View viewTvTime;

  @UiThread
  public RhythmFragment_ViewBinding(final RhythmFragment target, View source) {
    this.target = target;

    View view;
    // The three galleries are plain lookups with no listeners; RhythmFragment sets up their layout
    // managers and adapters itself.
    target.rv_repeats = Utils.findRequiredViewAsType(source, R.id.rv_repeats, "field 'rv_repeats'", RecyclerView.class);
    target.rv_days = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'rv_days'", RecyclerView.class);
    target.rv_occurrence = Utils.findRequiredViewAsType(source, R.id.rv_occurrence, "field 'rv_occurrence'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onDateClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", AppCompatTextView.class);
    viewTvDate = view;
    // Butter Knife's debouncing listener drops a click right after another one, so a double tap
    // opens one date picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onTimeClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick();
      }
    });
    // The field name differs from the resource id here, which is why the description string gives
    // the field name.
    target.tv_first_check_in = Utils.findRequiredViewAsType(source, R.id.tv_first_checkin, "field 'tv_first_check_in'", AppCompatTextView.class);
    target.tv_rhythm = Utils.findRequiredViewAsType(source, R.id.tv_rythm, "field 'tv_rhythm'", AppCompatTextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", AppCompatTextView.class);
    target.ns_rythm = Utils.findRequiredViewAsType(source, R.id.ns_rythm, "field 'ns_rythm'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RhythmFragment target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_repeats = null;
    target.rv_days = null;
    target.rv_occurrence = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_first_check_in = null;
    target.tv_rhythm = null;
    target.tv_end_date = null;
    target.ns_rythm = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the labels no
    // longer keep it reachable.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
  }
}
