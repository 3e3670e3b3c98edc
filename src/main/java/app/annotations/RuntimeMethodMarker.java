package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.marker.TargetMarker;
import app.marker.TargetValue;

import kotlin.Deprecated;
import kotlin.SinceKotlin;

/**
 * Kept at runtime for reflection on methods; Kotlin callers get a deprecation warning carrying the
 * -Xjvm-default message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Deprecated(message = "Switch to new -Xjvm-default modes: `all` or `all-compatibility`")
@TargetMarker(allowedTargets = {TargetValue.FUNCTION, TargetValue.PROPERTY})
@SinceKotlin(version = "1.2")
public @interface RuntimeMethodMarker {}
