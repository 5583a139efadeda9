/*
 * Source-retention annotation that also holds the state constants 0 through 5, each named after
 * its value.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StateCodes {
    int ZERO_STATE = 0;
    int ONE_STATE = 1;
    int TWO_STATE = 2;
    int THREE_STATE = 3;
    int FOUR_STATE = 4;
    int FIVE_STATE = 5;
}
