/*
 * Draws a horizontal ruler-style picker over FeedItem values: each item is a row of tick marks
 * with its title under the middle, longer tick, and a fixed red marker sits at the view's centre.
 * The base picker calls drawItem for each visible item, and drawItem styles and shifts that row by
 * top minus offset. onSizeChanged fixes offset once from the first viewLength. drawItem stores
 * itemWidth, which onScrollMove then uses as the tick spacing for its 30 ms vibration, so that
 * spacing is only right once a draw has run.
 */
package com.albevo.player.v2.ui.scene.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Vibrator
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import track.FeedItem

class SceneScrollPicker @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ScenePicker<FeedItem>(
    context,
    attrs,
    defStyleAttr
) {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val centerPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val minTextSize = ScreenUtils.dpToPx(16f)
    private val maxTextSize = ScreenUtils.dpToPx(18f)
    private val smallLineHeight = ScreenUtils.dpToPx(10f)
    private val longLineHeight = ScreenUtils.dpToPx(16f)

    /**
     * Tick thickness in pixels; it is also part of the tick spacing (lineWidth + itemWidth) used
     * in drawItem and onScrollMove.
     */
    private var lineWidth = ScreenUtils.dpToPx(1f)
    private var itemWidth = 0f

    private val startColor = Color.parseColor("#1A1A1A")
    private val endColor = Color.parseColor("#666666")

    private val centerRect = RectF()
    private val lineRect = RectF()

    /**
     * Stays -1 until the first onSizeChanged, which lets offset be set only once.
     */
    private var maxLength = -1

    private var vibrator: Vibrator? = null

    private var offset = 0

    init {
        textPaint.style = Paint.Style.FILL
        textPaint.textAlign = Paint.Align.CENTER

        centerPaint.strokeWidth = ScreenUtils.dpToPx(4f).toFloat()
        centerPaint.style = Paint.Style.FILL
        centerPaint.color = AppContext2.getContext().resources.getColor(R.color.color_FFFA3123)

        linePaint.strokeWidth = lineWidth.toFloat()
        linePaint.style = Paint.Style.FILL
        linePaint.color = Color.parseColor("#a6a6a6")

        visibleItemCount = 4
        isDrawAllItem = true
        isInertiaScroll = false
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Ticks hang upward from the bottom of the 28dp band: long ticks span 12dp to 28dp, short ones
     * 18dp to 28dp.
     */
    private fun lineTop(isLong: Boolean): Int {
        return itemHeight() - if (isLong) {
            longLineHeight
        } else {
            smallLineHeight
        }
    }

    override fun drawItem(
        canvas: Canvas?,
        data: MutableList<FeedItem>,
        selectPosition: Int,
        itemPosition: Int,
        moveLength: Float,
        top: Float
    ) {
        val item = data[selectPosition]
        val content = item.title

        // The centre item (0) gets the larger bold size; every other position gets the smaller
        // plain size. The long-tick branch below sets size and bold again.
        when (itemPosition) {
            -1 -> {
                if (moveLength < 0f) {
                    textPaint.textSize = minTextSize.toFloat()
                    textPaint.isFakeBoldText = false
                } else {
                    textPaint.textSize = minTextSize.toFloat()
                    textPaint.isFakeBoldText = false
                }
            }
            0 -> {
                textPaint.textSize = maxTextSize.toFloat()
                textPaint.isFakeBoldText = true
            }
            1 -> {
                if (moveLength > 0f) {
                    textPaint.textSize = minTextSize.toFloat()
                    textPaint.isFakeBoldText = false
                } else {
                    textPaint.textSize = minTextSize.toFloat()
                    textPaint.isFakeBoldText = false
                }

            }
            else -> {
                textPaint.textSize = minTextSize.toFloat()
                textPaint.isFakeBoldText = false
            }
        }
        canvas?.save()
        canvas?.translate(top - offset, 0f)
        var loop = 0
        var startX = 0f
        // Splits the view into ten gaps after ten tick widths. With viewLength 1000 and lineWidth
        // 3, this gives (1000 - 30) / 10 = 97.
        itemWidth = (viewLength - lineWidth * 10) / 10f
        // Runs for loop 0 to 11. Steps 0 and 10 only advance startX by one tick width and draw
        // nothing; every other step draws a tick.
        while (loop <= 11) {
            // Tracing with lineWidth 3 and itemWidth 97, step 5 puts startX at 503. Its long tick
            // spans 500 to 503, and the title is centred at 501.5.
            val isLong = loop == 5
            if (loop == 0 || loop == 10) {
                startX += lineWidth
            } else {
                startX += lineWidth + itemWidth
                // 画竖线
                lineRect.left = startX - lineWidth
                lineRect.top = lineTop(isLong).toFloat()
                lineRect.right = startX
                lineRect.bottom = itemHeight().toFloat()

                if (isLong) {
                    textPaint.isFakeBoldText = itemPosition == 0
                    textPaint.color = if (itemPosition == 0) startColor else endColor
                    textPaint.textSize = ScreenUtils.dpToPx(if (itemPosition == 0) 18f else 16f).toFloat()
                    canvas?.drawText(
                        TextUtils.ellipsize(content.toString(), textPaint, viewLength / visibleItemCount - lineWidth * 8f, TextUtils.TruncateAt.END).toString(),
                        lineRect.centerX(),
                        lineRect.bottom + ScreenUtils.dpToPx(26f),
                        textPaint
                    )
                }
                canvas?.drawRoundRect(
                    lineRect,
                    ScreenUtils.dpToPx(1f).toFloat(),
                    ScreenUtils.dpToPx(1f).toFloat(),
                    linePaint
                )
            }

            loop++
        }
        canvas?.restore()
    }

    override fun onScrollMove(currentItem: Float, lastItem: Float) {
        super.onScrollMove(currentItem, lastItem)
        // Nothing accumulates unless the integer part of the position changes.
        if (currentItem.toInt() == lastItem.toInt()) {
            return
        }
        val currentValue = lastItem - currentItem
        scrollDistance += currentValue
        val vibrator = vibrator
        // With a spacing of 100 and scrollDistance at 150, the device vibrates and the distance is
        // moved one spacing toward zero, to 50.
        if (vibrator != null && vibrator.hasVibrator() && Math.abs(scrollDistance) > lineWidth + itemWidth) {
            vibrator.vibrate(30)

            scrollDistance = if (scrollDistance > 0) {
                scrollDistance - (itemWidth + lineWidth)
            } else {
                scrollDistance + (itemWidth + lineWidth)
            }
        }
    }

    fun selectItem(item: FeedItem) {
        // An item not yet in pages is appended, so its index is the last one. For duplicates,
        // indexOf returns the first match.
        val index = if (pages.isNullOrEmpty() || !pages.contains(item)) {
            pages.add(item)
            pages.indexOf(item)
        } else {
            pages.indexOf(item)
        }
        selectedPosition = index
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The centre marker is only drawn when there are items.
        if (pages.isNullOrEmpty()) {
            return
        }
        // Centres a 4dp-wide marker on half the measured width, from 6dp down to the 28dp tick
        // baseline.
        centerRect.left = (measuredWidth shr 1).toFloat() - ScreenUtils.dpToPx(2f)
        centerRect.top = ScreenUtils.dpToPx(6f).toFloat()
        centerRect.right = centerRect.left + ScreenUtils.dpToPx(4f).toFloat()
        centerRect.bottom = itemHeight().toFloat()
        canvas?.drawRoundRect(
            centerRect,
            ScreenUtils.dpToPx(2f).toFloat(),
            ScreenUtils.dpToPx(2f).toFloat(),
            centerPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var height = MeasureSpec.getSize(heightMeasureSpec)

        val heightSpec = MeasureSpec.getMode(heightMeasureSpec)
        // With wrap_content-style AT_MOST, the height is fixed at 71dp. Otherwise the spec size is
        // used, and the width always comes from the spec.
        if (heightSpec == MeasureSpec.AT_MOST) {
            height = ScreenUtils.dpToPx(71f)
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    private fun itemHeight(): Int {
        return ScreenUtils.dpToPx(28f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (maxLength < 0) {
            maxLength = viewLength
            // With the even visibleItemCount of 4 and viewLength 1000, offset becomes 500. Later
            // size changes do not recompute it.
            offset = if (visibleItemCount % 2 == 0) {
                maxLength shr 1
            } else {
                0
            }
        }
    }
}
