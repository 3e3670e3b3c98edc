/*
 * Renders the listen red-packet card. bindModel trims the packet list, shows it in a fixed
 * five-column grid and wires up three reward paths: tapping a packet, the packet's double-click
 * path through a video ad, and the main button. Each successful reward opens a congratulations
 * route and then calls requestListenModel. That call fetches a fresh ListenModel on the holder's
 * work pool and passes it back into bindModel, so the grid, adapter, button and subtitle are
 * rebuilt from the new data. All reward and refresh requests share the one workPool field.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.ListenModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.core.adapter.BaseH5ViewHolder
import com.albevo.player.v2.ui.modules.task.global.RedPacketListAdapter
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import decoration.SpacingItemDecoration
import app.color.ResourceUtils

class TaskV3ListenRedPacketHolder(itemView: View) : BaseH5ViewHolder<ListenModel>(itemView) {
    companion object {
        const val TAG = "TaskV3ListenRedPacketHolder"
        /**
         * A list of 13 packets is cut to the first 10, which fill two rows of the five-column
         * grid.
         */
        const val MAX_COUNT = 10
    }

    private val workPool = WorkPoolAgent.create()

    private val redPacketList = itemView.findViewById<RecyclerView>(R.id.redPacketList)
    private val button = itemView.findViewById<TextView>(R.id.btn)
    private val subTitleTv = itemView.findViewById<TextView>(R.id.tv_sub_title)


    override fun bindDataWithPayloads(multiModel: ListenModel, payloads: MutableList<Any>) {
        super.bindDataWithPayloads(multiModel, payloads)
    }

    /**
     * The show event is tracked only here. Refreshes from requestListenModel call bindModel
     * directly, so they send no second show event.
     */
    override fun bindData(multiModel: ListenModel) {
        TrackHelper.trackPageElement(
            ResourceUtils.getStringRes(R.string.track_element_name_pop_show),
            ResourceUtils.getStringRes(R.string.track_app_position_my_welfare),
            ResourceUtils.getStringRes(R.string.track_page_title_open_red_packet)
        )
        bindModel(multiModel)
    }

    /**
     * The result replaces the whole card by running bindModel again, on the model returned by
     * fetchListenModel.
     */
    private fun requestListenModel() {
        workPool.task {
            DomainFacade.getInstance().businessFactory().taskBusiness().fetchListenModel()
        }
            .onResult { listenModel ->
                bindModel(listenModel)
            }
            .onError {
                // A failed refresh only returns false. It never calls bindModel, so the card keeps
                // showing the previous data.
                return@onError false
            }
            .apply()
    }

    private fun bindModel(multiModel: ListenModel) {
        //多余的数据不需要展示
        val count = multiModel.redPacketList.size
        // The model's list is reassigned to the trimmed list, so the adapter and any later reader
        // of this model see at most MAX_COUNT entries.
        multiModel.redPacketList =
            if (count > MAX_COUNT) multiModel.redPacketList.subList(0, MAX_COUNT) else multiModel.redPacketList

        itemView.background = ShapeBuilder.Builder(0)
            .solidColor(Color.WHITE)
            .cornerRadius(ResourceUtils.dpToPxInt(6f).toFloat())
            .build()

        // fixed grid of red packets that never scrolls on its own
        val layoutManager = object : GridLayoutManager(context, 5) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {

                return false
            }
        }

        // bindModel runs on every bind and every refresh. Removing the earlier decoration first
        // keeps one 12dp spacing decoration instead of stacking another on each call.
        if (redPacketList.itemDecorationCount > 0) {
            redPacketList.removeItemDecorationAt(0)
        }
        redPacketList.addItemDecoration(SpacingItemDecoration(0, 0, 0, ResourceUtils.dpToPxInt(12f)))
        redPacketList.layoutManager = layoutManager
        val adapter = RedPacketListAdapter(
            multiModel.redPacketList,
            object : RedPacketListAdapter.OnRedPacketClickListener {
                override fun onRedPacketClick(redPacketModel: ListenModel.RedPacket, position: Int) {
                    // The refresh event is posted as soon as a packet is tapped, before the reward
                    // request has finished or even succeeded.
                    LiveMirror.getInstance().post("event_task_refresh", true)

                    TrackHelper.trackPageElement(
                        ResourceUtils.getStringRes(R.string.track_element_name_click_red_packet),
                        ResourceUtils.getStringRes(R.string.track_page_title_open_red_packet),
                        redPacketModel.trackRemark
                    )
                    // The reward is claimed by the packet's own rewardIndex. The popup shows the
                    // coin value that the server returns, not the packet's stored coin.
                    workPool.task {
                        return@task DomainFacade.getInstance().businessFactory().taskBusiness()
                            .receiveListenReward(redPacketModel.rewardIndex)
                    }
                        .onResult { rewardModel ->
                            openCongratulationsPopup(
                                rewardModel.coin,
                                multiModel.businessName,
                                multiModel.overBusinessName
                            )
                            // Refetching rebuilds the adapter with new listeners, so the claimed
                            // packet's new state comes from the server data.
                            requestListenModel()
                        }
                        .onError {
                            return@onError false
                        }.apply()
                }

                override fun onDoubleClick(redPacketModel: ListenModel.RedPacket, position: Int) {
                    TrackHelper.trackPageElement(
                        ResourceUtils.getStringRes(R.string.track_elment_name_listen_double),
                        ResourceUtils.getStringRes(R.string.track_page_title_open_red_packet),
                        redPacketModel.trackRemark
                    )

                    val activity = itemView.context as Activity
                    // A packet without adConfig stops here, after the click has already been
                    // tracked, and no video is requested.
                    val adModel = redPacketModel.adConfig ?: return

                    // On success this path posts the refresh event and shows the packet's own coin
                    // value, because no server reward model is returned here.
                    val videoMixHelper = VideoMixHelper(activity, object : VideoMixHelper.FinishListener {
                        override fun onFinish(isSuccess: Boolean) {
                            if (isSuccess) {
                                LiveMirror.getInstance().post("event_task_refresh", true)
                                //弹出恭喜获得弹窗
                                openCongratulationsPopup(
                                    redPacketModel.coin,
                                    multiModel.businessName,
                                    multiModel.overBusinessName
                                )
                                //刷新数据
                                requestListenModel()
                            } else {
                                // A failed or skipped video only shows a toast. Nothing is
                                // refreshed and no popup opens.
                                ToastUtils.show(context, ResourceUtils.getStringRes(R.string.skip_ad_can_not_double))
                            }
                        }
                    })
                    // This sets which message the helper uses for its errors before the request
                    // starts.
                    videoMixHelper.errorRes = R.string.network_error
                    videoMixHelper.requestVideo(
                        adModel,
                        ResourceUtils.getStringRes(R.string.track_app_position_my_welfare),
                        ResourceUtils.getStringRes(R.string.track_page_title_open_red_packet)
                    )
                }
            })
        redPacketList.adapter = adapter

        // The click listener reads multiModel as it was at bind time. It only changes when a
        // refresh calls bindModel again.
        button.setOnClickListener {
            if (multiModel.isReady) {
                TrackHelper.trackPageElement(
                    ResourceUtils.getStringRes(R.string.listen_redpacket_get_coin),
                    ResourceUtils.getStringRes(R.string.track_page_title_open_red_packet),
                    ""
                )
                // The main button always claims reward index 0 rather than a packet's index.
                workPool.task { DomainFacade.getInstance().businessFactory().taskBusiness().receiveListenReward(0) }
                    .onResult { rewardModel ->
                        LiveMirror.getInstance().post("event_task_refresh", true)
                        openCongratulationsPopup(
                            rewardModel.coin,
                            multiModel.businessName,
                            multiModel.overBusinessName
                        )
                        requestListenModel()
                    }
                    .onError {
                        return@onError false
                    }.apply()
            } else {

                // If the card is not ready and has no subtitle, a tap on the button has no visible
                // effect.
                if (getSubTitle(multiModel).isNotEmpty()) {
                    ToastUtils.show(context, getSubTitle(multiModel))
                }
            }
        }
        // Both states show the same label. Only the text colour and background tell ready and
        // not-ready apart.
        updateButtonStyle(button, multiModel)
        val subTitle = getSubTitle(multiModel)
        if (subTitle.isNotEmpty()) {
            subTitleTv.text = subTitle
            subTitleTv.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the subtitle's space in the layout, so the card height does not
            // change when the text disappears.
            subTitleTv.visibility = View.INVISIBLE
        }
    }

    private fun updateButtonStyle(button: TextView, multiModel: ListenModel) {
        if (multiModel.isReady) {
            button.text = ResourceUtils.getStringRes(R.string.listen_redpacket_get_coin)
            button.setTextColor(Color.WHITE)
            button.setBackgroundResource(R.drawable.btn_task_progress0)
        } else {
            button.text = ResourceUtils.getStringRes(R.string.listen_redpacket_get_coin)
            // The 0x88 alpha prefix draws the text and gradient at about half opacity, which marks
            // the button as not ready.
            button.setTextColor(Color.parseColor("#88ffffff"))
            button.background = ShapeBuilder.Builder(0)
                .gradientColors(intArrayOf(Color.parseColor("#88F87932"), Color.parseColor("#88FF2B3D")))
                .cornerRadius(ResourceUtils.dpToPx(14.25f))
                .build()
        }
    }

    /**
     * Every field is sent as a query parameter on the congratulations route. For example, coin 50
     * becomes rewardAmount=50.
     */
    private fun openCongratulationsPopup(coin: Int, businessName: String, overBusinessName: String) {
        val router = Uri.parse("/congratulationsPopWindow").buildUpon()
            .appendQueryParameter("position", ResourceUtils.getStringRes(R.string.track_app_position_my_welfare))
            .appendQueryParameter("businessMain", ResourceUtils.getStringRes(R.string.track_page_title_open_red_packet))
            .appendQueryParameter("rewardType", ResourceUtils.getStringRes(R.string.h5_taskv2_congratulations_coin))
            .appendQueryParameter("businessName", businessName)
            .appendQueryParameter("rewardAmount", coin.toString())
            .appendQueryParameter("videoOverbusinessName", overBusinessName)
            .appendQueryParameter("type", "customize")
            .appendQueryParameter("videoOverType", "customize")
            .build()
        RouteBuilder(context, router).navigate()
    }


    /**
     * The server's subTitleText takes priority. If it is empty, the text is formatted from
     * progress, so current 3 and total 5 fill the template with 3 and 5. With no progress, an
     * empty string is returned, which hides the subtitle and silences the button toast.
     */
    private fun getSubTitle(model: ListenModel): String {
        val subTitle = model.subTitleText
        if (subTitle.isNotEmpty()) {
            return subTitle
        }

        val progress = model.progress ?: return ""
        return ResourceUtils.getFormattedString(R.string.listen_redpacket_sub_title, progress.current, progress.total)
    }
}
