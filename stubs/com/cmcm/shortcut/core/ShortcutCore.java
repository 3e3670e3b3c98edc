// Stand-in for the cmgame shortcut library (com.cmcm.shortcut): pins shortcuts through the launcher (ShortcutManagerCompat).
package com.cmcm.shortcut.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShortcutCore {
    private static final ShortcutCore INSTANCE = new ShortcutCore();
    private static final String ACTION_PINNED = "com.cmcm.shortcut.PINNED";

    private final List<ShortcutCallback> callbacks = new CopyOnWriteArrayList<>();
    private ShortcutInfo lastInfo;
    private boolean receiverRegistered;

    public static ShortcutCore getInstance() {
        return INSTANCE;
    }

    public void registerCallback(ShortcutCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    ShortcutInfo getLastInfo() {
        return lastInfo;
    }

    /** Asks the launcher to pin the shortcut; the result and the pin go to the callbacks. */
    public synchronized void createShortcut(Context context, ShortcutInfo info) {
        lastInfo = info;
        Context app = context.getApplicationContext();
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(app, new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    for (ShortcutCallback cb : callbacks) {
                        cb.onShortcutAdded(intent.getStringExtra("id"), null, c.getPackageName());
                    }
                }
            }, new IntentFilter(ACTION_PINNED), ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        boolean result = false;
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(app)) {
            if (info.updateIfExist) {
                ShortcutManagerCompat.enableShortcuts(app, Collections.singletonList(toCompat(app, info)));
            }
            Intent pinned = new Intent(ACTION_PINNED).setPackage(app.getPackageName()).putExtra("id", info.id);
            PendingIntent pi = PendingIntent.getBroadcast(app, info.id.hashCode(), pinned,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            result = ShortcutManagerCompat.requestPinShortcut(app, toCompat(app, info), pi.getIntentSender());
        }
        for (ShortcutCallback cb : callbacks) {
            cb.onCreateResult(result);
        }
    }

    /** Disables the last shortcut asked for, so the launcher greys it out. */
    public synchronized void removeShortcut(Context context) {
        if (lastInfo != null) {
            ShortcutManagerCompat.disableShortcuts(context.getApplicationContext(),
                    Collections.singletonList(lastInfo.id), null);
        }
    }

    private static ShortcutInfoCompat toCompat(Context context, ShortcutInfo info) {
        ShortcutInfoCompat.Builder b = new ShortcutInfoCompat.Builder(context, info.id)
                .setIntent(info.intent.getAction() == null ? new Intent(info.intent).setAction(Intent.ACTION_VIEW) : info.intent)
                .setShortLabel(info.shortLabel);
        if (info.longLabel != null) {
            b.setLongLabel(info.longLabel);
        }
        if (info.icon != null) {
            b.setIcon(IconCompat.createWithBitmap(toBitmap(info.icon)));
        }
        return b.build();
    }

    private static Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return bitmap;
    }
}
