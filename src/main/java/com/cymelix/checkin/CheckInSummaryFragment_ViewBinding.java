/*
 * Connects a check-in summary fragment to the views in its inflated layout and later disconnects
 * it. The constructor finds each required view by id, stores it in the fragment's field, and
 * attaches debounced click listeners that forward taps on three image views to the fragment's
 * onClickStatement, onClickRecipients and onClickOccurrence methods. unbind must be called once,
 * after which the fragment's view fields are null and the listeners are detached. A second unbind
 * throws, because target is used as the marker that bindings are still live.
 */
package com.cymelix.checkin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;

import butterknife.internal.DebouncingOnClickListener;

public class CheckInSummaryFragment_ViewBinding
  implements Unbinder
{
  /**
   * Non-null from construction until the first unbind; unbind checks it to refuse a second call.
   */
  private CheckInSummaryFragment target;
  /**
   * The clickable views are kept here so unbind can detach their listeners; recipientsView and
   * occurrenceView are held only here and not in any fragment field.
   */
  private View statementView;
  private View recipientsView;
  private View occurrenceView;
  
  @UiThread
  public CheckInSummaryFragment_ViewBinding(final CheckInSummaryFragment paramCheckInSummaryFragment, View paramView)
  {
    target = paramCheckInSummaryFragment;
    // Each lookup fails at once if the id is missing from the layout or the view is not an
    // HTMLTextView, and the description string names the field in that error.
    paramCheckInSummaryFragment.tv_statement = Utils.findRequiredViewAsType(paramView, R.id.tv_statement, "field 'tv_statement'", HTMLTextView.class);
    paramCheckInSummaryFragment.tv_statement_time = Utils.findRequiredViewAsType(paramView, R.id.tv_statement_time, "field 'tv_statement_time'", HTMLTextView.class);
    paramCheckInSummaryFragment.tv_statement_occurs = Utils.findRequiredViewAsType(paramView, R.id.tv_statement_occurs, "field 'tv_statement_occurs'", HTMLTextView.class);
    paramCheckInSummaryFragment.tv_check_in_user = Utils.findRequiredViewAsType(paramView, R.id.tv_checkin_user, "field 'tv_check_in_user'", HTMLTextView.class);
    paramCheckInSummaryFragment.tv_check_in_email = Utils.findRequiredViewAsType(paramView, R.id.tv_checkin_email, "field 'tv_check_in_email'", HTMLTextView.class);
    paramCheckInSummaryFragment.tv_check_in_groups = Utils.findRequiredViewAsType(paramView, R.id.tv_checkin_groups, "field 'tv_check_in_groups'", HTMLTextView.class);
    paramCheckInSummaryFragment.tv_affected_user = Utils.findRequiredViewAsType(paramView, R.id.tv_affected_user, "field 'tv_affected_user'", HTMLTextView.class);
    // One lookup serves both the iv_statement field and the click handler, so its description
    // names both for the failure message.
    View localView = Utils.findRequiredView(paramView, R.id.iv_statement, "field 'iv_statement' and method 'onClickStatement'");
    paramCheckInSummaryFragment.iv_statement = Utils.castView(localView, R.id.iv_statement, "field 'iv_statement'", AppCompatImageView.class);
    statementView = localView;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicks, so a fast double tap calls onClickStatement once.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramCheckInSummaryFragment.onClickStatement();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.iv_recipients, "method 'onClickRecipients'");
    recipientsView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramCheckInSummaryFragment.onClickRecipients();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.iv_occurence, "method 'onClickOccurrence'");
    occurrenceView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramCheckInSummaryFragment.onClickOccurrence();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Copies target and nulls the field before clearing anything, so any later call finds null and
    // throws instead of clearing twice.
    CheckInSummaryFragment localCheckInSummaryFragment = target;
    if (localCheckInSummaryFragment != null)
    {
      target = null;
      localCheckInSummaryFragment.tv_statement = null;
      localCheckInSummaryFragment.tv_statement_time = null;
      localCheckInSummaryFragment.tv_statement_occurs = null;
      localCheckInSummaryFragment.tv_check_in_user = null;
      localCheckInSummaryFragment.tv_check_in_email = null;
      localCheckInSummaryFragment.tv_check_in_groups = null;
      localCheckInSummaryFragment.tv_affected_user = null;
      localCheckInSummaryFragment.iv_statement = null;
      // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
      // longer keep it reachable.
      statementView.setOnClickListener(null);
      statementView = null;
      recipientsView.setOnClickListener(null);
      recipientsView = null;
      occurrenceView.setOnClickListener(null);
      occurrenceView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
