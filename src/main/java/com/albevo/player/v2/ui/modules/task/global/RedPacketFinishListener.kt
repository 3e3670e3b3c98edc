/*
 * Finish callback for a red-packet reward video. Only a successful playback routes the activity to
 * the congratulations popup, carrying the packet's business names and coin amount, and then posts
 * the listen-receive event; a failed playback does nothing.
 */
package com.albevo.player.v2.ui.modules.task.global

import android.app.Activity
import android.net.Uri
import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.modelv3.RedPacketModel
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.livemirror.LiveMirror

class RedPacketFinishListener(private val redPacketModel: RedPacketModel, private val activity: Activity) :
    VideoMixHelper.FinishListener {
    override fun onFinish(isSuccess: Boolean) {
        if (isSuccess) {
            // This is the same route the holder opens after a direct claim, except that the
            // position is the red-packet value rather than the global-task one.
            val uri = Uri.parse("/congratulationsPopWindow").buildUpon()
                .appendQueryParameter("businessName", redPacketModel.businessName)
                .appendQueryParameter(
                    "position",
                    getStringRes(R.string.track_app_position_red_packet)
                )
                .appendQueryParameter(
                    "businessMain",
                    getStringRes(R.string.track_element_listener_music_red_package)
                )
                .appendQueryParameter(
                    "rewardType",
                    AppContext2.context().getString(R.string.h5_taskv2_congratulations_coin)
                )
                .appendQueryParameter("rewardAmount", redPacketModel.coin.toString())
                .appendQueryParameter("type", "customize")
                .appendQueryParameter("videoOverType", "customize")
                .appendQueryParameter("videoOverbusinessName", redPacketModel.overBusinessName).build()

            RouteBuilder(activity, uri).navigate()
            // Posted after navigation, the reverse of the direct-claim order.
            LiveMirror.getInstance().post("event_redpacket_LISTEN_RECEIVE", true)
        }
    }

}
