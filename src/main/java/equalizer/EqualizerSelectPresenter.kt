/*
 * Loads equalizer audio effect configs for a view. requestConfigs runs fetchConfigs through the
 * presenter workflow, hands the list to EqualizerHelper and notifies the view, or passes any error
 * to view.onError. A non-forced load then starts a second workflow that fetches the remote list.
 */
package equalizer

import com.albevo.player.v2.business.media.model.AudioEffectItem
import com.albevo.player.v2.ui.audioeffect.equalizer.EqualizerHelper
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.ListUtils

class EqualizerSelectPresenter(private val view: EqualizerView) : MvpPresenter() {

    companion object {
        private const val TAG = "EqualizerSelectPresent"
    }

    fun requestConfigs(forceRemote: Boolean) {
        this.workflow().work {
            var datas = fetchConfigs(forceRemote)
            return@work datas
        }.onSuccess {
            // Only a local-first load triggers the remote request, so a forced load does not fetch
            // remote twice.
            if (!forceRemote) {
                // 继续异步加载相关配置项目
                requestRemoteConfigs()
            }
            // 后处理
            EqualizerHelper.updateConfigs(it)
            view.onConfigsLoaded()
        }.onFailure {
            return@onFailure onLoadError(it)
        }.apply()
    }

    private fun requestRemoteConfigs() {
        this.workflow().work {
            var datas = fetchRemoteConfigs()
            return@work datas
        }.apply()
    }

    private fun onLoadError(it: Throwable): Boolean {
        view.onError(it)
        return false
    }

    private fun fetchConfigs(forceRemote: Boolean): List<AudioEffectItem> {
        // 首先加载本地
        var models = DomainFacade.getInstance().businessManager.configBusiness.getLocalMusicList();
        "requestConfig: local models' count is " + ListUtils.size(models)
        // Local results are used unless remote is forced or the local list is empty. For example,
        // forceRemote false with 4 local items returns those 4 without a remote call.
        if (forceRemote || ListUtils.isEmpty(models)) {
            // 强制加载远端
            models = DomainFacade.getInstance().businessManager.configBusiness.getRecentMusic()
            "requestConfig: remote models' count is " + ListUtils.size(models)
        }
        return models
    }

    private fun fetchRemoteConfigs(): List<AudioEffectItem> {
        return DomainFacade.getInstance().businessManager.configBusiness.getRecentMusic()
    }
}
