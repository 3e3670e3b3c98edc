/*
 * Marks a type with View classes; CLASS retention keeps the annotation in bytecode but hides it
 * from runtime reflection.
 */
package app.annotation.view;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ViewTargets {
    Class<? extends View>[] value() default {};
}
