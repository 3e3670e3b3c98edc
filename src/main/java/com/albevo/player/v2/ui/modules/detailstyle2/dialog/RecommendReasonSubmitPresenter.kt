/*
 * Sends a music code, reason text and star rating to the music business layer through the work
 * pool, then tells the RecommendEditView of success or hands it the error.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.dialog

import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class RecommendReasonSubmitPresenter(
    private val recommendEditView: RecommendEditView,
) : MvpPresenter() {
    fun submitRecommend(musicCode: String, reason: String, star: Float) {
        workPool().doWork {
            val facade = DomainFacade.getInstance().businessFactory()
            val musicFacade = facade.musicBusiness()
            musicFacade.submitRecoReason(musicCode, reason, star)
        }.onResult {
            recommendEditView.onSubmitSuccess()
        }.onError {
            recommendEditView.onSubmitFailed(it)
            false
        }.apply()
    }
}
