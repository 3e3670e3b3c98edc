/*
 * Binds a "change box" card: a set of task rows, a progress bar counted out of 3, a Lottie chest
 * and a refresh button that swaps in another chest with new tasks. Binding fills the titles, binds
 * each child of llTask to the task at the same index and counts tasks whose rewardTaken is 2; that
 * count drives renderProgress. startChangeBox loads new page info on a work pool, copies it into
 * the same item, then has the fragment remove the item or rebind it with a payload flag.
 * bindDataWithPayloads reacts to those flags, and showRewardPopup routes to a congratulations
 * popup built from a reward model.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.color.getStringRes
import app.util4.ScreenUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.GlobalTaskModel
import com.albevo.player.v2.business.h5.modelv3.ChangeBoxRewardModel
import com.albevo.player.v2.business.h5.modelv3.TaskV3ChestModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.core.adapter.BaseH5ViewHolder
import com.albevo.player.v2.ui.modules.task.helper.TaskButtonHelper
import com.albevo.player.widget.HRoundProgressView
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import util.ListUtils
import util.StringUtils

/**
 * 换一换卡片
 */
class ChangeBoxHolder(itemView: View) : BaseH5ViewHolder<TaskV3ChestModel>(itemView) {

    /**
     * Payload flags passed to fragment.updateItem and matched in bindDataWithPayloads, so a
     * refresh result updates only the affected views instead of running a full bindData.
     */
    companion object {
        const val TAG = "TaskV3ChangeBoxHolder"

        const val FLAG_CHANGE_NEXT = "flag_change_next" //切换
        const val FLAG_CHANGE_NEXT_ERROR = "flag_change_next_error" //切换错误
        const val FLAG_BOX_SUCCESS_NEXT = "flag_box_success_next" //宝箱完成
    }

    /**
     * Inner class so mclDrawable can read the holder's dp3; each gradient is built lazily on first
     * use and then reused by this holder on every bind.
     */
    inner class Drawables {
        val tvConfirmDrawable: Drawable by lazy {
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(0xFFD5E5FF.toInt(), 0xFFECE5FF.toInt(), 0xFFFFEEEE.toInt())
            ).apply {
                cornerRadius = ScreenUtils.dpToPx(30f).toFloat()
            }
        }

        val hProgressBarBottomDrawable: Drawable by lazy {
            GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                intArrayOf(0xFFFFC97C.toInt(), 0xFFF5C15D.toInt())
            ).apply {
                cornerRadius = ScreenUtils.dpToPx(6f).toFloat()
            }
        }

        val mclDrawable: Drawable by lazy {
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(0xFFFFD872.toInt(), 0xFFF8EEB6.toInt())
            ).apply {
                cornerRadius = dp3
            }
        }
    }

    /**
     * Shared 3dp radius for the progress bar and the mcl background corners.
     */
    private val dp3 = ScreenUtils.dpToPx(3f).toFloat()

    private val llRefresh = itemView.findViewById<View>(R.id.llRefresh)
    private val ivRefresh = itemView.findViewById<View>(R.id.ivRefresh)
    private val clBoxBg = itemView.findViewById<View>(R.id.clBoxBg)
    private val ivBox = itemView.findViewById<LottieAnimationView>(R.id.ivBox)
    private val hProgressBarBottom = itemView.findViewById<View>(R.id.hProgressBarBottom)
    private val mcl = itemView.findViewById<View>(R.id.mcl)
    private val hProgressBar = itemView.findViewById<HRoundProgressView>(R.id.hProgressBar)
    private val tvProgress = itemView.findViewById<TextView>(R.id.tvProgress)
    private val tvBoxTop = itemView.findViewById<TextView>(R.id.tvBoxTop)
    private val tvSecondTitle = itemView.findViewById<TextView>(R.id.tvSecondTitle)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    private val llTask = itemView.findViewById<LinearLayout>(R.id.llTask)

    private val helper = TaskButtonHelper(TAG)
    private var drawables = Drawables()
    private val workPool = WorkPoolAgent.create()

    /**
     * The ids are looked up inside the row view, so tvTitle and tvSecondTitle here are the row's
     * own views, not the card-level fields. A blank description hides its line. The click lambda
     * yields null when the fragment is not a NormalTaskViewHolder.TaskClickListener.
     */
    private fun bindTaskRow(view: View, model: GlobalTaskModel, item: TaskV3ChestModel) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvSecondTitle = view.findViewById<TextView>(R.id.tvSecondTitle)
        val tvConfirm = view.findViewById<TextView>(R.id.btn)
        tvTitle.text = model.title
        tvSecondTitle.visibility = if (StringUtils.isEmpty(model.description)) View.GONE else View.VISIBLE
        tvSecondTitle.text = model.description
        helper.bindButton(tvConfirm, model)
        helper.bindClick(tvConfirm, model, item) {
            fragment as? NormalTaskViewHolder.TaskClickListener
        }
    }

    /**
     * Draws progress as a fraction of 3 tasks, for example 2 gives 2 / 3 ≈ 0.67 on hProgressBar,
     * and picks the chest look from the count.
     */
    private fun renderProgress(progress: Int, item: TaskV3ChestModel) {
        hProgressBar.progress = progress * 1f / 3
        hProgressBar.color = Color.parseColor("#FFEEEEEE")
        hProgressBar.radius = dp3
        hProgressBarBottom.background = drawables.hProgressBarBottomDrawable

        mcl.background = drawables.mclDrawable
        mcl.postInvalidate()

        val spanString = SpannableString("$progress" + "/3")

        tvProgress.setTextColor(Color.WHITE)

        // The chest gets a click listener on every bind; only the opened case below removes it, so
        // a chest that is still closed stays clickable.
        ivBox.setOnClickListener(ChangeBoxClickListener(item, progress, this@ChangeBoxHolder))
        // Only a full count of exactly 3 shows the animated chest; lower counts show the static
        // resting image and the plain background.
        if (progress == 3) {
            val status = item.chestModel?.status
            // Status 3 marks the chest as already opened, so the open animation plays and clicks
            // are turned off; any other status loops the waiting animation.
            if (status == 3) {
                //开过了
                ivBox.cancelAnimation()
                ivBox.setAnimation("taskChangeBox/box_open.json")
                ivBox.playAnimation()
                ivBox.setOnClickListener(null)
            } else {
                //等开
                ivBox.cancelAnimation()
                ivBox.setAnimation("taskChangeBox/box_wait_open.json")
                ivBox.repeatCount = LottieDrawable.INFINITE
                ivBox.playAnimation()
            }
            clBoxBg.setBackgroundResource(R.drawable.icon_change_box_bg_with_glow)
        } else {
            ivBox.cancelAnimation()
            ivBox.setImageResource(R.drawable.icon_change_box_rest)
            clBoxBg.setBackgroundResource(R.drawable.icon_change_box_bg)
        }
        // With zero progress the text "0/3" stays white; otherwise the first character is tinted,
        // so progress 2 shows "2" in red and "/3" in white.
        if (progress == 0) {
            tvProgress.text = spanString
        } else {
            spanString.setSpan(
                ForegroundColorSpan(AppContext2.getContext().resources.getColor(R.color.color_FFFF2B3D)),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvProgress.text = spanString
        }


    }

    /**
     * Walks the child views of llTask, not the task list, so extra tasks beyond the rows are
     * skipped and rows without a task keep whatever they showed before. Returns the number of
     * bound tasks with rewardTaken 2, e.g. [2, 1, 2] gives 2.
     */
    private fun bindTaskRows(item: TaskV3ChestModel): Int {
        var level = 0
        for (i in 0 until llTask.childCount) {
            val childView: View? = llTask.getChildAt(i)
            if (childView != null && ListUtils.isValidIndex(item.task, i)) {
                // The cast throws if an element of item.task is not a GlobalTaskModel.
                val itm = item.task[i] as GlobalTaskModel
                //2：完成
                if (itm.rewardTaken == 2) {
                    level++
                }
                bindTaskRow(childView, itm, item)
            }
        }
        return level
    }

    private fun bindTitles(item: TaskV3ChestModel) {
        tvTitle.text = item.title
        tvBoxTop.text = item.chestModel?.boxTopText
        tvSecondTitle.text = item.chestModel?.secondTitle
    }

    /**
     * Same count as bindTaskRows, with the same index rules, but leaves the row views untouched.
     */
    private fun countCompletedTasks(item: TaskV3ChestModel): Int {
        var completedCount = 0
        for (i in 0 until llTask.childCount) {
            val childView: View? = llTask.getChildAt(i)
            if (childView != null && ListUtils.isValidIndex(item.task, i)) {
                val model = item.task[i] as GlobalTaskModel
                if (model.rewardTaken == 2) {
                    completedCount++
                }
            }
        }
        return completedCount
    }

    /**
     * Records the click for tracking, then fetches page info for the current chest id, or 0 when
     * there is no chest, off the calling thread.
     */
    private fun startChangeBox(item: TaskV3ChestModel) {
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_task_change_box_task_element_name),
            AppContext2.getContext().getString(R.string.track_page_title_my_welfare),
            AppContext2.getContext().getString(R.string.track_task_change_box_change))
        workPool.task {
            //id	任务id 宝箱id
            val model = DomainFacade.getInstance()
                .businessManager
                .h5Business
                .getPageInfo(item.chestModel?.id ?: 0)
            model
        }.onSuccess { model ->
            item.copyChestAndTask(model)
            if (model.chestModel == null) {
                fragment?.removeItem(item)
            } else {
                fragment?.updateItem(item, FLAG_CHANGE_NEXT)
            }
        }.onError { e ->
            fragment?.updateItem(item, FLAG_CHANGE_NEXT_ERROR)
            false
        }
            .apply()


    }

    /**
     * bindTaskRows runs before renderProgress because the progress count comes from binding the
     * rows. The refresh listener captures this item, so a later rebind replaces it.
     */
    override fun bindData(item: TaskV3ChestModel) {
        itemView.background = drawables.tvConfirmDrawable
        //标题显示
        bindTitles(item)
        //换一换
        llRefresh.setOnClickListener {
            startChangeBox(item)
        }
        //进度条
        renderProgress(bindTaskRows(item), item)
    }

    /**
     * Each flag is checked on its own, so one payload list can trigger several branches in this
     * order.
     */
    override fun bindDataWithPayloads(item: TaskV3ChestModel, payloads: List<Any>) {
        super.bindDataWithPayloads(item, payloads)
        // After a successful swap the rows are rebound first to get the new count, then progress
        // and titles are redrawn for the copied data.
        if (payloads.contains(FLAG_CHANGE_NEXT)) {
            val progress = bindTaskRows(item)
            renderProgress(progress, item)
            bindTitles(item)
            ivRefresh.clearAnimation()
        }
        if (payloads.contains(FLAG_CHANGE_NEXT_ERROR)) {
            ivRefresh.clearAnimation()
        }
        // Redraws progress from the current tasks without rebinding rows, then immediately
        // requests the next chest.
        if (payloads.contains(FLAG_BOX_SUCCESS_NEXT)) {
            var completedCount = countCompletedTasks(item)
            renderProgress(completedCount, item)
            startChangeBox(item)
        }
    }

    /**
     * Builds the popup route "/congratulationsPopWindow" with tracking and reward values as query
     * parameters; appendQueryParameter encodes each value, and the reward amount is sent as its
     * string form.
     */
    fun showRewardPopup(changeBoxRewardModel: ChangeBoxRewardModel) {
        val path = "/congratulationsPopWindow"
        val data: Uri = Uri.parse(path)
            .buildUpon()
            .appendQueryParameter("position", getStringRes(R.string.track_app_position_my_welfare))
            .appendQueryParameter(
                "businessMain",
                AppContext2.getContext().getString(R.string.track_page_global_task_params_my_welfare_change_box)
            )
            .appendQueryParameter("businessSub", getStringRes(R.string.track_app_position_sub_chess))
            .appendQueryParameter("type", "customize")
            .appendQueryParameter("videoOverType", "customize")
            .appendQueryParameter("rewardAmount", changeBoxRewardModel.rewardAmount.toString())
            .appendQueryParameter(
                "rewardType",
                AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_coin)
            )
            .appendQueryParameter("businessName", changeBoxRewardModel.businessName)
            .appendQueryParameter(
                "videoOverbusinessName", changeBoxRewardModel.videoOverBusinessName
            ).build()


        // Navigates with the holder's context, so the popup opens over the screen hosting this
        // card.
        RouteBuilder(context, data).navigate()
    }
}
