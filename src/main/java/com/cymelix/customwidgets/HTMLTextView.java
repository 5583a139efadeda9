package com.cymelix.customwidgets;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The app's HTML text view: the library view, plus a form that leaves the links inert where the
 * text sits in a clickable card.
 */
public class HTMLTextView extends HtmlTextView {

    public HTMLTextView(Context context) {
        super(context);
    }

    public HTMLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String html, boolean linksClickable) {
        // A null text is shown as empty.
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        // Without a movement method the link spans don't react to taps.
        setMovementMethod(linksClickable ? LinkMovementMethod.getInstance() : null);
    }
}
