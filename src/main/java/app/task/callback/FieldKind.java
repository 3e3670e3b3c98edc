/*
 * Source-only marker for fields and parameters: the compiler drops it, so reflection cannot see
 * it. Its four int constants run from 0 to 3.
 */
package app.task.callback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation: 字段类型标记
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface FieldKind {
    int KIND_FIRST = 0;

    int KIND_SECOND = 1;

    int KIND_THIRD = 2;

    int KIND_FOURTH = 3;
}
