/*
 * Stores GPS fixes in the gps_points table and converts each row to and from GpsPointEntity, using
 * Room's adapter and query helpers over one shared RoomDatabase. The constructor sets up two
 * insert adapters with different conflict rules, a delete adapter, an update adapter and one
 * reusable bulk-update statement. Each write method runs its statement inside its own transaction
 * and commits only if the statement returns normally. Each read method binds its filters to a
 * pooled query, copies every column of each row into a new entity, and closes the cursor and
 * releases the query in finally. Unuploaded points can be fetched in id order and then flagged by
 * id, with the IN list built to match the number of ids given.
 */
package ru.galnovik.fractalapplication.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsTrackingDao_Impl implements GpsTrackingDao {
  // Database handle behind every adapter, statement, cursor and transaction in this class.
  private final RoomDatabase __db;

  // Single-row insert used by create(obj). It uses INSERT OR REPLACE, so a row that clashes on a
  // key is deleted and the new row is written in its place instead of raising an error.
  private final EntityInsertionAdapter<GpsPointEntity> __insertionAdapterOfGpsPointEntity;

  // Batch insert used by create(varargs). It uses INSERT OR ABORT, so a key clash throws, and the
  // surrounding transaction then rolls back every row of that batch.
  private final EntityInsertionAdapter<GpsPointEntity> __insertionAdapterOfGpsPointEntity_1;

  // Deletes by primary key only; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<GpsPointEntity> __deletionAdapterOfGpsPointEntity;

  // Rewrites all sixteen columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<GpsPointEntity> __updateAdapterOfGpsPointEntity;

  // Reusable compiled statement for bindOfflineSessionPoints. acquire hands out the cached
  // statement when it is free and compiles a new one otherwise, and release must follow each
  // acquire.
  private final SharedSQLiteStatement __preparedStmtOfBindOfflineSessionPoints;

  // Only stores the database and defines the statement objects. No SQL runs here, because each
  // adapter compiles its SQL the first time it is acquired.
  public GpsTrackingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGpsPointEntity = new EntityInsertionAdapter<GpsPointEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is inserted
        // without a caller-chosen key, while any other id is written as given and replaces an
        // existing row with that id.
        return "INSERT OR REPLACE INTO `gps_points` (`id`,`time`,`deviceId`,`eventId`,`latitude`,`longitude`,`accuracy`,`speed`,`bearing`,`altitude`,`provider`,`isMock`,`offline_session_id`,`is_uploaded`,`upload_attempt_count`,`last_upload_attempt_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GpsPointEntity entity) {
        // The parameter positions follow the column list in createQuery one to one. For example,
        // position 5 is latitude and position 13 is offline_session_id. Adding or reordering a
        // column means changing both places together, or values land in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTime());
        statement.bindLong(3, entity.getDeviceId());
        statement.bindLong(4, entity.getEventId());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
        statement.bindDouble(7, entity.getAccuracy());
        statement.bindDouble(8, entity.getSpeed());
        statement.bindDouble(9, entity.getBearing());
        statement.bindDouble(10, entity.getAltitude());
        // A null provider is bound as SQL NULL so that bindString is not handed a null.
        if (entity.getProvider() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProvider());
        }
        // Booleans are stored as integers: a mock fix is written as 1 and a real fix as 0. The
        // readers below turn any nonzero value back into true.
        final int _tmp = entity.isMock() ? 1 : 0;
        statement.bindLong(12, _tmp);
        // A point outside any offline session keeps offline_session_id as SQL NULL, and none of
        // the equality filters on that column match it.
        if (entity.getOfflineSessionId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOfflineSessionId());
        }
        final int _tmp_1 = entity.isUploaded() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        // The upload attempt count and the time of the last attempt are stored as plain integers,
        // so a new entity carries whatever starting values the caller set.
        statement.bindLong(15, entity.getUploadAttemptCount());
        statement.bindLong(16, entity.getLastUploadAttemptAt());
      }
    };
    this.__insertionAdapterOfGpsPointEntity_1 = new EntityInsertionAdapter<GpsPointEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same columns and nullif key rule as the replacing adapter, but a clash aborts the
        // statement instead of overwriting the existing row.
        return "INSERT OR ABORT INTO `gps_points` (`id`,`time`,`deviceId`,`eventId`,`latitude`,`longitude`,`accuracy`,`speed`,`bearing`,`altitude`,`provider`,`isMock`,`offline_session_id`,`is_uploaded`,`upload_attempt_count`,`last_upload_attempt_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GpsPointEntity entity) {
        // Binds the same sixteen positions in the same order as the replacing adapter. Keep the
        // two in step when the entity changes.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTime());
        statement.bindLong(3, entity.getDeviceId());
        statement.bindLong(4, entity.getEventId());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
        statement.bindDouble(7, entity.getAccuracy());
        statement.bindDouble(8, entity.getSpeed());
        statement.bindDouble(9, entity.getBearing());
        statement.bindDouble(10, entity.getAltitude());
        if (entity.getProvider() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProvider());
        }
        final int _tmp = entity.isMock() ? 1 : 0;
        statement.bindLong(12, _tmp);
        if (entity.getOfflineSessionId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOfflineSessionId());
        }
        final int _tmp_1 = entity.isUploaded() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        statement.bindLong(15, entity.getUploadAttemptCount());
        statement.bindLong(16, entity.getLastUploadAttemptAt());
      }
    };
    this.__deletionAdapterOfGpsPointEntity = new EntityDeletionOrUpdateAdapter<GpsPointEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // If no row has this id, the delete affects nothing and raises no error.
        return "DELETE FROM `gps_points` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GpsPointEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfGpsPointEntity = new EntityDeletionOrUpdateAdapter<GpsPointEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Takes seventeen parameters: sixteen for the SET list and one more for the WHERE key.
        // UPDATE OR ABORT makes a constraint clash throw instead of skipping the row.
        return "UPDATE OR ABORT `gps_points` SET `id` = ?,`time` = ?,`deviceId` = ?,`eventId` = ?,`latitude` = ?,`longitude` = ?,`accuracy` = ?,`speed` = ?,`bearing` = ?,`altitude` = ?,`provider` = ?,`isMock` = ?,`offline_session_id` = ?,`is_uploaded` = ?,`upload_attempt_count` = ?,`last_upload_attempt_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GpsPointEntity entity) {
        // Positions 1 to 16 match the SET list in order. Position 1 writes the id back onto
        // itself.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTime());
        statement.bindLong(3, entity.getDeviceId());
        statement.bindLong(4, entity.getEventId());
        statement.bindDouble(5, entity.getLatitude());
        statement.bindDouble(6, entity.getLongitude());
        statement.bindDouble(7, entity.getAccuracy());
        statement.bindDouble(8, entity.getSpeed());
        statement.bindDouble(9, entity.getBearing());
        statement.bindDouble(10, entity.getAltitude());
        if (entity.getProvider() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProvider());
        }
        final int _tmp = entity.isMock() ? 1 : 0;
        statement.bindLong(12, _tmp);
        if (entity.getOfflineSessionId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOfflineSessionId());
        }
        final int _tmp_1 = entity.isUploaded() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        statement.bindLong(15, entity.getUploadAttemptCount());
        statement.bindLong(16, entity.getLastUploadAttemptAt());
        // Position 17 selects the row by the same id written at position 1, so the key itself does
        // not change. An entity whose id has no row updates nothing.
        statement.bindLong(17, entity.getId());
      }
    };
    // Moves every point of one offline session onto a given event and device in a single
    // statement.
    this.__preparedStmtOfBindOfflineSessionPoints = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The text names GPS_Points while the adapters name gps_points. SQLite matches table names
        // without regard to case, so both refer to the same table.
        final String _query = "\n        UPDATE GPS_Points\n        SET eventId = ?,\n            deviceId = ?\n        WHERE offline_session_id = ?\n        ";
        return _query;
      }
    };
  }

  @Override
  public long create(final GpsPointEntity obj) {
    // Throws if this blocking call is made while a suspending Room transaction is in progress,
    // instead of running outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert. For an entity with id 0, this is the key
      // the database assigned.
      final long _result = __insertionAdapterOfGpsPointEntity.insertAndReturnId(obj);
      // Marks the transaction for commit only after the insert returns. If the insert throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final GpsPointEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are inserted in one transaction. If the third of five clashes, the first two
      // are rolled back as well, and an empty array writes nothing.
      __insertionAdapterOfGpsPointEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GpsPointEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the delete. Its affected-row count is not passed
      // back to the caller.
      __deletionAdapterOfGpsPointEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GpsPointEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the full-row update. The caller gets no result, so updating an id that does not exist
      // goes unnoticed.
      __updateAdapterOfGpsPointEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bindOfflineSessionPoints(final String offlineSessionId, final long eventId, final long deviceId) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound before the transaction opens: position 1 is the new eventId, position 2
    // the new deviceId, and position 3 the session to match.
    final SupportSQLiteStatement _stmt = __preparedStmtOfBindOfflineSessionPoints.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, eventId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, deviceId);
    _argIndex = 3;
    // A null session id binds NULL. The comparison offline_session_id = NULL yields NULL, which
    // WHERE treats as false, so no rows change.
    if (offlineSessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, offlineSessionId);
    }
    // The outer try makes sure the shared statement is released even when the update or the commit
    // throws, so later calls can reuse it.
    try {
      __db.beginTransaction();
      try {
        // For example, if points recorded under session "s1" have eventId 0, then calling with
        // ("s1", 42, 7) sets eventId 42 and deviceId 7 on all of them. The count of changed rows
        // is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfBindOfflineSessionPoints.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<GpsPointEntity> getGpsPointsByEventId(final long eventId) {
    // The query has no ORDER BY, so SQL leaves the order of the returned points unspecified.
    final String _sql = "SELECT * FROM GPS_Points WHERE eventId == ?";
    // Takes a pooled query object sized for one argument. It goes back to the pool through release
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal and returns a cursor over
    // all matching rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A column missing from the
      // result makes the lookup throw instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfIsMock = CursorUtil.getColumnIndexOrThrow(_cursor, "isMock");
      final int _cursorIndexOfOfflineSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_session_id");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfUploadAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_attempt_count");
      final int _cursorIndexOfLastUploadAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_upload_attempt_at");
      // Sizes the list from the row count so that adding rows does not force it to grow.
      final List<GpsPointEntity> _result = new ArrayList<GpsPointEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GpsPointEntity _item;
        final int _tmpId;
        // The id is read as an int, which matches the int id that GpsPointEntity is built with.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpBearing;
        _tmpBearing = _cursor.getDouble(_cursorIndexOfBearing);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final String _tmpProvider;
        // Nullable text columns are checked with isNull first, so a SQL NULL becomes a Java null
        // and not some other value.
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final boolean _tmpIsMock;
        final int _tmp;
        // Decodes the stored flag: 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsMock);
        _tmpIsMock = _tmp != 0;
        final String _tmpOfflineSessionId;
        if (_cursor.isNull(_cursorIndexOfOfflineSessionId)) {
          _tmpOfflineSessionId = null;
        } else {
          _tmpOfflineSessionId = _cursor.getString(_cursorIndexOfOfflineSessionId);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        final int _tmpUploadAttemptCount;
        _tmpUploadAttemptCount = _cursor.getInt(_cursorIndexOfUploadAttemptCount);
        final long _tmpLastUploadAttemptAt;
        _tmpLastUploadAttemptAt = _cursor.getLong(_cursorIndexOfLastUploadAttemptAt);
        // The constructor arguments follow the entity's field order. This is the same order as the
        // column list the adapters write.
        _item = new GpsPointEntity(_tmpId,_tmpTime,_tmpDeviceId,_tmpEventId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpSpeed,_tmpBearing,_tmpAltitude,_tmpProvider,_tmpIsMock,_tmpOfflineSessionId,_tmpIsUploaded,_tmpUploadAttemptCount,_tmpLastUploadAttemptAt);
        _result.add(_item);
      }
      // When no row matches, the result is an empty list, never null.
      return _result;
    } finally {
      // Closes the cursor before returning the query object to the pool, on both the normal and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<GpsPointEntity> getGpsPointsByDeviceId(final long eventId) {
    // The single argument, named eventId here, is compared with the deviceId column.
    final String _sql = "SELECT * FROM GPS_Points WHERE deviceId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the method's only argument into the deviceId filter above.
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfIsMock = CursorUtil.getColumnIndexOrThrow(_cursor, "isMock");
      final int _cursorIndexOfOfflineSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_session_id");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfUploadAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_attempt_count");
      final int _cursorIndexOfLastUploadAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_upload_attempt_at");
      final List<GpsPointEntity> _result = new ArrayList<GpsPointEntity>(_cursor.getCount());
      // Reads each matching row with the same column handling as the event-id query.
      while (_cursor.moveToNext()) {
        final GpsPointEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpBearing;
        _tmpBearing = _cursor.getDouble(_cursorIndexOfBearing);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final boolean _tmpIsMock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMock);
        _tmpIsMock = _tmp != 0;
        final String _tmpOfflineSessionId;
        if (_cursor.isNull(_cursorIndexOfOfflineSessionId)) {
          _tmpOfflineSessionId = null;
        } else {
          _tmpOfflineSessionId = _cursor.getString(_cursorIndexOfOfflineSessionId);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        final int _tmpUploadAttemptCount;
        _tmpUploadAttemptCount = _cursor.getInt(_cursorIndexOfUploadAttemptCount);
        final long _tmpLastUploadAttemptAt;
        _tmpLastUploadAttemptAt = _cursor.getLong(_cursorIndexOfLastUploadAttemptAt);
        _item = new GpsPointEntity(_tmpId,_tmpTime,_tmpDeviceId,_tmpEventId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpSpeed,_tmpBearing,_tmpAltitude,_tmpProvider,_tmpIsMock,_tmpOfflineSessionId,_tmpIsUploaded,_tmpUploadAttemptCount,_tmpLastUploadAttemptAt);
        _result.add(_item);
      }
      // A device with no stored points yields an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<GpsPointEntity> getGpsPointsByOfflineSession(final String offlineSessionId) {
    // Unlike the other lookups, this one sorts by time, earliest first, so the points of a session
    // come back in recording order.
    final String _sql = "SELECT * FROM GPS_Points WHERE offline_session_id == ? ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null session id binds NULL. Since == NULL never matches, the result is then an empty list.
    if (offlineSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offlineSessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfIsMock = CursorUtil.getColumnIndexOrThrow(_cursor, "isMock");
      final int _cursorIndexOfOfflineSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_session_id");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfUploadAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_attempt_count");
      final int _cursorIndexOfLastUploadAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_upload_attempt_at");
      final List<GpsPointEntity> _result = new ArrayList<GpsPointEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GpsPointEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpBearing;
        _tmpBearing = _cursor.getDouble(_cursorIndexOfBearing);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final boolean _tmpIsMock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMock);
        _tmpIsMock = _tmp != 0;
        final String _tmpOfflineSessionId;
        if (_cursor.isNull(_cursorIndexOfOfflineSessionId)) {
          _tmpOfflineSessionId = null;
        } else {
          _tmpOfflineSessionId = _cursor.getString(_cursorIndexOfOfflineSessionId);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        final int _tmpUploadAttemptCount;
        _tmpUploadAttemptCount = _cursor.getInt(_cursorIndexOfUploadAttemptCount);
        final long _tmpLastUploadAttemptAt;
        _tmpLastUploadAttemptAt = _cursor.getLong(_cursorIndexOfLastUploadAttemptAt);
        _item = new GpsPointEntity(_tmpId,_tmpTime,_tmpDeviceId,_tmpEventId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpSpeed,_tmpBearing,_tmpAltitude,_tmpProvider,_tmpIsMock,_tmpOfflineSessionId,_tmpIsUploaded,_tmpUploadAttemptCount,_tmpLastUploadAttemptAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<GpsPointEntity> getGpsPointsByTimestamp(final long start, final long end) {
    // Both bounds are inclusive. With start 1000 and end 2000, points at time 1000 and at time
    // 2000 are both returned, and a start greater than end returns nothing.
    final String _sql = "SELECT * FROM GPS_Points WHERE time >= ? AND time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // start fills the first placeholder, the lower bound, and end fills the second, the upper
    // bound.
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfIsMock = CursorUtil.getColumnIndexOrThrow(_cursor, "isMock");
      final int _cursorIndexOfOfflineSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_session_id");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfUploadAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_attempt_count");
      final int _cursorIndexOfLastUploadAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_upload_attempt_at");
      final List<GpsPointEntity> _result = new ArrayList<GpsPointEntity>(_cursor.getCount());
      // Rows come back without any ORDER BY, so callers that need time order must sort the list
      // themselves.
      while (_cursor.moveToNext()) {
        final GpsPointEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpBearing;
        _tmpBearing = _cursor.getDouble(_cursorIndexOfBearing);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final boolean _tmpIsMock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMock);
        _tmpIsMock = _tmp != 0;
        final String _tmpOfflineSessionId;
        if (_cursor.isNull(_cursorIndexOfOfflineSessionId)) {
          _tmpOfflineSessionId = null;
        } else {
          _tmpOfflineSessionId = _cursor.getString(_cursorIndexOfOfflineSessionId);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        final int _tmpUploadAttemptCount;
        _tmpUploadAttemptCount = _cursor.getInt(_cursorIndexOfUploadAttemptCount);
        final long _tmpLastUploadAttemptAt;
        _tmpLastUploadAttemptAt = _cursor.getLong(_cursorIndexOfLastUploadAttemptAt);
        _item = new GpsPointEntity(_tmpId,_tmpTime,_tmpDeviceId,_tmpEventId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpSpeed,_tmpBearing,_tmpAltitude,_tmpProvider,_tmpIsMock,_tmpOfflineSessionId,_tmpIsUploaded,_tmpUploadAttemptCount,_tmpLastUploadAttemptAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<GpsPointEntity> getPendingGpsPoints(final long deviceId, final int limit) {
    // Selects a device's points that are not yet uploaded and have accuracy of 100 or less, lowest
    // id first, capped by the given limit. A point with accuracy 150 is never selected here and
    // stays pending.
    final String _sql = "\n        SELECT * FROM GPS_Points\n        WHERE deviceId == ?\n          AND is_uploaded == 0\n          AND accuracy <= 100\n        ORDER BY id ASC\n        LIMIT ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    // Binds the cap on row count. A limit of 0 returns nothing, and in SQLite a negative LIMIT
    // means no cap.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfIsMock = CursorUtil.getColumnIndexOrThrow(_cursor, "isMock");
      final int _cursorIndexOfOfflineSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_session_id");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploaded");
      final int _cursorIndexOfUploadAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_attempt_count");
      final int _cursorIndexOfLastUploadAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_upload_attempt_at");
      final List<GpsPointEntity> _result = new ArrayList<GpsPointEntity>(_cursor.getCount());
      // For example, with 120 eligible points and a limit of 50, this returns the 50 lowest ids.
      // Once those are marked uploaded, the next call returns the following 50.
      while (_cursor.moveToNext()) {
        final GpsPointEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpBearing;
        _tmpBearing = _cursor.getDouble(_cursorIndexOfBearing);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final boolean _tmpIsMock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMock);
        _tmpIsMock = _tmp != 0;
        final String _tmpOfflineSessionId;
        if (_cursor.isNull(_cursorIndexOfOfflineSessionId)) {
          _tmpOfflineSessionId = null;
        } else {
          _tmpOfflineSessionId = _cursor.getString(_cursorIndexOfOfflineSessionId);
        }
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        final int _tmpUploadAttemptCount;
        _tmpUploadAttemptCount = _cursor.getInt(_cursorIndexOfUploadAttemptCount);
        final long _tmpLastUploadAttemptAt;
        _tmpLastUploadAttemptAt = _cursor.getLong(_cursorIndexOfLastUploadAttemptAt);
        _item = new GpsPointEntity(_tmpId,_tmpTime,_tmpDeviceId,_tmpEventId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpSpeed,_tmpBearing,_tmpAltitude,_tmpProvider,_tmpIsMock,_tmpOfflineSessionId,_tmpIsUploaded,_tmpUploadAttemptCount,_tmpLastUploadAttemptAt);
        _result.add(_item);
      }
      // An empty list means the device has no eligible points left under these filters.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markGpsPointsUploaded(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built at runtime because the IN list needs one placeholder per id.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        UPDATE GPS_Points");
    _stringBuilder.append("\n");
    _stringBuilder.append("        SET is_uploaded = 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE id IN (");
    final int _inputSize = ids.size();
    // Appends one comma-separated ? per id. For example, ids [3, 5, 9] give WHERE id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // A statement is compiled for each call, because its text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound at positions 1, 2, 3 and on, in list order. A null element binds NULL, which
    // matches no row.
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Only is_uploaded changes. upload_attempt_count and last_upload_attempt_at keep their old
      // values.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markGpsPointsUploadAttempted(final List<Integer> ids, final long attemptedAt) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        UPDATE GPS_Points");
    _stringBuilder.append("\n");
    _stringBuilder.append("        SET last_upload_attempt_at = ");
    // The timestamp's placeholder comes before the IN list in the SQL text, so it takes position
    // 1.
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE id IN (");
    final int _inputSize = ids.size();
    // For ids [3, 5], this makes the full parameter list (attemptedAt, 3, 5).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, attemptedAt);
    // Ids start at position 2 because position 1 already holds attemptedAt.
    _argIndex = 2;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Records only the time of the attempt. Neither is_uploaded nor upload_attempt_count
      // changes, so these points still count as pending for getPendingGpsPoints.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column here is bound and read with plain long, double or
    // string calls, so no type converters are needed.
    return Collections.emptyList();
  }
}
