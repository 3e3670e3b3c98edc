/*
 * Shows a tips popup anchored to the given view, then records a tracking event for it. show reads
 * the anchor's position in the window to derive a horizontal offset before building and displaying
 * the popup. dismiss catches and prints any exception raised while closing it.
 */
package com.albevo.player.v2.ui.publishv2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import cn.bingoogolapple.transformerstip.e
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.third.track.TrackHelper
import app.util4.ScreenUtils

/**
 * 发布按钮的提示弹窗
 */
class PublishTipsPopup(private val anchorView: View) :
    e(anchorView, R.layout.layout_recommend_publish_tips_pop) {

    fun show() {
        val loc = IntArray(2)
        anchorView.getLocationInWindow(loc)
        val locPublish = loc[0]
        // The value is the negated distance from the anchor's centre to the screen's right edge,
        // minus 18dp. For example, with width 1080, anchor x 900, anchor width 100 and 18dp =
        // 54px, the result is -(1080-50-900-54) = -76.
        val moveXDistance = -(ScreenUtils.getScreenWidth(anchorView.context) - anchorView.width / 2 - locPublish - ScreenUtils.dpToPx((21 - 3).toFloat()))
        v(257)
            .D(Color.WHITE)
            .I(369098752)
            .w(5)
            .G(6)
            .y(ScreenUtils.pxToDp(moveXDistance.toFloat()))
            .A(0)
            .K(15)
            .M(528)
            .N(0)
            .P(ViewGroup.LayoutParams.WRAP_CONTENT)
            .C(false)
            .F(true)
            .R()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_element_recommend_publish_tips_pop),
            AppContext2.getContext().getString(R.string.track_page_title_upload_tool),
            ""
        )
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
