/*
 * Runtime type annotation that names an HTTP server; both value and name default to an empty
 * string.
 */
package com.lanrenex.datasource.repository.http.configuration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpServerName {
    String name() default "";
    String value() default  "";
}
