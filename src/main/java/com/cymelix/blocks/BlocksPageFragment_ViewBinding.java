/*
 * Connects BlocksPageFragment's view fields and click handlers to its layout. The constructor
 * looks up each view by id and stores it in the fragment's field. For six clickable views it also
 * attaches a DebouncingOnClickListener that calls a fragment method, and it keeps those six views
 * in its own fields. unbind nulls the fragment's fields and removes those listeners, and it may
 * run only once.
 */
package com.cymelix.blocks;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.zhpan.indicator.IndicatorView;

import butterknife.internal.DebouncingOnClickListener;

public class BlocksPageFragment_ViewBinding implements Unbinder {
  private BlocksPageFragment target;

  /**
   * These six references exist so unbind can still remove the click listeners after the fragment's
   * own fields are nulled.
   */
  private View nextButtonView;
  private View prevButtonView;
  private View closeButtonView;
  private View bonusButtonView;
  private View continueNextButtonView;
  private View blockClickView;

  @UiThread
  public BlocksPageFragment_ViewBinding(final BlocksPageFragment target, View source) {
    this.target = target;

    target.ll_prev_next = Utils.findRequiredViewAsType(source, R.id.ll_prev_next, "field 'll_prev_next'", LinearLayoutCompat.class);
    target.pager_blocks = Utils.findRequiredViewAsType(source, R.id.pager_blocks, "field 'pager_blocks'", ViewPager2.class);
    // findRequiredView throws if the id is missing and castView throws if the view is not the
    // expected type; the message names the field and the handler it was looked up for.
    View iv_next = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'handleNext'");
    target.iv_next = Utils.castView(iv_next, R.id.iv_next, "field 'iv_next'", AppCompatImageView.class);
    nextButtonView = iv_next;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, and that
    // flag is shared by all such listeners, so a fast double tap calls handleNext once.
    iv_next.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleNext();
      }
    });
    View iv_prev = Utils.findRequiredView(source, R.id.iv_prev, "field 'iv_prev' and method 'handlePrevious'");
    target.iv_prev = Utils.castView(iv_prev, R.id.iv_prev, "field 'iv_prev'", AppCompatImageView.class);
    prevButtonView = iv_prev;
    iv_prev.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handlePrevious();
      }
    });
    View iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseClick'");
    target.iv_close = Utils.castView(iv_close, R.id.iv_close, "field 'iv_close'", AppCompatImageView.class);
    closeButtonView = iv_close;
    iv_close.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.rl_indicator_pre_next = Utils.findRequiredViewAsType(source, R.id.rl_indicator_pre_next, "field 'rl_indicator_pre_next'", RelativeLayout.class);
    // The indicatorView field is bound to the line_indicator id, not to an id matching its name.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.line_indicator, "field 'indicatorView'", IndicatorView.class);
    target.pb_loader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pb_loader'", ProgressBar.class);
    target.hs_indicator = Utils.findRequiredViewAsType(source, R.id.hs_indicator, "field 'hs_indicator'", HorizontalScrollView.class);
    target.rl_main_layout = Utils.findRequiredViewAsType(source, R.id.rl_main_layout, "field 'rl_main_layout'", RelativeLayout.class);
    target.rl_module_finish = Utils.findRequiredViewAsType(source, R.id.rl_module_finish, "field 'rl_module_finish'", RelativeLayout.class);
    target.tv_finish_module = Utils.findRequiredViewAsType(source, R.id.tv_finish_module, "field 'tv_finish_module'", AppCompatTextView.class);
    target.tv_program_name = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tv_program_name'", AppCompatTextView.class);
    target.tv_continue_to_next = Utils.findRequiredViewAsType(source, R.id.tv_continue_to_next, "field 'tv_continue_to_next'", AppCompatTextView.class);
    target.ll_congratulations = Utils.findRequiredViewAsType(source, R.id.ll_congratulations, "field 'll_congratulations'", LinearLayout.class);
    View ll_bonus = Utils.findRequiredView(source, R.id.ll_bonus, "field 'll_bonus' and method 'onBonusClick'");
    target.ll_bonus = Utils.castView(ll_bonus, R.id.ll_bonus, "field 'll_bonus'", LinearLayout.class);
    bonusButtonView = ll_bonus;
    ll_bonus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBonusClick();
      }
    });
    View ll_continue_next_module = Utils.findRequiredView(source, R.id.ll_continue_next_module, "field 'll_continue_next_module' and method 'onContinueNextClick'");
    target.ll_continue_next_module = Utils.castView(ll_continue_next_module, R.id.ll_continue_next_module, "field 'll_continue_next_module'", LinearLayout.class);
    continueNextButtonView = ll_continue_next_module;
    ll_continue_next_module.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueNextClick();
      }
    });
    target.tv_great = Utils.findRequiredViewAsType(source, R.id.tv_great, "field 'tv_great'", AppCompatTextView.class);
    target.iv_bonus = Utils.findRequiredViewAsType(source, R.id.iv_bonus, "field 'iv_bonus'", AppCompatImageView.class);
    target.tv_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tv_bonus'", AppCompatTextView.class);
    // vw_block and iv_close both call onCloseClick; vw_block is stored as a plain View since no
    // cast is made.
    View vw_block = Utils.findRequiredView(source, R.id.vw_block, "field 'vw_block' and method 'onCloseClick'");
    target.vw_block = vw_block;
    blockClickView = vw_block;
    vw_block.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlocksPageFragment target = this.target;
    // target is null after the first call, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first; the listeners are removed afterwards through the
    // views held in this object's own fields.
    target.ll_prev_next = null;
    target.pager_blocks = null;
    target.iv_next = null;
    target.iv_prev = null;
    target.iv_close = null;
    target.rl_indicator_pre_next = null;
    target.indicatorView = null;
    target.pb_loader = null;
    target.hs_indicator = null;
    target.rl_main_layout = null;
    target.rl_module_finish = null;
    target.tv_finish_module = null;
    target.tv_program_name = null;
    target.tv_continue_to_next = null;
    target.ll_congratulations = null;
    target.ll_bonus = null;
    target.ll_continue_next_module = null;
    target.tv_great = null;
    target.iv_bonus = null;
    target.tv_bonus = null;
    target.vw_block = null;

    // Removing each listener drops its reference to the fragment, which the anonymous listener
    // holds through target.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    bonusButtonView.setOnClickListener(null);
    bonusButtonView = null;
    continueNextButtonView.setOnClickListener(null);
    continueNextButtonView = null;
    blockClickView.setOnClickListener(null);
    blockClickView = null;
  }
}
