// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts): a view that draws the
// bars of its BarData on the Canvas between a left, a right and an x axis, with grid lines and
// formatted labels; it scrolls through a visible window, highlights tapped bars and animates.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View implements BarDataProvider {

    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Nothing here draws the legend or the description, while the library's chart shows both by
     * default and leaves room for the legend, so settings made through getLegend and
     * getDescription change no pixels.
     */
    private final ComponentBase mLegend = new ComponentBase();
    private final ComponentBase mDescription = new ComponentBase();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidate());
    private DataRenderer mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    private final ChartTouchListener mTouchListener;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One gray 1 dp paint draws every grid, zero and axis line, where the library draws each axis
     * with its own grid-line and axis-line color and width.
     */
    private final Paint mGridPaint = new Paint();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);

    private boolean mDrawBarShadow, mDrawValueAboveBar = true, mFitBars, mDrawGridBackground;
    private boolean mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true;
    private boolean mPinchZoom, mDoubleTapToZoom = true, mHighlightPerTap = true, mHighlightPerDrag = true;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** Left edge of the visible window in x values; NaN until the data is first drawn. */
    private float mViewXMin = Float.NaN;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.init(context);
        mTouchListener = new ChartTouchListener(this);
        mGridPaint.setColor(Color.rgb(160, 160, 160));
        mGridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public void setData(BarData data) {
        mData = data;
        mIndicesToHighlight = null;
        mViewXMin = Float.NaN;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ComponentBase getLegend() {
        return mLegend;
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * The axis argument is ignored: both sides share one transformer scaled to the left axis's
     * range, whereas the library keeps a separate transformer for each axis.
     */
    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return mTransformer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public ChartTouchListener getOnTouchListener() {
        return mTouchListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    /** Leaves half a bar of room at both ends, so the outer bars are shown whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** The chart is never zoomed: its visible window is set by setVisibleXRangeMaximum. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * Stored only, like mScaleEnabled and mPinchZoom; the library zooms in on a double tap by
     * default, and this stub never does.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTap;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDrag;
    }

    /** Extra room around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.convertDpToPixel(left);
        mExtraTop = Utils.convertDpToPixel(top);
        mExtraRight = Utils.convertDpToPixel(right);
        mExtraBottom = Utils.convertDpToPixel(bottom);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = Utils.convertDpToPixel(offset);
    }

    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMaximum = range;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** Scrolls so that the visible window starts at xValue. */
    public void moveViewToX(float xValue) {
        mViewXMin = xValue;
        invalidate();
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    /** Highlights the given values without telling the selection listener; null clears. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        mTouchListener.setLastHighlighted(highs == null || highs.length == 0 ? null : highs[0]);
        invalidate();
    }

    public void highlightValue(Highlight high, boolean callListener) {
        // Unlike the library's highlightValue, this leaves the touch listener's last highlight as
        // it was; only highlightValues updates it.
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        invalidate();
        if (callListener && mSelectionListener != null) {
            if (high == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entryFor(high), high);
            }
        }
    }

    private BarEntry entryFor(Highlight h) {
        IBarDataSet set = mData.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    /** The bar nearest to a touch on the x axis, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xValue = mTransformer.getXValueByTouchPoint(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float distance = Math.abs(e.getX() - xValue);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    private float fullXMin() {
        return mXAxis.getAxisMinimum();
    }

    private float visibleRange() {
        return Math.min(mVisibleXRangeMaximum, mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
    }

    public boolean canScroll() {
        return visibleRange() < mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
    }

    public void scrollByPixels(float dx) {
        mViewXMin += dx / mViewPortHandler.contentWidth() * visibleRange();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        return mTouchListener.onTouch(this, event);
    }

    private void calcMinMax() {
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float range = visibleRange();
        if (Float.isNaN(mViewXMin)) {
            mViewXMin = fullXMin();
        }
        mViewXMin = Math.max(fullXMin(), Math.min(mViewXMin, mXAxis.getAxisMaximum() - range));
    }

    private void setTextStyle(ComponentBase part) {
        mTextPaint.setTextSize(part.getTextSize());
        mTextPaint.setColor(part.getTextColor());
        mTextPaint.setTypeface(part.getTypeface());
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(YAxis axis) {
        if (!showsLabels(axis) || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        setTextStyle(axis);
        float width = 0f;
        for (float value : axis.computeEntries(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + Utils.convertDpToPixel(5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(mNoDataTextColor);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        calcMinMax();
        float pad = Utils.convertDpToPixel(10f);
        setTextStyle(mXAxis);
        float xLabelHeight = showsLabels(mXAxis) ? mTextPaint.getTextSize() + Utils.convertDpToPixel(5f) : 0f;
        // Only TOP puts the labels above the content; every other position draws them below,
        // whereas the library draws BOTH_SIDED on both edges and its inside positions within the
        // content.
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(pad + mExtraLeft + labelWidth(mAxisLeft),
                pad + mExtraTop + (xOnTop ? xLabelHeight : 0f),
                pad + mExtraRight + labelWidth(mAxisRight),
                pad + mExtraBottom + (xOnTop ? 0f : xLabelHeight));
        mTransformer.prepareMatrixValuePx(mViewXMin, visibleRange(), mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());

        if (mDrawGridBackground) {
            mGridPaint.setStyle(Paint.Style.FILL);
            mGridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridPaint);
            mGridPaint.setColor(Color.rgb(160, 160, 160));
        }
        YAxis gridAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (gridAxis.isDrawGridLinesBehindDataEnabled()) {
            drawGrid(canvas);
        }
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight != null) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restore();
        if (!gridAxis.isDrawGridLinesBehindDataEnabled()) {
            drawGrid(canvas);
        }
        mRenderer.drawValues(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, xOnTop);
    }

    private void drawGrid(Canvas canvas) {
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                for (float value : axis.computeEntries(axis.getAxisMinimum(), axis.getAxisMaximum())) {
                    float y = yPixel(axis, value);
                    canvas.drawLine(left, y, right, y, mGridPaint);
                }
            }
            if (axis.isDrawZeroLineEnabled()) {
                float y = yPixel(axis, 0f);
                canvas.drawLine(left, y, right, y, mGridPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            List<Float> entries = mXAxis.computeEntries(mViewXMin, mViewXMin + visibleRange());
            for (int i = 0; i < entries.size(); i++) {
                float x = xPixel(mXAxis.labelPosition(entries, i));
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    private float yPixel(YAxis axis, float value) {
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        return mViewPortHandler.contentBottom() - (value - min) / (max - min) * mViewPortHandler.contentHeight();
    }

    private float xPixel(float value) {
        float[] pt = {value, 0f};
        mTransformer.pointValuesToPixel(pt);
        return pt[0];
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float edge = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(edge, mViewPortHandler.contentTop(), edge, mViewPortHandler.contentBottom(), mGridPaint);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        setTextStyle(axis);
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mTextPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = Utils.convertDpToPixel(5f);
        float x = left == outside ? edge - gap : edge + gap;
        if (!outside) {
            x = left ? edge + gap : edge - gap;
        }
        for (float value : axis.computeEntries(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            canvas.drawText(axis.getFormattedLabel(value), x, yPixel(axis, value) + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean onTop) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float edge = onTop ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mViewPortHandler.contentLeft(), edge, mViewPortHandler.contentRight(), edge, mGridPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        setTextStyle(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float gap = Utils.convertDpToPixel(5f);
        float y = onTop ? edge - gap : edge + gap + mTextPaint.getTextSize();
        List<Float> entries = mXAxis.computeEntries(mViewXMin, mViewXMin + visibleRange());
        for (int i = 0; i < entries.size(); i++) {
            float x = xPixel(mXAxis.labelPosition(entries, i));
            if (mViewPortHandler.isInBoundsLeft(x) && mViewPortHandler.isInBoundsRight(x)) {
                canvas.drawText(mXAxis.getFormattedLabel(entries.get(i)), x, y, mTextPaint);
            }
        }
    }
}
