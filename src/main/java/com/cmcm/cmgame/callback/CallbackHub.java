/*
 * Process-wide registry of Callback objects that can all be released at once. Each method locks
 * the hub, so adds, removes and releases do not interleave.
 */
package com.cmcm.cmgame.callback;

import java.util.ArrayList;
import java.util.List;

public class CallbackHub {

    public interface Callback {
        void release();
    }

    private List<Callback> callbacks = new ArrayList<>();

    private static final class Holder {
        private static final CallbackHub INSTANCE = new CallbackHub();
    }

    private CallbackHub() {

    }

    public static CallbackHub getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void addCallback(Callback callback) {
        // Null is ignored, and contains() uses equals, so a callback that is already present is
        // not added twice.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(Callback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    public synchronized void releaseAll() {
        // The list is not cleared afterwards, so released callbacks stay registered until they are
        // removed.
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.release();
            }
        }
    }
}
