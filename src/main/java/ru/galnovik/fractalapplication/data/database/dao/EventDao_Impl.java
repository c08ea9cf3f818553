/*
 * Maps EventEntity objects to and from rows of a ten-column event table in a Room database. The
 * constructor builds four statement adapters once: insert-or-replace, insert-or-abort, delete by
 * id and update by id. Each adapter turns an entity into bound SQL parameters, and each write
 * method runs exactly one adapter call inside its own transaction. The read methods bind their
 * arguments into a pooled query, walk the cursor and rebuild entities column by column, turning
 * integer flags back into booleans and SQL NULL back into null strings. One read is wrapped in
 * LiveData so that it runs again whenever the event table changes.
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

import ru.galnovik.fractalapplication.data.database.models.EventEntity;

/**
 * Every method goes through the database passed to the constructor. The four adapter fields are
 * created there and never reassigned.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // The database on which every query and transaction runs. It also supplies the invalidation
  // tracker that drives the LiveData read.
  private final RoomDatabase __db;

  // Used only by the single-entity create. Its INSERT OR REPLACE means a row with the same id is
  // removed and written anew instead of raising a conflict.
  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

  // Used only by the varargs create. Its INSERT OR ABORT makes a duplicate id throw instead of
  // overwriting the existing row.
  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity_1;

  // Matches rows on the primary key alone, so the other fields of the entity passed in play no
  // part in a delete.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;

  // Builds the four adapters against the given database. Each adapter keeps its SQL text and its
  // binding routine, so the statement can be compiled once and reused on every call.
  public EventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the parameter indexes that bind below must use: 1 is id and
        // 10 is ogpsEventId. Adding a column means changing both places together.
        return "INSERT OR REPLACE INTO `event` (`id`,`beginTime`,`endTime`,`name`,`description`,`createdDate`,`password`,`published`,`closed`,`ogpsEventId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // SQLite parameters are 1-based. Nullable strings are bound as SQL NULL instead of being
      // passed to bindString; long fields are bound directly.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBeginTime());
        statement.bindLong(3, entity.getEndTime());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCreatedDate());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPassword());
        }
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The read methods treat any
        // nonzero value as true.
        final int _tmp = entity.getPublished() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.getClosed() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        statement.bindLong(10, entity.getOgpsEventId());
      }
    };
    this.__insertionAdapterOfEventEntity_1 = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same column list and parameter order as the replacing insert; only the conflict clause
        // differs.
        return "INSERT OR ABORT INTO `event` (`id`,`beginTime`,`endTime`,`name`,`description`,`createdDate`,`password`,`published`,`closed`,`ogpsEventId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds exactly as the replacing adapter does, so both must be edited in step if the column
      // list changes.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBeginTime());
        statement.bindLong(3, entity.getEndTime());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCreatedDate());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPassword());
        }
        final int _tmp = entity.getPublished() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.getClosed() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        statement.bindLong(10, entity.getOgpsEventId());
      }
    };
    this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by key only. An id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `event` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        // The only parameter is the id taken from the entity.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Eleven parameters: ten SET values followed by the WHERE key. Both the first and the last
        // come from getId, so an update can never move a row to a new id.
        return "UPDATE OR ABORT `event` SET `id` = ?,`beginTime` = ?,`endTime` = ?,`name` = ?,`description` = ?,`createdDate` = ?,`password` = ?,`published` = ?,`closed` = ?,`ogpsEventId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        // The SET values take indexes 1 to 10 in the same order as the insert.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBeginTime());
        statement.bindLong(3, entity.getEndTime());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getCreatedDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCreatedDate());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPassword());
        }
        final int _tmp = entity.getPublished() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.getClosed() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        statement.bindLong(10, entity.getOgpsEventId());
        // Index 11 fills the WHERE clause and selects the row to overwrite.
        statement.bindLong(11, entity.getId());
      }
    };
  }

  // Inserts or replaces one row and returns the row id SQLite reports for it. If the insert
  // throws, setTransactionSuccessful is skipped, and endTransaction then rolls the transaction
  // back.
  @Override
  public long create(final EventEntity obj) {
    // Room check that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEventEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all given entities in one transaction. If any id already exists, that element throws
  // and the rollback discards the earlier elements too: with three entities where the second
  // clashes, the table ends unchanged. An empty array commits an empty transaction.
  @Override
  public void create(final EventEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the entity's id inside a transaction. The row count returned by handle is
  // dropped, so a caller cannot tell whether a row existed.
  @Override
  public void delete(final EventEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row keyed by the entity's id. When no row matches, nothing changes and no error
  // is raised, because the count returned by handle is discarded.
  @Override
  public void update(final EventEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a select on the calling thread and returns the first matching row as an entity, or null
  // when no row matches. The query names the table Event while the writes use event; SQLite table
  // names ignore case, so both reach the same table.
  @Override
  @Nullable
  public EventEntity getEntityById(final long eventId) {
    final String _sql = "SELECT * FROM Event WHERE id == ?";
    // Takes a pooled query object sized for one argument. It must be released in the finally block
    // so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the cursor as it comes back from the query instead of copying it
    // into memory. The null argument means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name before any row is read, so a missing column throws
      // even when no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfOgpsEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventId");
      final EventEntity _result;
      // Only the first row is read; any further rows the cursor holds are ignored.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpBeginTime;
        _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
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
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final boolean _tmpPublished;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPublished);
        // For example, a stored 0 reads as false, and 1 or any other value reads as true.
        _tmpPublished = _tmp != 0;
        final boolean _tmpClosed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
        _tmpClosed = _tmp_1 != 0;
        final long _tmpOgpsEventId;
        _tmpOgpsEventId = _cursor.getLong(_cursorIndexOfOgpsEventId);
        // The constructor arguments follow the column order used by the writes.
        _result = new EventEntity(_tmpId,_tmpBeginTime,_tmpEndTime,_tmpName,_tmpDescription,_tmpCreatedDate,_tmpPassword,_tmpPublished,_tmpClosed,_tmpOgpsEventId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool, even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData that runs the same select off the caller's thread once it is observed, and
  // again each time the event table is reported changed. It emits null when no row matches.
  @Override
  @NonNull
  public LiveData<EventEntity> getEntityByIdAsLiveData(final long eventId) {
    final String _sql = "SELECT * FROM Event WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    // The table name in the array is what the tracker watches. The false argument means each run
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"event"}, false, new Callable<EventEntity>() {
      @Override
      @Nullable
      public EventEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
          final int _cursorIndexOfOgpsEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventId");
          final EventEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpBeginTime;
            _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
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
            final long _tmpOgpsEventId;
            _tmpOgpsEventId = _cursor.getLong(_cursorIndexOfOgpsEventId);
            _result = new EventEntity(_tmpId,_tmpBeginTime,_tmpEndTime,_tmpName,_tmpDescription,_tmpCreatedDate,_tmpPassword,_tmpPublished,_tmpClosed,_tmpOgpsEventId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays bound for the next
          // rerun.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage-collected, because every
      // invalidation reruns the same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every row into a list in no defined order, since the query has no ORDER BY. An empty
  // table gives an empty list, never null.
  @Override
  @NonNull
  public List<EventEntity> getEvents() {
    final String _sql = "SELECT * FROM Event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final int _cursorIndexOfOgpsEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "ogpsEventId");
      // Pre-sizes the list to the cursor's row count.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpBeginTime;
        _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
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
        final long _tmpOgpsEventId;
        _tmpOgpsEventId = _cursor.getLong(_cursorIndexOfOgpsEventId);
        _item = new EventEntity(_tmpId,_tmpBeginTime,_tmpEndTime,_tmpName,_tmpDescription,_tmpCreatedDate,_tmpPassword,_tmpPublished,_tmpClosed,_tmpOgpsEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // EXISTS yields a single row holding 0 or 1, so no entity is built. For example, with id 5
  // stored, the query returns 1 and the method returns true.
  @Override
  public boolean isEntityExists(final long eventId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM Event WHERE id == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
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

  // Returns an empty list: every column maps to a long, a string or a flag converted inline, so no
  // type converter classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
