/*
 * Wires the six view fields of JourneyProgramAdapter.ViewHolder to the views of an inflated
 * program card, and clears them on unbind. ButterKnife.bind in the holder's constructor creates
 * this object. Each required lookup throws if an id is missing from the layout or belongs to a
 * view of another type.
 */
package com.cymelix.journey;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class JourneyProgramAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JourneyProgramAdapter.ViewHolder target;

  @UiThread
  public JourneyProgramAdapter$ViewHolder_ViewBinding(JourneyProgramAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cv_journey_program = Utils.findRequiredViewAsType(source, R.id.cv_journey_program, "field 'cv_journey_program'", CardView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", AppCompatTextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", AppCompatTextView.class);
    target.iv_play_icon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'iv_play_icon'", AppCompatImageView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyProgramAdapter.ViewHolder target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind throws instead of
    // nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's references to the card's views.
    target.cv_journey_program = null;
    target.tv_title = null;
    target.tv_category = null;
    target.tv_duration = null;
    target.iv_play_icon = null;
    target.iv_arrow = null;
  }
}
