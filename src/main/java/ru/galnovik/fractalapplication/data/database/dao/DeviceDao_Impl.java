/*
 * Maps DeviceEntity objects to rows of the DeviceEntity table through Room and back. The
 * constructor builds four statement adapters: two inserts that differ only in conflict policy, a
 * delete by id and an update by id. Each write method wraps its adapter call in its own
 * transaction, and each read runs a SELECT and rebuilds entities column by column. The deviceInfo
 * column passes through one shared DeviceInfoConverter in both directions: to a string when
 * binding and back to DeviceInfo when reading.
 */
package ru.galnovik.fractalapplication.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

import ru.galnovik.fractalapplication.data.database.converters.DeviceInfoConverter;
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity;
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database handle shared by every adapter and query; each transaction and cursor in this class
  // is opened on it.
  private final RoomDatabase __db;

  // Insert adapter with REPLACE conflict handling, used by createDevice and the single-entity
  // create.
  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  // Insert adapter with ABORT conflict handling, used only by the varargs create.
  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity_1;

  // Delete adapter whose statement matches on id alone, so only the id of the passed entity
  // matters.
  private final EntityDeletionOrUpdateAdapter<DeviceEntity> __deletionAdapterOfDeviceEntity;

  // Update adapter that rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<DeviceEntity> __updateAdapterOfDeviceEntity;

  // One converter instance serves all three binders and all three readers, so any state it keeps
  // is shared between writes and reads.
  private final DeviceInfoConverter __deviceInfoConverter = new DeviceInfoConverter();

  // All adapters are bound to the same database at construction; nothing is executed until a DAO
  // method runs.
  public DeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, inserting an entity whose id already exists removes the old row and
        // writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `DeviceEntity` (`id`,`eventId`,`dayId`,`imaginaryId`,`deviceInfo`,`createdDate`,`lastActiveTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DeviceEntity value) {
        // Placeholder positions follow the column list above: 1 id, 2 eventId, 3 dayId, 4
        // imaginaryId, 5 deviceInfo, 6 createdDate, 7 lastActiveTime. For an entity with id 5 and
        // a null imaginaryId, position 1 gets 5 and position 4 gets NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getDayId());
        if (value.getImaginaryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImaginaryId());
        }
        // The DeviceInfo is turned into a string first; if the converter returns null, the column
        // is stored as SQL NULL rather than failing the bind.
        final String _tmp = DeviceDao_Impl.this.__deviceInfoConverter.someObjectListToString(value.getDeviceInfo());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedDate());
        }
        if (value.getLastActiveTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastActiveTime());
        }
      }
    };
    this.__insertionAdapterOfDeviceEntity_1 = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a conflicting insert throw instead of replacing the row; inside the
        // varargs create this ends that transaction without marking it successful, so the batch is
        // rolled back.
        return "INSERT OR ABORT INTO `DeviceEntity` (`id`,`eventId`,`dayId`,`imaginaryId`,`deviceInfo`,`createdDate`,`lastActiveTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DeviceEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getDayId());
        if (value.getImaginaryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImaginaryId());
        }
        final String _tmp = DeviceDao_Impl.this.__deviceInfoConverter.someObjectListToString(value.getDeviceInfo());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedDate());
        }
        if (value.getLastActiveTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastActiveTime());
        }
      }
    };
    this.__deletionAdapterOfDeviceEntity = new EntityDeletionOrUpdateAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deleting an entity whose id has no row affects zero rows and raises no error.
        return "DELETE FROM `DeviceEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DeviceEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDeviceEntity = new EntityDeletionOrUpdateAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id appears both in SET and in WHERE, and both get the same value, so an update can
        // never move a row to a new id. An entity with no matching row changes nothing.
        return "UPDATE OR ABORT `DeviceEntity` SET `id` = ?,`eventId` = ?,`dayId` = ?,`imaginaryId` = ?,`deviceInfo` = ?,`createdDate` = ?,`lastActiveTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DeviceEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getDayId());
        if (value.getImaginaryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImaginaryId());
        }
        final String _tmp = DeviceDao_Impl.this.__deviceInfoConverter.someObjectListToString(value.getDeviceInfo());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedDate());
        }
        if (value.getLastActiveTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastActiveTime());
        }
        // Position 8 is the WHERE id, bound after the seven SET values in the order the statement
        // lists them.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long createDevice(final DeviceEntity deviceEntity) {
    // Throws if called inside a suspending (coroutine) transaction on this database, where a
    // blocking transaction here would be unsafe.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert. If the insert throws,
      // setTransactionSuccessful is skipped and endTransaction in finally rolls the transaction
      // back.
      final long _result = __insertionAdapterOfDeviceEntity.insertAndReturnId(deviceEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long create(final DeviceEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDeviceEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final DeviceEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction with ABORT semantics: one conflicting id throws and
      // none of the batch is committed. An empty array commits an empty transaction.
      __insertionAdapterOfDeviceEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeviceEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows returned by the adapter is discarded, so callers cannot tell
      // whether a row existed.
      __deletionAdapterOfDeviceEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DeviceEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped; updating a missing id is silent.
      __updateAdapterOfDeviceEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceEntity> getDevices() {
    final String _sql = "SELECT * FROM DeviceEntity";
    // Acquires a pooled query object with zero arguments; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The null argument means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "dayId");
      final int _cursorIndexOfImaginaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "imaginaryId");
      final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
      // Capacity is taken from the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpDayId;
        _tmpDayId = _cursor.getLong(_cursorIndexOfDayId);
        final String _tmpImaginaryId;
        // Nullable text columns are checked with isNull so that SQL NULL becomes Java null instead
        // of whatever getString would return.
        if (_cursor.isNull(_cursorIndexOfImaginaryId)) {
          _tmpImaginaryId = null;
        } else {
          _tmpImaginaryId = _cursor.getString(_cursorIndexOfImaginaryId);
        }
        final DeviceInfo _tmpDeviceInfo;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDeviceInfo);
        }
        // The converter also receives null when the column is NULL, so the DeviceInfo passed to
        // the constructor depends on how it treats null.
        _tmpDeviceInfo = __deviceInfoConverter.stringToSomeObjectList(_tmp);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        final String _tmpLastActiveTime;
        if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
          _tmpLastActiveTime = null;
        } else {
          _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
        }
        _item = new DeviceEntity(_tmpId,_tmpEventId,_tmpDayId,_tmpImaginaryId,_tmpDeviceInfo,_tmpCreatedDate,_tmpLastActiveTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the statement happen even if reading or conversion
      // throws, so the pooled query object goes back to the pool.
      _statement.release();
    }
  }

  @Override
  public DeviceEntity getDeviceById(final long deviceId) {
    final String _sql = "SELECT * FROM DeviceEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound to placeholder 1 before the query runs; the statement holds exactly one
    // argument.
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "dayId");
      final int _cursorIndexOfImaginaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "imaginaryId");
      final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
      final DeviceEntity _result;
      // Only the first row is read; if the query returns no rows, the method returns null, so
      // callers must check for it.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpDayId;
        _tmpDayId = _cursor.getLong(_cursorIndexOfDayId);
        final String _tmpImaginaryId;
        if (_cursor.isNull(_cursorIndexOfImaginaryId)) {
          _tmpImaginaryId = null;
        } else {
          _tmpImaginaryId = _cursor.getString(_cursorIndexOfImaginaryId);
        }
        final DeviceInfo _tmpDeviceInfo;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDeviceInfo);
        }
        _tmpDeviceInfo = __deviceInfoConverter.stringToSomeObjectList(_tmp);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        final String _tmpLastActiveTime;
        if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
          _tmpLastActiveTime = null;
        } else {
          _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
        }
        _result = new DeviceEntity(_tmpId,_tmpEventId,_tmpDayId,_tmpImaginaryId,_tmpDeviceInfo,_tmpCreatedDate,_tmpLastActiveTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released here because this query runs once; contrast the LiveData
      // version, which keeps it.
      _statement.release();
    }
  }

  @Override
  public LiveData<DeviceEntity> getDeviceByIdAsLiveData(final long deviceId) {
    final String _sql = "SELECT * FROM DeviceEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // The LiveData re-runs the query each time the DeviceEntity table is invalidated by a write,
    // while it has active observers. The false flag means the query is not wrapped in a
    // transaction. Writes through any method above refresh observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DeviceEntity"}, false, new Callable<DeviceEntity>() {
      @Override
      @Nullable
      public DeviceEntity call() throws Exception {
        // The same bound statement is reused on every re-run, which is why it is not released in
        // the finally block below, unlike in getDeviceById.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "dayId");
          final int _cursorIndexOfImaginaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "imaginaryId");
          final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveTime");
          final DeviceEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            final long _tmpDayId;
            _tmpDayId = _cursor.getLong(_cursorIndexOfDayId);
            final String _tmpImaginaryId;
            if (_cursor.isNull(_cursorIndexOfImaginaryId)) {
              _tmpImaginaryId = null;
            } else {
              _tmpImaginaryId = _cursor.getString(_cursorIndexOfImaginaryId);
            }
            final DeviceInfo _tmpDeviceInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDeviceInfo);
            }
            _tmpDeviceInfo = __deviceInfoConverter.stringToSomeObjectList(_tmp);
            final String _tmpCreatedDate;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmpCreatedDate = null;
            } else {
              _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
            }
            final String _tmpLastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              _tmpLastActiveTime = null;
            } else {
              _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            _result = new DeviceEntity(_tmpId,_tmpEventId,_tmpDayId,_tmpImaginaryId,_tmpDeviceInfo,_tmpCreatedDate,_tmpLastActiveTime);
          } else {
            // An absent id emits null to observers rather than no value, so observers must handle
            // null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is only returned once this callable is finalized, because the
        // LiveData may call it again at any time before then.
        _statement.release();
      }
    });
  }

  // Reports no extra converter classes for the database to supply; the DeviceInfoConverter used
  // here is created directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
