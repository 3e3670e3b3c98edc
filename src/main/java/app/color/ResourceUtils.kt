package app.color

/**
 * The resource helpers of ResourceUtilsKt.kt as plain calls.
 */
object ResourceUtils {

    fun getStringRes(id: Int): String = id.getStringRes()

    fun getString(id: Int, vararg args: Any?): String = id.getFormattedString(*args)

    fun getFormattedString(id: Int, vararg args: Any?): String = id.getFormattedString(*args)

    fun dpToPx(dp: Float): Float = dp.dpToPx()

    fun dpToPxInt(dp: Float): Int = dp.dpToPxInt()
}
