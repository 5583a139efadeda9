/*
 * Keeps at most one PopupWindow per activity. showMessage dismisses the previous one, inflates and
 * fills a new one and positions it, and dismiss hides it and clears the reference. The action line
 * leads to onActionClick, which closes the bubble, then opens the container activity on the
 * subscription screen only when the network check passes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.utility.AppConstants;

/**
 * A small message bubble next to a view, e.g. why a journey level is still locked. An optional
 * action line under the message opens the subscription screen.
 */
public class MessageHelper {
    private final Activity activity;
    /**
     * Null whenever no bubble has been created since the last dismiss.
     */
    private PopupWindow popupWindow;

    public MessageHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the message below the anchor (above it with showAbove), or in the middle of the screen
     * when there is no anchor. A message already showing is replaced.
     */
    public void showMessage(String message, String actionText, View anchor, boolean openSubscription,
                            boolean dismissOnTouchOutside, boolean dismissOnClick, boolean showAbove) {
        // Dismissing first keeps a single bubble, since the field is overwritten below and an
        // older popup would otherwise stay on screen unreachable.
        dismiss();
        // A finishing activity's window can no longer host a new popup.
        if (activity.isFinishing()) return;
        // Inflated without a parent, so the root's layout params are dropped; the popup's
        // WRAP_CONTENT size applies instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_message_popup, null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_action = view.findViewById(R.id.tv_action);
        tv_message.setText(message);
        tv_action.setText(actionText);
        tv_action.setVisibility(actionText == null || actionText.isEmpty() ? View.GONE : View.VISIBLE);
        // Without openSubscription the action line can still show its text but does nothing when
        // tapped.
        if (openSubscription) {
            tv_action.setOnClickListener(v -> onActionClick());
        }
        // Not focusable, so the bubble takes no keyboard focus and the screen behind keeps it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(dismissOnTouchOutside);
        if (dismissOnClick) {
            view.setOnClickListener(v -> dismiss());
        }
        if (anchor == null) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (showAbove) {
            // The popup isn't laid out yet, so it is measured here to know its height for the
            // upward offset.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown puts the popup's top at the anchor's bottom; shifting up by both
            // heights puts its bottom at the anchor's top, e.g. anchor 40 px and bubble 100 px
            // give a y offset of -140.
            popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + view.getMeasuredHeight()));
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private void onActionClick() {
        dismiss();
        // The subscription screen opens only when this check returns true.
        if (NetworkUtils.isOnlineOrShowDialog(activity, true)) {
            Intent intent = new Intent(activity, BaseFragmentContainerActivity.class);
            // The container activity picks the screen to show from the id under this extra.
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            activity.startActivity(intent);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when the popup was already hidden, so a later show always starts fresh.
        popupWindow = null;
    }
}
