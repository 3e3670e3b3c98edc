/*
 * Binds a banner model's red-packet tips into a fixed four-column grid and turns taps into claims.
 * A direct claim runs ReceiveRedPacketTask on a background executor; on success it posts the
 * listen-receive event and routes to the congratulations popup. A video claim hands the packet's
 * ad group to VideoMixHelper, and its RedPacketFinishListener routes to the same popup when
 * playback succeeds. bindData must run before openFirstAvailablePacket, because both read the
 * model that bindData stores.
 */
package com.albevo.player.v2.ui.modules.task.global

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.color.getStringRes
import app.player.exceptions.ApiException
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.BannerModel
import com.albevo.player.v2.business.h5.modelv3.RedPacketModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper
import com.albevo.player.v2.utils.AsyncChain
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.base.worker.SuccessCallback
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder

open class GlobalTaskListenRedPacketHolder(itemView: View) : MultiTypeViewHolder<BannerModel>(itemView) {
    private val redPacketList: RecyclerView = itemView.findViewById(R.id.redPacketList)
    /**
     * Set only by bindData, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: BannerModel
    /**
     * Half of this is the column count used by the spacing decoration, which has to match the four
     * spans of NonScrollableGridLayoutManager.
     */
    private val MAX_RED_PACKET_COUNT = 8
    /**
     * Claims only the first tip whose status is 1, through the same path as a direct tap; if no
     * tip matches, it does nothing.
     */
    fun openFirstAvailablePacket() {
        model.tips.find { it.status == 1 }?.let {
            receiveRedPacket(it)
        }
    }

    override fun bindData(model: BannerModel) {
        this.model = model
        redPacketList.layoutManager = NonScrollableGridLayoutManager(itemView.context)
        // Each bind adds exactly one decoration, so removing the old one first keeps offsets from
        // adding up when the holder is rebound.
        if (redPacketList.itemDecorationCount > 0) {
            redPacketList.removeItemDecorationAt(0)
        }
        redPacketList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val spanCount = MAX_RED_PACKET_COUNT / 2
                val spacing = ScreenUtils.dpToPx(16f)
                val position = parent.getChildAdapterPosition(view)
                val column = position % spanCount
                // Splits the spacing so every gap between neighbours equals it: with spacing 48 px
                // and 4 columns, columns 0 to 3 get left 0, 12, 24, 36 and right 36, 24, 12, 0, so
                // each inner gap is 36+12, 24+24 or 12+36 = 48.
                outRect.left = spacing * column / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (redPacketList.adapter != null) {
                    // The last item loses its right offset even when it does not end a row.
                    if (position == redPacketList.adapter!!.itemCount - 1) {
                        outRect.right = 0
                    }
                    // First-row items get 12 dp below them and later rows get 6 dp; with no
                    // adapter attached, neither this nor the last-item rule is applied.
                    if (position >= spanCount) {
                        outRect.bottom = ScreenUtils.dpToPx(6f)
                    } else {
                        outRect.bottom = ScreenUtils.dpToPx(12f)
                    }
                }
            }
        })
        val redPacketAdapter =
            RedPacketAdapter(model.tips, object : RedPacketAdapter.OnRedPacketClickListener {
                override fun onReceive(redPacketModel: RedPacketModel, position: Int) {
                    TrackHelper.trackPageElement(
                        getStringRes(R.string.track_element_listener_music_red_package),
                        getStringRes(R.string.track_page_global_task),
                        (position + 1).toString()
                    )
                    receiveRedPacket(redPacketModel)
                }

                override fun onVideo(redPacketModel: RedPacketModel, position: Int) {
                    TrackHelper.trackPageElement(
                        getStringRes(R.string.track_element_listener_music_red_package),
                        getStringRes(R.string.track_page_global_task),
                        (position + 1).toString()
                    )
                    // Assumes the holder sits in an Activity context; any other context makes this
                    // cast throw.
                    val activity = itemView.context as Activity
                    // Without an ad group the tap is still tracked, but no video is requested.
                    redPacketModel.adGroupModel?.let { adModel ->
                        val helper = VideoMixHelper(
                            activity,
                            RedPacketFinishListener(redPacketModel, activity)
                        )
                        helper.setErrorRes(R.string.network_error)
                        helper.requestVideo(
                            adModel,
                            getStringRes(R.string.track_app_position_red_packet),
                            getStringRes(R.string.track_element_listener_music_red_package),
                            getStringRes(R.string.track_element_listener_music_red_package_again)
                        )
                    }
                }
            })
        redPacketList.adapter = redPacketAdapter
    }

    /**
     * On success the event is posted before the popup opens; on failure only an ApiException shows
     * its message, and other errors produce no feedback.
     */
    fun receiveRedPacket(model: RedPacketModel) {
        AsyncChain.executor.submit(ReceiveRedPacketTask<Void>(model))
            .onSuccess(SuccessCallback<Void?> {
                LiveMirror.getInstance().post("event_redpacket_LISTEN_RECEIVE", true)
                openRewardPopup(model)
            })
            .onError { throwable: Throwable -> showErrorToast(throwable) }.apply()
    }

    private fun showErrorToast(throwable: Throwable): Boolean {
        if (throwable is ApiException) {
            ToastUtils.show(AppContext2.context(), throwable.message)
        }
        return false
    }

    private fun openRewardPopup(redPacketModel: RedPacketModel) {
        // Only the global-task position value distinguishes this route from the one
        // RedPacketFinishListener opens after a video; rewardAmount is the packet's coin count as
        // text.
        itemView.context?:return
        val uri = Uri.parse("/congratulationsPopWindow").buildUpon()
            .appendQueryParameter(
                "position",
                AppContext2.context().getString(R.string.track_app_position_global_task_red_packet)
            )
            .appendQueryParameter("businessName", redPacketModel.businessName)
            .appendQueryParameter(
                "businessMain",
                AppContext2.context().getString(R.string.track_element_listener_music_red_package)
            )
            .appendQueryParameter(
                "rewardType",
                AppContext2.context().getString(R.string.h5_taskv2_congratulations_coin)
            )
            .appendQueryParameter("rewardAmount", redPacketModel.coin.toString())
            .appendQueryParameter("type", "customize")
            .appendQueryParameter("videoOverType", "customize")
            .appendQueryParameter("videoOverbusinessName", redPacketModel.overBusinessName).build()
        RouteBuilder(itemView.context, uri).navigate()
    }
}
