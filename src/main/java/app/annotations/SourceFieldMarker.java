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
 * Fields only; the compiler drops it, so it never reaches class files or runtime reflection.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@ExperimentalMarker
@RetentionMarker(RetentionValue.SOURCE)
@TargetMarker(allowedTargets = TargetValue.FIELD)
public @interface SourceFieldMarker {}
