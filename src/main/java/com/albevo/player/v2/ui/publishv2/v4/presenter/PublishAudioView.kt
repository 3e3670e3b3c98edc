package com.albevo.player.v2.ui.publishv2.v4.presenter

/**
 * A local-audio picker as PublishAudioPresenter sees it: told when the selection breaks the
 * duration rules and when the selection's state changes.
 */
interface PublishAudioView {

    fun onSelectionInvalid()

    fun notifySelectionChanged(valid: Boolean)
}
