/*
 * Process-wide map from request id to TraceData, built by the holder class on first use; its
 * synchronized methods let listeners running on different OkHttp threads share it.
 */
package com.albevo.player.v2.utils.netTrack;

import java.util.HashMap;
import java.util.Map;

public class TraceCache {

    private Map<String, TraceData> traces;

    private static class SingletonHolder {
        private static final TraceCache INSTANCE = new TraceCache();

        static TraceCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the existing entry, or creates, registers and returns a new one, so callers never
     * receive null.
     */
    public synchronized TraceData getTrace(String id) {
        if (traces == null) {
            traces = new HashMap<>();
        }
        if (traces.containsKey(id)) {
            return traces.get(id);
        }
        TraceData td = new TraceData();
        td.setId(id);
        traces.put(id, td);
        return td;
    }

    public synchronized void removeTrace(String mRequestId) {
        if (traces != null) {
            traces.remove(mRequestId);
        }
    }

    public static TraceCache getInstance() {
        return SingletonHolder.getInstance();
    }
}
