/*
 * Field annotation kept in class files but not at runtime; resName defaults to an empty string and
 * value to -1.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.FIELD })
public @interface ResourceField {

    String resName() default "";

    int value() default -1;
}
