/*
 * Runtime-visible class annotation whose name ActivityTracker reads to label screens. @Inherited
 * passes it to subclasses, and the empty default makes the class name the fallback.
 */
package com.albevo.player.v2.third.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageName {
    String name() default "";
}
