/*
 * Implements TaoGePlayIndexDao over a RoomDatabase. Reads bind their parameters with null
 * handling, run through DBUtil.query, and map each cursor row into PlayListIndexEntity setters.
 * Writes go through an insertion adapter or a shared delete statement inside a transaction. The
 * constructor prepares the adapter and the delete statement once, so each instance reuses them
 * across calls. Every read closes its cursor and releases its pooled RoomSQLiteQuery in a finally
 * block, even when mapping throws.
 */
package com.albevo.player.v2.ui.taoge.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.playlist.store.PlayListIndexEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaoGePlayIndexDaoImpl implements TaoGePlayIndexDao {
  // This is the database every statement runs against, and it also supplies the transaction calls
  // used by insert and deleteAll.
  private final RoomDatabase __db;

  // Built once in the constructor. Its INSERT OR REPLACE text replaces a row that conflicts on a
  // unique key instead of rejecting it, matching the REPLACE strategy declared on insert.
  private final EntityInsertionAdapter<PlayListIndexEntity> __insertionAdapterOfTaoGePlayIndexEntity;

  // This delete statement is shared across deleteAll calls. Each acquire must be paired with a
  // release so the compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only the insert and delete-all statements are prepared here. Every query builds and binds its
  // own statement per call.
  public TaoGePlayIndexDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaoGePlayIndexEntity = new EntityInsertionAdapter<PlayListIndexEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder positions 1 to 10 that bind fills, so adding or
        // reordering a column means changing both this list and bind together.
        return "INSERT OR REPLACE INTO `tao_ge_play_index` (`playListId`,`playListUid`,`uid`,`musicCode`,`musicName`,`refreshId`,`index`,`duration`,`time`,`playedNum`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListIndexEntity value) {
        // Nullable String fields bind NULL explicitly, because bindString rejects a null value.
        if (value.getPlayListId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlayListId());
        }
        if (value.getPlayListUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlayListUid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        if (value.getMusicCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMusicCode());
        }
        if (value.getMusicName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMusicName());
        }
        if (value.getRefreshId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRefreshId());
        }
        // Numeric fields are bound without a null check. Readers fetch index and playedNum back
        // with getInt, and duration and time with getLong.
        stmt.bindLong(7, value.getIndex());
        stmt.bindLong(8, value.getDuration());
        stmt.bindLong(9, value.getTime());
        stmt.bindLong(10, value.getPlayedNum());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row in the table, regardless of uid or playlist.
        final String _query = "delete from tao_ge_play_index";
        return _query;
      }
    };
  }

  @Override
  public List<PlayListIndexEntity> findByPlayListIds(final List<String> ids) {
    // The SQL is assembled per call because the placeholder count depends on ids.size(). For three
    // ids the text ends in IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from tao_ge_play_index where playListId IN (");
    // A null ids list throws here, before any statement is acquired.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized to exactly the placeholder count, and the finally block releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Binds in list order starting at position 1. A null element binds NULL, which never compares
    // equal under IN, so it matches no row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Throws if called inside a suspending transaction on this thread. The same guard precedes
    // every other read and write in this class.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop. A missing column throws
      // instead of yielding -1.
      final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(_cursor, "playListId");
      final int _cursorIndexOfPlayListUid = CursorUtil.getColumnIndexOrThrow(_cursor, "playListUid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMusicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCode");
      final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "musicName");
      final int _cursorIndexOfRefreshId = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshId");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPlayedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "playedNum");
      // Presized to the row count. When no id matches, the result is an empty list, not null.
      final List<PlayListIndexEntity> _result = new ArrayList<PlayListIndexEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayListIndexEntity _item_1;
        _item_1 = new PlayListIndexEntity();
        final String _tmpPlayListId;
        // Each text column is checked with isNull first, so SQL NULL becomes a null field on the
        // entity.
        if (_cursor.isNull(_cursorIndexOfPlayListId)) {
          _tmpPlayListId = null;
        } else {
          _tmpPlayListId = _cursor.getString(_cursorIndexOfPlayListId);
        }
        _item_1.setPlayListId(_tmpPlayListId);
        final String _tmpPlayListUid;
        if (_cursor.isNull(_cursorIndexOfPlayListUid)) {
          _tmpPlayListUid = null;
        } else {
          _tmpPlayListUid = _cursor.getString(_cursorIndexOfPlayListUid);
        }
        _item_1.setPlayListUid(_tmpPlayListUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item_1.setUid(_tmpUid);
        final String _tmpMusicCode;
        if (_cursor.isNull(_cursorIndexOfMusicCode)) {
          _tmpMusicCode = null;
        } else {
          _tmpMusicCode = _cursor.getString(_cursorIndexOfMusicCode);
        }
        _item_1.setMusicCode(_tmpMusicCode);
        final String _tmpMusicName;
        if (_cursor.isNull(_cursorIndexOfMusicName)) {
          _tmpMusicName = null;
        } else {
          _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
        }
        _item_1.setMusicName(_tmpMusicName);
        final String _tmpRefreshId;
        if (_cursor.isNull(_cursorIndexOfRefreshId)) {
          _tmpRefreshId = null;
        } else {
          _tmpRefreshId = _cursor.getString(_cursorIndexOfRefreshId);
        }
        _item_1.setRefreshId(_tmpRefreshId);
        // Numeric columns are read directly, without an isNull check.
        _item_1.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item_1.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item_1.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item_1.setPlayedNum(_cursor.getInt(_cursorIndexOfPlayedNum));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled query goes back only
      // after reading is finished.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final PlayListIndexEntity taoGePlayIndex) {
    // Each single-row insert gets its own transaction. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaoGePlayIndexEntity.insert(taoGePlayIndex);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed on both success and failure.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released after it ends, so the shared statement
    // is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public PlayListIndexEntity findByPlayListIdAndUid(final String uid, final String id) {
    // Placeholder 1 is the playlist id and placeholder 2 is the uid, the reverse of the method's
    // parameter order.
    final String _sql = "select * from tao_ge_play_index where playListId=? and uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, and playListId = NULL is never true in SQL, so the lookup returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(_cursor, "playListId");
      final int _cursorIndexOfPlayListUid = CursorUtil.getColumnIndexOrThrow(_cursor, "playListUid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMusicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCode");
      final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "musicName");
      final int _cursorIndexOfRefreshId = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshId");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPlayedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "playedNum");
      final PlayListIndexEntity _result;
      // Only the first row is mapped. Any further rows sharing this playListId and uid are
      // ignored, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new PlayListIndexEntity();
        final String _tmpPlayListId;
        if (_cursor.isNull(_cursorIndexOfPlayListId)) {
          _tmpPlayListId = null;
        } else {
          _tmpPlayListId = _cursor.getString(_cursorIndexOfPlayListId);
        }
        _result.setPlayListId(_tmpPlayListId);
        final String _tmpPlayListUid;
        if (_cursor.isNull(_cursorIndexOfPlayListUid)) {
          _tmpPlayListUid = null;
        } else {
          _tmpPlayListUid = _cursor.getString(_cursorIndexOfPlayListUid);
        }
        _result.setPlayListUid(_tmpPlayListUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpMusicCode;
        if (_cursor.isNull(_cursorIndexOfMusicCode)) {
          _tmpMusicCode = null;
        } else {
          _tmpMusicCode = _cursor.getString(_cursorIndexOfMusicCode);
        }
        _result.setMusicCode(_tmpMusicCode);
        final String _tmpMusicName;
        if (_cursor.isNull(_cursorIndexOfMusicName)) {
          _tmpMusicName = null;
        } else {
          _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
        }
        _result.setMusicName(_tmpMusicName);
        final String _tmpRefreshId;
        if (_cursor.isNull(_cursorIndexOfRefreshId)) {
          _tmpRefreshId = null;
        } else {
          _tmpRefreshId = _cursor.getString(_cursorIndexOfRefreshId);
        }
        _result.setRefreshId(_tmpRefreshId);
        _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setPlayedNum(_cursor.getInt(_cursorIndexOfPlayedNum));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlayListIndexEntity> findByUid(final String uid) {
    // Collects every row for one uid across all playlists. A null uid binds NULL and yields an
    // empty list.
    final String _sql = "select * from tao_ge_play_index where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(_cursor, "playListId");
      final int _cursorIndexOfPlayListUid = CursorUtil.getColumnIndexOrThrow(_cursor, "playListUid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMusicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "musicCode");
      final int _cursorIndexOfMusicName = CursorUtil.getColumnIndexOrThrow(_cursor, "musicName");
      final int _cursorIndexOfRefreshId = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshId");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPlayedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "playedNum");
      final List<PlayListIndexEntity> _result = new ArrayList<PlayListIndexEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayListIndexEntity _item;
        _item = new PlayListIndexEntity();
        final String _tmpPlayListId;
        if (_cursor.isNull(_cursorIndexOfPlayListId)) {
          _tmpPlayListId = null;
        } else {
          _tmpPlayListId = _cursor.getString(_cursorIndexOfPlayListId);
        }
        _item.setPlayListId(_tmpPlayListId);
        final String _tmpPlayListUid;
        if (_cursor.isNull(_cursorIndexOfPlayListUid)) {
          _tmpPlayListUid = null;
        } else {
          _tmpPlayListUid = _cursor.getString(_cursorIndexOfPlayListUid);
        }
        _item.setPlayListUid(_tmpPlayListUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpMusicCode;
        if (_cursor.isNull(_cursorIndexOfMusicCode)) {
          _tmpMusicCode = null;
        } else {
          _tmpMusicCode = _cursor.getString(_cursorIndexOfMusicCode);
        }
        _item.setMusicCode(_tmpMusicCode);
        final String _tmpMusicName;
        if (_cursor.isNull(_cursorIndexOfMusicName)) {
          _tmpMusicName = null;
        } else {
          _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
        }
        _item.setMusicName(_tmpMusicName);
        final String _tmpRefreshId;
        if (_cursor.isNull(_cursorIndexOfRefreshId)) {
          _tmpRefreshId = null;
        } else {
          _tmpRefreshId = _cursor.getString(_cursorIndexOfRefreshId);
        }
        _item.setRefreshId(_tmpRefreshId);
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setPlayedNum(_cursor.getInt(_cursorIndexOfPlayedNum));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPlayedNum(final String uid, final String id) {
    // Only the playedNum column is selected, so the value is read from cursor position 0 without a
    // name lookup.
    final String _sql = "select playedNum from tao_ge_play_index where playListId=? and uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // No matching row yields 0, which a caller cannot distinguish from a stored count of 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps directly to a String, int or long
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
