/*
 * Shows a list of PublishItem entries and, when one is tapped, returns the chosen item's path to
 * the launching activity as its result. Rows are inflated from holder_local_video into
 * LocalVideoHolder. On a click the hosting FragmentActivity gets RESULT_OK with "video" and
 * "tools_type" extras, a tracking event is sent, and that activity finishes.
 */
package com.albevo.player.v2.ui.publishv2.v4.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bilibili.boxing.model.entity.impl.AudioMedia
import com.albevo.fm.R
import com.albevo.player.v2.business.publish.model.PublishModel
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import app.color.ResourceUtils

class LocalVideoAdapter(context: Context?) :
    SingleTypeAdapter<PublishModel.PublishItem, SingleViewHolder<PublishModel.PublishItem>>(context) {
    override fun createContentViewHolder(
        viewGroup: ViewGroup,
        type: Int
    ): LocalVideoHolder {
        return LocalVideoHolder(LayoutInflater.from(context).inflate(R.layout.holder_local_video, viewGroup, false))
    }

    override fun onItemClick(v: View?, item: PublishModel.PublishItem?, position: Int) {
        super.onItemClick(v, item, position)
        // Only a FragmentActivity context gets a result; for any other context, including null,
        // the click does nothing beyond the base class handling.
        when (context) {
            is FragmentActivity -> {
                val activity: Activity = context as FragmentActivity
                val intent = Intent()
                // The item can be null, in which case a null path goes to AudioMedia as is.
                intent.putExtra("video", AudioMedia.b_2("0", item?.path).j())
                intent.putExtra("tools_type", "video")
                // The result has to be set before finish() below, or the caller would not receive
                // it.
                activity.setResult(Activity.RESULT_OK, intent)
                TrackHelper.trackElementClickFull(
                    ResourceUtils.getStringRes(R.string.track_element_follow_room_exit_ok),
                    ResourceUtils.getStringRes(R.string.track_page_title_local_select),
                    ResourceUtils.getStringRes(R.string.track_element_local_select0),
                    ""
                )
                // Finishing here closes the picker straight after a single selection.
                activity.finish()
            }
        }

    }
}
