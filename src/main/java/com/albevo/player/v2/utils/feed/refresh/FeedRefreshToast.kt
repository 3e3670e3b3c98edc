package com.albevo.player.v2.utils.feed.refresh

import com.albevo.player.services.base.AppContext2
import com.lanrenex.toolkits.android.toast.ToastUtils

/**
 * The short notice shown after a feed refresh, e.g. that the user's own work was recommended.
 */
object FeedRefreshToast {

    fun show(text: String) {
        ToastUtils.show(AppContext2.getAppContext(), text)
    }
}
