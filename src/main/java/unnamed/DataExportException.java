package unnamed;

/**
 * Exception raised for data export failures, built from error info or a cause.
 */
public class DataExportException extends BaseException {
    public DataExportException() {
    }

    public DataExportException(ErrorInfo errorInfo) {
        super(errorInfo);
    }

    public DataExportException(Throwable th) {
        super(th);
    }
}
