package com.albevo.player.servers.http.track;

import com.albevo.player.services.base.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Measures each HTTP call from start to end or failure and logs the time taken.
 */
public class EventTracker extends EventListener {
    private static final String TAG = "HttpEvent";

    public static final EventListener.Factory FACTORY = call -> new EventTracker();

    private long startNanos;

    @Override
    public void callStart(Call call) {
        startNanos = System.nanoTime();
    }

    @Override
    public void callEnd(Call call) {
        Logger.debug(TAG, call.request().url() + " done in " + elapsedMs() + "ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Logger.debug(TAG, call.request().url() + " failed after " + elapsedMs() + "ms: " + ioe);
    }

    private long elapsedMs() {
        return (System.nanoTime() - startNanos) / 1_000_000L;
    }
}
