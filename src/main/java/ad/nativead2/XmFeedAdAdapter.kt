/*
 * Turns a MIMO native ad into a displayable feed item. parseMaterial copies the SDK's NativeAdData
 * into a FeedAdInfo material and notifies the task listener, calling onProgress with a message on
 * failure or onResumed on success. buildView later creates and binds a view from that material.
 * registerInteraction then hands the root view to the SDK NativeAd with an exposure listener.
 * parseMaterial must run first, because it sets both the material and the listener that
 * registration dereferences.
 */
package ad.nativead2

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import ad.loader.R
import ad.model.FeedAdInfo
import ad.nativead.MimoNativeAd
import ad.report.AdReporter
import app.ads.feed.XmRdFeedExposureListener
import app.task.callback.TaskEventListener
import com.albevo.combine.utils.AdViewFactory
import com.albevo.player.services.base.AppContext2
import com.miui.zeus.mimo.sdk.NativeAd
import com.miui.zeus.mimo.sdk.NativeAdData
import org.json.JSONObject
import util.ListUtils

class XmFeedAdAdapter(xmRdFeedAd: MimoNativeAd) : BaseNativeAdapter<MimoNativeAd>(xmRdFeedAd) {
    private var nativeAd: NativeAd? = xmRdFeedAd.nativeAd
    /**
     * Both SDK objects are read from the wrapper once, at construction; isReady looks only at
     * nativeAdData.
     */
    private var nativeAdData: NativeAdData? = xmRdFeedAd.ad
    /**
     * Set only by parseMaterial; registerInteraction uses it with !!, so a NullPointerException is
     * thrown if parsing never ran.
     */
    private var exposureListener: TaskEventListener? = null

    override fun buildView(
        context: Activity,
        rootView: ViewGroup,
        nativeAdAdapter: AdViewFactory
    ): View {
        // The layout is picked by material.adType from parseMaterial, for example 2 for styles
        // 211/212 and 3 for style 213.
        val view = nativeAdAdapter.createView(context, material.adType)
        nativeAdAdapter.bindView(view, material)
        // 注册可点击view
        val clickView = nativeAdAdapter.clickViews
        // Registration happens before the view is returned, so tracking is bound to rootView
        // rather than to the new view.
        registerInteraction(context, rootView, clickView)
        return view
    }

    override fun registerInteraction(context: Activity, rootView: ViewGroup, clickViews: List<View>) {
        val nativeAd = ad
        nativeAd.adView = rootView
        // The safe call skips registration entirely when the wrapper carried no NativeAd.
        this.nativeAd?.apply {
            registerAdView(
                rootView, XmRdFeedExposureListener(
                    nativeAd, exposureListener!!
                )
            )
        }
    }

    override fun parseMaterial(
        context: Activity?,
        extras: JSONObject?,
        exposureListener: TaskEventListener
    ) {
        ad.extras = extras
        // The stage report is sent before any check, so it goes out even when the ad data turns
        // out to be missing.
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(R.string.ad_report_stage), "", "")

        this.exposureListener = exposureListener
        val nativeAdData = nativeAdData
        // With no data the listener gets "unknown exception" and the material is never created.
        if (null == nativeAdData) {
            exposureListener.onProgress(ad, "unknown exception")
            return
        }
        material = FeedAdInfo()
        material.title = nativeAdData.title
        material.description = nativeAdData.desc
        material.brand = AppContext2.getInstance().getString(R.string.ad_brand_name)
        // The context parameter is nullable, but this line requires it to be non-null.
        material.setIcon(BitmapFactory.decodeResource(context!!.resources, R.mipmap.ad_icon))

        material.actionText = nativeAdData.adMark
        material.tag = nativeAdData.iconUrl

        // Style 211 or 212 gives type 2 with only the first image, 213 gives type 3 with the whole
        // list, and anything else gives 0 and returns early. An empty list leaves the image fields
        // unset but parsing continues.
        when (nativeAdData.adStyle) {
            211, 212 -> {
                material.adType = 2
                val imageList = nativeAdData.imageList
                if (ListUtils.isNotEmpty(imageList)) {
                    material.imageUrl = imageList[0]
                }
            }
            213 -> {
                material.adType = 3
                val imageList = nativeAdData.imageList
                if (ListUtils.isNotEmpty(imageList)) {
                    material.imageUrls = imageList
                }
            }
            else -> {
                material.adType = 0
                exposureListener.onProgress(ad, "MaterialType.UNKNOWN")
                return
            }
        }
        // The SDK adType maps inversely: 1 gives duration 2, 2 gives 1, any other value gives 0.
        when (nativeAdData.adType) {
            1 -> {
                material.duration = 2
            }
            2 -> {
                material.duration = 1
            }
            else -> {
                material.duration = 0
            }
        }

        // Reached only for a recognised style, so unknown styles never report success.
        exposureListener.onResumed(ad)
    }

    /**
     * Still true when the style was unsupported, since only the data's presence is checked.
     */
    override fun isReady(context: Context): Boolean {
        return nativeAdData != null
    }

    override fun createContainerView(context: Activity?): View? {
        return null
    }
}
