/*
 * Shows one group of content blocks as a vertical list and reports progress when the reader
 * reaches its end. newInstance stores the group and the journey flag in the arguments, and after
 * the view is created they are read back. setupAdapter then builds the adapter and list and
 * scrolls to the first incomplete block, and a scroll listener runs the end-of-group actions
 * through BlockProgressHelper on the host activity. hasMoreItemsBelow and smoothScrollToPosition
 * let other code query and move the list after setup.
 */
package com.cymelix.blocks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.utility.BaseActivityFragment;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

public class BlocksListFragment extends BaseActivityFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null until then.
     */
    @BindView(R.id.rv_blocks)
    public RecyclerView rv_blocks;

    public BlockListAdapter blockAdapter;

    /**
     * Read from the "Data" argument; the scroll listener sets its IsDisplayFooterView flag and
     * checks it so the group is completed only once.
     */
    public BlockDetailsModel.ContentBlockGroupList contentGroup;
    public boolean isFromJourney = false;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;

    public static BlocksListFragment newInstance(BlockDetailsModel.ContentBlockGroupList group, boolean isFromJourney) {
        BlocksListFragment fragment = new BlocksListFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in initArgsAndScrollListener.
        bundle.putSerializable("Data", group);
        bundle.putBoolean("isFromJourney", isFromJourney);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blocks, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArgsAndScrollListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initArgsAndScrollListener() {
        rv_blocks.setNestedScrollingEnabled(false);
        if (getArguments() != null) {
            contentGroup = (BlockDetailsModel.ContentBlockGroupList) getArguments().getSerializable("Data");
            isFromJourney = getArguments().getBoolean("isFromJourney");

            setupAdapter();

            rv_blocks.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Scrolling stopped at the bottom of the list
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // With more than one block, the group is marked complete the first time
                        // the bottom is reached, while IsDisplayFooterView is still false; setting
                        // the flag afterwards stops later stops at the bottom from completing it
                        // again, though the footer is shown on each one. A single-block group
                        // never calls completeBlockGroup and shows the footer with false as its
                        // second argument.
                        if (contentGroup.BlockDetailsList.size() > 1) {
                            if (!contentGroup.IsDisplayFooterView) {
                                new BlockProgressHelper(getHostActivityForPagination(BlocksListFragment.this))
                                        .completeBlockGroup(contentGroup.BlockGroupId);
                            }
                            BlockProgressHelper footerHelper = new BlockProgressHelper(getHostActivityForFooter(BlocksListFragment.this));
                            contentGroup.IsDisplayFooterView = true;
                            footerHelper.showFooter(true, true);
                        } else {
                            new BlockProgressHelper(getHostActivityForSingle(BlocksListFragment.this)).showFooter(true, false);
                        }
                    }
                }
            });
        }
    }

    private void setupAdapter() {
        // A null or empty list leaves the RecyclerView with no adapter and skips the layout params
        // update below.
        if (contentGroup.BlockDetailsList == null || contentGroup.BlockDetailsList.isEmpty())
            return;
        // setHasStableIds must come before setAdapter, because RecyclerView throws if it changes
        // while the adapter has observers; creating the adapter only once keeps that order.
        if (blockAdapter == null) {
            blockAdapter = new BlockListAdapter(getHostActivity(), isFromJourney);
            blockAdapter.setHasStableIds(true);
        }
        // Runs before setAdapter so getItemCount finds a list.
        blockAdapter.updateBlocksAndProgram(contentGroup.BlockDetailsList, contentGroup.ProgramId);
        // List setup and the first scroll happen only when no adapter is attached yet.
        if (rv_blocks.getAdapter() == null) {
            rv_blocks.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getHostActivity());
            rv_blocks.setLayoutManager(layoutManager);
            rv_blocks.setAdapter(blockAdapter);
            rv_blocks.setNestedScrollingEnabled(false);
            // Caching as many views as there are blocks keeps each row bound when it scrolls off
            // screen instead of rebinding it from the pool.
            rv_blocks.setItemViewCacheSize(contentGroup.BlockDetailsList.size());
            rv_blocks.setFocusable(false);
            // SNAP_TO_START ends the scroll with the target block's top at the top of the list.
            smoothScroller = new LinearSmoothScroller(getHostActivity()) {
                @Override
                public int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            // Scroll to the first block that is not completed yet
            if (rv_blocks.getLayoutManager() != null) {
                // Example: with blocks completed, completed, not completed, the list scrolls to
                // position 2; if all are completed, no scroll starts.
                for (int i = 0; i < contentGroup.BlockDetailsList.size(); i++) {
                    if (!contentGroup.BlockDetailsList.get(i).IsCompleted) {
                        smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        }
        // Replaces the layout params on each call with full width and a height that wraps the
        // content.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rv_blocks.setLayoutParams(param);
    }

    /**
     * True while the last item is not fully visible: with 5 items and position 3 as the last
     * complete one, 3 < 4 gives true, and at 4 it gives false. Without a bound view, adapter or
     * layout manager it returns false; if no item is fully visible the position is -1, which gives
     * true for any non-empty list.
     */
    public boolean hasMoreItemsBelow() {
        if (rv_blocks != null) {
            // The cast matches the LinearLayoutManager set in setupAdapter.
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_blocks.getLayoutManager();
            RecyclerView.Adapter adapter = rv_blocks.getAdapter();
            if (layoutManager != null && adapter != null) {
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = adapter.getItemCount();
                return lastVisibleItemPosition < itemCount - 1;
            }
        }
        return false;
    }

    /**
     * Does nothing until setupAdapter has created the scroller and layout manager; the same
     * scroller object is reused for each call.
     */
    public void smoothScrollToPosition(int position) {
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(position);
            if (layoutManager != null) {
                layoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }

    /**
     * All three helpers return the same host activity; the scroll listener uses them to build its
     * BlockProgressHelper instances.
     */
    public static AppCompatActivity getHostActivityForPagination(BlocksListFragment blockListFragment) {
        return blockListFragment.getHostActivity();
    }

    public static AppCompatActivity getHostActivityForFooter(BlocksListFragment blockListFragment) {
        return blockListFragment.getHostActivity();
    }

    public static AppCompatActivity getHostActivityForSingle(BlocksListFragment blocksListFragment) {
        return blocksListFragment.getHostActivity();
    }
}
