/*
 * Root of the expression interfaces, all carrying the marker annotation; it declares no methods.
 */
package app.kotlin.expr;

import kotlin.SinceKotlin;

@kotlin.internal.b_2
@SinceKotlin(version = "1.3")
@ExpressionMarker
public interface Expression {
}
