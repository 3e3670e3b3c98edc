/*
 * Implements the search history DAO on top of Room's statement helpers for the SearchHistoryLocal
 * table. The constructor builds one insertion adapter and two reusable delete statements for the
 * given database. Each write method runs its statement inside a transaction and releases pooled
 * objects in finally. getAll maps the cursor into SearchHistory objects row by row.
 */
package com.albevo.player.main.search.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.model.SearchHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final RoomDatabase database;

    /**
     * Writes key and lastTime into an INSERT OR REPLACE statement, so a row that breaks a
     * uniqueness constraint is overwritten instead of making the insert throw.
     */
    private final EntityInsertionAdapter<SearchHistory> insertionAdapter;

    /**
     * Compiled once and reused across calls through acquire and release; it has no placeholders,
     * so no binding is needed before it runs.
     */
    private final SharedSQLiteStatement clearStatement;

    private final SharedSQLiteStatement deleteStatement;

    public SearchHistoryDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<SearchHistory>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SearchHistoryLocal` (`key`,`lastTime`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory value) {
                // A null key is bound explicitly as SQL NULL rather than being passed to
                // bindString.
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }

                // Bind indexes are 1-based, so index 2 is the second placeholder, lastTime.
                statement.bindLong(2, value.getLastTime());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "delete from SearchHistoryLocal";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "delete from SearchHistoryLocal where `key` = ?";
            }
        };
    }

    @Override
    public void insert(final SearchHistory searchHistory) {
        // Guards against making this blocking call from inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(searchHistory);
            // Only this mark commits; if insert throws first, endTransaction rolls the write back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void clearHistory() {
        this.database.assertNotSuspendingTransaction();
        // The statement is returned in finally, so the next clearHistory can reuse it even when
        // the delete throws.
        SupportSQLiteStatement statement = this.clearStatement.acquire();
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(statement);
        }

    }

    @Override
    public void deleteHistory(final String key) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // With a null key the clause becomes key = NULL, which SQLite never evaluates as true, so
        // no row is deleted.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public List<SearchHistory> getAll() {
        final String sql = "select * from SearchHistoryLocal order by lastTime desc limit 10";
        // The count is 0 because the SQL has no placeholders; the pooled query object is released
        // in finally.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            // Column positions are looked up by name once, before the loop, and the lookup throws
            // if the result lacks either column.
            final int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            final int lastTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastTime");
            // getCount sizes the list exactly, which the LIMIT caps at 10; an empty table yields
            // an empty list, not null.
            final List<SearchHistory> list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                final SearchHistory item = new SearchHistory();
                final String key;
                if (cursor.isNull(keyIndex)) {
                    key = null;
                } else {
                    key = cursor.getString(keyIndex);
                }

                item.setKey(key);
                item.setLastTime(cursor.getLong(lastTimeIndex));
                list.add(item);
            }

            return list;
        } finally {
            cursor.close();
            query.release();
        }

    }

    /**
     * Returns an empty list because both columns map to a plain String and long, so no type
     * converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
