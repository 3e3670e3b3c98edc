package com.albevo.player.v2.ui.modules.task.helper

import ad.nativead2.BaseNativeAdapter
import com.albevo.player.base.manager.account.AccountManager

/**
 * Holds the layout settings of the task page's content area that the welfare home request
 * returns (the story style and the number of rows), and the ads loaded for its slots by index.
 */
object TaskAdHelper {

    var storyStyleUi: String? = null

    var row: Int = 0

    private val ads = HashMap<Int, BaseNativeAdapter<*>?>()

    /** A logged-in account (login type 1), as the welfare page tells users apart. */
    fun isRealUser(): Boolean = AccountManager.getInstance().loginType == 1

    /** The number of rows of the content area. */
    fun getCount(): Int = row

    /** Ads are requested again only while no slot has a loaded ad. */
    fun shouldRefreshAds(): Boolean = ads.values.all { it == null }

    fun loadedAds(): MutableMap<Int, BaseNativeAdapter<*>?> = ads
}
