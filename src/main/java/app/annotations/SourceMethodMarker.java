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
 * Methods only, getters and setters included; removed at compile time, so neither class files nor
 * reflection can read it.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
@ExperimentalMarker
@RetentionMarker(RetentionValue.SOURCE)
@TargetMarker(allowedTargets = {
        TargetValue.FUNCTION,
        TargetValue.PROPERTY_GETTER,
        TargetValue.PROPERTY_SETTER
})
public @interface SourceMethodMarker {}
