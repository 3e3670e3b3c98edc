/*
 * Shows a TT native ad as an interstitial dialog and reports its lifecycle. The constructor takes
 * the TTNativeAd out of the wrapper. bind checks that ad, builds an AdCardInfo according to its
 * image mode, reports win and price, and opens an AdDialog. When the dialog reports its views as
 * exposed, bindInteraction registers them with the SDK, so show and click callbacks reach the
 * ExposureListener saved in bind and AdReporter. onDestroy cancels the dialog, and isReady only
 * checks that an ad object was obtained.
 */
package ads.tt.interstitial

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ad.card.AdCardInfo
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.albevo.combine.utils.AdLogger
import com.albevo.combine.utils.RandomScaler
import com.albevo.player.services.base.AppContext2
import app.songsheet.base.ExposureListener
import ad.loader.ResIds
import nativead.TtNativeAd
import org.json.JSONObject
import ads.popup.AdDialog
import ad.report.AdReporter
import util.ListUtils

class TtInterstitialAdapter(combineAd: TtNativeAd) :
    BaseAdPresenter<TtNativeAd>(combineAd) {
    /**
     * Set by the latest bind, and onDestroy cancels it.
     */
    private var interstitialDialog: AdDialog? = null
    /**
     * Stored in bind so that the SDK callbacks registered later in bindInteraction can reach it.
     * It is null before bind, and the safe calls in those callbacks then skip it.
     */
    private var exposureListener: ExposureListener? = null
    private var ttAd: TTNativeAd? = null

    init {
        // May be null. In that case bind reports an error and isReady returns false.
        ttAd = combineAd.getAd()
    }

    override fun bind(context: Activity, extraInfo: JSONObject?, exposureListener: ExposureListener) {
        ad.extras = extraInfo
        // The bind stage is reported before any check, so it is logged even when binding then
        // fails.
        AdReporter.reportAdStage(
            ad, AppContext2.getContext().getString(ResIds.StringRes2.stageBind), "", ""
        )
        this.exposureListener = exposureListener
        // Copied into a local so the null check below smart-casts it for the rest of bind.
        val ttNativeAd = ttAd
        if (ttNativeAd == null) {
            exposureListener.onError(ad, "tt interstitial unknown exception")
            return
        }
        val imageList: List<TTImage>
        // Each branch below either fills card fields for a supported image mode or reports an
        // error and returns without showing a dialog. Any mode other than 15, 16, 2, 3, 4 and 5 is
        // rejected.
        val materialType = ttNativeAd.imageMode
        imageList = ttNativeAd.imageList
        val adCardInfo = AdCardInfo()
        if (materialType == 15) { //视频
            adCardInfo.duration = 0
        } else if (materialType == 16 || materialType == 2 || materialType == 3) { //单图
            if (!ListUtils.isNotEmpty(imageList)) {
                exposureListener.onError(ad, "image url is empty")
                return
            }
            adCardInfo.duration = 2
            // Only the first image of the list is used for this mode.
            val ttImage = imageList[0]
            adCardInfo.actionText = ttImage.imageUrl
        } else if (materialType == 4) { //组图
            if (!ListUtils.isNotEmpty(imageList)) {
                exposureListener.onError(ad, "image url is empty")
                return
            }
            adCardInfo.duration = 3
            val urls: MutableList<String> = ArrayList()
            for (image in imageList) {
                // Images that fail isValid are dropped, so urls can be shorter than imageList or
                // even empty.
                if (image.isValid) {
                    val url = image.imageUrl
                    urls.add(url)
                }
            }
            adCardInfo.imageUrls = urls
        } else if (materialType == 5) { //视频
            adCardInfo.duration = 0
        } else {
            exposureListener.onError(ad, "unknown material type")
            return
        }
        val adTag = AppContext2.getContext().getString(ResIds.StringRes2.adTag)
        adCardInfo.icon = ttNativeAd.adLogo
        adCardInfo.title = ttNativeAd.title
        adCardInfo.description = ttNativeAd.description
        // The icon URL is set only when an icon is present and valid. Otherwise iconUrl keeps its
        // default.
        if (ttNativeAd.icon != null && ttNativeAd.icon.isValid) {
            adCardInfo.iconUrl = ttNativeAd.icon.imageUrl
        }
        // win receives the value returned by RandomScaler.randomDecrease(ad.ecpm), while setPrice
        // receives the unchanged ecpm. Both calls are made before the dialog is shown.
        val random = RandomScaler.randomDecrease(ad.ecpm)
        ttNativeAd.win(random.toDouble())
        ttNativeAd.setPrice(ad.ecpm.toDouble())
        AdLogger.log("tt native interstitial :$random")
        val dialog =
            AdDialog(context, adCardInfo, ad.slot, object : AdDialog.CloseListener {
                override fun onExposed(rootView: ViewGroup, view: List<View>) {
                    // Interaction is registered only once the dialog supplies its root view and
                    // its clickable views.
                    bindInteraction(context, rootView, view)
                }

                override fun onClose() {
                    // Closing reports through reportAdOpened and then notifies the listener.
                    AdReporter.reportAdOpened(ad)
                    exposureListener.onClose(ad)
                }
            })
        interstitialDialog = dialog
        dialog.show()
    }

    private fun bindInteraction(activity: Activity, group: ViewGroup, clickViews: List<View>) {
        val ttNativeAd = ttAd
        // Does nothing when no ad object was obtained.
        if (ttNativeAd != null) {
            ttNativeAd.registerViewForInteraction(
                group,
                clickViews,
                null,
                object : TTNativeAd.AdInteractionListener {
                    override fun onAdShow(clickedAd: TTNativeAd?) {
                        exposureListener?.onShow(ad)
                        AdReporter.reportAdStage(
                            ad,
                            AppContext2.getContext()
                                .getString(ResIds.StringRes2.stageShow),
                            "",
                            ""
                        )
                    }

                    override fun onAdClicked(view: View?, clickedAd: TTNativeAd?) {
                        exposureListener?.onClick(ad)
                        AdReporter.reportAdStage(
                            ad,
                            AppContext2.getContext()
                                .getString(ResIds.StringRes2.stageClick),
                            "",
                            ""
                        )
                    }

                    override fun onAdCreativeClick(view: View?, clickedAd: TTNativeAd?) {
                        // Creative clicks are handled like ordinary clicks, with the same listener
                        // call and the same click stage.
                        exposureListener?.onClick(ad)
                        AdReporter.reportAdStage(
                            ad,
                            AppContext2.getContext()
                                .getString(ResIds.StringRes2.stageClick),
                            "",
                            ""
                        )
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val interstitialDialog = interstitialDialog
        // Does nothing if bind never created a dialog.
        interstitialDialog?.cancel()
    }

    override fun isReady(context: Context): Boolean {
        return ttAd != null
    }
}
