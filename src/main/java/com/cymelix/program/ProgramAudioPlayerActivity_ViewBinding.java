/*
 * Looks up the audio player's views by id and assigns them to the activity's fields. The loop,
 * play/pause and two share controls also receive debounced click listeners that call the matching
 * activity methods. Those four views are kept in this object so unbind() can detach their
 * listeners after nulling every bound field. unbind() may run only once.
 */
package com.cymelix.program;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class ProgramAudioPlayerActivity_ViewBinding implements Unbinder {
    private ProgramAudioPlayerActivity target;
    private View loopView;
    private View startView;
    private View shareFbView;
    private View shareTwitterView;

    @UiThread
    public ProgramAudioPlayerActivity_ViewBinding(ProgramAudioPlayerActivity target) {
        // Searches from the window's decor view, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProgramAudioPlayerActivity_ViewBinding(final ProgramAudioPlayerActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The field name differs from the id: this text view is the shared home_toolbar_title.
        target.tv_timer_tb_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'tv_timer_tb_title'", TextView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_media_name = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'tv_media_name'", TextView.class);
        target.sb_duration = Utils.findRequiredViewAsType(source, R.id.sb_duration, "field 'sb_duration'", SeekBar.class);
        // The view is looked up as a plain View and then cast. The uncast reference is kept for
        // removing the listener later, and the description names both the field and the method so
        // a missing-view error points at both.
        View view = Utils.findRequiredView(source, R.id.ll_loop, "field 'll_loop' and method 'setAudioLooping'");
        target.ll_loop = Utils.castView(view, R.id.ll_loop, "field 'll_loop'", LinearLayout.class);
        this.loopView = view;
        // The debouncing listener drops rapid repeat taps before calling doClick, so one tap
        // toggles looping once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAudioLooping();
            }
        });
        target.iv_loop = Utils.findRequiredViewAsType(source, R.id.iv_loop, "field 'iv_loop'", ImageView.class);
        // Same lookup-then-cast pattern as the loop control, wiring the image itself to
        // play/pause.
        View view2 = Utils.findRequiredView(source, R.id.iv_start, "field 'iv_start' and method 'PausePlayMeditation'");
        target.iv_start = Utils.castView(view2, R.id.iv_start, "field 'iv_start'", ImageView.class);
        this.startView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.PausePlayMeditation();
            }
        });
        // Each share icon is its own click target, calling the matching share method on the
        // activity.
        View view3 = Utils.findRequiredView(source, R.id.iv_share_fb, "field 'iv_share_fb' and method 'shareOnFacebook'");
        target.iv_share_fb = Utils.castView(view3, R.id.iv_share_fb, "field 'iv_share_fb'", ImageView.class);
        this.shareFbView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareOnFacebook();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_share_twitter, "field 'iv_share_twitter' and method 'shareOnTwitter'");
        target.iv_share_twitter = Utils.castView(view4, R.id.iv_share_twitter, "field 'iv_share_twitter'", ImageView.class);
        this.shareTwitterView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareOnTwitter();
            }
        });
        // The remaining views are display-only and receive no listeners.
        target.pb_buffering = Utils.findRequiredViewAsType(source, R.id.pb_buffering, "field 'pb_buffering'", ProgressBar.class);
        target.tv_loop = Utils.findRequiredViewAsType(source, R.id.tv_loop, "field 'tv_loop'", TextView.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.rl_timer_footer = Utils.findRequiredViewAsType(source, R.id.rl_timer_footer, "field 'rl_timer_footer'", RelativeLayout.class);
        target.tv_cur_duration = Utils.findRequiredViewAsType(source, R.id.tv_cur_duration, "field 'tv_cur_duration'", TextView.class);
        target.tv_total_duration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tv_total_duration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramAudioPlayerActivity target = this.target;
        // Throws on a repeat call, so an activity must not unbind twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.tv_timer_tb_title = null;
        target.iv_logo = null;
        target.tv_duration = null;
        target.tv_media_name = null;
        target.sb_duration = null;
        target.ll_loop = null;
        target.iv_loop = null;
        target.iv_start = null;
        target.iv_share_fb = null;
        target.iv_share_twitter = null;
        target.pb_buffering = null;
        target.tv_loop = null;
        target.tv_share = null;
        target.rl_timer_footer = null;
        target.tv_cur_duration = null;
        target.tv_total_duration = null;
        // The listeners are detached after the fields are nulled, so clicks no longer reach the
        // activity once it is unbound.
        this.loopView.setOnClickListener(null);
        this.loopView = null;
        this.startView.setOnClickListener(null);
        this.startView = null;
        this.shareFbView.setOnClickListener(null);
        this.shareFbView = null;
        this.shareTwitterView.setOnClickListener(null);
        this.shareTwitterView = null;
    }
}
