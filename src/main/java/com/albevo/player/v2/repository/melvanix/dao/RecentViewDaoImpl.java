/*
 * Implements the recent-view DAO on a RoomDatabase. The constructor builds three statement
 * adapters once: insert, delete and update. Each adapter binds a RecentViewRecord's columns into
 * prepared SQL, and each write method runs one adapter call inside its own transaction.
 * getRecentViews runs a plain query and maps every cursor row back into a new record, with the
 * largest time first. Each method first asserts that it is not inside a suspending transaction.
 * Null name, type and sign values are bound as SQL NULL and read back as null, while id and time
 * are always read and written as numbers.
 */
package com.albevo.player.v2.repository.melvanix.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.playlist.RecentViewRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecentViewDaoImpl implements RecentViewDao {
    /**
     * Shared by all three adapters and by the query, so every statement runs on the same database
     * and transaction state.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<RecentViewRecord> __insertionAdapterOfRecentViewLocal;

    private final EntityDeletionOrUpdateAdapter<RecentViewRecord> __deletionAdapterOfRecentViewLocal;

    private final EntityDeletionOrUpdateAdapter<RecentViewRecord> __updateAdapterOfRecentViewLocal;

    public RecentViewDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentViewLocal = new EntityInsertionAdapter<RecentViewRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, and any other id is inserted as
                // given. OR REPLACE overwrites any existing row that conflicts with the new one.
                return "INSERT OR REPLACE INTO `RecentView` (`id`,`name`,`type`,`time`,`sign`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentViewRecord value) {
                // Bind positions 1 to 5 follow the column order in createQuery, so reordering
                // either one silently shifts values into the wrong columns.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                stmt.bindLong(4, value.getTime());
                if (value.getSign() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSign());
                }
            }
        };
        this.__deletionAdapterOfRecentViewLocal = new EntityDeletionOrUpdateAdapter<RecentViewRecord>(__db) {
            @Override
            public String createQuery() {
                // Only the id is matched, so the other fields of the record passed to
                // deleteRecentView play no part in which row is removed.
                return "DELETE FROM `RecentView` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentViewRecord value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfRecentViewLocal = new EntityDeletionOrUpdateAdapter<RecentViewRecord>(__db) {
            @Override
            public String createQuery() {
                // The SET id and the WHERE id are both bound from the record's own id, so this
                // statement can change every other column but cannot move a row to a new id.
                return "UPDATE OR REPLACE `RecentView` SET `id` = ?,`name` = ?,`type` = ?,`time` = ?,`sign` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentViewRecord value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                stmt.bindLong(4, value.getTime());
                if (value.getSign() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSign());
                }
                // Parameter 6 fills the WHERE clause. For a record with id 7, the statement
                // updates the row whose id is 7 and leaves that row's id at 7.
                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public List<RecentViewRecord> getRecentViews() {
        final String _sql = "SELECT * FROM recentview ORDER BY time DESC";
        // The query has no placeholders, so zero arguments are acquired. The pooled statement must
        // be released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws instead of reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
            // An empty table yields an empty list, never null. The initial capacity is just the
            // row count.
            final List<RecentViewRecord> _result = new ArrayList<RecentViewRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentViewRecord _item;
                _item = new RecentViewRecord();
                final int _tmpId;
                // The id is read back as an int, although the adapters bind it with bindLong.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final long _tmpTime;
                // This is the column the SQL sorts on, so the first record in the result has the
                // largest time.
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final String _tmpSign;
                if (_cursor.isNull(_cursorIndexOfSign)) {
                    _tmpSign = null;
                } else {
                    _tmpSign = _cursor.getString(_cursorIndexOfSign);
                }
                _item.setSign(_tmpSign);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and returns the statement to its pool even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteRecentView(final RecentViewRecord recentViewLocal) {
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the delete does not throw, and
        // endTransaction otherwise rolls the work back.
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded. A record whose id matches no row changes
            // nothing and raises no error.
            __deletionAdapterOfRecentViewLocal.handle(recentViewLocal);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertRecentView(final RecentViewRecord recentViewLocal) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Without setTransactionSuccessful below, endTransaction would roll this insert back.
            __insertionAdapterOfRecentViewLocal.insert(recentViewLocal);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateRecentView(final RecentViewRecord recentViewLocal) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // The result is the number of rows changed: 1 when a row with the record's id exists,
            // and 0 otherwise.
            _total += __updateAdapterOfRecentViewLocal.handle(recentViewLocal);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * No type converters are needed, because every column is a primitive or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
