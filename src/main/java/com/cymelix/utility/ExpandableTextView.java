/*
 * Vertical layout that shows a text collapsed to a maximum line count and animates it open or shut
 * on taps. After each new text, onMeasure does up to two passes. The first uses unlimited lines to
 * learn the full text height. When the text exceeds the limit, a second pass with the controls
 * shown learns the collapsed height. onClick runs an ExpandAnimation between those heights, and
 * bindText restores a per-position state from a shared SparseBooleanArray so the view can be
 * reused in lists.
 */
package com.cymelix.utility;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.cymelix.android.R;
import com.heapanalytics.android.internal.HeapInternal;


public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ExpandableTextView.class.getSimpleName();
    private static final int DEFAULT_COLLAPSED_LINES = 8;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private static final float DEFAULT_ALPHA = 0.7f;
    private int maxCollapsedLines;
    private int animationDuration;
    private float animationAlpha;
    /**
     * True means the text is shown collapsed: onMeasure clamps the lines when it is true, and the
     * listener receives its negation as the expanded flag.
     */
    private boolean expanded = true;
    /**
     * This view's measured height in the collapsed state, recorded by onMeasure.
     */
    private int collapsedHeight;
    /**
     * Height of the full text with unlimited lines, including compound padding.
     */
    private int fullHeight;
    /**
     * Key into collapsedStates under which this view's state is stored.
     */
    private int position;
    /**
     * Part of this view's height not taken by contentText; subtracted from the animated height to
     * get the text's max height.
     */
    private int extraHeight;
    /**
     * Set by setText so the next onMeasure redoes the two-pass measurement; cleared as soon as
     * that pass starts.
     */
    private boolean textChanged;
    /**
     * True from the click until the animation ends; touch events are intercepted meanwhile.
     */
    private boolean animating;
    @Nullable
    private OnExpandStateChangeListener listener;
    /**
     * Supplied by bindText and shared across bindings; maps a position to its collapsed flag.
     */
    @Nullable
    private SparseBooleanArray collapsedStates;
    private ImageButton expandButton;
    private TextView expandCollapseText, contentText;
    private Drawable expandDrawable, collapseDrawable;
    private String expandText, collapseText;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Sets the view's alpha, falling back to a zero-length animation when the setter is not used.
     */
    @TargetApi(11)
    private static void applyAlpha(View view, float alpha) {
        if (ExpandableTextView.canUseAlphaSetter()) {
            view.setAlpha(alpha);
        } else {
            final AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    private static boolean canUseAlphaSetter() {
        return true;
    }

    /**
     * Requires a child with id expandable_text; without it, the click listener call throws.
     */
    private void initViews() {
        contentText = findViewById(R.id.expandable_text);
        contentText.setOnClickListener(this);
        updateViews();
    }

    @TargetApi(21)
    private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Needs a laid-out TextView, because getLayout is null before layout. The top of the line at
     * index lineCount is the bottom of the last line, and compound padding is added to it.
     */
    private static int getTextHeight(@NonNull TextView textView) {
        final Layout layout = textView.getLayout();
        return layout.getLineTop(textView.getLineCount()) +
                textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    private static String getStringCompat(@NonNull Context context, @StringRes int resourceId) {
        return context.getResources().getString(resourceId);
    }

    private void updateViews() {
        if (expandButton != null) {
            expandButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
            expandButton.setOnClickListener(this);
        }

        expandCollapseText = findViewById(R.id.txt_expand_collapse);
        if (expandCollapseText != null) {
            HeapInternal.suppress_android_widget_TextView_setText(expandCollapseText, expanded ? expandText : collapseText);
            expandCollapseText.setOnClickListener(this);
        }
    }

    /**
     * Attributes are read by fixed index, so these indices must match the styleable's attribute
     * order. Missing values fall back to 8 lines, 300 ms, 0.7 alpha and the string resources. The
     * view starts GONE until non-empty text is set.
     */
    private void initAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = typedArray.getInt(6, DEFAULT_COLLAPSED_LINES);
        animationDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
        animationAlpha = typedArray.getFloat(0, DEFAULT_ALPHA);
        expandDrawable = typedArray.getDrawable(4);
        collapseDrawable = typedArray.getDrawable(2);
        expandText = typedArray.getString(5);
        collapseText = typedArray.getString(3);
        if (expandText == null)
            expandText = getStringCompat(getContext(), R.string.expand_text);
        if (collapseText == null)
            collapseText = getStringCompat(getContext(), R.string.collapse_text);

        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.GONE);
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Run from a posted task, because heights are only valid once layout has happened.
     */
    private void calculateExtraHeight() {
        extraHeight = getHeight() - contentText.getHeight();
    }

    /**
     * Empty or null text hides the whole view.
     */
    private void setText(@Nullable CharSequence text) {
        textChanged = true;
        HeapInternal.suppress_android_widget_TextView_setText(contentText, text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns an empty string before inflation has found the content view.
     */
    @Nullable
    public CharSequence getText() {
        if (contentText == null) {
            return "";
        }
        return contentText.getText();
    }

    @Override
    public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // Ignores clicks while the controls are hidden, which onMeasure does when the text fits
        // within the collapsed line limit.
        if (expandButton != null && expandButton.getVisibility() != View.VISIBLE) {
            return;
        }
        if (expandCollapseText != null && expandCollapseText.getVisibility() != View.VISIBLE) {
            return;
        }

        // Change the internal state
        expanded = !expanded;

        // Handle the ImageView
        if (expandButton != null) {
            expandButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        }

        if (expandCollapseText != null) {
            HeapInternal.suppress_android_widget_TextView_setText(expandCollapseText, expanded ? expandText : collapseText);
        }

        // Stores the new state so a later bindText for the same position restores it.
        if (collapsedStates != null) {
            collapsedStates.put(position, expanded);
        }

        animating = true;

        // Animate
        Animation animation;
        // Collapsing returns to the stored collapsed height. Expanding grows by the hidden part of
        // the text: with a 300 px view, 200 px of visible text and a 350 px full height, the
        // target is 450.
        if (expanded) {
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullHeight - contentText.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Dims the text to animationAlpha at the start; applyTransformation then fades it
                // back toward fully opaque.
                applyAlpha(contentText, animationAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the fill-after state; the heights already written into the layout params
                // stay.
                clearAnimation();

                animating = false;

                // Notify the listener
                if (listener != null) {
                    // Negated because the flag is true for the collapsed state.
                    listener.onExpandStateChanged(contentText, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Cancels any running animation before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public void onFinishInflate() {
        // Finds the content and label views once the XML children have been added.
        initViews();
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation is in progress, intercept all the touch events to children to
        // prevent extra clicks during the animation
        return animating;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If this TextView is never used or is used to display an empty text
        if (!textChanged || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Reset the flag and hide the expandButton (so we won't measure it)
        textChanged = false;
        if (expandButton != null) {
            expandButton.setVisibility(View.GONE);
        }

        // Do the measurement
        if (expandCollapseText != null) {
            expandCollapseText.setVisibility(View.GONE);
        }
        // Unlimited lines so that this first pass measures the whole text.
        contentText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the text fits in collapsed mode, we are done.
        if (contentText.getLineCount() <= maxCollapsedLines) {
            // The controls stay GONE in this case, so taps do nothing.
            return;
        }

        // Saves the text height w/ max lines
        fullHeight = getTextHeight(contentText);

        // Doing the measurement and bind changes done in previous pass
        if (expanded) {
            // Only the collapsed state is clamped; an expanded view keeps all lines.
            contentText.setMaxLines(maxCollapsedLines);
        }

        if (expandButton != null) {
            expandButton.setVisibility(View.VISIBLE);
        }

        if (expandCollapseText != null) {
            expandCollapseText.setVisibility(View.VISIBLE);
        }
        // Second pass includes the now visible controls and the clamped text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Gets the margin between the TextView's bottom and the ExpandableTextView's bottom
        if (expanded) {
            // collapsedHeight comes from this second pass, but extraHeight must wait for layout,
            // hence the post. For example, with an 8-line limit and 12 lines of text, fullHeight
            // covers 12 lines and collapsedHeight covers 8 lines plus the controls.
            contentText.post(() -> calculateExtraHeight());
            collapsedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only vertical orientation is accepted; horizontal throws, including the call made by
     * initAttributes.
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Reads the state for the given position, with true (collapsed) as the default, cancels any
     * running animation and updates the label. Resets the height to WRAP_CONTENT because an
     * earlier animation left a fixed pixel height in the layout params. setText marks the text
     * changed, so the next measure recomputes both heights.
     */
    public void bindText(@Nullable CharSequence text, @NonNull SparseBooleanArray collapsedPositions,
                         int position) {
        this.collapsedStates = collapsedPositions;
        this.position = position;
        final boolean isExpanded = collapsedPositions.get(position, true);
        clearAnimation();
        this.expanded = isExpanded;

        if (expandButton != null) {
            expandButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        }

        if (expandCollapseText != null) {
            HeapInternal.suppress_android_widget_TextView_setText(expandCollapseText, expanded ? expandText : collapseText);
        }

        setText(text);
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView   - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Animates the height of view from startHeight to endHeight over animationDuration, following
     * the interpolated time.
     */
    public class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View view;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend of the two heights: with start 300 and end 450, an interpolated time of
            // 0.5 gives 375.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);

            // The text's max height follows the view height minus extraHeight, so lines are
            // revealed or clipped as the view resizes.
            contentText.setMaxHeight(newHeight - extraHeight);
            // Fades from animationAlpha to 1; with 0.7 at time 0.5 the alpha is 0.85. Skipped when
            // the alpha is already 1.
            if (Float.compare(animationAlpha, 1.0f) != 0) {
                applyAlpha(contentText, animationAlpha + interpolatedTime * (1.0f - animationAlpha));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Tells the framework that this animation resizes the view.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
