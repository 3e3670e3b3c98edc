/*
 * Binds a navigation item through the inherited menu holder, then overrides its width with the
 * same 5.5-per-screen formula that NavigationChannelHolder uses.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.navigation

import android.view.View
import app.util4.ScreenUtils
import com.albevo.player.media.MenuItemHolder
import com.albevo.player.v2.business.config.model.HomeChannelNavModel

class NavigationFeedHolder(view: View) : MenuItemHolder(view) {

    override fun bindData(multiModel: HomeChannelNavModel.NavigationItemModel) {
        super.bindData(multiModel)
        // 5.5 items across the screen width minus 30dp
        val width = (((ScreenUtils.getScreenWidth(itemView.context) - ScreenUtils.dpToPx(30f)) / 5.5f).toInt())
        itemView.layoutParams.width = width
    }
}
