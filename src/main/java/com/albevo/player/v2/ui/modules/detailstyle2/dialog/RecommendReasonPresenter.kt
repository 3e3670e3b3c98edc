/*
 * Loads recommendation-reason tags through the work pool and passes them to a
 * DetailActionCallback: either the default reason list, or the info for one music code. The
 * default list is kept in a companion WeakReference shared by every presenter instance. A later
 * loadReasons call can answer from it while the list is still reachable and non-empty. The first
 * default reason is kept per instance for getDefaultRecommendReason, which falls back to a string
 * resource.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.dialog

import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.UserRecoMusicInfoModel
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import res.ResUtils
import java.lang.ref.WeakReference

class RecommendReasonPresenter(
    private val recommendEditView: DetailActionCallback
) : MvpPresenter() {
    /**
     * Set only in loadReasons' result handler, so it stays null when the tags were served from the
     * shared cache or the fetch failed.
     */
    private var defaultRecommendReason: String? = null

    companion object {
        @JvmStatic
        private var defaultReasons: WeakReference<List<String>>? = null
    }

    fun loadReasons() {
        // A cleared reference or an empty list falls through to a fresh fetch.
        defaultReasons?.get()?.let {
            if (it.isNotEmpty()) {
                recommendEditView.onTagsChanged(defaultReasons?.get())
                return
            }
        }

        workPool().doWork {
            val facade = DomainFacade.getInstance().businessFactory()
            val musicFacade = facade.musicBusiness()
            musicFacade.getDefaultRecoMusicInfo() as UserRecoMusicInfoModel
        }.onResult {
            defaultRecommendReason = it?.reasons?.getOrNull(0)
            // Stores even a null list; the check above then sees null and fetches again next time.
            defaultReasons = WeakReference(it?.reasons)
            recommendEditView.onTagsChanged(it?.reasons)
        }.onError {
            // A null list tells the view the load failed.
            recommendEditView.onTagsChanged(null)
            false
        }.apply()
    }

    fun loadReasonsForMusic(musicCode: String) {
        workPool().doWork {
            val facade = DomainFacade.getInstance().businessFactory()
            val musicFacade = facade.musicBusiness()
            musicFacade.getRecoMusicInfo(musicCode)
        }.onResult {
            recommendEditView.onItemChanged(it)
        }.onError {
            recommendEditView.onItemChanged(null)
            false
        }.apply()
    }

    fun getDefaultRecommendReason(): String? {
        // A blank reason is treated like a missing one and uses the resource text.
        if (defaultRecommendReason?.isNotBlank() == true) {
            return defaultRecommendReason
        }
        return ResUtils.getString(R.string.collect_good_song_your_like_listen)
    }
}
