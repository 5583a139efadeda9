package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field annotation holding a resource id, -1 by default, and a resource name, empty by default. It
 * is kept only in class files.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface ResourceIdAnnotation {
    String resName() default "";

    int value() default -1;
}
