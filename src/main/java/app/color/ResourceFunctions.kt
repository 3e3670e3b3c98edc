@file:JvmName("ResourceFunctions")

package app.color

import android.graphics.Typeface

/**
 * The helpers of ResourceUtilsKt.kt called as plain functions, e.g. getStringRes(R.string.x).
 */
fun getStringRes(id: Int): String = id.getStringRes()

fun getColorRes(id: Int): Int = id.getColorRes()

fun loadFont(id: Int, df: Typeface? = null): Typeface? = id.loadFont(df)

fun dpToPx(dp: Float): Float = dp.dpToPx()

fun dpToPxInt(dp: Float): Int = dp.dpToPxInt()
