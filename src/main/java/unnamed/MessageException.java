/*
 * Checked exception that carries only a message, with no cause.
 */
package unnamed;

public class MessageException extends Exception {

    public MessageException(String message){ super(message); }

}
