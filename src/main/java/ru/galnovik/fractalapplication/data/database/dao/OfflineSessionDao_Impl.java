/*
 * Persists OfflineSessionEntity rows, keyed by a string id, and reads them back. The constructor
 * builds insert, delete and update adapters that copy the eleven entity fields into numbered
 * placeholders. Each write method runs one adapter inside a transaction that commits only when the
 * adapter returns normally. Reads bind their arguments into a pooled query, walk the cursor, and
 * rebuild each entity by column name. getById and getLatestByStatus return one entity or null,
 * getAll returns every row newest-first by startedAt, and getAllAsLiveData returns the same list
 * and recomputes it whenever the table changes.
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

import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineSessionDao_Impl implements OfflineSessionDao {
  // Database handle used by every adapter and query; its transaction methods bracket each write.
  private final RoomDatabase __db;

  // The single create uses INSERT OR REPLACE, so a session whose string id already exists
  // overwrites that row.
  private final EntityInsertionAdapter<OfflineSessionEntity> __insertionAdapterOfOfflineSessionEntity;

  // The varargs create uses INSERT OR ABORT, so an existing id throws instead of overwriting.
  private final EntityInsertionAdapter<OfflineSessionEntity> __insertionAdapterOfOfflineSessionEntity_1;

  // Deletes by string id alone.
  private final EntityDeletionOrUpdateAdapter<OfflineSessionEntity> __deletionAdapterOfOfflineSessionEntity;

  // Rewrites all eleven columns of the row that matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<OfflineSessionEntity> __updateAdapterOfOfflineSessionEntity;

  // Each adapter is built once and reused for every call on this DAO.
  public OfflineSessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineSessionEntity = new EntityInsertionAdapter<OfflineSessionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Columns and placeholders line up one to one: placeholder 1 is id, 2 is startedAt, and so
        // on up to 11 for uploadedAt. bind must keep this order.
        return "INSERT OR REPLACE INTO `OfflineSessionEntity` (`id`,`startedAt`,`stoppedAt`,`mode`,`status`,`boundEventId`,`boundEventDayId`,`boundParticipantId`,`boundDeviceId`,`boundControlPointsSettingsId`,`uploadedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OfflineSessionEntity entity) {
        // Only id, mode and status can be null, and they get an explicit NULL. The other eight
        // fields are primitive longs bound as they are.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // The start and stop times and the bound ids are stored as plain integers, with no
        // conversion.
        statement.bindLong(2, entity.getStartedAt());
        statement.bindLong(3, entity.getStoppedAt());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMode());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        statement.bindLong(6, entity.getBoundEventId());
        statement.bindLong(7, entity.getBoundEventDayId());
        statement.bindLong(8, entity.getBoundParticipantId());
        statement.bindLong(9, entity.getBoundDeviceId());
        statement.bindLong(10, entity.getBoundControlPointsSettingsId());
        statement.bindLong(11, entity.getUploadedAt());
      }
    };
    this.__insertionAdapterOfOfflineSessionEntity_1 = new EntityInsertionAdapter<OfflineSessionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same column list as the replacing insert; only the conflict clause differs.
        return "INSERT OR ABORT INTO `OfflineSessionEntity` (`id`,`startedAt`,`stoppedAt`,`mode`,`status`,`boundEventId`,`boundEventDayId`,`boundParticipantId`,`boundDeviceId`,`boundControlPointsSettingsId`,`uploadedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OfflineSessionEntity entity) {
        // Bindings match the replacing insert one for one, so both inserts write identical rows.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getStartedAt());
        statement.bindLong(3, entity.getStoppedAt());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMode());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        statement.bindLong(6, entity.getBoundEventId());
        statement.bindLong(7, entity.getBoundEventDayId());
        statement.bindLong(8, entity.getBoundParticipantId());
        statement.bindLong(9, entity.getBoundDeviceId());
        statement.bindLong(10, entity.getBoundControlPointsSettingsId());
        statement.bindLong(11, entity.getUploadedAt());
      }
    };
    this.__deletionAdapterOfOfflineSessionEntity = new EntityDeletionOrUpdateAdapter<OfflineSessionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `OfflineSessionEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OfflineSessionEntity entity) {
        // A null id binds NULL, and `id = NULL` never matches, so such a session deletes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfOfflineSessionEntity = new EntityDeletionOrUpdateAdapter<OfflineSessionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 12 in the WHERE clause takes the entity's own id, the same value bound to
        // placeholder 1.
        return "UPDATE OR ABORT `OfflineSessionEntity` SET `id` = ?,`startedAt` = ?,`stoppedAt` = ?,`mode` = ?,`status` = ?,`boundEventId` = ?,`boundEventDayId` = ?,`boundParticipantId` = ?,`boundDeviceId` = ?,`boundControlPointsSettingsId` = ?,`uploadedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OfflineSessionEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getStartedAt());
        statement.bindLong(3, entity.getStoppedAt());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMode());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        statement.bindLong(6, entity.getBoundEventId());
        statement.bindLong(7, entity.getBoundEventDayId());
        statement.bindLong(8, entity.getBoundParticipantId());
        statement.bindLong(9, entity.getBoundDeviceId());
        statement.bindLong(10, entity.getBoundControlPointsSettingsId());
        statement.bindLong(11, entity.getUploadedAt());
        // Binding the id again for WHERE finds the row and writes its current key back. For id s1,
        // the statement reads SET id = 's1', ... WHERE id = 's1'.
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getId());
        }
      }
    };
  }

  @Override
  public long create(final OfflineSessionEntity obj) {
    // Checks that no suspending transaction is in progress, then opens a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned long is the row id SQLite reports for the insert, which is separate from the
      // string id column.
      final long _result = __insertionAdapterOfOfflineSessionEntity.insertAndReturnId(obj);
      // Only a normal return reaches this mark; an exception skips it, and endTransaction then
      // rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final OfflineSessionEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All sessions are inserted in one transaction. If any id already exists, the exception
      // rolls back the sessions inserted before it in this call.
      __insertionAdapterOfOfflineSessionEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfflineSessionEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is ignored; an unknown id is not an error.
      __deletionAdapterOfOfflineSessionEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OfflineSessionEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id that matches no row leaves the table as it was, and no row is inserted.
      __updateAdapterOfOfflineSessionEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @Nullable
  public OfflineSessionEntity getById(final String id) {
    // At most one row is read, and moveToFirst takes the first match.
    final String _sql = "SELECT * FROM OfflineSessionEntity WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which `id == NULL` never matches, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Blocking read on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before any row is read; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBoundEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEventId");
      final int _cursorIndexOfBoundEventDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEventDayId");
      final int _cursorIndexOfBoundParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundParticipantId");
      final int _cursorIndexOfBoundDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundDeviceId");
      final int _cursorIndexOfBoundControlPointsSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundControlPointsSettingsId");
      final int _cursorIndexOfUploadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAt");
      final OfflineSessionEntity _result;
      // No row means there is no session with that id, and null is returned.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpStartedAt;
        // startedAt, stoppedAt and the bound ids are read as primitive longs; only id, mode and
        // status map NULL to null.
        _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        final long _tmpStoppedAt;
        _tmpStoppedAt = _cursor.getLong(_cursorIndexOfStoppedAt);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final long _tmpBoundEventId;
        _tmpBoundEventId = _cursor.getLong(_cursorIndexOfBoundEventId);
        final long _tmpBoundEventDayId;
        _tmpBoundEventDayId = _cursor.getLong(_cursorIndexOfBoundEventDayId);
        final long _tmpBoundParticipantId;
        _tmpBoundParticipantId = _cursor.getLong(_cursorIndexOfBoundParticipantId);
        final long _tmpBoundDeviceId;
        _tmpBoundDeviceId = _cursor.getLong(_cursorIndexOfBoundDeviceId);
        final long _tmpBoundControlPointsSettingsId;
        _tmpBoundControlPointsSettingsId = _cursor.getLong(_cursorIndexOfBoundControlPointsSettingsId);
        final long _tmpUploadedAt;
        _tmpUploadedAt = _cursor.getLong(_cursorIndexOfUploadedAt);
        // Constructor arguments follow the same column order as the insert.
        _result = new OfflineSessionEntity(_tmpId,_tmpStartedAt,_tmpStoppedAt,_tmpMode,_tmpStatus,_tmpBoundEventId,_tmpBoundEventDayId,_tmpBoundParticipantId,_tmpBoundDeviceId,_tmpBoundControlPointsSettingsId,_tmpUploadedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled statement are released, whether the read succeeds or
      // throws.
      _statement.release();
    }
  }

  @Override
  @Nullable
  public OfflineSessionEntity getLatestByStatus(final String status) {
    // Sorting by startedAt descending and taking one row gives the session with the largest
    // startedAt among those with the given status. For startedAt values 100, 250 and 180, the 250
    // row is returned. Ties follow whatever order SQLite returns.
    final String _sql = "SELECT * FROM OfflineSessionEntity WHERE status == ? ORDER BY startedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status matches nothing, since `status == NULL` is never true, so the result is null.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBoundEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEventId");
      final int _cursorIndexOfBoundEventDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEventDayId");
      final int _cursorIndexOfBoundParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundParticipantId");
      final int _cursorIndexOfBoundDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundDeviceId");
      final int _cursorIndexOfBoundControlPointsSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundControlPointsSettingsId");
      final int _cursorIndexOfUploadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAt");
      final OfflineSessionEntity _result;
      // An empty result means no session has this status, and null is returned.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpStartedAt;
        _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        final long _tmpStoppedAt;
        _tmpStoppedAt = _cursor.getLong(_cursorIndexOfStoppedAt);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final long _tmpBoundEventId;
        _tmpBoundEventId = _cursor.getLong(_cursorIndexOfBoundEventId);
        final long _tmpBoundEventDayId;
        _tmpBoundEventDayId = _cursor.getLong(_cursorIndexOfBoundEventDayId);
        final long _tmpBoundParticipantId;
        _tmpBoundParticipantId = _cursor.getLong(_cursorIndexOfBoundParticipantId);
        final long _tmpBoundDeviceId;
        _tmpBoundDeviceId = _cursor.getLong(_cursorIndexOfBoundDeviceId);
        final long _tmpBoundControlPointsSettingsId;
        _tmpBoundControlPointsSettingsId = _cursor.getLong(_cursorIndexOfBoundControlPointsSettingsId);
        final long _tmpUploadedAt;
        _tmpUploadedAt = _cursor.getLong(_cursorIndexOfUploadedAt);
        _result = new OfflineSessionEntity(_tmpId,_tmpStartedAt,_tmpStoppedAt,_tmpMode,_tmpStatus,_tmpBoundEventId,_tmpBoundEventDayId,_tmpBoundParticipantId,_tmpBoundDeviceId,_tmpBoundControlPointsSettingsId,_tmpUploadedAt);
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
  @NonNull
  public List<OfflineSessionEntity> getAll() {
    // Returns every session, largest startedAt first; rows with equal startedAt have no fixed
    // order.
    final String _sql = "SELECT * FROM OfflineSessionEntity ORDER BY startedAt DESC";
    // The query has no arguments, so the pooled statement is taken with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBoundEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEventId");
      final int _cursorIndexOfBoundEventDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEventDayId");
      final int _cursorIndexOfBoundParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundParticipantId");
      final int _cursorIndexOfBoundDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundDeviceId");
      final int _cursorIndexOfBoundControlPointsSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundControlPointsSettingsId");
      final int _cursorIndexOfUploadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAt");
      // Pre-sized from the row count; an empty table yields an empty list, not null.
      final List<OfflineSessionEntity> _result = new ArrayList<OfflineSessionEntity>(_cursor.getCount());
      // moveToNext starts from before the first row, so each row is visited exactly once.
      while (_cursor.moveToNext()) {
        final OfflineSessionEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpStartedAt;
        _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        final long _tmpStoppedAt;
        _tmpStoppedAt = _cursor.getLong(_cursorIndexOfStoppedAt);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final long _tmpBoundEventId;
        _tmpBoundEventId = _cursor.getLong(_cursorIndexOfBoundEventId);
        final long _tmpBoundEventDayId;
        _tmpBoundEventDayId = _cursor.getLong(_cursorIndexOfBoundEventDayId);
        final long _tmpBoundParticipantId;
        _tmpBoundParticipantId = _cursor.getLong(_cursorIndexOfBoundParticipantId);
        final long _tmpBoundDeviceId;
        _tmpBoundDeviceId = _cursor.getLong(_cursorIndexOfBoundDeviceId);
        final long _tmpBoundControlPointsSettingsId;
        _tmpBoundControlPointsSettingsId = _cursor.getLong(_cursorIndexOfBoundControlPointsSettingsId);
        final long _tmpUploadedAt;
        _tmpUploadedAt = _cursor.getLong(_cursorIndexOfUploadedAt);
        _item = new OfflineSessionEntity(_tmpId,_tmpStartedAt,_tmpStoppedAt,_tmpMode,_tmpStatus,_tmpBoundEventId,_tmpBoundEventDayId,_tmpBoundParticipantId,_tmpBoundDeviceId,_tmpBoundControlPointsSettingsId,_tmpUploadedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This one-shot statement goes back to the pool as soon as the list is built.
      _statement.release();
    }
  }

  @Override
  @NonNull
  public LiveData<List<OfflineSessionEntity>> getAllAsLiveData() {
    // Same query as getAll, but run through the invalidation tracker instead of once.
    final String _sql = "SELECT * FROM OfflineSessionEntity ORDER BY startedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A write to the OfflineSessionEntity table invalidates the query, and the list is rebuilt
    // while the LiveData is observed. false means no surrounding transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"OfflineSessionEntity"}, false, new Callable<List<OfflineSessionEntity>>() {
      @Override
      @NonNull
      public List<OfflineSessionEntity> call() throws Exception {
        // Each run opens a fresh cursor on the same statement, which has no arguments to rebind.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBoundEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEventId");
          final int _cursorIndexOfBoundEventDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundEventDayId");
          final int _cursorIndexOfBoundParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundParticipantId");
          final int _cursorIndexOfBoundDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundDeviceId");
          final int _cursorIndexOfBoundControlPointsSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundControlPointsSettingsId");
          final int _cursorIndexOfUploadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAt");
          // Each run builds a new list; an empty table emits an empty list.
          final List<OfflineSessionEntity> _result = new ArrayList<OfflineSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OfflineSessionEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpStartedAt;
            _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
            final long _tmpStoppedAt;
            _tmpStoppedAt = _cursor.getLong(_cursorIndexOfStoppedAt);
            final String _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpBoundEventId;
            _tmpBoundEventId = _cursor.getLong(_cursorIndexOfBoundEventId);
            final long _tmpBoundEventDayId;
            _tmpBoundEventDayId = _cursor.getLong(_cursorIndexOfBoundEventDayId);
            final long _tmpBoundParticipantId;
            _tmpBoundParticipantId = _cursor.getLong(_cursorIndexOfBoundParticipantId);
            final long _tmpBoundDeviceId;
            _tmpBoundDeviceId = _cursor.getLong(_cursorIndexOfBoundDeviceId);
            final long _tmpBoundControlPointsSettingsId;
            _tmpBoundControlPointsSettingsId = _cursor.getLong(_cursorIndexOfBoundControlPointsSettingsId);
            final long _tmpUploadedAt;
            _tmpUploadedAt = _cursor.getLong(_cursorIndexOfUploadedAt);
            _item = new OfflineSessionEntity(_tmpId,_tmpStartedAt,_tmpStoppedAt,_tmpMode,_tmpStatus,_tmpBoundEventId,_tmpBoundEventDayId,_tmpBoundParticipantId,_tmpBoundDeviceId,_tmpBoundControlPointsSettingsId,_tmpUploadedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed, since the statement must outlive this run for later
          // refreshes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is returned to the pool only when the callable is garbage-collected,
        // because the LiveData may rerun it until then.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, as every field binds as a long or a string.
    return Collections.emptyList();
  }
}
