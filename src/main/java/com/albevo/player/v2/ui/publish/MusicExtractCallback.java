/*
 * Receives the result of one saveAudio extraction, holding the fragment and output path, and posts
 * a SaveAudioSuccessTask or SaveAudioFailureTask through MainHandler; results that arrive once the
 * fragment is detached are dropped.
 */
package com.albevo.player.v2.ui.publish;

import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.albevo.player.v2.utils.MainHandler;

/**
 * 输出音频文件回调
 */

class MusicExtractCallback implements FFmpegAudioExtractor.ExtractCallback {

    final IdentifyVideoDialogFragment fragment;
    final String outputPath;

    MusicExtractCallback(IdentifyVideoDialogFragment fragment, String outputPath) {
        this.fragment = fragment;
        this.outputPath = outputPath;
    }

    /**
     * Progress is not shown.
     */
    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        MainHandler.mainHandler.post(new SaveAudioSuccessTask(this));
    }

    @Override
    public void onFailure() {
        if (!fragment.isAdded()) {
            return;
        }
        MainHandler.mainHandler.post(new SaveAudioFailureTask(this));
    }

}
