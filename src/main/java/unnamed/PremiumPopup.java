/*
 * Fills and places the premium popup on each show call: it sets the title and message, hides lines
 * that are unwanted or empty, then anchors the popup below or above a view. Its upgrade button
 * dismisses the popup and opens the container activity on the subscription screen, but only when
 * the network check passes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.customwidgets.PopupHelper;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.utility.AppConstants;

/**
 * The "premium only" popup laid on a locked card: what the feature needs and a button that opens
 * the subscription screen.
 */
public class PremiumPopup extends PopupHelper {

    public PremiumPopup(Context context) {
        super(context);
        setContentViewLayout(R.layout.premium_popup_layout);
        setBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Shows the popup at the anchor: below it when showBelow, else above it. showTitle and
     * showMessage hide the lines that are not wanted; showUpgrade offers the subscription screen.
     */
    public void show(String title, String message, View anchor, boolean showTitle, boolean showMessage, boolean showUpgrade, boolean showBelow) {
        View content = popupWindow.getContentView();
        AppCompatTextView tvTitle = content.findViewById(R.id.tv_popup_title);
        AppCompatTextView tvMessage = content.findViewById(R.id.tv_popup_message);
        View btnUpgrade = content.findViewById(R.id.btn_upgrade);
        tvTitle.setText(title);
        tvTitle.setVisibility(showTitle && title != null && !title.isEmpty() ? View.VISIBLE : View.GONE);
        tvMessage.setText(message);
        tvMessage.setVisibility(showMessage && message != null && !message.isEmpty() ? View.VISIBLE : View.GONE);
        btnUpgrade.setVisibility(showUpgrade ? View.VISIBLE : View.GONE);
        // Set again on every show, replacing any earlier listener.
        btnUpgrade.setOnClickListener(v -> openSubscription());
        super.show();
        if (showBelow) {
            popupWindow.showAsDropDown(anchor);
        } else {
            // The content must be measured first, because its height is needed before it can be
            // placed above the anchor.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // The popup's top sits its own height above the anchor's top, clamped at 0: an anchor
            // at y 300 with a popup 120 high gives 180, and an anchor at y 50 gives 0.
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, Math.max(0, location[1] - content.getMeasuredHeight()));
        }
    }

    private void openSubscription() {
        // Dismisses before the network check, so the popup closes even when offline.
        dismiss();
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            Intent intent = new Intent(context, BaseFragmentContainerActivity.class);
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            context.startActivity(intent);
        }
    }
}
