package unnamed;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks on the text of input fields, trimmed: empty, e-mail address, password, and the typed
 * confirmation of the delete-account dialog.
 */
public class InputValidator {
    /**
     * The server refuses shorter passwords.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;
    /**
     * Compared ignoring case, so typing "delete" also confirms.
     */
    public static final String DELETE_CONFIRMATION = "DELETE";

    public static boolean isEmpty(EditText editText) {
        return text(editText).isEmpty();
    }

    public static boolean isInvalidEmail(EditText editText) {
        return !Patterns.EMAIL_ADDRESS.matcher(text(editText)).matches();
    }

    public static boolean isInvalidPassword(EditText editText) {
        return text(editText).length() < MIN_PASSWORD_LENGTH;
    }

    public static boolean containsSpace(EditText editText) {
        // Whitespace inside the text counts; leading and trailing spaces are trimmed first and so
        // pass.
        return text(editText).matches(".*\\s.*");
    }

    public static boolean isConfirmed(EditText editText) {
        return text(editText).equalsIgnoreCase(DELETE_CONFIRMATION);
    }

    private static String text(EditText editText) {
        // A null text reads as empty, so every check works on a blank field.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }
}
