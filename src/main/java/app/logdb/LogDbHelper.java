/*
 * Opens the version-1 SQLite database npth_log.db. When the file is first created, it passes the
 * database to a new b_2's c method. Version upgrades do no work.
 */
package app.logdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.apm.insight.e.b.b_2;

public class LogDbHelper extends SQLiteOpenHelper {
    public LogDbHelper(@Nullable Context context) {
        super(context, "npth_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        b_2 store = new b_2();
        store.c(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
