package com.albevo.player.v2.ui.scene.presenter

import app.model.SourceSlot
import track.FeedItem

/** What ScenePresenter hands its screen: a page of the scene's feed, the scene list, or a failure. */
interface SceneView {

    fun onListLoaded(data: ArrayList<SourceSlot>?, refresh: Boolean)

    fun onNextPageLoaded(data: ArrayList<FeedItem>?)

    fun onLoadError(refresh: Boolean)
}
