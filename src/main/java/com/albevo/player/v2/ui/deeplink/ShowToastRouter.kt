/*
 * Handles the /showToast deep link by showing the content parameter as a toast, and isLong picks
 * which ToastUtils method is used. The whole body is inside the try, so an opaque URI fails on the
 * first lookup and nothing is shown.
 */
package com.albevo.player.v2.ui.deeplink

import com.albevo.player.v2.utils.ToastUtils
import com.lanrenex.base.compass.BaseRouteHandler
import com.lanrenex.base.compass.CompassRequest
import router.Route
import util.StringUtils

@Route(locations = ["/showToast"])
class ShowToastRouter : BaseRouteHandler() {

    companion object {
        const val KEY_CONTENT = "content"
        const val KEY_IS_LONG = "isLong"
    }

    override fun handle(needle: CompassRequest) {
        try {
            val uri = needle.uri
            val content = uri.getQueryParameter(KEY_CONTENT)
            if (StringUtils.isEmpty(content)) {
                return
            }
            val isLong = uri.getQueryParameter(KEY_IS_LONG)
            // Only the exact value "1" selects showMessageToast. For example, ?content=Hi&isLong=1
            // gives a message toast, while isLong=true, isLong=0 or a missing isLong all fall
            // through to showTipToast.
            if (StringUtils.equals(isLong, "1")) {
                ToastUtils.showMessageToast(needle.context, content)
            } else {
                ToastUtils.showTipToast(needle.context, content)
            }
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
        }
    }
}
