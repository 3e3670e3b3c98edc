package com.albevo.player.v2.ui.publishv2.v4.presenter

import com.albevo.player.v2.business.publish.model.PublishModel

/**
 * Every method has an empty default, so implementers override only the ones they use.
 */
interface PublishView {
    fun showList(list: List<PublishModel.PublishItem?>?, hasMore: Boolean) {}

    fun showMoreList(list: List<PublishModel.PublishItem?>?, hasMore: Boolean) {}

    fun showRefresh(isFromTop: Boolean) {}

}
