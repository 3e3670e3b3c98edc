/*
 * Handles the /openApp deep link by reading the packageName query parameter and starting that
 * package's launch intent. An opaque URI, an empty parameter or a package with no launch intent
 * each end the handler without doing anything.
 */
package com.albevo.player.v2.ui.deeplink

import com.albevo.player.AdHelper.PackageQueryUtils
import com.lanrenex.base.compass.BaseRouteHandler
import com.lanrenex.base.compass.CompassRequest
import router.Route
import util.StringUtils

@Route(locations = ["/openApp"])
class OpenAppRouter : BaseRouteHandler() {

    companion object {
        const val KEY_PACKAGE_NAME = "packageName"
    }

    override fun handle(needle: CompassRequest) {
        // query lookup throws on opaque URIs
        val packageName = try {
            needle.uri.getQueryParameter(KEY_PACKAGE_NAME)
        } catch (e: UnsupportedOperationException) {
            // Only this exception is caught, and the request is dropped after the stack trace is
            // printed.
            e.printStackTrace()
            return
        }
        if (StringUtils.isEmpty(packageName)) {
            return
        }
        val context = needle.context
        val packageManager = context.packageManager
        // The non-null assertion depends on the emptiness check above rejecting null, and a null
        // launch intent returns early.
        val intent = PackageQueryUtils.getLaunchIntentForPackage(packageManager, packageName!!) ?: return
        context.startActivity(intent)
    }
}
