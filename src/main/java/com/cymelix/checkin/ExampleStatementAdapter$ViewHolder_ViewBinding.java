/*
 * Fills the five view fields of an example-statement row holder from the row's view and clears
 * them again on unbind. The constructor looks each view up by id and checks its type; unbind nulls
 * every field once and throws if called again. It attaches no click listeners.
 */
package com.cymelix.checkin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ExampleStatementAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Set in the constructor and nulled by the first unbind; a null value means the holder was
   * already cleared.
   */
  private ExampleStatementAdapter.ViewHolder target;
  
  @UiThread
  public ExampleStatementAdapter$ViewHolder_ViewBinding(ExampleStatementAdapter.ViewHolder paramViewHolder, View paramView)
  {
    target = paramViewHolder;
    // Fails immediately if the row layout lacks this id or the view is not an AppCompatTextView;
    // the description names the field in the error.
    paramViewHolder.tv_statement = Utils.findRequiredViewAsType(paramView, R.id.tv_statement, "field 'tv_statement'", AppCompatTextView.class);
    paramViewHolder.tv_statement_index = Utils.findRequiredViewAsType(paramView, R.id.tv_statement_index, "field 'tv_statement_index'", AppCompatTextView.class);
    paramViewHolder.iv_delete = Utils.findRequiredViewAsType(paramView, R.id.iv_delete, "field 'iv_delete'", AppCompatImageView.class);
    paramViewHolder.iv_edit = Utils.findRequiredViewAsType(paramView, R.id.iv_edit, "field 'iv_edit'", AppCompatImageView.class);
    paramViewHolder.ck_statement = Utils.findRequiredViewAsType(paramView, R.id.ck_statement, "field 'ck_statement'", AppCompatCheckBox.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Reads target into a local and nulls it first, so a repeated call falls through to the
    // exception below.
    ExampleStatementAdapter.ViewHolder localViewHolder = target;
    if (localViewHolder != null)
    {
      target = null;
      localViewHolder.tv_statement = null;
      localViewHolder.tv_statement_index = null;
      localViewHolder.iv_delete = null;
      localViewHolder.iv_edit = null;
      localViewHolder.ck_statement = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
