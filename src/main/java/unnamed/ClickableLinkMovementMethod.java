/*
 * Handles touches on a TextView so that pressing on a ClickableSpan selects that span and
 * releasing on it fires its onClick. Any other press or release clears the selection and goes to
 * the platform Touch handler. One shared instance is created on the first call to getInstance and
 * reused after that.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {

  public static ClickableLinkMovementMethod instance;

  public static ClickableLinkMovementMethod getInstance() {
    if (instance == null) {
      instance = new ClickableLinkMovementMethod();
    }
    return instance;
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    int action = event.getAction();

    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
      int x = (int) event.getX();
      int y = (int) event.getY();

      // Converts view coordinates to layout coordinates: for example, x=100 with left padding 16
      // and scrollX 0 gives 84, which is then used to find the line and character offset.
      x -= widget.getTotalPaddingLeft();
      y -= widget.getTotalPaddingTop();

      x += widget.getScrollX();
      y += widget.getScrollY();

      Layout layout = widget.getLayout();
      int line = layout.getLineForVertical(y);
      int off = layout.getOffsetForHorizontal(line, x);

      ClickableSpan[] url = buffer.getSpans(off, off, ClickableSpan.class);

      if (url.length != 0) {
        if (action == MotionEvent.ACTION_UP) {
          url[0].onClick(widget);
        } else if (action == MotionEvent.ACTION_DOWN) {
          Selection.setSelection(buffer, buffer.getSpanStart(url[0]), buffer.getSpanEnd(url[0]));
        }
        return true;
      } else {
        Selection.removeSelection(buffer);
        Touch.onTouchEvent(widget, buffer, event);
        // Returns false even though Touch has already handled the event, so the caller sees this
        // press or release as not consumed.
        return false;
      }
    }
    return Touch.onTouchEvent(widget, buffer, event);
  }
}
