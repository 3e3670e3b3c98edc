// Stand-in for uCrop (com.yalantis.ucrop): crops without a screen, centred to the aspect ratio and scaled to the size limit.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /** Crops at once and hands the result to the fragment as an activity result. */
    public void start(Context context, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        try {
            crop(context);
            result.putExtra(EXTRA_OUTPUT_URI, destination);
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, 96, result);
        }
    }

    private void crop(Context context) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (options.aspectX > 0 && options.aspectY > 0) {
            float ratio = options.aspectX / options.aspectY;
            if (w > h * ratio) {
                w = Math.round(h * ratio);
            } else {
                h = Math.round(w / ratio);
            }
        }
        Bitmap out = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        if (options.maxWidth > 0 && options.maxHeight > 0 && (w > options.maxWidth || h > options.maxHeight)) {
            float scale = Math.min((float) options.maxWidth / w, (float) options.maxHeight / h);
            out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        try (OutputStream os = context.getContentResolver().openOutputStream(destination)) {
            if (os == null) {
                throw new IOException("cannot write " + destination);
            }
            out.compress(options.format, options.quality, os);
        }
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 90;
        int maxWidth;
        int maxHeight;
        float aspectX;
        float aspectY;
        private int statusBarColor;
        private int toolbarColor;
        private int toolbarWidgetColor;
        private boolean freeStyleCrop;
        private boolean hideBottomControls;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }

        public void withMaxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
        }

        public void withAspectRatio(float x, float y) {
            aspectX = x;
            aspectY = y;
        }

        /** Status bar colour of the crop screen (no screen here). */
        public void w(int color) {
            statusBarColor = color;
        }

        /** Toolbar colour of the crop screen (no screen here). */
        public void x(int color) {
            toolbarColor = color;
        }

        /** Toolbar widget colour of the crop screen (no screen here). */
        public void z(int color) {
            toolbarWidgetColor = color;
        }

        /** Hides the bottom controls of the crop screen (no screen here). */
        public void p(boolean hide) {
            hideBottomControls = hide;
        }

        /** Free-style crop of the crop screen (no screen here). */
        public void o(boolean enabled) {
            freeStyleCrop = enabled;
        }
    }
}
