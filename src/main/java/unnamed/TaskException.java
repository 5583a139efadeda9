/*
 * Checked exception with no-argument, message and cause constructors.
 */
package unnamed;

public final class TaskException extends Exception {
    /**
     * @see Exception#Exception()
     */
    public TaskException() {
    }

    /**
     * @see Exception#Exception(String)
     */
    public TaskException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * @see Exception#Exception(Throwable)
     */
    public TaskException(Throwable throwable) {
        // The detail message becomes the cause's toString, or null when the cause is null.
        super(throwable);
    }
}
