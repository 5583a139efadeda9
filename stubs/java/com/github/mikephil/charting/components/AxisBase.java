// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): range, label
// positions, grid and text settings of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Axis settings and shown range; here the axis also works out its label values and positions,
 * which the library leaves to its axis renderer.
 */
public abstract class AxisBase extends ComponentBase {

    private ValueFormatter mFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels = false;
    protected boolean mDrawGridLinesBehindData = true;
    protected int mLabelCount = 6;
    protected float mGranularity = 0f;
    protected Float mCustomMinimum;
    protected Float mCustomMaximum;
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (mFormatter == null) {
            mFormatter = new ValueFormatter() { };
        }
        return mFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
        mDrawGridLinesBehindData = enabled;
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return mDrawGridLinesBehindData;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setAxisMinimum(float min) {
        mCustomMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMaximum = max;
    }

    public void removeAllLimitLines() {
        // No limit lines are ever added here, so there is nothing to remove.
    }

    /** Sets the shown range from the data range, unless a minimum or maximum was set. */
    public void calculate(float dataMin, float dataMax) {
        mAxisMinimum = mCustomMinimum != null ? mCustomMinimum : dataMin;
        mAxisMaximum = mCustomMaximum != null ? mCustomMaximum : dataMax;
        // Here an empty or reversed range gets its maximum set to the minimum plus 1; the library
        // widens an empty range by 1 on each side and leaves a reversed one as it is.
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Values of the labels between min and max: a round step, at least the granularity. */
    public List<Float> computeEntries(float min, float max) {
        double raw = (max - min) / (mLabelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double interval = 10 * magnitude;
        for (double step : new double[]{1, 2, 5}) {
            if (step * magnitude >= raw) {
                interval = step * magnitude;
                break;
            }
        }
        if (interval < mGranularity) {
            interval = mGranularity;
        }
        List<Float> entries = new ArrayList<>();
        for (long i = (long) Math.ceil(min / interval - 1e-6); i * interval <= max + 1e-6; i++) {
            entries.add((float) (i * interval));
        }
        return entries;
    }

    /** The x position of the label for an entry: centred between two entries when asked for. */
    public float labelPosition(List<Float> entries, int index) {
        if (!mCenterAxisLabels || entries.size() < 2) {
            return entries.get(index);
        }
        return entries.get(index) + (entries.get(1) - entries.get(0)) / 2f;
    }

    public String getFormattedLabel(float value) {
        return getValueFormatter().getAxisLabel(value, this);
    }
}
