// Stand-in for the zhpan viewpagerindicator's IndicatorView (com.zhpan.indicator): one slider per
// page of a ViewPager2, the current page's slider wider and in the checked colour.
package com.zhpan.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private IndicatorOptions options = new IndicatorOptions();
    private int pageSize;
    private int currentPosition;
    private float slideProgress;

    public IndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Attributes from XML reach only View here, so the look comes only from setIndicatorOptions;
     * the library reads its own vpi_ attributes from the layout.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        this.options = options;
        requestLayout();
        invalidate();
    }

    /** Follows the pager's pages, and its page count as the adapter changes. */
    public void setupWithViewPager(ViewPager2 pager) {
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            setPageSize(adapter.getItemCount());
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    setPageSize(adapter.getItemCount());
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    setPageSize(adapter.getItemCount());
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    setPageSize(adapter.getItemCount());
                }
            });
        }
        currentPosition = pager.getCurrentItem();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every slide mode other than 0 is drawn the same way here, with the width and
                // colour of the sliders blending during the scroll; the library draws each of its
                // modes in its own way.
                if (options.getSlideMode() != 0) {
                    currentPosition = position;
                    slideProgress = position + 1 < pageSize ? positionOffset : 0f;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                slideProgress = 0f;
                invalidate();
            }
        });
    }

    private void setPageSize(int size) {
        pageSize = size;
        requestLayout();
        invalidate();
    }

    /** Width of slider i: between normal and checked while the pager scrolls from one to the next. */
    private float sliderWidth(int i) {
        float checked = 0f;
        if (i == currentPosition) {
            checked = 1f - slideProgress;
        } else if (i == currentPosition + 1) {
            checked = slideProgress;
        }
        return options.getNormalSliderWidth() + (options.getCheckedSliderWidth() - options.getNormalSliderWidth()) * checked;
    }

    private int sliderColor(int i) {
        float checked = i == currentPosition ? 1f - slideProgress : i == currentPosition + 1 ? slideProgress : 0f;
        return (int) argb.evaluate(checked, options.getNormalSliderColor(), options.getCheckedSliderColor());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = options.getCheckedSliderWidth() + Math.max(0, pageSize - 1)
                * (options.getNormalSliderWidth() + options.getSliderGap());
        int w = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(options.getSliderHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageSize <= 1) {
            return;
        }
        float height = options.getSliderHeight();
        float total = options.getSliderGap() * (pageSize - 1);
        for (int i = 0; i < pageSize; i++) {
            total += sliderWidth(i);
        }
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - height) / 2f;
        float corner = options.getIndicatorStyle() == 2 ? 0f : height / 2f;
        for (int i = 0; i < pageSize; i++) {
            float width = sliderWidth(i);
            rect.set(x, top, x + width, top + height);
            paint.setColor(sliderColor(i));
            canvas.drawRoundRect(rect, corner, corner, paint);
            x += width + options.getSliderGap();
        }
    }
}
