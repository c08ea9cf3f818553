/*
 * Stores and reads the user settings in SQLite through Room, implementing UserSettingsDao over one
 * table of twelve long columns and one boolean flag. The constructor builds four statement
 * adapters on the shared RoomDatabase: a replacing insert, an aborting insert, a delete by id and
 * an update by id. Each write method wraps a single adapter call in its own transaction. The reads
 * all target the row whose id is 666: once on the calling thread, as LiveData that re-queries when
 * the table changes, or as an existence check. The boolean flag is written as 1 or 0 and read back
 * as true for any non-zero value.
 */
package ru.galnovik.fractalapplication.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity;

/**
 * Holds no mutable state of its own beyond the final adapters, so all calls go through the same
 * RoomDatabase passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSettingsDao_Impl implements UserSettingsDao {
  // Shared by every adapter and query; transactions, queries and invalidation tracking all run
  // against it.
  private final RoomDatabase __db;

  // Backs the single-object create, whose INSERT OR REPLACE overwrites an existing row with the
  // same key instead of failing.
  private final EntityInsertionAdapter<UserSettingsEntity> __insertionAdapterOfUserSettingsEntity;

  // Backs the varargs create, whose INSERT OR ABORT throws on a constraint conflict rather than
  // replacing the existing row.
  private final EntityInsertionAdapter<UserSettingsEntity> __insertionAdapterOfUserSettingsEntity_1;

  // Deletes by id alone, so the other fields of the passed entity play no part in which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<UserSettingsEntity> __deletionAdapterOfUserSettingsEntity;

  // Updates the row matched by id, overwriting all thirteen columns with the entity's values.
  private final EntityDeletionOrUpdateAdapter<UserSettingsEntity> __updateAdapterOfUserSettingsEntity;

  public UserSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind positions below must follow the column order in the INSERT text exactly; adding or
    // reordering a column means changing both in step.
    this.__insertionAdapterOfUserSettingsEntity = new EntityInsertionAdapter<UserSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserSettingsEntity` (`id`,`currentEventId`,`currentEventDayId`,`currentDeviceId`,`currentFormatId`,`currentGpsSettingsId`,`currentPunchAlgorithmId`,`currentControlPointsSettingsId`,`currentTeamId`,`currentParticipantId`,`currentGroupId`,`currentOGPSEventId`,`isPunchSoundEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettingsEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrentEventId());
        stmt.bindLong(3, value.getCurrentEventDayId());
        stmt.bindLong(4, value.getCurrentDeviceId());
        stmt.bindLong(5, value.getCurrentFormatId());
        stmt.bindLong(6, value.getCurrentGpsSettingsId());
        stmt.bindLong(7, value.getCurrentPunchAlgorithmId());
        stmt.bindLong(8, value.getCurrentControlPointsSettingsId());
        stmt.bindLong(9, value.getCurrentTeamId());
        stmt.bindLong(10, value.getCurrentParticipantId());
        stmt.bindLong(11, value.getCurrentGroupId());
        stmt.bindLong(12, value.getCurrentOGPSEventId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as an integer, 1 for true and 0 for
        // false.
        _tmp = value.isPunchSoundEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    // Same column list and binding as the replacing adapter; only the conflict clause differs.
    this.__insertionAdapterOfUserSettingsEntity_1 = new EntityInsertionAdapter<UserSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `UserSettingsEntity` (`id`,`currentEventId`,`currentEventDayId`,`currentDeviceId`,`currentFormatId`,`currentGpsSettingsId`,`currentPunchAlgorithmId`,`currentControlPointsSettingsId`,`currentTeamId`,`currentParticipantId`,`currentGroupId`,`currentOGPSEventId`,`isPunchSoundEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettingsEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrentEventId());
        stmt.bindLong(3, value.getCurrentEventDayId());
        stmt.bindLong(4, value.getCurrentDeviceId());
        stmt.bindLong(5, value.getCurrentFormatId());
        stmt.bindLong(6, value.getCurrentGpsSettingsId());
        stmt.bindLong(7, value.getCurrentPunchAlgorithmId());
        stmt.bindLong(8, value.getCurrentControlPointsSettingsId());
        stmt.bindLong(9, value.getCurrentTeamId());
        stmt.bindLong(10, value.getCurrentParticipantId());
        stmt.bindLong(11, value.getCurrentGroupId());
        stmt.bindLong(12, value.getCurrentOGPSEventId());
        final int _tmp;
        _tmp = value.isPunchSoundEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__deletionAdapterOfUserSettingsEntity = new EntityDeletionOrUpdateAdapter<UserSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserSettingsEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettingsEntity value) {
        // Only placeholder in the DELETE is the id, so a missing row simply deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserSettingsEntity = new EntityDeletionOrUpdateAdapter<UserSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, once in SET and once in WHERE, which is why bind fills fourteen
        // placeholders for thirteen columns.
        return "UPDATE OR ABORT `UserSettingsEntity` SET `id` = ?,`currentEventId` = ?,`currentEventDayId` = ?,`currentDeviceId` = ?,`currentFormatId` = ?,`currentGpsSettingsId` = ?,`currentPunchAlgorithmId` = ?,`currentControlPointsSettingsId` = ?,`currentTeamId` = ?,`currentParticipantId` = ?,`currentGroupId` = ?,`currentOGPSEventId` = ?,`isPunchSoundEnabled` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettingsEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrentEventId());
        stmt.bindLong(3, value.getCurrentEventDayId());
        stmt.bindLong(4, value.getCurrentDeviceId());
        stmt.bindLong(5, value.getCurrentFormatId());
        stmt.bindLong(6, value.getCurrentGpsSettingsId());
        stmt.bindLong(7, value.getCurrentPunchAlgorithmId());
        stmt.bindLong(8, value.getCurrentControlPointsSettingsId());
        stmt.bindLong(9, value.getCurrentTeamId());
        stmt.bindLong(10, value.getCurrentParticipantId());
        stmt.bindLong(11, value.getCurrentGroupId());
        stmt.bindLong(12, value.getCurrentOGPSEventId());
        final int _tmp;
        _tmp = value.isPunchSoundEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // The WHERE id takes the same getId value as the SET id, so the row key never changes
        // through this update.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  @Override
  public long create(final UserSettingsEntity obj) {
    // Checks that no suspending Room transaction is in progress before this blocking call starts
    // its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row; with REPLACE, an existing row with
      // the same key is removed first and the new one takes its place.
      final long _result = __insertionAdapterOfUserSettingsEntity.insertAndReturnId(obj);
      // Marks the transaction for commit; if the insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure so the transaction is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void create(final UserSettingsEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects are inserted inside one transaction, so if any one of them aborts on a
      // conflict, none of the batch is kept.
      __insertionAdapterOfUserSettingsEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserSettingsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs even when no row matches; the delete count the adapter produces is not returned to
      // the caller.
      __deletionAdapterOfUserSettingsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserSettingsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // UPDATE OR ABORT fails the statement on a constraint conflict, and the exception skips the
      // commit below so nothing is kept.
      __updateAdapterOfUserSettingsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserSettingsEntity getEntity() {
    // The settings are kept as a single row with the fixed id 666
    final String _sql = "SELECT * FROM UserSettingsEntity WHERE id = 666";
    // The query has no placeholders, hence zero bind arguments; the statement comes from a pool
    // and must be released when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread with no cancellation signal and without copying the
    // cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a column missing from the table throws instead of reading
      // the wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCurrentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentEventId");
      final int _cursorIndexOfCurrentEventDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentEventDayId");
      final int _cursorIndexOfCurrentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDeviceId");
      final int _cursorIndexOfCurrentFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFormatId");
      final int _cursorIndexOfCurrentGpsSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentGpsSettingsId");
      final int _cursorIndexOfCurrentPunchAlgorithmId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPunchAlgorithmId");
      final int _cursorIndexOfCurrentControlPointsSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentControlPointsSettingsId");
      final int _cursorIndexOfCurrentTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTeamId");
      final int _cursorIndexOfCurrentParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentParticipantId");
      final int _cursorIndexOfCurrentGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentGroupId");
      final int _cursorIndexOfCurrentOGPSEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOGPSEventId");
      final int _cursorIndexOfIsPunchSoundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPunchSoundEnabled");
      final UserSettingsEntity _result;
      // Only the first row is read; with no matching row the cursor is empty and the method
      // returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCurrentEventId;
        _tmpCurrentEventId = _cursor.getLong(_cursorIndexOfCurrentEventId);
        final long _tmpCurrentEventDayId;
        _tmpCurrentEventDayId = _cursor.getLong(_cursorIndexOfCurrentEventDayId);
        final long _tmpCurrentDeviceId;
        _tmpCurrentDeviceId = _cursor.getLong(_cursorIndexOfCurrentDeviceId);
        final long _tmpCurrentFormatId;
        _tmpCurrentFormatId = _cursor.getLong(_cursorIndexOfCurrentFormatId);
        final long _tmpCurrentGpsSettingsId;
        _tmpCurrentGpsSettingsId = _cursor.getLong(_cursorIndexOfCurrentGpsSettingsId);
        final long _tmpCurrentPunchAlgorithmId;
        _tmpCurrentPunchAlgorithmId = _cursor.getLong(_cursorIndexOfCurrentPunchAlgorithmId);
        final long _tmpCurrentControlPointsSettingsId;
        _tmpCurrentControlPointsSettingsId = _cursor.getLong(_cursorIndexOfCurrentControlPointsSettingsId);
        final long _tmpCurrentTeamId;
        _tmpCurrentTeamId = _cursor.getLong(_cursorIndexOfCurrentTeamId);
        final long _tmpCurrentParticipantId;
        _tmpCurrentParticipantId = _cursor.getLong(_cursorIndexOfCurrentParticipantId);
        final long _tmpCurrentGroupId;
        _tmpCurrentGroupId = _cursor.getLong(_cursorIndexOfCurrentGroupId);
        final long _tmpCurrentOGPSEventId;
        _tmpCurrentOGPSEventId = _cursor.getLong(_cursorIndexOfCurrentOGPSEventId);
        final boolean _tmpIsPunchSoundEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPunchSoundEnabled);
        // Any non-zero stored value reads as true, for example 1 gives true and 0 gives false.
        _tmpIsPunchSoundEnabled = _tmp != 0;
        _result = new UserSettingsEntity(_tmpId,_tmpCurrentEventId,_tmpCurrentEventDayId,_tmpCurrentDeviceId,_tmpCurrentFormatId,_tmpCurrentGpsSettingsId,_tmpCurrentPunchAlgorithmId,_tmpCurrentControlPointsSettingsId,_tmpCurrentTeamId,_tmpCurrentParticipantId,_tmpCurrentGroupId,_tmpCurrentOGPSEventId,_tmpIsPunchSoundEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the pooled statement happen even if reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UserSettingsEntity> getEntityAsLiveData() {
    // The statement is built once here and reused by each re-query the LiveData runs.
    final String _sql = "SELECT * FROM UserSettingsEntity WHERE id = 666";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the UserSettingsEntity table, outside a transaction; the callable reruns after each
    // change to that table while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserSettingsEntity"}, false, new Callable<UserSettingsEntity>() {
      @Override
      public UserSettingsEntity call() throws Exception {
        // No suspending-transaction check here, since the query runs from Room's LiveData
        // machinery rather than directly on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentEventId");
          final int _cursorIndexOfCurrentEventDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentEventDayId");
          final int _cursorIndexOfCurrentDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDeviceId");
          final int _cursorIndexOfCurrentFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFormatId");
          final int _cursorIndexOfCurrentGpsSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentGpsSettingsId");
          final int _cursorIndexOfCurrentPunchAlgorithmId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPunchAlgorithmId");
          final int _cursorIndexOfCurrentControlPointsSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentControlPointsSettingsId");
          final int _cursorIndexOfCurrentTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTeamId");
          final int _cursorIndexOfCurrentParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentParticipantId");
          final int _cursorIndexOfCurrentGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentGroupId");
          final int _cursorIndexOfCurrentOGPSEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOGPSEventId");
          final int _cursorIndexOfIsPunchSoundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPunchSoundEnabled");
          final UserSettingsEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCurrentEventId;
            _tmpCurrentEventId = _cursor.getLong(_cursorIndexOfCurrentEventId);
            final long _tmpCurrentEventDayId;
            _tmpCurrentEventDayId = _cursor.getLong(_cursorIndexOfCurrentEventDayId);
            final long _tmpCurrentDeviceId;
            _tmpCurrentDeviceId = _cursor.getLong(_cursorIndexOfCurrentDeviceId);
            final long _tmpCurrentFormatId;
            _tmpCurrentFormatId = _cursor.getLong(_cursorIndexOfCurrentFormatId);
            final long _tmpCurrentGpsSettingsId;
            _tmpCurrentGpsSettingsId = _cursor.getLong(_cursorIndexOfCurrentGpsSettingsId);
            final long _tmpCurrentPunchAlgorithmId;
            _tmpCurrentPunchAlgorithmId = _cursor.getLong(_cursorIndexOfCurrentPunchAlgorithmId);
            final long _tmpCurrentControlPointsSettingsId;
            _tmpCurrentControlPointsSettingsId = _cursor.getLong(_cursorIndexOfCurrentControlPointsSettingsId);
            final long _tmpCurrentTeamId;
            _tmpCurrentTeamId = _cursor.getLong(_cursorIndexOfCurrentTeamId);
            final long _tmpCurrentParticipantId;
            _tmpCurrentParticipantId = _cursor.getLong(_cursorIndexOfCurrentParticipantId);
            final long _tmpCurrentGroupId;
            _tmpCurrentGroupId = _cursor.getLong(_cursorIndexOfCurrentGroupId);
            final long _tmpCurrentOGPSEventId;
            _tmpCurrentOGPSEventId = _cursor.getLong(_cursorIndexOfCurrentOGPSEventId);
            final boolean _tmpIsPunchSoundEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPunchSoundEnabled);
            _tmpIsPunchSoundEnabled = _tmp != 0;
            _result = new UserSettingsEntity(_tmpId,_tmpCurrentEventId,_tmpCurrentEventDayId,_tmpCurrentDeviceId,_tmpCurrentFormatId,_tmpCurrentGpsSettingsId,_tmpCurrentPunchAlgorithmId,_tmpCurrentControlPointsSettingsId,_tmpCurrentTeamId,_tmpCurrentParticipantId,_tmpCurrentGroupId,_tmpCurrentOGPSEventId,_tmpIsPunchSoundEnabled);
          } else {
            // Observers receive null while the row with id 666 does not exist.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays alive for the next re-query.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public boolean isEntityExists() {
    // EXISTS always yields exactly one row holding 0 or 1, so no entity columns need to be mapped.
    final String _sql = "SELECT EXISTS(SELECT * FROM UserSettingsEntity  WHERE id = 666)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Reads the lone EXISTS column by position 0, as it has no stable name to look up.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Fallback for an empty cursor, treated as the row not existing.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The entity maps only to long and boolean columns, so no type converters are needed and the
  // list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
