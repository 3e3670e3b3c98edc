// Stand-in for ByteDance TTVideoEngine (com.ss.ttvideoengine): playback event log settings.
package com.ss.ttvideoengine.log;

public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();
    private int loggerVersion;

    public void setLoggerVersion(int version) {
        loggerVersion = version;
    }
}
