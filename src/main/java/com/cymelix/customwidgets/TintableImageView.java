/*
 * Tints the image through a color filter taken from a ColorStateList attribute, re-picking the
 * color on each drawable-state change when the list is stateful; the one-argument constructor
 * reads no attributes and leaves the view untinted.
 */
package com.cymelix.customwidgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cymelix.android.R;

/**
 *
 * Custom widget class for tint enabled image view,
 * the tint color is applied as color filter and follows the drawable state.
 */
public class TintableImageView extends androidx.appcompat.widget.AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    /**
     * save inflate data from bind resources file
     */
    private void loadAttributes(Context context, AttributeSet attributes, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attributes,
                R.styleable.TintableImageView, defStyleAttr, 0);
        // Index 0 is the first attribute of the TintableImageView styleable; null when it is not
        // set.
        tint = a.getColorStateList(0);
        a.recycle();
        if (tint != null) {
            applyTint();
        }
    }

    private void applyTint() {
        // Falls back to 0, fully transparent, when no state in the list matches.
        setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (tint != null && tint.isStateful()) {
            applyTint();
        }
    }



    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

}
