package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.marker.RetentionMarker;
import app.marker.RetentionValue;
import app.marker.TargetMarker;
import app.marker.TargetValue;

/**
 * Dropped by the compiler and left out of Javadoc; Java accepts it only on fields and methods.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD})
@RetentionMarker(RetentionValue.SOURCE)
@TargetMarker(allowedTargets = {
        TargetValue.FILE,
        TargetValue.FUNCTION,
        TargetValue.PROPERTY_GETTER,
        TargetValue.PROPERTY_SETTER,
        TargetValue.FIELD
})
public @interface SourceFieldMethodMarker {}
