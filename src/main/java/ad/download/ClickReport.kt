/*
 * Mutable record of one click: start and end times, plus press and release coordinates taken both
 * on screen and within the ad, all defaulting to zero.
 */
package ad.download

data class ClickReport(
    var clickTimeStart: Long = 0,
    var clickTimeEnd: Long = 0,
    var screenDownX: Float = 0f,
    var screenDownY: Float = 0f,
    var screenUpX: Float = 0f,
    var screenUpY: Float = 0f,
    var adDownX: Float = 0f,
    var adDownY: Float = 0f,
    var adUpX: Float = 0f,
    var adUpY: Float = 0f
) {

    /**
     * Lists all ten fields in declaration order under its own fixed label.
     */
    override fun toString(): String {
        return "KyReportModel(clickTimeStart=$clickTimeStart, clickTimeEnd=$clickTimeEnd, screenDownX=$screenDownX, " +
                "screenDownY=$screenDownY, screenUpX=$screenUpX, screenUpY=$screenUpY, adDownX=$adDownX, " +
                "adDownY=$adDownY, adUpX=$adUpX, adUpY=$adUpY)"
    }
}
