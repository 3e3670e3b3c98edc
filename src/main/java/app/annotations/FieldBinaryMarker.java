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
 * Stored in class files but not exposed to runtime reflection; allowed on fields only and listed
 * in generated Javadoc.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
@ExperimentalMarker
@RetentionMarker(RetentionValue.BINARY)
@TargetMarker(allowedTargets = TargetValue.FIELD)
public @interface FieldBinaryMarker {}
