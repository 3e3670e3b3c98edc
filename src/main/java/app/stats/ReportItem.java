/*
 * Plain mutable holder pairing an event name with its values and a count.
 */
package app.stats;

import android.content.ContentValues;

public final class ReportItem {
    public String eventName;
    public ContentValues values;
    public int count;
}
