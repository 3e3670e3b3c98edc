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
 * Java permits it only on methods, getters and setters included; it stays readable through
 * reflection at runtime.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@ExperimentalMarker
@RetentionMarker(RetentionValue.RUNTIME)
@TargetMarker(allowedTargets = {
        TargetValue.FUNCTION,
        TargetValue.PROPERTY,
        TargetValue.PROPERTY_GETTER,
        TargetValue.PROPERTY_SETTER
})
public @interface RuntimeAccessorMarker {}
