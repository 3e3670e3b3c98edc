/*
 * Memberless Expression subtype that distinguishes itself by type alone.
 */
package app.kotlin.expr;

import kotlin.SinceKotlin;

@kotlin.internal.b_2
@SinceKotlin(version = "1.3")
@ExpressionMarker
public interface ConstantExpression extends Expression {
}
