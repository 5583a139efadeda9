/*
 * Wraps a PopupWindow that closes when the user touches outside it and is sized to full width with
 * wrapped height. A content view must be supplied, as a view or a layout resource, before show,
 * which throws otherwise. The showing flag is kept apart from the window's own state and changes
 * only through show and dismiss.
 */
package com.cymelix.customwidgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {
    public Context context;
    public PopupWindow popupWindow;
    public WindowManager windowManager;
    private Drawable background = null;
    private View contentView;
    private boolean showing = false;

    public PopupHelper(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        View.OnTouchListener customTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE reaches this interceptor because show makes the window
                // outside-touchable. The event is consumed after dismissing, and the showing flag
                // is not reset on this path.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        };
        popupWindow.setTouchInterceptor(customTouch);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void markShowing() {
        showing = true;
    }

    public void dismiss() {
        showing = false;
        popupWindow.dismiss();
    }

    public void onDismiss() {

    }

    public boolean isShowing() {
        return showing;
    }




    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setContentViewLayout(int layout) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        setContentView(inflater.inflate(layout, null));
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    public void show() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        // Marked before configuration, so isShowing is already true if a later call here throws.
        markShowing();

        // A non-null background is always set; an empty BitmapDrawable stands in when none was
        // given.
        if (background == null)
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        else
            popupWindow.setBackgroundDrawable(background);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismiss) {
        this.popupWindow.setOnDismissListener(onDismiss);
    }

}
