/*
 * Annotation that marks the expression types as experimental. It is documented, and CLASS
 * retention keeps it in class files but out of reach of runtime reflection.
 */
package app.kotlin.expr;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import marker.AnnotationRetention;
import app.marker.ExperimentalMarker;
import marker.RetainMode;
import kotlin.SinceKotlin;
import kotlin.b1_2;
import kotlin.o_2;

@Documented
@Retention(RetentionPolicy.CLASS)
@SinceKotlin(version = "1.3")
@ExperimentalMarker
@AnnotationRetention(RetainMode.BINARY)
@b1_2
@o_2
public @interface ExpressionMarker {
}
