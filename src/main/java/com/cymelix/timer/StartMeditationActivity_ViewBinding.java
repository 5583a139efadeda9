/*
 * Binds StartMeditationActivity's views for ButterKnife. The constructor looks up each id in a
 * source view, casts the view into the activity's public field and attaches the five click
 * handlers, and unbind reverses all of it. The views that carry listeners are kept in fields so
 * unbind can detach them. It must be built after the layout is set, since every lookup is
 * required.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class StartMeditationActivity_ViewBinding implements Unbinder {
  private StartMeditationActivity target;

  private View volumeView;
  private View startView;
  private View finishEarlyView;
  private View doneView;
  private View dontLogView;

  @UiThread
  public StartMeditationActivity_ViewBinding(StartMeditationActivity target) {
    // With no source given, views are searched from the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartMeditationActivity_ViewBinding(final StartMeditationActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view is not of the
    // given type; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_timer_tb_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'tv_timer_tb_title'", TextView.class);
    target.rl_timer_footer = Utils.findRequiredViewAsType(source, R.id.rl_timer_footer, "field 'rl_timer_footer'", RelativeLayout.class);

    // Looked up once, then used both as the field and as the click target that calls setVolume.
    view = Utils.findRequiredView(source, R.id.ll_volume, "field 'll_volume' and method 'setVolume'");
    target.ll_volume = Utils.castView(view, R.id.ll_volume, "field 'll_volume'", LinearLayout.class);
    volumeView = view;
    // DebouncingOnClickListener ignores clicks repeated in quick succession, so a double tap runs
    // setVolume only once.
    volumeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setVolume();
      }
    });

    target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", AppCompatTextView.class);

    // Tapping iv_start toggles play through PauseResume.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'iv_start' and method 'PauseResume'");
    target.iv_start = Utils.castView(view, R.id.iv_start, "field 'iv_start'", AppCompatImageView.class);
    startView = view;
    startView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.PauseResume();
      }
    });

    target.iv_sound_img = Utils.findRequiredViewAsType(source, R.id.iv_sound_img, "field 'iv_sound_img'", AppCompatImageView.class);
    target.btn_save_as_preset = Utils.findRequiredViewAsType(source, R.id.btn_save_as_preset, "field 'btn_save_as_preset'", AppCompatButton.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_time_duration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'tv_time_duration'", AppCompatTextView.class);
    target.tv_bells = Utils.findRequiredViewAsType(source, R.id.tv_bells, "field 'tv_bells'", AppCompatTextView.class);
    target.tv_bells_duration = Utils.findRequiredViewAsType(source, R.id.tv_bells_duration, "field 'tv_bells_duration'", AppCompatTextView.class);

    view = Utils.findRequiredView(source, R.id.btn_finish_early, "field 'btn_finish_early' and method 'finishEarly'");
    target.btn_finish_early = Utils.castView(view, R.id.btn_finish_early, "field 'btn_finish_early'", AppCompatButton.class);
    finishEarlyView = view;
    finishEarlyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.finishEarly();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'done'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", AppCompatButton.class);
    doneView = view;
    doneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.done();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_dontlog, "field 'btn_dontlog' and method 'dontLog'");
    target.btn_dontlog = Utils.castView(view, R.id.btn_dontlog, "field 'btn_dontlog'", AppCompatButton.class);
    dontLogView = view;
    dontLogView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dontLog();
      }
    });

    target.iv_infinity = Utils.findRequiredViewAsType(source, R.id.iv_infinity, "field 'iv_infinity'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartMeditationActivity target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above so the activity holds no views after unbinding.
    target.toolbar = null;
    target.tv_timer_tb_title = null;
    target.rl_timer_footer = null;
    target.ll_volume = null;
    target.tv_volume = null;
    target.iv_start = null;
    target.iv_sound_img = null;
    target.btn_save_as_preset = null;
    target.ll_main = null;
    target.tv_time_duration = null;
    target.tv_bells = null;
    target.tv_bells_duration = null;
    target.btn_finish_early = null;
    target.btn_done = null;
    target.btn_dontlog = null;
    target.iv_infinity = null;

    // Detaches each listener, since each one holds a reference to target.
    volumeView.setOnClickListener(null);
    volumeView = null;

    startView.setOnClickListener(null);
    startView = null;

    finishEarlyView.setOnClickListener(null);
    finishEarlyView = null;

    doneView.setOnClickListener(null);
    doneView = null;

    dontLogView.setOnClickListener(null);
    dontLogView = null;
  }
}
