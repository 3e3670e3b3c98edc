/*
 * Models one fading, spinning triangle particle that a caller redraws frame by frame. Each draw
 * call moves the given position in place along a fixed heading, advances the spin, recomputes the
 * three vertices on a circle around that position and lowers alpha. It then paints the triangle
 * unless all of it lies within a safe distance of a given center. The caller keeps drawing until
 * isFinished reports that the particle has faded out.
 */
package com.albevo.player.v2.widget.detail

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import com.albevo.player.services.base.AppContext
import app.util4.ScreenUtils
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

class SpinningTriangle(private val type: Int, private val size: Float, private var alpha: Float, private var rotation: Float, private val rotateSpeed: Float, private val angle: Float, private val position: PointF) {
    /**
     * Distance moved per draw call: 1dp converted to pixels.
     */
    private val speed = ScreenUtils.dpToPx(1f)
    private val path = Path()
    private val point1 = PointF(0f, 0f)
    private val point2 = PointF(0f, 0f)
    private val point3 = PointF(0f, 0f)
    private val radius = ScreenUtils.dpToPx(30f)

    /**
     * True if any vertex lies farther than safeDistance from centerPos, so a triangle is skipped
     * only when all three vertices are inside that circle.
     */
    private fun isFarFromPoints(centerPos: PointF): Boolean {
        if (hypot((point1.x - centerPos.x).toDouble(), (point1.y - centerPos.y).toDouble()).toFloat() > safeDistance) return true
        return if (hypot((point2.x - centerPos.x).toDouble(), (point2.y - centerPos.y).toDouble()).toFloat() > safeDistance) true else hypot((point3.x - centerPos.x).toDouble(), (point3.y - centerPos.y).toDouble()).toFloat() > safeDistance
    }

    /**
     * Angles are in radians, measured clockwise from straight up, since x adds sin and y subtracts
     * cos. Type 0 uses radius size*30dp at offsets of -45°, -18° and +45° from rotation; any other
     * type uses half that radius at -180°, -75° and +60°.
     */
    private fun updatePoints() {
        if (type == 0) {
            point1.x = (position.x + size * radius * sin(rotation - PI / 4)).toFloat()
            point1.y = (position.y - size * radius * cos(rotation - PI / 4)).toFloat()
            point2.x = (position.x + size * radius * sin(rotation - PI / 10)).toFloat()
            point2.y = (position.y - size * radius * cos(rotation - PI / 10)).toFloat()
            point3.x = (position.x + size * radius * sin(rotation + PI / 4)).toFloat()
            point3.y = (position.y - size * radius * cos(rotation + PI / 4)).toFloat()
        } else {
            point1.x = (position.x + size * .5 * radius * sin(rotation - PI)).toFloat()
            point1.y = (position.y - size * .5 * radius * cos(rotation - PI)).toFloat()
            point2.x = (position.x + size * .5 * radius * sin(rotation - 5 * PI / 12)).toFloat()
            point2.y = (position.y - size * .5 * radius * cos(rotation - 5 * PI / 12)).toFloat()
            point3.x = (position.x + size * .5 * radius * sin(rotation + PI / 3)).toFloat()
            point3.y = (position.y - size * .5 * radius * cos(rotation + PI / 3)).toFloat()
        }
    }

    fun draw(canvas: Canvas, paint: Paint, centerPos: PointF) {
        // Angle 0 moves straight up the screen, and PI/2 moves right.
        position.x += speed * sin(angle.toDouble()).toFloat()
        position.y -= speed * cos(angle.toDouble()).toFloat()
        rotation += rotateSpeed
        updatePoints()
        // At 0.005 per call, a particle starting at alpha 1 fades out after 200 draws.
        alpha = (alpha - .005f).coerceAtLeast(0f)
        if (isFarFromPoints(centerPos)) {
            path.moveTo(point1.x, point1.y)
            path.lineTo(point2.x, point2.y)
            path.lineTo(point3.x, point3.y)
            path.close()
            // The shared paint's alpha is set for this triangle and restored to 255 afterwards,
            // and the path is reset so the same Path can be reused on the next frame.
            paint.alpha = (alpha * 255).toInt()
            canvas.drawPath(path, paint)
            path.reset()
            paint.alpha = 255
        }
    }

    fun isFinished(): Boolean = alpha <= 0

    companion object {
        /**
         * Scales with screen width; for example, a 1080px wide screen gives 1080*100/375 = 288px.
         */
        private val safeDistance = ScreenUtils.getScreenWidth(AppContext.getContext()) * 100 / 375
    }
}
