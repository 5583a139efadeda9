/*
 * Fills the five view fields of the guided category screen from its inflated layout and nulls them
 * on unbind.
 */
package com.cymelix.meditate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.HeaderLayout;

public class GuidedFragment_ViewBinding implements Unbinder {
   private GuidedFragment target;

   @UiThread
   public GuidedFragment_ViewBinding(GuidedFragment target, View source) {
      this.target = target;
      target.rv_mainmenu = Utils.findRequiredViewAsType(source, R.id.rv_mainmenu, "field 'rv_mainmenu'", RecyclerView.class);
      target.ll_headerlayout = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout, "field 'll_headerlayout'", HeaderLayout.class);
      target.tv_coming_soon = Utils.findRequiredViewAsType(source, R.id.tv_coming_soon, "field 'tv_coming_soon'", TextView.class);
      target.ns_main_menu = Utils.findRequiredViewAsType(source, R.id.ns_main_menu, "field 'ns_main_menu'", NestedScrollView.class);
      target.rv_hmn_filter = Utils.findRequiredViewAsType(source, R.id.rv_hmn_filter, "field 'rv_hmn_filter'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      GuidedFragment target = this.target;
      // Clearing the target first makes a second unbind throw rather than run twice. The
      // fragment's fields are nulled, so the old views are no longer referenced from it.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.rv_mainmenu = null;
         target.ll_headerlayout = null;
         target.tv_coming_soon = null;
         target.ns_main_menu = null;
         target.rv_hmn_filter = null;
      }
   }
}
