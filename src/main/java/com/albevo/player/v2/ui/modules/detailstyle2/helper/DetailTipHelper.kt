/*
 * Builds and shows the guide tooltip for the style-2 detail page, and sends element-click tracking
 * events. createTextTip configures a tip anchored to the given view and shows it before returning
 * it. trackElementClick copies identifiers from an optional music item into an EventBuilder and
 * fires a click event named by elementName. A null feedModel leaves every copied identifier null,
 * and remarks defaults to an empty string. The two functions share no state and can be called in
 * any order.
 */
@file:JvmName("DetailTipHelper")

package com.albevo.player.v2.ui.modules.detailstyle2.helper

import android.graphics.Color
import android.view.Gravity
import android.view.View
import cn.bingoogolapple.transformerstip.SimpleTextTip
import cn.bingoogolapple.transformerstip.e_2
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.third.track.EventBuilder
import com.albevo.player.v2.ui.squares.SquareRecommendManager

/**
 * The tip is already on screen when this returns, because show() ends the chain. Its text is read
 * from SquareRecommendManager.recommendConfig?.guideMessage, so the text is null whenever
 * recommendConfig is null. Each call builds and shows a new tip.
 */
fun createTextTip(anchorView: View): e_2 {
    return SimpleTextTip(anchorView)
            // 设置浮窗中展示的文字内容
            .setTextContent(SquareRecommendManager.recommendConfig?.guideMessage)
            // 设置文本在浮窗内的内边距
            .setTextPaddingDp(12)
            // 设置文本颜色值
            .setTextColor(Color.BLACK)
            // 设置文本字体大小
            .setTextSizeSp(14)
            // 设置文本居中显示
            .setTextGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            // 设置额外的行间距值
            .setLineSpacingExtraDp(4)
            // 设置箭头相对于浮窗的位置（ArrowGravity.TO_TOP_ALIGN_END）
            .setArrowGravity(257)
            // 设置浮窗的背景颜色值
            .setBgColor(Color.WHITE)
            // 设置阴影色
            .setShadowColor(Color.parseColor("#33000000"))
            // 设置箭头高度
            .setArrowHeightDp(6)
            // 设置浮窗圆角半径
            .setRadiusDp(6)
            // 设置箭头在 x 轴的偏移量
            .setArrowOffsetXDp(-6)
            // 设置箭头在 y 轴的偏移量
            .setArrowOffsetYDp(0)
            // 设置阴影宽度
            .setShadowSizeDp(6)
            // 设置浮窗相对于锚点控件展示的位置（TipGravity.TO_BOTTOM_ALIGN_END）
            .setTipGravity(272)
            // 设置浮窗在 x 轴的偏移量
            .setTipOffsetXDp(0)
            // 设置浮窗在 y 轴的偏移量
            .setTipOffsetYDp(-3)
            // 设置是否允许浮窗的背景变暗
            .setBackgroundDimEnabled(false)
            // 设置点击浮窗外部时是否自动关闭浮窗
            .setDismissOnTouchOutside(true)
            // 将浮窗展示到锚点View上
            .show()
}

/**
 * 详情点击上报
 */
fun trackElementClick(pageTitle: String,
                      elementName: String,
                      remarks: String = "",
                      feedModel: MusicItem?) = EventBuilder
        .create()
        .setPageTitle(pageTitle)
        .setMusicUserId(feedModel?.userID)
        .setMusicId(feedModel?.abTest)
        .setMusicCode(feedModel?.code)
        .setRemarks(remarks)
        .trackElementClick(elementName)
