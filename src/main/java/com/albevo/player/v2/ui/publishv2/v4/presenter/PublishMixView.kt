package com.albevo.player.v2.ui.publishv2.v4.presenter

import com.albevo.player.v2.repository.publish.data.MusicCutInfos
import com.albevo.player.v2.repository.publish.data.PublishConfigData

/**
 * A publish screen as PublishMixPresenter sees it: the mix (progress, result, errors), the songs
 * offered for mixing, the upload of a file to cut and the cut task's result.
 */
interface PublishMixView {

    /** The mix is written to path; start and end are its place on the timeline in seconds. */
    fun onMixComplete(path: String, startTime: Double, endTime: Double, isRand: Boolean)

    /** See PublishMixPresenter.MixErrorCodes for the codes. */
    fun onMixError(code: Int, extra: Int)

    fun onMixProgress(progress: Int)

    fun showMixSongs(songs: PublishConfigData, refresh: Boolean)

    fun onUploadProgress(progress: Int)

    fun showUploadError(message: String)

    /** The uploaded file was handed to the cut service as task taskId. */
    fun onMusicUploaded(taskId: String?)

    /** The cut task's result; null while the task is still running. */
    fun showMusicCutInfo(info: MusicCutInfos?)

    fun showErrorMessage(message: String)
}
