/*
 * Binds LearnAsGroupFragment to its layout and releases it again in unbind. The constructor finds
 * the toolbar and the thumbnail and sets them on the fragment, then wires four views to the
 * fragment's click handlers through debounced listeners. The four clickable views are held here
 * rather than on the fragment, because unbind only needs them to remove their listeners.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class LearnAsGroupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it and throws if it is already null.
   */
  private LearnAsGroupFragment target;

  private View playVideoView;

  private View downloadView;

  private View sendToMailView;

  private View learnAsGroupView;

  @UiThread
  public LearnAsGroupFragment_ViewBinding(final LearnAsGroupFragment target, View source) {
    this.target = target;

    target.learn_group_toolbar = Utils.findRequiredViewAsType(source, R.id.learn_group_toolbar, "field 'learn_group_toolbar'", Toolbar.class);
    target.iv_facilitator_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_facilitator_thumbnail, "field 'iv_facilitator_thumbnail'", AppCompatImageView.class);
    View playVideoView;
    // This view has no fragment field, so the description names only the method. A missing id
    // still fails at bind time.
    playVideoView = Utils.findRequiredView(source, R.id.cv_play_video, "method 'onVideoPlay'");
    this.playVideoView = playVideoView;
    // Each accepted click calls the matching handler on the final target captured by the
    // constructor. The other three views follow the same pattern.
    playVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPlay();
      }
    });
    View downloadView;
    downloadView = Utils.findRequiredView(source, R.id.tv_download, "method 'onDownloadClick'");
    this.downloadView = downloadView;
    downloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    View sendToMailView;
    sendToMailView = Utils.findRequiredView(source, R.id.tv_send_to_mail, "method 'onSendToMailClick'");
    this.sendToMailView = sendToMailView;
    sendToMailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendToMailClick();
      }
    });
    View learnAsGroupView;
    learnAsGroupView = Utils.findRequiredView(source, R.id.tv_learn_as_group, "method 'onLearnASGroupClick'");
    this.learnAsGroupView = learnAsGroupView;
    learnAsGroupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnASGroupClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnAsGroupFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.learn_group_toolbar = null;
    target.iv_facilitator_thumbnail = null;

    // The click views are released after the fragment's fields, so no click reaches the fragment
    // once its views are cleared.
    playVideoView.setOnClickListener(null);
    playVideoView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    sendToMailView.setOnClickListener(null);
    sendToMailView = null;
    learnAsGroupView.setOnClickListener(null);
    learnAsGroupView = null;
  }
}
