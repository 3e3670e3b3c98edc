/*
 * Opens the user-recommend dialog for a feed item by routing to /dialog/userCommend with the feed
 * model as the userCommendFeed extra. It logs one click event before routing and one dialog event
 * after.
 */
package com.albevo.player.v2.ui.video.holder.action

import android.view.View
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.detailstyle2.helper.trackElementClick
import com.lanrenex.base.compass.RouteBuilder
import app.navigation.UrlRouter

fun showUserCommendDialog(itemView: View?, feedModelExtra: FeedItemWrapper?, trackBundle: TrackInfo?) {
    val data = feedModelExtra?.feedModel
    // 判断是否需要弹推荐dialog
    if (feedModelExtra == null || itemView == null || data?.isUserRecommendMusic == true) {
        return
    }
    itemView.let {
        val context = it.context
        val userCommend = context.getString(R.string.track_element_user_un_commend)
        trackElementClick(context.getString(R.string.track_page_music_detail),
            userCommend,
            context.getString(R.string.track_element_user_un_commend),
            data)
        // The route's result isn't checked, so the second event is logged either way.
        UrlRouter.route(RouteBuilder(context, "/dialog/userCommend").putExtra("userCommendFeed", data))
        trackElementClick(context.getString(R.string.track_page_music_detail),
            context.getString(R.string.track_element_commend_dialog),
            "",
            data)
    }
}
