/*
 * Implements PlayedHistoryDao on a RoomDatabase. The constructor prepares one insertion adapter
 * and three reusable statements. Each write method binds its arguments and runs inside a
 * transaction that commits only when the statement succeeds, then hands the statement back in
 * finally. getAll runs the ordered select and copies each cursor row into a PlayedHistoryLocal,
 * turning the list column from JSON through the entity's own converter.
 */
package com.albevo.player.manager.musicV2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayedHistoryDao_Impl implements PlayedHistoryDao {
  // Database that every statement and query below is run against.
  private final RoomDatabase __db;

  // Writes one entity with INSERT OR REPLACE, binding ten values in the column order of its query.
  private final EntityInsertionAdapter<PlayedHistoryLocal> __insertionAdapterOfPlayedHistoryLocal;

  // Each SharedSQLiteStatement compiles its SQL once and reuses it; acquire and release must be
  // paired on every call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfReplaceRefreshId;

  public PlayedHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayedHistoryLocal = new EntityInsertionAdapter<PlayedHistoryLocal>(__db) {
      @Override
      public String createQuery() {
        // Because refreshId is the primary key, inserting a row with an existing refreshId
        // replaces that row, freshId included.
        return "INSERT OR REPLACE INTO `playedHistory` (`refreshId`,`list`,`channel`,`pageTitle`,`jumpUrl`,`showSource`,`sceneId`,`sceneName`,`lastIndex`,`freshId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayedHistoryLocal value) {
        // Every nullable text field is checked first, so that a null value is stored as SQL NULL.
        if (value.getRefreshId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRefreshId());
        }
        final String _tmp;
        // The list column holds the JSON text from the entity's converter, or NULL when that gives
        // null.
        _tmp = PlayedHistoryLocal.toJson(value.getList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getChannel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannel());
        }
        if (value.getPageTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPageTitle());
        }
        if (value.getJumpUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJumpUrl());
        }
        if (value.getShowSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShowSource());
        }
        if (value.getSceneId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSceneId());
        }
        if (value.getSceneName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSceneName());
        }
        // lastIndex and freshId are primitives and are always bound as numbers, never NULL.
        stmt.bindLong(9, value.getLastIndex());
        stmt.bindLong(10, value.getFreshId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playedHistory WHERE refreshId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playedHistory";
        return _query;
      }
    };
    this.__preparedStmtOfReplaceRefreshId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the new id and placeholder 2 the old one, matching the binding order
        // in replaceRefreshId.
        final String _query = "UPDATE playedHistory SET refreshId=? WHERE refreshId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlayedHistoryLocal playedHistoryLocal) {
    // Room's guard that the call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayedHistoryLocal.insert(playedHistoryLocal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String refreshId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and returned in finally, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // SQLite placeholders are numbered from 1.
    int _argIndex = 1;
    if (refreshId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, refreshId);
    }
    __db.beginTransaction();
    try {
      // The affected row count is ignored, so deleting an id with no row is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceRefreshId(final String old, final String newRfId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReplaceRefreshId.acquire();
    int _argIndex = 1;
    // The new id is bound first because it fills the SET placeholder.
    if (newRfId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newRfId);
    }
    _argIndex = 2;
    if (old == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, old);
    }
    __db.beginTransaction();
    try {
      // If newRfId already belongs to another row, the primary key makes the update fail and the
      // transaction is rolled back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReplaceRefreshId.release(_stmt);
    }
  }

  @Override
  public List<PlayedHistoryLocal> getAll() {
    final String _sql = "select * from playedHistory order by freshId desc";
    // The query object comes from a shared pool with zero arguments and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and without copying the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws before any row is
      // read.
      final int _cursorIndexOfRefreshId = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshId");
      final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pageTitle");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpUrl");
      final int _cursorIndexOfShowSource = CursorUtil.getColumnIndexOrThrow(_cursor, "showSource");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfLastIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastIndex");
      final int _cursorIndexOfFreshId = CursorUtil.getColumnIndexOrThrow(_cursor, "freshId");
      // Sized from the row count so the list need not grow.
      final List<PlayedHistoryLocal> _result = new ArrayList<PlayedHistoryLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayedHistoryLocal _item;
        // The no-argument constructor leaves the static freshId counter untouched; freshId is set
        // from the row below.
        _item = new PlayedHistoryLocal();
        final String _tmpRefreshId;
        if (_cursor.isNull(_cursorIndexOfRefreshId)) {
          _tmpRefreshId = null;
        } else {
          _tmpRefreshId = _cursor.getString(_cursorIndexOfRefreshId);
        }
        _item.setRefreshId(_tmpRefreshId);
        final List<FeedItemWrapper> _tmpList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfList);
        }
        // The JSON text, or null, goes through the same converter pair used when writing.
        _tmpList = PlayedHistoryLocal.fromJson(_tmp);
        _item.setList(_tmpList);
        final String _tmpChannel;
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _tmpChannel = null;
        } else {
          _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        }
        _item.setChannel(_tmpChannel);
        final String _tmpPageTitle;
        if (_cursor.isNull(_cursorIndexOfPageTitle)) {
          _tmpPageTitle = null;
        } else {
          _tmpPageTitle = _cursor.getString(_cursorIndexOfPageTitle);
        }
        _item.setPageTitle(_tmpPageTitle);
        final String _tmpJumpUrl;
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _tmpJumpUrl = null;
        } else {
          _tmpJumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        _item.setJumpUrl(_tmpJumpUrl);
        final String _tmpShowSource;
        if (_cursor.isNull(_cursorIndexOfShowSource)) {
          _tmpShowSource = null;
        } else {
          _tmpShowSource = _cursor.getString(_cursorIndexOfShowSource);
        }
        _item.setShowSource(_tmpShowSource);
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        _item.setSceneId(_tmpSceneId);
        final String _tmpSceneName;
        if (_cursor.isNull(_cursorIndexOfSceneName)) {
          _tmpSceneName = null;
        } else {
          _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        }
        _item.setSceneName(_tmpSceneName);
        final int _tmpLastIndex;
        // lastIndex and freshId are read with no null check because they are always written as
        // numbers.
        _tmpLastIndex = _cursor.getInt(_cursorIndexOfLastIndex);
        _item.setLastIndex(_tmpLastIndex);
        final long _tmpFreshId;
        _tmpFreshId = _cursor.getLong(_cursorIndexOfFreshId);
        _item.setFreshId(_tmpFreshId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list; the list column is converted by calling PlayedHistoryLocal's static
  // methods directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
