/*
 * Lets a scrollable child inside a ViewPager2 keep the gestures it can scroll while handing other
 * gestures to the pager. On the first pre-draw it finds the nearest enclosing ViewPager2. After
 * that, each intercepted touch is checked against the pager orientation and the first child's
 * scroll range, and the parent chain is told whether it may intercept.
 */
package com.cymelix.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

public class NestedScrollableHost extends FrameLayout {
    private int       touchSlop = 0;
    private float     initialX = 0.0f;
    private float     initialY = 0.0f;
    private ViewPager2 viewPager;

    public NestedScrollableHost(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private boolean canScrollInDirection(int direction, float delta) {
        // Negated because a finger moving right or down scrolls content toward the start, so a
        // positive drag needs the negative scroll direction. Directions 0 and 1 match ViewPager2's
        // horizontal and vertical orientations, and only the first child is checked.
        delta *= -1;
        View child = getChildAt(0);
        if (direction == 0) {
            return child.canScrollHorizontally((int) delta);
        } else if (direction == 1) {
            return child.canScrollVertically((int) delta);
        } else {
            throw new IllegalArgumentException();
        }
    }

    private void handleTouch(MotionEvent event) {
        if (viewPager == null) return;
        int orientation = viewPager.getOrientation();
        // If the child cannot scroll either way along the pager axis, the gesture is left entirely
        // to the pager.
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) return;
        // Action 0 is ACTION_DOWN: record the start point and block interception until the move
        // direction is known.
        if (event.getAction() == 0) {
            initialX = event.getX();
            initialY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == 2) {
            float dx = event.getX() - initialX;
            float dy = event.getY() - initialY;
            boolean isVpHorizontal = orientation == 0;
            // On ACTION_MOVE (2), movement along the pager axis is halved, so it must be twice the
            // cross-axis movement to count as a paging gesture. For a horizontal pager with slop
            // 16, dx 60 and dy 10 scale to 30 and 10: that is along the axis, so the parent stays
            // blocked while the child can scroll that way. dx 30 and dy 20 scale to 15 and 20:
            // that is cross-axis, so the parent may intercept.
            float scaledDx = Math.abs(dx) * (isVpHorizontal ? .5f : 1f);
            float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : .5f);
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (canScrollInDirection(orientation, isVpHorizontal ? dx : dy))
                        getParent().requestDisallowInterceptTouchEvent(true);
                    else getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Find the nearest enclosing ViewPager2 once the view is attached
                ViewParent parent = getParent();
                while (parent != null && ! (parent instanceof ViewPager2)) {
                    parent = parent.getParent();
                }
                viewPager = (ViewPager2) parent;
                // Removed after one pass so the search runs only once; returning false cancels
                // that single draw.
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }

}
