/*
 * Turns millisecond timestamps into chat-style, relative or fixed-pattern strings, and tests
 * whether a date falls on the current day, week, month or year. Checks against "now" format both
 * the target and the current date with one pattern and compare the strings, so they follow the
 * default time zone. The friendly formatters test same year first, then today, yesterday and same
 * week, and fall back to longer date patterns. Words such as "yesterday" or weekday names come
 * from string resources through the application context. The static SimpleDateFormat fields are
 * shared by every caller.
 */
package com.albevo.player.v2.utils;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
    public static final int ONE_SECOND_MS = 1000;
    public static final int ONE_MINUTE_MS = 60 * 1000;
    public static final int ONE_HOUR_MS = 60 * 60 * 1000;
    public static final long ONE_DAY_MS = 24 * ONE_HOUR_MS;
    public static final long ONE_WEEK_MS = 7 * ONE_DAY_MS;
    /**
     * A month is taken as a flat 31 days, so TWELVE_MONTHS_MS is 372 days.
     */
    public static final long ONE_MONTH_MS = 31 * ONE_DAY_MS;
    public static final long TWELVE_MONTHS_MS = 12 * ONE_MONTH_MS;
    public static final SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * The pattern has two spaces between the date and the time.
     */
    public static final SimpleDateFormat dateHourMinuteFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat yearMonthDayTimeFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日", Locale.CHINA);
    /**
     * Formats an elapsed duration as a time of day, which is only right once formatGmtDuration
     * sets the zone to GMT. Because HH is hour of day, durations of 24 hours or more wrap.
     */
    private static final SimpleDateFormat durationFormat = new SimpleDateFormat("(HH小时mm分钟)", Locale.CHINA);
    private static final SimpleDateFormat twelveHourFormat = new SimpleDateFormat("hh:mm", Locale.CHINA);

    /**
     * Today gives HH:mm, yesterday gives the resource word, a day earlier this week gives the
     * weekday name, other days this year give month and day, and earlier years give the full date.
     */
    public static String formatFriendlyTime(long timeMills) {

        Date msgDate = new Date();
        msgDate.setTime(timeMills);
        if (isSameYear(msgDate)) {
            if (isSameDay(msgDate)) {
                return hourMinuteFormat.format(msgDate);
            } else if (isYesterday(msgDate)) {
                return AppContext2.getContext().getString(R.string.msg_time_yesterday);
            } else if (isSameWeek(msgDate)) {
                String week = null;
                // Date.getDay numbers Sunday as 0 and Saturday as 6, so the checks below cover
                // every possible value.
                if (msgDate.getDay() == 1) {
                    week = AppContext2.getContext().getString(R.string.msg_time_monday);
                }
                if (msgDate.getDay() == 2) {
                    week = AppContext2.getContext().getString(R.string.msg_time_tuesday);
                }
                if (msgDate.getDay() == 3) {
                    week = AppContext2.getContext().getString(R.string.msg_time_wednesday);
                }
                if (msgDate.getDay() == 4) {
                    week = AppContext2.getContext().getString(R.string.msg_time_thursday);
                }
                if (msgDate.getDay() == 5) {
                    week = AppContext2.getContext().getString(R.string.msg_time_friday);
                }
                if (msgDate.getDay() == 6) {
                    week = AppContext2.getContext().getString(R.string.msg_time_saturday);
                }
                if (msgDate.getDay() == 0) {
                    week = AppContext2.getContext().getString(R.string.msg_time_sunday);
                }
                return week;
            } else {
                return monthDayFormat.format(msgDate);
            }
        } else {
            return yearMonthDayFormat.format(msgDate);
        }


    }

    /**
     * Only today and yesterday get short forms. Any other date, this year or not, gets the full
     * year, month, day and time.
     */
    public static String formatFriendlyDateTime(long timeMills) {
        Date msgDate = new Date();
        msgDate.setTime(timeMills);
        if (isSameYear(msgDate)) {
            if (isSameDay(msgDate)) {
                return hourMinuteFormat.format(msgDate);
            }
            if (isYesterday(msgDate)) {
                return AppContext2.getContext().getString(R.string.msg_time_yesterday) + " " + hourMinuteFormat.format(msgDate);
            }
        }
        return yearMonthDayTimeFormat.format(msgDate);
    }

    /**
     * The thresholds are strict, so exactly 86,400,000 ms ago reads as 24 hours. 90,000,000 ms
     * gives 1 day, and a time in the future gives a negative diff that falls to the "just" string.
     */
    public static String formatTimeAgo(long dataLong) {
        long diff = System.currentTimeMillis() - dataLong;
        String ago = "";
        if (diff > 86400000) {
            int day = (int) (diff / 86400000);
            ago = AppContext2.getContext().getResources().getString(R.string.comment_day_ago, day);
        } else if (diff > 3600000) {
            int hour = (int) (diff / 3600000);
            ago = AppContext2.getContext().getResources().getString(R.string.comment_hour_ago, hour);
        } else if (diff > 60000) {
            int min = (int) (diff / 60000);
            ago = AppContext2.getContext().getResources().getString(R.string.comment_min_ago, min);
        } else {
            ago = AppContext2.getContext().getResources().getString(R.string.comment_just);
        }
        return ago;
    }

    /**
     * Same branching as formatFriendlyTime, but every short form also carries HH:mm, and dates
     * earlier this year keep the time as well.
     */
    public static String formatWeekdayTime(long timeMills) {

        Date msgDate = new Date();
        msgDate.setTime(timeMills);
        if (isSameYear(msgDate)) {
            if (isSameDay(msgDate)) {
                return hourMinuteFormat.format(msgDate);
            } else if (isYesterday(msgDate)) {
                return AppContext2.getContext().getString(R.string.msg_time_yesterday) + " " + hourMinuteFormat.format(msgDate);
            } else if (isSameWeek(msgDate)) {
                String week = null;
                if (msgDate.getDay() == 1) {
                    week = AppContext2.getContext().getString(R.string.msg_time_monday);
                }
                if (msgDate.getDay() == 2) {
                    week = AppContext2.getContext().getString(R.string.msg_time_tuesday);
                }
                if (msgDate.getDay() == 3) {
                    week = AppContext2.getContext().getString(R.string.msg_time_wednesday);
                }
                if (msgDate.getDay() == 4) {
                    week = AppContext2.getContext().getString(R.string.msg_time_thursday);
                }
                if (msgDate.getDay() == 5) {
                    week = AppContext2.getContext().getString(R.string.msg_time_friday);
                }
                if (msgDate.getDay() == 6) {
                    week = AppContext2.getContext().getString(R.string.msg_time_saturday);
                }
                if (msgDate.getDay() == 0) {
                    week = AppContext2.getContext().getString(R.string.msg_time_sunday);
                }
                return week + " " + hourMinuteFormat.format(msgDate);
            } else {
                return monthDayTimeFormat.format(msgDate);
            }
        } else {
            return yearMonthDayTimeFormat.format(msgDate);
        }


    }

    /**
     * Sets the zone on the shared formatter each call so the value is read as elapsed time from
     * the epoch in UTC. For example, 5,400,000 ms formats as hour 01 and minute 30.
     */
    public static String formatGmtDuration(long value) {
        durationFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return durationFormat.format(value);
    }

    /**
     * Same steps as formatTimeAgo, but anything older than 31 days is shown as a yyyy-MM-dd date
     * instead of a day count.
     */
    public static String formatRelativeOrDate(long dataLong) {
        long diff = System.currentTimeMillis() - dataLong;
        String ago = "";
        final long ONE_MONTH = 31 * ONE_DAY_MS;
        if (diff > ONE_MONTH) {
            long month = (diff / ONE_MONTH);
            ago = dateFormat.format(dataLong);
        } else if (diff > 86400000) {
            int day = (int) (diff / 86400000);
            ago = AppContext2.getContext().getResources().getString(R.string.comment_day_ago, day);
        } else if (diff > 3600000) {
            int hour = (int) (diff / 3600000);
            ago = AppContext2.getContext().getResources().getString(R.string.comment_hour_ago, hour);
        } else if (diff > 60000) {
            int min = (int) (diff / 60000);
            ago = AppContext2.getContext().getResources().getString(R.string.comment_min_ago, min);
        } else {
            ago = AppContext2.getContext().getResources().getString(R.string.comment_just);
        }
        return ago;
    }

    public static String formatTimeStringAgo(String dataString) {
        // parseTime returns 0 for text it cannot parse, which makes the difference huge, so the
        // result is the epoch date in the date branch.
        long dataLong = parseTime(dataString);
        return formatRelativeOrDate(dataLong);
    }

    public static String formatTwelveHour(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMs);
        // hh runs from 01 to 12 and the suffix is appended with no space: 13:05 gives "01:05PM".
        return twelveHourFormat.format(timeMs) + (calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
    }

    /**
     * add days to date
     */
    public static Date addDays(Date date, int interval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year ends, and a negative interval moves the date
        // backward.
        calendar.add(Calendar.DAY_OF_MONTH, interval);
        return calendar.getTime();
    }

    /**
     * get hour of today in milliseconds
     */
    private static long getHourOfToday(int hour) {
        // Today's date in the default zone, with the given hour and zero minutes, seconds and
        // milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Whether the date formats the same as the current date with the given pattern.
     *
     * @param date   target date
     * @param format date format
     */
    private static boolean isSameFormattedDate(Date date, String format) {
        Date currentDate = new Date();
        // Two dates match when every field in the pattern matches: "yyyy-MM" accepts any day of
        // the current month.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String currentDateStr = sdf.format(currentDate);
        String targetDateStr = sdf.format(date);
        return targetDateStr.equals(currentDateStr);
    }

    /**
     * Time is today
     */
    public static boolean isToday(long timeMills) {
        Date msgDate = new Date();
        msgDate.setTime(timeMills);
        return isSameDay(msgDate);
    }

    /**
     * If this week the same
     */
    public static boolean isSameWeek(Date date) {
        boolean isSameYear = DateTimeUtils.isSameYear(date);
        if (!isSameYear) {
            return false;
        }
        Calendar calendarA = Calendar.getInstance();
        // Weeks start on Monday, so a Sunday belongs to the week that began the Monday before.
        calendarA.setFirstDayOfWeek(Calendar.MONDAY);
        calendarA.setTime(date);
        int actualWeekNumA = calendarA.get(Calendar.WEEK_OF_YEAR);
        Date current = new Date();
        Calendar calendarB = Calendar.getInstance();
        calendarB.setFirstDayOfWeek(Calendar.MONDAY);
        calendarB.setTime(current);
        int actualWeekNumB = calendarB.get(Calendar.WEEK_OF_YEAR);
        // Within one calendar year, WEEK_OF_YEAR can give the same number to early January and the
        // last days of December. The 31-day distance check keeps those dates from matching.
        return actualWeekNumA == actualWeekNumB
                && Math.abs(calendarA.getTimeInMillis() - calendarB.getTimeInMillis()) < ONE_MONTH_MS;
    }

    /**
     * If a date is yesterday
     */
    public static boolean isYesterday(Date date) {
        // Moves the date forward one day and asks whether that lands on today: yesterday 23:00
        // becomes today 23:00, which is true.
        return isSameDay(addDays(date, 1));
    }

    public static long parseTime(String dateTime) {
        try {
            // Expects the "yyyy-MM-dd HH:mm:ss" pattern, and returns 0 on ParseException.
            return DateTimeUtils.fullDateTimeFormat.parse(dateTime).getTime();
        } catch (ParseException e) {

        }

        return 0;
    }

    public static String formatDotDate(long time) {
        return dotDateFormat.format(new Date(time));
    }

    private static long getTodayStartMillis() {
        return getHourOfToday(0);
    }

    public static boolean isSameDay(Date date) {
        return isSameFormattedDate(date, "yyyy-MM-dd");
    }

    public static boolean isSameMonth(Date date) {
        return isSameFormattedDate(date, "yyyy-MM");
    }

    public static boolean isSameYear(Date date) {
        return isSameFormattedDate(date, "yyyy");
    }

    /**
     * Determine given time is today's
     */
    public static boolean isInToday(final long timeMs) {
        // Half-open range from today's midnight to 24 hours later.
        final long start = getTodayStartMillis();
        final long end = start + ONE_DAY_MS;
        return timeMs >= start && timeMs < end;
    }

    /**
     * Determine given time is within a day from specified hour
     */
    public static boolean isWithinDayFromHour(final long timeMs, int hour) {
        // A 24-hour window starting at the given hour today. With hour 6 it runs from today 06:00
        // up to tomorrow 06:00, so earlier times today return false.
        final long start = getHourOfToday(hour);
        final long end = start + ONE_DAY_MS;
        return timeMs >= start && timeMs < end;
    }

    public static int minutesSince(long ms) {
        // Whole minutes, truncated toward zero; negative for future times.
        return (int) ((System.currentTimeMillis() - ms) / DateTimeUtils.ONE_MINUTE_MS);
    }

}
