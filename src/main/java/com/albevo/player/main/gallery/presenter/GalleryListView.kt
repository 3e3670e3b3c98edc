package com.albevo.player.main.gallery.presenter

import atlas.AtlasPageData

/**
 * A user's gallery works list as GalleryListPresenter fills it: a loaded page, or a failed load
 * (refresh tells whether it was the first page).
 */
interface GalleryListView {
    fun onDataLoaded(data: AtlasPageData, refresh: Boolean)

    fun onLoadMoreResult(refresh: Boolean)
}
