/*
 * Expression type whose one method turns a boolean into a ConditionResult.
 */
package app.kotlin.expr;

import kotlin.SinceKotlin;
import nullness.NotNullMarker;

@kotlin.internal.b_2
@SinceKotlin(version = "1.3")
@ExpressionMarker
public interface Condition extends Expression {

    /**
     * Carries the same marker annotation as the type.
     */
    @NotNullMarker
    @ExpressionMarker
    @kotlin.internal.b_2
    ConditionResult check(boolean booleanExpression);
}
