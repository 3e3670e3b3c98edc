/*
 * Extensions that convert dp and sp with the system display metrics and read fonts, colors and
 * strings by resource id through the application context from AppContext2.
 */
@file:JvmName("ResourceUtilsKt")

package app.color

import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.utils.DateTimeUtils

fun Float.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}

/**
 * toInt truncates, so 1.5 dp at density 2.75 gives 4.125 and then 4.
 */
fun Float.dpToPxInt(): Int {
    return dpToPx().toInt()
}

fun Float.spToPx(): Float {
    val scale = Resources.getSystem().displayMetrics.scaledDensity
    // 加0.5f是因为后面会向下取整，加0.5f实现四舍五入
    return this * scale + 0.5f
}

fun Float.spToPxInt(): Int {
    return spToPx().toInt()
}

/**
 * Any exception while loading returns df, which is null unless given.
 */
fun Int.loadFont(df: Typeface? = null): Typeface? {
    return try {
        ResourcesCompat.getFont(AppContext2.getAppContext(), this)
    } catch (e: Exception) {
        df
    }
}

fun Int.getColorRes(): Int {
    return ContextCompat.getColor(AppContext2.getAppContext(), this)
}

fun Int.getStringRes(): String {
    return AppContext2.getAppContext().getString(this)
}

fun Int.getFormattedString(vararg args: Any?): String {
    return AppContext2.getAppContext().getString(this, *args)
}

/**
 * True only for a non-null value that DateTimeUtils.isToday accepts.
 */
fun Long?.isValidId(): Boolean {
    return this != null && DateTimeUtils.isToday(this)
}
