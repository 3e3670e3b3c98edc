/*
 * Draws a drawable resource as a watermark onto a bitmap and saves bitmaps as JPEG files in a
 * poster folder under the app storage directory, asking the media scanner to index each saved
 * file.
 */
package com.albevo.player.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import storage.StoragePaths;

public class PosterUtils {

    /**
     * 水印
     */
    public static Bitmap addWatermark(Context context, Bitmap src, int watermark) {
        Bitmap watermarkB = BitmapFactory.decodeResource(context.getResources(), watermark);
        Rect rect = new Rect(0, 0, watermarkB.getWidth(), watermarkB.getHeight());
        // Watermark width is one eighth of the source width, and its height keeps the watermark's
        // aspect ratio.
        float maxWidth = src.getWidth() / 8f;
        float adaptHeight = maxWidth * watermarkB.getHeight() / watermarkB.getWidth();
        // Example: for a 1200-pixel-wide source, the margin is 20 from the top and 24 from the
        // right, so the watermark spans 1026 to 1176 horizontally and starts at 20 vertically.
        RectF srcDest = new RectF(src.getWidth() - maxWidth - (src.getWidth() / 60f * 1.2f), 0 + (src.getWidth() / 60f), src.getWidth() - (src.getWidth() / 60f * 1.2f), adaptHeight + (src.getWidth() / 60f));
        // Draws into src itself, so src must be mutable, and the returned bitmap is the same
        // object.
        Canvas canvas = new Canvas(src);
        canvas.drawBitmap(watermarkB, rect, srcDest, null);
        watermarkB.recycle();
        return src;
    }

    public static boolean savePoster(Context context, Bitmap bitmap) {
        // 保存到相册
        String Path = StoragePaths.getAlbeVoDir();
        String dirName = Path + File.separator + "poster";

        File appDir = new File(dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // If the directory could not be created, nothing is written and false is returned.
        if (!appDir.exists()) {
            return false;
        }

        // Names the file after the current time in milliseconds, so two saves in the same
        // millisecond write the same file.
        String fileName = String.valueOf(System.currentTimeMillis());
        File file = new File(appDir.getAbsoluteFile() + File.separator + fileName + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the file so gallery apps can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return true;
        } catch (IOException e) {
            // Write failures are printed and become a false result.
            e.printStackTrace();
        }
        return false;
    }

}
