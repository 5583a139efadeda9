package com.cymelix.blocks.process_block;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel.BlockDetailsList;
import com.cymelix.model.BlockDetailsModel.ProcessBlockList;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

/** Shows a process block as a ViewPager of start, middle and end slides. */
public class ProcessBlockViewHolder extends RecyclerView.ViewHolder implements
    ProcessBlockAdapter.OnItemClickListener {
  @BindView(R.id.tv_program_title) public AppCompatTextView tv_program_title;
  @BindView(R.id.tv_block_title) public AppCompatTextView tv_block_title;
  @BindView(R.id.tv_block_description) public AppCompatTextView tv_block_description;
  @BindView(R.id.pager_process_list) public ViewPager2 pagerProcessBlock;
  /**
   * In bind this becomes a copy of the block's list, so the removals below leave the data in
   * blockDetails as it is.
   */
  public ArrayList<ProcessBlockList> processList = new ArrayList<>();
  /**
   * A copy made in bind, kept so Start Again can restore slides that were removed.
   */
  public ArrayList<ProcessBlockList> originalList = new ArrayList<>();
  public ArrayList<BlockDetailsList> blockDetails;
  public Programs program;
  public ProcessBlockAdapter adapter;
  public int blockIndex;
  private boolean finished = false;
  private boolean pageListenerRegistered = false;
  private Context context;

  public ProcessBlockViewHolder(
      @NonNull View itemView, BlockListAdapter adapter, Context context) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.context = context;
  }

  /**
   * The callback is registered once per holder; it reads the fields that bind sets, so it serves
   * every block the holder shows.
   */
  private void registerPageListener() {
    if (pageListenerRegistered) {
      return;
    }
    pageListenerRegistered = true;
    pagerProcessBlock.registerOnPageChangeCallback(
        new ViewPager2.OnPageChangeCallback() {
          @Override
          public void onPageScrolled(
              int position, float positionOffset, int positionOffsetPixels) {

            // Mark this Block completed when flip to final slide
            if (processList.size() - 1 == position) {
              // Reaching the last slide cuts the list down to just the end slide and saves the
              // block as completed.
              finished = true;
              processList.subList(0, processList.size() - 1).clear();
              adapter.setItems(processList);
              // Mark this Block Completed
              blockDetails.get(blockIndex).setUserCompleted(true);
              new BlockProgressHelper(context)
                  .updateBlockProgress(
                      finished,
                      blockIndex,
                      false);
              // Disable the scroll view again
              pagerProcessBlock.setUserInputEnabled(false);
            }
            // Remove the start view when user scroll to Second position
            if (position == 1 && processList.get(0).type == 0) {
              // Once the user has passed the start slide it is dropped, so they cannot swipe back
              // to it; this only runs while item 0 is still type 0.
              processList.remove(0);
              adapter.notifyItemRemoved(0);
            }
          }

          @Override
          public void onPageScrollStateChanged(int state) { super.onPageScrollStateChanged(state); }

          @Override
          public void onPageSelected(int position) { super.onPageSelected(position); }
    });
  }

  /**
   * Updates the position and the scale of the page.
   *
   * @param nextItemVisibleOffset The offset of the next item, visible next to the current page, in
   *     pixels.
   * @param page The page being transformed.
   * @param position The position of the page relative to the current page.
   */
  private static void transformPageWithMargin(
      float nextItemVisibleOffset, View page, float position) {

    final float currentPageTranslationX = nextItemVisibleOffset * position;
    page.setTranslationX(-currentPageTranslationX);

    final float scaleFactor = 0.75f;
    // Pages shrink by height as they move from center: position 0 keeps scale 1, position ±1 gives
    // 0.75.
    final float scale = 1 - Math.abs(position) * (1.0f - scaleFactor);
    page.setScaleY(scale);
  }

  private static void transformPageWithoutMargin(
      float nextItemVisibleOffset, View page, float position) {

    // The offset is always 0 for this method, so the translation is 0 and only the scale changes.
    final float currentPageTranslationX = nextItemVisibleOffset * position;
    page.setTranslationX(-currentPageTranslationX);

    final float scaleFactor = 0.75f;
    final float scale = 1 - Math.abs(position) * (1.0f - scaleFactor);
    page.setScaleY(scale);
  }

  private void bindAdapter() {
    // An empty or null list leaves the adapter and pager as they are.
    if (processList != null && processList.size() > 0) {
      // Add different View type to LIST: 0 start, 2 end, 1 middle
      for (int index = 0; index < processList.size(); index++) {
        // Types come only from the slide's place in the list, so every rebind sets them again; a
        // one-item list gets type 0 only.
        if (index == 0) {
          processList.get(index).type = 0;
        } else if (index == processList.size() - 1) {
          processList.get(index).type = 2;
        } else {
          processList.get(index).type = 1;
        }
      }

      if (adapter == null) {
        adapter = new ProcessBlockAdapter(context, this);
      }
      adapter.setItems(processList);
      // The pager is only given an adapter when it has none, so Start Again first clears it to
      // force a new one.
      if (pagerProcessBlock.getAdapter() == null) {
        pagerProcessBlock.setAdapter(adapter);
      }
    }
  }

  /**
   * Perform The Alpha Animation When Transition the View with Next View.
   *
   * @param view view to be transition with alpha fading animation.
   */
  public static void pulseAlpha(View view) {
    Animator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f).setDuration(100);
    Animator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f).setDuration(100);
    AnimatorSet set = new AnimatorSet();
    // Fades to 0.3 alpha over 100 ms and then back to full over 100 ms.
    set.play(fadeIn).after(fadeOut);
    set.start();
  }

  /**
   * Apply Page Transformer With Margin just to Peek the Next Item.
   *
   * <p>{@link ProcessBlockViewHolder#transformPageWithMargin}
   */
  private void applyPeekTransform() {
    pagerProcessBlock.setClipToPadding(false);
    pagerProcessBlock.setClipChildren(false);
    // Keeps every slide attached, so the pages next to the current one stay visible.
    pagerProcessBlock.setOffscreenPageLimit(processList.size());
    // Peek distance is the visible width of the next item plus the current item's horizontal
    // margin.
    float nextItemVisibleOffset =
        context.getResources().getDimension(R.dimen.viewpager_next_item_visible)
            + context.getResources().getDimension(R.dimen.viewpager_current_item_horizontal_margin);
    pagerProcessBlock.setPageTransformer(
        (page, position) -> transformPageWithMargin(nextItemVisibleOffset, page, position));
  }

  /**
   * Apply Page Transformer Without Margin to get the Single View.
   *
   * <p>{@link ProcessBlockViewHolder#transformPageWithoutMargin}
   */
  private void applyNoPeekTransform() {
    pagerProcessBlock.setClipToPadding(false);
    pagerProcessBlock.setClipChildren(false);
    pagerProcessBlock.setOffscreenPageLimit(processList.size());
    float nextItemVisibleOffset = 0f;
    pagerProcessBlock.setPageTransformer(
        (page, position) -> transformPageWithoutMargin(nextItemVisibleOffset, page, position));
  }

  /**
   * Handles the Start button (type 0) by moving to the next slide, and the Start Again button
   * by restoring the original list, resetting the adapter and binding it again.
   *
   * @param position position that user Clicks
   */
  @Override
  public void onItemClick(int position) {
    // Only the start slide has type 0 and it sits at position 0, so any other slide comes from
    // Start Again on the end slide.
    if (position == 0 && processList.get(0).type == 0) {
      pagerProcessBlock.setUserInputEnabled(true);
      // Moving to slide 1 also sets off the listener that removes the start slide.
      pagerProcessBlock.setCurrentItem(position + 1);
      applyPeekTransform();
    } else {
      // Restore the full list of slides
      applyPeekTransform();
      // processList is refilled in place rather than replaced.
      processList.clear();
      processList.addAll(originalList);
      pagerProcessBlock.setAdapter(null);
      pagerProcessBlock.setUserInputEnabled(false);
      pulseAlpha(pagerProcessBlock);
      bindAdapter();
    }
  }

  public void bind(
      ArrayList<BlockDetailsList> blockDetails, int position, Programs program) {
    // An empty slide list throws below, where slide 0 supplies the header text.
    processList = new ArrayList<>(blockDetails.get(position).ProcessBlockList);
    originalList = new ArrayList<>(blockDetails.get(position).ProcessBlockList);
    // Swiping stays off until Start is tapped.
    pagerProcessBlock.setUserInputEnabled(false);
    this.blockDetails = blockDetails;
    this.program = program;
    this.blockIndex = position;
    new BlockProgressHelper(context)
        .setBlockHeader(
            tv_program_title,
            tv_block_title,
            tv_block_description,
            program,
            position,
            blockDetails.size(),
            processList.get(0).BlockTitle,
            processList.get(0).BlockDescription);
    // Must run before the jump below, so a completed block still passes through the final-slide
    // handling.
    registerPageListener();
    applyPeekTransform();
    bindAdapter();
    pagerProcessBlock.setCurrentItem(0, false);
    // If the Block is already Completed, jump to the final slide without peek
    if (this.blockDetails.get(position).IsCompleted) {
      // Mark this Block Completed
      this.blockDetails.get(position).setUserCompleted(true);
      Logger.e("Process - SetUserCompleted: "+ this.blockDetails.get(position).getUserCompleted());

      applyNoPeekTransform();
      // The jump is not animated, and on the last slide the listener cuts the list down to just
      // the end slide.
      pagerProcessBlock.setCurrentItem(processList.size() - 1, false);
      new BlockProgressHelper(context)
          .updateBlockProgress(
              true,
              blockIndex,
              false);
    }
  }
}
