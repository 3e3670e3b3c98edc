/*
 * Binds a navigation item through the inherited reward-menu holder, then sets each item's width so
 * a fixed number fit across the screen. It also supplies the yellow and gray reward drawables the
 * base class requests.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.navigation

import android.view.View
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.media.MenuTimeRewardHolder
import com.albevo.player.v2.business.config.model.HomeChannelNavModel

class NavigationChannelHolder(
    view: View,
    channel: String,
) : MenuTimeRewardHolder(view, channel) {

    override fun bindData(multiModel: HomeChannelNavModel.NavigationItemModel) {
        super.bindData(multiModel)
        // 5.5 items across the screen width minus 30dp
        val width = (((ScreenUtils.getScreenWidth(itemView.context) - ScreenUtils.dpToPx(30f)) / 5.5f).toInt())
        itemView.layoutParams.width = width
    }

    override fun getYellowRewardIcon() =
        R.drawable.ic_header_time_reward_yellow

    override fun getGrayRewardIcon() =
        R.drawable.ic_header_time_reward_gray
}
