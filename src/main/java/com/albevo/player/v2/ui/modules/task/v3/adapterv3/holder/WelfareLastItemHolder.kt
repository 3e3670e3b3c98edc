/*
 * Binds the trailing row of the welfare list. It sizes the row's view to the height carried by the
 * bound item and logs a show event each time it is bound.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.view.View
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.modelv3.ViewHeightHolder
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.core.adapter.BaseH5ViewHolder

class WelfareLastItemHolder(itemView: View) :
    BaseH5ViewHolder<ViewHeightHolder>(itemView) {

    override fun bindData(item: ViewHeightHolder) {
        itemView.layoutParams.height = item.height
        // This runs on every bind, so a row that is recycled and shown again is logged again.
        TrackHelper.trackElementClickBasic(
            AppContext2.get().getString(R.string.track_page_title_my_welfare_last_item_show),
            AppContext2.get().getString(R.string.track_page_title_my_welfare)
        )
    }
}
