/*
 * Implements ReasonDao on a RoomDatabase for the report_reason table. Writes go through an
 * insertion adapter that the constructor builds once. Its statement replaces any row that has the
 * same key, and its bind step copies the entity's twelve fields into numbered parameters, turning
 * each reason list into JSON text through ReasonConverters. Reads run a select on the key, find
 * the columns by name and rebuild a ReportReason through its setters, parsing each list column
 * back through ReasonConverters.
 */
package com.albevo.player.v2.repository.report;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ReasonDaoImpl implements ReasonDao {
    /**
     * This is the database that every statement and transaction of this DAO runs on; the caller
     * supplies it and it is kept for the DAO's lifetime.
     */
    private final RoomDatabase __db;
    /**
     * It is created once and reused by every insertReason call; it prepares the statement from
     * createQuery and fills it with bind.
     */
    private final EntityInsertionAdapter<ReportReason> __insertionAdapterOfReportReason;
    public ReasonDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportReason = new EntityInsertionAdapter<ReportReason>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the parameter numbers used in bind: primaryKey is 1,
                // the eight reason lists are 2 to 9, and banner, bannerUrl and docUrl are 10 to
                // 12. OR REPLACE removes an existing row with the same primaryKey before writing,
                // so saving twice under one key leaves one row.
                return "INSERT OR REPLACE INTO `report_reason` (`primaryKey`,`user`,`workerComment`,`music`,`video`,`userPlaylist`,`danmu`,`officialPlaylist`,`listenRoom`,`banner`,`bannerUrl`,`docUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReportReason value) {
                // Strings are bound as they are, and a null field becomes SQL NULL, not the text
                // "null".
                if (value.getPrimaryKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPrimaryKey());
                }
                // Each reason list is stored as JSON text from serializeReasons. An empty list
                // becomes [] and a null list becomes the text null, not SQL NULL.
                final String _tmp = ReasonConverters.serializeReasons(value.getUser());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1 = ReasonConverters.serializeReasons(value.getWorkerComment());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                final String _tmp_2 = ReasonConverters.serializeReasons(value.getMusic());
                if (_tmp_2 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_2);
                }
                final String _tmp_3 = ReasonConverters.serializeReasons(value.getVideo());
                if (_tmp_3 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_3);
                }
                final String _tmp_4 = ReasonConverters.serializeReasons(value.getUserPlaylist());
                if (_tmp_4 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_4);
                }
                final String _tmp_5 = ReasonConverters.serializeReasons(value.getDanmu());
                if (_tmp_5 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_5);
                }
                final String _tmp_6 = ReasonConverters.serializeReasons(value.getOfficialPlaylist());
                if (_tmp_6 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_6);
                }
                final String _tmp_7 = ReasonConverters.serializeReasons(value.getListenRoom());
                if (_tmp_7 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_7);
                }
                // The last three columns are plain strings and do not go through the converter.
                if (value.getBanner() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getBanner());
                }
                if (value.getBannerUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getBannerUrl());
                }
                if (value.getDocUrl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDocUrl());
                }
            }
        };
    }

    @Override
    public void insertReason(final ReportReason entity) {
        // This is Room's guard against running this blocking call where a suspending transaction
        // is in effect; in that case it throws.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction, which commits only if setTransactionSuccessful
        // is reached; if insert throws, endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfReportReason.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            // This is in a finally block, so the transaction opened above is closed even when
            // insert throws.
            __db.endTransaction();
        }
    }

    @Override
    public ReportReason findReason(final String primaryKey) {
        // This is the query declared on ReasonDao, with the named argument turned into a
        // positional one.
        final String _sql = "select * from report_reason where primaryKey=?";
        // Takes a statement with one argument slot from Room's pool; it must be released after
        // use, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key is bound as NULL. In SQL, primaryKey = NULL is never true, so no row matches
        // and the method returns null.
        if (primaryKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, primaryKey);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query directly; false asks Room not to copy the cursor, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on the column order of
            // select *. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfWorkerComment = CursorUtil.getColumnIndexOrThrow(_cursor, "workerComment");
            final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfUserPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "userPlaylist");
            final int _cursorIndexOfDanmu = CursorUtil.getColumnIndexOrThrow(_cursor, "danmu");
            final int _cursorIndexOfOfficialPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPlaylist");
            final int _cursorIndexOfListenRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "listenRoom");
            final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
            final int _cursorIndexOfBannerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerUrl");
            final int _cursorIndexOfDocUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docUrl");
            final ReportReason _result;
            // Only the first row is read; primaryKey is the table's primary key, so at most one
            // row can match.
            if(_cursor.moveToFirst()) {
                _result = new ReportReason();
                final String _tmpPrimaryKey;
                // Each column is tested with isNull before it is read, so that SQL NULL becomes a
                // Java null rather than whatever getString would give.
                if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
                    _tmpPrimaryKey = null;
                } else {
                    _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
                }
                _result.setPrimaryKey(_tmpPrimaryKey);
                final List<ReportReason.ReportReasonItem> _tmpUser;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfUser)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfUser);
                }
                // The stored JSON text becomes a new list. For example, [{"type":"a","text":"b"}]
                // gives one item with type a and text b.
                _tmpUser = ReasonConverters.parseReasons(_tmp);
                _result.setUser(_tmpUser);
                final List<ReportReason.ReportReasonItem> _tmpWorkerComment;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfWorkerComment)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfWorkerComment);
                }
                _tmpWorkerComment = ReasonConverters.parseReasons(_tmp_1);
                _result.setWorkerComment(_tmpWorkerComment);
                final List<ReportReason.ReportReasonItem> _tmpMusic;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfMusic)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfMusic);
                }
                _tmpMusic = ReasonConverters.parseReasons(_tmp_2);
                _result.setMusic(_tmpMusic);
                final List<ReportReason.ReportReasonItem> _tmpVideo;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfVideo)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfVideo);
                }
                _tmpVideo = ReasonConverters.parseReasons(_tmp_3);
                _result.setVideo(_tmpVideo);
                final List<ReportReason.ReportReasonItem> _tmpUserPlaylist;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfUserPlaylist)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfUserPlaylist);
                }
                _tmpUserPlaylist = ReasonConverters.parseReasons(_tmp_4);
                _result.setUserPlaylist(_tmpUserPlaylist);
                final List<ReportReason.ReportReasonItem> _tmpDanmu;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfDanmu)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfDanmu);
                }
                _tmpDanmu = ReasonConverters.parseReasons(_tmp_5);
                _result.setDanmu(_tmpDanmu);
                final List<ReportReason.ReportReasonItem> _tmpOfficialPlaylist;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfOfficialPlaylist)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfOfficialPlaylist);
                }
                _tmpOfficialPlaylist = ReasonConverters.parseReasons(_tmp_6);
                _result.setOfficialPlaylist(_tmpOfficialPlaylist);
                final List<ReportReason.ReportReasonItem> _tmpListenRoom;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfListenRoom)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfListenRoom);
                }
                _tmpListenRoom = ReasonConverters.parseReasons(_tmp_7);
                _result.setListenRoom(_tmpListenRoom);
                final String _tmpBanner;
                if (_cursor.isNull(_cursorIndexOfBanner)) {
                    _tmpBanner = null;
                } else {
                    _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
                }
                // setBanner stores an empty string for null, so a NULL banner column comes back as
                // "", and the same holds for bannerUrl. The docUrl setter below keeps null as
                // null.
                _result.setBanner(_tmpBanner);
                final String _tmpBannerUrl;
                if (_cursor.isNull(_cursorIndexOfBannerUrl)) {
                    _tmpBannerUrl = null;
                } else {
                    _tmpBannerUrl = _cursor.getString(_cursorIndexOfBannerUrl);
                }
                _result.setBannerUrl(_tmpBannerUrl);
                final String _tmpDocUrl;
                if (_cursor.isNull(_cursorIndexOfDocUrl)) {
                    _tmpDocUrl = null;
                } else {
                    _tmpDocUrl = _cursor.getString(_cursorIndexOfDocUrl);
                }
                _result.setDocUrl(_tmpDocUrl);
            } else {
                // When no row matches, the result is null, not an empty entity.
                _result = null;
            }
            return _result;
        } finally {
            // This runs on success and on exceptions, so the cursor is always closed and the
            // pooled statement goes back for reuse; the statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections; it names no classes, and adding to
     * it throws.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
