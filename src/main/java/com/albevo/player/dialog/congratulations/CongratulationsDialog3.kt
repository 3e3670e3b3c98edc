/*
 * Shows a reward popup with a coin total, a rewarded-video button, an optional native ad card, an
 * optional withdrawal-progress section and a close control that unlocks after a countdown. The
 * companion show() sets the lateinit model and pageTitle and then shows the popup. onViewCreated
 * then finds the views, applies backgrounds, binds text and the video button, starts the ad
 * request, binds the cash section and starts the countdown, in that order. adWrapper is shared by
 * renderAd, the ad's close button, onResume and onReleased, which together decide when the ad
 * adapter is prepared or destroyed. A finished video routes to a follow-up congratulations popup
 * for the video coins and dismisses this one.
 */
package com.albevo.player.dialog.congratulations

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.business.h5.model.AdConfigModel
import com.albevo.player.v2.business.h5.model.GetCashModel
import com.albevo.player.v2.business.h5.model.RewardInfo2
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.core.views.ReplaceADFrameLayout
import com.albevo.player.v2.ui.modules.task.helper.TaskHelper
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.albevo.player.v2.widget.percent.PercentView
import com.albevo.player.web.WebActionHelper
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import ad.loader.AdManager
import ad.nativead2.BaseNativeAdapter
import elralin.AdEntry
import app.error3.ApiException
import app.task.callback.ResultCallback
import app.task.callback.TaskEventListener
import app.util4.ScreenUtils
import org.json.JSONException
import org.json.JSONObject
import util.ListUtils
import util.StringUtils

/**
 * canDismiss returns false, so the close paths in this class call dismiss(true) themselves, either
 * from the only-reward text or from the close icon once the countdown ends.
 */
class CongratulationsDialog3 constructor(val fragmentActivity: FragmentActivity) :
    TaskBasePopup(fragmentActivity) {
    /**
     * 数据信息
     */
    private lateinit var model: RewardInfo2
    /**
     * 页面名
     */
    private lateinit var pageTitle: String
    /**
     * 界面控件们
     */
    private var clView: View? = null
    /**
     * These lateinit views are filled by findViews, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clTop: View
    private lateinit var title: TextView
    private lateinit var coinTv: TextView
    private lateinit var videoBt: TextView
    private lateinit var onlyRewardClose: TextView
    private lateinit var getCashTv: TextView
    private lateinit var getCashTip: TextView
    private lateinit var clGetCrash: View
    private lateinit var getCashPercentPv: PercentView
    private lateinit var getCashWithDrawalBt: TextView
    private lateinit var flAd: FrameLayout
    /**
     * Set by renderAd once an ad is rendered and cleared by the ad's close button and by
     * onReleased, so onDestroy is called on the adapter from one place at a time.
     */
    private var adWrapper: BaseNativeAdapter<*>? = null

    init {
        // findViews later looks up its views through popContentView inside the layout set here.
        setContentLayout(R.layout.pop_music_reward_redpacket, -1)
    }

    /**
     * Each drawable is built lazily on its first read in applyBackgrounds rather than when the
     * popup is constructed.
     */
    private val drawables = Drawables()
    /**
     * Counts whole seconds that have passed in the close countdown, starting from 0 and increased
     * once per tick.
     */
    private var countDownTime = 0

    private inner class Drawables {
        val adDrawable: Drawable by lazy {
            // Two of the four corner radii are 12dp and the other two are 0, so only one edge of
            // the ad container is rounded.
            ShapeBuilder.Builder(0)
                .gradientType(0)
                .solidColor(ContextCompat.getColor(getContext(), R.color.color_17919191))
                .corners(
                    0f,
                    0f,
                    ScreenUtils.dpToPx(12f).toFloat(),
                    ScreenUtils.dpToPx(12f).toFloat()
                )
                .build()
        }
        val clTopDrawable: Drawable by lazy {
            ShapeBuilder.Builder(0)
                .gradientType(0)
                .solidColor(ContextCompat.getColor(getContext(), R.color.white))
                .corner(ScreenUtils.dpToPx(15f).toFloat())
                .build()
        }
        val videoBtDrawable: Drawable by lazy {
            ShapeBuilder.Builder(0)
                .gradientType(0)
                .solidColor(ContextCompat.getColor(getContext(), R.color.color_FFFA5923))
                .corner(ScreenUtils.dpToPx(21f).toFloat())
                .build()
        }
    }

    /**
     * A feed ad id of 0 means there is no ad, so the container is hidden. Otherwise requestSplash
     * loads an adapter and parseMaterial renders it. The container is shown only when onResumed
     * finds ready material of type 2 or 3. onError does nothing, so the container keeps the
     * visibility it has from the layout.
     */
    private fun loadRewardAd() {
        if (model.getFeedAdId() != 0) {
            // The same trackJson goes to both requestSplash and parseMaterial, so both steps
            // report the same app_position.
            val trackJson = JSONObject()
            try {
                trackJson.put(
                    "app_position",
                    getContext().getString(R.string.track_app_position_redpacket_music_reward_ad)
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val adManager = AdManager.getInstance()
            adManager.requestSplash(activity, model.getFeedAdId(), trackJson, object : ResultCallback {
                override fun onError(throwable: ApiException) {}

                override fun onSuccess(result: BaseNativeAdapter<*>) {
                    result.parseMaterial(activity, trackJson, object : TaskEventListener {
                        override fun onPending(entry: AdEntry<*>?) {}

                        override fun onCompleted(entry: AdEntry<*>) {}

                        override fun onProgress(entry: AdEntry<*>?, error: String) {
                            flAd.setVisibility(View.GONE)
                            Logger.log(TAG, "onAdRenderError" + error)
                        }

                        override fun onResumed(iCombineAd: AdEntry<*>) {
                            // Types 2 and 3 are the two material types that renderAd can fill: a
                            // single image URL or a list of image URLs. Any other type is
                            // destroyed here instead of being shown.
                            if (result.isReady(activity) && result.material != null && (result.material!!.getAdType() == 2 || result.material!!.getAdType() == 3)) {
                                flAd.setVisibility(View.VISIBLE)
                                renderAd(result)
                            } else {
                                Logger.log(TAG, "onAdRenderSucceed but cast class error")
                                flAd.setVisibility(View.GONE)
                                result.onDestroy()
                            }
                        }
                    })
                }
            })
        } else {
            flAd.setVisibility(View.GONE)
        }
    }

    private fun renderAd(wrapper: BaseNativeAdapter<*>) {
        // The ad arrives asynchronously, so if the content view is already gone the adapter is
        // destroyed instead of being stored.
        if (popContentView == null) {
            wrapper.onDestroy()
            return
        }
        // Stored before inflation so that onResume and onReleased can reach the adapter.
        this.adWrapper = wrapper
        val inflater = LayoutInflater.from(getContext())
        // Inflating with attachToRoot set to true returns flAd itself, so findViewById searches
        // the card that was just added to it.
        val adView: ReplaceADFrameLayout =
            inflater.inflate(R.layout.music_reward_ad_card, flAd, true)
                .findViewById<ReplaceADFrameLayout>(R.id.adContainer)

        val material = wrapper.material
        // Type 2 loads getImageUrl and type 3 loads the first entry of getImageUrls. When that URL
        // or list is empty, Glide is not called and the cover stays as the layout defines it.
        if (material.getAdType() == 2) {
            if (StringUtils.isNotEmpty(material.getImageUrl())) {
                GlideImageHelper.loadRoundedWithPlaceholderId(
                    adView.findViewById<ImageView>(
                        R.id.cover
                    ),
                    material.getImageUrl(), R.drawable.ic_feed_item_default_cover,
                    ScreenUtils.dpToPx(4f)
                )
            }
        } else if (material.getAdType() == 3) {
            if (ListUtils.isNotEmpty(material.getImageUrls())) {
                GlideImageHelper.loadRoundedWithPlaceholderId(
                    adView.findViewById<ImageView>(
                        R.id.cover
                    ),
                    material.getImageUrls()[0], R.drawable.ic_feed_item_default_cover,
                    ScreenUtils.dpToPx(4f)
                )
            }
        }

        (adView.findViewById<View>(com.kwad.sdk.R.id.title) as TextView).text = material.getTitle()
        (adView.findViewById<View>(R.id.name) as TextView).text = material.getDescription()
        val ivClose: ImageView = adView.findViewById<ImageView>(
            R.id.ivClose
        )
        ivClose.setVisibility(View.VISIBLE)
        // Hides and empties flAd, destroys the adapter and clears adWrapper, so that onResume and
        // onReleased no longer touch the destroyed adapter.
        ivClose.setOnClickListener(View.OnClickListener { view: View? ->
            TrackHelper.trackElementClickBasic(
                AppContext2.getContext()
                    .getString(R.string.track_pop_redpacket_music_reward_close_ad),
                AppContext2.getContext()
                    .getString(R.string.track_pop_redpacket_music_reward)
            )
            flAd.setVisibility(View.GONE)
            flAd.removeAllViews()
            wrapper.onDestroy()
            adWrapper = null
        })
        val adButton: View = adView.findViewById<View>(R.id.ad)
        // The view found by R.id.ad is passed both as an id and as the list of clickable views for
        // the native ad binding.
        adView.bindNativeAd(
            activity, wrapper, R.id.ad, listOf(adButton)
        )
    }

    /**
     * Shows the remaining seconds and counts down once per second, then swaps to the close icon.
     * With getCloseSeconds 3 the view shows "3", then "2" at countDownTime 1 and "1" at 2. At 3
     * the check 3 < 3 fails and showOnlyRewardClose runs. The countdown runs even when isShowClose
     * is false and the view is hidden.
     */
    private fun setupCloseCountdown(content: View) {
        val view: TextView = content.findViewById<TextView>(R.id.tvClose)
        if (model.isShowClose()) {
            view.setVisibility(View.VISIBLE)
            view.setBackgroundResource(R.drawable.icon_congratulation_close_bg)
            view.setText("" + model.getCloseSeconds())
        } else {
            view.setVisibility(View.GONE)
        }
    
        //秒数为零显示x
        if (model.getCloseSeconds() === 0) {
            showOnlyRewardClose(view)
            return
        }
        val delayRun = object : Runnable {
            override fun run() {
                // Stops the self-reposting chain once the popup is no longer showing, so ticks do
                // not continue after it is dismissed.
                if (!isShowing) {
                    return
                }
                countDownTime += 1
                if (countDownTime < model.getCloseSeconds()) {
                    view.setText((model.getCloseSeconds() - countDownTime).toString())
                    title.postDelayed(this, 1000)
                } else {
                    showOnlyRewardClose(view)
                }
            }
        }
        // The runnable is posted on the title view, and the first tick comes one second after
        // setup.
        title.postDelayed(delayRun, 1000)
    }

    /**
     * A null cash model hides the whole withdrawal section. Otherwise the text, tip, percent and
     * button background come from the model, and the button's behaviour depends on getAction.
     */
    private fun bindCashView() {
        val cashVO: GetCashModel? = model.getCashModel()
        if (cashVO == null) {
            //没有提现数据，不展示了
            clGetCrash.setVisibility(View.GONE)
            return
        }

        getCashTv.setText(cashVO.getCashText())
        getCashTip.setText(cashVO.getCashTip())

    
    
        getCashPercentPv.setCurPercent(cashVO.getPercent())
    
        // getButtonBackground is used as a drawable resource id and resolved through the context.
        getCashWithDrawalBt.setBackground(
            getContext().getDrawable(
                cashVO.getButtonBackground()
            )
        )
        getCashWithDrawalBt.setOnClickListener(View.OnClickListener { view: View ->
            when (cashVO.getAction()) {
                // Actions 0 and 1 both record the same tracking event but show different toast
                // messages. Action 2 routes to the ad-group web action. Any other code makes the
                // click do nothing.
                0 -> {
                    //0 - toast
                    TrackHelper.trackPageElement(
                        AppContext2.getContext().getString(R.string.withdraw),
                        AppContext2.getContext()
                            .getString(R.string.track_page_title_music_reward),
                        ""
                    )
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.music_reward_can_not_withdrawal)
                    )
                }

                1 -> {
                    //1 - toast
                    TrackHelper.trackPageElement(
                        AppContext2.getContext().getString(R.string.withdraw),
                        AppContext2.getContext()
                            .getString(R.string.track_page_title_music_reward),
                        ""
                    )
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.music_reward_torrow_withdrawal)
                    )
                }
                2 -> {
                    //2 - 激励视频
                    TrackHelper.trackElementClickBasic(
                        AppContext2.getContext().getString(R.string.track_pop_redpacket_music_reward_with_draw),
                        AppContext2.getContext()
                            .getString(R.string.track_pop_redpacket_music_reward)
                    )
                    WebActionHelper.routeWebUrl(
                        getContext(),
                        WebActionHelper.buildAdGroupAction(TaskHelper.instance.getAdGroupId()),
                        null
                    )
                }
                else -> {}
            }
        })
    }

    private fun bindTexts() {
        title.setText(model.getTitle())
        val baseCoin: Int = model.getCoin()
        // The headline total is the base coin plus the video coin, while the only-reward text
        // shows the base coin alone. With coin 100 and videoCoin 200, coinTv shows "300" and the
        // only-reward text is formatted with 100.
        coinTv.text = "" + (baseCoin + model.getVideoCoin())
        videoBt.setText(model.getVideoButtonText())
        onlyRewardClose.text = AppContext2.getContext().getString(
            R.string.pop_music_reward_redpacket_only_reward_txt, model
                .getCoin()
        )
    }

    /**
     * Makes the only-reward text visible and turns the countdown view into a close icon. Both
     * dismiss the popup, but only the text records a tracking event.
     */
    private fun showOnlyRewardClose(tvClose: TextView) {
        //显示仅获得金币关闭
    
        onlyRewardClose.setVisibility(View.VISIBLE)
        onlyRewardClose.setOnClickListener(View.OnClickListener { view: View? ->
            TrackHelper.trackElementClickBasic(
                AppContext2.getContext()
                    .getString(R.string.track_pop_redpacket_music_reward_only_get_coin),
                AppContext2.getContext().getString(R.string.track_pop_redpacket_music_reward)
            )
            dismiss(true)
        })
        tvClose.setText("")
        tvClose.setBackgroundResource(R.drawable.taskv2_invite_close_icon_new)
        tvClose.setOnClickListener(View.OnClickListener { view: View? ->
            dismiss(
                true
            )
        })
    }

    private fun applyBackgrounds() {
        flAd.background = drawables.adDrawable
        clTop.background = drawables.clTopDrawable
        videoBt.background = drawables.videoBtDrawable
    }

    /**
     * Returns without any feedback if there is no activity or no video model. A finished video
     * triggers the follow-up popup and then dismiss(true). An unfinished one leaves this popup
     * open.
     */
    private fun openRewardVideo() {
        val activity = activity ?: return
        val video = model.getVideoModel() ?: return
        val appPositionAd = activity.getString(
            R.string.track_app_position_redpacket_music_reward_look_video
        )
        // The ad configuration carries only the video's extra parameters and its ad group id.
        val adConfigModel = AdConfigModel()
        adConfigModel.setParamExt(video.getParamExtra())
        adConfigModel.setAdGroupId(video.getAdGroupId())
        val videoMixHelper =
            VideoMixHelper(activity, object : VideoMixHelper.FinishListener {
                override fun onFinish(finished: Boolean) {
                    if (finished) {
                        jumpToCongratulations(model.getVideoCoin())
                        dismiss(true)
                    }
                }
            })
        // The network_error string is passed to setErrorRes before requestVideo is called.
        videoMixHelper.setErrorRes(R.string.network_error)
        videoMixHelper.requestVideo(
            adConfigModel, "", appPositionAd
        )
    }

    /**
     * findViews must run first because every later step reads the lateinit views.
     * setupCloseCountdown also needs title to post its ticks.
     */
    override fun onViewCreated(mMenuView: View) {
        super.onViewCreated(mMenuView)
        //初始化控件
        findViews()
        //设置控件背景
        applyBackgrounds()
        //设置文案
        bindTexts()
        //激励视频
        bindVideoButton()
    
        //原生广告
        loadRewardAd()
    
        //提现部分布局处理
        bindCashView()
    
        //关闭设置
        setupCloseCountdown(mMenuView)
    }

    /**
     * Destroys any ad adapter still held when the popup is released.
     */
    override fun onReleased() {
        super.onReleased()
        if (adWrapper != null) {
            adWrapper!!.onDestroy()
            adWrapper = null
        }
    }

    /**
     * Calls prepare again on a rendered ad each time the popup resumes.
     */
    override fun onResume() {
        super.onResume()
        if (adWrapper != null) {
            adWrapper!!.prepare()
        }
    }

    /**
     * Records the show event against the pageTitle given to show().
     */
    override fun onShown() {
        super.onShown()
        val positionS =
            AppContext2.getContext().getString(R.string.track_pop_redpacket_music_reward_onshow)
        TrackHelper.trackElementClickBasic(positionS, pageTitle)
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        // Uses Gravity.NO_GRAVITY with a 0, 0 offset, so the popup is placed by raw coordinates
        // relative to the given view's window.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }

    fun findViews() {
        clView = popContentView.findViewById<View>(R.id.cl)
        clTop = popContentView.findViewById<View>(R.id.cl_top)
        title = popContentView.findViewById<TextView>(com.kwad.sdk.R.id.title)
        coinTv = popContentView.findViewById<TextView>(R.id.reward)
        videoBt = popContentView.findViewById<TextView>(R.id.bt_video)
        onlyRewardClose = popContentView.findViewById<TextView>(R.id.tv_video_times)
        getCashTv = popContentView.findViewById<TextView>(R.id.tv_cash)
        getCashTip = popContentView.findViewById<TextView>(R.id.tv_cash_tip)
        clGetCrash = popContentView.findViewById<View>(R.id.clGetCrash)
    
        getCashPercentPv = popContentView.findViewById<PercentView>(R.id.pv_percent)
        getCashWithDrawalBt = popContentView.findViewById<TextView>(R.id.bt_withdrawal)
        flAd = popContentView.findViewById<FrameLayout>(R.id.flAd)
    }

    /**
     * A coin amount of 0 opens no follow-up popup. Otherwise the route carries the business names,
     * the reward type and the amount, so coin 200 gives rewardAmount=200, with type and
     * videoOverType fixed to "customize".
     */
    fun jumpToCongratulations(coin: Int) {
        if (coin == 0) {
            return
        }
        val builder = Uri.parse("/congratulationsPopWindow")
            .buildUpon()
            .appendQueryParameter("businessName", model.getBusinessName())
            .appendQueryParameter(
                "businessMain", AppContext2.getContext()
                    .getString(R.string.track_app_position_pop_redpacket_big)
            )
            .appendQueryParameter(
                "rewardType",
                AppContext2.getContext().getString(R.string.h5_taskv2_congratulations_coin)
            )
            .appendQueryParameter("rewardAmount", coin.toString())
            .appendQueryParameter("type", "customize")
            .appendQueryParameter(
                "rewardTextExtra",
                AppContext2.getContext().getString(
                    R.string.pop_music_reward_redpacket_video_over_extra_txt
                )
            )
            .appendQueryParameter("videoOverType", "customize")
        builder.appendQueryParameter("videoOverbusinessName", model.getVideoOverBusinessName())
        val uri: Uri = builder.build()
        RouteBuilder(activity, uri).navigate()
    }

    private fun bindVideoButton() {
        videoBt.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                TrackHelper.trackElementClickBasic(
                    AppContext2.getContext()
                        .getString(R.string.track_pop_redpacket_music_reward_look_video),
                    AppContext2.getContext()
                        .getString(R.string.track_pop_redpacket_music_reward)
                )
                openRewardVideo()
            }
        })
    }

    /**
     * Returns null until findViews has assigned clView.
     */
    override fun getAnchorView(): View? {
        return clView
    }

    override fun canDismiss(): Boolean {
        return false
    }

    companion object {
        private val TAG: String = CongratulationsDialog3::class.java.getSimpleName()

        @JvmStatic
        fun show(
            fragmentActivity: FragmentActivity,
            model: RewardInfo2,
            pageTitle: String
        ) {
            // model and pageTitle must be assigned before show(), because onViewCreated and
            // onShown read these lateinit fields.
            val dialog = CongratulationsDialog3(fragmentActivity)
            dialog.model = model
            dialog.pageTitle = pageTitle
            dialog.show()
        }
    }
}
