/*
 * Records, on a method, a class, an optional method name and an Opcode that defaults to
 * INVOKESTATIC; it is kept in class files only.
 */
package app.bytecode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface OriginalMethod {
    Class originalClass();

    String originalMethod() default "";

    Opcode originalOpcode() default Opcode.INVOKESTATIC;
}
