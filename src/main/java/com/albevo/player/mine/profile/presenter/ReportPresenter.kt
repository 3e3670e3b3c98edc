/*
 * Loads report reasons from the report business in two forms: the full list from getReportReasons
 * and the defaults from getReportInfo. Each result is cast to ReportReasonModel and passed to the
 * nullable view. Errors from either load are dropped without telling the view.
 */
package com.albevo.player.mine.profile.presenter

import com.albevo.player.mine.profile.business.model.ReportReasonModel
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import profile.TrackUtils

/**
 * 举报
 */
class ReportPresenter(private val reportUploadView: TrackUtils?) : MvpPresenter() {

    //  加载举报原因
    fun loadReportReasons() {
        this.workflow().supply {
            DomainFacade.getInstance()
                .getBusinessManager().getReportBusiness()
                .getReportReasons() as ReportReasonModel
        }.onSuccess {
            this.onReportReasonsLoaded(it)
        }.onError {
            this.onLoadError(it)
        }
            .apply()
    }

    private fun onReportReasonsLoaded(
        reasons: ReportReasonModel
    ) {
        // With a null view the loaded reasons are discarded.
        reportUploadView?.showReportReasons(reasons)
    }

    private fun onLoadError(error: Throwable): Boolean {
        // Nothing is shown to the user here, so a failed load leaves the view unchanged.
        return false
    }

    //  加载默认举报原因
    fun loadDefaultReportReasons() {
        this.workflow().supply {
            DomainFacade.getInstance()
                .getBusinessManager().getReportBusiness()
                .getReportInfo() as ReportReasonModel
        }.onSuccess {
            this.onDefaultReportReasonsLoaded(it)
        }.onError {
            this.onDefaultLoadError(it)
        }
            .apply()
    }

    private fun onDefaultReportReasonsLoaded(
        reasons: ReportReasonModel
    ) {
        // Defaults go to a separate view method, so the view can tell them apart from the full
        // list.
        reportUploadView?.showDefaultReportReasons(reasons)
    }

    private fun onDefaultLoadError(error: Throwable): Boolean {
        return false
    }
}
