/*
 * Runtime type annotation that gives a database name; both elements default to empty, and the Room
 * provider reads value before name.
 */
package com.lanrenex.datasource.repository.db.configuration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseName {
    String name() default "";
    String value() default  "";
}
