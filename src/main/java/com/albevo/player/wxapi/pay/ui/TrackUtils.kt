package com.albevo.player.wxapi.pay.ui

import android.app.AlertDialog
import android.content.Context
import com.albevo.fm.R
import com.albevo.player.v2.third.track.TrackHelper
import app.event.EventNames
import com.lanrenex.base.livemirror.LiveMirror

/**
 * The pay result when the order asks for a dialog (resultPage "1") in place of the result screen: it is
 * tracked, handed to the page that started the payment (which listens under the event name,
 * WebBridge.handlePayUrl), then shown in a plain dialog.
 */
class TrackUtils private constructor(
    private val orderId: String?,
    private val title: String?,
    private val returnPageTitle: String?,
    private val event: String?,
    private val source: String?,
    private val track: String?,
    private val success: Boolean,
    private val message: String?
) {

    fun show(context: Context) {
        report()
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.pay_confirm, null)
            .show()
    }

    /** Tracks the result and hands it to the page that started the payment; PayResultActivity does so too. */
    fun report() {
        val params = HashMap<String, Any>()
        params["order_id"] = orderId ?: ""
        params["title"] = title ?: ""
        params["return_page_title"] = returnPageTitle ?: ""
        params["source"] = source ?: ""
        params["track"] = track ?: ""
        params["pay_status"] = success
        params["message"] = message ?: ""
        TrackHelper.trackElementWithParams(event ?: "pay_result", params)
        event?.let { LiveMirror.getInstance().post(it, EventNames.ResultInfo(success, message, orderId, source)) }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            orderId: String?,
            title: String?,
            returnPageTitle: String?,
            event: String?,
            source: String?,
            track: String?,
            success: Boolean,
            message: String?
        ): TrackUtils = TrackUtils(orderId, title, returnPageTitle, event, source, track, success, message)
    }
}
