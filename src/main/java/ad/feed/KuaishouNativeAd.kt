/*
 * Adapts a Kuaishou KsNativeAd to the shared feed ad flow. load copies the ad's text, logo and
 * material into a FeedAdInfo held in config, then reports success or failure to the TaskListener.
 * createAdView must run after a successful load, because it builds the layout from config's adType
 * and binds config's fields before handing the clickable views to the SDK. load and the click
 * binding both use the stored listener and the wrapped ad object.
 */
package ad.feed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ad.base.BaseAdAdapter
import task.callback.TaskListener
import com.albevo.combine.utils.AdLogger
import com.albevo.combine.utils.AdViewFactory
import com.albevo.combine.utils.RandomScaler
import com.albevo.player.services.base.AppContext2
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsNativeAd
import app.ad.listener4.KsAdListener
import ad.loader.ResIds
import ad.model.FeedAdInfo
import ad.nativead.KuaishouNativeAd as KuaishouCombineAd
import org.json.JSONObject
import ad.report.AdReporter
import util.ListUtils

class KuaishouNativeAd(combineAd: KuaishouCombineAd) : BaseAdAdapter<KuaishouCombineAd>(combineAd) {

    /**
     * Taken once from the wrapped ad at construction; a null value makes load fail and isReady
     * return false.
     */
    private val ksNativeAd: KsNativeAd? = combineAd.getAd()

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

    /**
     * Marks rootView as the ad's view and lets the SDK track clicks on clickViews. KsAdListener is
     * given the listener stored by load, so load has to run first.
     */
    override fun bindClickViews(context: Activity, rootView: ViewGroup, clickViews: List<View>) {
        ad.adView = rootView
        ksNativeAd?.registerViewForInteraction(
                context,
                rootView,
                clickViews,  // 可点击的view的列表
                KsAdListener(ad, listener)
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

        val info = FeedAdInfo()
        // Config is assigned before the null check, so even a failed load leaves a FeedAdInfo with
        // adType 0 for getAdProvider.
        this.config = info

        if (ksNativeAd == null) {
            info.setAdType(0)
            listener.onFailed(ad, "KsNativeAd is null")
            return
        }
        info.setTitle(ksNativeAd.adDescription)
        info.setDescription(ksNativeAd.actionDescription)
        info.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.brand_ks))
        info.setIconUrl(ksNativeAd.getAdSourceLogoUrl(0))
        info.setActionText(ksNativeAd.appName)
        info.setTag(ksNativeAd.appIconUrl)


        when (ksNativeAd.materialType) {
            1 -> {
                // 视频类型
                info.setAdType(1)

                // data flow auto start
                val playConfig = KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(true).build()
                val videoView: View? = ksNativeAd.getVideoView(context, playConfig)
                info.setAdView(videoView)

            }
            2 -> {
                // 大图类型
                info.setAdType(2)

                // Only the first image is used. If it is not valid, the info keeps no image URL
                // but the load still completes.
                if (ListUtils.isNotEmpty(ksNativeAd.imageList)) {

                    val ksImage =
                            ksNativeAd.imageList!![0]
                    if (ksImage.isValid) {
                        info.setImageUrl(ksImage.imageUrl)

                    }
                }
            }
            3 -> {
                // 多图类型
                info.setAdType(3)

                // Invalid images are skipped, so three images with the second one invalid give two
                // URLs, and a missing list gives an empty one.
                val list = ArrayList<String>()
                if (ListUtils.isNotEmpty(ksNativeAd.imageList)) {
                    for (ksImage in ksNativeAd.imageList!!) {
                        if (ksImage.isValid) {
                            list.add(ksImage.imageUrl)
                        }
                    }
                }
                info.setImageUrls(list)
            }
            else -> {
                // 无效的素材类型
                info.setAdType(0)
                listener.onFailed(ad, "MaterialType.UNKNOWN")
                return
            }
        }

        // Only scalable ads pass a bid back to the SDK: the value from RandomScaler.randomDecrease
        // for ad.ecpm, converted with toInt.
        if (ad.scalable) {
            val win = RandomScaler.randomDecrease(ad.ecpm)
            AdLogger.debug("ks mix native feed win:$win")
            ksNativeAd.bidEcpm = win.toInt()
        }

        listener.onCompleted(ad)
    }

    /**
     * True whenever the SDK object exists, even if load rejected its material type.
     */
    override fun isReady(context: Context): Boolean {
        return ksNativeAd != null
    }
}
