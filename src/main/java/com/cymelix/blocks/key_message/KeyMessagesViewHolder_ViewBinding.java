/*
 * Looks up the four views of a key message block holder by id and assigns them to its fields, then
 * clears those fields on unbind. The holder's setBlockData depends on these fields being filled
 * first.
 */
package com.cymelix.blocks.key_message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class KeyMessagesViewHolder_ViewBinding implements Unbinder {
  private KeyMessagesViewHolder target;

  @UiThread
  public KeyMessagesViewHolder_ViewBinding(KeyMessagesViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so the layout must keep these ids and
    // types.
    target.rvKeyMessage = Utils.findRequiredViewAsType(source, R.id.rv_key_message, "field 'rvKeyMessage'", 
        RecyclerView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", 
        AppCompatTextView.class);
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", 
        AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", 
        AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyMessagesViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvKeyMessage = null;
    target.tv_program_title = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
  }
}
