/*
 * Sets out what a push channel implements: canHandle tells whether an intent belongs to it,
 * register reports success and a token through ResultCallback, dispatch turns an intent into an
 * optional Notification handed to NotificationCallback, and handleMessage takes a message as a
 * JSON string.
 */
package push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PushService {


    public static final String SYNC_SERVICE_TAG = "SyncService";

    public static final String OTHER_CHANNEL = "OTHER";


    /**
     * Has no members and only source retention, so it is dropped at compile time and just marks
     * declarations in the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceFlag {
    }

    public interface NotificationCallback {
        @UiThread
        void onNotification(@Nullable Notification notification);
    }

    public abstract void dispatch(Context context, Intent intent, NotificationCallback callback);

    public interface ResultCallback {
        void onResult(boolean success, String token);
    }

    public abstract void register(Context context, ResultCallback callback);

    public abstract void handleMessage(Context context, String messageJson);

    public abstract boolean canHandle(Intent intent);
}
