/*
 * Draws a pause icon, white by default, as two bars that merge into one triangle as progress goes
 * from 0 to 1, with a quarter-turn rotation that leaves the triangle pointing right. An
 * ObjectAnimator built by animateToggle drives progress through progressProperty, and each write
 * calls invalidateSelf. On the redraw that follows, draw rebuilds both paths from progress, paused
 * and the sizes captured in onBoundsChange. paused selects the rotation range and flips when a
 * toggle animation starts, so one progress value can be drawn at different angles.
 */
package com.cymelix.customwidgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

import com.cymelix.android.R;
import com.orhanobut.logger.Logger;

public class PauseIconDrawable extends Drawable {


    /**
     * Lets ObjectAnimator read and write progress through the static accessors, which forward to
     * the private getter and setter.
     */
    private static final Property<PauseIconDrawable, Float> progressProperty = new Property<PauseIconDrawable, Float>(Float.class, "progress") {
        @Override
        public Float get(PauseIconDrawable object) {
            return PauseIconDrawable.readProgress(object);
        }

        @Override
        public void set(PauseIconDrawable object, Float value) {
            PauseIconDrawable.writeProgress(object, value);
        }
    };


    /**
     * Reused on every draw after rewind, so drawing allocates no new paths.
     */
    private final Path leftBarPath = new Path();
    private final Path rightBarPath = new Path();
    private final Paint paint = new Paint();

    /**
     * Dimensions
     **/

    private final RectF bounds = new RectF();
    /**
     * Copied from the bounds in onBoundsChange. draw uses only these sizes and centres the icon on
     * (width / 2, height / 2) measured from the canvas origin.
     */
    private float width, height;
    /**
     * 0 draws two separate bars and 1 draws the triangle; values in between blend each dimension
     * linearly.
     */
    private float progress;

    /**
     * Chooses the rotation branch in draw and the direction of the next toggle animation.
     */
    private boolean paused = false;
    /**
     * Pixel sizes read once from dimension resources; barHeight is also the triangle's base and
     * height at progress 1.
     */
    private final float barWidth;
    private final float barHeight;
    private final float barDistance;

    public PauseIconDrawable(Context context) {
        final Resources res = context.getResources();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        barWidth = res.getDimensionPixelSize(R.dimen.pause_bar_width);
        barHeight = res.getDimensionPixelSize(R.dimen.pause_bar_height);
        barDistance = res.getDimensionPixelSize(R.dimen.pause_bar_distance);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        width = this.bounds.width();
        height = this.bounds.height();
    }

    private float getProgress() {
        return progress;
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Worked example at progress 1 with barHeight h: the gap becomes 0 and each bar h / 2
        // wide, and the moving corners both land at x = h / 2. The two shapes become right
        // triangles that together form one triangle with base 0..h and apex (h / 2, -h).
        leftBarPath.rewind();
        rightBarPath.rewind();

        // The current distance between the two pause bars.
        final float barDist = lerp(barDistance, 0, progress);
        // The current width of each pause bar.
        final float barWidth = lerp(this.barWidth, barHeight / 2f, progress);
        // The current position of the left bar.
        final float leftBarX = lerp(0, barWidth, progress);
        // The current position of the right bar.
        final float rightBarX = lerp(barWidth * 2 + barDist, barWidth + barDist, progress);

        // Draw the left bar.
        leftBarPath.moveTo(0, 0);
        // Bars run upward from y = 0 to -barHeight, so the later translate to height / 2 +
        // barHeight / 2 centres them vertically.
        leftBarPath.lineTo(leftBarX, -barHeight);
        leftBarPath.lineTo(barWidth, -barHeight);
        leftBarPath.lineTo(barWidth, 0);
        leftBarPath.close();

        // Draw the right bar.
        rightBarPath.moveTo(barWidth + barDist, 0);
        rightBarPath.lineTo(barWidth + barDist, -barHeight);
        rightBarPath.lineTo(rightBarX, -barHeight);
        rightBarPath.lineTo(barWidth * 2 + barDist, 0);
        rightBarPath.close();

        canvas.save();

        // Applied before the rotation, this shifts the whole drawing right by up to barHeight / 8
        // at progress 1.
        canvas.translate(lerp(0, barHeight / 8f, progress), 0);

        // Traced through animateToggle from unpaused: paused becomes true at start and progress
        // runs 0 to 1, so the angle runs 180 to 90. Toggling back, paused becomes false and
        // progress runs 1 to 0, so the angle runs 90 to 0.
        final float rotation = paused ?
                lerp(90, 180, 1 - progress) :
                lerp(0, 90, progress);
        canvas.rotate(rotation, width / 2, height / 2);
        // Centres the full span 2 * barWidth + barDist horizontally; it follows rotate, so it acts
        // inside the frame rotated about the bounds centre.
        canvas.translate((width / 2) - (barWidth * 2 + barDist) / 2, (height / 2) + (barHeight / 2));

        canvas.drawPath(leftBarPath, paint);
        canvas.drawPath(rightBarPath, paint);

        // Pairs with save so the translations and rotation do not carry over to later drawing on
        // this canvas.
        canvas.restore();
    }

    public Animator animateToggle() {
        // Start and end values are fixed here from paused, but paused flips only in
        // onAnimationStart. An animator that is never started changes nothing, and isPaused
        // reports the new state from the start of the animation.
        Animator animator = ObjectAnimator.ofFloat(this, progressProperty, paused ? 1 : 0, paused ? 0 : 1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                paused = !paused;
                Logger.e("Animation Started::" + paused);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.e("Animation End::" + paused);
            }
        });
        return animator;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * t = 0 gives a, t = 1 gives b and t = 0.5 the midpoint; t is not clamped.
     */
    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    public static boolean getPaused(PauseIconDrawable object) {
        return object.paused;
    }

    /**
     * Changes paused without touching progress, so draw switches rotation branch at once; at
     * progress 0, setting true draws the bars at 180 degrees.
     */
    public static void setPaused(PauseIconDrawable object, boolean x) {
        object.paused = x;
    }

    public static float readProgress(PauseIconDrawable object) {
        return object.getProgress();
    }

    public static void writeProgress(PauseIconDrawable object, float x) {
        object.setProgress(x);
    }


}
