/*
 * Records, on a field, a class and an optional field name; CLASS retention keeps it in class files
 * but away from runtime reflection.
 */
package app.bytecode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface OriginalField {
    Class originalClass();

    String originalFieldName() default "";
}
