// Stand-in for the zhpan viewpagerindicator's IndicatorOptions (com.zhpan.indicator.option): the
// look of an IndicatorView's sliders.
package com.zhpan.indicator.option;

import android.content.res.Resources;

public class IndicatorOptions {

    /** Styles: 0 circle, 2 dash, 4 round rectangle. */
    private int indicatorStyle = 0;
    /** Slide modes: 0 normal (the checked slider jumps); any other follows the scroll. */
    private int slideMode = 0;
    private int normalSliderColor = 0x8C6C6D72;
    private int checkedSliderColor = 0x8C18171C;
    private float normalSliderWidth = 8f * Resources.getSystem().getDisplayMetrics().density;
    private float checkedSliderWidth = normalSliderWidth;
    private float sliderGap = normalSliderWidth;
    private float sliderHeight = normalSliderWidth / 2f;

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        normalSliderColor = normalColor;
        checkedSliderColor = checkedColor;
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        normalSliderWidth = normalWidth;
        checkedSliderWidth = checkedWidth;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    public void setSliderGap(float gap) {
        sliderGap = gap;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public void setSliderHeight(float height) {
        sliderHeight = height;
    }

    public float getSliderHeight() {
        return indicatorStyle == 0 ? normalSliderWidth : sliderHeight;
    }
}
