/*
 * Supplies feed ads from an in-memory cache that AdManager requests keep topped up. fetchAd hands
 * out the head of cacheAdList at once when it has one, then starts one refill request. On an empty
 * cache, it requests a batch and delivers the first ad that loads. loadAdFromSdk chains requests,
 * each with its own remaining count, until the count runs out or the cache holds five ads.
 */
package com.albevo.player.v2.utils.feed.refresh

import android.app.Activity
import app.task.callback.ResultCallback
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.third.track.TrackHelper
import app.error3.ApiException
import ad.loader.AdManager
import ad.nativead2.BaseNativeAdapter
import org.json.JSONObject

object FeedRefreshHelper {

    const val TAG = "FeedRefreshHelper"
    val cacheAdList = mutableListOf<BaseNativeAdapter<*>>()
    /**
     * Batch size for the first empty-cache fetch, set to 1 after that.
     */
    private var allowLoadedCount = 5

    /** A row of the home feed was clicked: the home list counts as fresh again (see FeedRefreshTracker). */
    fun refreshHome() {
        FeedRefreshTracker.markRefreshed(null, false)
    }
    fun fetchAd(
        activity: Activity,
        adGroupId: Int,
        extras: JSONObject, onCallBack: (BaseNativeAdapter<*>?) -> Unit
    ) {
        // On a cache hit, the caller gets the oldest cached ad, and one more is requested with no
        // callback so it lands in the cache.
        if (cacheAdList.isNotEmpty()) {
            val peek = cacheAdList[0]
            cacheAdList.removeAt(0)
            onCallBack(peek)
            loadAdFromSdk(activity, adGroupId, extras, onCallBack = null)
        }else{
            // Example: the first empty fetch asks for 5. The first ad goes to onCallBack and up to
            // 4 more fill the cache. Later empty fetches ask for 1.
            loadAdFromSdk(activity, adGroupId, extras,allowLoadedCount, onCallBack)
            allowLoadedCount = 1
        }
        Logger.log(TAG," cacheAdList->${cacheAdList.size}")

    }
    private fun loadAdFromSdk(
        activity: Activity,
        adGroupId: Int,
        extras: JSONObject,
        count: Int = 1,
        onCallBack: ((BaseNativeAdapter<*>?) -> Unit)?
    ){

        var leftCount = count
        var callBack = onCallBack
        // Recorded for every request, including each chained retry and refill.
        TrackHelper.trackSystemClick(
            AppContext2.getAppContext().getString(R.string.track_page_global_task_look_video_use_sdk),
            AppContext2.getAppContext()
                .getString(R.string.track_app_position_feed_content),""
        )
        AdManager.getInstance().requestSplash(activity, adGroupId, extras, object :
            ResultCallback {
            override fun onError(error: ApiException?) {
                Logger.log(TAG," onLoadFailure:${error?.message}")

                // A failure uses up one of the count. The chain goes on while some remain and the
                // cache is under five. Otherwise a callback still waiting gets null.
                leftCount--
                if (leftCount > 0 && cacheAdList.size<5){
                loadAdFromSdk(activity,adGroupId,extras,leftCount,callBack)
            }else{
                callBack?.invoke(null)
            }
            }

            override fun onAdLoaded(result: BaseNativeAdapter<*>) {

                // The first ad of a chain goes to the waiting callback, which is then cleared so
                // later ads in the chain go to the cache.
                leftCount--
                if (callBack!=null){
                    callBack?.invoke(result)
                    callBack = null
                }else{
                    // 缓存广告
                    cacheAdList.add(result)
                }
                if (leftCount > 0 && cacheAdList.size<5){
                // The next request gets the lowered count and the current callback, which is null
                // once an ad has been delivered.
                loadAdFromSdk(activity, adGroupId, extras,leftCount,callBack)
                    
                }
            }
        })
    }
}
