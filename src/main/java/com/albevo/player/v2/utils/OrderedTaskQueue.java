/*
 * Releases actions in the fixed id order given at construction. Each id is marked done with an
 * action, or skipped, in any order, and an action runs only once every earlier id is done or
 * skipped. When the cursor passes the last id, the optional callback hears that all are done.
 * complete, run, skip, reset and isDone are synchronized on the queue, and reset sends the cursor
 * back to the first id.
 */
package com.albevo.player.v2.utils;

import android.util.SparseArray;

public class OrderedTaskQueue {

    public interface Callback {
        void onAllDone();
    }

    /**
     * Position in order of the first id not yet released; only dispatch and reset change it.
     */
    private int index;
    // ids
    private int[] order;
    // id : action
    private SparseArray<TaskState> states = new SparseArray<>();
    Callback callback;

    public OrderedTaskQueue(int[] order) {
        this(order, null);
    }

    /**
     * Ids must be distinct, and every id later passed to the other methods must appear here, since
     * states holds entries only for these ids.
     */
    public OrderedTaskQueue(int[] order, Callback callback) {
        this.order = order;
        for (int i = 0; i < order.length; i++) {
            states.put(order[i], new TaskState());
        }
        this.callback = callback;
    }

    private void advance() {
        index++;
        if (index <= order.length - 1) {
            dispatch();
        } else {
            if (callback != null) {
                callback.onAllDone();
            }
        }
    }

    /**
     * Stops at the first id still idle or pending, which is what holds back later ids. With order
     * {1, 2}: run(2, a) only marks 2 done; run(1, b) then runs b, advances to 2, runs a, and calls
     * onAllDone.
     */
    private void dispatch() {
        if (index >= order.length) {
            return;
        }
        int id = order[index];
        if (states.get(id) != null) {
            if (states.get(id).state == TaskState.STATE_SKIPPED) {
                advance();
            }
            if (states.get(id).state == TaskState.STATE_DONE) {
                if (states.get(id).action != null) {
                    states.get(id).action.run();
                    states.get(id).action = null;
                }
                advance();
            }
        }
    }

    public synchronized void skip(int id) {
        complete(id, false);
    }

    public synchronized void run(int id, Runnable action) {
        setAction(id, action);
        // A null action marks the id skipped instead of done.
        complete(id, action == null);
    }

    public synchronized void complete(int id, boolean skip) {
        if (skip) {
            states.get(id).action = null;
            states.get(id).state = TaskState.STATE_SKIPPED;
        } else {
            states.get(id).state = TaskState.STATE_DONE;
        }
        dispatch();
    }

    public void setAction(int id, Runnable action) {
        states.get(id).action = action;
        states.get(id).state = TaskState.STATE_PENDING;
    }

    public synchronized void reset() {
        index = 0;
        for (int i = 0; i < order.length; i++) {
            states.get(order[i]).action = null;
            states.get(order[i]).state = TaskState.STATE_IDLE;
        }
    }

    public synchronized boolean isDone(int id) {
        return states.get(id).state == TaskState.STATE_DONE;
    }

    private class TaskState {
        static final int STATE_IDLE = 0;
        static final int STATE_PENDING = 1;
        static final int STATE_SKIPPED = 2;
        static final int STATE_DONE = 3;

        Runnable action;
        int state;

        public TaskState() {
            state = STATE_IDLE;
        }

        public TaskState(Runnable action, int state) {
            this.action = action;
            this.state = state;
        }
    }

}
