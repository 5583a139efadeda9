/*
 * Unchecked exception that carries an int error code next to its message; the code is set once in
 * the constructor.
 */
package unnamed;

public final class ErrorCodeException extends RuntimeException {

	private int errorCode;

	public ErrorCodeException(String errorMessage, int errorCode) {
		super(errorMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
