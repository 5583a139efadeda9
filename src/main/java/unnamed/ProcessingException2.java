/*
 * Checked exception that passes a message, and optionally a cause, straight to Exception.
 */
package unnamed;

public class ProcessingException2 extends Exception {
    public ProcessingException2(String message) {
        super(message);
    }

    public ProcessingException2(String message, Throwable cause) {
        super(message, cause);
    }
}
