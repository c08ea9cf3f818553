/*
 * Stores beacon sightings in the RawBeaconEntity SQLite table through Room and reads them back.
 * The constructor builds four statement adapters: insert-or-replace, insert-or-abort, delete by id
 * and update by id. Each adapter binds the entity's fields in column order, and each write method
 * runs one adapter inside its own transaction on the shared database. The two session queries bind
 * a session id, read every column by name and rebuild entities sorted by time. markMatched builds
 * an IN list sized to the given ids and sets isMatched to 1. Every method first asserts it is not
 * inside a suspending transaction, so these calls are blocking.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RawBeaconDao_Impl implements RawBeaconDao {
  // Shared by every adapter and query; each write begins and ends its transaction on this object.
  private final RoomDatabase __db;

  // Used only by the single-entity create, so a conflicting row is replaced rather than causing a
  // failure.
  private final EntityInsertionAdapter<RawBeaconEntity> __insertionAdapterOfRawBeaconEntity;

  // Used only by the varargs create, so a conflict throws instead of replacing.
  private final EntityInsertionAdapter<RawBeaconEntity> __insertionAdapterOfRawBeaconEntity_1;

  private final EntityDeletionOrUpdateAdapter<RawBeaconEntity> __deletionAdapterOfRawBeaconEntity;

  private final EntityDeletionOrUpdateAdapter<RawBeaconEntity> __updateAdapterOfRawBeaconEntity;

  public RawBeaconDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRawBeaconEntity = new EntityInsertionAdapter<RawBeaconEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of the id when the id is 0. For example, id 0 is written
        // as NULL while id 7 stays 7. Under OR REPLACE, an existing row that clashes on a unique
        // key is deleted before the new row goes in.
        return "INSERT OR REPLACE INTO `RawBeaconEntity` (`id`,`offlineSessionId`,`uuid`,`major`,`minor`,`rssi`,`time`,`latitude`,`longitude`,`accuracy`,`hasLocation`,`isMatched`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RawBeaconEntity entity) {
        // Bind positions 1 to 12 must follow the column list in createQuery. Reordering one
        // without the other would write values into the wrong columns.
        statement.bindLong(1, entity.getId());
        if (entity.getOfflineSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOfflineSessionId());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUuid());
        }
        statement.bindLong(4, entity.getMajor());
        statement.bindLong(5, entity.getMinor());
        statement.bindLong(6, entity.getRssi());
        statement.bindLong(7, entity.getTime());
        statement.bindDouble(8, entity.getLatitude());
        statement.bindDouble(9, entity.getLongitude());
        statement.bindDouble(10, entity.getAccuracy());
        // Booleans are stored as integers 1 or 0, and the readers below turn any nonzero value
        // back into true.
        final int _tmp = entity.getHasLocation() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isMatched() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
      }
    };
    this.__insertionAdapterOfRawBeaconEntity_1 = new EntityInsertionAdapter<RawBeaconEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. Because the varargs create wraps all rows in
        // one transaction, the exception skips setTransactionSuccessful, and the rows already
        // inserted by that call are rolled back.
        return "INSERT OR ABORT INTO `RawBeaconEntity` (`id`,`offlineSessionId`,`uuid`,`major`,`minor`,`rssi`,`time`,`latitude`,`longitude`,`accuracy`,`hasLocation`,`isMatched`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RawBeaconEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getOfflineSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOfflineSessionId());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUuid());
        }
        statement.bindLong(4, entity.getMajor());
        statement.bindLong(5, entity.getMinor());
        statement.bindLong(6, entity.getRssi());
        statement.bindLong(7, entity.getTime());
        statement.bindDouble(8, entity.getLatitude());
        statement.bindDouble(9, entity.getLongitude());
        statement.bindDouble(10, entity.getAccuracy());
        final int _tmp = entity.getHasLocation() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isMatched() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
      }
    };
    this.__deletionAdapterOfRawBeaconEntity = new EntityDeletionOrUpdateAdapter<RawBeaconEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the passed entity have no effect on
        // what is deleted.
        return "DELETE FROM `RawBeaconEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RawBeaconEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRawBeaconEntity = new EntityDeletionOrUpdateAdapter<RawBeaconEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 13 is the WHERE id. Placeholder 1 rewrites id with the same value, so the
        // row keeps its key.
        return "UPDATE OR ABORT `RawBeaconEntity` SET `id` = ?,`offlineSessionId` = ?,`uuid` = ?,`major` = ?,`minor` = ?,`rssi` = ?,`time` = ?,`latitude` = ?,`longitude` = ?,`accuracy` = ?,`hasLocation` = ?,`isMatched` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RawBeaconEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getOfflineSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOfflineSessionId());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUuid());
        }
        statement.bindLong(4, entity.getMajor());
        statement.bindLong(5, entity.getMinor());
        statement.bindLong(6, entity.getRssi());
        statement.bindLong(7, entity.getTime());
        statement.bindDouble(8, entity.getLatitude());
        statement.bindDouble(9, entity.getLongitude());
        statement.bindDouble(10, entity.getAccuracy());
        final int _tmp = entity.getHasLocation() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isMatched() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        // The id is bound a second time for the WHERE clause, which locates the row by the
        // entity's current id.
        statement.bindLong(13, entity.getId());
      }
    };
  }

  @Override
  public long create(final RawBeaconEntity obj) {
    // Guards against calling this blocking write inside a coroutine transaction before any
    // transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the inserted or replacing row.
      final long _result = __insertionAdapterOfRawBeaconEntity.insertAndReturnId(obj);
      // The transaction is marked successful before returning, so the endTransaction in finally
      // commits. An exception skips the mark, and endTransaction rolls back instead.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final RawBeaconEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities from one call are inserted within a single transaction, so they are committed
      // together or not at all. An empty array inserts nothing.
      __insertionAdapterOfRawBeaconEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RawBeaconEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's affected-row count is discarded, so deleting an id with no matching row completes
      // silently.
      __deletionAdapterOfRawBeaconEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RawBeaconEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an entity whose id matches no row changes nothing and raises no error.
      __updateAdapterOfRawBeaconEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RawBeaconEntity> getByOfflineSession(final String offlineSessionId) {
    final String _sql = "SELECT * FROM RawBeaconEntity WHERE offlineSessionId = ? ORDER BY time ASC";
    // Takes a pooled statement with one argument slot, which must be released in finally so the
    // pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Since `offlineSessionId = NULL` is never true in SQL, a null
    // argument always yields an empty list rather than the rows with a null session.
    if (offlineSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offlineSessionId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no cursor copy, and the null argument passes no cancellation
    // signal. The cursor is read directly on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once before the loop, so the column order of SELECT * does
      // not matter. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOfflineSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineSessionId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
      final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfHasLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocation");
      final int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isMatched");
      // The list is presized to the row count so it does not grow while filling.
      final List<RawBeaconEntity> _result = new ArrayList<RawBeaconEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RawBeaconEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpOfflineSessionId;
        // Only the two text columns are null-checked. The numeric reads below would turn a stored
        // NULL into 0 or 0.0.
        if (_cursor.isNull(_cursorIndexOfOfflineSessionId)) {
          _tmpOfflineSessionId = null;
        } else {
          _tmpOfflineSessionId = _cursor.getString(_cursorIndexOfOfflineSessionId);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmpMajor;
        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
        final int _tmpMinor;
        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final boolean _tmpHasLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasLocation);
        // Any nonzero stored value maps to true, not just 1.
        _tmpHasLocation = _tmp != 0;
        final boolean _tmpIsMatched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMatched);
        _tmpIsMatched = _tmp_1 != 0;
        // Argument order must match the RawBeaconEntity constructor. Swapping two same-typed
        // values, such as major and minor, would still compile.
        _item = new RawBeaconEntity(_tmpId,_tmpOfflineSessionId,_tmpUuid,_tmpMajor,_tmpMinor,_tmpRssi,_tmpTime,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpHasLocation,_tmpIsMatched);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RawBeaconEntity> getUnmatchedByOfflineSession(final String offlineSessionId) {
    // `NOT isMatched` keeps rows whose isMatched is 0. A row with NULL there is also dropped,
    // because NOT NULL evaluates to NULL in SQL.
    final String _sql = "SELECT * FROM RawBeaconEntity WHERE offlineSessionId = ? AND NOT isMatched ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (offlineSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offlineSessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOfflineSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineSessionId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
      final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfHasLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocation");
      final int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isMatched");
      final List<RawBeaconEntity> _result = new ArrayList<RawBeaconEntity>(_cursor.getCount());
      // Each row is mapped exactly as in getByOfflineSession; only the WHERE filter differs.
      while (_cursor.moveToNext()) {
        final RawBeaconEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpOfflineSessionId;
        if (_cursor.isNull(_cursorIndexOfOfflineSessionId)) {
          _tmpOfflineSessionId = null;
        } else {
          _tmpOfflineSessionId = _cursor.getString(_cursorIndexOfOfflineSessionId);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmpMajor;
        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
        final int _tmpMinor;
        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final boolean _tmpHasLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasLocation);
        _tmpHasLocation = _tmp != 0;
        final boolean _tmpIsMatched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMatched);
        _tmpIsMatched = _tmp_1 != 0;
        _item = new RawBeaconEntity(_tmpId,_tmpOfflineSessionId,_tmpUuid,_tmpMajor,_tmpMinor,_tmpRssi,_tmpTime,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpHasLocation,_tmpIsMatched);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markMatched(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on every call because the placeholder count depends on the list. For
    // example, three ids give `WHERE id IN (?,?,?)`.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE RawBeaconEntity SET isMatched = 1 WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, which never equals any id, so it marks nothing. The index still
      // advances so later ids keep their slots.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction opens; only the execution runs
    // inside it.
    __db.beginTransaction();
    try {
      // The number of updated rows is discarded, so ids that do not exist are ignored without
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
