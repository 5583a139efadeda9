/*
 * Wires each view field of JourneyAdapter.ViewHolder to the matching view in an inflated journey
 * row, and later clears them. ButterKnife.bind in the holder's constructor creates this object,
 * which fills all nine fields. unbind reverses that by nulling the same nine fields, and it may
 * run only once per binding.
 */
package com.cymelix.journey;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class JourneyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JourneyAdapter.ViewHolder target;

  @UiThread
  public JourneyAdapter$ViewHolder_ViewBinding(JourneyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the field's type. ButterKnife throws
    // if a view is missing or has another type, so the layout must contain all nine ids.
    target.ll_journey = Utils.findRequiredViewAsType(source, R.id.ll_journey, "field 'll_journey'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", AppCompatImageView.class);
    target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", AppCompatImageView.class);
    target.tv_journey_title = Utils.findRequiredViewAsType(source, R.id.tv_journey_title, "field 'tv_journey_title'", AppCompatTextView.class);
    target.tv_journey_level = Utils.findRequiredViewAsType(source, R.id.tv_journey_level, "field 'tv_journey_level'", AppCompatTextView.class);
    target.tv_journey_ml_title = Utils.findRequiredViewAsType(source, R.id.tv_journey_ml_title, "field 'tv_journey_ml_title'", AppCompatTextView.class);
    target.iv_mindful_logo = Utils.findRequiredViewAsType(source, R.id.iv_mindful_logo, "field 'iv_mindful_logo'", AppCompatImageView.class);
    target.ll_journeys = Utils.findRequiredViewAsType(source, R.id.ll_journeys, "field 'll_journeys'", LinearLayoutCompat.class);
    target.ll_ml_journey = Utils.findRequiredViewAsType(source, R.id.ll_ml_journey, "field 'll_ml_journey'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag, so a second unbind finds null and throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from referencing views of a layout it no longer owns.
    target.ll_journey = null;
    target.iv_logo = null;
    target.iv_medal = null;
    target.tv_journey_title = null;
    target.tv_journey_level = null;
    target.tv_journey_ml_title = null;
    target.iv_mindful_logo = null;
    target.ll_journeys = null;
    target.ll_ml_journey = null;
  }
}
