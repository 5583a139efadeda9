/*
 * Looks up the four row views of a category list item by id and assigns them to the holder's
 * public fields, so they are ready before the holder binds any data. Unbind later nulls those
 * fields to drop the view references.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class CategoryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Kept so that unbind can clear the holder's fields; it is null once the bindings have been
    * cleared.
    */
   private CategoryDetailAdapter.ViewHolder target;

   @UiThread
   public CategoryDetailAdapter$ViewHolder_ViewBinding(CategoryDetailAdapter.ViewHolder target, View source) {
      this.target = target;
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
      target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", AppCompatTextView.class);
      target.csb_progress = Utils.findRequiredViewAsType(source, R.id.csb_progress, "field 'csb_progress'", CircularSeekBar.class);
      target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", AppCompatTextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      CategoryDetailAdapter.ViewHolder target = this.target;
      // A second unbind call throws, so each binding can be cleared only once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tv_title = null;
         target.tv_description = null;
         target.csb_progress = null;
         target.tv_progress = null;
      }
   }
}
