/*
 * Connects CheckInSurveyQuestionFragment's view fields to the views of an inflated layout and
 * later releases them. The constructor looks up each field's view by id in the source view and
 * assigns it. unbind sets every field back to null so the fragment no longer holds the views.
 * unbind may run only once per binding, since it clears its target reference and throws on a
 * second call.
 */
package com.cymelix.checkin_survey;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cymelix.android.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class CheckInSurveyQuestionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run.
   */
  private CheckInSurveyQuestionFragment target;

  /**
   * Each lookup requires the view to exist with the given type; the quoted field name describes
   * the failure when it does not.
   */
  @UiThread
  public CheckInSurveyQuestionFragment_ViewBinding(CheckInSurveyQuestionFragment target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.tv_creator_name = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'tv_creator_name'", AppCompatTextView.class);
    target.tv_check_in_for = Utils.findRequiredViewAsType(source, R.id.tv_check_in_for, "field 'tv_check_in_for'", AppCompatTextView.class);
    target.tv_check_in_desc = Utils.findRequiredViewAsType(source, R.id.tv_check_in_desc, "field 'tv_check_in_desc'", AppCompatTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", AppCompatTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    target.tv_text_desc = Utils.findRequiredViewAsType(source, R.id.tv_text_desc, "field 'tv_text_desc'", AppCompatTextView.class);
    target.rating_bar_star = Utils.findRequiredViewAsType(source, R.id.rating_bar_star, "field 'rating_bar_star'", SimpleRatingBar.class);
    target.rv_smiley = Utils.findRequiredViewAsType(source, R.id.rv_smiley, "field 'rv_smiley'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", AppCompatEditText.class);
    target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
    target.ll_tooltip = Utils.findRequiredViewAsType(source, R.id.ll_tooltip, "field 'll_tooltip'", LinearLayout.class);
    target.wp_numbers = Utils.findRequiredViewAsType(source, R.id.wp_numbers, "field 'wp_numbers'", WheelPicker.class);
    target.ll_scale = Utils.findRequiredViewAsType(source, R.id.ll_scale, "field 'll_scale'", LinearLayout.class);
    target.wp_scale = Utils.findRequiredViewAsType(source, R.id.wp_scale, "field 'wp_scale'", WheelPicker.class);
    target.tv_scale_desc = Utils.findRequiredViewAsType(source, R.id.tv_scale_desc, "field 'tv_scale_desc'", AppCompatTextView.class);
  }

  /**
   * Clears all sixteen bound fields so the fragment drops its view references; it must be called
   * at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckInSurveyQuestionFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which marks this binding as used up.
    this.target = null;

    target.tv_title = null;
    target.tv_creator_name = null;
    target.tv_check_in_for = null;
    target.tv_check_in_desc = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_text_desc = null;
    target.rating_bar_star = null;
    target.rv_smiley = null;
    target.et_comment = null;
    target.view_flipper = null;
    target.ll_tooltip = null;
    target.wp_numbers = null;
    target.ll_scale = null;
    target.wp_scale = null;
    target.tv_scale_desc = null;
  }
}
