package com.albevo.player.v2.ui.publishv2.v4.widget

import android.content.Context
import android.widget.FrameLayout
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo

/**
 * One kind of content under the finally screen's preview frame (PublishFinallyPreview): nothing
 * over the background for audio, the video's surface, or the atlas images. The frame's play
 * button and seek bar stay with PublishFinallyPreview; the host plays the media.
 */
abstract class BaseAbsPreView2(context: Context) : FrameLayout(context) {

    protected var previewListener: PreviewActionCallback? = null
    protected var work: EditMediaInfo? = null

    open fun setActionListener(listener: PreviewActionCallback?) {
        previewListener = listener
    }

    open fun setEditMediaInfo(editMediaInfo: EditMediaInfo) {
        work = editMediaInfo
    }

    open fun resetPlayback() {}

    open fun stopPlayback() {}

    open fun pausePlayback() {}

    open fun resumePlayback() {}
}
