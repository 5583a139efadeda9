/*
 * Type-level annotation listing classes; it is kept in class files but cannot be read by
 * reflection at run time, and the list defaults to empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
 public @interface RegisteredTypes {
  Class<?>[] value() default {};
}
