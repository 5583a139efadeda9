package unnamed;

/**
 * IllegalArgumentException for null arguments, with static checks that throw it.
 */
public class NullArgumentException extends IllegalArgumentException {
    public NullArgumentException() {
        super("The argument can't be null");
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullArgumentException();
        }
    }

    public static void checkNotNullWithName(String str, Object obj) {
        if (obj == null) {
            throw new NullArgumentException(str);
        }
    }

    /**
     * Quotes the argument name in the message. The two-argument form adds extra text after it.
     */
    public NullArgumentException(String str) {
        super("The \"" + str + "\" argument can't be null");
    }

    public NullArgumentException(String str, String str2) {
        super("The \"" + str + "\" argument can't be null. " + str2);
    }
}
