/*
 * Shows a popup for a new-user sign-in task: a grid of sign-in items, text from the model, a
 * primary and a secondary button, a notification toggle and a close button. The companion show()
 * gets a pooled instance, assigns the model, runs an optional customizer and shows it.
 * onContentViewReady then binds the views and fills them from the model. The primary button
 * branches on the task key. Remind tasks ensure the push channel is on, then fetch a count in the
 * background. Other tasks request a reward video. Each success path opens the congratulations
 * route and posts "event_task_refresh" through LiveMirror.
 */
package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.UrlRouter
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.dialog.CheckoutNotificationDialog
import com.albevo.player.dialog.taskv2.adapter.NewPersonSignInViewHolder
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.AdConfigModel
import com.albevo.player.v2.business.h5.model.NewPersonSignInModel
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper
import com.albevo.player.v2.utils.BasePopWindow
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper
import com.albevo.player.v2.widget.textview.ImageTextView
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder

/**
 * 新人签到 弹窗实现类
 */
class NewPersonSignInPopWindow(activity: Activity) : TaskBasePopup(activity), TaskDialogListener {

    companion object {
        /** 签到项网格列数 */
        const val GRID_MAX_COUNT = 4

        /**
         * 入口方法 - 显示新人签到弹窗
         * @param activity 宿主 Activity
         * @param newPersonSignInModel 新人签到模型数据
         * @param method 额外的弹窗初始化操作（可选）
         */
        fun show(
            activity: Activity,
            newPersonSignInModel: NewPersonSignInModel,
            method: (NewPersonSignInPopWindow.() -> Unit)? = null
        ) {
            // When BasePopWindow.getInstance yields null, the call returns and nothing is shown.
            val popup = BasePopWindow.getInstance(
                NewPersonSignInPopWindow::class.java,
                activity,
                NewPersonSignInPopWindow::class.java.simpleName
            ) ?: return
            // The model is a lateinit property and setupRecyclerView reads it, so it is assigned
            // before the customizer and show(). Reading it earlier throws
            // UninitializedPropertyAccessException.
            popup.newPersonSignInModel = newPersonSignInModel
            // The customizer runs as an extension on the popup, after the model is set and before
            // show().
            method?.invoke(popup)
            popup.show()
        }
    }

    init {
        setLayoutIds(R.layout.pop_new_person_sign_in, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // ========== 视图引用 ==========
    lateinit var tvTitle: TextView
    private lateinit var tvTimeLimit: TextView
    lateinit var tvDesc: TextView
    private lateinit var tvTaskDesc: TextView
    private lateinit var tvCoin2Cash: TextView
    lateinit var tvTaskDesc2: TextView
    lateinit var tvClose: TextView
    lateinit var cl: View
    lateinit var rv: RecyclerView

    // ========== 数据 ==========
    private lateinit var newPersonSignInModel: NewPersonSignInModel
    /**
     * Both bottom buttons take their background from this holder, which builds the drawable lazily
     * on first access.
     */
    private val drawables = TaskDescDrawables()

    /**
     * 初始化 RecyclerView：配置网格布局、间距以及数据绑定
     */
    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(activity2, GRID_MAX_COUNT)
        rv.layoutManager = layoutManager

        // 网格布局：最后一项占两列
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Only the last item spans two of the four columns. With 7 items, positions 0 to 5
            // span 1 and position 6 spans 2, giving rows 0–3 and 4–6 (1+1+2). A null adapter gives
            // every position span 1.
            override fun getSpanSize(position: Int): Int {
                val adapter = rv.adapter
                return if (adapter != null && position == adapter.itemCount - 1) {
                    GRID_MAX_COUNT / 2
                } else {
                    1
                }
            }
        }

        // 间距设置
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val index = parent.getChildAdapterPosition(view)
                val column = index % GRID_MAX_COUNT
                val spacing = ScreenUtils.dpToPx(11f)
                // The spacing is split so that the right offset of column c plus the left offset
                // of column c+1 always equals the full spacing. With 44px spacing, the left/right
                // pairs are 0/33, 11/22, 22/11 and 33/0, from column 0 to column 3.
                outRect.left = column * spacing / GRID_MAX_COUNT
                outRect.right = spacing - ((column + 1) * spacing / GRID_MAX_COUNT)

                val adapter = rv.adapter
                // The last item sits at the right edge, so its right offset is cleared whatever
                // column the modulo gives it.
                if (adapter != null && index == adapter.itemCount - 1) {
                    outRect.right = 0
                }
            }
        })

        // 适配器
        val adapter = MultiTypeAdapter(popContentView.context) { context, parent, viewType ->
            createItemViewHolder(context, parent, viewType)
        }
        // The adapter is attached before items are set, so the span lookup and decoration can read
        // itemCount from it.
        rv.adapter = adapter
        adapter.setItems(newPersonSignInModel.items)

        // 填充静态文本
        tvTitle.text = newPersonSignInModel.title
        tvTimeLimit.text = newPersonSignInModel.timeLimit
        tvDesc.text = newPersonSignInModel.desc
        tvTaskDesc.text = newPersonSignInModel.taskDesc
        tvCoin2Cash.text = newPersonSignInModel.coinToCash
        tvTaskDesc2.text = newPersonSignInModel.taskDesc2
        // Both buttons receive the same cached Drawable instance.
        tvTaskDesc.background = drawables.tvTaskDescDrawable
        tvTaskDesc2.background = drawables.tvTaskDescDrawable
    }

    /**
     * 创建 item ViewHolder
     */
    private fun createItemViewHolder(context: Context, parent: ViewGroup, viewType: Int): MultiTypeViewHolder<*> {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_pop_new_person_sign_in, parent, false)
        return NewPersonSignInViewHolder(view)
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // 底部主按钮
        tvTaskDesc.setOnClickListener { view -> onTaskDescClick(view) }
        // 底部次按钮：打开链接
        tvTaskDesc2.setOnClickListener { view -> onCoinCashClick(view) }
        // 关闭按钮
        tvClose.setOnClickListener { view -> onCloseClick(view) }
    }

    /**
     * 底部主按钮点击：开启提醒或提交签到
     */
    private fun onTaskDescClick(view: View) {
        // The task key picks the branch: this key means the reminder flow, and any other key means
        // the reward-video flow.
        if (newPersonSignInModel.getTaskKey() == "sign_in_app_new_user_remind") {
            TrackHelper.trackElement(
                AppContext2.getContext().getString(R.string.track_remark_new_person_pop_remind),
                AppContext2.getContext().getString(R.string.track_page_title_my_welfare),
                newPersonSignInModel.getId().toString()
            )

            // With the channel off, the reminder is reported only after the dialog confirms the
            // channel is now on. The toggle is refreshed in either case.
            if (!isPushChannelEnabled()) {
                showRewardDialog { enabled ->
                    if (enabled) {
                        ToastUtils.show(popContentView.context, R.string.h5_taskv2_sign_tips_set_success)
                        reportAndRefreshTasks()
                        dismiss()
                    }
                    setupToggle()
                }
            } else {
                // With the channel already on, the flow skips the dialog and reports right away.
                reportAndRefreshTasks()
                dismiss()
            }
        } else {
            TrackHelper.trackElement(
                AppContext2.getContext().getString(R.string.track_sign_in_new_bottom_button),
                AppContext2.getContext().getString(R.string.track_element_new_person_pop),
                newPersonSignInModel.getId().toString() + ';' + newPersonSignInModel.getTaskDesc2()
            )
            // submitSignIn captures the activity and starts the video request before dismiss().
            // Its finish callback therefore runs after the popup is gone.
            submitSignIn()
            dismiss()
        }
    }

    /**
     * 底部次按钮点击：打开模型中的链接
     */
    private fun onCoinCashClick(view: View) {
        // The model's URL is opened before the popup is dismissed and the click is tracked.
        UrlRouter.open(activity2, newPersonSignInModel.getUrl())
        dismiss()
        TrackHelper.trackElement(
            AppContext2.getContext().getString(R.string.track_sign_in_new_bottom_button_2),
            AppContext2.getContext().getString(R.string.track_element_new_person_pop),
            newPersonSignInModel.getId().toString() + ';' + newPersonSignInModel.getTaskDesc2()
        )
    }

    /**
     * 关闭按钮点击
     */
    private fun onCloseClick(view: View) {
        TrackHelper.trackElement(
            AppContext2.getContext().getString(R.string.track_close),
            AppContext2.getContext().getString(R.string.track_element_new_person_pop),
            ""
        )
        dismiss()
    }

    /**
     * 查找并缓存所有子视图
     */
    private fun bindViews() {
        tvTitle = popContentView.findViewById(R.id.tv_title)
        tvTimeLimit = popContentView.findViewById(R.id.tv_time_limit)
        tvDesc = popContentView.findViewById(R.id.tv_desc)
        tvTaskDesc = popContentView.findViewById(R.id.tv_task_desc)
        tvTaskDesc2 = popContentView.findViewById(R.id.tv_task_desc2)
        tvCoin2Cash = popContentView.findViewById(R.id.tv_coin_2_cash)
        tvClose = popContentView.findViewById(R.id.note_sign_close)
        cl = popContentView.findViewById(R.id.cl)
        rv = popContentView.findViewById(R.id.rv)
    }

    // ========== 权限/提示相关 ==========
    /**
     * 检查推送通道是否已开启
     */
    private fun isPushChannelEnabled(): Boolean {
        // A channel state of 0 counts as enabled. The same channel id is used for the state passed
        // to the guide dialog.
        return NotificationSettingsHelper.getChannelState(
            activity, "ky_gt_push_channel_id"
        ) == 0
    }

    // ========== 页面跳转/结果展示 ==========
    private fun openCongratulationsPage(
        rewardAmount: String,
        businessMain: String,
        businessName: String,
        videoOverbusinessName: String
    ) {
        // Without an activity, no page is opened.
        val act = activity ?: return
        // This builds the congratulations route with query parameters. rewardType comes from a
        // string resource, while type and videoOverType are both "customize".
        val url = Uri.parse("/congratulationsPopWindow")
            .buildUpon()
            .appendQueryParameter("businessName", businessName)
            .appendQueryParameter("businessMain", businessMain)
            .appendQueryParameter("rewardType", AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_coin))
            .appendQueryParameter("rewardAmount", rewardAmount)
            .appendQueryParameter("type", "customize")
            .appendQueryParameter("videoOverType", "customize")
            .appendQueryParameter("videoOverbusinessName", videoOverbusinessName)
            .build()
        RouteBuilder(act, url).open()
    }

    /**
     * 弹出通知开启引导对话框
     */
    private fun showRewardDialog(callback: (Boolean) -> Unit) {
        // The dialog receives the current channel state and 1.
        val dialog = CheckoutNotificationDialog.newInstance(
            NotificationSettingsHelper.getChannelState(activity, "ky_gt_push_channel_id"),
            1
        )
        // On confirmation the channel state is read again, so the callback reports what the system
        // setting is after the user returns.
        dialog.setOnConfirmed { callback(isPushChannelEnabled()) }
        // This requires the host to be an AppCompatActivity. The cast throws ClassCastException
        // for any other Activity.
        dialog.show(
            (activity as AppCompatActivity).supportFragmentManager,
            CheckoutNotificationDialog::class.java.simpleName
        )
    }

    // ========== 任务执行 ==========
    /**
     * 上报埋点，后台请求后展示奖励页并刷新任务列表
     */
    private fun reportAndRefreshTasks() {
        TrackHelper.trackElement(
            AppContext2.getContext().getString(R.string.track_element_new_person_pop),
            AppContext2.getContext().getString(R.string.track_page_title_my_welfare),
            AppContext2.getContext().getString(R.string.track_remark_new_person_pop_remind_toggle)
        )
        // fetchSignInStatus runs in the worker's background step. Its return value is handed to
        // onSignInStatusFetched.
        WorkPoolAgent.getInstance()
            .doInBackground { fetchSignInStatus() }
            .onResult { signInTimes -> onSignInStatusFetched(signInTimes) }
            .apply()
    }

    /**
     * 后台按任务 key 请求结果
     */
    private fun fetchSignInStatus(): Int? {
        // This returns the count for the model's task key, and that value may be null.
        return DomainFacade.getInstance().business.h5Provider
            .getTimes(newPersonSignInModel.getTaskKey())
    }

    /**
     * 请求结果回调处理
     */
    private fun onSignInStatusFetched(signInTimes: Int?) {
        // The fetched count becomes the reward amount. Kotlin turns a null Int? into the text
        // "null" here.
        openCongratulationsPage(
            signInTimes.toString(),
            activity?.getString(R.string.track_element_new_person) ?: "",
            newPersonSignInModel.getBusinessName(),
            newPersonSignInModel.getOverBusinessName()
        )
        // The refresh event is posted after the congratulations route opens. The video path posts
        // it before.
        LiveMirror.getInstance().post("event_task_refresh", java.lang.Boolean.TRUE)
    }

    /**
     * 初始化/刷新“开启通知”开关按钮状态
     */
    private fun setupToggle() {
        // The toggle is looked up again on each call rather than cached with the other views.
        val toggleView = popContentView.findViewById<ImageTextView>(R.id.itv_tip)
        // Icon slot 2 shows an open or closed toggle according to the current channel state. The
        // view is hidden entirely once the channel is on.
        toggleView.setIconState(
            2,
            if (isPushChannelEnabled()) R.drawable.ic_toggle_open else R.drawable.ic_toggle_close
        )
        toggleView.setVisibility(if (isPushChannelEnabled()) View.GONE else View.VISIBLE)
        // The listener is replaced on every setupToggle call, and ThrottledClickListener delivers
        // clicks through onIntervalClick.
        toggleView.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(view: View?) {
                // The icon switches to open before the dialog appears. The callback's setupToggle
                // then restores it from the real channel state.
                toggleView.setIconState(2, R.drawable.ic_toggle_open)
                showRewardDialog { enabled ->
                    if (enabled) {
                        ToastUtils.show(view?.context, R.string.h5_taskv2_sign_tips_set_success)
                    }
                    // This runs whether or not the channel was enabled, so the icon and visibility
                    // always match the final state.
                    setupToggle()
                }
            }
        })
    }

    /**
     * 请求视频任务，成功后刷新任务并展示奖励页
     */
    private fun submitSignIn() {
        // Without an activity, no video is requested.
        val act = activity ?: return
        val businessName = act.getString(R.string.track_element_new_person)
        val adConfigModel = AdConfigModel()
        // The ad settings are copied from the model. A missing ad config gives a null paramExt,
        // group id 0 and reward 0.
        adConfigModel.setParamExt(newPersonSignInModel.getAdConfig()?.getParamExt())
        adConfigModel.setAdGroupId(newPersonSignInModel.getAdConfig()?.getAdGroupId() ?: 0)
        adConfigModel.setAdReward(newPersonSignInModel.getAdConfig()?.getAdReward() ?: 0)

        val videoMixHelper = VideoMixHelper(act, object : VideoMixHelper.FinishListener {
            override fun onFinish(isSuccessful: Boolean) {
                // Only a successful finish refreshes tasks and opens the congratulations page. A
                // failure does nothing in this listener.
                if (isSuccessful) {
                    LiveMirror.getInstance().post("event_task_refresh", java.lang.Boolean.TRUE)
                    openCongratulationsPage(
                        adConfigModel.getAdReward().toString(),
                        businessName,
                        newPersonSignInModel.getBusinessName(),
                        newPersonSignInModel.getOverBusinessName()
                    )
                }
            }
        })
        // This sets the network_error string as the helper's error resource before the request
        // starts.
        videoMixHelper.setErrorRes(R.string.network_error)
        videoMixHelper.requestVideo(adConfigModel, businessName)
    }

    /**
     * 内容视图就绪回调，在此完成初始化
     */
    override fun onContentViewReady(mMenuView: View) {
        // bindViews must run first, because the listener, recycler and toggle setup all touch its
        // lateinit views.
        super.onContentViewReady(mMenuView)
        bindViews()
        bindClickListeners()
        setupRecyclerView()
        setupToggle()
    }

    // ========== 弹窗通用方法 ==========
    override fun onShown() {
        // Showing the popup records an exposure event with the welfare page title.
        TrackHelper.trackElement(
            AppContext2.getContext().getString(R.string.track_element_new_person_pop),
            AppContext2.getContext().getString(R.string.track_page_title_my_welfare),
            AppContext2.getContext().getString(R.string.track_remark_new_person_pop)
        )
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        // The popup is placed at offset 0,0 with no gravity relative to the given view's window.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }

    override fun getAnchorView(): View? {
        // The view bound from R.id.cl is returned as the anchor. Calling this before bindViews
        // throws, since cl is lateinit.
        return cl
    }

    /**
     * 任务按钮背景 Drawable 缓存类
     */
    private inner class TaskDescDrawables {
        /**
         * The drawable is built once from the activity's theme color. It has a 21dp corner radius.
         */
        val tvTaskDescDrawable: Drawable by lazy {
            ShapeBuilder.Builder(0)
                .setShape(0)
                .setSolidColor(
                    ResourcesCompat.getColor(
                        activity2.resources, R.color.color_FFFA3123, activity2.theme
                    )
                )
                .setCornerRadius(ScreenUtils.dpToPx(21f))
                .build()
        }
    }
}
