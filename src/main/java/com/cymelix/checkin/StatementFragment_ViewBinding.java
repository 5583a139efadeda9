/*
 * Wires StatementFragment's views to its fields and its back, selection and create-statement
 * handlers when constructed, and undoes that in unbind(). The constructor looks up each view by id
 * in the given source view and assigns the target's fields. Three views also get listeners that
 * forward to the fragment, and those views are kept in fields so that unbind() can remove the
 * listeners later. unbind() must come after construction and may run only once, because it clears
 * the target and every field it set.
 */
package com.cymelix.checkin;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cymelix.android.R;

/**
 * Binds the views and listeners of StatementFragment and undoes them in unbind().
 */
public class StatementFragment_ViewBinding implements Unbinder {
  private StatementFragment target;

  /**
   * Kept only so that unbind() can detach the listeners set on these three views; the other bound
   * views have no listener, so no field is kept for them.
   */
  private View ivBackView;

  private View ckSelectionView;

  private View tvCreateStatementView;

  @UiThread
  public StatementFragment_ViewBinding(final StatementFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout, so a layout without iv_back fails here, at binding time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", AppCompatImageView.class);
    ivBackView = view;
    // A debouncing listener lets one tap through and ignores further taps until it re-enables, so
    // a quick double tap does not call onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_selection, "field 'ck_selection' and method 'onSelectionChange'");
    // The view is bound as AppCompatCheckBox, which is a CompoundButton; that is the type the
    // checked-change listener below needs, hence the cast.
    target.ck_selection = Utils.castView(view, R.id.ck_selection, "field 'ck_selection'", AppCompatCheckBox.class);
    ckSelectionView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSelectionChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_statement, "field 'tv_create_statement' and method 'onCreateStatementClick'");
    target.tv_create_statement = Utils.castView(view, R.id.tv_create_statement, "field 'tv_create_statement'", AppCompatTextView.class);
    tvCreateStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateStatementClick();
      }
    });
    target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
    target.tv_select_statement = Utils.findRequiredViewAsType(source, R.id.tv_select_statement, "field 'tv_select_statement'", AppCompatTextView.class);
    target.rv_select_statement = Utils.findRequiredViewAsType(source, R.id.rv_select_statement, "field 'rv_select_statement'", RecyclerView.class);
    target.rv_category_list = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rv_category_list'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StatementFragment target = this.target;
    // The field is read into a local and nulled before the clearing, so a second unbind() throws
    // instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ck_selection = null;
    target.tv_create_statement = null;
    target.view_flipper = null;
    target.tv_select_statement = null;
    target.rv_select_statement = null;
    target.rv_category_list = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ((CompoundButton) ckSelectionView).setOnCheckedChangeListener(null);
    ckSelectionView = null;
    tvCreateStatementView.setOnClickListener(null);
    tvCreateStatementView = null;
  }
}
