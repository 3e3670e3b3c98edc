/*
 * Calls removeAtlasPic for the given id on a worker thread, then tells the view whether the call
 * succeeded through onSuccess or onError.
 */
package com.albevo.player.main.gallery.presenter

import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class AtlasPicPresenter(private val view: AtlasPicView) : MvpPresenter() {

    fun likePic(atlasPicId: String) {
        worker().submit {
            DomainFacade.getInstance().businessManager.cloudFileApi.removeAtlasPic(atlasPicId)
            atlasPicId
        }?.onSuccess {
            view.onSuccess()
        }?.onError {
            view.onError()
            false
        }?.apply()
    }

}
