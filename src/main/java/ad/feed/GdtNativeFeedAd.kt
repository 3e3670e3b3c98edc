/*
 * Adapts a GDT (com.qq.e) unified native ad to the feed ad base adapter. load copies the native
 * ad's data into a new FeedAdInfo config. It chooses a single image, an image list or an inflated
 * video layout, then reports success or failure to the TaskListener. createAdView then builds the
 * view from that config through AdViewFactory, wraps it in a NativeAdContainer and calls
 * bindClickViews, which binds the ad data, the event listener and, for video, the media view. load
 * must run first, because it sets config, listener and mediaView.
 */
package ad.feed

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import combine.R
import ad.model.FeedAdInfo
import ad.nativead.GdtNativeAd
import app.ad.base.BaseAdAdapter
import app.ad.listener4.NativeFeedEventListener
import app.ad.listener4.NativeVideoListener
import ad.report.AdReporter
import com.albevo.combine.utils.AdLogger as CombineLogger
import com.albevo.combine.utils.AdViewFactory
import com.albevo.player.services.base.AppContext2
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import org.json.JSONObject
import task.callback.TaskListener
import util.ListUtils

class GdtNativeFeedAd(combineAd: GdtNativeAd) : BaseAdAdapter<GdtNativeAd>(combineAd) {
    /**
     * Assigned only in load for pattern type 2, bound in bindClickViews when non-null and cleared
     * in onDestroy.
     */
    private var mediaView: MediaView? = null
    /**
     * Captured once at construction, so a null here makes load fail and isReady return false.
     */
    private var nativeAdData: NativeUnifiedADData? = combineAd.ad
    override fun createAdView(
        context: Activity,
        rootView: ViewGroup,
        nativeAdAdapter: AdViewFactory
    ): View {
        // The wrapper must be a NativeAdContainer because bindClickViews casts its rootView to
        // that type; the rootView parameter is not used.
        val gdtContainer = NativeAdContainer(context)
        val view = nativeAdAdapter.createView(context, config.adType)
        gdtContainer.addView(view)
        // bindData reads config, which is only filled after load has run.
        nativeAdAdapter.bindData(view, config)
        bindClickViews(context, gdtContainer, nativeAdAdapter.clickViews)
        return gdtContainer
    }

    override fun bindClickViews(
        context: Activity,
        rootView: ViewGroup,
        clickViews: MutableList<View>
    ) {
        ad.adView = rootView
        val layoutParams = FrameLayout.LayoutParams(0, 0)
        // Any other ViewGroup fails the cast with ClassCastException, and a null nativeAdData
        // throws here.
        nativeAdData!!.bindAdToView(context, rootView as NativeAdContainer, layoutParams, clickViews)
        nativeAdData!!.setNativeAdEventListener(
            NativeFeedEventListener(
                ad,
                listener
            )
        )
        // Muted autoplay without user controls; these options are used only in the video branch
        // below.
        val videoOption =
            VideoOption.Builder().setAutoPlayMuted(true).setEnableUserControl(false)
                .setAutoPlayPolicy(0).build()
        // adType 1 is set only in load's pattern-2 branch, which is also the only place mediaView
        // gets assigned.
        if (config.adType == 1 && mediaView != null) {
            nativeAdData!!.bindMediaView(mediaView, videoOption, NativeVideoListener(ad, listener))
        }
    }



    override fun load(
        context: Activity,
        extras: JSONObject?,
        listener: TaskListener
    ) {
        ad.extras = extras
        AdReporter.reportAdStage(
            ad,
            AppContext2.getAppContext().getString(R.string.ad_stage_render_start),
            "", ""
        )
        // Stored before any failure path so that the event listeners created in bindClickViews
        // report to it.
        this.listener = listener
        // A new config on each load, so an early failure leaves getAdProvider returning an
        // unfilled FeedAdInfo.
        config = FeedAdInfo()


        if (nativeAdData == null) {
            listener.onFailed(ad, "unknown exception")
            return
        }
        config.title = nativeAdData!!.title
        config.description = nativeAdData!!.desc
        // The brand is a fixed label and the icon is the launcher drawable, while the ad's own
        // icon URL goes into tag.
        config.brand = AppContext2.getAppContext().getString(R.string.text_ad_label)
        config.icon = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_launcher
        )
        config.tag = nativeAdData!!.iconUrl
        val appMiitInfo = nativeAdData!!.appMiitInfo
        // Without appMiitInfo, actionText keeps the FeedAdInfo default.
        if (appMiitInfo != null) {
            config.actionText = appMiitInfo.appName
        }
        // Patterns 1 and 4 map to a single image (adType 2), 3 to an image list (adType 3) and 2
        // to video (adType 1); anything else fails.
        when (nativeAdData!!.adPatternType) {
            4 -> {
                config.adType = 2
                config.imageUrl = nativeAdData!!.imgUrl
            }
            1 -> {
                config.adType = 2
                config.imageUrl = nativeAdData!!.imgUrl
            }
            3 -> {
                config.adType = 3
                // A null or empty list leaves imageUrls unset, but the load still completes.
                if (ListUtils.isNotEmpty(nativeAdData!!.imgList)) {
                    config.imageUrls = nativeAdData!!.imgList
                }
            }
            2 -> {
                // the media view is bound to the ad later in bindClickViews
                config.adType = 1
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.m_ad_su_layout_widget_feed_ad_video, null)
                mediaView = view.findViewById(R.id.mediaView)
                config.adView = view
            }
            else -> {
                // Returns before the win notification and onCompleted, so the listener gets only
                // onFailed.
                config.adType = 0
                listener.onFailed(ad, "MaterialType.UNKNOWN")
                return
            }
        }
        // ecpm is converted with toInt before it is sent as the win price.
        val originalPrice = ad.ecpm.toInt()
        // The win notification is sent only for ads flagged scalable.
        if (ad.scalable) {
            nativeAdData!!.sendWinNotification(originalPrice)
            CombineLogger.log("gdt mix native feed win:${ad.ecpm}")
        }
        listener.onCompleted(ad)
    }

    override fun getAdProvider(): FeedAdInfo? {
        return config
    }

    /**
     * Only drops the media view reference; nativeAdData is left untouched.
     */
    override fun onDestroy() {
        if (mediaView != null) {
            mediaView = null
        }
    }

    /**
     * Checks only that ad data exists, not that load succeeded.
     */
    override fun isReady(context: Context): Boolean {
        return nativeAdData != null
    }

    override fun createSplashView(context: Activity): View {
        return NativeAdContainer(context)
    }

    override fun getAdView(): View? {
        return null
    }

    override fun onShow2() {
        // Does nothing when nativeAdData is null.
        nativeAdData?.resume()
    }



}
