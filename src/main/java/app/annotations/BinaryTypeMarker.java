/*
 * Member-less marker Kotlin may put on type usages; the empty Java target list allows no Java
 * placement, and class-file retention keeps it in bytecode but hidden from reflection.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.MustBeDocumented;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {
        AnnotationTarget.TYPE
})
public @interface BinaryTypeMarker {}
