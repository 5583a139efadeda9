// Stand-in for WheelPicker (com.aigestudio.wheelpicker): a vertical wheel of items that the user drags
// or flings; it settles on the item nearest the centre and reports the newly selected item.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public static final int ALIGN_CENTER = 0, ALIGN_LEFT = 1, ALIGN_RIGHT = 2;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SCROLLING = 2;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    /**
     * Fixed at five rows; the library lets setVisibleItemCount and an XML attribute change the
     * count.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private List<?> data = new ArrayList<>();
    private int itemAlign = ALIGN_CENTER;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = 0xFF000000;
    private final int itemHeight;
    /** Scroll of the wheel in pixels: item n is centred at -n * itemHeight. */
    private int scrollOffset;
    private int selectedPosition;
    private float lastY;
    private int state = SCROLL_STATE_IDLE;
    private OnItemSelectedListener itemSelectedListener;
    private OnWheelChangeListener wheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only View, so the library's XML attributes (data, text size and colours) are not
     * read; the text size is always 20sp. Cyclic, curved, indicator and curtain drawing from the
     * library are absent.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2f);
    }

    public void setData(List<?> data) {
        this.data = data != null ? data : new ArrayList<>();
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(0, this.data.size() - 1)));
        requestLayout();
    }

    public List<?> getData() {
        return data;
    }

    /** Moves the wheel to a position at once, without reporting it. */
    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        scrollOffset = -selectedPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setItemAlign(int align) {
        itemAlign = align;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        wheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x;
        if (itemAlign == ALIGN_LEFT) {
            paint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if (itemAlign == ALIGN_RIGHT) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight();
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            x = getWidth() / 2f;
        }
        int centered = Math.round(-scrollOffset / (float) itemHeight);
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * itemHeight + scrollOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == centered ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(i)), x, y - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (wheelChangeListener != null) {
                wheelChangeListener.onWheelScrollStateChanged(newState);
            }
        }
    }

    private void scrollTo(int offset) {
        int min = -Math.max(0, data.size() - 1) * itemHeight;
        scrollOffset = Math.max(min, Math.min(0, offset));
        if (wheelChangeListener != null) {
            wheelChangeListener.onWheelScrolled(scrollOffset);
        }
        invalidate();
    }

    /** Scrolls to the item nearest an offset, then reports it once there. */
    private void settleNear(int offset) {
        int target = Math.max(0, Math.min(data.size() - 1, Math.round(-offset / (float) itemHeight)));
        scroller.startScroll(0, scrollOffset, 0, -target * itemHeight - scrollOffset, 250);
        setState(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (state != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            scrollTo(scroller.getFinalY());
            setState(SCROLL_STATE_IDLE);
            int position = Math.round(-scrollOffset / (float) itemHeight);
            if (position != selectedPosition && position < data.size()) {
                selectedPosition = position;
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(this, data.get(position), position);
                }
                if (wheelChangeListener != null) {
                    wheelChangeListener.onWheelSelected(position);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setState(SCROLL_STATE_DRAGGING);
                scrollTo(scrollOffset + (int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (state == SCROLL_STATE_DRAGGING) {
                    velocityTracker.computeCurrentVelocity(1000);
                    settleNear(scrollOffset + (int) (velocityTracker.getYVelocity() * 0.15f));
                } else {
                    // A tap moves the tapped item to the centre.
                    settleNear(scrollOffset - (int) (event.getY() - getHeight() / 2f));
                    performClick();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                settleNear(scrollOffset);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
