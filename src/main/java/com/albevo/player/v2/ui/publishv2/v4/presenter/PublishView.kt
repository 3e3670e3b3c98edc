package com.albevo.player.v2.ui.publishv2.v4.presenter

import com.albevo.player.v2.business.publish.model.PublishModel

/**
 * Every method has an empty default, so implementers override only the ones they use.
 */
interface PublishView {
    fun showList(list: List<PublishModel.PublishItem?>?, hasMore: Boolean) {}

    fun showMoreList(list: List<PublishModel.PublishItem?>?, hasMore: Boolean) {}

    fun showRefresh(isFromTop: Boolean) {}

    /** The first page, replacing what is shown. */
    fun appendList(list: List<PublishModel.PublishItem?>?, hasMore: Boolean) {}

    /** A page could not be loaded. */
    fun onLoadError(hasMore: Boolean) {}

}
