/*
 * Checked exception that can carry an ErrorInfo, which stays null when built without one or from a
 * cause.
 */
package unnamed;

public class BaseException extends Exception {

    protected ErrorInfo errorInfo;

    public BaseException() {
    }

    public BaseException(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
