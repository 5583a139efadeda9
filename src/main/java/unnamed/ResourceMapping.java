package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method annotation holding arrays of resource ids and names. By default each array holds one
 * element: -1 and the empty string.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface ResourceMapping {
    String[] resName() default {""};

    int[] value() default {-1};
}
