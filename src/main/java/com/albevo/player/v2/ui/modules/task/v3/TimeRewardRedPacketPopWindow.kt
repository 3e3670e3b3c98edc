package com.albevo.player.v2.ui.modules.task.v3

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.Action
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.dialog.taskv2.TimeRewardRedPacketVideoDialog
import com.albevo.player.v2.business.h5.modelv3.TimeRewardRedPacketModel
import com.albevo.player.v2.utils.BasePopWindow
import com.lanrenex.domain.DomainFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** The reward status the shake reads. */
internal val TimeRewardRedPacketModel.statusValue: Int get() = status

/**
 * The day's time reward red packets in a grid. Claimable ones shake in turn. Tapping a claimable
 * video packet offers it through TimeRewardRedPacketVideoDialog, whose accept plays the reward
 * video (TimeRewardClickAction); other claimable packets are claimed at once. Closing the popup
 * runs the action given to show.
 */
class TimeRewardRedPacketPopWindow(activity: Activity) : TaskBasePopup(activity) {

    companion object {
        const val SPAN_COUNT = 3

        @JvmStatic
        fun show(activity: Activity, closeAction: Action<Unit>) {
            val popup = BasePopWindow.getInstance(
                TimeRewardRedPacketPopWindow::class.java,
                activity,
                TimeRewardRedPacketPopWindow::class.java.simpleName
            ) ?: return
            popup.closeAction = closeAction
            popup.show()
        }
    }

    class RewardInfo(val list: MutableList<TimeRewardRedPacketModel> = ArrayList())

    private var closeAction: Action<Unit>? = null
    private val rewardInfo = RewardInfo()
    private lateinit var rewardLayout: RecyclerView
    private var container: View? = null
    private val shake = Ref.BooleanRef()
    private var shakeJob: Job? = null

    init {
        setLayoutIds(R.layout.pop_timereward_redpacket, -1)
    }

    fun getRewardInfo(): RewardInfo = rewardInfo

    fun getRewardLayout(): ViewGroup = rewardLayout

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        container = mMenuView.findViewById(R.id.cl)
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
        rewardLayout = mMenuView.findViewById(R.id.rvReward)
        rewardLayout.layoutManager = TimeRewardGridLayoutManager(activity2, SPAN_COUNT)
        rewardLayout.adapter = RewardAdapter()
        loadRewards()
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, 0, 0, 0)
    }

    override fun getAnchorView(): View? {
        return container
    }

    override fun onDismissCleanup() {
        super.onDismissCleanup()
        shake.element = false
        shakeJob?.cancel()
        closeAction?.invoke()
    }

    /** Marks [model] as claimed in the list. */
    fun applyFinishedModel(model: TimeRewardRedPacketModel) {
        model.status = TimeRewardRedPacketModel.RewardStatus.RECEIVE_CAN_NOT
        model.shake = false
        val index = rewardInfo.list.indexOfFirst { it.rid == model.rid }
        if (index >= 0) {
            rewardInfo.list[index] = model
        }
    }

    /** Shows the claimed state, then reloads the packets, whose states the claim may have moved on. */
    fun refreshAfterFinish() {
        rewardLayout.adapter?.notifyDataSetChanged()
        loadRewards()
    }

    private fun loadRewards() {
        getWorker().submit { DomainFacade.getInstance().api.h5Business.timeRewardList }
            .onSuccess { list ->
                rewardInfo.list.clear()
                rewardInfo.list.addAll(list)
                rewardLayout.adapter?.notifyDataSetChanged()
                startShake()
            }
            .apply()
    }

    private fun startShake() {
        if (shake.element) {
            return
        }
        shake.element = true
        // Runs after the new items are laid out, so the shake finds their views.
        rewardLayout.post {
            shakeJob = GlobalScope.launch(Dispatchers.Main) { shakeOrderCoroutine(this@TimeRewardRedPacketPopWindow, shake) }
        }
    }

    private fun onRewardClick(model: TimeRewardRedPacketModel) {
        if (model.status != TimeRewardRedPacketModel.RewardStatus.RECEIVE) {
            return
        }
        if (model.video) {
            TimeRewardRedPacketVideoDialog(activity2, model, TimeRewardClickAction(model, this)).show()
        } else {
            getWorker().submit { DomainFacade.getInstance().api.h5Business.getOfferInfo(model.rid) }
                .onSuccess {
                    applyFinishedModel(model)
                    refreshAfterFinish()
                }
                .apply()
        }
    }

    private inner class RewardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = LinearLayout(parent.context)
            item.orientation = LinearLayout.VERTICAL
            item.gravity = Gravity.CENTER_HORIZONTAL
            item.addView(ImageView(parent.context))
            item.addView(TextView(parent.context).also { it.gravity = Gravity.CENTER })
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = rewardInfo.list[position]
            val item = holder.itemView as ViewGroup
            (item.getChildAt(0) as ImageView).setImageResource(model.getImageResId())
            (item.getChildAt(1) as TextView).text =
                if (model.status == TimeRewardRedPacketModel.RewardStatus.RECEIVE_CAN_NOT) model.overBusinessName else model.businessName
            item.setOnClickListener { onRewardClick(model) }
        }

        override fun getItemCount(): Int = rewardInfo.list.size
    }
}
