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
 * Accepted on types, methods and constructors and listed in Javadoc; discarded at compile time, so
 * reflection never sees it.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@ExperimentalMarker
@RetentionMarker(RetentionValue.SOURCE)
@TargetMarker(allowedTargets = {
        TargetValue.FUNCTION,
        TargetValue.CONSTRUCTOR,
        TargetValue.PROPERTY_GETTER,
        TargetValue.PROPERTY_SETTER,
        TargetValue.CLASS
})
public @interface SourceClassMethodMarker {}
