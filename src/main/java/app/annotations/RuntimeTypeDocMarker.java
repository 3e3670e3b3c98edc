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

import kotlin.SinceKotlin;

/**
 * Visible through reflection at runtime and shown in Javadoc; Java accepts it only on type
 * declarations.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@ExperimentalMarker
@RetentionMarker(RetentionValue.RUNTIME)
@TargetMarker(allowedTargets = TargetValue.CLASS)
@SinceKotlin(version = "1.5")
public @interface RuntimeTypeDocMarker {}
