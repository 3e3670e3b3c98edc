package com.albevo.player.main.gallery.presenter

/**
 * The outcome of AtlasPicPresenter's request on one gallery picture.
 */
interface AtlasPicView {
    fun onSuccess()

    fun onError()
}
