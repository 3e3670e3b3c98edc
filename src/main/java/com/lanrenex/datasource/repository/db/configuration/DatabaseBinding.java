/*
 * Runtime-visible annotation for types that links the annotated type to another class through its
 * single value element.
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
public @interface DatabaseBinding {
    Class value();
}
