/*
 * Loads and later shows a full-screen ad for the congratulations popup, with tracking events
 * around both steps. loadAd stores the loaded ad in the file-level resultWrapper, and showAd shows
 * whatever is stored, so it does nothing until a load has succeeded. The SplashManager
 * insert-splash flag is set true on load and false again when the ad is exposed, fails or closes.
 */
package com.albevo.player.dialog.congratulations.helpers

import android.app.Activity
import com.albevo.fm.R
import com.albevo.player.ad.business.model.SplashManager
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.third.ad.AdManager
import com.albevo.player.v2.third.track.TrackHelper
import ad.interstitial.InterstitialWrapper
import ad.listener.AdEventListener
import ad.listener.TypedAdListener
import elralin.AdEntry
import app.error3.ApiException
import org.json.JSONException
import org.json.JSONObject

const val TAG = "CongratulationAdHelper"
/**
 * Shared by loadAd and showAd; null until the first successful load, then holds the last loaded
 * ad.
 */
var resultWrapper: InterstitialWrapper<*>? = null

fun loadAd(activity: Activity?, groupId: Int, businessMain: String, businessName: String?) {
  activity ?: return
  AdManager.getInstance().initCombineAds()
  val appExtra = JSONObject()
  // If building the extra fails the error is only printed and the request still goes out without
  // app_position.
  try {
    appExtra.put(
      "app_position",
      activity.getString(R.string.track_app_position_double_ad, businessMain),
    )
  } catch (e: JSONException) {
    e.printStackTrace()
  }

  Logger.log(TAG, "loadInterstitialAd:$groupId")
  // A different AdManager from the one imported above, reached by its full name; its listener only
  // stores the loaded wrapper and tracks the request, and showing happens in showAd.
  ad.loader.AdManager.getInstance().showFullScreenAd(activity, groupId, appExtra, object : TypedAdListener {
    override fun onAdLoaded(result: InterstitialWrapper<*>) {
      SplashManager.getInstance().setInsertSplash(true)
      resultWrapper = result
      TrackHelper.trackSystemClick(
        activity.getString(R.string.track_system_name_request),
        activity.getString(R.string.track_page_title_double_ad),
        activity.getString(R.string.track_element_name_double_remarks, businessMain, businessName)
      )
    }

    override fun onError(exception: ApiException) {
      Logger.log(TAG, "onError:" + exception.message)
    }
  })
}

fun showAd(activity: Activity?, businessMain: String, businessName: String?) {
  activity ?: return
  //上屏广告
  val extras = JSONObject()
  try {
    extras.put(
      "app_position", activity.getString(R.string.track_app_position_double_ad, businessMain)
    )
  } catch (e: JSONException) {
    e.printStackTrace()
  }
  // With no loaded ad the call is skipped and no tracking fires.
  resultWrapper?.show(activity, extras, object : AdEventListener {
    // Records the exposure twice, as a page element and as a system event, with the same page
    // title and remarks.
    override fun onAdLoaded(adEntry: AdEntry<*>?) {
      TrackHelper.trackPageElement(
        activity.getString(R.string.track_element_name_expose),
        activity.getString(R.string.track_page_title_double_ad),
        activity.getString(R.string.track_element_name_double_remarks, businessMain, businessName)
      )
      TrackHelper.trackSystemClick(
        activity.getString(R.string.track_system_name_expose),
        activity.getString(R.string.track_page_title_double_ad),
        activity.getString(R.string.track_element_name_double_remarks, businessMain, businessName)
      )
    }

    override fun onAdExposed(adEntry: AdEntry<*>?) {
      SplashManager.getInstance().setInsertSplash(false)
    }

    override fun onAdError(adEntry: AdEntry<*>?, error: String) {
      SplashManager.getInstance().setInsertSplash(false)
    }

    override fun onAdClosed(adEntry: AdEntry<*>?) {
      SplashManager.getInstance().setInsertSplash(false)
      TrackHelper.trackPageElement(
        activity.getString(R.string.track_element_name_close),
        activity.getString(R.string.track_page_title_double_ad),
        activity.getString(R.string.track_element_name_double_remarks, businessMain, businessName)
      )
    }

    override fun onAdClicked(adEntry: AdEntry<*>?) {
    }

    override fun onVideoComplete() {
    }
  })
}
