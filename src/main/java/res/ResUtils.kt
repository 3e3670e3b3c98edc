package res

import app.color.dpToPx
import app.color.dpToPxInt
import app.color.getFormattedString
import app.color.getStringRes

/**
 * The resource helpers of app.color.ResourceUtilsKt as plain calls.
 */
object ResUtils {

    fun getStringRes(id: Int): String = id.getStringRes()

    fun getString(id: Int, vararg args: Any?): String = id.getFormattedString(*args)

    fun dpToPx(dp: Float): Float = dp.dpToPx()

    fun dpToPxInt(dp: Float): Int = dp.dpToPxInt()
}
