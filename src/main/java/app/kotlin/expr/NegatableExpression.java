/*
 * Memberless Condition subtype that adds nothing to the inherited check.
 */
package app.kotlin.expr;

import kotlin.SinceKotlin;

@kotlin.internal.b_2
@SinceKotlin(version = "1.3")
@ExpressionMarker
public interface NegatableExpression extends Condition {
}
