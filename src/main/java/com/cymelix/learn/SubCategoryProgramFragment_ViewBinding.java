/*
 * Connects SubCategoryProgramFragment's fields to its layout: two lists, the empty-data text and
 * two cards whose clicks call OnCheckInClick and OnMatrixClick. The clickable views are kept so
 * that unbind can remove their listeners after nulling the fragment fields. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class SubCategoryProgramFragment_ViewBinding implements Unbinder {
  private SubCategoryProgramFragment target;

  private View checkInView;

  private View matrixView;

  @UiThread
  public SubCategoryProgramFragment_ViewBinding(final SubCategoryProgramFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv_learn_category_detail = Utils.findRequiredViewAsType(source, R.id.rv_learn_category_detail, "field 'rv_learn_category_detail'", RecyclerView.class);
    // Found as a plain View first, so the same view can be cast into the field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.cv_360_check_in, "field 'cv_360_check_in' and method 'OnCheckInClick'");
    target.cv_360_check_in = Utils.castView(view, R.id.cv_360_check_in, "field 'cv_360_check_in'", CardView.class);
    checkInView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnCheckInClick();
      }
    });
    target.rv_hmn_filter = Utils.findRequiredViewAsType(source, R.id.rv_hmn_filter, "field 'rv_hmn_filter'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cvMatrix, "field 'cvMatrix' and method 'OnMatrixClick'");
    target.cvMatrix = Utils.castView(view, R.id.cvMatrix, "field 'cvMatrix'", CardView.class);
    matrixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnMatrixClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryProgramFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_learn_category_detail = null;
    target.cv_360_check_in = null;
    target.rv_hmn_filter = null;
    target.tv_no_data = null;
    target.cvMatrix = null;

    // Removing the listeners drops the references to the fragment that the anonymous listeners
    // hold through these views.
    checkInView.setOnClickListener(null);
    checkInView = null;
    matrixView.setOnClickListener(null);
    matrixView = null;
  }
}
