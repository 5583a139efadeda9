/*
 * Connects QuestionFragment's view fields to views in an inflated layout and later releases them.
 * The constructor looks up each field's id in the given root view and assigns the cast result.
 * unbind nulls the same fields and the stored target, so it can run only once per binding. Fields
 * must be bound before the fragment's view setup reads them.
 */
package com.cymelix.survey;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cymelix.android.R;
import com.cymelix.utility.ActionEditText;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class QuestionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that state is how a second unbind is detected.
   */
  private QuestionFragment target;

  @UiThread
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks up each view by id and casts it. The string names the field so that a missing
    // or wrongly typed view can be reported.
    target.tv_question_text = Utils.findRequiredViewAsType(source, R.id.tv_question_text, "field 'tv_question_text'", AppCompatTextView.class);
    target.tv_question_description = Utils.findRequiredViewAsType(source, R.id.tv_question_description, "field 'tv_question_description'", AppCompatTextView.class);
    target.tv_survey_description = Utils.findRequiredViewAsType(source, R.id.tv_survey_description, "field 'tv_survey_description'", AppCompatTextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", ActionEditText.class);
    target.rating_bar_star = Utils.findRequiredViewAsType(source, R.id.rating_bar_star, "field 'rating_bar_star'", SimpleRatingBar.class);
    target.wp_numbers = Utils.findRequiredViewAsType(source, R.id.wp_numbers, "field 'wp_numbers'", WheelPicker.class);
    target.wp_scale = Utils.findRequiredViewAsType(source, R.id.wp_scale, "field 'wp_scale'", WheelPicker.class);
    target.tv_scale_desc = Utils.findRequiredViewAsType(source, R.id.tv_scale_desc, "field 'tv_scale_desc'", AppCompatTextView.class);
    target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
    target.rv_emoji = Utils.findRequiredViewAsType(source, R.id.rv_emoji, "field 'rv_emoji'", RecyclerView.class);
    target.rv_selection_list = Utils.findRequiredViewAsType(source, R.id.rv_selection_list, "field 'rv_selection_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_question_text = null;
    target.tv_question_description = null;
    target.tv_survey_description = null;
    target.et_comment = null;
    target.rating_bar_star = null;
    target.wp_numbers = null;
    target.wp_scale = null;
    target.tv_scale_desc = null;
    target.view_flipper = null;
    target.rv_emoji = null;
    target.rv_selection_list = null;
  }
}
