// Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview): a card of two children, the back side
// first and the front side second; flipTheView turns it about its vertical axis to the other side,
// animated over the flip duration, and then tells the flip listener which side is up.
package com.wajahatkarim3.easyflipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState {FRONT_SIDE, BACK_SIDE}

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private FlipState flipState = FlipState.FRONT_SIDE;
    private int flipDuration = 400;
    private boolean flipping;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context) {
        this(context, null);
    }

    /**
     * Attributes from XML reach only FrameLayout here, so the flip duration stays at 400 ms unless
     * set in code; the library reads its own flip attributes from the layout.
     */
    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    private View backSide() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View frontSide() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void showSide() {
        if (getChildCount() < 2) {
            return;
        }
        frontSide().setVisibility(flipState == FlipState.FRONT_SIDE ? VISIBLE : GONE);
        backSide().setVisibility(flipState == FlipState.BACK_SIDE ? VISIBLE : GONE);
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public int getFlipDuration() {
        return flipDuration;
    }

    public FlipState getCurrentFlipState() {
        return flipState;
    }

    public boolean isFrontSide() {
        return flipState == FlipState.FRONT_SIDE;
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        onFlipListener = listener;
    }

    /** Turns the card to its other side: the first half hides one side, the second shows the other. */
    public void flipTheView() {
        if (flipping || getChildCount() < 2) {
            return;
        }
        if (flipDuration <= 0) {
            completeFlip();
            return;
        }
        flipping = true;
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
        ObjectAnimator out = ObjectAnimator.ofFloat(this, View.ROTATION_Y, 0f, 90f).setDuration(flipDuration / 2);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
                showSide();
                ObjectAnimator in = ObjectAnimator.ofFloat(EasyFlipView.this, View.ROTATION_Y, -90f, 0f)
                        .setDuration(flipDuration / 2);
                in.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        flipping = false;
                        notifyFlipped();
                    }
                });
                in.start();
            }
        });
        out.start();
    }

    private void completeFlip() {
        flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        showSide();
        notifyFlipped();
    }

    private void notifyFlipped() {
        if (onFlipListener != null) {
            onFlipListener.onViewFlipCompleted(this, flipState);
        }
    }
}
