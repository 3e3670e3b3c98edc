/*
 * Shows a TT native ad as an interstitial dialog and reports its stages through AdReporter. `show`
 * records the listener and settles the price. It then builds an `AdCardInfo` from the ad's image
 * mode and text fields and opens an `AdDialog`, whose state is kept for `onDestroy`. Only when the
 * dialog calls back `onExposed` does `registerInteraction` hand its container and click views to
 * the SDK. From then on, the SDK's show and click callbacks drive the listener and the exposure
 * and click reports.
 */
package ad.ttmix

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ad.card.AdCardInfo
import ad.loader.ResIds
import ad.model.AdItem
import ad.report.AdReporter
import adview.BaseAdPresenter
import ads.popup.AdDialog
import app.listener.ItemListener
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.albevo.combine.utils.AdLogger
import com.albevo.combine.utils.RandomScaler
import com.albevo.player.services.base.AppContext2
import nativead.TtNativeAd
import org.json.JSONObject
import util.ListUtils

class TtNativeInterstitialAd(
    combineAd: TtNativeAd,
) : BaseAdPresenter<TtNativeAd>(combineAd) {

    /**
     * Read once at construction and may be null; null makes isReady return false and show fail
     * right after its show report.
     */
    private val ttNativeAd: TTNativeAd? = combineAd.ad
    private val adModel: AdItem = combineAd.slot

    /**
     * Assigned only at the end of show, so it stays null when show returns early on a failed
     * check.
     */
    private var dialog: AdDialog? = null
    /**
     * Stored by show before any check, so the interaction callbacks always reach the listener of
     * the latest show call.
     */
    private var exposureListener: ItemListener? = null

    private fun registerInteraction(
        activity: Activity,
        adContainer: ViewGroup,
        clickViewList: List<View>
    ) {
        // The safe call makes this a no-op when there is no SDK ad; the third argument is passed
        // as null.
        ttNativeAd?.registerViewForInteraction(
            adContainer,
            clickViewList,
            null,
            object : TTNativeAd.AdInteractionListener {

                //广告曝光回调
                override fun onAdShow(ad: TTNativeAd?) {
                    // Exposure calls onAdExposed, both click callbacks call onAdClicked, and closing the
                    // dialog calls onAdClosed.
                    exposureListener?.onAdExposed(adView)
                    // Each SDK exposure adds one exposure stage report with the two trailing
                    // fields left empty.
                    AdReporter.reportAdStage(
                        adView,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure),
                        "",
                        ""
                    )
                }

                //广告的创意按钮被点击回调
                override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                    exposureListener?.onAdClicked(adView)
                    AdReporter.reportAdStage(
                        adView,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_click),
                        "",
                        ""
                    )
                }

                //广告整体被点击回调
                override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                    exposureListener?.onAdClicked(adView)
                    // The whole-ad click reports the same click stage as the creative button
                    // click.
                    AdReporter.reportAdStage(
                        adView,
                        AppContext2.getContext().getString(ResIds.StringRes2.ad_click),
                        "",
                        ""
                    )
                }
            }
        )
    }

    override fun show(
        context: Activity,
        container: ViewGroup?,
        extras: JSONObject?,
        exposureListener: ItemListener
    ) {
        adView.extras = extras
        // The show stage is reported before the null check, so a show that then fails is still
        // counted here.
        AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.ad_show), "", "")
        this.exposureListener = exposureListener

        val realAd = ttNativeAd

        if (realAd == null) {
            exposureListener.onAdShowFailed(adView, "tt interstitial unknown exception")
            return
        }

        // 价格
        val price = RandomScaler.randomDecrease(adView.ecpm)
        realAd.win(price.toDouble())
        realAd.setPrice(adView.ecpm.toDouble())
        AdLogger.log("tt mix splash native interstitial:${price}")
        // 素材校验
        val imageMode = realAd.imageMode
        val imageList: List<TTImage> = realAd.getImageList()
        val adCardInfo = AdCardInfo().apply {
            // Modes 15 and 5 need no image. Modes 16, 2 and 3 use the first image with duration 2.
            // Mode 4 uses every valid image with duration 3. Any other mode fails through
            // onAdShowFailed.
            when (imageMode) {
                15, 5 -> {
                    duration = 0
                }
                16, 2, 3, 4 -> {
                    // An image list that ListUtils does not count as non-empty fails every
                    // image-based mode before any URL is read.
                    if (!ListUtils.isNotEmpty(imageList)) {
                        exposureListener.onAdShowFailed(this@TtNativeInterstitialAd.adView, "image url is empty")
                        // This return leaves show itself, since apply is inline, so no dialog is
                        // created.
                        return
                    }
                    // For example, three images with one invalid leave imageUrls holding two URLs;
                    // all three invalid ends in the failure below.
                    if (imageMode == 4) {
                        duration = 3
                        val array = arrayListOf<String>()
                        for (image in imageList) {
                            if (image.isValid) {
                                array.add(image.imageUrl)
                            }
                        }
                        if (array.isEmpty()) {
                            exposureListener.onAdShowFailed(this@TtNativeInterstitialAd.adView, "image url is empty")
                            return
                        }
                        imageUrls = array
                    } else {

                        duration = 2
                        // Modes 16, 2 and 3 put the first image's URL into actionText and ignore
                        // the rest of the list.
                        actionText = imageList[0].imageUrl
                    }
                }

                else -> {
                    exposureListener.onAdShowFailed(this@TtNativeInterstitialAd.adView, "unknown material type")
                    return
                }
            }
        }

        // This runs only for modes that passed the checks above and fills the fields that every
        // accepted mode shares.
        adCardInfo.apply {
            AppContext2.getContext().getString(ResIds.StringRes2.ad_card_label)
            icon = realAd.getAdLogo()
            //标题
            title = realAd.getTitle()
            //描述
            description = realAd.getDescription()
            // iconUrl stays unset when the ad has no icon or the icon is not valid.
            if (realAd.getIcon() != null && realAd.getIcon().isValid()) {
                iconUrl = realAd.getIcon().imageUrl
            }
        }


        // The dialog owns the close and exposure timing; this object only turns its callbacks into
        // reports and listener calls.
        val dialog = AdDialog(context, adCardInfo, adModel, object : AdDialog.CloseListener {
            override fun onClose() {
                // 上报关闭
                AdReporter.reportAdOpened(adView)
                exposureListener.onAdClosed(adView)
            }

            // Interaction is registered only once the dialog reports its views, so before that no
            // SDK exposure or click callbacks can fire.
            override fun onExposed(adContainer: ViewGroup, clickViewList: List<View>) {
                registerInteraction(context, adContainer, clickViewList)
            }
        })
        this.dialog = dialog
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the dialog only if show got far enough to create it.
        dialog?.cancel()
    }

    /**
     * The context is ignored; readiness depends only on the SDK ad being present.
     */
    override fun isReady(context: Context): Boolean {
        return ttNativeAd != null
    }

    /**
     * Availability reflects the slot's hot-zone flag alone, whether or not an SDK ad is loaded.
     */
    override fun isAvailable(): Boolean {
        return adModel.isHotZoneEnabled
    }
}
