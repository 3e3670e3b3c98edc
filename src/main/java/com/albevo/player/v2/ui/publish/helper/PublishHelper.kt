package com.albevo.player.v2.ui.publish.helper

import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.NetworkUtils
import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel

/**
 * Publish state shared between screens: the new-user publish task banner that the profile config
 * carries (shown by the profile's reward row), and the network type used in publish tracking.
 */
object PublishHelper {

    @Volatile
    var bannerInfo: PublishConfigModel.PublishBannerInfo? = null
        private set

    /**
     * Replaces the banner with the config's task progress; null clears it.
     */
    fun updateTaskProcess(info: PublishConfigModel.PublishBannerInfo?) {
        bannerInfo = info
    }

    /** The publish entrance's config (its tabs) as last loaded; null until a load succeeds. */
    @Volatile
    private var localConfig: PublishConfigModel? = null

    fun getLocalConfig(): PublishConfigModel? = localConfig

    fun saveLocalConfig(config: PublishConfigModel?) {
        localConfig = config
    }

    /** A publish screen opens or closes: the local audio picker's shared state lives while one is open. */
    fun init() = com.albevo.player.v2.utils.publish.PublishHelper.init()

    fun release() = com.albevo.player.v2.utils.publish.PublishHelper.release()

    fun attach() = init()

    fun detach() = release()

    fun getNetworkType(): String? {
        return NetworkUtils.getNetworkType(AppContext2.getContext())
    }
}
