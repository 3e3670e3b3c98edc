package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.marker.ExperimentalMarker;
import app.marker.RetentionMarker;
import app.marker.RetentionValue;
import app.marker.TargetMarker;
import app.marker.TargetValue;

/**
 * Allowed on methods and constructors; recorded in class files but not readable by reflection at
 * runtime.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@ExperimentalMarker
@RetentionMarker(RetentionValue.BINARY)
@TargetMarker(allowedTargets = { TargetValue.FUNCTION, TargetValue.CONSTRUCTOR })
public @interface MethodOrConstructorMarker {}
