package com.albevo.player.main.songsheet.presenter

import app.player.exceptions.ApiException
import app.songsheet.view.SongSheetLoadCallback
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * Loads the song sheet square: the type groups shown as filter tabs, and the paged song sheets of
 * one type.
 */
class SongSheetPresenter(
    private val view: SongSheetLoadCallback?
) : MvpPresenter() {

    /** Paging cursor of the song sheet list; "" asks for the first page. */
    private var lastId = ""

    companion object {
        const val LIMIT = 20
    }

    fun loadGroups() {
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness.getSongSheetTypes()
        }
            .success { list ->
                view?.onGroupsLoaded(list)
                view?.onLoadComplete()
            }
            .error { error ->
                view?.showError(if (error is ApiException) error.message else null)
                view?.onLoadComplete()
                false
            }
            .apply()
    }

    fun loadSongSheets(category: String?, isRefresh: Boolean) {
        if (isRefresh) {
            lastId = ""
        }
        view?.setRefreshing(isRefresh)
        getWorkPool().task {
            DomainFacade.getInstance().businessManager.songSheetBusiness
                .getSongSheetDetail(category, lastId, LIMIT.toString())
        }
            .success { detail ->
                lastId = detail?.lastId ?: lastId
                view?.onSongSheetsLoaded(detail?.list ?: emptyList(), isRefresh)
                view?.onLoadComplete()
            }
            .error { error ->
                view?.showError(if (error is ApiException) error.message else null)
                view?.onLoadComplete()
                false
            }
            .apply()
    }
}
