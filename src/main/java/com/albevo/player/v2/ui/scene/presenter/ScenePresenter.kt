/*
 * Presents scene playlists to a SceneView in pages, using a cursor id returned by each response.
 * Results are wrapped as SourceSlot rows, and a refresh adds a placeholder header row. The
 * presenter also loads a scene's first page of songs into SceneManager and fetches follow-on items
 * from the scene time config. Load errors for the list and next page go to the view together with
 * a refresh flag.
 */
package com.albevo.player.v2.ui.scene.presenter

import com.albevo.player.v2.ui.scene.SceneManager
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import track.FeedItem
import app.model.MultiValue
import app.model.SourceSlot

class ScenePresenter(val view: SceneView) : MvpPresenter() {

    /**
     * An empty or null list returns null, with no header even on refresh. For example, refresh
     * with 3 items gives 4 slots at positions 0, 1, 1, 1.
     */
    private fun buildModels(models: List<FeedItem>?, refresh: Boolean): ArrayList<SourceSlot>? {
        if (models.isNullOrEmpty()) {
            return null
        }
        val slotModels = ArrayList<SourceSlot>()
        // The placeholder slot at position 0 carries an empty MultiValue and marks the header row
        // that only a refreshed list starts with.
        if (refresh) {
            val placeHolderSlot = SourceSlot()
            val placeholder = object : MultiValue {}
            placeHolderSlot.source = placeholder
            placeHolderSlot.position = 0
            slotModels.add(placeHolderSlot)
        }
        for (item in models) {
            val tabShopSlot = SourceSlot()
            tabShopSlot.source = item
            // Position 1 marks every feed row, as opposed to the position-0 header.
            tabShopSlot.position = 1
            slotModels.add(tabShopSlot)
        }
        return slotModels
    }

    /**
     * The cursor stays "" until the first refresh(true) sets it to "0", so a non-refresh call made
     * before that sends "".
     */
    private var lastId: String = ""

    fun refresh(refresh: Boolean) {
        if (refresh) {
            // A refresh restarts paging from cursor "0"; a load-more call reuses the cursor from
            // the last success.
            lastId = "0"
        }
        workflow()
            .doWork { DomainFacade.getInstance().getBusinessManager().getSongSheetBusiness().getScenePlaylists(lastId) }
            .onSuccess {
                // A null cursor in the response keeps the previous one, so the next load-more
                // sends the same cursor again.
                lastId = it.getLastId() ?: lastId
                val models = buildModels(it.getList() as List<FeedItem>?, refresh)
                view.onListLoaded(models, refresh)
            }
            .onError { e ->
                view.onLoadError(refresh)
                return@onError false
            }
            .apply()
    }

    /** Loads a scene's songs (its play list's) into SceneManager, which hands them on while the scene is the selected one. */
    fun loadSceneSongs(channel: String?, sceneId: String, title: String) {
        workflow()
            .doWork {
                // Requests offset 0 with a page size of 20, so only the scene's first 20 songs
                // reach SceneManager.
                DomainFacade.getInstance().getBusinessManager().getSongSheetBusiness().getSongSheetSongsPage(channel, sceneId, 0, 20, true)
            }
            .onSuccess { SceneManager.setSceneFeedList(sceneId, title, it.getList()) }
            .apply()
    }

    fun loadNextPage(extra: String?) {
        workflow()
            .doWork {
                DomainFacade.getInstance().getBusinessManager().getSongSheetBusiness().getSceneTimeConfig(extra)
            }
            .onSuccess {
                // Next-page items go to the view as they are, without SourceSlot wrapping; an
                // error here is always reported with refresh set to true.
                view.onNextPageLoaded(it.getList() as ArrayList<FeedItem>)
            }
            .onError { e ->
                view.onLoadError(true)
                return@onError false
            }
            .apply()
    }
}
