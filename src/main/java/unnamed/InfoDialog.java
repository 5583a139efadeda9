/*
 * Builds a bottom dialog from the shared read-more layout, fills it and shows it, all inside the
 * constructor, so creating an instance is enough to display it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.cymelix.android.R;

/**
 * A bottom dialog that shows a title and an HTML description in full. It opens itself on
 * construction; the close icon and a tap outside the text close it. An empty title is hidden.
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context, String title, String description) {
        super(context);
        // The no-title feature must be requested before setContentView; requesting it after the
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_read_more);
        if (getWindow() != null) {
            // Full width and only as tall as its content, so it spans the screen edge to edge at
            // the bottom.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // The layout holds two sections; this dialog shows the read-more one and hides the rating
        // one.
        findViewById(R.id.ll_read_more).setVisibility(View.VISIBLE);
        findViewById(R.id.ns_ratting).setVisibility(View.GONE);
        TextView titleView = findViewById(R.id.tv_title);
        TextView descriptionView = findViewById(R.id.tv_description);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        // A null description becomes an empty string so fromHtml always gets text; legacy mode
        // keeps block tags such as paragraphs as separate lines.
        descriptionView.setText(HtmlCompat.fromHtml(description == null ? "" : description, HtmlCompat.FROM_HTML_MODE_LEGACY));
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // The clickable view around the text dismisses as a tap outside would.
        findViewById(R.id.vw_click).setOnClickListener(v -> dismiss());
        // Showing here means the caller never calls show itself.
        show();
    }
}
