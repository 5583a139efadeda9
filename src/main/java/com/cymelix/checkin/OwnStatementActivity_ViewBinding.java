/*
 * Connects OwnStatementActivity to the views in its layout and later disconnects it. The
 * constructor looks up eleven views by id, checks each type and stores it in the activity's
 * fields. It also attaches debounced click listeners that route taps on tv_add, Next and Previous
 * to onAddClick, onNextClick and onPreviousClick. unbind must be called once; it nulls every
 * field, detaches the three listeners, and throws on any further call.
 */
package com.cymelix.checkin;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class OwnStatementActivity_ViewBinding
  implements Unbinder
{
  /**
   * Non-null only while bindings are live; unbind uses it to detect a repeated call.
   */
  private OwnStatementActivity target;
  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View addView;
  private View nextView;
  private View previousView;
  
  @UiThread
  public OwnStatementActivity_ViewBinding(OwnStatementActivity paramOwnStatementActivity)
  {
    // The one-argument form searches the activity's whole window by using its decor view as the
    // root.
    this(paramOwnStatementActivity, paramOwnStatementActivity.getWindow().getDecorView());
  }
  
  @UiThread
  public OwnStatementActivity_ViewBinding(final OwnStatementActivity paramOwnStatementActivity, View paramView)
  {
    target = paramOwnStatementActivity;
    paramOwnStatementActivity.home_toolbar = Utils.findRequiredViewAsType(paramView, R.id.toolbar, "field 'home_toolbar'", Toolbar.class);
    paramOwnStatementActivity.home_toolbar_title = Utils.findRequiredViewAsType(paramView, R.id.home_toolbar_title, "field 'home_toolbar_title'", AppCompatTextView.class);
    paramOwnStatementActivity.et_statement = Utils.findRequiredViewAsType(paramView, R.id.et_statement, "field 'et_statement'", AppCompatEditText.class);
    paramOwnStatementActivity.rv_statements = Utils.findRequiredViewAsType(paramView, R.id.rv_statements, "field 'rv_statements'", RecyclerView.class);
    paramOwnStatementActivity.tv_no_data = Utils.findRequiredViewAsType(paramView, R.id.tv_no_data, "field 'tv_no_data'", AppCompatTextView.class);
    paramOwnStatementActivity.tv_desc_ex = Utils.findRequiredViewAsType(paramView, R.id.tv_desc_ex, "field 'tv_desc_ex'", AppCompatTextView.class);
    // This single lookup feeds both the tv_add field and the onAddClick handler; if the id is
    // missing the error names both.
    View localView = Utils.findRequiredView(paramView, R.id.tv_add, "field 'tv_add' and method 'onAddClick'");
    paramOwnStatementActivity.tv_add = Utils.castView(localView, R.id.tv_add, "field 'tv_add'", AppCompatTextView.class);
    addView = localView;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables clicks,
    // so a double tap submits a statement once.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramOwnStatementActivity.onAddClick();
      }
    });
    // rv_list is bound between the click wiring of tv_add and Next; any required lookup that fails
    // stops the constructor, leaving later fields unset.
    paramOwnStatementActivity.rv_list = Utils.findRequiredViewAsType(paramView, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    localView = Utils.findRequiredView(paramView, R.id.btn_check_in_next_submit, "field 'btn_check_in_next_submit' and method 'onNextClick'");
    paramOwnStatementActivity.btn_check_in_next_submit = Utils.castView(localView, R.id.btn_check_in_next_submit, "field 'btn_check_in_next_submit'", AppCompatButton.class);
    nextView = localView;
    // Rapid repeat taps on Next are dropped as well, so onNextClick does not advance the pager
    // twice in a burst.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramOwnStatementActivity.onNextClick();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.btn_check_in_prev, "field 'btn_check_in_prev' and method 'onPreviousClick'");
    paramOwnStatementActivity.btn_check_in_prev = Utils.castView(localView, R.id.btn_check_in_prev, "field 'btn_check_in_prev'", AppCompatButton.class);
    previousView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramOwnStatementActivity.onPreviousClick();
      }
    });
    // The progress bar must be a ProgressBar; updateProgress and updateNextButton read it after
    // binding.
    paramOwnStatementActivity.progress_check_in = Utils.findRequiredViewAsType(paramView, R.id.progress_check_in, "field 'progress_check_in'", ProgressBar.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Nulling target before the clearing steps makes a second call fall through to the exception.
    OwnStatementActivity localOwnStatementActivity = target;
    if (localOwnStatementActivity != null)
    {
      target = null;
      localOwnStatementActivity.home_toolbar = null;
      localOwnStatementActivity.home_toolbar_title = null;
      localOwnStatementActivity.et_statement = null;
      localOwnStatementActivity.rv_statements = null;
      localOwnStatementActivity.tv_no_data = null;
      localOwnStatementActivity.tv_desc_ex = null;
      localOwnStatementActivity.tv_add = null;
      localOwnStatementActivity.rv_list = null;
      localOwnStatementActivity.btn_check_in_next_submit = null;
      localOwnStatementActivity.btn_check_in_prev = null;
      localOwnStatementActivity.progress_check_in = null;
      // Detaching listeners drops the anonymous classes that reference the activity, so the views
      // no longer keep it reachable.
      addView.setOnClickListener(null);
      addView = null;
      nextView.setOnClickListener(null);
      nextView = null;
      previousView.setOnClickListener(null);
      previousView = null;
      return;
    }
    // Only reached when target is already null, that is on a repeated unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
