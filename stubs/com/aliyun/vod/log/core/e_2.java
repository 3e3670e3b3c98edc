// Stand-in for the Aliyun VOD log classes (com.aliyun.vod): the open log sessions by id.
package com.aliyun.vod.log.core;

import java.util.concurrent.ConcurrentHashMap;

public class e_2 {
    private static final ConcurrentHashMap<String, d_2> SESSIONS = new ConcurrentHashMap<>();

    static void a(String id, d_2 session) {
        SESSIONS.put(id, session);
    }

    /** The session with this id, or null. */
    public static d_2 c(String id) {
        return id == null ? null : SESSIONS.get(id);
    }
}
