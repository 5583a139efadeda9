/*
 * Joins strings with a separator; an empty list gives an empty string.
 */
package unnamed;

import java.util.List;

public class StringUtil {

    public static String join(List<String> items, String separator) {
        return String.join(separator, items);
    }
}
