package com.albevo.player.main.gallery.presenter

/**
 * The upload screen as GalleryUploadPresenter reports to it: the batch's byte progress, each file
 * uploaded with its returned key, a failure, and the song's atlas saved and reloaded.
 */
interface GalleryView {
    fun onUploadProgress(path: String, current: Long, total: Long)

    fun onFileUploaded(path: String, result: String)

    fun onUploadFailed()

    fun onAtlasUpdated()
}
