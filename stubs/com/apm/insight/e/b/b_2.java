// Stand-in for ByteDance APMInsight (com.apm.insight): the table of crash logs already handled.
package com.apm.insight.e.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import record.LogRecord;

public class b_2 {
    private static final String TABLE = "duplicatelog";

    public void c(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, insert_time INTEGER)");
    }

    public void d(SQLiteDatabase db, LogRecord record) {
        if (db == null || record == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("path", record.getId());
        values.put("insert_time", System.currentTimeMillis());
        db.insert(TABLE, null, values);
    }

    public boolean g(SQLiteDatabase db, String id) {
        if (db == null || id == null) {
            return false;
        }
        try (Cursor cursor = db.query(TABLE, new String[]{"_id"}, "path = ?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }
}
