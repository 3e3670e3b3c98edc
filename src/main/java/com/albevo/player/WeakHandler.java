/*
 * Wraps an Android Handler so that the queue reaches posted runnables and the message callback
 * only through weak references. Each post wraps the runnable in a RunnableNode and appends it to a
 * locked doubly linked list headed by runnableList. While the node waits in that list it keeps the
 * runnable strongly reachable, and the queue holds only the node's WeakRunnable. The node is
 * unlinked when its wrapper runs or when removeCallbacks finds its runnable. Messages go to a
 * private CallbackHandler, which reaches the callback through a WeakReference while this object
 * holds the strong one.
 */
package com.albevo.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {
    private final CallbackHandler handler;
    /**
     * Strong reference that keeps the callback alive as long as this WeakHandler exists, because
     * CallbackHandler sees it only through a WeakReference.
     */
    private final Handler.Callback callback;
    /**
     * Sentinel head of the pending-runnable list, with a null runnable; its wrapper is never
     * posted, so only its successors get unlinked.
     */
    @VisibleForTesting
    final RunnableNode runnableList;
    /**
     * One lock is shared by every node of this handler, so list edits from different threads are
     * serialized. It must be reentrant because removeRunnable calls unlink while already holding
     * it.
     */
    private Lock lock = new ReentrantLock();

    /**
     * With no callback, CallbackHandler.handleMessage ignores every message, so only posted
     * runnables do work.
     */
    public WeakHandler() {
        runnableList = new RunnableNode(lock, null);
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    public WeakHandler(@Nullable Handler.Callback callback) {
        this.runnableList = new RunnableNode(lock, null);
        this.callback = callback;
        this.handler = new CallbackHandler(new WeakReference(callback));
    }

    public WeakHandler(@NonNull Looper looper) {
        this.runnableList = new RunnableNode(lock, null);
        this.callback = null;
        this.handler = new CallbackHandler(looper);
    }

    public WeakHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.runnableList = new RunnableNode(lock, null);
        this.callback = callback;
        this.handler = new CallbackHandler(looper, new WeakReference(callback));
    }

    /**
     * Builds the node, links it right after the head (newest first) and returns its wrapper, which
     * is what actually enters the queue. A null runnable fails here before anything is posted.
     */
    private WeakRunnable wrapRunnable(@NonNull Runnable runnable) {
        Objects.requireNonNull(runnable, "Runnable can't be null");
        WeakHandler.RunnableNode node = new WeakHandler.RunnableNode(lock, runnable);
        this.runnableList.append(node);
        return node.wrapper;
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    /**
     * Finds the most recently posted node holding this same instance (by identity, not equals),
     * unlinks it and removes its wrapper from the queue. Example: post(r) twice gives head→n2→n1,
     * so one call removes n2 and n1 still runs. If r was never posted here or has already run,
     * nothing is removed.
     */
    public final void removeCallbacks(Runnable runnable) {
        WeakRunnable actualRunnable = this.runnableList.removeRunnable(runnable);
        if (actualRunnable != null) {
            this.handler.removeCallbacks(actualRunnable);
        }

    }

    /**
     * Uses the same lookup; the queue entry goes only if it matches the token, but the node is
     * unlinked either way.
     */
    public final void removeCallbacks(Runnable runnable, Object token) {
        WeakRunnable actualRunnable = this.runnableList.removeRunnable(runnable);
        if (actualRunnable != null) {
            this.handler.removeCallbacks(actualRunnable, token);
        }

    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean hasMessages(int what, Object object) {
        return this.handler.hasMessages(what, object);
    }

    /**
     * Messages obtained here are targeted at the inner handler, so sendToTarget delivers them to
     * CallbackHandler.handleMessage.
     */
    public final Message obtainMessage() {
        return Message.obtain(this.handler);
    }

    public final Message obtainMessage(int what) {
        return Message.obtain(this.handler, what);
    }

    public final Message obtainMessage(int what, int arg1, int arg2) {
        return Message.obtain(this.handler, what, arg1, arg2);
    }

    public final Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return Message.obtain(this.handler, what, arg1, arg2, obj);
    }

    public final Message obtainMessage(int what, Object obj) {
        return Message.obtain(this.handler, what, obj);
    }

    public final boolean post(@NonNull Runnable runnable) {
        return this.handler.post(this.wrapRunnable(runnable));
    }

    public final boolean postAtFrontOfQueue(Runnable runnable) {
        return this.handler.postAtFrontOfQueue(this.wrapRunnable(runnable));
    }

    public final boolean postAtTime(@NonNull Runnable runnable, long uptimeMillis) {
        return this.handler.postAtTime(this.wrapRunnable(runnable), uptimeMillis);
    }

    public final boolean postAtTime(Runnable runnable, Object token, long uptimeMillis) {
        return this.handler.postAtTime(this.wrapRunnable(runnable), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return this.handler.postDelayed(this.wrapRunnable(runnable), delayMillis);
    }

    public final void removeCallbacksAndMessages(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void removeMessages(int what, Object object) {
        this.handler.removeMessages(what, object);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return this.handler.sendMessage(msg);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Handler that reaches the user callback only through a WeakReference, so queued messages
     * never keep the callback alive.
     */
    private static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        /**
         * Binds to the calling thread's looper, as the no-argument Handler constructor does.
         */
        CallbackHandler() {
            this.callbackRef = null;
        }

        CallbackHandler(WeakReference<Handler.Callback> callback) {
            this.callbackRef = callback;
        }

        CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        CallbackHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            this.callbackRef = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A null reference means no callback was given, and a cleared one means the callback
            // was collected; in both cases the message is dropped silently.
            if (this.callbackRef != null) {
                Handler.Callback callback = this.callbackRef.get();
                if (callback == null) {
                    return;
                }

                callback.handleMessage(msg);
            }
        }
    }

    /**
     * The runnable actually placed in the queue. It holds the user runnable and its node only
     * weakly, so a pending post alone keeps neither reachable.
     */
    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> delegate;
        private final WeakReference<RunnableNode> owner;

        WeakRunnable(WeakReference<Runnable> delegate, WeakReference<RunnableNode> owner) {
            this.delegate = delegate;
            this.owner = owner;
        }

        @Override
        public void run() {
            // The runnable is read into a local before unlinking, so it stays strongly reachable
            // for the run after the node leaves the list.
            Runnable actualRunnable = this.delegate.get();
            RunnableNode node = this.owner.get();
            if (node != null) {
                // The node is unlinked before the runnable runs. As a result, removeCallbacks
                // called from inside the runnable no longer finds it, and a runnable that posts
                // itself again gets a fresh node.
                node.unlink();
            }

            if (actualRunnable != null) {
                actualRunnable.run();
            }

        }
    }

    /**
     * While linked, a node is strongly reachable from the head and holds its runnable strongly;
     * this is what keeps a posted runnable alive.
     */
    static class RunnableNode {
        @NonNull
        final Runnable runnable;
        @NonNull
        final WeakHandler.WeakRunnable wrapper;
        @NonNull
        Lock lock;
        @Nullable
        WeakHandler.RunnableNode next;
        @Nullable
        WeakHandler.RunnableNode prev;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper points back to this node only weakly, so the node lives only as long as
            // the list or a running wrapper holds it.
            this.wrapper = new WeakHandler.WeakRunnable(new WeakReference(runnable), new WeakReference(this));
        }

        /**
         * Inserts candidate directly after this node under the shared lock; since callers use the
         * head, the newest post comes first.
         */
        public void append(@NonNull WeakHandler.RunnableNode candidate) {
            this.lock.lock();

            try {
                if (this.next != null) {
                    this.next.prev = candidate;
                }

                candidate.next = this.next;
                this.next = candidate;
                candidate.prev = this;
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Repeated calls are harmless, because an unlinked node has null links and nothing
         * changes. Returns the wrapper so callers can remove it from the queue.
         */
        public WeakHandler.WeakRunnable unlink() {
            this.lock.lock();

            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                this.prev = null;
                this.next = null;
            } finally {
                this.lock.unlock();
            }

            return this.wrapper;
        }

        /**
         * Scans from the node after this one by reference equality and unlinks the first match, so
         * at most one node goes per call; returns null when nothing matches.
         */
        @Nullable
        public WeakHandler.WeakRunnable removeRunnable(Runnable obj) {
            this.lock.lock();

            WeakHandler.WeakRunnable result;
            try {
                for(WeakHandler.RunnableNode curr = this.next; curr != null; curr = curr.next) {
                    if (curr.runnable == obj) {
                        result = curr.unlink();
                        return result;
                    }
                }

                result = null;
            } finally {
                this.lock.unlock();
            }

            return result;
        }
    }
}
