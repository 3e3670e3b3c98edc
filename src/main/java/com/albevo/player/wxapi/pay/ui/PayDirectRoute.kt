/*
 * Handles the /payDirect route for signed-in users. It reads the payment method and other query
 * parameters, cuts the payInfo JSON out of the raw URI text, and passes both to WxPayManager's
 * pay. Before paying, it installs a one-shot PayResultCallback on the shared WxPayManager and
 * clears its app id. The callback later shows the outcome through TrackUtils or the /payResult
 * route and then resets both.
 */
package com.albevo.player.wxapi.pay.ui

import android.app.Activity
import com.albevo.player.v2.compass.LoginRequiredInterceptor
import com.albevo.player.wxapi.pay.WxPayManager
import com.lanrenex.base.compass.BaseRouteHandler
import com.lanrenex.base.compass.CompassRequest
import com.lanrenex.base.compass.RouteBuilder
import org.json.JSONException
import org.json.JSONObject
import router.Route
import util.StringUtils

@Route(locations = ["/payDirect"], interceptors = [(LoginRequiredInterceptor::class)])
class PayDirectRoute : BaseRouteHandler() {
    companion object {
        const val KEY_PAYMENT_METHOD = "paymentMethod"
        const val KEY_PAY_INFO = "payInfo"
    }

    override fun route(needle: CompassRequest) {
        var paymentMethod: String?
        var payInfo: String? = null

        var oderId: String?
        var title: String?
        var returnPageTitle: String?
        var event: String?
        var source: String?
        var track: String?
        var resultPage: String?
        try {
            paymentMethod = needle.uri.getQueryParameter(KEY_PAYMENT_METHOD)
            // The pay info JSON is read raw from the URI; WeChat payloads hold one nested object
            val u = needle.uri.toString()
            val indexPay = u.indexOf("$KEY_PAY_INFO=")
            val subRaw: CharSequence = if (indexPay >= 0) u.subSequence(indexPay, u.length) else ""
            // Index just past the first closing brace; with no payInfo key, subRaw is empty,
            // indexOf gives -1 and endIndex becomes 0.
            val endIndex = nextIndex(subRaw.indexOf("}"))

            val realEndIndex =
                if (StringUtils.equals(paymentMethod, "WeixinMobileApp")) {
                    // WeixinMobileApp payloads end at the second closing brace, searched from just
                    // past the first.
                    nextIndex(subRaw.indexOf("}", endIndex))
                } else {
                    endIndex
                }
            // The JSON starts at index 8, right after payInfo=. For payInfo={"data":"x"}&... the
            // first brace closes at 19, so the text from 8 to 20 is parsed and its data field
            // becomes payInfo; an end at or before 8 yields null.
            payInfo = if (realEndIndex > nextIndex(KEY_PAY_INFO.length)) {
                JSONObject(
                    subRaw.subSequence(nextIndex(KEY_PAY_INFO.length), realEndIndex).toString()
                ).optString("data")
            } else {
                null
            }

            oderId = needle.uri.getQueryParameter("oderId")
            title = needle.uri.getQueryParameter("title")
            returnPageTitle = needle.uri.getQueryParameter("returnPageTitle")
            event = needle.uri.getQueryParameter("event")
            source = needle.uri.getQueryParameter("source")
            track = needle.uri.getQueryParameter("track")
            resultPage = needle.uri.getQueryParameter("resultPage")
        } catch (e: UnsupportedOperationException) {
            // getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs;
            // either failure abandons the route without paying.
            e.printStackTrace()
            return
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (StringUtils.isEmpty(paymentMethod)) {
            return
        }

        // The request context must be an Activity; it serves both the payment call and the later
        // result screen.
        val activity = needle.context as Activity

        // Registered before pay so the result reaches this request's callback; it replaces any
        // earlier listener.
        WxPayManager.getInstance().payResultListener = PayResultCallback(
            resultPage, oderId, title, returnPageTitle, event, source, track, activity
        )
        WxPayManager.getInstance().setAppId(null)

        WxPayManager.getInstance().pay(paymentMethod!!, activity, payInfo)
    }

    private fun nextIndex(i: Int): Int {
        return i + 1
    }

    /**
     * Carries the route's query values until the payment outcome arrives.
     */
    private class PayResultCallback(
        private val resultPage: String?,
        private val orderId: String?,
        private val title: String?,
        private val returnPageTitle: String?,
        private val event: String?,
        private val source: String?,
        private val track: String?,
        private val activity: Activity
    ) : WxPayManager.PayResultListener {

        override fun onPayResult(isSuccess: Boolean, errorMessage: String?) {
            //跳转页面
            if (StringUtils.equals(resultPage, "1")) {
                // A resultPage of 1 shows the result through TrackUtils on the activity instead of
                // opening a page.
                TrackUtils.newInstance(
                    orderId, title,
                    returnPageTitle, event,
                    source, track,
                    isSuccess, errorMessage
                ).show(activity)
            } else {
                RouteBuilder(activity, "/payResult")
                    .put("oderId", orderId)
                    .put("title", title)
                    .put("returnPageTitle", returnPageTitle)
                    .put("event", event)
                    .put("source", source)
                    .put("track", track)
                    .put("payStatus", isSuccess)
                    .put("message", errorMessage)
                    .open()
            }

            // Clearing the listener and app id makes the callback single-use, so a later payment
            // result is not delivered here.
            WxPayManager.getInstance().payResultListener = null
            WxPayManager.getInstance().setAppId(null)
        }
    }
}
