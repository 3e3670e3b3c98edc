/*
 * Dismisses a group in a background work flow and forwards the result to an optional view. The
 * view is released in onDestroy.
 */
package com.albevo.player.ad.ui.other.fragment.presenter

import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class AdGroupPresenter : MvpPresenter {

    var view: AdGroupView? = null

    constructor(view: AdGroupView? = null) {
        this.view = view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the view means results that arrive after destroy reach nothing, since both
        // callbacks use a null-safe call.
        view = null
    }

    fun dismissGroup(groupId: String) {
        // The outcome never reaches the view: requestDismiss always returns true, and success is
        // signalled only by onResult running.
        workFlow()
            .work {
                requestDismiss(groupId)
            }
            .onResult { data: Boolean ->
                view?.onGroupDismissed()
            }
            .onError { t: Throwable ->
                view?.onGroupDismissError(t)
                false
            }.apply()
    }

    private fun requestDismiss(id: String): Boolean {
        DomainFacade.getInstance().businessHub().groupBusiness().dismissGroup(id, "")
        return true
    }
}
