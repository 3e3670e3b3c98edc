/*
 * Decides whether to request a splash or lock-screen ad and then shows it, either as a full-window
 * interstitial or inside the activity's splash container. launchSplashAd runs a series of gates,
 * then loads an ad with a saved strategy or with the configured ad group, passing this object as
 * the listener. onAdLoaded picks the display path, pauses playback and calls show. The close,
 * click, skip and dismiss callbacks all undo that work: they clear the container, hide the splash
 * layout, destroy the ad and resume playback. launchSplashAd must run first, because every later
 * callback reads the activity it stores.
 */
package app.splash

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.listener.ItemCallback
import app.listener.ItemListener
import app.util4.ScreenUtils
import app.error3.ApiException
import adview.BaseAdPresenter
import elralin.AdEntry
import ad.loader.AdManager
import ad.model.AdStrategy
import ad.report.AdReporter
import com.albevo.fm.R
import com.albevo.player.ad.business.model.SplashAdConfigModel
import com.albevo.player.ad.business.model.SplashManager
import com.albevo.player.mine.setting.helper.TeenagerModeHelper
import com.albevo.player.services.base.AnonymityIdManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.persistent.sp.AdConfigSpPersistent
import com.albevo.player.v2.third.ad.AdManager as ThirdAdManager
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.helper.AdPlaybackController
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.lanrenex.toolkits.android.shape.ShapeBuilder

/**
 * 开屏广告管理器
 */
object SplashAdManager : ItemListener, ItemCallback {

    /**
     * Used only as the log tag in onError.
     */
    private val tag: String = SplashAdManager::class.java.simpleName
    private val emptyText: String = ""
    /**
     * Set only by launchSplashAd. If a callback or clearContainer runs before that first call,
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var sourceActivity: Activity
    private val adConfig: SplashManager = SplashManager.getInstance()
    /**
     * Assigned only on the in-container path of onAdLoaded. On the interstitial path it stays
     * null, so the hide calls in the callbacks do nothing.
     */
    private var splashView: View? = null
    private val trackPageTitle: String =
        AppContext2.getAppContext().getString(R.string.track_page_title_player_new_locker)
    /**
     * Supplies the display rate and ad group id. While it is null the rate falls back to 0, so no
     * ad is ever requested.
     */
    var splashConfigModel: SplashAdConfigModel? = null

    /**
     * 初始化并加载广告
     */
    fun launchSplashAd(activity: Activity) {
        // 保存来源 Activity
        sourceActivity = activity

        // No ad is requested at all when the anonymity mode is enabled.
        val anonymityIdManager = AnonymityIdManager.getInstance()
        if (anonymityIdManager.isEnabled) {
            return
        }

        // 检查配置是否允许开屏广告
        if (!adConfig.isSplashEnabled) return

        // When cold preload is on, the current wall-clock time in milliseconds is compared against
        // the configured window value, and the request is skipped while the time is below it.
        if (adConfig.isColdPreloadEnabled()) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis < adConfig.getColdPreloadWindowMs()) {
                return
            }
        }

        // 概率判断：使用 Kotlin 的随机数
        val rate = splashConfigModel?.lockScreenAdRate ?: 0
        // Shows an ad with a probability of rate percent. For example, with rate 30 only draws
        // from 1 to 30 pass, so about 30% of launches go on. A rate of 0 never passes, and a rate
        // of 100 or more always passes.
        val randomValue = (1..100).random()
        if (rate < randomValue) {
            return
        }

        // 初始化广告管理器
        val third = ThirdAdManager.getInstance()
        // Combined ads are initialised before either load path runs.
        third.initCombineAds()

        // 读取已保存的广告策略
        val adStrategy: AdStrategy? =
            PersistentManager.getInstance().get(AdConfigSpPersistent::class.java).lockScreenInfo

        // 没有保存的策略时按广告组加载
        if (adStrategy == null) {
            // With no saved strategy the load goes by ad group. If the group id is null, nothing
            // is requested and no callback ever arrives.
            val strategy = AdManager.getInstance()
            val groupId = splashConfigModel?.lockScreenAdGroupId
            if (groupId != null) {
                strategy.showExpressAd(
                    activity, groupId,
                    adConfig.getScreenWidth(), adConfig.getAdjustedHeight(),
                    emptyText, null, this
                )
            }
        } else {
            // A saved strategy takes priority over the ad group id. Both paths use the same size
            // and listener.
            AdManager.getInstance().showExpressAdWithStrategy(
                activity, adStrategy,
                adConfig.getScreenWidth(), adConfig.getAdjustedHeight(),
                emptyText, null, this
            )
        }
    }

    /**
     * 广告加载成功回调
     */
    override fun onAdLoaded(result: BaseAdPresenter<*>) {
        val testMsg = "onLoadSuccess->" + result.adView.creative

        // 检查是否需要跳过广告
        if (adConfig.shouldSkipAd(sourceActivity, result)) {
            // A result rejected by shouldSkipAd is tracked and dropped. Nothing is shown and
            // playback is not paused.
            val failMessage: String = AppContext2.getAppContext().getString(
                R.string.track_ad_click_splash_load_success_finish,
                "InvalidResult"
            )
            TrackHelper.track(trackPageTitle, failMessage, emptyText, emptyText)
            return
        }

        // 处理插屏广告
        if (adConfig.isInterstitialAd(result.getData().creative)) {
            // 检查是否允许展示插屏广告
            if (TeenagerModeHelper.isTeenagerMode() || !adConfig.isPreloadAllowed()) {
                // In teenager mode, or when preload is not allowed, an interstitial is tracked and
                // discarded.
                val message: String = AppContext2.getAppContext().getString(
                    R.string.track_ad_click_splash_load_success_finish,
                    "TeenagerModeEnable"
                )
                TrackHelper.track(trackPageTitle, message, emptyText, emptyText)
                return
            }

            // 尝试直接展示广告
            val success = result.isReady(sourceActivity)
            // A result that is not ready is only tracked. The code still goes on to tint the
            // window, pause playback and call show.
            if (!success) {
                val message: String = AppContext2.getAppContext().getString(
                    R.string.track_ad_click_splash_load_success_show,
                    "InterstitialAd", "true", "false"
                )
                TrackHelper.track(trackPageTitle, message, emptyText, emptyText)
            }

            // 设置背景色
            sourceActivity.window.decorView.setBackgroundColor(
                ContextCompat.getColor(sourceActivity, R.color.color_20000000)
            )

            // 标记为插入开屏
            adConfig.setInsertSplash(true)

            // 暂停视频播放（如果有）
            AdPlaybackController.pauseForAd(result.adView, sourceActivity)

            // 展示广告
            result.show(sourceActivity, null, null, this)
        } else {
            // Looked up without !!, so a layout without this id leaves splashView null. The two
            // lookups below use !! and throw if their views are missing.
            splashView = sourceActivity.findViewById(R.id.layout_splash_container)
            val container: FrameLayout = sourceActivity.findViewById(R.id.splash_container)!!
            val logoContainer: FrameLayout = sourceActivity.findViewById(R.id.splash_logo)!!
            // Removes any earlier ad view, so two creatives never stack in the container.
            container.removeAllViews()

            // 配置Logo区域
            if (adConfig.isPercentEnabled()) {
                // In percent mode the logo area stays visible, and its height is set directly to
                // the value returned by getDisplayPercent.
                logoContainer.visibility = View.VISIBLE
                val params = logoContainer.layoutParams
                params.height = adConfig.getDisplayPercent()
                logoContainer.layoutParams = params
            } else {
                logoContainer.visibility = View.GONE
            }

            // 更新热区
            updateHotZone(result.isAvailable)

            // 延迟展示
            container.post {
                // Runs inside post, so the layout changes made above are queued first. The splash
                // layout becomes visible and the ad is attached only after that.
                splashView?.visibility = View.VISIBLE

                // 暂停视频播放（如果有）
                AdPlaybackController.pauseForAd(result.adView, sourceActivity)

                // 展示广告
                result.show(sourceActivity, container, null, this)
            }
        }
    }

    /**
     * 更新热区配置
     */
    private fun updateHotZone(isHotZoneEnabled: Boolean) {
        // Both views must exist in the activity's layout, or !! throws.
        val guideline: Guideline = sourceActivity.findViewById(R.id.splash_guide_line)!!
        val hotZone: RelativeLayout = sourceActivity.findViewById(R.id.splash_hot_zone)!!

        // The flag comes from result.isAvailable. When it is false the hot zone is hidden and the
        // guideline is left where it was.
        if (isHotZoneEnabled) {
            // 设置背景
            val hotZoneBg = ShapeBuilder.Builder(0).setCornerRadius(ScreenUtils.dpToPx(73f))
                .setSolidColor(ContextCompat.getColor(sourceActivity, R.color.color_66000000))
                .build()
            // Gives the hot zone a rounded, semi-transparent dark background with a 73dp corner
            // radius.
            hotZone.background = hotZoneBg

            // 设置Guideline位置
            if (adConfig.isPercentEnabled()) {
                // Places the guideline five percent above the area left by the ratio. For example,
                // a ratio of 0.2 gives 1 - 0.2 - 0.05 = 0.75, so 75% of the height.
                val percent = (1 - adConfig.getRatio()) - 0.05
                guideline.setGuidelinePercent(percent.toFloat())
            } else {
                // Without percent mode the guideline sits at a fixed 90% of the height.
                guideline.setGuidelinePercent(0.9f)
            }

            // Made visible only after the background and the guideline are in place.
            hotZone.visibility = View.VISIBLE
        } else {
            hotZone.visibility = View.GONE
        }
    }

    // 广告事件回调实现
    override fun onAdExposed(ad: AdEntry<*>?) {}

    /**
     * A click runs the same teardown as closing, but also reports the ad as opened before hiding
     * the layout.
     */
    override fun onAdClicked(ad: AdEntry<*>?) {
        // 清理资源
        clearContainer()
        AdReporter.reportAdOpened(ad)
        splashView?.visibility = View.GONE
        ad?.onDestroy()
        AdPlaybackController.resumePlayback(sourceActivity)
    }

    /**
     * Undoes the pause from onAdLoaded. The container is cleared before the ad is destroyed.
     */
    override fun onAdClosed(ad: AdEntry<*>?) {
        // 清理资源
        clearContainer()
        splashView?.visibility = View.GONE
        ad?.onDestroy()
        AdPlaybackController.resumePlayback(sourceActivity)
    }

    /**
     * Same teardown as onAdClosed.
     */
    override fun onAdSkipped(ad: AdEntry<*>?) {
        // 清理资源
        clearContainer()
        splashView?.visibility = View.GONE
        ad?.onDestroy()
        AdPlaybackController.resumePlayback(sourceActivity)
    }

    /**
     * Same teardown as onAdClosed.
     */
    override fun onAdDismissed(ad: AdEntry<*>?) {
        // 清理资源
        clearContainer()
        splashView?.visibility = View.GONE
        ad?.onDestroy()
        AdPlaybackController.resumePlayback(sourceActivity)
    }

    /**
     * 清理容器内容
     */
    private fun clearContainer() {
        // Throws if the activity has no splash container.
        val container: FrameLayout = sourceActivity.findViewById(R.id.splash_container)!!
        container.removeAllViews()
    }

    /**
     * A load failure only logs the error and hides the layout. Playback is not resumed, because it
     * is paused only on the show path.
     */
    override fun onError(exception: ApiException) {
        Logger.log(tag, "onLoadFailed->${exception.code}|${exception.message}")

        splashView?.visibility = View.GONE
    }

    override fun onAdShowFailed(ad: AdEntry<*>?, from: String?) {
        // Tracks a show failure, hides the splash layout and resumes playback. The container is left as it is.
        val message: String =
            AppContext2.getAppContext().getString(R.string.track_ad_click_splash_show_fail)
        TrackHelper.track(trackPageTitle, message, emptyText, emptyText)
        splashView?.visibility = View.GONE

        // 恢复播放器播放状态
        AdPlaybackController.resumePlayback(sourceActivity)
    }

    /**
     * 更新配置模型
     */
    fun updateConfigModel(configModel: SplashAdConfigModel?) {
        // Replaces the model read by the next launchSplashAd call. Passing null turns off the
        // display rate and the ad group lookup.
        this.splashConfigModel = configModel
    }
}
