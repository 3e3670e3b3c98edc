package com.albevo.player.v2.ui.followlisten.preview

import android.os.Bundle
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * Presenter of PlayListPreviewFragment: picks the loader for the preview's "type" argument
 * (recent, liked or song-sheet playlist) and runs it for a first page or the next one.
 */
class PlaylistPresenter(callback: PlaylistCallback?, private val bundle: Bundle?) : MvpPresenter() {
    private val loader: PlaylistLoader = PlaylistLoaderKt.createLoader(callback, bundle?.getString(EXTRA_TYPE))

    fun refresh(isRefresh: Boolean) {
        loader.load(workflow(), bundle, isRefresh)
    }
}
