/*
 * Handles the /showImage deep link by reading the imageUrl query parameter and showing it in an
 * ImagePreviewDialog on the request's context. An opaque URI or an empty value shows nothing.
 */
package com.albevo.player.v2.ui.deeplink

import com.albevo.player.dialog.ImagePreviewDialog
import com.lanrenex.base.compass.BaseRouteHandler
import com.lanrenex.base.compass.CompassRequest
import router.Route
import util.StringUtils

@Route(locations = ["/showImage"])
class ShowImageRouter : BaseRouteHandler() {

    companion object {
        const val KEY_IMAGE_URL = "imageUrl"
    }

    override fun handle(needle: CompassRequest) {
        // query lookup throws on opaque URIs
        val imageUrl = try {
            needle.uri.getQueryParameter(KEY_IMAGE_URL)
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
            return
        }
        if (StringUtils.isEmpty(imageUrl)) {
            return
        }
        // The URL is passed on as getQueryParameter returned it, already percent-decoded.
        ImagePreviewDialog.newInstance(imageUrl).showDialog(needle.context)
    }

}
