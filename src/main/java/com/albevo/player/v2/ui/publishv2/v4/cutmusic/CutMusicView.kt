package com.albevo.player.v2.ui.publishv2.v4.cutmusic

import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo

/**
 * The cut-music screen as CutMusicMixPresenter sees it: the probed media type of the chosen file
 * (below 0 unreadable, 1 audio, 2 no audio, 3 audio to extract), the extraction progress, the
 * extracted audio file and the extraction's failure.
 */
interface CutMusicView {

    fun onPublishResult(type: Int, editMediaInfo: EditMediaInfo)

    fun onProgress(progress: Int)

    fun onMediaReady(path: String, editMediaInfo: EditMediaInfo)

    fun onMixError(code: Int, extra: Int)

    fun onMediaTypeChecked(type: Int, editMediaInfo: EditMediaInfo) = onPublishResult(type, editMediaInfo)

    fun onMixProgress(progress: Int) = onProgress(progress)

    fun onMixComplete(path: String, editMediaInfo: EditMediaInfo) = onMediaReady(path, editMediaInfo)
}

/** The name CutMusicMixPresenter knows the screen by. */
typealias CutMusicMixView = CutMusicView
