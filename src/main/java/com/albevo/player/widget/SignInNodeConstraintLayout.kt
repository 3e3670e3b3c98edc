/*
 * Draws a two-row sign-in track: a top row of node views, a bottom row of exactly four, and a
 * progress line joining them. The line runs left to right along the top, bends down the right edge
 * with rounded corners, then runs right to left along the bottom. The data lists must be set and
 * addNodeViews run to fill the rows. onLayout then measures the children into nodeList and places
 * the tomorrow and lost icons. dispatchDraw uses nodeList to paint the background line, the
 * foreground line up to todayNodeIndex and white dots, all beneath the child views.
 */
package com.albevo.player.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.SignNodeModel
import com.albevo.player.v2.utils.getStrokePaint
import app.util4.ScreenUtils

class SignInNodeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Pixel sizes: dp2 is the gap under the tomorrow icon, dp9 the gap under the lost icon, and
     * dp11 the horizontal spacing of the side dots.
     */
    private val dp2 = ScreenUtils.dpToPx(2f)
    private val dp9 = ScreenUtils.dpToPx(9f)
    private val dp11 = ScreenUtils.dpToPx(11f)
    /**
     * Fills one inflated node with its coin count, title and a status image; a status other than
     * 1, 2, 4 or 5 leaves the image as the layout defines it.
     */
    private fun bindNodeView(view: View, model: SignNodeModel) {
        view.findViewById<TextView>(R.id.tvCoin).text = model.coin.toString()
        view.findViewById<TextView>(R.id.tvTxt).text = model.title
        view.findViewById<ImageView>(R.id.iv).apply {
            when (model.status) {
                2 -> {
                    setImageResource(R.drawable.ic_sign_in_new_sign_lost)
                }
                4 -> {
                    setImageResource(R.drawable.ic_sign_in_new_has_sign_coin)
                }
                5 -> {
                    setImageResource(R.drawable.ic_sign_in_new_coin)
                }
                1 -> {
                    setImageResource(R.drawable.ic_sign_in_new_lost_sign_node)
                }
            }
        }
    }

    /**
     * Both rows are looked up in onFinishInflate and must exist before addNodeViews or onLayout
     * touch them.
     */
    private lateinit var llTop: LinearLayout
    private lateinit var llBottom: LinearLayout
    /**
     * Passed to both path paints, and also used as the corner radius and edge inset of the
     * progress path, which starts at half this value from the left edge.
     */
    private val paintRoundLength = ScreenUtils.dpToPx(8f).toFloat()
    private val dp2dot5 = ScreenUtils.dpToPx(2.5f).toFloat()

    /**
     * Only used for the marker points that buildProgressPath draws when isDebug is true.
     */
    private val pointPaint = getStrokePaint(Paint.Style.STROKE, paintRoundLength)
        .apply {
            strokeCap = Paint.Cap.ROUND
        }
    private val progressPaint = getStrokePaint(Paint.Style.STROKE, paintRoundLength)
        .apply {
            strokeCap = Paint.Cap.ROUND
        }
    private val circlePointPaint = getStrokePaint(Paint.Style.FILL).apply {
        color = Color.WHITE
    }

    /**
     * Top items followed by bottom items in data order; onLayout's lost-tip search indexes it from
     * the end.
     */
    private val dataList = ArrayList<SignNodeModel>()
    /**
     * Path vertices in drawing order: one per top child, then one per bottom child from right to
     * left, the last at the left edge. Rebuilt on each onLayout.
     */
    private var nodeList = ArrayList<PointF>()
    private val progressBGPath = Path()
    private val progressFGPath = Path()
    private val debugPath = Path()

    var dataListTop: List<SignNodeModel>? = null
    var dataListBottom: List<SignNodeModel>? = null
    /**
     * Node index where the foreground path stops; the tomorrow icon goes on the node after it.
     */
    var todayNodeIndex = 0
    private lateinit var ivTomorrow: ImageView
    private lateinit var ivLost: ImageView
    /**
     * Number of bottom nodes. With n nodes, node n-1-4 is the last top node, where the path turns
     * down the right edge.
     */
    private val endNodeSize = 4

    private fun drawProgress(canvas: Canvas?) {
        canvas ?: return
        dataListBottom ?: return
        // Nothing is drawn unless the bottom list has exactly four items and onLayout has filled
        // nodeList.
        if (dataListBottom?.size != 4) {
            return
        }
        if (nodeList.isEmpty()) {
            return
        }
        progressBGPath.reset()

        progressPaint.style = Paint.Style.STROKE
        // The background path is built with isBg true, so it runs the full length; the foreground
        // path built next stops at todayNodeIndex.
        buildProgressPath(progressBGPath, true, false, canvas)
        progressPaint.color = Color.parseColor("#FFFFEED3")
        canvas.drawPath(progressBGPath, progressPaint)
        progressFGPath.reset()

        buildProgressPath(progressFGPath, false, false, canvas)
        progressPaint.color =
            AppContext2.getInstance().resources.getColor(R.color.ky_color_FFFA3123)
        canvas.drawPath(progressFGPath, progressPaint)

        // With three top nodes, size is 7 and the loop visits nodes 3, 4 and 5: the bottom nodes
        // except the left-edge end point. Each gets a dot plus one 11 dp to either side.
        for (index in nodeList.size - 1 - endNodeSize + 1 until nodeList.size - 1) {
            val item = nodeList[index]
            // drawCircle(float cx, float cy, float radius, Paint paint)
            canvas.drawCircle(item.x, item.y, dp2dot5, circlePointPaint)
            canvas.drawCircle(item.x + dp11, item.y, dp2dot5, circlePointPaint)
            canvas.drawCircle(item.x - dp11, item.y, dp2dot5, circlePointPaint)
        }

    }

    private fun buildProgressPath(path: Path, isBg: Boolean, isDebug: Boolean, canvas: Canvas) {
        val size = nodeList.size
        val endNodeIndex = nodeList.size - 1
        // endNodeStart is the last top node and endNodeStart + 1 the first bottom node; these two
        // branches draw the right-edge bend.
        val endNodeStart = endNodeIndex - endNodeSize
        val endNodeEnd = endNodeIndex
        for (index in 0 until size) {
            // isFgEnd is true only for the foreground path at todayNodeIndex. Whichever branch
            // reaches that node appends it and returns, so the path ends there; if todayNodeIndex
            // matches no node, the foreground path is as long as the background.
            val isFgEnd = if (isBg) {
                false
            } else {
                if (index == todayNodeIndex) {
                    true
                } else {
                    false
                }
            }
            if (index == 0) {
                if (isDebug) {
                    canvas.drawPoint(0f + paintRoundLength / 2f, nodeList[index].y, pointPaint)
                    canvas.drawPoint(0f + paintRoundLength / 2f, nodeList[index].y, pointPaint)
                }
                // The path begins at the row's y, inset from the left edge by half the radius,
                // then runs to the first node.
                path.moveTo(0f + paintRoundLength / 2, nodeList[index].y)
                path.lineTo(nodeList[index].x, nodeList[index].y)
                if (isFgEnd) {
                    return
                }
            } else if (index > 0 && index < endNodeStart) {
                if (isDebug) {
                    canvas.drawPoint(nodeList[index].x, nodeList[index].y, pointPaint)
                }
                path.lineTo(nodeList[index].x, nodeList[index].y)
                if (isFgEnd) {
                    return
                }
            } else if (index == endNodeStart) {
                // A foreground path ending on the last top node stops at that node and does not
                // start the corner.
                if (isFgEnd) {
                    if (isDebug) {
                        canvas.drawPoint(nodeList[index].x, nodeList[index].y, pointPaint)
                    }
                    path.lineTo(nodeList[index].x, nodeList[index].y)
                    return
                }
                //p1
                if (isDebug) {
                    canvas.drawPoint(
                        width.toFloat() - paintRoundLength / 2 - paintRoundLength,
                        nodeList[index].y,
                        pointPaint
                    )
                }
                //p2
                if (isDebug) {
                    canvas.drawPoint(
                        width - paintRoundLength / 2,
                        nodeList[index].y,
                        pointPaint
                    )
                }
                //p3
                if (isDebug) {
                    canvas.drawPoint(
                        width - paintRoundLength / 2,
                        nodeList[index].y + paintRoundLength / 1,
                        pointPaint
                    )
                }
                // Otherwise the line runs to 1.5 radii short of the right edge and curves down.
                // With width 1000 and radius 20, it goes to x 970, then through control (990, y)
                // to (990, y + 20).
                path.lineTo(
                    width.toFloat() - paintRoundLength / 2 - paintRoundLength,
                    nodeList[index].y
                )
                path.quadTo(
                    width - paintRoundLength / 2,
                    nodeList[index].y,
                    width - paintRoundLength / 2,
                    nodeList[index].y + paintRoundLength / 1
                )
            } else if (index == endNodeStart + 1) {
                if (isDebug) {
                    //p1
                    canvas.drawPoint(
                        width - paintRoundLength / 2,
                        nodeList[index].y - paintRoundLength,
                        pointPaint
                    )
                }
                if (isDebug) {
                    //p2
                    canvas.drawPoint(width.toFloat() - paintRoundLength / 2, nodeList[index].y, pointPaint)
                }
                if (isDebug) {
                    //p3
                    canvas.drawPoint(
                        width - paintRoundLength / 2 - paintRoundLength,
                        nodeList[index].y,
                        pointPaint
                    )
                }
                if (isDebug) {
                    //p4
                    canvas.drawPoint(nodeList[index].x, nodeList[index].y, pointPaint)
                }
                // Continues straight down the right side to one radius above the bottom row. A
                // mirrored curve then turns into the row, and the line runs on to the first bottom
                // node.
                path.lineTo(
                    width.toFloat() - paintRoundLength / 2,
                    nodeList[index].y - paintRoundLength
                )
                path.quadTo(
                    width - paintRoundLength / 2,
                    nodeList[index].y,
                    width - paintRoundLength / 2 - paintRoundLength,
                    nodeList[index].y
                )
                path.lineTo(nodeList[index].x, nodeList[index].y)
                if (isFgEnd) {
                    return
                }
            } else if (index < endNodeEnd && index > endNodeStart + 1) {
                if (isDebug) {
                    canvas.drawPoint(nodeList[index].x, nodeList[index].y, pointPaint)
                }
                path.lineTo(nodeList[index].x, nodeList[index].y)
                if (isFgEnd) {
                    return
                }
            } else if (index == endNodeEnd) {
                // The last node is the left-edge end point set in onLayout.
                if (isDebug) {
                    canvas.drawPoint(nodeList[index].x, nodeList[index].y, pointPaint)
                }
                path.lineTo(nodeList[index].x, nodeList[index].y)
                if (isFgEnd) {
                    return
                }
            }
        }
    }

    /**
     * Centers icon over target, using targetLeft to turn the target's row-relative left into this
     * layout's coordinates. Its bottom sits dp2 above targetTop, the row's top rather than the
     * target's. With row left 0, target left 100, width 200 and icon width 40, it spans x 180 to
     * 220. It uses the icon's current size.
     */
    private fun layoutIconAbove(target: View, icon: ImageView, targetTop: Int, targetLeft: Int) {
        icon.layout(
            target.left + targetLeft + target.width / 2 - icon.width / 2,
            (targetTop - dp2 - icon.height).toInt(),
            targetLeft + target.left + target.width / 2 + icon.width / 2,
            (targetTop - dp2).toInt()
        )
    }

    /**
     * Does nothing unless both lists are set and the bottom list has four items. Each call appends
     * again to dataList and to both rows.
     */
    fun addNodeViews() {
        val topList = dataListTop ?: return
        val bottomList = dataListBottom ?: return
        if (bottomList.size != 4) {
            return
        }
        dataList.addAll(topList)
        dataList.addAll(bottomList)
        topList.forEach {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.include_pop_taskv2_new_person_sign_in, llTop, false)
            val params = view.layoutParams as LinearLayout.LayoutParams
            // Zero width with weight 1 shares the row width equally among the nodes.
            params.width = 0
            params.weight = 1f
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bindNodeView(view, it)
            llTop.addView(view, params)
        }
        bottomList.forEach {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.include_pop_taskv2_new_person_sign_in, llBottom, false)
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.width = 0
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.weight = 1f
            bindNodeView(view, it)
            // Inserting at index 0 reverses the bottom row, so the last bottom item shows
            // leftmost.
            llBottom.addView(view, 0, params)
        }
    }

    /**
     * The progress is drawn before super so the child views paint over the line.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        drawProgress(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        llTop = findViewById(R.id.llTop)
        llBottom = findViewById(R.id.llBottom)
        ivTomorrow = findViewById(R.id.ivTomorrow)
        ivLost = findViewById(R.id.ivLost)
        // At inflation the lists are usually still null, and this call then returns early. They
        // must be assigned and addNodeViews called afterwards.
        addNodeViews()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // nodeList is left unchanged until the rows have children.
        if (llTop.childCount == 0) {
            return
        }
        nodeList.clear()
        // When the bottom list is missing or not four long, nodeList stays empty and drawProgress
        // draws nothing.
        dataListBottom ?: return
        if (dataListBottom?.size != 4) {
            return
        }
        // top list
        val topCount = llTop.childCount
        for (index in 0 until topCount) {
            val child = llTop.getChildAt(index)
            val icon = child.findViewById<View>(R.id.iv)
            // Each node's y is the center of that child's icon in this layout's coordinates.
            val iconCenterY = llTop.top + icon.top + icon.height / 2
            // For the last top child, x is halfway between its center and this layout's right
            // edge: a center at 900 with width 1000 gives 950.
            if (index == llTop.childCount - 1) {
                val node = PointF(
                    ((llTop.left + child.left + child.width / 2) + width).toFloat() / 2,
                    iconCenterY.toFloat()
                )
                nodeList.add(node)
            } else {
                // Other top nodes sit halfway between this child's center and the next child's
                // center, so nodes fall between items.
                val next = llTop.getChildAt(index + 1)
                val node =
                    PointF(
                        ((llTop.left + child.left + child.width / 2 + llTop.left +
                                next.left + next.width / 2).toFloat()) / 2,
                        iconCenterY.toFloat()
                    )
                nodeList.add(node)
            }
        }

        // The bottom row is walked from the rightmost child to the leftmost, so nodes follow the
        // path's right-to-left direction. The leftmost child yields the end node at x = radius /
        // 2, the same inset where the path began.
        for (index in llBottom.childCount - 1 downTo 0) {
            val child = llBottom.getChildAt(index)
            val icon = child.findViewById<View>(R.id.iv)
            val iconCenterY = llBottom.top + icon.top + icon.height / 2

            if (index == 0) {
                val node = PointF(
                    paintRoundLength / 2f + 0,
                    iconCenterY.toFloat()
                )
                nodeList.add(node)
            } else {
                val next = llBottom.getChildAt(index - 1)
                val node =
                    PointF(
                        ((llBottom.left + child.left + child.width / 2 + llBottom.left +
                                next.left + next.width / 2).toFloat()) / 2,
                        iconCenterY.toFloat()
                    )
                nodeList.add(node)
            }
        }

        val value = todayNodeIndex+1

        val endNodeIndex = nodeList.size - 1
        val endNodeStart = endNodeIndex - endNodeSize
        val endNodeEnd = endNodeIndex

        val tomorrowIndex = value
        // In the top row, the node index equals the top child index.
        if (tomorrowIndex >= 0 && tomorrowIndex <= endNodeStart) {
            val child = llTop.getChildAt(tomorrowIndex)
            ivTomorrow.setImageResource(R.drawable.ic_sign_in_new_tomorrow)
            layoutIconAbove(child, ivTomorrow, llTop.top, llTop.left)
        } else if (tomorrowIndex >= endNodeStart+1 && tomorrowIndex <= endNodeEnd) {
            val child = llBottom.getChildAt(endNodeIndex - tomorrowIndex)
            ivTomorrow.setImageResource(R.drawable.ic_sign_in_new_tomorrow)
            layoutIconAbove(child, ivTomorrow, llBottom.top, llBottom.left)
        }

        // lost tip
        val countBottom = 3
        for (index in 0 until countBottom) {
            val isLost = dataList[endNodeEnd - index].isLost
            if (!isLost) {
                continue
            }
            val point = nodeList[endNodeEnd - 1 - index]

            ivLost.setImageResource(R.drawable.ic_sign_in_new_lost_sign)
            ivLost.layout(
                (point.x - ivLost.width / 2).toInt(),
                (point.y - dp9 - ivLost.height).toInt(),
                (point.x + ivLost.width / 2).toInt(),
                (point.y - dp9).toInt()
            )
            break
        }
    }
}
