/*
 * Stores, changes and reads PunchEntity rows through the RoomDatabase passed to the constructor.
 * The constructor builds four statement adapters: two inserts with different conflict rules, one
 * delete and one update. Each write method runs one of these adapters inside its own transaction.
 * Each read binds its arguments into a pooled RoomSQLiteQuery, walks the cursor and rebuilds every
 * PunchEntity column by column. One LocationConverter instance turns the location into text on
 * every write and back on every read. Three of the reads (two LiveData, one Flow) return results
 * that re-run their query whenever the PunchEntity table is invalidated; the rest run once on the
 * calling thread.
 */
package ru.galnovik.fractalapplication.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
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

import kotlinx.coroutines.flow.Flow;

import ru.galnovik.fractalapplication.data.database.converters.LocationConverter;
import ru.galnovik.fractalapplication.data.database.models.PunchEntity;
import ru.galnovik.fractalapplication.domain.entities.location.Location;

/**
 * Implements PunchDao. Every write binding and every reader uses the same ten-column order: id,
 * eventId, deviceId, time, minor, isDuplicatePunch, isTimeSynced, location, uuid, major. A change
 * to one column's mapping has to be repeated in all three bind methods and all five list readers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PunchDao_Impl implements PunchDao {
  // Database that every adapter, transaction and cursor query in this class runs against.
  private final RoomDatabase __db;

  // Insert adapter used only by the single-entity create. On a key conflict it replaces the
  // existing row instead of failing.
  private final EntityInsertionAdapter<PunchEntity> __insertionAdapterOfPunchEntity;

  // Insert adapter used only by the varargs create. A conflicting key aborts the statement with an
  // exception instead of replacing the row.
  private final EntityInsertionAdapter<PunchEntity> __insertionAdapterOfPunchEntity_1;

  // Delete adapter that matches rows by primary key alone.
  private final EntityDeletionOrUpdateAdapter<PunchEntity> __deletionAdapterOfPunchEntity;

  // Update adapter that rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<PunchEntity> __updateAdapterOfPunchEntity;

  // Shared by all three bind methods and all five list readers, so the text written to the
  // location column and the parsing done on read always go through the same converter. It is
  // created here, not supplied by the database.
  private final LocationConverter __locationConverter = new LocationConverter();

  // Builds all four adapters once per DAO instance so that every later write reuses them. No query
  // runs during construction.
  public PunchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPunchEntity = new EntityInsertionAdapter<PunchEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, and any other id is written unchanged. For an
        // integer primary key, a NULL lets SQLite pick the next rowid, so an entity with id 0 gets
        // a new key. With OR REPLACE, a row that already holds the given id is deleted and then
        // inserted again.
        return "INSERT OR REPLACE INTO `PunchEntity` (`id`,`eventId`,`deviceId`,`time`,`minor`,`isDuplicatePunch`,`isTimeSynced`,`location`,`uuid`,`major`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PunchEntity entity) {
        // Placeholder positions 1 to 10 must follow the column list in createQuery. The id goes
        // first because it is the value that nullif tests against 0.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventId());
        statement.bindLong(3, entity.getDeviceId());
        statement.bindLong(4, entity.getTime());
        statement.bindLong(5, entity.getMinor());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // non-zero value back into true.
        final int _tmp = entity.isDuplicatePunch() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isTimeSynced() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        // The converter's string goes into the location column. A null result is bound explicitly
        // as SQL NULL instead of being passed to bindString.
        final String _tmp_2 = PunchDao_Impl.this.__locationConverter.someObjectListToString(entity.getLocation());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        // uuid may be null, so it takes the same null-or-string branch as location.
        if (entity.getUuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUuid());
        }
        statement.bindLong(10, entity.getMajor());
      }
    };
    this.__insertionAdapterOfPunchEntity_1 = new EntityInsertionAdapter<PunchEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Uses the same column list and nullif handling as the REPLACE adapter. The difference is
        // OR ABORT: a duplicate key throws, and in create(PunchEntity...) that undoes the whole
        // batch.
        return "INSERT OR ABORT INTO `PunchEntity` (`id`,`eventId`,`deviceId`,`time`,`minor`,`isDuplicatePunch`,`isTimeSynced`,`location`,`uuid`,`major`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PunchEntity entity) {
        // Binding is identical to the REPLACE adapter's, position for position.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventId());
        statement.bindLong(3, entity.getDeviceId());
        statement.bindLong(4, entity.getTime());
        statement.bindLong(5, entity.getMinor());
        final int _tmp = entity.isDuplicatePunch() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isTimeSynced() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final String _tmp_2 = PunchDao_Impl.this.__locationConverter.someObjectListToString(entity.getLocation());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (entity.getUuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUuid());
        }
        statement.bindLong(10, entity.getMajor());
      }
    };
    this.__deletionAdapterOfPunchEntity = new EntityDeletionOrUpdateAdapter<PunchEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the id identifies the row, so the entity's other fields play no part. An id that
        // matches no row deletes nothing and raises no error.
        return "DELETE FROM `PunchEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PunchEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfPunchEntity = new EntityDeletionOrUpdateAdapter<PunchEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SET list rewrites every column, including id, and the WHERE clause matches on that
        // same id. This is why the statement has eleven placeholders for ten columns. OR ABORT
        // makes a constraint failure throw.
        return "UPDATE OR ABORT `PunchEntity` SET `id` = ?,`eventId` = ?,`deviceId` = ?,`time` = ?,`minor` = ?,`isDuplicatePunch` = ?,`isTimeSynced` = ?,`location` = ?,`uuid` = ?,`major` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PunchEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventId());
        statement.bindLong(3, entity.getDeviceId());
        statement.bindLong(4, entity.getTime());
        statement.bindLong(5, entity.getMinor());
        final int _tmp = entity.isDuplicatePunch() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isTimeSynced() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final String _tmp_2 = PunchDao_Impl.this.__locationConverter.someObjectListToString(entity.getLocation());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (entity.getUuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUuid());
        }
        statement.bindLong(10, entity.getMajor());
        // Binds the id a second time, for the WHERE clause. With id 7, placeholder 1 and
        // placeholder 11 both receive 7, so the row keeps its key while its other columns are
        // overwritten.
        statement.bindLong(11, entity.getId());
      }
    };
  }

  // Inserts one entity and returns the rowid the insert produced. With id 0 that is the newly
  // assigned key; with a non-zero id, any row holding that id is replaced and the given id is
  // written.
  @Override
  public long create(final PunchEntity obj) {
    // This is a blocking write, so the assertion rejects the call if a suspending (coroutine)
    // transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPunchEntity.insertAndReturnId(obj);
      // Marking success before the finally block lets endTransaction commit. If the insert throws,
      // this line is skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every given entity inside one transaction. If any entity hits an existing key, the
  // ABORT rule throws, setTransactionSuccessful is skipped and none of the rows are kept. An empty
  // array writes nothing and commits an empty transaction.
  @Override
  public void create(final PunchEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPunchEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals obj's id, inside a transaction that rolls back if the
  // statement throws.
  @Override
  public void delete(final PunchEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPunchEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row whose id equals obj's id. If no row has that id, the statement changes
  // nothing and no error is raised.
  @Override
  public void update(final PunchEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPunchEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every punch for one device on the calling thread. The SQL has no ORDER BY, so rows come
  // back in whatever order SQLite returns them. An unknown device gives an empty list, not null.
  @Override
  @NonNull
  public List<PunchEntity> getPunches(final long deviceId) {
    final String _sql = "SELECT * FROM PunchEntity WHERE deviceId == ?";
    // acquire takes the number of arguments, 1 here. This count must match the number of
    // placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so SELECT * does not have to
      // return columns in any fixed order. If a column is missing, the lookup throws here instead
      // of filling the wrong fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
      final int _cursorIndexOfIsDuplicatePunch = CursorUtil.getColumnIndexOrThrow(_cursor, "isDuplicatePunch");
      final int _cursorIndexOfIsTimeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeSynced");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
      // getCount sizes the list to the number of matching rows, so adding them never grows the
      // backing array.
      final List<PunchEntity> _result = new ArrayList<PunchEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PunchEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpMinor;
        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
        final boolean _tmpIsDuplicatePunch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDuplicatePunch);
        // Any non-zero integer becomes true: 1 gives true and 0 gives false.
        _tmpIsDuplicatePunch = _tmp != 0;
        final boolean _tmpIsTimeSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTimeSynced);
        _tmpIsTimeSynced = _tmp_1 != 0;
        final Location _tmpLocation;
        final String _tmp_2;
        // A NULL location is passed to the converter as null instead of being read with getString.
        // What Location then results is decided by stringToSomeObjectList.
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
        }
        _tmpLocation = __locationConverter.stringToSomeObjectList(_tmp_2);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmpMajor;
        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
        // The constructor arguments follow the same column order that the insert statements bind.
        _item = new PunchEntity(_tmpId,_tmpEventId,_tmpDeviceId,_tmpTime,_tmpMinor,_tmpIsDuplicatePunch,_tmpIsTimeSynced,_tmpLocation,_tmpUuid,_tmpMajor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement inside finally returns the pooled
      // RoomSQLiteQuery even if a column lookup or the converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getPunches, but keeps only rows stored with isDuplicatePunch equal to 0, that
  // is, written as false. There is again no ORDER BY.
  @Override
  @NonNull
  public List<PunchEntity> getNotDuplicatePunches(final long deviceId) {
    final String _sql = "SELECT * FROM PunchEntity WHERE deviceId == ? AND isDuplicatePunch == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
      final int _cursorIndexOfIsDuplicatePunch = CursorUtil.getColumnIndexOrThrow(_cursor, "isDuplicatePunch");
      final int _cursorIndexOfIsTimeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeSynced");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
      final List<PunchEntity> _result = new ArrayList<PunchEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PunchEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpMinor;
        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
        final boolean _tmpIsDuplicatePunch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDuplicatePunch);
        _tmpIsDuplicatePunch = _tmp != 0;
        final boolean _tmpIsTimeSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTimeSynced);
        _tmpIsTimeSynced = _tmp_1 != 0;
        final Location _tmpLocation;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
        }
        _tmpLocation = __locationConverter.stringToSomeObjectList(_tmp_2);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmpMajor;
        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
        _item = new PunchEntity(_tmpId,_tmpEventId,_tmpDeviceId,_tmpTime,_tmpMinor,_tmpIsDuplicatePunch,_tmpIsTimeSynced,_tmpLocation,_tmpUuid,_tmpMajor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at once without touching the database. The query runs when the LiveData becomes active
  // and runs again each time the PunchEntity table is invalidated. It filters on both the event
  // and the device.
  @Override
  @NonNull
  public LiveData<List<PunchEntity>> getPunchesAsLiveData(final long eventId, final long deviceId) {
    final String _sql = "SELECT * FROM PunchEntity WHERE eventId == ? AND deviceId == ?";
    // Two placeholders, bound in SQL order: eventId at position 1 and deviceId at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, deviceId);
    // The table array names what the invalidation tracker watches. The false argument means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PunchEntity"}, false, new Callable<List<PunchEntity>>() {
      @Override
      @NonNull
      public List<PunchEntity> call() throws Exception {
        // Each run opens a new cursor on the same bound statement, so the arguments bound above
        // are reused for every refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
          final int _cursorIndexOfIsDuplicatePunch = CursorUtil.getColumnIndexOrThrow(_cursor, "isDuplicatePunch");
          final int _cursorIndexOfIsTimeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeSynced");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
          final List<PunchEntity> _result = new ArrayList<PunchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PunchEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpMinor;
            _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
            final boolean _tmpIsDuplicatePunch;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDuplicatePunch);
            _tmpIsDuplicatePunch = _tmp != 0;
            final boolean _tmpIsTimeSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTimeSynced);
            _tmpIsTimeSynced = _tmp_1 != 0;
            final Location _tmpLocation;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = __locationConverter.stringToSomeObjectList(_tmp_2);
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final int _tmpMajor;
            _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
            _item = new PunchEntity(_tmpId,_tmpEventId,_tmpDeviceId,_tmpTime,_tmpMinor,_tmpIsDuplicatePunch,_tmpIsTimeSynced,_tmpLocation,_tmpUuid,_tmpMajor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement must stay open because the
          // next invalidation queries it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is finalized, after nothing
        // holds the LiveData any more.
        _statement.release();
      }
    });
  }

  // Live version of getNotDuplicatePunches for one device; each table change delivers a new list.
  @Override
  @NonNull
  public LiveData<List<PunchEntity>> getNotDuplicatePunchesAsLiveData(final long deviceId) {
    // Sorted by id ascending. The Flow variant below sorts by time instead, so the two can list
    // the same rows in different orders when time does not rise with id.
    final String _sql = "SELECT * FROM PunchEntity WHERE deviceId == ? AND isDuplicatePunch == 0 ORDER BY ID ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"PunchEntity"}, false, new Callable<List<PunchEntity>>() {
      @Override
      @NonNull
      public List<PunchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
          final int _cursorIndexOfIsDuplicatePunch = CursorUtil.getColumnIndexOrThrow(_cursor, "isDuplicatePunch");
          final int _cursorIndexOfIsTimeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeSynced");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
          final List<PunchEntity> _result = new ArrayList<PunchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PunchEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpMinor;
            _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
            final boolean _tmpIsDuplicatePunch;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDuplicatePunch);
            _tmpIsDuplicatePunch = _tmp != 0;
            final boolean _tmpIsTimeSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTimeSynced);
            _tmpIsTimeSynced = _tmp_1 != 0;
            final Location _tmpLocation;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = __locationConverter.stringToSomeObjectList(_tmp_2);
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final int _tmpMajor;
            _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
            _item = new PunchEntity(_tmpId,_tmpEventId,_tmpDeviceId,_tmpTime,_tmpMinor,_tmpIsDuplicatePunch,_tmpIsTimeSynced,_tmpLocation,_tmpUuid,_tmpMajor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow version of the non-duplicate query. Collecting it runs the query, and every later
  // PunchEntity change emits a fresh list.
  @Override
  @NonNull
  public Flow<List<PunchEntity>> getNotDuplicatePunchesAsFlow(final long deviceId) {
    // Sorted by time ascending, unlike the LiveData variant, which sorts by id.
    final String _sql = "SELECT * FROM PunchEntity WHERE deviceId == ? AND isDuplicatePunch == 0 ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // The false argument means no transaction surrounds the query. The table array tells Room
    // which changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PunchEntity"}, new Callable<List<PunchEntity>>() {
      @Override
      @NonNull
      public List<PunchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
          final int _cursorIndexOfIsDuplicatePunch = CursorUtil.getColumnIndexOrThrow(_cursor, "isDuplicatePunch");
          final int _cursorIndexOfIsTimeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeSynced");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
          final List<PunchEntity> _result = new ArrayList<PunchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PunchEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpMinor;
            _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
            final boolean _tmpIsDuplicatePunch;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDuplicatePunch);
            _tmpIsDuplicatePunch = _tmp != 0;
            final boolean _tmpIsTimeSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTimeSynced);
            _tmpIsTimeSynced = _tmp_1 != 0;
            final Location _tmpLocation;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = __locationConverter.stringToSomeObjectList(_tmp_2);
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final int _tmpMajor;
            _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
            _item = new PunchEntity(_tmpId,_tmpEventId,_tmpDeviceId,_tmpTime,_tmpMinor,_tmpIsDuplicatePunch,_tmpIsTimeSynced,_tmpLocation,_tmpUuid,_tmpMajor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As with the LiveData readers, the statement is kept for repeated runs and released only
        // on finalize.
        _statement.release();
      }
    });
  }

  // Tells whether a punch exists for this event and device with the given value in the minor
  // column. punchNumber is the value compared with minor.
  @Override
  public boolean isEntityExists(final long eventId, final int punchNumber, final long deviceId) {
    // EXISTS yields one row with one column holding 1 or 0, so only column 0 of the first row is
    // read.
    final String _sql = "SELECT EXISTS(SELECT * FROM PunchEntity WHERE eventId == ? AND minor == ? AND deviceId == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, punchNumber);
    _argIndex = 3;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // If no row comes back at all, the answer falls back to false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the converter classes the database must supply to this DAO. The list is empty because
  // LocationConverter is created directly in the field above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
