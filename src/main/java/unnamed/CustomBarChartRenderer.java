package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the check-in chart's bars with rounded tops and square feet on the axis, without the
 * grey shadow column behind them.
 */
public class CustomBarChartRenderer extends BarChartRenderer {

    /**
     * 4 dp in pixels, taken from the display density at construction.
     */
    private final float radius = Utils.convertDpToPixel(4f);

    public CustomBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // Every data set is mapped through the left axis, whatever axis it is set to.
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        float barWidth = mChart.getBarData().getBarWidth();
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            prepareBarRect(dataSet.getEntryForIndex(j), barWidth, trans);
            // Skips bars lying wholly outside the viewport horizontally, and those with no height,
            // such as zero values.
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right) || !mViewPortHandler.isInBoundsRight(mBarRect.left)
                    || mBarRect.height() <= 0f) {
                continue;
            }
            // Colored by entry index, so per-bar colors of the data set apply.
            mRenderPaint.setColor(dataSet.getColor(j));
            // Capped at half the smaller side so thin or short bars still round; e.g. a bar 6 px
            // high gets a corner of 3.
            float corner = Math.min(radius, Math.min(mBarRect.width(), mBarRect.height()) / 2f);
            c.drawRoundRect(mBarRect, corner, corner, mRenderPaint);
            // The lower corners are squared off again so that the bar stands on the axis.
            c.drawRect(mBarRect.left, mBarRect.bottom - corner, mBarRect.right, mBarRect.bottom, mRenderPaint);
        }
    }
}
