/*
 * Adapts a Mimo ad to the shared feed flow, using NativeAdData for the content and NativeAd for
 * view registration. load fills a FeedAdInfo in config from the data and sorts it by adStyle into
 * the big-image or multi-image layout. createAdView then builds and binds a view from that config
 * and registers the root view with the SDK, so it must follow a successful load.
 */
package ad.feed

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import app.ad.base.BaseAdAdapter
import task.callback.TaskListener
import com.albevo.combine.utils.AdViewFactory
import com.albevo.player.services.base.AppContext2
import com.miui.zeus.mimo.sdk.NativeAd
import com.miui.zeus.mimo.sdk.NativeAdData
import app.ad.listener4.MiFeedInteractionListener
import ad.loader.ResIds
import ad.model.FeedAdInfo
import ad.nativead.MimoNativeAd
import org.json.JSONObject
import ad.report.AdReporter
import util.ListUtils

class MiNativeAd(combineAd: MimoNativeAd) : BaseAdAdapter<MimoNativeAd>(combineAd) {

    private val miNativeAd: NativeAd? = combineAd.getNativeAd()
    /**
     * Supplies the text and images that load reads, while miNativeAd is used only for registration
     * and readiness.
     */
    private val miNativeAdData: NativeAdData? = combineAd.getAd()

    override fun getAdView(): View? {
        return null
    }

    override fun getAdProvider(): FeedAdInfo? {
        return config
    }

    override fun createAdView(
            context: Activity,
            rootView: ViewGroup,
            nativeAdAdapter: AdViewFactory
    ): View {
        val nativeAdView =
                nativeAdAdapter.createView(context, config.getAdType())
        nativeAdAdapter.bindViews(nativeAdView, config)
        val clickViews: List<View> = nativeAdAdapter.clickViews  //可点击的子view

        //点击上报
        bindClickViews(context, rootView, clickViews)

        return nativeAdView
    }

    override fun bindClickViews(context: Activity, rootView: ViewGroup, clickViews: List<View>) {
        ad.adView = rootView
        // Mimo registration takes only the root view, so the clickViews list built by the factory
        // is not passed on here.
        miNativeAd?.registerAdView(
                rootView,
                MiFeedInteractionListener(ad, listener!!)
        )
    }

    override fun load(
            context: Activity,
            extras: JSONObject?,
            listener: TaskListener
    ) {
        ad.extras = extras
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), "", "");

        this.listener = listener

        // This returns before a new FeedAdInfo is made, so config keeps its earlier value.
        if (miNativeAdData == null) {
            listener.onFailed(ad, "unknown exception")
            return
        }

        val info = FeedAdInfo()
        this.config = info

        info.setTitle(miNativeAdData.title)
        info.setDescription(miNativeAdData.desc)
        info.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.brand_mi))
        // The icon is a bundled logo bitmap decoded from the activity's resources, while the ad's
        // own icon URL goes into the tag.
        info.setIcon(BitmapFactory.decodeResource(context.resources, ResIds.MipmapRes.ic_mi_ad_logo))
        info.setActionText(miNativeAdData.adMark)
        info.setTag(miNativeAdData.iconUrl)

        when (miNativeAdData.adStyle) {
            211, 212 -> {
                // 大图类型
                info.setAdType(2)

                val imageList = miNativeAdData.imageList
                if (ListUtils.isNotEmpty(imageList)) {
                    info.setImageUrl(imageList[0])
                }
            }
            213 -> {
                // 多图类型
                info.setAdType(3)

                val imageList = miNativeAdData.imageList
                // setImageUrls is skipped for an empty list, which leaves the info with no
                // multi-image URLs rather than an empty list.
                if (ListUtils.isNotEmpty(imageList)) {
                    info.setImageUrls(imageList)
                }
            }
            else -> {
                // 无效的素材类型
                info.setAdType(0)
                listener.onFailed(ad, "MaterialType.UNKNOWN")
                return
            }
        }


        listener.onCompleted(ad)
    }

    override fun isReady(context: Context): Boolean {
        return miNativeAd != null
    }

}
