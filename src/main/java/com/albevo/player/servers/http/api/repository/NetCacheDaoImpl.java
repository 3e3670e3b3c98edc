/*
 * Implements NetCacheDao on a RoomDatabase with hand-bound SQLite statements. The constructor
 * prepares a reusable INSERT OR REPLACE adapter and a shared DELETE statement. insert and
 * deleteExpired each run in their own transaction, while get runs a one-off query and maps the
 * first row to a LocalCacheConfig. Booleans are stored as 0 or 1, and null strings as SQL NULL.
 */
package com.albevo.player.servers.http.api.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.session.LocalCacheConfig;

public final class NetCacheDaoImpl implements NetCacheDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<LocalCacheConfig> __insertionAdapterOfLocalCache;
    private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    public NetCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The four placeholders follow the column list (key, value, cacheTime, bindUid), and bind
        // must fill them in that same order.
        this.__insertionAdapterOfLocalCache = new EntityInsertionAdapter<LocalCacheConfig>(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `netCache` (`key`,`value`,`cacheTime`,`bindUid`) VALUES (?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, LocalCacheConfig value) {
                // bindString rejects null, so a null key or value is bound with bindNull instead.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
                stmt.bindLong(3, value.getCacheTime());
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                _tmp = value.isBindUid() ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        // SharedSQLiteStatement compiles the DELETE once and hands it out through acquire and
        // release, so every acquire must be matched by a release.
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM netCache WHERE (? AND bindUid >= ?) OR cacheTime < ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final LocalCacheConfig localCache) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalCache.insert(localCache);
            // Without setTransactionSuccessful, endTransaction rolls the insert back, so an
            // exception from the adapter leaves the table unchanged.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteExpired(final boolean bindUid, final long cacheTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = bindUid ? 1 : 0;
        // The same flag fills both the first and the second placeholder. True gives 1 AND bindUid
        // >= 1, which deletes every flagged row; false gives 0 AND ..., so only the cacheTime test
        // can delete. Example: flag true and cutoff 100 delete a row with bindUid 1 and cacheTime
        // 500, and also a row with bindUid 0 and cacheTime 50.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, cacheTime);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteExpired.release(_stmt);
        }
    }

    @Override
    public LocalCacheConfig get(final String key) {
        final String _sql = "SELECT * FROM netCache WHERE `key` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so a result missing any of the four columns
            // throws IllegalArgumentException here.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
            final int _cursorIndexOfBindUid = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUid");
            final LocalCacheConfig _result;
            // Only the first matching row is read; no match returns null.
            if (_cursor.moveToFirst()) {
                _result = new LocalCacheConfig();
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _result.setKey(_tmpKey);
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _result.setValue(_tmpValue);
                _result.setCacheTime(_cursor.getLong(_cursorIndexOfCacheTime));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBindUid);
                _result.setBindUid(_tmp != 0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, since every column maps to a String, long or boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
