/*
 * Handles the /payVipWindow route after LoginRequiredInterceptor runs: it reads the vipFrom query
 * parameter from the request URI and opens the VIP payment pop window with that value as the entry
 * source.
 */
package com.albevo.player.wxapi.pay.ui

import android.app.Activity
import com.albevo.player.dialog.payvip.PayVipPopWindow
import com.albevo.player.v2.compass.LoginRequiredInterceptor
import com.lanrenex.base.compass.BaseRouteHandler
import com.lanrenex.base.compass.CompassRequest
import router.Route

@Route(
    locations = ["/payVipWindow"],
    interceptors = [LoginRequiredInterceptor::class]
)
class PayVipWindowRoute : BaseRouteHandler() {
    companion object {
        /**
         * 开通vip入口，区分参数
         */
        const val VIP_FROM_PARAM = "vipFrom"
    }

    override fun route(needle: CompassRequest) {
        val vipFrom = try {
            kotlin.run {
                needle.getUri().getQueryParameter(VIP_FROM_PARAM)
            }
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
            return
        }
        // If the parameter is missing, the source falls back to "myWelfare"; the request context
        // must be an Activity, or this cast throws.
        PayVipPopWindow.show(needle.getContext() as Activity, vipFrom ?: "myWelfare")
    }
}
