/*
 * Connects FeedbackFragment to its inflated layout. The constructor stores the feedback field and
 * routes submit-button clicks to onSubmitFeedBack, and unbind undoes both so the fragment and the
 * view can be released.
 */
package com.cymelix.help;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class FeedbackFragment_ViewBinding implements Unbinder
{
  private FeedbackFragment target;

  private View submitButton;

  @UiThread public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source)
  {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType looks the view up by id and casts it. The description string only labels the failure
    // if the id is missing.
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_submit_button, "method 'onSubmitFeedBack'");
    submitButton = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous click has been
    // handled, which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.onSubmitFeedBack();
      }
    });
  }

  @Override @CallSuper public void unbind()
  {
    FeedbackFragment target = this.target;
    // Unbinding twice is an error; clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
