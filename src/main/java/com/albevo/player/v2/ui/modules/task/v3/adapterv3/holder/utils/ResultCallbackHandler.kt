/*
 * Passes the outcome of the FeedRefreshHelper request to the loader: a null adapter clears loading
 * and requests again, while a real one goes to handleAdResult with the request's extras and
 * activity.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils

import android.app.Activity
import ad.nativead2.BaseNativeAdapter
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel
import org.json.JSONObject

class ResultCallbackHandler(private val adConfig: AdRewardModel, private val loader: TaskAdLoader, private val extras: JSONObject, private val activityTemp: Activity) {

    fun onResult(result: BaseNativeAdapter<*>?) {
        if (result == null) {
            adConfig.loading = false
            loader.requestAd(adConfig, true)
        } else {
            loader.handleAdResult(result, extras, adConfig, activityTemp)
        }
    }
}
