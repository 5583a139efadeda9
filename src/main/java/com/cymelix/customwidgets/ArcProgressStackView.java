/*
 * Draws one arc per Model as concentric rings, with the first model outermost. Each ring is a
 * 270-degree sweep with a gap at the bottom, filled in proportion to a progress from 0 to 100.
 * Each model holds a target progress and the progress currently drawn. animateProgress moves the
 * drawn value toward the target over 600 ms and invalidates every frame, while onDraw only reads
 * the drawn value. Ring sizes are worked out anew in each onDraw from the view's padded size.
 */
package com.cymelix.customwidgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * Concentric progress arcs, one ring per model from the outside in, each over an optional track in
 * the model's background colour. animateProgress moves every ring from what it showed to its
 * model's current progress (0 to 100).
 */
public class ArcProgressStackView extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so 135 degrees is lower left and a
     * 270-degree sweep ends at lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final ArrayList<Model> models = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean isRounded;
    private boolean isShadowed;
    private boolean isDragged;
    private boolean modelBgEnabled;
    private float progressModelOffset;
    private float drawWidthFraction = 0.5f;
    private int textColor;
    private Interpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;

    public static class Model {
        private final String title;
        private float progress;
        /**
         * The value actually drawn. It lags progress while an animation runs and starts at 0, so a
         * new model shows empty until it is animated.
         */
        private float shownProgress;
        private final int bgColor;
        private final int color;

        public Model(String title, float progress, int bgColor, int color) {
            this.title = title;
            this.progress = progress;
            this.bgColor = bgColor;
            this.color = color;
        }

        public void setProgress(float progress) {
            // Clamped to 0-100: 130 becomes 100 and -5 becomes 0.
            this.progress = Math.max(0f, Math.min(100f, progress));
        }

        public float getProgress() {
            return progress;
        }

        public String getTitle() {
            return title;
        }
    }

    public ArcProgressStackView(Context context) {
        this(context, null);
    }

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setModels(ArrayList<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        invalidate();
    }

    public ArrayList<Model> getModels() {
        return models;
    }

    public void setIsRounded(boolean rounded) {
        isRounded = rounded;
        invalidate();
    }

    public void setIsShadowed(boolean shadowed) {
        isShadowed = shadowed;
        invalidate();
    }

    public void setIsDragged(boolean dragged) {
        isDragged = dragged;
    }

    public void setModelBgEnabled(boolean enabled) {
        modelBgEnabled = enabled;
        invalidate();
    }

    public void setProgressModelOffset(float offset) {
        progressModelOffset = offset;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /** How much of the radius the rings take together, from 0 to 1 */
    public void setDrawWidthFraction(float fraction) {
        // 0 becomes 0.05 and 1.5 becomes 1.
        drawWidthFraction = Math.max(0.05f, Math.min(1f, fraction));
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void animateProgress() {
        // Cancelling first stops an earlier animation from writing over this one; its partly moved
        // values become this one's starting points.
        if (animator != null) animator.cancel();
        final float[] from = new float[models.size()];
        for (int i = 0; i < models.size(); i++) from[i] = models.get(i).shownProgress;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // The bound on from.length covers models added by setModels during the animation;
            // indexes past the old count keep their drawn value.
            for (int i = 0; i < models.size() && i < from.length; i++) {
                Model m = models.get(i);
                m.shownProgress = from[i] + (m.progress - from[i]) * f;
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (models.isEmpty()) return;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = size / 2f;
        // Example: a 300x300 view with no padding, 2 models and fraction 0.5 gives radius 150 and
        // ring 37.5; an offset of 7.5 makes the stroke 30.
        float ring = radius * drawWidthFraction / models.size();
        float stroke = Math.max(1f, ring - progressModelOffset);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(isRounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        for (int i = 0; i < models.size(); i++) {
            Model m = models.get(i);
            // The stroke is centred on the arc's path, so half of it is subtracted to keep the
            // outer edge within the radius; the example gives r = 135 for the first ring and 97.5
            // for the second.
            float r = radius - stroke / 2f - i * ring;
            // A ring that would reach the centre is skipped, along with every ring inside it.
            if (r <= 0) break;
            bounds.set(cx - r, cy - r, cx + r, cy + r);
            // The track is drawn first so that the progress arc paints over it.
            if (modelBgEnabled) {
                paint.setColor(m.bgColor);
                canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
            }
            if (m.shownProgress > 0) {
                paint.setColor(m.color);
                // A drawn progress of 50 sweeps 135 degrees, half of the 270.
                canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * m.shownProgress / 100f, false, paint);
            }
        }
    }
}
