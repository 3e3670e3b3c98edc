/*
 * Shows a native ad as an interstitial popup. loadAd checks the wrapped TTNativeAd, fills an
 * AdCardInfo according to its image mode, records a win price and opens an AdDialog. When the
 * dialog reports its views as exposed, registerInteractionViews hands them to the ad's SDK so that
 * clicks and shows reach the listener saved in loadAd. Those callbacks use the saved listener, so
 * loadAd must run before them. AdReporter logs the request, click and exposure stages.
 */
package ads.kuaishou

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ad.card.AdCardInfo
import ad.presenter.BaseAdPresenter
import ad.report.AdReporter
import ads.listener.AdListener2
import ads.popup.AdDialog
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.albevo.combine.utils.AdLogger
import com.albevo.combine.utils.RandomScaler
import com.albevo.player.services.base.AppContext2
import combinesdk.R
import nativead.TtNativeAd
import org.json.JSONObject
import util.ListUtils

class TtNativeInterstitial(combineAd: TtNativeAd) : BaseAdPresenter<TtNativeAd>(combineAd) {

    /**
     * Read once at construction; if it is null, loadAd fails straight away and isReady returns
     * false.
     */
    private var ttAd = combineAd.content
    private var dialog: AdDialog? = null
    /**
     * Set in loadAd and used later by the interaction callbacks; it stays null until loadAd runs.
     */
    private var exposureListener: AdListener2? = null

    override fun loadAd(context: Activity, extras: JSONObject?, exposureListener: AdListener2) {
        ad.extras = extras
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(R.string.ad_stage_request), "", "")
        this.exposureListener = exposureListener
        if (ttAd == null) {
            exposureListener.onAdError(ad, "tt interstitial unknown exception")
            return
        }
        // The image mode picks how the card is filled: modes 16, 2 and 3 use the first image, mode
        // 4 gathers several images, modes 15 and 5 use no image, and any other mode ends the load
        // with an error.
        val imageMode = ttAd!!.imageMode
        val imageList = ttAd!!.imageList
        val adCardInfo = AdCardInfo()
        when (imageMode) {
            16, 2, 3 -> {
                if (ListUtils.isNotEmpty(imageList)) {
                    adCardInfo.actionText = imageList!![0].imageUrl
                    adCardInfo.duration = 2
                } else {
                    exposureListener.onAdError(ad, "image url is empty")
                    return
                }
            }
            4 -> {
                if (ListUtils.isNotEmpty(imageList)) {
                    adCardInfo.duration = 3
                    val lists = ArrayList<String>()
                    // Invalid entries are skipped, so a list that contains only invalid images
                    // still fails with "image url is empty".
                    imageList!!.forEach {
                        if (it.isValid) {
                            lists.add(it.imageUrl)
                        }
                    }
                    if (lists.isEmpty()) {
                        exposureListener.onAdError(ad, "image url is empty")
                        return
                    }
                    adCardInfo.imageUrls = lists
                } else {
                    exposureListener.onAdError(ad, "image url is empty")
                    return
                }
            }
            15, 5 -> {
                adCardInfo.duration = 0
            }
            else -> {
                exposureListener.onAdError(ad, "unknown material type")
                return
            }
        }

        // looked up but not applied to the card
        AppContext2.getInstance().getString(R.string.ad_action_text)
        adCardInfo.icon = ttAd!!.adLogo
        adCardInfo.title = ttAd!!.title
        adCardInfo.description = ttAd!!.description
        val icon = ttAd!!.icon
        if (icon != null && icon.isValid) {
            adCardInfo.iconUrl = icon.imageUrl
        }
        // The value that RandomScaler.randomDecrease returns for the ecpm is reported as the win
        // price, while the ad's price field is set to the ecpm itself.
        val winPrice = RandomScaler.randomDecrease((ad!!.ecpm)).toDouble()
        ttAd!!.win(winPrice)
        ttAd!!.price = ad!!.ecpm.toDouble()
        AdLogger.log("tt native interstitial :$winPrice")
        // The dialog calls back twice: onExposed registers the shown views for interaction, and
        // onClose reports the ad as opened and then tells the listener it closed.
        dialog = AdDialog(context, adCardInfo, ad.slot, object : AdDialog.CloseListener {
            override fun onExposed(rootView: ViewGroup, viewList: MutableList<View>) {
                registerInteractionViews(context, rootView, viewList)
            }


            override fun onClose() {
                AdReporter.reportAdOpened(ad!!)
                exposureListener.onAdClose(ad!!)
            }
        })
        dialog!!.show()
    }

    private fun registerInteractionViews(context: Activity, rootView: ViewGroup, viewList: MutableList<View>) {
        ttAd?.registerViewForInteraction(rootView, viewList, null, object : TTNativeAd.AdInteractionListener {
            // A plain click and a creative click are handled the same way, so the listener and the
            // report cannot tell them apart.
            override fun onAdClicked(view: View?, ttNativeAd: TTNativeAd?) {
                exposureListener?.onAdClick(ad)
                AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(R.string.ad_stage_click), "", "")
            }

            override fun onAdCreativeClick(view: View?, ttNativeAd: TTNativeAd?) {
                exposureListener?.onAdClick(ad)
                AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(R.string.ad_stage_click), "", "")
            }

            override fun onAdShow(ttNativeAd: TTNativeAd?) {

                // onAdLoaded is signalled when the SDK reports the ad as shown, not when loadAd
                // finishes.
                exposureListener?.onAdLoaded(ad)
                AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(R.string.ad_stage_exposure), "", "")
            }
        })
    }


    override fun isReady(context: Context): Boolean {
        // Only checks that ad content exists; it does not look at the image mode or the dialog.
        return ttAd != null
    }


    override fun onDestroy() {
        super.onDestroy()
        // Does nothing when loadAd never created a dialog.
        dialog?.cancel()
    }
}
