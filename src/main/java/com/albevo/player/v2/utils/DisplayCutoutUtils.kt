/*
 * Lets an activity draw full screen, into the cutout area when there is one. observeCutoutRects is
 * the entry point: on Android 9 and above it reports the cutout rectangles and then applies
 * short-edges cutout mode plus the immersive flags. When no cutout is found, it applies only the
 * immersive flags.
 */
package com.albevo.player.v2.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 刘海屏相关
 */
object DisplayCutoutUtils {

    @JvmStatic
    fun Activity.setImmersiveMode() {
        val decorView: View = window.decorView //获取当前decorView
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  //沉浸模式，滑出的系统栏会自动隐藏
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //布局是稳定，不会因为系统UI的变化而变化。
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //布局延伸到状态栏下方
                    or View.SYSTEM_UI_FLAG_FULLSCREEN) // 隐藏状态栏
    }

    /**
     * android 9.0 才生效
     */
    @JvmStatic
    private fun Activity.enableCutoutImmersive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = window.attributes
            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS 所有情况下都显示刘海屏
            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES 刘海屏全屏显示
            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER 永远都不显示刘海屏
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
            setImmersiveMode()
        }
    }

    /**
     * android 9.0才生效
     * @receiver 异形Activity
     * @param method 刘海屏监听器
     */
    @JvmStatic
    fun Activity.observeCutoutRects(
        method: (cutoutRects: List<Rect>?) -> Unit,
    ) {
        // On older versions neither the callback nor the immersive flags run.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // rootWindowInsets is null until the decor view is attached, so an early call skips
            // the callback and lands in the no-cutout branch.
            window.decorView.rootWindowInsets?.displayCutout?.let {
                // 得到刘海区域
                method.invoke(it.boundingRects)
                enableCutoutImmersive()
            }

            if(window.decorView.rootWindowInsets?.displayCutout == null) {
                setImmersiveMode()
            }
        }
    }
}
