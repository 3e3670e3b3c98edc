/*
 * Fits an image into a frame of a different aspect ratio: a center-cropped, blurred copy fills the
 * frame, and the whole original is drawn on top, scaled to fit and centered. Glide calls transform
 * with its bitmap pool. The method shrinks the input to a working copy 400 pixels high and crops
 * it to the target ratio. It then blurs that copy and stretches it over a pooled bitmap before
 * drawing the original over it. When the two ratios are exactly equal, the input is returned
 * unchanged.
 */
package com.albevo.player.v2.utils.glide.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.albevo.player.services.base.AppContext2
import blur.BlurHelper
import java.security.MessageDigest

class BlurBackgroundTransform @JvmOverloads constructor(private val radius: Int = 8) : BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val srcRatio = toTransform.width * 1.0f / toTransform.height
        val destRatio = outWidth * 1.0f / outHeight
        if (srcRatio == destRatio) {
            return toTransform
        }
        // The working copy keeps the source ratio at a fixed height, e.g. an 800x600 source (ratio
        // 1.333) becomes 533x400.
        val blurWidth = (400 * srcRatio).toInt()
        val blurHeight = 400
        var scaled = Bitmap.createScaledBitmap(toTransform, blurWidth, blurHeight, false)
        scaled = if (srcRatio > destRatio) {
            // Centers a horizontal crop of target-ratio width, e.g. for 533x400 and a square
            // target, the width is 400 and cropX is 266 - 200 = 66.
            val cropX = scaled.width / 2 - scaled.height * destRatio / 2
            Bitmap.createBitmap(
                scaled,
                cropX.toInt(),
                0,
                (scaled.height * destRatio).toInt(),
                scaled.height
            )
        } else {
            val cropY = scaled.height / 2 - scaled.width / destRatio / 2
            Bitmap.createBitmap(
                scaled,
                0,
                cropY.toInt(),
                scaled.width,
                (scaled.width / destRatio).toInt()
            )
        }
        val blurRes = BlurHelper.blur(AppContext2.context(), scaled, radius)

        val resultBitmap = pool[outWidth, outHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(resultBitmap)
        val src = Rect(0, 0, blurRes.width, blurRes.height)
        val dst = Rect(0, 0, outWidth, outHeight)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(blurRes, src, dst, paint)


        // A wider source spans the full width with height outWidth/srcRatio centered vertically,
        // e.g. 300x300 output and ratio 1.333 give height 225 and rows 37 to 262 after truncation.
        val destRect = if (srcRatio > destRatio) {
            val yCenter = outHeight / 2
            val cropY = (outWidth / srcRatio) / 2
            Rect(0, (yCenter - cropY).toInt(), outWidth, (yCenter + cropY).toInt())
        } else {
            val xCenter = outWidth / 2
            val cropX = (outHeight * srcRatio) / 2
            Rect((xCenter - cropX).toInt(), 0, (xCenter + cropX).toInt(), outHeight)
        }

        val srcRect = Rect(0, 0, toTransform.width, toTransform.height)
        canvas.drawBitmap(
            toTransform,
            srcRect,
            destRect,
            paint
        )
        return resultBitmap
    }

    /**
     * Writes nothing to the digest, so the radius does not take part in the disk cache key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // do nothing
    }
}
