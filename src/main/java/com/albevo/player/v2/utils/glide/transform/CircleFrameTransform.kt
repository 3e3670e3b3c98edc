/*
 * Builds a disc-style picture. The source is cut to a circle 20/48 of the output width, and a
 * blurred, white-backed copy of that circle forms the background. Two translucent circles, a fixed
 * bottom decoration and the sharp circle are then drawn over it, centered. transform delegates to
 * createFramedBitmap, which calls drawBitmapOnWhite, and every intermediate bitmap is taken from
 * the Glide pool. The decoration bitmap is decoded once in the companion object and shared by all
 * instances.
 */
package com.albevo.player.v2.utils.glide.transform

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.color.dpToPxInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import blur.BlurHelper
import java.security.MessageDigest

class CircleFrameTransform : BitmapTransformation() {
    /**
     * Fills a pooled bitmap with white and stretches the given bitmap over all of it, since the
     * padding is zero dp, so the transparent corners of a circular crop become white.
     */
    private fun drawBitmapOnWhite(
        pool: BitmapPool,
        bitmap: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        val resultBitmap = pool[outWidth, outHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        paint.color = Color.WHITE
        canvas.drawColor(Color.WHITE)
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val padding = dpToPxInt(0f)
        val dst = Rect(padding, padding, outWidth - padding, outHeight - padding)
        canvas.drawBitmap(bitmap, src, dst, paint)
        return resultBitmap
    }

    private fun createFramedBitmap(
        pool: BitmapPool,
        outWidth: Int,
        outHeight: Int,
        toTransform: Bitmap,
    ): Bitmap {
        // Multiplication happens before integer division, e.g. outWidth 480 gives a 200-pixel
        // circle.
        val innerCircleSize = outWidth * 20 / 48
        val croppedBitmap = TransformationUtils.circleCrop(pool, toTransform, innerCircleSize, innerCircleSize)
        val bitmapOnWhite = drawBitmapOnWhite(pool, croppedBitmap, outWidth, outHeight)
        // The blurred, white-backed circle stretched to full size becomes the backdrop, with a
        // fixed radius of 8.
        val bitmapBlur = BlurHelper.blur(AppContext2.context(), bitmapOnWhite, 8)

        val resultBitmap = pool[outWidth, outHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        paint.color = Color.WHITE
        val src = Rect(0, 0, bitmapBlur.width, bitmapBlur.height)
        val dst = Rect(0, 0, outWidth, outHeight)
        paint.isDither = true
        canvas.drawBitmap(bitmapBlur, src, dst, paint)

        val x = outWidth / 2f
        val y = outHeight / 2f
        // Both circle colors are translucent, with alpha in the top byte; the outer circle spans
        // the full width and the inner one 17/48 of it, i.e. 170 pixels at width 480.
        paint.color = 0x14E6E6E6

        canvas.drawCircle(x, y, outWidth / 2f, paint)

        paint.color = 0x0FE6E6E6

        canvas.drawCircle(
            x,
            y,
            outWidth * 17 / 48f,
            paint
        )

        // Paint alpha also applies to drawBitmap, so it is reset to opaque before the two bitmaps
        // are drawn; otherwise they would appear faded.
        paint.color = Color.WHITE

        // Drawn at its native pixel size, centered horizontally and touching the bottom edge.
        canvas.drawBitmap(
            bottomBg,
            (outWidth - bottomBg.width) / 2f,
            (outHeight - bottomBg.height).toFloat(),
            paint
        )

        canvas.drawBitmap(
            croppedBitmap,
            (outWidth - croppedBitmap.width) / 2f,
            (outHeight - croppedBitmap.height) / 2f,
            paint
        )
        return resultBitmap
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        val bitmap = createFramedBitmap(pool, outWidth, outHeight, toTransform)
        BitmapResource.obtain(bitmap, pool)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // do nothing
    }

    companion object {
        /**
         * Decoded from the app-wide context when the companion is first initialized.
         */
        private val bottomBg =
            BitmapFactory.decodeResource(
                AppContext2.context().resources,
                R.drawable.icon_item_feed_simply_bottom
            )
    }
}
