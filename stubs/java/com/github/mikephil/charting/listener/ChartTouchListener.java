// Stand-in for MPAndroidChart's ChartTouchListener (com.github.mikephil.charting.listener): a tap
// highlights the bar under the finger (a second tap on it clears it) and clicks the chart; a drag
// scrolls the chart when it shows only part of its range, else it highlights as it moves.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Unlike the library's bar chart touch handling, this stub has no pinch zoom, double-tap zoom or
 * fling.
 */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    protected final BarChart mChart;
    protected final GestureDetector mGestureDetector;
    protected Highlight mLastHighlighted;

    public ChartTouchListener(BarChart chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    public void setLastHighlighted(Highlight high) {
        mLastHighlighted = high;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mChart.isHighlightPerTapEnabled()) {
            Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
            performHighlight(h != null && h.equalTo(mLastHighlighted) ? null : h);
        }
        mChart.performClick();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mChart.isDragEnabled() && mChart.canScroll()) {
            if (mChart.getParent() != null) {
                mChart.getParent().requestDisallowInterceptTouchEvent(true);
            }
            mChart.scrollByPixels(distanceX);
        } else if (mChart.isHighlightPerDragEnabled()) {
            Highlight h = mChart.getHighlightByTouchPoint(e2.getX(), e2.getY());
            if (h != null && !h.equalTo(mLastHighlighted)) {
                performHighlight(h);
            }
        }
        return true;
    }

    private void performHighlight(Highlight h) {
        mLastHighlighted = h;
        mChart.highlightValue(h, true);
    }
}
