/*
 * Static helpers that shrink lists and narrow big-number types.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberUtils {
    private static final BigInteger MAX_INT = new BigInteger(Integer.toString(Integer.MAX_VALUE));
    private static final BigInteger MAX_LONG = new BigInteger(Long.toString(Long.MAX_VALUE));
    private static final BigInteger MIN_INT = new BigInteger(Integer.toString(Integer.MIN_VALUE));
    private static final BigInteger MIN_LONG = new BigInteger(Long.toString(Long.MIN_VALUE));

    private NumberUtils() {
    }

    /**
     * Empty lists become the shared empty list, and one-element lists become a new singleton list.
     * Larger ArrayLists have their capacity trimmed in place and the same list is returned.
     */
    public static List compactList(List list) {
        int size = list.size();
        if (size == 0) {
            return Collections.EMPTY_LIST;
        }
        if (size == 1) {
            return Collections.singletonList(list.get(0));
        }
        if (list instanceof ArrayList) {
            ((ArrayList) list).trimToSize();
        }
        return list;
    }

    /**
     * A BigDecimal with scale 0 becomes its unscaled BigInteger and goes on to the range checks,
     * so 42 becomes Integer 42. Any other BigDecimal becomes a double, such as 1.5 to Double 1.5,
     * unless the double is infinite, in which case the BigDecimal is returned unchanged.
     */
    public static Number normalizeNumber(Number value) {
        if (value instanceof BigDecimal) {
            BigDecimal val = (BigDecimal) value;
            if (val.scale() == 0) {
                value = val.unscaledValue();
            } else {
                double db = val.doubleValue();
                if (db != Double.POSITIVE_INFINITY && db != Double.NEGATIVE_INFINITY) {
                    return db;
                }
            }
        }
        // A BigInteger is narrowed to the smallest type that fits: int range gives Integer, long
        // range gives Long, and anything larger stays a BigInteger. For example, 2^40 becomes
        // Long.
        if (value instanceof BigInteger) {
            BigInteger val2 = (BigInteger) value;
            if (val2.compareTo(MAX_INT) <= 0 && val2.compareTo(MIN_INT) >= 0) {
                return val2.intValue();
            }
            if (val2.compareTo(MAX_LONG) <= 0 && val2.compareTo(MIN_LONG) >= 0) {
                return val2.longValue();
            }
            return value;
        }
        return value;
    }
}
