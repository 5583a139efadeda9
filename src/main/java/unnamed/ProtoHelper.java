package unnamed;

/**
 * Utilities for working on Proto states.
 *
 */
public final class ProtoHelper {

    /**
     * Private constructor; the class only holds static helpers.
     */
    private ProtoHelper() {
    }

    /**
     * Does nothing with the given message.
     *
     * @param message input message
     */
    public static void validateMessage(com.heapanalytics.__shaded__.com.google.protobuf.v message) {
    }
}
