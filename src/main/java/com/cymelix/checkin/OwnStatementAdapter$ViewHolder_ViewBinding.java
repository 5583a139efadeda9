/*
 * Binds the four view fields of an OwnStatementAdapter.ViewHolder from its item view, then clears
 * them on unbind. The constructor must run first, and unbind may run only once for each binding.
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

public class OwnStatementAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder's fields; null after unbind, which marks the binding
   * as cleared.
   */
  private OwnStatementAdapter.ViewHolder holder;

  @UiThread
  public OwnStatementAdapter$ViewHolder_ViewBinding(OwnStatementAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Utils.findRequiredViewAsType looks up the view by id and casts it to the given class; the quoted field name is
    // used in its error message.
    holder.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", AppCompatTextView.class);
    holder.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", AppCompatImageView.class);
    holder.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", AppCompatImageView.class);
    holder.ck_statement = Utils.findRequiredViewAsType(source, R.id.ck_statement, "field 'ck_statement'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnStatementAdapter.ViewHolder holder = this.holder;
    // A second unbind call finds the holder already null and fails instead of silently doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a later call hits the check
    // above.
    this.holder = null;

    holder.tv_statement = null;
    holder.iv_delete = null;
    holder.iv_edit = null;
    holder.ck_statement = null;
  }
}
