package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.marker.DocumentedMarker;
import app.marker.RetentionKind;
import app.marker.RetentionMarker;
import app.marker.TargetKind;
import app.marker.TargetMarker;

import kotlin.Metadata;
import kotlin.SinceKotlin;
import kotlin.b1_2;
import kotlin.o_2;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@Metadata(bv = {}, d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", d2 = {"Lwf/b;",
        "", "kotlin-stdlib"}, k = 1, mv = {1, 5, 1})
@DocumentedMarker
@RetentionMarker(RetentionKind.BINARY)
@TargetMarker(allowedTargets = TargetKind.ANNOTATION_CLASS)
@b1_2(level = b1_2.a_2.ERROR)
@SinceKotlin(version = "1.3")
@o_2(level = o_2.a_2.ERROR)
public @interface MetadataAnnotation {
}
