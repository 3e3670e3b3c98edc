/*
 * Constant holder, not instantiable, for millisecond durations, a UTC+8 offset and date-format
 * patterns.
 */
package app.util;

public class TimeConstants {
    private TimeConstants() {
    }

    /**
     * 8 hours × 3,600,000 ms = 28,800,000 ms.
     */
    public static final long EAST_8_OFFSET_MILLIS = 28800000L;//东八区时差北京

    public static final long SECOND_MILLIS = 1000L;
    public static final long MINUTE_MILLIS = 60000L;
    public static final long HOUR_MILLIS = 3600000L;
    public static final long DAY_MILLIS = 86400000L;
    /**
     * 31,449,600,000 / 86,400,000 = 364 days.
     */
    public static final long YEAR_MILLIS = 31449600000L;
    public static final int MAX_COUNT = 200;

    public static final String FORMAT_MONTH_DAY_CN = "M月dd日";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * kk gives the 24-hour clock. The 12-hour pattern below uses hh and carries no AM/PM marker.
     */
    public static final String FORMAT_DATETIME_24 = "yyyy-MM-dd kk:mm:ss";
    public static final String FORMAT_DATETIME_12 = "yyyy-MM-dd hh:mm:ss";
    public static final String FORMAT_MONTH_DAY_TIME_CN = "M月dd日 kk:mm";
    public static final String FORMAT_DATE_CN = "yyyy年M月dd日";
    public static final String FORMAT_DATE_TIME_CN = "yyyy年M月dd日 kk:mm";
}
