// Stand-in for ByteDance TTVideoEngine (com.ss.ttvideoengine): player events; every method may be overridden.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public class VideoEngineSimpleCallback {
    public void onPrepare(TTVideoEngine engine) {
    }

    public void onPrepared(TTVideoEngine engine) {
    }

    public void onRenderStart(TTVideoEngine engine) {
    }

    public void onCompletion(TTVideoEngine engine) {
    }

    public void onError(Error error) {
    }

    public void onPlaybackStateChanged(TTVideoEngine engine, int state) {
    }

    public void onLoadStateChanged(TTVideoEngine engine, int state) {
    }

    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    public void onStreamChanged(TTVideoEngine engine, int type) {
    }

    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    public void onVideoStatusException(int status) {
    }
}
