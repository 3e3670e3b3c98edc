/*
 * Starts a WeChat payment from a JSON string. After confirming WeChat is installed, pay reads the
 * payload and does one of two things. If pre_entrustweb_id is present, it opens a business web
 * view request; otherwise it sends a standard PayReq built from the payload fields. In both
 * branches the app id is stored on WxPayManager before the WeChat API is created, and nothing is
 * sent if createWXAPI returns null.
 */
package com.albevo.player.wxapi.pay

import android.app.Activity
import com.albevo.fm.R
import com.albevo.player.v2.utils.AppInstallUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.HashMap
import org.json.JSONObject
import util.StringUtils

class WxPayLauncher : PayInfoCallback {
    override fun pay(activity: Activity, info: String) {
        // Stops here when WeChat is missing; checkInstalled is given the not-installed message
        // string.
        if (!AppInstallUtils.checkInstalled(
                activity,
                activity.getString(R.string.pay_no_install_wechat)
            )
        ) {
            return
        }

        // A malformed info string throws JSONException out of pay; missing keys become empty
        // strings through optString.
        val jsonObject = JSONObject(info)
        val appId = jsonObject.optString("appid")
        val preEntrustWebId = jsonObject.optString("pre_entrustweb_id")
        if (StringUtils.isNotEmpty(preEntrustWebId)) {
            val req = WXOpenBusinessWebview.Req()
            req.businessType = 12
            val map = HashMap<String, String>()
            map["pre_entrustweb_id"] = preEntrustWebId
            req.queryInfo = map
            WxPayManager.getInstance().setAppId(appId)
            val iwxApi = WXAPIFactory.createWXAPI(activity, appId)?:return
            iwxApi.sendReq(req)
        } else {
            val req = PayReq()
            req.appId = appId
            req.partnerId = jsonObject.optString("partnerid")
            req.prepayId = jsonObject.optString("prepayid")
            req.nonceStr = jsonObject.optString("noncestr")
            req.timeStamp = jsonObject.optString("timestamp")
            req.packageValue = jsonObject.optString("package")
            req.sign = jsonObject.optString("sign")
            req.extData = jsonObject.optString("extData")
            WxPayManager.getInstance().setAppId(appId)
            val iwxApi = WXAPIFactory.createWXAPI(activity, appId)?:return
            iwxApi.sendReq(req)
        }
    }
}
