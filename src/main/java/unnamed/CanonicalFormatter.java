/*
 * Hands a b6 value to the DelayedToString base; convert casts its input to b6 and returns M(), and
 * any exception, including a failed cast, yields a fixed error text.
 */
package unnamed;

import freemarker.core.b6;

public class CanonicalFormatter extends DelayedToString {

    public CanonicalFormatter(b6 t) {
        super(t);
    }

    @Override
    public String convert(Object input) {
        try {
            b6 t = (b6) input;
            return t.M();
        }
        catch (Exception e) {
            return "{Error getting canonical form}";
        }
    }
}
