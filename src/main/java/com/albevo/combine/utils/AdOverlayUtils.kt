/*
 * Places a countdown skip view in the top-end corner of an ad container so the user can dismiss
 * the ad. This happens only when the container is a FrameLayout and the ad enables its close
 * button.
 */
package com.albevo.combine.utils

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.model.AdItem as AdModel
import app.util4.ScreenUtils
import countdown.SkipCountDownView

/**
 * 广告遮罩相关
 */
object AdOverlayUtils {

    /**
     * 显示广告关闭按钮
     */
    @JvmStatic
    fun showDismissibleAd(adModel: AdModel, view: ViewGroup?, onAdDismiss: () -> Unit) {
        // A null container, or any non-FrameLayout container, is ignored without error, since the
        // gravity and margins set below are FrameLayout parameters.
        if (view != null && view is FrameLayout) {
            if (!adModel.isEnableCloseButton) {
                return
            }
            val ctx = view.context
            val dismissView = SkipCountDownView(ctx, null)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.TOP or Gravity.END
            params.marginEnd = ScreenUtils.dpToPx(12f)
            // The status bar height plus 18dp keeps the button below the status bar instead of
            // under it.
            params.topMargin = ScreenUtils.getSystemStatusBarHeight() + ScreenUtils.dpToPx(18f)
            dismissView.layoutParams = params
            // onAdDismiss runs whenever the view fires its callback. The skip view itself is not
            // removed here.
            dismissView.setCallback {
                onAdDismiss()
            }
            view.addView(dismissView)
        }
    }
}
