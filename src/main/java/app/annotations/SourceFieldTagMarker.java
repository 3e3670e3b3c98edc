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
 * Same rules as SourceFieldMarker: fields only, documented, and gone after compilation.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@ExperimentalMarker
@RetentionMarker(RetentionValue.SOURCE)
@TargetMarker(allowedTargets = TargetValue.FIELD)
public @interface SourceFieldTagMarker {}
