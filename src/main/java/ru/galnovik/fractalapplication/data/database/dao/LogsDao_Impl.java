/*
 * Stores and reads LogsEntity rows in the LogsEntity table. The constructor prepares insert,
 * delete and update adapters that bind entity fields to numbered SQL placeholders. Each write
 * method runs one adapter in a transaction that commits only when the adapter returns normally.
 * The two getEntities overloads run blocking queries filtered by device id, the second also by
 * level, and turn every matching row into a LogsEntity.
 */
package ru.galnovik.fractalapplication.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.galnovik.fractalapplication.data.database.models.LogsEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogsDao_Impl implements LogsDao {
  private final RoomDatabase __db;

  // Replacing insert for the single create; nullif(?, 0) stores an id of 0 as NULL rather than 0.
  private final EntityInsertionAdapter<LogsEntity> __insertionAdapterOfLogsEntity;

  // Aborting insert for the varargs create; it applies the same nullif rule to the id.
  private final EntityInsertionAdapter<LogsEntity> __insertionAdapterOfLogsEntity_1;

  private final EntityDeletionOrUpdateAdapter<LogsEntity> __deletionAdapterOfLogsEntity;

  private final EntityDeletionOrUpdateAdapter<LogsEntity> __updateAdapterOfLogsEntity;

  // Adapters are created once and reused; each bind method fills the placeholders of its own
  // createQuery string.
  public LogsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogsEntity = new EntityInsertionAdapter<LogsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Worked case: id 0 binds as nullif(0, 0) = NULL, while id 12 binds as nullif(12, 0) = 12
        // and is stored as given.
        return "INSERT OR REPLACE INTO `LogsEntity` (`id`,`deviceId`,`timestamp`,`level`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LogsEntity entity) {
        // id and deviceId are primitive longs, so they are bound directly with no null check.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTimestamp());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLevel());
        }
      }
    };
    this.__insertionAdapterOfLogsEntity_1 = new EntityInsertionAdapter<LogsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `LogsEntity` (`id`,`deviceId`,`timestamp`,`level`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LogsEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTimestamp());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLevel());
        }
      }
    };
    this.__deletionAdapterOfLogsEntity = new EntityDeletionOrUpdateAdapter<LogsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `LogsEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LogsEntity entity) {
        // Deletes by id only; the entity's other fields play no part.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfLogsEntity = new EntityDeletionOrUpdateAdapter<LogsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `LogsEntity` SET `id` = ?,`deviceId` = ?,`timestamp` = ?,`level` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LogsEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTimestamp());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLevel());
        }
        // The id is bound again for the WHERE clause, so an entity with id 7 updates WHERE id = 7
        // and writes 7 back into id. Here an id of 0 is not turned into NULL as it is on insert.
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public long create(final LogsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert.
      final long _result = __insertionAdapterOfLogsEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final LogsEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole array, so an abort on any entity rolls back those
      // inserted before it in this call.
      __insertionAdapterOfLogsEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LogsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing id deletes nothing and raises no error; the deleted-row count from handle is
      // discarded.
      __deletionAdapterOfLogsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LogsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites every column of the row with a matching id; a row that does not exist is not
      // created.
      __updateAdapterOfLogsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public List<LogsEntity> getEntities(final long deviceId) {
    final String _sql = "SELECT * FROM LogsEntity WHERE deviceId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // The read runs on the calling thread and blocks it until the list is built.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      // The list is sized from the cursor's row count; no matching rows gives an empty list, never
      // null.
      final List<LogsEntity> _result = new ArrayList<LogsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LogsEntity _item;
        final long _tmpId;
        // id and deviceId are read as primitive longs, while timestamp and level map NULL to null
        // strings.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item = new LogsEntity(_tmpId,_tmpDeviceId,_tmpTimestamp,_tmpLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled statement are both released here, whether the read succeeds or
      // throws.
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<LogsEntity> getEntities(final long deviceId, final String logLevel) {
    // Both filters must match. Rows come back in whatever order SQLite returns them, since there
    // is no ORDER BY.
    final String _sql = "SELECT * FROM LogsEntity WHERE deviceId == ? AND level == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    // A null level binds NULL, and `level == NULL` is never true, so the result is then an empty
    // list, even for rows whose level is NULL.
    if (logLevel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, logLevel);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final List<LogsEntity> _result = new ArrayList<LogsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LogsEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        _item = new LogsEntity(_tmpId,_tmpDeviceId,_tmpTimestamp,_tmpLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed for this DAO.
    return Collections.emptyList();
  }
}
