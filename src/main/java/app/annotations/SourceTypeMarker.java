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
 * Source-only: dropped at compilation, so neither class files nor reflection ever see it. Type
 * declarations only.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@ExperimentalMarker
@RetentionMarker(RetentionValue.SOURCE)
@TargetMarker(allowedTargets = TargetValue.CLASS)
@SinceKotlin(version = "1.5")
public @interface SourceTypeMarker {}
