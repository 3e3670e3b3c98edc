/*
 * Image view that clips its drawing to a rectangle whose corners each take a radius from XML
 * attributes. The constructor reads the radii once. Each onDraw rebuilds the clip path to the
 * view's current width and height, so the rounding follows size changes.
 */
package com.albevo.combine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import combinesdk.R

class AdRoundImageView : AppCompatImageView {
    private val clipPath = Path()
    /**
     * Eight values, an x and y radius for each corner in top-left, top-right, bottom-right,
     * bottom-left order, as Path.addRoundRect expects. Each corner uses one attribute for both
     * values, giving circular corners, and a missing attribute means a square corner.
     */
    private val radii: FloatArray
    private val clipRect = RectF()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.AdRoundImageView).apply {
            radii = FloatArray(8)
            radii[0] = getDimension(R.styleable.AdRoundImageView_radiusTopLeft, 0f)
            radii[1] = getDimension(R.styleable.AdRoundImageView_radiusTopLeft, 0f)
            radii[2] = getDimension(R.styleable.AdRoundImageView_radiusTopRight, 0f)
            radii[3] = getDimension(R.styleable.AdRoundImageView_radiusTopRight, 0f)
            radii[4] = getDimension(R.styleable.AdRoundImageView_radiusBottomRight, 0f)
            radii[5] = getDimension(R.styleable.AdRoundImageView_radiusBottomRight, 0f)
            radii[6] = getDimension(R.styleable.AdRoundImageView_radiusBottomLeft, 0f)
            radii[7] = getDimension(R.styleable.AdRoundImageView_radiusBottomLeft, 0f)
            // The TypedArray is recycled only after the last getDimension read, because it cannot
            // be read once recycled.
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.apply {
            reset()
            addRoundRect(clipRect, radii, Path.Direction.CW)
        }
        // Clipping happens before super.onDraw so the image is painted only inside the rounded
        // shape.
        canvas?.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
