/*
 * IOException subclass that is built from either a message or a cause.
 */
package unnamed;

import java.io.IOException;

public final class ProcessingException extends IOException {

  public ProcessingException(String message) {
    super(message);
  }

  public ProcessingException(Throwable cause) {
    super(cause);
  }

}
