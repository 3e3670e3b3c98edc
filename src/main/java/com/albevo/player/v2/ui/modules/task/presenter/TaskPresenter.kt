/*
 * Fetches task data through the domain facade's h5 business and hands results to an attached view.
 * Each load method builds a workflow whose supplier calls the business layer, then sends the value
 * to a success handler or the throwable to an error handler. Because the view is nullable, results
 * that arrive after onDetach are dropped.
 */
package com.albevo.player.v2.ui.modules.task.presenter

import com.albevo.player.v2.business.h5.model.SignInCountDownModel
import com.albevo.player.v2.business.h5.model.TaskRewardModel2
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class TaskPresenter(
    var view: TaskView? = null
) : MvpPresenter() {


    /**
     * Clearing view here turns the view?. calls in the handlers into no-ops for any request that
     * completes after detach.
     */
    override fun onDetach() {
        super.onDetach()
        view = null
    }

    fun loadAccountInfo() {
        workFlow().supply {
            requestAccountInfo()
        }.onSuccess {
            onAccountInfoLoaded(it)
        }.onError {
            onAccountInfoError(it)
        }.apply()
    }

    fun loadRewardInfo() {
        workFlow().supply {
            requestRewardInfo()
        }.onSuccess {
            onRewardInfoLoaded(it)
        }.onError {
            onRewardInfoError(it)
        }.apply()
    }

    private fun requestAccountInfo(): TaskRewardModel2 {
        return DomainFacade.getInstance().businessManager().h5Business().getSignInNewModel()
    }

    private fun onAccountInfoLoaded(data: TaskRewardModel2) {
        view?.onTaskLoaded(data)
    }


    /**
     * Account errors are not passed to the view, unlike reward errors; the handler only returns
     * false to the workflow.
     */
    private fun onAccountInfoError(e: Throwable): Boolean {
        return false
    }

    private fun requestRewardInfo(): SignInCountDownModel {
        return DomainFacade.getInstance().businessManager().h5Business().getCountDown()
    }

    private fun onRewardInfoLoaded(data: SignInCountDownModel) {
        view?.onRewardLoaded(data)
    }

    private fun onRewardInfoError(e: Throwable): Boolean {
        view?.onError(e)
        return false
    }
}
