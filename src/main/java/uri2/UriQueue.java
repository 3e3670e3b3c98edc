/*
 * Shared FIFO queue of Uris held in a lazily created singleton. add appends to the tail, and poll
 * removes the oldest entry or returns null.
 */
package uri2;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.concurrent.LinkedBlockingDeque;

public class UriQueue {
    /**
     * Volatile so that double-checked locking publishes a fully built instance to other threads.
     */
    private static volatile UriQueue instance;
    private final LinkedBlockingDeque<Uri> uris = new LinkedBlockingDeque<>();

    private UriQueue() {
    }

    public static UriQueue getInstance() {
        if (instance == null) {
            synchronized (UriQueue.class) {
                if (instance == null) {
                    instance = new UriQueue();
                }
            }
        }
        return instance;
    }

    public void add(Uri uri) {
        // Null is skipped because LinkedBlockingDeque throws on null elements.
        if (uri == null) {
            return;
        }
        uris.addLast(uri);
    }

    @Nullable
    public Uri poll() {
        return uris.pollFirst();
    }
}
