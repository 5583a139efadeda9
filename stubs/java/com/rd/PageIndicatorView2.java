// Stand-in for PageIndicatorView (com.rd, the ViewPager2 variant): a row of dots, one per page, with
// the selected page's dot in a darker colour; it follows a ViewPager2 when given one.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;
    private float scrollOffset;
    private AnimationType animationType = AnimationType.NONE;
    private int unselectedColor = 0xFFBDBDBD;
    private int selectedColor = 0xFF616161;

    public PageIndicatorView2(Context context) {
        this(context, null);
    }

    /**
     * Attributes from XML reach only View here, so count, colours, radius and animation type must
     * be set in code; the library reads its own piv_ attributes from the layout.
     */
    public PageIndicatorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4f * density;
        spacing = 8f * density;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int position) {
        selection = Math.max(0, Math.min(position, count - 1));
        scrollOffset = 0f;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /** Takes the page count from the pager's adapter and follows its page changes. */
    public void setViewPager(ViewPager2 pager) {
        if (pager.getAdapter() != null) {
            setCount(pager.getAdapter().getItemCount());
        }
        setSelection(pager.getCurrentItem());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (animationType == AnimationType.SLIDE && position < count) {
                    selection = position;
                    scrollOffset = position + 1 < count ? positionOffset : 0f;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (animationType != AnimationType.SLIDE) {
                    setSelection(position);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 2 * radius + spacing;
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float startX = (getWidth() - rowWidth) / 2f + radius;
        float y = getHeight() / 2f;
        paint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, y, radius, paint);
        }
        if (count > 0) {
            paint.setColor(selectedColor);
            canvas.drawCircle(startX + (selection + scrollOffset) * step, y, radius, paint);
        }
    }
}
