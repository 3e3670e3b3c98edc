/*
 * Loads one ad into the congratulations dialog's ad layout and sends each stage of that ad to
 * tracking. loadAd serves a TTNativeExpressAd, taking one from AdCache first and requesting one
 * only if none is cached. loadTemplateAd, loadSelfRenderAd and loadFeedAd go through
 * adsdk.AdManager and hand the result to one of the nested listeners. Every callback reaches the
 * dialog through the weak popWindow, so once the dialog is gone it quietly does nothing. The
 * loaded ad objects are kept in ttFeedAd, adWrapper and mixAdWrapper, where isFeedAd reads them
 * and release destroys them.
 */
package com.albevo.player.dialog.congratulations.helpers

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.albevo.fm.R
import com.albevo.player.dialog.congratulations.CongratulationsDialog2
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.third.ad.AdCache
import com.albevo.player.v2.third.ad.AdManager
import com.albevo.player.v2.third.ad.tt.CoinBannerDialog
import com.albevo.player.v2.third.track.TrackHelper
import ad.loader.AdSdkInitializer
import app.error3.ApiException
import ad.model.AdItem
import elralin.AdEntry
import ad.event.AdEventListener
import ad.event.AdSlotListener
import app.util4.ScreenUtils
import ad.feed4.AbstractFeedAd
import app.task.callback.ResultCallback
import app.task.callback.TaskEventListener
import loader.Controller
import app.ad.base.BaseAdAdapter
import task.callback.TaskListener
import task.callback.TaskObserver
import ad.nativead2.BaseNativeAdapter
import util.ListUtils
import util.StringUtils
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves one dialog. The dialog is held only through popWindow, so this helper never keeps it
 * alive.
 */
class AdTemplateHelper(pop: CongratulationsDialog2) {
    /**
     * Set only when loadFeedAd succeeds. isFeedAd, release and stopMixAd read it.
     */
    var mixAdWrapper: BaseAdAdapter<*>? = null
    /**
     * Set by loadTemplateAd and loadSelfRenderAd. isFeedAd checks it before mixAdWrapper.
     */
    var adWrapper: Controller<*>? = null

    /**
     * A weak reference lets the dialog be collected while an ad request is still pending. After
     * that, get() returns null and every callback that uses it skips its work.
     */
    val popWindow = WeakReference(pop)

    /**
     * Set in setupExpressAd. It supplies the hash for tracking events and is destroyed in release.
     */
    var ttFeedAd: TTNativeExpressAd? = null

    /**
     * Margin in dp on each side. Ad widths subtract it twice: a 360dp screen gives 360 − 2 × 37.5
     * = 285dp.
     */
    private val marginLeft = 37.5f

    /**
     * Assigned only at the start of loadAd. The express-ad callbacks read it, and they are
     * registered only after that assignment.
     */
    lateinit var adID: String

    private val hasActivity: Boolean
        get() = activity != null

    /**
     * Looked up again on each read, so it becomes null once the dialog is collected or
     * getActivity2 returns null.
     */
    val activity: Activity?
        get() = popWindow.get()?.getActivity2()

    /**
     * When adWrapper is non-null only its creative is checked, even if mixAdWrapper holds a
     * "feed_ad". It returns false when neither holder is set or the creative is null.
     */
    fun isFeedAd(): Boolean {
         val adItem : AdItem? = if (adWrapper != null) {
            adWrapper!!.data?.creative
        } else if (mixAdWrapper != null) {
            mixAdWrapper!!.ad?.creative
        } else {
            null
        }
        return adItem != null && StringUtils.isEqual(adItem.adType, "feed_ad")
    }

    /**
     * All listeners and the dislike callback are attached before render(), so the render success
     * or failure that render triggers is caught.
     */
    private fun setupExpressAd(ad: TTNativeExpressAd) {
        ttFeedAd = ad
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                // The click clears the dialog model's clickAdOptimize flag before the click is
                // tracked.
                popWindow.get()?.model?.clickAdOptimize = false
                popWindow.get()?.trackElement(AppContext2.get().getString(R.string.track_element_h5_taskv2_congratulations_ad_click))
                trackAdStage(
                    activity, "ocean_engine_feed", true,
                    R.string.track_ad_stage_click,
                    1,
                    "",
                    adID,
                    TrackHelper.getHashString(ttFeedAd))
            }

            override fun onAdShow(view: View?, type: Int) {
                trackAdStage(
                    activity, "ocean_engine_feed", true,
                    R.string.track_ad_stage_render_ad,
                    1,
                    "",
                    adID,
                    TrackHelper.getHashString(ttFeedAd))
            }

            // Reported as a failed request_ad_content stage. The error text is "code-message", and
            // a null message leaves "code-".
            override fun onRenderFail(view: View?, s: String?, i: Int) {
                Logger.d(TAG, "${s ?: ""} code:$i")
                trackAdStage(activity, "ocean_engine_feed",true,
                    R.string.track_ad_stage_request_ad_content, 0, "$i-${s ?: ""}", adID, "")
            }

            // resetLayout runs first, so the rendered view becomes the layout's only child at
            // wrap-content height. The two size arguments are not used.
            override fun onRenderSuccess(view: View?, v: Float, v1: Float) {
                Logger.d(TAG, "渲染成功")
                popWindow.get()?.trackElement(AppContext2.get().getString(
                    R.string.track_element_h5_taskv2_congratulations_config_feed_ad_show))
                resetLayout(popWindow.get()?.adLayout)
                popWindow.get()?.adLayout?.addView(view)
            }
        })

        // Each playback stage that has a body is tracked as a success (1). A video error is
        // tracked as a failed render_ad stage with both codes in its text.
        ad.setVideoAdListener(object : TTNativeExpressAd.ExpressVideoAdListener {
            override fun onVideoLoad() {

            }

            override fun onVideoError(i: Int, i1: Int) {
               trackAdStage( activity,
                   "ocean_engine_feed",
                    true,
                   R.string.track_ad_stage_render_ad,
                    0,
                    "onVideoError:$i-$i1",
                    adID,
                   TrackHelper.getHashString(ttFeedAd))
            }

            override fun onVideoAdStartPlay() {
                trackAdStage( activity ,
                    "ocean_engine_feed", true,
                    R.string.track_ad_stage_start_play,
                    1,
                    "",
                    adID,
                    TrackHelper.getHashString(ttFeedAd)
                )
            }

            override fun onVideoAdComplete() {
                trackAdStage(
                    activity, "ocean_engine_feed", true,
                     R.string.track_ad_stage_play_end,
                    1,
                    "",
                    adID,
                    TrackHelper.getHashString(ttFeedAd)
                )
            }

            override fun onVideoAdContinuePlay() {
                trackAdStage(
                    activity, "ocean_engine_feed", true,
                    R.string.track_ad_stage_resume,
                    1,
                    "",
                    adID,
                    TrackHelper.getHashString(ttFeedAd)
                )
            }

            override fun onProgressUpdate(l: Long, l1: Long) {

            }

            override fun onVideoAdPaused() {
                trackAdStage(
                    activity, "ocean_engine_feed", true,
                    R.string.track_ad_stage_pause,
                    1,
                    "",
                    adID,
                    TrackHelper.getHashString(ttFeedAd)
                )
            }

            override fun onClickRetry() {

            }
        })
        bindDislike(ad)
        ad.render()


        // Only download-type ads get a download listener. This check comes after render() so that
        // returning early never skips rendering.
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return
        }

        ad.setDownloadListener(object : TTAppDownloadListener {
            // onIdle and onInstalled are the only download events tracked. The other download
            // callbacks are empty.
            override fun onIdle() {
                trackAdStage(activity, "ocean_engine_feed", true,
                    R.string.track_ad_stage_download, 1,"", adID,
                    TrackHelper.getHashString(ttFeedAd)
                )
            }

            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

            }

            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

            }

            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

            }

            override fun onInstalled(fileName: String?, appName: String?) {
                trackAdStage(activity, "ocean_engine_feed", true, R.string.track_ad_stage_installed,1,"", adID,
                    TrackHelper.getHashString(ttFeedAd)
                )
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {

            }
        })
    }

    /**
     * Choosing a dislike reason clears and hides the ad layout. Cancelling only logs.
     */
    private fun bindDislike(ad: TTNativeExpressAd) {
        ad.setDislikeCallback(popWindow.get()?.getActivity2(), object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                Logger.d(TAG, "Dislike 点击  $value enForce:$enforce")
                hideAdView()

            }

            override fun onCancel() {
                Logger.d(TAG, "Dislike 点击取消  ")
            }

            override fun onShow() {

            }
        })
    }

    /**
     * The width is the screen width minus both margins, in dp. A 1080px screen at density 3 gives
     * 1080 − 225 = 855px, which is 285dp. When isTemplate is set, that width goes to the express
     * size together with a height of 0. Only one ad is asked for.
     */
    private fun createAdSlot(adId: String, isTemplate : Boolean): AdSlot {
        val width = ScreenUtils.getScreenWidth(activity).toFloat()

        val widthDP = ScreenUtils.pxToDp(width - ScreenUtils.dpToPx(marginLeft * 2)) * 1.0f
        return AdSlot.Builder()
            .setCodeId(adId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .apply {
                if (isTemplate) {
                    setExpressViewAcceptedSize(widthDP, 0f)
                }
            }
            .build()
    }

    /**
     * The cache is checked before the null check on ttan, so a cached ad is shown even when
     * createAdNative returned null.
     */
    fun loadAd(adID: String) {
        this.adID = adID
        AdSdkInitializer.getInstance().postToutiao(AppContext2.get(), "YOUR_TT_APP_ID")

        val ttan = TTAdSdk.getAdManager().createAdNative(activity) // 获得广告管理器
        // 获取预缓存的信息流
        val alist = AdCache.getInstance().getSecondaryNativeExpressAd(adID)
        // A cached ad reports success but sends no request_ad_content tracking event, unlike a
        // fresh load.
        if (alist != null) {
            popWindow.get()?.setAdResult(true, null)
            setupExpressAd(alist)
            return
        }
        // 如果没有SDK，直接返回吧
        if (ttan == null) {
            // With no ad native there is nothing to request. The failure goes both to the dialog
            // and to tracking.
            popWindow.get()?.setAdResult(false, "sdk not inited")
            trackAdStage(activity, "ocean_engine_feed",true,
                R.string.track_ad_stage_request_ad_content, 0, "sdk not inited", adID, "")
            return
        }
        ttan.loadNativeExpressAd(createAdSlot(adID, true),  object : TTAdNative.NativeExpressAdListener {
            // A request error is reported to the dialog, logged, tracked as "code-message" and
            // then hides the layout.
            override fun onError(code: Int, message: String?) {
                popWindow.get()?.setAdResult(false, message)
                Logger.d(TAG, "onError: $code $message")
                trackAdStage(activity, "ocean_engine_feed", true,
                    R.string.track_ad_stage_request_ad_content, 0, "$code-${message ?: ""}", adID, "")
                hideAdView()
            }

            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                if (ListUtils.isNotEmpty(list)) {
                    popWindow.get()?.setAdResult(true, null)
                    // The !! relies on ListUtils.isNotEmpty having rejected a null list. Because
                    // the slot asks for one ad, only the first entry is used.
                    val ad = list!![0]

                    trackAdStage(activity, "ocean_engine_feed", true,
                        R.string.track_ad_stage_request_ad_content, 1,"", adID,
                        TrackHelper.getHashString(ad))
                    setupExpressAd(ad)
                } else {
                    // A null or empty list counts as a failure with the text "has no source".
                    Logger.d(TAG, "onError: has no source")
                    popWindow.get()?.setAdResult(false, "has no source")
                    hideAdView()
                    trackAdStage(activity, "ocean_engine_feed", true,
                        R.string.track_ad_stage_request_ad_content, 0, "has no source", adID, "")
                }
            }
        })
    }


    /**
     * Clears the layout and collapses it. Nothing in this class sets it back to VISIBLE.
     */
    private fun hideAdView() {
        resetLayout(popWindow.get()?.adLayout)
        popWindow.get()?.adLayout?.visibility = View.GONE
    }

    /**
     * When there is no activity it returns at once, without calling setAdResult. On success the ad
     * goes to parseMaterial, and RdFeedAdListener shows it.
     */
    fun loadTemplateAd(groupId: Int, appPosition: String) {
        val activity = this.activity ?: return
        val param = JSONObject()
        try {
            param.put("app_position", appPosition)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // The same param object, holding app_position, goes with the request and with
        // parseMaterial.
        adsdk.AdManager.getInstance().requestSplash(activity, groupId, param, object : ResultCallback {
            override fun onError(e: ApiException?) {
                val code: Int? = e?.code
                val message: String? = e?.message
                popWindow.get()?.setAdResult(false, message)
                Logger.d(TAG, "onError: $code $message")
                hideAdView()
            }

            override fun onSuccess(controller: BaseNativeAdapter<*>) {
                popWindow.get()?.setAdResult(true, null)
                adWrapper = controller
                // adWrapper is stored before this check, so release still destroys the controller
                // even when the layout is already gone.
                val layout = popWindow.get()?.adLayout ?: return
                val listener = RdFeedAdListener(controller, activity, layout, this@AdTemplateHelper)
                //传入所需参数，拉取广告素材
                controller.parseMaterial(activity, param, listener)

            }
        })


    }

    /**
     * initCombineAds runs before the banner request. The width is the screen in dp minus 75: for
     * 1080px at density 3 that is 360 − 75 = 285.
     */
    fun loadSelfRenderAd(groupId: Int, appPosition: String) {
        val activity = this.activity ?: return
        val param = JSONObject()
        try {
            param.put("app_position", appPosition)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val slotListener = object : AdSlotListener {
            override fun onError(e: ApiException?) {
                val code: Int? = e?.code
                val message: String? = e?.message
                popWindow.get()?.setAdResult(false, message)
                Logger.d(TAG, "onError: $code $message")
                hideAdView()
            }

            override fun onSuccess(result: AbstractFeedAd<*>) {
                popWindow.get()?.setAdResult(true, null)
                // Stored so that isFeedAd and release can see it. Rendering goes through
                // FeedRenderListener.
                adWrapper = result
                //传入所需参数，拉取广告素材
                result.render(this@AdTemplateHelper.activity, param, FeedRenderListener(this@AdTemplateHelper, result))
            }

        }
       AdManager.getInstance().initCombineAds()

        val screenWidth = ScreenUtils.getScreenWidth(activity)
        adsdk.AdManager.getInstance().loadBannerAd(
            activity,
            groupId,
            ScreenUtils.pxToDp(screenWidth.toFloat()) - marginLeft * 2,
            0f,
            param,
            slotListener)
    }

    /**
     * Only creatives of type "feed_ad" or "rd_feed_ad" are loaded. For any other type, success has
     * already been reported to the dialog but nothing is shown.
     */
    fun loadFeedAd(groupId: Int, appPosition: String) {
        val activity = this.activity ?: return
        val param = JSONObject()
        try {
            param.put("app_position", appPosition)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AdManager.getInstance().initCombineAds()

        val screenWidth = ScreenUtils.getScreenWidth(activity)
        adsdk.AdManager.getInstance().showFloatAd(
            activity,
            groupId,
            ScreenUtils.pxToDp(screenWidth.toFloat()) - marginLeft * 2,
            0f,
            param,
            object : TaskObserver {
                override fun onError(e: ApiException?) {
                    val code: Int? = e?.code
                    val message: String? = e?.message
                    popWindow.get()?.setAdResult(false, message)
                    Logger.d(TAG, "onError: $code $message")
                    hideAdView()
                }

                override fun onSuccess(controller: BaseAdAdapter<*>) {
                    popWindow.get()?.setAdResult(true, null)
                    mixAdWrapper = controller
                    val adSource = controller.ad.creative.adType
                    if (StringUtils.isEqual(adSource,"feed_ad") || StringUtils.isEqual(adSource,"rd_feed_ad")) {
                        //添加listener
                        controller.load(activity, param, MixAdListener(controller, activity, adSource, this@AdTemplateHelper))
                    } else {
                        Logger.d(TAG, "unrecognized type")
                    }
                }
            })
    }

    /**
     * Each holder that is non-null is destroyed. The fields are not cleared afterwards.
     */
    fun release() {
        adWrapper?.onDestroy()
        mixAdWrapper?.onDestroy()
        ttFeedAd?.destroy()
    }



    /**
     * With a null layout this does nothing. With a null layoutParams the children are still
     * removed and the background set, but the height is left as it was. The listeners that add
     * self-rendered views turn the background transparent afterwards.
     */
    fun resetLayout(layout: FrameLayout?) {
        if (layout == null) {
            return
        }
        layout.removeAllViews()
        layout.setBackgroundColor(Color.WHITE)
        val layoutParams = layout.layoutParams
        layoutParams?.height = RelativeLayout.LayoutParams.WRAP_CONTENT
    }

    /**
     * The event is dropped when the dialog, its model or its businessType is null. isSuccess is
     * passed as 1 or 0.
     */
    fun trackAdStage(
        context: Context?,
        adSource: String?,
        isMaster: Boolean,
        @StringRes adStage: Int,
        isSuccess: Int,
        error: String?,
        adId: String?,
        hash: String?
    ) {
        val businessType = popWindow.get()?.model?.businessType ?: return
        CoinBannerDialog.trackAdEvent(
            context, adSource, isMaster, adStage, isSuccess, error, adId, hash,
            "", businessType,
            AppContext2.get().getString(
                R.string.track_element_congratulation_ttad_news
            )
        )
    }

    /**
     * Calls onShow2 on the mixed ad. It does nothing when loadFeedAd has not succeeded.
     */
    fun stopMixAd() {
        mixAdWrapper?.onShow2()
    }

    /**
     * Receives the parseMaterial events for the loadTemplateAd path and builds the ad view itself.
     */
    private class RdFeedAdListener internal constructor(
        private val result: BaseNativeAdapter<*>,
        private val activity: Activity,
        private val layout: FrameLayout,
        private val helper: AdTemplateHelper
    ) : TaskEventListener {

        /**
         * Tracks the ad-click element and clears clickAdOptimize.
         */
        override fun onCompleted(combineAd: AdEntry<*>?) {
            helper.popWindow.get()?.trackElement(AppContext2.get().getString(R.string.track_element_h5_taskv2_congratulations_ad_click))
            helper.popWindow.get()?.model?.clickAdOptimize = false
        }

        override fun onPending(combineAd: AdEntry<*>?) {
            helper.popWindow.get()?.trackElement(AppContext2.get().getString(R.string.track_element_h5_taskv2_congratulations_config_feed_ad_show))
        }

        /**
         * The error text is logged and the layout is hidden.
         */
        override fun onProgress(combineAd: AdEntry<*>?, error: String?) {
            Logger.d(TAG, "onError:$error")
            helper.hideAdView()
        }

        /**
         * Adds a view only when the result is ready and its material type is known and non-zero.
         * The layout is not reset first, so any views already in it stay.
         */
        override fun onResumed(iCombineAd: AdEntry<*>) {
            //检查是否可展示
            if (!result.isReady(activity)) {
                return
            }
            //获取素材类型
            val materialType = result.material?.materialType ?: return
            if (materialType == 0) {
                Logger.d(TAG, "rd feed materialType is unknown")
                return
            }
            //创建一个容器view
            val container = result.buildView(activity, layout, FeedConfig())
            //背景透明
            layout.setBackgroundColor(Color.TRANSPARENT)
            //addView（View）方式展示
            layout.addView(container)
        }
    }

    /**
     * Handles the events of the loadSelfRenderAd path. A show error and a close both hide the
     * layout.
     */
    private class FeedRenderListener internal constructor(
        private val helper: AdTemplateHelper,
        private val ad: AbstractFeedAd<*>
    ) : AdEventListener {

        override fun onShow(combineAd: AdEntry<*>?) {
            helper.popWindow.get()?.trackElement(AppContext2.get()
                .getString(R.string.track_element_h5_taskv2_congratulations_config_feed_ad_show))
        }

        override fun onShowError(combineAd: AdEntry<*>?, error: String?) {
            Logger.d(TAG, error ?: "")
            helper.hideAdView()
        }

        override fun onClick(combineAd: AdEntry<*>?) {
            helper.popWindow.get()?.model?.clickAdOptimize = false
        }

        override fun onClose(combineAd: AdEntry<*>?) {
            helper.hideAdView()
        }

        /**
         * Replaces the layout's contents with the SDK-built adView and keeps the white background
         * that resetLayout set.
         */
        override fun onRender(iCombineAd: AdEntry<*>) {
            val layout = helper.popWindow.get()?.adLayout ?: return
            helper.resetLayout(layout)
            layout.addView(ad.adView)
            Logger.d(TAG, "adWrapper=" + (helper.adWrapper ?: "空"))
        }
    }

    /**
     * adSource decides how onCompleted builds the view: the SDK's own view for "feed_ad", or a
     * container built from the material for "rd_feed_ad".
     */
    private class MixAdListener internal constructor(
        private val ad: BaseAdAdapter<*>,
        private val activity: Activity,
        private val adSource: String?,
        private val helper: AdTemplateHelper
    ) : TaskListener {
        override fun onPending(combineAd: AdEntry<*>?) {
            helper.popWindow.get()?.trackElement(AppContext2.get().getString(R.string.track_element_h5_taskv2_congratulations_config_feed_ad_show))
        }

        override fun onFailed(combineAd: AdEntry<*>?, error: String?) {
            Logger.d(TAG, "onError:$error")
            helper.hideAdView()
        }

        /**
         * clickAdOptimize is cleared for any source, but the click element is tracked only for
         * "rd_feed_ad".
         */
        override fun onCancelled(combineAd: AdEntry<*>?) {
            helper.popWindow.get()?.model?.clickAdOptimize = false
            if (StringUtils.isEqual(adSource,"rd_feed_ad")) {
                helper.popWindow.get()?.trackElement(AppContext2.get().getString(R.string.track_element_h5_taskv2_congratulations_ad_click))
            }
        }

        /**
         * Hides the layout.
         */
        override fun onStarted(combineAd: AdEntry<*>?) {
            helper.hideAdView()
        }

        /**
         * Nothing is shown until the ad is ready. For "rd_feed_ad", a null material type or 0
         * stops before the layout is reset, so whatever it held stays. Any other source adds
         * nothing.
         */
        override fun onCompleted(iCombineAd: AdEntry<*>) {
            if (!ad.isReady(activity)) {
                Logger.d(TAG, "result.isAvailable=false")
                return
            }
            if (StringUtils.isEqual(adSource,"feed_ad")) {
                val layout = helper.popWindow.get()?.adLayout ?: return
                helper.resetLayout(layout)
                layout.addView(ad.adView)
            } else if (StringUtils.isEqual(adSource,"rd_feed_ad")) {
                val layout = helper.popWindow.get()?.adLayout ?: return
                //检查素材类型
                val materialType = ad.adProvider?.materialType ?: return
                if (materialType == 0) {
                    Logger.d(TAG, "rd feed materialType is unknown")
                    return
                }
                helper.resetLayout(layout)
                //创建一个容器view
                val container = ad.createAdView(activity, layout, FeedConfig())
                //背景透明
                layout.setBackgroundColor(Color.TRANSPARENT)
                layout.addView(container)
            }
        }

    }

    companion object {

        /**
         * Tag passed to Logger by this class and its nested listeners.
         */
        const val TAG = "ADTemplateHelper"
    }
}
