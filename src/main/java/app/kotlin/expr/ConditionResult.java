/*
 * Memberless Expression subtype used as the return type of Condition.check.
 */
package app.kotlin.expr;

import kotlin.SinceKotlin;

@kotlin.internal.b_2
@SinceKotlin(version = "1.3")
@ExpressionMarker
public interface ConditionResult extends Expression {
}
