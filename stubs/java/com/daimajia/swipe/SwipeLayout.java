// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe): the last child is the surface and
// the first the bottom view; dragging the surface to the left uncovers the bottom view on the right
// edge, and on release the layout settles open or closed.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /** PullOut moves the bottom view in beside the surface; LayDown leaves it under the surface. */
    public enum ShowMode {LayDown, PullOut}

    public enum Status {Middle, Open, Close}

    /**
     * Only three callbacks; the library's listener also has onStartClose, onUpdate and
     * onHandRelease, which nothing here calls.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    /** Left of the surface: 0 when closed, minus the bottom view's width when open. */
    private int surfaceLeft;
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only FrameLayout, so the library's drag_edge and show_mode attributes are
     * ignored. Only the right edge can be dragged, where the library also offers left, top and
     * bottom.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == surface() || child == bottom();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return dragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (child == surface()) {
                    return Math.max(-dragDistance(), Math.min(0, left));
                }
                return Math.max(getWidth() - dragDistance(), Math.min(getWidth(), left));
            }

            @Override
            public void onViewPositionChanged(View changed, int left, int top, int dx, int dy) {
                if (changed == surface()) {
                    surfaceLeft = left;
                    if (showMode == ShowMode.PullOut) {
                        bottom().offsetLeftAndRight(dx);
                    }
                } else {
                    surfaceLeft = left - getWidth();
                    if (showMode == ShowMode.PullOut) {
                        surface().offsetLeftAndRight(dx);
                    } else {
                        layoutChildren();
                    }
                }
                if (lastStatus == Status.Close && surfaceLeft != 0) {
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onStartOpen(SwipeLayout.this);
                    }
                }
                lastStatus = Status.Middle;
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open = xvel < -dragHelper.getMinVelocity()
                        || (xvel <= dragHelper.getMinVelocity() && surfaceLeft < -dragDistance() / 2);
                settle(open ? -dragDistance() : 0);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    dispatchSettled();
                } else if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottom() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int dragDistance() {
        return bottom() == null ? 0 : bottom().getMeasuredWidth();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public Status getOpenStatus() {
        if (surfaceLeft == 0) {
            return Status.Close;
        }
        return surfaceLeft == -dragDistance() ? Status.Open : Status.Middle;
    }

    public void open(boolean smooth) {
        moveTo(-dragDistance(), smooth);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    private void moveTo(int left, boolean smooth) {
        if (smooth && isLaidOut() && surface() != null) {
            settle(left);
        } else {
            surfaceLeft = left;
            requestLayout();
            dispatchSettled();
        }
    }

    private void settle(int left) {
        View surface = surface();
        if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            postInvalidateOnAnimation();
        } else {
            dispatchSettled();
        }
    }

    private void dispatchSettled() {
        Status status = getOpenStatus();
        if (status == lastStatus || status == Status.Middle) {
            return;
        }
        lastStatus = status;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (status == Status.Open) {
                l.onOpen(this);
            } else {
                l.onClose(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutChildren();
    }

    private void layoutChildren() {
        View surface = surface(), bottom = bottom();
        if (surface == null || bottom == null) {
            return;
        }
        surfaceLeft = Math.max(-dragDistance(), Math.min(0, surfaceLeft));
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(), surface.getBottom());
        int bottomLeft = showMode == ShowMode.PullOut ? surfaceLeft + getWidth() : getWidth() - dragDistance();
        bottom.layout(bottomLeft, bottom.getTop(), bottomLeft + bottom.getMeasuredWidth(), bottom.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }
}
