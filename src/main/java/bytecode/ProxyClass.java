package bytecode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose members stand in for framework calls and fields (see
 * {@link app.bytecode.OriginalMethod} and {@link app.bytecode.OriginalField}); the build's bytecode
 * step reads it from the class files.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ProxyClass {
}
