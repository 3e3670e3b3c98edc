// Stand-in for the Aliyun VOD log classes (com.aliyun.vod): one log session.
package com.aliyun.vod.log.core;

public class d_2 {
    private final StringBuilder text = new StringBuilder();

    /** Opens a session under this id. */
    public d_2(String id) {
        e_2.a(id, this);
    }

    /** The session's log text. */
    public synchronized String h() {
        return text.toString();
    }
}
