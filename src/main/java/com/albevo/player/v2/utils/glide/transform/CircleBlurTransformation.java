/*
 * Glide transformation that turns a source image into a blurred, semi-transparent circular
 * backdrop. transform hands the whole job to blurCircle. blurCircle shrinks the source to a tenth
 * of its size, degrades it through a low-quality JPEG round trip, crops it to a circle at the
 * requested size, and places it inside a white disc with drawCircleFrame. It then blurs the result
 * with BlurHelper using the configured radius and paints it at 80% alpha into a pooled outWidth by
 * outHeight bitmap. The blur radius is the only per-instance state and is fixed at construction.
 */
package com.albevo.player.v2.utils.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.albevo.player.services.base.AppContext2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

import blur.BlurHelper;
import app.util4.ScreenUtils;

/**
 * 给 Bitmap 添加圆形边框高斯模糊
 */
public class CircleBlurTransformation extends BitmapTransformation {
    private static final String FILTER_ID = "RadioBlur";
    private static final int DEFAULT_RADIUS = 25;
    /**
     * Blur radius passed to BlurHelper.blur; it is 25 when the no-argument constructor is used.
     */
    private final int radius;
    public static final double OVERLAY_ALPHA = 0.8;

    /**
     * 设置默认的模糊半径
     */
    public CircleBlurTransformation() {
        this(DEFAULT_RADIUS);
    }

    /**
     * 设置模糊半径
     *
     * @param radius 高斯模糊的半径
     */
    public CircleBlurTransformation(int radius) {
        this.radius = radius;
    }

    /**
     * Returns a new pooled bitmap the size of the input. It first fills a white circle centred on
     * the bitmap with radius half the width minus three 10 dp units, then draws the whole input
     * scaled into a rectangle inset four units on every side. Example: a 300 px wide input with 10
     * dp = 30 px gives a disc radius of 150 - 90 = 60 and a destination of (120,120)-(180,180).
     */
    private Bitmap drawCircleFrame(BitmapPool pool, Bitmap bitmap) {
        Bitmap resizeBitMap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizeBitMap);
        Paint paint = new Paint();
        // Pixel size of 10 dp; both the circle radius and the inset are multiples of it.
        int minTranslation = ScreenUtils.dpToPx(10);
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dest = new Rect(minTranslation * 4, minTranslation * 4, bitmap.getWidth() - minTranslation * 4, bitmap.getHeight() - minTranslation * 4);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, (bitmap.getWidth() / 2) - minTranslation * 3, paint);
        canvas.drawBitmap(bitmap, src, dest, paint);
        return resizeBitMap;

    }

    /**
     * Glide entry point; the bitmap produced by blurCircle is returned as the transformed result.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap bitmap = blurCircle(pool, outWidth, outHeight, toTransform);
        BitmapResource.obtain(bitmap, pool);
        return bitmap;
    }

    /**
     * Encodes the bitmap in memory as JPEG at quality 5 and decodes the bytes back into a new
     * bitmap, which coarsens detail before the crop and blur. The input bitmap is not modified.
     */
    private Bitmap compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 将bitmap压缩成字节数组输出流
        int quality = 5;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);

        // 利用ByteArrayInputStream生成图片
        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
        return BitmapFactory.decodeStream(is, null, null);
    }

    /**
     * Steps must run in this order. The 10% downscale makes the JPEG, crop and blur work on about
     * 1% of the source pixels, and circleCrop then scales the small image up to outWidth by
     * outHeight, so the framed and blurred bitmaps have the output size. Example: a 1000 x 800
     * source becomes 100 x 80. A source under 10 px in either dimension gives a zero size, which
     * createScaledBitmap rejects with an exception.
     */
    public Bitmap blurCircle(BitmapPool pool, int outWidth, int outHeight, Bitmap source) {
        final Bitmap bitmap = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * 0.1), (int) (source.getHeight() * 0.1), false);
        final Bitmap jpegBitmap = compressToJpeg(bitmap);
        final Bitmap circleBitmap = TransformationUtils.circleCrop(pool, jpegBitmap, outWidth, outHeight);
        final Bitmap framedBitmap = drawCircleFrame(pool, circleBitmap);
        final Bitmap blurredBitmap = BlurHelper.blur(AppContext2.getContext(), framedBitmap, radius);
        //绘制模糊区域
        final Bitmap resizeBitMap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(resizeBitMap);
        final Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        final Rect src = new Rect(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
        final Rect dest = new Rect(0, 0, outWidth, outHeight);
        paint.setDither(true);
        // 255 * 0.8 truncates to 204, the same 0.8 factor held in OVERLAY_ALPHA, so the blurred
        // circle is drawn partly transparent.
        paint.setAlpha((int) (255 * 0.8));
        canvas.drawBitmap(blurredBitmap, src, dest, paint);
        return resizeBitMap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
