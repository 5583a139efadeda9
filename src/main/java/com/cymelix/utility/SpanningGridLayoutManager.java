/*
 * Lays out a grid that never scrolls and sizes each item so all rows or columns fill the padded
 * area. Every layout-params factory passes its result through applyEqualSize.
 */
package com.cymelix.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanningGridLayoutManager extends GridLayoutManager {
    public SpanningGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SpanningGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SpanningGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int spanCount) {
        super(context, attrs, defStyleAttr, spanCount);
    }

    /**
     * Scrolling is disabled in both directions, which is why items are shrunk to fit rather than
     * left to overflow.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * Divides the available extent by the number of lines, ceil(itemCount / spanCount). For
     * example, horizontal with 7 items, 3 spans and 900 px of width: ceil(2.33) is 3, so each item
     * is 300 px wide. The size is fixed when the params are generated, from the width or height at
     * that moment.
     */
    private RecyclerView.LayoutParams applyEqualSize(RecyclerView.LayoutParams layoutParams) {
        if (getOrientation() == HORIZONTAL) {
            layoutParams.width = (int) Math.round(getAvailableWidth() / Math.ceil((double) getItemCount() / getSpanCount()));
        } else if (getOrientation() == VERTICAL) {
            layoutParams.height = (int) Math.round(getAvailableHeight() / Math.ceil((double) getItemCount() / getSpanCount()));
        }
        return layoutParams;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return applyEqualSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return applyEqualSize(super.generateLayoutParams(context, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return applyEqualSize(super.generateLayoutParams(lp));
    }
}
