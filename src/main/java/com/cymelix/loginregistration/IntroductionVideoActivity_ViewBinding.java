/*
 * Binds the video player and loading spinner of IntroductionVideoActivity to its fields and clears
 * them again on unbind. When only the activity is given, views are searched from its window's
 * decor view, and if either view is missing from the layout the constructor fails. unbind may run
 * once; a second call throws because the target has already been cleared.
 */
package com.cymelix.loginregistration;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.videoplayer.VideoPlayer;

public class IntroductionVideoActivity_ViewBinding implements Unbinder {
  private IntroductionVideoActivity target;

  @UiThread
  public IntroductionVideoActivity_ViewBinding(IntroductionVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionVideoActivity_ViewBinding(IntroductionVideoActivity target, View source) {
    this.target = target;

    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", VideoPlayer.class);
    target.pb_loader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pb_loader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.pb_loader = null;
  }
}
