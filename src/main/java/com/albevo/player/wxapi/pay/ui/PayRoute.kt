package com.albevo.player.wxapi.pay.ui

import androidx.fragment.app.FragmentActivity
import com.albevo.player.v2.compass.LoginRequiredInterceptor
import com.lanrenex.base.compass.BaseRouteHandler
import com.lanrenex.base.compass.CompassRequest
import router.Route

/**
 * Opens the payment-method dialog for the order named in the route's query.
 */
@Route(locations = ["/pay"], interceptors = [LoginRequiredInterceptor::class])
class PayRoute : BaseRouteHandler() {

    override fun route(needle: CompassRequest) {
        val uri = needle.getUri()
        val dialog = try {
            PaySelectDialog.newInstance(
                uri.getQueryParameter("oderId"),
                uri.getQueryParameter("title"),
                uri.getQueryParameter("returnPageTitle"),
                uri.getQueryParameter("event"),
                uri.getQueryParameter("source"),
                uri.getQueryParameter("track"),
                uri.getQueryParameter("resultPage")
            )
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
            return
        }
        val activity = needle.getContext() as FragmentActivity
        dialog.show(activity.supportFragmentManager, "PaySelectDialog")
    }
}
