/*
 * Connects a CategoryDetailFragment to its inflated layout and later disconnects it. The
 * constructor looks up each required view by id under the source view, checks its type and stores
 * it in the fragment's field, and attaches click handlers to two of those views. unbind reverses
 * all of this. The lookups use ButterKnife's Utils, which throw when an id is missing or has the
 * wrong type, and the quoted description names the field in that message. The two clickable views
 * are also kept in this object's own fields, because unbind has to detach their listeners after
 * the fragment's references are cleared.
 */
package com.cymelix.learn;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.blure.complexview.ComplexView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;

public class CategoryDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared, so a second unbind throws.
   */
  private CategoryDetailFragment target;

  /**
   * Kept only so unbind can remove its click listener. It is the same view the fragment holds as
   * tv_continue.
   */
  private View continueView;

  /**
   * Kept only so unbind can remove its click listener. It is the same view the fragment holds as
   * cv_learn_as_group.
   */
  private View learnAsGroupView;

  @UiThread
  public CategoryDetailFragment_ViewBinding(final CategoryDetailFragment target, View source) {
    this.target = target;

    target.tab_sub_categories = Utils.findRequiredViewAsType(source, R.id.tab_sub_categories, "field 'tab_sub_categories'", TabLayout.class);
    target.pagerSubCategories = Utils.findRequiredViewAsType(source, R.id.pager_sub_categories, "field 'pagerSubCategories'", ViewPager2.class);
    target.learnToolbar = Utils.findRequiredViewAsType(source, R.id.learn_toolbar, "field 'learnToolbar'", Toolbar.class);
    target.ab_main = Utils.findRequiredViewAsType(source, R.id.ab_main, "field 'ab_main'", AppBarLayout.class);
    target.tv_remaining_minutes_complete = Utils.findRequiredViewAsType(source, R.id.tv_remaining_minutes_complete, "field 'tv_remaining_minutes_complete'", AppCompatTextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", AppCompatTextView.class);
    target.tv_completed = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tv_completed'", AppCompatTextView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", AppCompatTextView.class);
    // Looked up as a plain View with no cast, so a view of any type under this id satisfies the
    // binding.
    target.view_sleep_back = Utils.findRequiredView(source, R.id.view_sleep_back, "field 'view_sleep_back'");
    target.iv_light_back = Utils.findRequiredViewAsType(source, R.id.iv_light_back, "field 'iv_light_back'", AppCompatImageView.class);
    target.cv_continue = Utils.findRequiredViewAsType(source, R.id.cv_continue, "field 'cv_continue'", ComplexView.class);
    View continueView;
    // The description names both the field and the handler because this one view serves as both. A
    // missing id fails here, before any type check.
    continueView = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onContinueClick'");
    // castView checks the view found above against AppCompatTextView and fails with the field
    // description if it is some other type.
    target.tv_continue = Utils.castView(continueView, R.id.tv_continue, "field 'tv_continue'", AppCompatTextView.class);
    this.continueView = continueView;
    // The listener is debounced, so rapid repeat clicks are dropped. Each accepted click goes to
    // onContinueClick on the fragment captured as the final constructor parameter.
    continueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    View learnAsGroupView;
    learnAsGroupView = Utils.findRequiredView(source, R.id.cv_learn_as_group, "field 'cv_learn_as_group' and method 'onLearnAsGroupClick'");
    // Bound as a CardView, so the layout's view with this id must be a CardView or a subclass of
    // it.
    target.cv_learn_as_group = Utils.castView(learnAsGroupView, R.id.cv_learn_as_group, "field 'cv_learn_as_group'", CardView.class);
    this.learnAsGroupView = learnAsGroupView;
    learnAsGroupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnAsGroupClick();
      }
    });
    target.cl_background_circles = Utils.findRequiredViewAsType(source, R.id.cl_background_circles, "field 'cl_background_circles'", ConstraintLayout.class);
    target.ll_meditate_count = Utils.findRequiredViewAsType(source, R.id.ll_meditate_count, "field 'll_meditate_count'", LinearLayoutCompat.class);
    target.ll_neurosync_count = Utils.findRequiredViewAsType(source, R.id.ll_neurosync_count, "field 'll_neurosync_count'", LinearLayoutCompat.class);
    target.tv_meditate_count = Utils.findRequiredViewAsType(source, R.id.tv_meditate_count, "field 'tv_meditate_count'", AppCompatTextView.class);
    target.tv_neurosync_count = Utils.findRequiredViewAsType(source, R.id.tv_neurosync_count, "field 'tv_neurosync_count'", AppCompatTextView.class);
    target.ll_learn_count = Utils.findRequiredViewAsType(source, R.id.ll_learn_count, "field 'll_learn_count'", LinearLayout.class);
    target.tv_remaining_minutes_complete1 = Utils.findRequiredViewAsType(source, R.id.tv_remaining_minutes_complete1, "field 'tv_remaining_minutes_complete1'", AppCompatTextView.class);
    target.tv_min1 = Utils.findRequiredViewAsType(source, R.id.tv_min1, "field 'tv_min1'", AppCompatTextView.class);
    target.tv_completed1 = Utils.findRequiredViewAsType(source, R.id.tv_completed1, "field 'tv_completed1'", AppCompatTextView.class);
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayoutCompat.class);
    target.tv_learn_completed = Utils.findRequiredViewAsType(source, R.id.tv_learn_completed, "field 'tv_learn_completed'", AppCompatTextView.class);
    target.tv_meditate = Utils.findRequiredViewAsType(source, R.id.tv_meditate, "field 'tv_meditate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailFragment target = this.target;
    // A second unbind on the same binding fails at once instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fragment's fields are touched, so the guard above trips on any repeat
    // call.
    this.target = null;

    target.tab_sub_categories = null;
    target.pagerSubCategories = null;
    target.learnToolbar = null;
    target.ab_main = null;
    target.tv_remaining_minutes_complete = null;
    target.tv_min = null;
    target.tv_completed = null;
    target.tv_toolbar_title = null;
    target.view_sleep_back = null;
    target.iv_light_back = null;
    target.cv_continue = null;
    target.tv_continue = null;
    target.cv_learn_as_group = null;
    target.cl_background_circles = null;
    target.ll_meditate_count = null;
    target.ll_neurosync_count = null;
    target.tv_meditate_count = null;
    target.tv_neurosync_count = null;
    target.ll_learn_count = null;
    target.tv_remaining_minutes_complete1 = null;
    target.tv_min1 = null;
    target.tv_completed1 = null;
    target.ll_count = null;
    target.tv_learn_completed = null;
    target.tv_meditate = null;

    // The listeners are removed after the fields are nulled, so clicks can no longer reach a
    // fragment whose views are gone. Resetting the fields drops this object's last references to
    // the views.
    continueView.setOnClickListener(null);
    continueView = null;
    learnAsGroupView.setOnClickListener(null);
    learnAsGroupView = null;
  }
}
