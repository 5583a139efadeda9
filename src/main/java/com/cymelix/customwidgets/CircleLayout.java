/*
 * Places its children round the centre of a pie, one per equal slice, and paints the slices as
 * wedges behind them. Measuring caps each child at a third of the smaller side, and layout centres
 * each child partway out along the middle of its slice. Drawing and sliceAt count slices the same
 * way, from the top and clockwise, so slice i, child i and wedge i line up.
 */
package com.cymelix.customwidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pie: the children sit around the centre, one per slice, each in the middle of its slice, and
 * the slices are drawn behind them in turn in the two slice colours.
 */
public class CircleLayout extends ViewGroup {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int firstColor = 0xFFE0E0E0;
    private int secondColor = 0xFFF5F5F5;

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this the wedges would never be painted.
        setWillNotDraw(false);
    }

    public void setSliceColors(int firstColor, int secondColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        invalidate();
    }

    /** The slice that the point (x, y) falls in, or -1 outside the pie */
    public int sliceAt(float x, float y) {
        int count = getChildCount();
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (count == 0 || Math.hypot(dx, dy) > radius()) return -1;
        // atan2 gives -180 to 180 degrees with 0 pointing right; adding 450 (90 plus a full turn)
        // moves 0 to the top and keeps the value positive. With 4 children, a point straight above
        // the centre gives 0 and slice 0, and a point to the right gives 90 and slice 1.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
        return (int) (angle / (360.0 / count));
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded side takes the other side's size, giving a square.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) height = width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = height;
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, Math.min(width, height) / 3), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(childSpec, childSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        float cx = (r - l) / 2f, cy = (b - t) / 2f;
        // Children sit at 62% of the radius; with 4 children, child 0 lands at -45 degrees, up and
        // to the right.
        float distance = radius() * 0.62f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Slices start at the top and run clockwise; a single child sits in the centre.
            double angle = Math.toRadians(-90 + (i + 0.5) * 360.0 / count);
            float x = count == 1 ? cx : (float) (cx + distance * Math.cos(angle));
            float y = count == 1 ? cy : (float) (cy + distance * Math.sin(angle));
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout((int) (x - w / 2f), (int) (y - h / 2f), (int) (x + w / 2f), (int) (y + h / 2f));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) return;
        float radius = radius(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            // Colours alternate by index, so with an odd count the first and last wedges both use
            // firstColor.
            slicePaint.setColor(i % 2 == 0 ? firstColor : secondColor);
            canvas.drawArc(bounds, -90 + i * sweep, sweep, true, slicePaint);
        }
    }
}
