// Stand-in for ByteDance TTVideoEngine (com.ss.ttvideoengine): its log switch.
package com.ss.ttvideoengine.utils;

public class TTVideoEngineLog {
    static volatile int logType;
    static volatile int level;

    public static void turnOn(int type, int logLevel) {
        logType = type;
        level = logLevel;
    }
}
