/*
 * Builds the feed audition button and its matching text in one of three styles chosen by
 * FeedAuditionAbManager. The styles are an icon-string resource picked by audition length, a
 * listen label showing the length minus one, and a plain audition label. createAuditionButton and
 * getAuditionText test the flags in the same order, so the view and the text agree.
 * getAuditedLabelRes picks the already-auditioned label in icon or text form.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.audition

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.albevo.fm.R
import com.lanrenex.toolkits.android.shape.Shape
import app.color.ResourceUtils as DensityUtils

/**
 * Inflates item_audition_btn with a null root, so its layout comes from textLp, and centers it in
 * a wrapping FrameLayout.
 */
private fun createIconView(context: Context, @StringRes textRes: Int) = FrameLayout(context).apply {

    // 试听按钮
    val textView = LayoutInflater.from(context)
        .inflate(R.layout.item_audition_btn, null) as android.widget.TextView
    // Here resources is the FrameLayout's own, taken from the apply receiver.
    textView.text = resources.getString(textRes)
    val textLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    textLp.gravity = Gravity.CENTER
    this.addView(textView, textLp)
}

/**
 * time fills the placeholder in textId, and null becomes an empty string; with the plain audition
 * label the "" argument has no placeholder to fill.
 */
private fun createTimeView(context: Context, @StringRes textId: Int, time: String? = "") = FrameLayout(context).apply {

    // 试听按钮
    val textView = TextView(context)
    textView.id = R.id.audition_btn_tv
    // 10dp horizontal and 7dp vertical padding; the fixed 32dp height with a 16dp radius gives
    // fully rounded ends.
    textView.setPadding(DensityUtils.dpToPxInt(10f), DensityUtils.dpToPxInt(7f), DensityUtils.dpToPxInt(10f), DensityUtils.dpToPxInt(7f))
    textView.textSize = 13f
    textView.setTextColor(context.resources.getColor(R.color.color_666666))
    textView.text = context.resources.getString(textId, time ?: "")
    textView.background = Shape.ShapeBuilder(0)
        .radius(DensityUtils.dpToPx(16f))
        .solid(Color.parseColor("#f0f1f2"))
        .build()
    val textLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPxInt(32f))
    textLp.gravity = Gravity.CENTER
    this.addView(textView, textLp)
}

@StringRes
private fun getAuditionIcon(time: Int) = when (time / 5) {
    2 -> R.string.icon_a_40_2_shiting_10s
    3 -> R.string.icon_a_40_2_shiting_15s
    4 -> R.string.icon_a_40_2_shiting_20s
    5 -> R.string.icon_a_40_2_shiting_25s
    6 -> R.string.icon_a_40_2_shiting_30s
    7 -> R.string.icon_a_40_2_shiting_35s
    8 -> R.string.icon_a_40_2_shiting_40s
    9 -> R.string.icon_a_40_2_shiting_45s
    10 -> R.string.icon_a_40_2_shiting_50s
    11 -> R.string.icon_a_40_2_shiting_55s
    else -> R.string.icon_a_40_2_shiting_60s
}

fun createAuditionButton(context: Context): View {
    val auditionBtn = if (FeedAuditionAbManager.isUseAuditionIcon()) {
        createIconView(context, getAuditionIcon(FeedAuditionAbManager.getAuditionTimeSec()))
    } else if (FeedAuditionAbManager.isEndOneAndSix()) {
        // For example, an audition time of 16 seconds shows 15 in the listen label.
        createTimeView(context, R.string.listen, (FeedAuditionAbManager.getAuditionTimeSec() - 1).toString())
    } else {
        createTimeView(context, R.string.audition)
    }
    // The id goes on the FrameLayout wrapper, while the inner TextView carries audition_btn_tv
    // only in the time style.
    auditionBtn.id = R.id.feed_item_audition_btn
    return auditionBtn
}

fun getAuditionText(resources: Resources): String {
    val text = if (FeedAuditionAbManager.isUseAuditionIcon()) {
        resources.getString(getAuditionIcon(FeedAuditionAbManager.getAuditionTimeSec()))
    } else if (FeedAuditionAbManager.isEndOneAndSix()) {
        resources.getString(R.string.listen, (FeedAuditionAbManager.getAuditionTimeSec() - 1).toString())
    } else {
        resources.getString(R.string.audition)
    }
    return text
}

/**
 * Icon mode uses the icon-string resource for already auditioned; otherwise the plain auditioned
 * label is used.
 */
@StringRes
fun getAuditedLabelRes() = if (FeedAuditionAbManager.isUseAuditionIcon()) R.string.icon_a_40_2_yishiting else R.string.auditioned
