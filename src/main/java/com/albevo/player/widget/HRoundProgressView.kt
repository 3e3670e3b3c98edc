/*
 * Draws a filled bar whose width is the progress fraction of the view's width, anchored to the
 * left or right edge, with each corner rounded separately. The setters for progress, color,
 * colorId and radius request a redraw. onDraw rebuilds the bar's rectangle and corner radii on
 * every pass. When all four radii are equal it draws a plain rounded rectangle; otherwise it
 * builds a Path.
 */
package com.albevo.player.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class HRoundProgressView: View {
    /**
     * Read as a fraction of the width: 0.25 on a 200-pixel-wide view fills 50 pixels.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            postInvalidate()
        }
    var leftTopRadius = 0f
    var leftBottomRadius = 0f
    var rightTopRadius = 0f
    var rightBottomRadius = 0f
    private val showRect = RectF()
    private val circlePaint = Paint()
    var color = Color.BLACK
        set(value) {
            field = value
            circlePaint.color = value
            postInvalidate()
        }
    /**
     * -1 leaves the paint color alone. Any other value is a color resource id, and its color
     * replaces the paint color without changing color.
     */
    var colorId = -1
        set(value) {
            field = value
            if (value != -1) {
                circlePaint.color = context.resources.getColor(field)
                postInvalidate()
            }
        }
    /**
     * Sets all four corner radii to the same value at once.
     */
    var radius = 4f
        set(value) {
            field = value
            leftTopRadius = value
            leftBottomRadius = value
            rightTopRadius = value
            rightBottomRadius = value
            postInvalidate()
        }
    var isGravityLeft = true
    var showPath = Path()
    /**
     * Holds x and y radius pairs, clockwise from the top-left corner, in the layout
     * Path.addRoundRect expects.
     */
    val radii = FloatArray(8)

    constructor(context: Context?) : super(context) {
        circlePaint.isAntiAlias = true
        circlePaint.color = color
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        circlePaint.isAntiAlias = true
        circlePaint.color = color
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        circlePaint.isAntiAlias = true
        circlePaint.color = color
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        radii[0] =  leftTopRadius
        radii[1] = leftTopRadius
        radii[2] =  rightTopRadius
        radii[3] = rightTopRadius
        radii[4] =  rightBottomRadius
        radii[5] = rightBottomRadius
        radii[6] =  leftBottomRadius
        radii[7] = leftBottomRadius
        if(isGravityLeft) {
            showRect.set(0f,
                0f,
                width * progress,
                height.toFloat()
            )
        } else {
            // Right-anchored: the bar starts at width * (1 - progress), so a 200-pixel width at
            // 0.25 spans 150 to 200.
            showRect.set(width * (1 - progress),
                0f,
                width.toFloat(),
                height.toFloat()
            )
        }
        // With equal radii the shape is drawn directly, without rebuilding showPath.
        if (leftTopRadius == rightTopRadius && rightTopRadius == rightBottomRadius && rightBottomRadius == leftBottomRadius && (leftBottomRadius == leftTopRadius)) {
            canvas?.drawRoundRect(showRect, leftTopRadius, leftTopRadius, circlePaint)
        } else {
            showPath.reset()
            showPath.addRoundRect(showRect, radii,  Path.Direction.CW)
            canvas?.drawPath(showPath, circlePaint)
        }

    }
}
