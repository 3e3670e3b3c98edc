/*
 * Implements the feedback DAO by mapping FeedbackEntity to and from the five columns of the
 * feedback table through a RoomDatabase. Writes go through an insertion adapter built once in the
 * constructor and run inside a transaction. Reads bind the category argument, run the query
 * through DBUtil and rebuild the entity, including its embedded config, from the first cursor row.
 * Reasons are stored as text: ReasonConverter.toJson produces it on insert and
 * ReasonConverter.fromJson reads it back.
 */
package com.albevo.player.v2.repository.feedback.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.feedback.FeedbackEntity;
import app.feedback.ReasonConverter;

import java.util.Collections;
import java.util.List;

public final class FeedbackDaoImpl implements FeedbackDao {
  private final RoomDatabase __db;

  /**
   * Prepared-statement adapter reused for every insert; it owns the SQL and the binding of entity
   * fields to its five placeholders.
   */
  private final EntityInsertionAdapter<FeedbackEntity> __insertionAdapterOfFeedbackLocal;

  public FeedbackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedbackLocal = new EntityInsertionAdapter<FeedbackEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the bind indexes used below: 1 category, 2 reasons, 3
        // config_text, 4 config_number, 5 config_link.
        return "INSERT OR REPLACE INTO `feedback` (`category`,`reasons`,`config_text`,`config_number`,`config_link`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedbackEntity value) {
        // Each nullable value is bound as SQL NULL explicitly, so bindString is only ever given
        // non-null strings.
        if (value.getCategory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory());
        }
        // Reasons are turned into text first; a null result from the converter becomes a NULL
        // column.
        final String _tmp = ReasonConverter.toJson(value.getReasons());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The embedded config is flattened into columns 3 to 5. When the whole config is null, all
        // three are bound as NULL, so a missing config and a config whose fields are all null are
        // stored the same way.
        final FeedbackEntity.EmbeddedConfig _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          if (_tmpConfig.getConfigText() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpConfig.getConfigText());
          }
          if (_tmpConfig.getConfigNumber() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpConfig.getConfigNumber());
          }
          if (_tmpConfig.getConfigLink() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpConfig.getConfigLink());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
  }

  @Override
  public void insertFeedback(final FeedbackEntity feedbackLocal) {
    // Room check run before any blocking database work on this connection.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. endTransaction in the finally block commits only if
    // setTransactionSuccessful was reached, so an exception from insert rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedbackLocal.insert(feedbackLocal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FeedbackEntity findByCategory(final String category) {
    final String _sql = "SELECT * FROM feedback where category = ?";
    // Acquires a pooled query with one argument slot; it must be released in the finally block
    // below so the pooled instance can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category binds NULL, and since 'category = NULL' is never true in SQL, the query then
    // matches no row and the method returns null.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before reading; a missing column throws instead
      // of silently reading the wrong field.
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
      final int _cursorIndexOfConfigText = CursorUtil.getColumnIndexOrThrow(_cursor, "config_text");
      final int _cursorIndexOfConfigNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "config_number");
      final int _cursorIndexOfConfigLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_link");
      final FeedbackEntity _result;
      // Only the first matching row is read, so further rows with the same category are ignored;
      // no row at all gives null.
      if(_cursor.moveToFirst()) {
        final FeedbackEntity.EmbeddedConfig _tmpConfig;
        // The config is rebuilt only if at least one of its three columns is non-null. A row with
        // config_text, config_number and config_link all NULL yields a null config, matching how
        // insert stores a null config.
        if (! (_cursor.isNull(_cursorIndexOfConfigText) && _cursor.isNull(_cursorIndexOfConfigNumber) && _cursor.isNull(_cursorIndexOfConfigLink))) {
          _tmpConfig = new FeedbackEntity.EmbeddedConfig();
          if (_cursor.isNull(_cursorIndexOfConfigText)) {
            _tmpConfig.setConfigText(null);
          } else {
            _tmpConfig.setConfigText(_cursor.getString(_cursorIndexOfConfigText));
          }
          if (_cursor.isNull(_cursorIndexOfConfigNumber)) {
            _tmpConfig.setConfigNumber(null);
          } else {
            _tmpConfig.setConfigNumber(_cursor.getString(_cursorIndexOfConfigNumber));
          }
          if (_cursor.isNull(_cursorIndexOfConfigLink)) {
            _tmpConfig.setConfigLink(null);
          } else {
            _tmpConfig.setConfigLink(_cursor.getString(_cursorIndexOfConfigLink));
          }
        }  else  {
          _tmpConfig = null;
        }
        _result = new FeedbackEntity();
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _result.setCategory(null);
        } else {
          _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
        }
        final String _tmpReasons;
        if (_cursor.isNull(_cursorIndexOfReasons)) {
          _tmpReasons = null;
        } else {
          _tmpReasons = _cursor.getString(_cursorIndexOfReasons);
        }
        // When the reasons column is NULL, fromJson receives null.
        _result.setReasons(ReasonConverter.fromJson(_tmpReasons));
        _result.setConfig(_tmpConfig);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are freed even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters registered on the database; ReasonConverter is
   * called directly instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
