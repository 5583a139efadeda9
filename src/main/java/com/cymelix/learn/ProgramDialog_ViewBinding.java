/*
 * Wires ProgramDialog's ButterKnife bindings. It finds each required view by id, assigns the four
 * view fields, and attaches click listeners that forward to onVideoPlay, onAskForTrialClick,
 * onVisitWebsiteClick and onCloseClick. unbind reverses this by clearing the fields and listeners,
 * and it may run only once.
 */
package com.cymelix.learn;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class ProgramDialog_ViewBinding implements Unbinder {

  private ProgramDialog target;

  private View videoPlayView;
  private View askForTrialView;
  private View visitWebsiteView;
  private View closeView;

  @UiThread
  public ProgramDialog_ViewBinding(ProgramDialog dialog) {
    // Searches the window's decor view, so the dialog's window must exist and its content must
    // already be set.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ProgramDialog_ViewBinding(final ProgramDialog dialog, View view) {
    this.target = dialog;

    dialog.ll_main = Utils.findRequiredViewAsType(view,R.id.ll_main, "field 'll_main'", ScrollView.class);
    dialog.iv_facilitator_thumbnail = Utils.findRequiredViewAsType(view,R.id.iv_facilitator_thumbnail, "field 'iv_facilitator_thumbnail'", AppCompatImageView.class);
    // The play card is both a bound field and a click source, so it is found once and then cast to
    // CardView.
    View playView = Utils.findRequiredView(view, R.id.cv_play_video, "field 'cv_play_video' and method 'onVideoPlay'");
    dialog.cv_play_video = Utils.castView(playView,R.id.cv_play_video, "field 'cv_play_video'", CardView.class);
    this.videoPlayView = playView;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts only one player
    // activity.
    playView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){
        dialog.onVideoPlay();
      }
    });

    dialog.tv_watch_video = Utils.findRequiredViewAsType(view,R.id.tv_watch_video, "field 'tv_watch_video'", AppCompatTextView.class);

    // This view and the next two are click targets only; they are kept in fields so that unbind
    // can remove their listeners.
    View askForTrial = Utils.findRequiredView(view,R.id.ll_ask_for_trial, "method 'onAskForTrialClick'");
    this.askForTrialView = askForTrial;
    askForTrial.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){
        dialog.onAskForTrialClick();
      }
    });

    View visitWebsite = Utils.findRequiredView( view,R.id.ll_visit_website, "method 'onVisitWebsiteClick'");
    this.visitWebsiteView = visitWebsite;
    visitWebsite.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){
        dialog.onVisitWebsiteClick();
      }
    });

    View close = Utils.findRequiredView(view,R.id.iv_close, "method 'onCloseClick'");
    this.closeView = close;
    close.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view){
        dialog.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDialog dialog = this.target;
    // A second call throws because target was cleared by the first.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the views are released, so a repeated call is detected even if a later step
    // fails.
    this.target = null;

    dialog.ll_main = null;
    dialog.iv_facilitator_thumbnail = null;
    dialog.cv_play_video = null;
    dialog.tv_watch_video = null;

    // Removing the listeners drops the anonymous listeners' references to the dialog.
    this.videoPlayView.setOnClickListener(null);
    this.videoPlayView = null;

    this.askForTrialView.setOnClickListener(null);
    this.askForTrialView = null;

    this.visitWebsiteView.setOnClickListener(null);
    this.visitWebsiteView = null;

    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
