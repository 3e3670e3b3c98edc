/*
 * Rect extensions: isAdjacent compares edge coordinates only, and overlaps uses Rect.intersects.
 */
package app.color

import android.graphics.Rect

fun Rect.isAdjacent(rect: Rect): Boolean {
    return (this.right == rect.left || this.top == rect.bottom || this.left == rect.right || this.bottom == rect.top)
}

fun Rect.overlaps(rect: Rect): Boolean {
    return this.intersects(rect.left, rect.top, rect.right, rect.bottom)
}
