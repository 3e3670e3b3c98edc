/*
 * Loads and downloads whale audio effect plugins for a view listener. Each public method builds a
 * taskFlow: the work runs in doInBackground, and the result goes to onSuccess or the exception to
 * onError. loadPlugins gets the list from configBusiness.getWhaleEffects. downloadPlugin calls
 * applyWhaleEffect and reports the plugin as updated or removed.
 */
package com.albevo.player.v2.ui.audioeffect.whale

import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter

class AudioEffectPresenter(private val view: AudioEffectPluginListener) :
    MvpPresenter() {

    fun loadPlugins() {
        taskFlow()
            .doInBackground {
                fetchPlugins()
            }
            .onSuccess {
                showPlugins(it)
            }
            .onError {
                handleFetchError(it)
            }
            .apply()
    }

    fun downloadPlugin(audioEffectPlugin: AudioEffectPlugin) {
        taskFlow()
            .doInBackground {
                downloadPluginSource(audioEffectPlugin)
            }
            .onSuccess {
                handleDownloadResult(audioEffectPlugin, it)
            }
            .onError {
                handleDownloadError(audioEffectPlugin, it)
            }
            .apply()
    }

    @Throws(Exception::class)
    private fun fetchPlugins(): MutableList<AudioEffectPlugin> {
        return DomainFacade.getInstance().businessManager.configBusiness.getWhaleEffects()
    }

    private fun showPlugins(list: MutableList<AudioEffectPlugin>) {
        view.onPluginsLoaded(list)
    }

    /**
     * A failed fetch makes no view callback, so the list stays as it was; the handler returns
     * false.
     */
    private fun handleFetchError(e: Throwable): Boolean {
        return false
    }

    @Throws(Exception::class)
    private fun downloadPluginSource(audioEffectPlugin: AudioEffectPlugin): AudioEffectPlugin {
        return DomainFacade.getInstance().businessManager.configBusiness.applyWhaleEffect(audioEffectPlugin)
    }

    private fun handleDownloadResult(
        oldPlugin: AudioEffectPlugin,
        newPlugin: AudioEffectPlugin
    ) {
        // A negative status on the returned plugin removes the plugin that was passed in. For
        // example, status -1 removes it, while 0 or any positive status sends the new plugin as an
        // update.
        if (newPlugin.status() < 0) {
            view.onPluginRemoved(oldPlugin)
        } else {
            view.onPluginUpdated(newPlugin)
        }
    }

    private fun handleDownloadError(audioEffectPlugin: AudioEffectPlugin, e: Throwable): Boolean {
        // Any download failure also removes the plugin that was passed in.
        view.onPluginRemoved(audioEffectPlugin)
        return false
    }
}
