/*
 * Connects a ProgramGroupDialog to the views it uses. The constructor finds each required view in
 * the source hierarchy and stores six of them in the dialog's fields. It also attaches click
 * listeners to five views, and each listener calls one of the dialog's handler methods. unbind
 * undoes this work and may run once per binding.
 */
package com.cymelix.learn;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class ProgramGroupDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProgramGroupDialog dialog;

  /**
   * These view references let unbind detach the listeners later. Three of the views (create group
   * and the two facilitator-doc views) are stored only here, not on the dialog.
   */
  private View closeView;

  private View playVideoView;

  private View createGroupView;

  private View openFacilitatorDocView;

  private View openFacilitatorDocEmailView;

  @UiThread
  public ProgramGroupDialog_ViewBinding(ProgramGroupDialog dialog) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must be in
    // place before this runs.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ProgramGroupDialog_ViewBinding(final ProgramGroupDialog dialog, View source) {
    this.dialog = dialog;

    dialog.rv_program_group_steps = Utils.findRequiredViewAsType(source, R.id.rv_program_group_steps, "field 'rv_program_group_steps'", RecyclerView.class);
    View view;
    // The description string goes into the exception thrown if the layout lacks this id, so a
    // missing view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseClick'");
    dialog.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", AppCompatImageView.class);
    closeView = view;
    // A debouncing listener keeps a quick double tap from calling onCloseClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onCloseClick();
      }
    });
    dialog.iv_facilitator_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_facilitator_thumbnail, "field 'iv_facilitator_thumbnail'", AppCompatImageView.class);
    dialog.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.cv_play_video, "field 'cv_play_video' and method 'onVideoPlay'");
    dialog.cv_play_video = Utils.castView(view, R.id.cv_play_video, "field 'cv_play_video'", CardView.class);
    playVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onVideoPlay();
      }
    });
    dialog.tv_watch_video = Utils.findRequiredViewAsType(source, R.id.tv_watch_video, "field 'tv_watch_video'", AppCompatTextView.class);
    // This view is only wired to a handler; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_create_group, "method 'onCreateGroupClick'");
    createGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onCreateGroupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_facilitator_doc, "method 'onOpenFacilitatorDoc'");
    openFacilitatorDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onOpenFacilitatorDoc();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_facilitator_doc_vie_email, "method 'onOpenFacilitatorDocVieEmail'");
    openFacilitatorDocEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onOpenFacilitatorDocVieEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding is read into a local and then cleared, so any later unbind call hits the null
    // check.
    ProgramGroupDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.rv_program_group_steps = null;
    dialog.iv_close = null;
    dialog.iv_facilitator_thumbnail = null;
    dialog.ll_main = null;
    dialog.cv_play_video = null;
    dialog.tv_watch_video = null;

    // Each anonymous listener captures the dialog, so detaching the listeners stops the views from
    // keeping the dialog reachable after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
    playVideoView.setOnClickListener(null);
    playVideoView = null;
    createGroupView.setOnClickListener(null);
    createGroupView = null;
    openFacilitatorDocView.setOnClickListener(null);
    openFacilitatorDocView = null;
    openFacilitatorDocEmailView.setOnClickListener(null);
    openFacilitatorDocEmailView = null;
  }
}
