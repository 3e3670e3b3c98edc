package com.albevo.player.wxapi.pay

import android.app.Activity
import app.config4.AppConfig
import com.alipay.sdk.app.PayTask
import org.json.JSONException

/**
 * Starts a payment through the chosen channel and hands the result, which WeChat reports to
 * WXPayEntryActivity, to the listener. WeChat Pay and Alipay are wired in; any other channel
 * answers unpaid.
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
        if (payInfo.isNullOrEmpty()) {
            onPayResult(false, null)
            return
        }
        if (paymentMethod == "AlipayMobileApp") {
            // PayTask blocks until Alipay returns, so it runs off the main thread; "9000" is paid.
            Thread {
                val result = PayTask(activity).payV2(payInfo, true)
                activity.runOnUiThread { onPayResult(result["resultStatus"] == "9000", result["memo"]) }
            }.start()
            return
        }
        if (paymentMethod != "WeixinMobileApp") {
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
