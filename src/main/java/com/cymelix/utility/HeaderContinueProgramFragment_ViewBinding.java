/*
 * Binds the fragment's eight view fields to the inflated layout and sends header clicks to
 * onPlayClick. unbind reverses both steps, and only once.
 */
package com.cymelix.utility;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class HeaderContinueProgramFragment_ViewBinding implements Unbinder {
    private HeaderContinueProgramFragment target;

    /**
     * The header view is kept so that unbind can detach its click listener after the fragment's
     * field has been cleared.
     */
    private View headerLayoutView;

    @UiThread
    public HeaderContinueProgramFragment_ViewBinding(final HeaderContinueProgramFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, so the layout must
        // contain every bound view.
        view = Utils.findRequiredView(source, R.id.rl_headerlayout, "field 'rl_headerlayout' and method 'onPlayClick'");
        target.rl_headerlayout = Utils.castView(view, R.id.rl_headerlayout, "field 'rl_headerlayout'", RelativeLayout.class);
        headerLayoutView = view;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession, which
        // keeps rapid taps from starting onPlayClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View patternView) {
            target.onPlayClick();
        }});
        target.iv_player_thumb = Utils.findRequiredViewAsType(source, R.id.iv_player_thumb, "field 'iv_player_thumb'", AppCompatImageView.class);
        target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
        target.tv_program_time = Utils.findRequiredViewAsType(source, R.id.tv_program_time, "field 'tv_program_time'", AppCompatTextView.class);
        target.ll_black_transparent = Utils.findRequiredViewAsType(source, R.id.ll_black_transparent, "field 'll_black_transparent'", LinearLayout.class);
        target.iv_media_icon = Utils.findRequiredViewAsType(source, R.id.iv_media_icon, "field 'iv_media_icon'", AppCompatImageView.class);
        target.iv_pdf_icon = Utils.findRequiredViewAsType(source, R.id.iv_pdf_icon, "field 'iv_pdf_icon'", AppCompatImageView.class);
        target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderContinueProgramFragment target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_headerlayout = null;
        target.iv_player_thumb = null;
        target.tv_program_title = null;
        target.tv_program_time = null;
        target.ll_black_transparent = null;
        target.iv_media_icon = null;
        target.iv_pdf_icon = null;
        target.iv_lock = null;

        headerLayoutView.setOnClickListener(null);
        headerLayoutView = null;
    }
}
