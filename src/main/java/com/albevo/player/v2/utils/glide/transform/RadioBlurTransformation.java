/*
 * Glide transformation that builds a blurred backdrop from a source image framed by white strips.
 * blurBitmap shrinks the source to a tenth of its size and crops it to a circle at the output
 * size. drawFrame then places it, shifted right and inset vertically, on a white-filled bitmap.
 * blurBitmap blurs that with BlurHelper at the configured radius and center-crops the blur to
 * outWidth by outHeight, which is the bitmap returned. The radius is the only per-instance state.
 */
package com.albevo.player.v2.utils.glide.transform;

import android.graphics.Bitmap;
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

import java.security.MessageDigest;

import blur.BlurHelper;
import app.util4.ScreenUtils;

/**
 * 给 Bitmap 添加边框高斯模糊
 */
public class RadioBlurTransformation extends BitmapTransformation {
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
    public RadioBlurTransformation() {
        this(DEFAULT_RADIUS);
    }

    /**
     * 设置模糊半径
     *
     * @param radius 高斯模糊的半径
     */
    public RadioBlurTransformation(int radius) {
        this.radius = radius;
    }

    /**
     * Fills a same-size pooled bitmap with white, then copies the input minus its rightmost 10 dp
     * into a rectangle that starts 10 dp from the left and is inset 2 dp top and bottom. This
     * leaves a white strip on the left and thin strips above and below. Example: a 300 x 300 input
     * with 10 dp = 30 px and 2 dp = 6 px maps src (0,0)-(270,300) to dest (30,6)-(300,294).
     */
    private Bitmap drawFrame(BitmapPool pool, Bitmap bitmap){
        Bitmap resizeBitMap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizeBitMap);
        Paint paint = new Paint();
        int minTranslation = ScreenUtils.dpToPxContext(AppContext2.getContext() , 10);
        int verticalTranslation = ScreenUtils.dpToPxContext(AppContext2.getContext() , 2);
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        Rect src = new Rect(0, 0, bitmap.getWidth()-minTranslation, bitmap.getHeight());
        Rect dest = new Rect(minTranslation, verticalTranslation, bitmap.getWidth(), bitmap.getHeight()-verticalTranslation);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap, src, dest, paint);
        return resizeBitMap;

    }

    /**
     * Glide entry point; the bitmap returned by blurBitmap becomes the transformed result.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap bitmap = blurBitmap(pool,outWidth,outHeight,toTransform);
        BitmapResource.obtain(bitmap, pool);
        return bitmap;
    }

    /**
     * Each step feeds the next. The 10% downscale keeps the crop and blur cheap, circleCrop scales
     * the image to outWidth by outHeight, and centerCrop scales and crops the blur output to
     * exactly the requested size. A source under 10 px in either dimension gives a zero size,
     * which createScaledBitmap rejects with an exception.
     */
    public Bitmap blurBitmap(BitmapPool pool, int outWidth, int outHeight, Bitmap source) {
        Bitmap circleBitmap = TransformationUtils.circleCrop(pool, Bitmap.createScaledBitmap(source, (int) (source.getWidth() * 0.1), (int) (source.getHeight() * 0.1), false),outWidth,outHeight);
        circleBitmap = drawFrame(pool,circleBitmap);
        Bitmap blurredBitmap = TransformationUtils.centerCrop(pool, BlurHelper.blur(AppContext2.getContext(), circleBitmap, radius), outWidth, outHeight);
        //绘制模糊区域
        Bitmap resizeBitMap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizeBitMap);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        Rect src = new Rect(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
        Rect dest = new Rect(0, 0, outWidth, outHeight);
        canvas.drawBitmap(blurredBitmap, src, dest, paint);
        return blurredBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
