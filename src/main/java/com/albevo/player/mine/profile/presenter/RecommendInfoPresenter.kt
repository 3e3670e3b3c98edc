/*
 * Sends the user's gender and age range to the profile service and loads the options to pick from.
 * Each call runs as a presenter workflow: the service call happens in supply, and the result or
 * error then reaches the InterstitialDialog view. A failure in either call shows its message on
 * the view. A successful submit notifies the view only when silence is false.
 */
package com.albevo.player.mine.profile.presenter

import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import config.model.OptionsForUser
import profile.InterstitialDialog

// 保存性别和年龄段等信息
class RecommendInfoPresenter(private val recommendInfoCollectView: InterstitialDialog) :
    MvpPresenter() {

    fun submitRecommendInfo(
        gender: Int?,
        year: String?,
        silence: Boolean
    ) {
        // The year is passed through unchanged, and the third argument is always an empty string.
        this.workflow().supply {
            DomainFacade.getInstance()
                .getBusinessManager().getProfileService()
                .collectCoolBootInfo(gender, year, "")
        }.onSuccess {
            // The Boolean result is not checked, so the view is told the info was saved whether
            // the service returns true, false or null.
            this.onRecommendInfoSubmitted(silence, it)
        }.onError {
            this.onSubmitError(it)
        }.apply()
    }

    private fun onRecommendInfoSubmitted(
        silence: Boolean,
        result: Boolean?
    ) {
        // 非静默时通知视图
        if (!silence) {
            recommendInfoCollectView.onRecommendInfoSaved()
        }
    }

    private fun onSubmitError(error: Throwable): Boolean {
        // A null message becomes an empty string, so the view always gets a non-null text.
        recommendInfoCollectView.showError(error.message ?: "")
        return false
    }

    // 获取性别和年龄段等信息
    fun loadRecommendInfo() {
        this.workflow().supply {
            DomainFacade.getInstance()
                .getBusinessManager().getProfileService()
                .getOptionsForUser()
        }.onSuccess {
            this.onRecommendInfoLoaded(it)
        }.onError {
            this.onRecommendInfoLoadError(it)
        }
            .apply()
    }

    private fun onRecommendInfoLoaded(
        option: OptionsForUser
    ) {
        recommendInfoCollectView.showOptions(option)
    }

    private fun onRecommendInfoLoadError(error: Throwable): Boolean {
        recommendInfoCollectView.showError(error.message ?: "")
        return false
    }
}
