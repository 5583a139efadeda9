/*
 * Binds the two views of a filter row holder to its fields from the inflated item view, and clears
 * them again on unbind.
 */
package com.cymelix.meditate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class GuidedFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
   private GuidedFilterAdapter.ViewHolder target;

   @UiThread
   public GuidedFilterAdapter$ViewHolder_ViewBinding(GuidedFilterAdapter.ViewHolder target, View source) {
      this.target = target;
      target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", AppCompatTextView.class);
      target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", AppCompatImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      GuidedFilterAdapter.ViewHolder target = this.target;
      // A second unbind finds the target already null and throws instead of clearing twice.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tv_filter = null;
         target.iv_filter = null;
      }
   }
}
