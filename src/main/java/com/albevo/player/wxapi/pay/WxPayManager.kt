package com.albevo.player.wxapi.pay

import android.app.Activity
import app.config4.AppConfig
import org.json.JSONException

/**
 * Starts a payment through the chosen channel and hands the result, which WeChat reports to
 * WXPayEntryActivity, to the listener. Only WeChat Pay is wired in; any other channel answers
 * unpaid.
 */
class WxPayManager private constructor() {

    interface PayResultListener {
        fun onPayResult(isSuccess: Boolean, errorMessage: String?)
    }

    var payResultListener: PayResultListener? = null

    private var wxAppId: String? = null

    fun setAppId(appId: String?) {
        wxAppId = appId
    }

    fun getAppId(): String = wxAppId ?: AppConfig.wechatAppId

    fun pay(paymentMethod: String, activity: Activity, payInfo: String?) {
        if (paymentMethod != "WeixinMobileApp" || payInfo.isNullOrEmpty()) {
            onPayResult(false, null)
            return
        }
        try {
            WxPayLauncher().pay(activity, payInfo)
        } catch (e: JSONException) {
            onPayResult(false, e.message)
        }
    }

    fun onPayResult(success: Boolean, message: String?) {
        payResultListener?.onPayResult(success, message)
    }

    companion object {
        private val INSTANCE = WxPayManager()

        @JvmStatic
        fun getInstance(): WxPayManager = INSTANCE
    }
}
