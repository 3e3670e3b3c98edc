package config

import com.albevo.player.base.manager.ab.AbSwitchManager

/**
 * Server AB switches read by the profile pages.
 */
object AdvertisingSwitch {

    /**
     * On: the works tab of another user's profile uses the works/gallery pager page.
     */
    val profileWorksV3: Boolean
        get() = AbSwitchManager.getInstance().isSwitchOn("profile_works_v3")
}
