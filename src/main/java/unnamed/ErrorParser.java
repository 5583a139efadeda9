/*
 * Turns an error JSON string into messages; may throw QuickBloxException.
 */
package unnamed;

import java.util.List;

public interface ErrorParser {

    List<String> parseError(String errorJsonStr) throws QuickBloxException;
}
