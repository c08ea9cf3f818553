/*
 * Maps EventDayEntity objects to and from rows of a nineteen-column day table in a Room database.
 * The row carries a nested Location split across latitude, longitude and accuracy, and a qrEnabled
 * flag that can also be null. The constructor builds four adapters once: insert-or-replace,
 * insert-or-abort, delete by id and update by id. Each write method runs one adapter call inside
 * its own transaction. The synchronous reads and the LiveData read bind a pooled query, look up
 * all nineteen column indexes and rebuild each entity field by field. The LiveData read selects by
 * eventId rather than by the row's own id.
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

import ru.galnovik.fractalapplication.data.database.models.EventDayEntity;
import ru.galnovik.fractalapplication.domain.entities.location.Location;

/**
 * All work runs on the database given to the constructor. The four adapter fields are assigned
 * once and never changed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaysDao_Impl implements EventDaysDao {
  // The database shared by every statement and transaction. Its invalidation tracker feeds the
  // LiveData read.
  private final RoomDatabase __db;

  // Backs only the single-entity create. With INSERT OR REPLACE, an existing row with the same id
  // is removed and the new one written.
  private final EntityInsertionAdapter<EventDayEntity> __insertionAdapterOfEventDayEntity;

  // Backs only the varargs create. With INSERT OR ABORT, a clashing id throws rather than
  // overwriting.
  private final EntityInsertionAdapter<EventDayEntity> __insertionAdapterOfEventDayEntity_1;

  // Deletes using only the entity's id.
  private final EntityDeletionOrUpdateAdapter<EventDayEntity> __deletionAdapterOfEventDayEntity;

  // Rewrites all nineteen columns of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<EventDayEntity> __updateAdapterOfEventDayEntity;

  // Builds the four adapters against the given database so that each statement can be compiled
  // once and reused.
  public EventDaysDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventDayEntity = new EntityInsertionAdapter<EventDayEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The bind method below must use these parameter indexes: 1 id, 2 eventId, 3 to 8 the text
        // columns up to password, 9 to 11 the three flags, 12 registrationBeginDate, 13
        // ogpsEventId, 14 and 15 URL and timezone, 16 qrEnabled, and 17 to 19 the location parts.
        return "INSERT OR REPLACE INTO `day` (`id`,`eventId`,`name`,`description`,`createdDate`,`beginDate`,`endDate`,`password`,`published`,`closed`,`selfRegistration`,`registrationBeginDate`,`ogpsEventId`,`ogpsEventUrl`,`timezone`,`qrEnabled`,`latitude`,`longitude`,`accuracy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable strings are bound as SQL NULL instead of being passed to bindString. The long
      // fields and flags are always bound with a value.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventDayEntity entity) {
        statement.bindLong(1, entity.getId());
        // The event id is bound as a plain long; nothing here checks that a matching event row
        // exists.
        statement.bindLong(2, entity.getEventId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedDate());
        }
        if (entity.getBeginDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBeginDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEndDate());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPassword());
        }
        // The three non-null flags are stored as 1 or 0, because SQLite has no boolean type.
        final int _tmp = entity.getPublished() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getClosed() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.getSelfRegistration() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        if (entity.getRegistrationBeginDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRegistrationBeginDate());
        }
        statement.bindLong(13, entity.getOgpsEventId());
        if (entity.getOgpsEventUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOgpsEventUrl());
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTimezone());
        }
        // qrEnabled is a nullable Boolean, so it has three outcomes: null becomes NULL, true
        // becomes 1 and false becomes 0. The null test comes first because unboxing null would
        // throw.
        final Integer _tmp_3 = entity.getQrEnabled() == null ? null : (entity.getQrEnabled() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        // The Location is flattened into three REAL columns. When the entity has none, all three
        // are bound as NULL together, so rows written here have either all three set or none.
        final Location _tmpLocation = entity.getLocation();
        if (_tmpLocation != null) {
          statement.bindDouble(17, _tmpLocation.getLatitude());
          statement.bindDouble(18, _tmpLocation.getLongitude());
          statement.bindDouble(19, _tmpLocation.getAccuracy());
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
      }
    };
    this.__insertionAdapterOfEventDayEntity_1 = new EntityInsertionAdapter<EventDayEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same nineteen columns and order as the replacing insert; only the conflict clause
        // differs.
        return "INSERT OR ABORT INTO `day` (`id`,`eventId`,`name`,`description`,`createdDate`,`beginDate`,`endDate`,`password`,`published`,`closed`,`selfRegistration`,`registrationBeginDate`,`ogpsEventId`,`ogpsEventUrl`,`timezone`,`qrEnabled`,`latitude`,`longitude`,`accuracy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds exactly as the replacing adapter does, so both must change together if a column is
      // added or reordered.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventDayEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedDate());
        }
        if (entity.getBeginDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBeginDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEndDate());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPassword());
        }
        final int _tmp = entity.getPublished() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getClosed() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.getSelfRegistration() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        if (entity.getRegistrationBeginDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRegistrationBeginDate());
        }
        statement.bindLong(13, entity.getOgpsEventId());
        if (entity.getOgpsEventUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOgpsEventUrl());
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTimezone());
        }
        // Same three-state mapping of qrEnabled to NULL, 1 or 0 as above.
        final Integer _tmp_3 = entity.getQrEnabled() == null ? null : (entity.getQrEnabled() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        // Same all-or-none flattening of the location into indexes 17 to 19.
        final Location _tmpLocation = entity.getLocation();
        if (_tmpLocation != null) {
          statement.bindDouble(17, _tmpLocation.getLatitude());
          statement.bindDouble(18, _tmpLocation.getLongitude());
          statement.bindDouble(19, _tmpLocation.getAccuracy());
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
      }
    };
    this.__deletionAdapterOfEventDayEntity = new EntityDeletionOrUpdateAdapter<EventDayEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A key-only delete. An id with no row deletes nothing and raises no error.
        return "DELETE FROM `day` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventDayEntity entity) {
        // Only the id is bound; the other fields of the entity are ignored.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfEventDayEntity = new EntityDeletionOrUpdateAdapter<EventDayEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Twenty parameters: nineteen SET values and then the WHERE key. Both index 1 and index 20
        // come from getId, so an update cannot change a row's id.
        return "UPDATE OR ABORT `day` SET `id` = ?,`eventId` = ?,`name` = ?,`description` = ?,`createdDate` = ?,`beginDate` = ?,`endDate` = ?,`password` = ?,`published` = ?,`closed` = ?,`selfRegistration` = ?,`registrationBeginDate` = ?,`ogpsEventId` = ?,`ogpsEventUrl` = ?,`timezone` = ?,`qrEnabled` = ?,`latitude` = ?,`longitude` = ?,`accuracy` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventDayEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedDate());
        }
        if (entity.getBeginDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBeginDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEndDate());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPassword());
        }
        final int _tmp = entity.getPublished() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getClosed() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.getSelfRegistration() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        if (entity.getRegistrationBeginDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRegistrationBeginDate());
        }
        statement.bindLong(13, entity.getOgpsEventId());
        if (entity.getOgpsEventUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOgpsEventUrl());
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTimezone());
        }
        // Null-first mapping of qrEnabled, as in the inserts.
        final Integer _tmp_3 = entity.getQrEnabled() == null ? null : (entity.getQrEnabled() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        // Location is split into latitude, longitude and accuracy, or into three NULLs.
        final Location _tmpLocation = entity.getLocation();
        if (_tmpLocation != null) {
          statement.bindDouble(17, _tmpLocation.getLatitude());
          statement.bindDouble(18, _tmpLocation.getLongitude());
          statement.bindDouble(19, _tmpLocation.getAccuracy());
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
        // Index 20 fills the WHERE clause and picks the row to overwrite.
        statement.bindLong(20, entity.getId());
      }
    };
  }

  // Inserts or replaces one day row and returns the row id SQLite reports for it. A throw skips
  // setTransactionSuccessful, so endTransaction rolls the transaction back.
  @Override
  public long create(final EventDayEntity obj) {
    // Room check that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEventDayEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all given days in one transaction. The first clashing id throws, and the rollback also
  // undoes the elements inserted before it. For example, if the third of four entities clashes,
  // none of them is stored. An empty array commits an empty transaction.
  @Override
  public void create(final EventDayEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventDayEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row keyed by the entity's id. The count returned by handle is dropped, so a
  // missing row goes unnoticed.
  @Override
  public void delete(final EventDayEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventDayEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row keyed by the entity's id. When no row matches, nothing changes and no error
  // is raised.
  @Override
  public void update(final EventDayEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventDayEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a select by the row's own id on the calling thread and returns the first match as an
  // entity, or null when no row matches.
  @Override
  @Nullable
  public EventDayEntity getEntity(final long entityId) {
    final String _sql = "SELECT * FROM day WHERE id == ?";
    // Takes a pooled query object for one argument; the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the cursor uncopied; the null argument passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All nineteen indexes are resolved before the first row is read, so a missing column throws
      // even when no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfSelfRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRegistration");
      final int _cursorIndexOfRegistrationBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationBeginDate");
      final int _cursorIndexOfOgpsEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventId");
      final int _cursorIndexOfOgpsEventUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventUrl");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfQrEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "qrEnabled");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final EventDayEntity _result;
      // Only the first row is read.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        final String _tmpBeginDate;
        if (_cursor.isNull(_cursorIndexOfBeginDate)) {
          _tmpBeginDate = null;
        } else {
          _tmpBeginDate = _cursor.getString(_cursorIndexOfBeginDate);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        // A Location is built from the three columns on every read, with no null test here, so the
        // entity always receives a Location object.
        final Location _tmpLocation;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        _tmpLocation = new Location(_tmpLatitude,_tmpLongitude,_tmpAccuracy);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final boolean _tmpPublished;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPublished);
        // For any flag, a stored 0 reads as false and every other value reads as true.
        _tmpPublished = _tmp != 0;
        final boolean _tmpClosed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
        _tmpClosed = _tmp_1 != 0;
        final boolean _tmpSelfRegistration;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSelfRegistration);
        _tmpSelfRegistration = _tmp_2 != 0;
        final String _tmpRegistrationBeginDate;
        if (_cursor.isNull(_cursorIndexOfRegistrationBeginDate)) {
          _tmpRegistrationBeginDate = null;
        } else {
          _tmpRegistrationBeginDate = _cursor.getString(_cursorIndexOfRegistrationBeginDate);
        }
        final long _tmpOgpsEventId;
        _tmpOgpsEventId = _cursor.getLong(_cursorIndexOfOgpsEventId);
        final String _tmpOgpsEventUrl;
        if (_cursor.isNull(_cursorIndexOfOgpsEventUrl)) {
          _tmpOgpsEventUrl = null;
        } else {
          _tmpOgpsEventUrl = _cursor.getString(_cursorIndexOfOgpsEventUrl);
        }
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        final Boolean _tmpQrEnabled;
        final Integer _tmp_3;
        // The isNull test must come first, because getInt has no way to report NULL.
        if (_cursor.isNull(_cursorIndexOfQrEnabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfQrEnabled);
        }
        // Reverses the three-state mapping: NULL gives null, 0 gives false and any other value
        // gives true.
        _tmpQrEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
        // The constructor's argument order differs from the column order. The location comes
        // eighth, before password, so these arguments must follow the entity's constructor, not
        // the SELECT list.
        _result = new EventDayEntity(_tmpId,_tmpEventId,_tmpName,_tmpDescription,_tmpCreatedDate,_tmpBeginDate,_tmpEndDate,_tmpLocation,_tmpPassword,_tmpPublished,_tmpClosed,_tmpSelfRegistration,_tmpRegistrationBeginDate,_tmpOgpsEventId,_tmpOgpsEventUrl,_tmpTimezone,_tmpQrEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool, even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // EXISTS always yields one row holding 0 or 1, so the check builds no entity. For example, a
  // missing id gives 0 and the method returns false.
  @Override
  public boolean isEntityExists(final long entityId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM day WHERE id == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Fallback for a cursor with no row.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every day row into a list in no defined order, because the query has no ORDER BY. An
  // empty table gives an empty list, never null.
  @Override
  @NonNull
  public List<EventDayEntity> getEventDays() {
    final String _sql = "SELECT * FROM day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfSelfRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRegistration");
      final int _cursorIndexOfRegistrationBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationBeginDate");
      final int _cursorIndexOfOgpsEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventId");
      final int _cursorIndexOfOgpsEventUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventUrl");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfQrEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "qrEnabled");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      // Pre-sizes the list to the cursor's row count.
      final List<EventDayEntity> _result = new ArrayList<EventDayEntity>(_cursor.getCount());
      // Each loop step builds one entity from the current row, with the same per-column rules as
      // the single-row read.
      while (_cursor.moveToNext()) {
        final EventDayEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        final String _tmpBeginDate;
        if (_cursor.isNull(_cursorIndexOfBeginDate)) {
          _tmpBeginDate = null;
        } else {
          _tmpBeginDate = _cursor.getString(_cursorIndexOfBeginDate);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        // As in the single-row read, a Location is always constructed from the three columns.
        final Location _tmpLocation;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        _tmpLocation = new Location(_tmpLatitude,_tmpLongitude,_tmpAccuracy);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final boolean _tmpPublished;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPublished);
        _tmpPublished = _tmp != 0;
        final boolean _tmpClosed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
        _tmpClosed = _tmp_1 != 0;
        final boolean _tmpSelfRegistration;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSelfRegistration);
        _tmpSelfRegistration = _tmp_2 != 0;
        final String _tmpRegistrationBeginDate;
        if (_cursor.isNull(_cursorIndexOfRegistrationBeginDate)) {
          _tmpRegistrationBeginDate = null;
        } else {
          _tmpRegistrationBeginDate = _cursor.getString(_cursorIndexOfRegistrationBeginDate);
        }
        final long _tmpOgpsEventId;
        _tmpOgpsEventId = _cursor.getLong(_cursorIndexOfOgpsEventId);
        final String _tmpOgpsEventUrl;
        if (_cursor.isNull(_cursorIndexOfOgpsEventUrl)) {
          _tmpOgpsEventUrl = null;
        } else {
          _tmpOgpsEventUrl = _cursor.getString(_cursorIndexOfOgpsEventUrl);
        }
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        final Boolean _tmpQrEnabled;
        final Integer _tmp_3;
        // Keeps qrEnabled three-state: NULL stays null rather than being read as 0.
        if (_cursor.isNull(_cursorIndexOfQrEnabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfQrEnabled);
        }
        _tmpQrEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
        // Arguments follow the entity's constructor order, with the location before password.
        _item = new EventDayEntity(_tmpId,_tmpEventId,_tmpName,_tmpDescription,_tmpCreatedDate,_tmpBeginDate,_tmpEndDate,_tmpLocation,_tmpPassword,_tmpPublished,_tmpClosed,_tmpSelfRegistration,_tmpRegistrationBeginDate,_tmpOgpsEventId,_tmpOgpsEventUrl,_tmpTimezone,_tmpQrEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData that selects by eventId, not by the row's own id. When several days share the
  // event, only the first row the cursor yields is emitted, and no ORDER BY fixes which one. It
  // emits null when no day matches. The parameter is bound once here and reused on every rerun.
  @Override
  @NonNull
  public LiveData<EventDayEntity> getEntityAsLiveData(final long eventId) {
    final String _sql = "SELECT * FROM day WHERE eventId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    // Only the day table is watched, so changes to other tables do not trigger a rerun. The false
    // argument means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"day"}, false, new Callable<EventDayEntity>() {
      @Override
      @Nullable
      public EventDayEntity call() throws Exception {
        // Runs on every invalidation as well as on first observation, each time opening a fresh
        // cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
          final int _cursorIndexOfSelfRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRegistration");
          final int _cursorIndexOfRegistrationBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationBeginDate");
          final int _cursorIndexOfOgpsEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventId");
          final int _cursorIndexOfOgpsEventUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventUrl");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfQrEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "qrEnabled");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final EventDayEntity _result;
          // A single row is taken even when several days share the eventId.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpCreatedDate;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmpCreatedDate = null;
            } else {
              _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
            }
            final String _tmpBeginDate;
            if (_cursor.isNull(_cursorIndexOfBeginDate)) {
              _tmpBeginDate = null;
            } else {
              _tmpBeginDate = _cursor.getString(_cursorIndexOfBeginDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final Location _tmpLocation;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpAccuracy;
            _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
            _tmpLocation = new Location(_tmpLatitude,_tmpLongitude,_tmpAccuracy);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final boolean _tmpPublished;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPublished);
            _tmpPublished = _tmp != 0;
            final boolean _tmpClosed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
            _tmpClosed = _tmp_1 != 0;
            final boolean _tmpSelfRegistration;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelfRegistration);
            _tmpSelfRegistration = _tmp_2 != 0;
            final String _tmpRegistrationBeginDate;
            if (_cursor.isNull(_cursorIndexOfRegistrationBeginDate)) {
              _tmpRegistrationBeginDate = null;
            } else {
              _tmpRegistrationBeginDate = _cursor.getString(_cursorIndexOfRegistrationBeginDate);
            }
            final long _tmpOgpsEventId;
            _tmpOgpsEventId = _cursor.getLong(_cursorIndexOfOgpsEventId);
            final String _tmpOgpsEventUrl;
            if (_cursor.isNull(_cursorIndexOfOgpsEventUrl)) {
              _tmpOgpsEventUrl = null;
            } else {
              _tmpOgpsEventUrl = _cursor.getString(_cursorIndexOfOgpsEventUrl);
            }
            final String _tmpTimezone;
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _tmpTimezone = null;
            } else {
              _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            final Boolean _tmpQrEnabled;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfQrEnabled)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfQrEnabled);
            }
            // Same NULL, 0 and nonzero mapping for qrEnabled as in the synchronous reads.
            _tmpQrEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
            _result = new EventDayEntity(_tmpId,_tmpEventId,_tmpName,_tmpDescription,_tmpCreatedDate,_tmpBeginDate,_tmpEndDate,_tmpLocation,_tmpPassword,_tmpPublished,_tmpClosed,_tmpSelfRegistration,_tmpRegistrationBeginDate,_tmpOgpsEventId,_tmpOgpsEventUrl,_tmpTimezone,_tmpQrEnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound for later reruns.
          _cursor.close();
        }
      }

      // Returns the statement to the pool only when this callable is garbage-collected, since
      // every rerun needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list: locations, flags and the nullable qrEnabled are all converted inline,
  // so no type converter classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
