package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.marker.ExperimentalMarker;
import app.marker.RetentionMarker;
import app.marker.RetentionValue;
import app.marker.TargetMarker;
import app.marker.TargetValue;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@ExperimentalMarker
@RetentionMarker(RetentionValue.SOURCE)
@TargetMarker(allowedTargets = TargetValue.FILE)
public @interface SourceFileMarker {}
