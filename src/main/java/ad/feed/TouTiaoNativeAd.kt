/*
 * Adapts a TTFeedAd to the shared feed flow. load fills a FeedAdInfo in config from the ad's text,
 * logo and image mode, reports the bid result back to the SDK, then signals completion.
 * createAdView relies on that config for its layout and binds clicks through
 * registerViewForInteraction, so load must come first.
 */
package ad.feed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ad.base.BaseAdAdapter
import task.callback.TaskListener
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.albevo.combine.utils.AdLogger
import com.albevo.combine.utils.AdViewFactory
import com.albevo.combine.utils.RandomScaler
import com.albevo.player.services.base.AppContext2
import app.ad.listener4.TtFeedInteractionListener
import ad.loader.ResIds
import ad.model.FeedAdInfo
import ad.nativead.TtNativeAd
import org.json.JSONObject
import ad.report.AdReporter
import util.ListUtils

class TouTiaoNativeAd(combineAd: TtNativeAd) : BaseAdAdapter<TtNativeAd>(combineAd) {
    private val ttFeedAd: TTFeedAd? = combineAd.getAd()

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
        // The clickViews from the factory go in as click views and an empty list fills the next
        // view list. The listener comes from load.
        ttFeedAd?.registerViewForInteraction(
                rootView,
                clickViews,
                ArrayList(),
                TtFeedInteractionListener(ad, listener)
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
        this.config = info

        info.setTitle(ttFeedAd!!.title)
        info.setDescription(ttFeedAd.description)
        info.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.brand_tt))
        info.setIcon(ttFeedAd.adLogo)
        info.setActionText(ttFeedAd.source)
        // The tag gets the icon URL only when an icon exists and is valid; otherwise it stays
        // unset.
        ttFeedAd.icon?.let {
            if (it.isValid) {
                info.setTag(ttFeedAd.icon.imageUrl)
            }
        }
        val imageMode: Int = ttFeedAd.imageMode
        // Modes 16, 2 and 3 share the big-image layout and take the first image's URL without a
        // validity check.
        if (imageMode == 16 || imageMode == 2 ||
                imageMode == 3) {

            info.setAdType(2)

            val ttImageList = ttFeedAd.imageList
            if (ListUtils.isNotEmpty(ttImageList)) {
                info.setImageUrl(ttImageList[0].imageUrl)
            }

        } else if (imageMode == 4) {
            info.setAdType(3)
            // Invalid images are dropped, so an all-invalid list still sets an empty URL list,
            // while an empty source list sets none.
            val ttImageList = ttFeedAd.imageList
            if (ListUtils.isNotEmpty(ttImageList)) {
                val list = ArrayList<String>()
                for (ttImage in ttImageList) {
                    if (ttImage.isValid) {
                        list.add(ttImage.imageUrl)
                    }
                }
                info.setImageUrls(list)
            }
        } else if (imageMode == 5 || imageMode == 15) {
            // 播放视频
            info.setAdType(1)
            // The video layout gets the SDK's own view, though getAdView on this adapter still
            // returns null.
            info.setAdView(ttFeedAd.adView)
        } else {
            info.setAdType(0)
            listener.onFailed(ad, "MaterialType.UNKNOWN")
            return
        }


        // Every successful load reports a bid, unlike the Kuaishou adapter, which checks scalable.
        // win() receives RandomScaler.randomDecrease of ad.ecpm as a Double, and setPrice receives
        // the unchanged ecpm.
        val win = RandomScaler.randomDecrease(ad.ecpm).toDouble()
        ttFeedAd.win(win)
        ttFeedAd.setPrice(ad.ecpm.toDouble())
        AdLogger.debug("tt mix native feed win:$win")

        listener.onCompleted(ad)

    }

    override fun isReady(context: Context): Boolean {
        return ttFeedAd != null
    }

}
