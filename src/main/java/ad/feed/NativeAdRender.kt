/*
 * Adapts a Klevin `NativeAd` to the feed-ad base adapter. `load()` copies the ad's text, logo and
 * media fields into a `FeedAdInfo` kept as `config`, then reports completion or failure to the
 * `TaskListener`. `createAdView()` later builds and binds a view from that `config` and registers
 * the clickable views with the SDK. `load()` has to run first, because `createAdView` dereferences
 * `config` with `!!` and `bindClickViews` passes on the listener that `load()` stores.
 */
package ad.feed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ad.loader.ResIds
import ad.model.FeedAdInfo
import ad.nativead.KlevinNativeAd
import ad.report.AdReporter
import app.ad.base.BaseAdAdapter
import app.ad.listener4.KlevinAdListener
import com.albevo.combine.utils.AdViewFactory
import com.albevo.player.services.base.AppContext2
import com.tencent.klevin.ads.ad.NativeAd
import org.json.JSONObject
import task.callback.TaskListener
import util.ListUtils

class NativeAdRender(combineAd: KlevinNativeAd) :
    BaseAdAdapter<KlevinNativeAd>(combineAd) {
    private var nativeAd: NativeAd? = null

    init {
        // The SDK ad is read once at construction, so a null `combineAd.ad` here keeps `isReady`
        // false for this adapter's whole life.
        nativeAd = combineAd.ad
    }

    override fun createAdView(
        context: Activity,
        rootView: ViewGroup,
        nativeAdAdapter: AdViewFactory
    ): View {
        val nativeRenderView = nativeAdAdapter.createView(context, config!!.adType)
        nativeAdAdapter.bindView(nativeRenderView, config)
        val clickViews = nativeAdAdapter.clickViews
        bindClickViews(context, rootView, clickViews)
        return nativeRenderView
    }

    override fun bindClickViews(
        context: Activity,
        rootView: ViewGroup,
        clickViews: List<View>
    ) {
        ad.adView = rootView
        // `KlevinAdListener` gets the same `ad` and `listener` that `load()` set, and `ad.adView`
        // already points at the root container at this point.
        nativeAd?.registerAdInteractionViews(
            context,
            rootView,
            clickViews,
            KlevinAdListener(ad, listener)
        )
    }

    override fun load(context: Activity, extras: JSONObject?, listener: TaskListener) {
        ad.extras = extras
        AdReporter.reportAdStage(
            ad,
            AppContext2.getAppContext().getString(ResIds.StringRes2.loadStage),
            "", ""
        )
        // The listener is stored before any early return, so the click registration in
        // `bindClickViews` always has it.
        this.listener = listener
        val feedInfo = FeedAdInfo()
        // `config` is assigned before the null check, so even a failed load leaves a `FeedAdInfo`
        // with `adType` 0 visible through `getAdProvider`.
        config = feedInfo
        val native = nativeAd
        // A null getNativeAd() fails, as isReady() reports that case as false.
        if (native == null) {
            feedInfo.adType = 0
            listener.onFailed(ad, "NativeAd is null")
            return
        }
        feedInfo.title = native.getTitle()
        feedInfo.description = native.getDescription()
        feedInfo.brand = AppContext2.getAppContext().getString(ResIds.StringRes2.brandName)
        feedInfo.icon = native.getAdLogo()
        feedInfo.actionText = native.getTitle()
        feedInfo.tag = native.getIcon()
        val mediaMode = native.getMediaMode()
        // `mediaMode` 1002 gives `adType` 1 with the SDK's own view. 1001 gives `adType` 2 with an
        // image URL. Any other value fails with `adType` 0, and `onCompleted` is not called.
        when (mediaMode) {
            1002 -> {
                feedInfo.adType = 1
                feedInfo.adView = native.getAdView()
            }
            1001 -> {
                feedInfo.adType = 2
                // An empty image list still completes the load, with `imageUrl` left unset.
                if (ListUtils.isNotEmpty(native.getImageList())) {
                    val nativeImage = native.getImageList().get(0)
                    feedInfo.imageUrl = nativeImage!!.getImageUrl()
                }
            }
            else -> {
                feedInfo.adType = 0
                listener.onFailed(ad, "MaterialType.UNKNOWN")
                return
            }
        }
        listener.onCompleted(ad)
    }

    override fun isReady(context: Context): Boolean {
        return nativeAd != null
    }

    override fun getAdView(): View? {
        // Always null here; callers get the rendered view from `createAdView`.
        return null
    }

    override fun getAdProvider(): FeedAdInfo? {
        return config
    }
}
