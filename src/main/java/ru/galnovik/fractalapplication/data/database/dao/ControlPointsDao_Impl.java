/*
 * Room data-access implementation for ControlPointEntity rows, mapping each entity's nine fields
 * to the columns of the ControlPointEntity table and back. The constructor prepares four statement
 * adapters over one RoomDatabase. Create, delete and update each wrap a single adapter call in a
 * transaction that is marked successful only after the call returns, so an exception rolls the
 * write back. The two getEntities queries select by device, optionally narrowed to one event, and
 * turn each cursor row into a new entity, then close the cursor and release the pooled query.
 */
package ru.galnovik.fractalapplication.data.database.dao;

import android.database.Cursor;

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

import ru.galnovik.fractalapplication.data.database.models.ControlPointEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ControlPointsDao_Impl implements ControlPointsDao {
  // Database that every adapter, transaction and query in this class runs against.
  private final RoomDatabase __db;

  // Backs the single-entity create: a key conflict replaces the existing row instead of failing.
  private final EntityInsertionAdapter<ControlPointEntity> __insertionAdapterOfControlPointEntity;

  // Backs the varargs create: a conflict throws, which rolls back the whole batch.
  private final EntityInsertionAdapter<ControlPointEntity> __insertionAdapterOfControlPointEntity_1;

  // Deletes by id alone; the other fields of the passed entity are ignored.
  private final EntityDeletionOrUpdateAdapter<ControlPointEntity> __deletionAdapterOfControlPointEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ControlPointEntity> __updateAdapterOfControlPointEntity;

  public ControlPointsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfControlPointEntity = new EntityInsertionAdapter<ControlPointEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL so the database can assign one, while any other id
        // is written as given; with OR REPLACE, an existing row with that id is removed and
        // written again. Example: id 0 gets a new id, id 5 overwrites row 5.
        return "INSERT OR REPLACE INTO `ControlPointEntity` (`id`,`eventId`,`deviceId`,`uuid`,`major`,`minor`,`rssi`,`time`,`timeSynced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ControlPointEntity value) {
        // Placeholders are 1-based and follow the column list in the query text, so changing
        // either side means changing the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getDeviceId());
        // A null uuid has to be bound with bindNull; the other fields are bound as numbers with no
        // null check.
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        stmt.bindLong(5, value.getMajor());
        stmt.bindLong(6, value.getMinor());
        stmt.bindLong(7, value.getRssi());
        stmt.bindLong(8, value.getTime());
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false; the read path treats any non-zero
        // value as true.
        _tmp = value.getTimeSynced() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__insertionAdapterOfControlPointEntity_1 = new EntityInsertionAdapter<ControlPointEntity>(__db) {
      @Override
      public String createQuery() {
        // Same binding as the adapter above, but OR ABORT makes a key or constraint conflict throw
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `ControlPointEntity` (`id`,`eventId`,`deviceId`,`uuid`,`major`,`minor`,`rssi`,`time`,`timeSynced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ControlPointEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getDeviceId());
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        stmt.bindLong(5, value.getMajor());
        stmt.bindLong(6, value.getMinor());
        stmt.bindLong(7, value.getRssi());
        stmt.bindLong(8, value.getTime());
        final int _tmp;
        _tmp = value.getTimeSynced() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfControlPointEntity = new EntityDeletionOrUpdateAdapter<ControlPointEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so deleting an entity whose id is not in the table removes
        // nothing.
        return "DELETE FROM `ControlPointEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ControlPointEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfControlPointEntity = new EntityDeletionOrUpdateAdapter<ControlPointEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; the id is set in SET and also matched in
        // WHERE.
        return "UPDATE OR ABORT `ControlPointEntity` SET `id` = ?,`eventId` = ?,`deviceId` = ?,`uuid` = ?,`major` = ?,`minor` = ?,`rssi` = ?,`time` = ?,`timeSynced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ControlPointEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getDeviceId());
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        stmt.bindLong(5, value.getMajor());
        stmt.bindLong(6, value.getMinor());
        stmt.bindLong(7, value.getRssi());
        stmt.bindLong(8, value.getTime());
        final int _tmp;
        _tmp = value.getTimeSynced() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // The tenth placeholder fills WHERE id and comes from the same getId as the first, so an
        // update never moves a row to another id.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  // Runs the insert in its own transaction and returns the row id that insertAndReturnId reports
  // for the written row.
  @Override
  public long create(final ControlPointEntity obj) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfControlPointEntity.insertAndReturnId(obj);
      // Reached only if the insert returned; if it throws, this is skipped and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing only when it was marked successful.
      __db.endTransaction();
    }
  }

  // Inserts all given entities in one transaction; a conflict on any one throws and undoes the
  // rows already inserted in this call, and an empty array inserts nothing.
  @Override
  public void create(final ControlPointEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfControlPointEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id in its own transaction; the removed-row count from handle is not returned, so an
  // absent id just removes nothing.
  @Override
  public void delete(final ControlPointEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfControlPointEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row matching the entity's id; the affected-row count is not returned, so an id
  // with no row leaves the table unchanged without an error.
  @Override
  public void update(final ControlPointEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfControlPointEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Loads every control point for one event on one device; the query has no ORDER BY, so row order
  // is whatever SQLite yields, and no match gives an empty list, not null.
  @Override
  public List<ControlPointEntity> getEntities(final long eventId, final long deviceId) {
    final String _sql = "SELECT * FROM ControlPointEntity WHERE eventId = ?  AND deviceId = ?";
    // Takes a query object from Room's pool sized for two arguments; the finally block releases it
    // so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bind indices are 1-based: eventId fills the first ? and deviceId the second.
    _statement.bindLong(_argIndex, eventId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
      final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSynced");
      // Sized from the row count so the list does not grow while it fills.
      final List<ControlPointEntity> _result = new ArrayList<ControlPointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ControlPointEntity _item;
        final int _tmpId;
        // The id is read as an int while eventId, deviceId and time are read as long, to fit the
        // entity constructor's parameter types.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpUuid;
        // Checks for NULL first so a missing uuid becomes null in the entity.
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
        final boolean _tmpTimeSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTimeSynced);
        // Any non-zero stored value counts as true: 1 gives true and 0 gives false.
        _tmpTimeSynced = _tmp != 0;
        // Arguments follow the constructor's parameter order, not the cursor's column order.
        _item = new ControlPointEntity(_tmpId,_tmpEventId,_tmpDeviceId,_tmpUuid,_tmpMajor,_tmpMinor,_tmpRssi,_tmpTime,_tmpTimeSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws: the cursor is closed, then the pooled query is
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as the two-argument variant, but filters on deviceId only, so rows from every
  // event of that device are returned.
  @Override
  public List<ControlPointEntity> getEntities(final long deviceId) {
    final String _sql = "SELECT * FROM ControlPointEntity WHERE deviceId = ?";
    // Pooled query sized for its single argument and released in the finally block, as above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
      final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
      final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "rssi");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSynced");
      final List<ControlPointEntity> _result = new ArrayList<ControlPointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ControlPointEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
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
        final boolean _tmpTimeSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTimeSynced);
        _tmpTimeSynced = _tmp != 0;
        _item = new ControlPointEntity(_tmpId,_tmpEventId,_tmpDeviceId,_tmpUuid,_tmpMajor,_tmpMinor,_tmpRssi,_tmpTime,_tmpTimeSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
