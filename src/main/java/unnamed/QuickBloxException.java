/*
 * An IOException that carries a list of error messages and a numeric code, which is -1 when none
 * is given. The list form joins the messages with commas for the exception message, so ["a", "b"]
 * gives "a,b". The single-message form wraps its message in a one-item list.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuickBloxException extends IOException {

    private List<String> messages;
    private int errorCode;

    public QuickBloxException(int errorCode, List<String> messages) {
        super(TextUtils.join(",", messages));
        this.messages = messages;
        this.errorCode = errorCode;
    }

    public QuickBloxException(String message) {
        super(message);
        messages = new ArrayList<>(1);
        messages.add(message);
        this.errorCode = -1;
    }

    public QuickBloxException(List<String> messages) {
        this(-1, messages);
    }

    public List<String> getMessages() {
        return messages;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
