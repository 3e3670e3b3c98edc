/*
 * Keeps one row per game in a local SQLite table, prompt_info, holding a timestamp and a counter,
 * and maps rows to and from PendingTask objects. Saving writes the title, expire time and retry
 * count into gameId, lastTime and count, and querying reads them back the same way. Each call
 * opens the database and closes it before returning, and errors are logged instead of thrown.
 */
package app.shortcut.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.common.log.c_2;

import ad.common.PendingTask;

/**
 * @desc: 快捷方式提醒数据库存储
 */
public class GameShortcutDbHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade does nothing, so raising this number leaves the existing table unchanged.
     */
    private static final int DB_VERSION = 1;

    public GameShortcutDbHelper(@Nullable Context context) {
        super(context, "cmgame_shortcut_guide.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // gameId is the primary key, which lets replace in savePromptInfo overwrite the earlier
        // row for the same game.
        String SQL_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS prompt_info"
                + "(gameId VARCHAR(64) PRIMARY KEY, "
                + "lastTime TIMESTAMP, "
                + "count INTEGER)";
        db.execSQL(SQL_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 更新游戏最后ck时间
     */
    public void savePromptInfo(@NonNull PendingTask task) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("gameId", task.getTitle());
            values.put("lastTime", task.getExpireTime());
            values.put("count", task.getRetryCount());
            // replace deletes any row with the same gameId and inserts this one, so saving twice
            // for one game keeps a single row.
            db.replace("prompt_info", null, values);
        } catch (Exception e) {
            c_2.d("GameShortcutSQLite", "insert异常：" + e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 查询游戏
     */
    public PendingTask queryPromptInfo(String gameId) {
        PendingTask task = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            String[] columns = {"gameId", "lastTime", "count"};
            String selection = "gameId=?";
            String[] selectionArgs = {gameId};
            db = getReadableDatabase();
            cursor = db.query("prompt_info", columns, selection, selectionArgs, null, null, null);
            // At most one row can match because gameId is the key; with no match or on an
            // exception, the method returns null.
            if (cursor.moveToFirst()) {
                task = new PendingTask();
                task.setTitle(cursor.getString(cursor.getColumnIndex("gameId")));
                task.setExpireTime(cursor.getLong(cursor.getColumnIndex("lastTime")));
                task.setRetryCount(cursor.getInt(cursor.getColumnIndex("count")));
            }
        } catch (Exception e) {
            c_2.b("GameShortcutSQLite", "queryWithGameId 异常", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return task;
    }
}
