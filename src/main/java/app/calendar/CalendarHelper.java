package app.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.webkit.WebView;

import com.albevo.fm.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;

/**
 * Adds a web page's reminder to the device calendar and reports the outcome back to the page.
 */
public class CalendarHelper {

    /** The JSON text handed to the page's callback. */
    public static String buildResult(String status, boolean success, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("success", success);
            result.put("message", message);
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    /** Inserts the event into the first visible calendar; needs the calendar permissions. */
    public static void addEvent(Context context, WebView webView, CalendarParams params) {
        String result;
        try {
            long calendarId = firstCalendarId(context.getContentResolver());
            if (calendarId < 0) {
                result = buildResult("fail", false, "no calendar");
            } else {
                long end = params.getEndTime() > params.getStartTime() ? params.getEndTime() : params.getStartTime();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.TITLE, params.getTitle());
                values.put(CalendarContract.Events.DESCRIPTION, params.getDescription());
                values.put(CalendarContract.Events.DTSTART, params.getStartTime());
                values.put(CalendarContract.Events.DTEND, end);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                values.put(CalendarContract.Events.HAS_ALARM, 1);
                Uri event = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
                if (event == null) {
                    result = buildResult("fail", false, "insert failed");
                } else {
                    ContentValues reminder = new ContentValues();
                    reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
                    reminder.put(CalendarContract.Reminders.MINUTES, 0);
                    reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                    result = buildResult("success", true, "");
                }
            }
        } catch (RuntimeException e) {
            result = buildResult("fail", false, String.valueOf(e.getMessage()));
        }
        webView.loadUrl(context.getString(R.string.calendar_callback, params.getCallback(), result));
    }

    private static long firstCalendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.VISIBLE + " = ?",
                new String[]{"1"}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }
}
