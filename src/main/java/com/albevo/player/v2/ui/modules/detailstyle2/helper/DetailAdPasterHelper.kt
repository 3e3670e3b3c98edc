package com.albevo.player.v2.ui.modules.detailstyle2.helper

import ad.loader.AdManager
import ad.nativead2.BaseNativeAdapter
import android.app.Activity
import app.error3.ApiException
import app.task.callback.ResultCallback
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.third.track.TrackHelper
import org.json.JSONObject

/**
 * Supplies paster ads for the detail page from a shared in-memory queue of loaded native ads,
 * refilled through AdManager.requestSplash. obtainAdPaster gives out the oldest cached ad and
 * requests one replacement. When the queue is empty, it starts a chain asking for allowLoadedCount
 * ads, and the first loaded ad goes to the caller. requestAdPaster recurses after each load or
 * failure while ads are still needed and fewer than five are cached.
 */
object DetailAdPasterHelper {
    const val TAG = "DetailADPasterHelper"

    private val detailCacheAdList = ArrayList<BaseNativeAdapter<*>>()

    /**
     * Five only for the first empty-queue request; every later empty-queue request asks for one
     * ad.
     */
    private var allowLoadedCount = 5

    fun getDetailCacheAdList(): MutableList<BaseNativeAdapter<*>> {
        return detailCacheAdList
    }

    fun obtainAdPaster(
        activity: Activity, adGroupId: Int,
        extras: JSONObject,
        onCallBack: (BaseNativeAdapter<*>?) -> Unit
    ) {
        if (detailCacheAdList.isNotEmpty()) {
            val adAdapter = detailCacheAdList[0]
            detailCacheAdList.removeAt(0)
            onCallBack.invoke(adAdapter)
            // Refills the slot just taken, with no caller waiting on it.
            requestAdPaster(activity, adGroupId, extras, 1, null)
        } else {
            requestAdPaster(activity, adGroupId, extras, allowLoadedCount, onCallBack)
            allowLoadedCount = 1
        }
        Logger.debug(TAG, " detailCacheAdList->${detailCacheAdList.size}")
    }

    private fun requestAdPaster(
        activity: Activity, adGroupId: Int, extras: JSONObject, count: Int,
        onCallBack: ((BaseNativeAdapter<*>?) -> Unit)?
    ) {
        // Local copies let the chain count down and drop the caller's callback once it has
        // received an ad.
        var needCount = count
        var callback = onCallBack
        TrackHelper.trackSystemClick(
            AppContext2.getContext().getString(R.string.track_page_global_task_look_video_use_sdk)
            , AppContext2.getContext().getString(R.string.track_detail_paster_ad), ""
        )
        AdManager.getInstance()
            .requestSplash(activity, adGroupId, extras, object : ResultCallback {
                override fun onAdLoaded(adAdapter: BaseNativeAdapter<*>) {
                    // Example with count 5 and an empty queue: the first ad goes to the caller and
                    // needCount becomes 4. The next request carries 4 and a null callback, so
                    // later ads are queued until needCount hits 0 or five are cached.
                    needCount--
                    if (callback != null) {
                        callback?.invoke(adAdapter)
                        callback = null
                    } else {
                        detailCacheAdList.add(adAdapter)
                    }
                    if (needCount > 0 && detailCacheAdList.size < 5) {
                        requestAdPaster(activity, adGroupId, extras, needCount, callback)
                    }
                }

                override fun onError(error: ApiException?) {
                    Logger.debug(TAG, " onLoadFailure:${error?.message}")
                    needCount--
                    if ((needCount > 0 && detailCacheAdList.size < 5)) {
                        requestAdPaster(activity, adGroupId, extras, needCount, callback)
                    } else {
                        // Non-null here only if no ad reached the caller, which then gets null.
                        callback?.invoke(null)
                    }
                }
            })
    }
}
