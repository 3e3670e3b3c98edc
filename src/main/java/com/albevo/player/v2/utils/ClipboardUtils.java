/*
 * Copies plain text to the system clipboard and reads text from it, with each clipboard access
 * going through AdHelper.PackageQueryUtils. Reads look only at the first clip item. Missing text
 * becomes an empty string, or no callback at all for the listener variant.
 */
package com.albevo.player.v2.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.AdHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ClipboardUtils {
    /**
     * A null context returns without touching the clipboard; a SecurityException from the write is
     * swallowed, so the caller gets no sign that the copy failed.
     */
    public static void copyText(@Nullable Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Label", text);
            try {
                AdHelper.PackageQueryUtils.setPrimaryClip(clipboard, clip);
            } catch (SecurityException ignored) {

            }
        }
    }

    @NonNull
    public static String readText(@NonNull Context context) {
        // Returns the text of the first clip item, or the empty string when there is no clip or
        // that item has no text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = AdHelper.PackageQueryUtils.getPrimaryClip(clipboard);
        if (clip != null) {
            CharSequence item = clip.getItemAt(0).getText();
            if (item != null) {
                return item.toString();
            }
        }
        return "";
    }

    /**
     * Runs on the calling thread; the listener fires at most once and only when text is present,
     * so callers must not wait for a callback on an empty clipboard.
     */
    public static void readTextAsync(
        @NonNull Context context,
        final OnResultListener listener
    ) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = AdHelper.PackageQueryUtils.getPrimaryClip(clipboard);
        if (clip != null) {
            CharSequence item = clip.getItemAt(0).getText();
            if (item != null) {
                listener.onResult(item.toString());
            }
        }
    }

    @NonNull
    public static String readTextBlocking(@NonNull final Context context) {
        // One-element array so the posted Runnable can write the value this method returns.
        final String[] result = {""};
        try {
            result[0] = readText(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback after a failed direct read: the read is retried on the main looper while
            // this thread waits at most 500 ms. On timeout or interrupt the method returns
            // whatever result[0] holds then, initially the empty string.
            final CountDownLatch latch = new CountDownLatch(1);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        result[0] = readText(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await(500L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
        return result[0];
    }

    public interface OnResultListener {
        void onResult(String resultText);
    }
}
