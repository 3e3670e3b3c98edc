/*
 * Shows a toast and records a tracking event when the first work item in a refreshed
 * recommendation feed was published by the signed-in user. The guards on channel, login type, the
 * prefs switch and empty data each return silently before the list is scanned.
 */
package com.albevo.player.v2.utils.feed.refresh

import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.albevo.player.v2.persistent.sp.SongSheetPrefs
import com.albevo.player.v2.third.track.TrackHelper
import app.model.SourceSlot
import util.StringUtils

object FeedRecoNotifier {

    fun showOwnWorkRecommendedToast(
        channel: String,
        refreshedData: MutableList<SourceSlot>
    ) {
        // 不是推荐频道
        if (!StringUtils.isEqual(channel, "reco")) {
            return
        }
        if (AccountManager.getInstance2().loginType != 1) {
            return
        }
        // 需要开关打开
        if (!SongSheetPrefs.getInstance().isRecoToastEnabled()) {
            return
        }
        // 返回数据为空
        if (refreshedData.isEmpty()) {
            return
        }
        val recoWorkList = mutableListOf<SourceSlot>()
        // Only slots whose source is a FeedModelExtra are kept, so non-work slots placed ahead of
        // the first work don't stop the check.
        refreshedData.forEach {
            if (it.source is FeedModelExtra) {
                recoWorkList.add(it)
            }
        }
        // 返回作品数据为空
        if (recoWorkList.isEmpty()) {
            return
        }
        // 第一条作品是自己的作品时弹出提示
        val recoItem = recoWorkList[0].source as FeedModelExtra
        val publisherUserId = recoItem.feedModel.getUserID()
        if (publisherUserId.isNullOrEmpty()) {
            return
        }
        // A null or empty publisher id was already rejected above, so an unset id can't match
        // here.
        if (publisherUserId == AccountManager.getInstance2().getUserId()) {
            val message = AppContext2.getAppContext().getString(R.string.feed_toast_your_work_recommended)
            FeedRefreshToast.show(message)
            // The third argument is the text "true" or "false", the negation of
            // isUserRecommendMusic.
            TrackHelper.trackPageElement(
                AppContext2.getAppContext().getString(R.string.track_element_work_on_reco),
                AppContext2.getAppContext().getString(R.string.track_home_page_title),
                (!recoItem.feedModel.isUserRecommendMusic()).toString()
            )
        }
    }
}
