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

/**
 * Cannot annotate any declaration directly and fits only as a member type inside another
 * annotation. Kept in class files.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
@ExperimentalMarker
@RetentionMarker(RetentionValue.BINARY)
@TargetMarker(allowedTargets = {
        TargetValue.TYPE
})
public @interface BinaryTypeMarker {}
