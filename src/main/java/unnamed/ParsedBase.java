/*
 * Base parse result holding collected messages and two flags; nothing here writes the flags, so
 * both stay false unless a subclass sets them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ParsedBase {

    protected final List<String> messages = new ArrayList<>();
    protected boolean contents;
    protected boolean invalid;

    public List<String> getMessages() {
        return messages;
    }

    public boolean hasContents() {
        return contents;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
