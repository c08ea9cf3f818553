/*
 * Maps GroupEntity objects to rows of the groups table and back, on top of a RoomDatabase. The
 * constructor builds four statement adapters, each pairing fixed SQL with a bind routine that
 * copies entity fields into 1-based placeholders. Each write method runs one adapter inside a
 * database transaction that commits only if the adapter returns normally. Reads bind a pooled
 * query, run it, and rebuild each cursor row as a GroupEntity by column name. getGroup hands its
 * query to the invalidation tracker, so its result is recomputed whenever the groups table
 * changes.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.galnovik.fractalapplication.data.database.models.GroupEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
  // Shared database handle; every adapter and query below runs against it, and its transaction
  // calls bracket each write.
  private final RoomDatabase __db;

  // Used by the single-entity create: INSERT OR REPLACE, so a row whose key collides is replaced
  // rather than causing an error.
  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity;

  // Used by the varargs create: INSERT OR ABORT, so a key collision throws instead of overwriting.
  private final EntityInsertionAdapter<GroupEntity> __insertionAdapterOfGroupEntity_1;

  private final EntityDeletionOrUpdateAdapter<GroupEntity> __deletionAdapterOfGroupEntity;

  // Rewrites every column of the row whose id matches the entity's own id.
  private final EntityDeletionOrUpdateAdapter<GroupEntity> __updateAdapterOfGroupEntity;

  // Adapters are built once per DAO and reused for every call; each createQuery string is the SQL
  // that its bind method fills in.
  public GroupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `groups` (`id`,`participantId`,`name`,`startTime`,`finishTime`,`description`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GroupEntity entity) {
        // Each nullable field is bound as SQL NULL when absent, because unboxing a null Long for
        // bindLong would throw. Placeholder numbers follow the column order in the INSERT text.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getParticipantId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParticipantId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStartTime());
        }
        if (entity.getFinishTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFinishTime());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
      }
    };
    this.__insertionAdapterOfGroupEntity_1 = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `groups` (`id`,`participantId`,`name`,`startTime`,`finishTime`,`description`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GroupEntity entity) {
        // Same bindings as the replacing insert; only the conflict clause in the SQL differs.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getParticipantId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParticipantId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStartTime());
        }
        if (entity.getFinishTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFinishTime());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
      }
    };
    this.__deletionAdapterOfGroupEntity = new EntityDeletionOrUpdateAdapter<GroupEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `groups` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GroupEntity entity) {
        // A null id is bound as NULL, and `id = NULL` is never true in SQL, so such an entity
        // deletes no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfGroupEntity = new EntityDeletionOrUpdateAdapter<GroupEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `groups` SET `id` = ?,`participantId` = ?,`name` = ?,`startTime` = ?,`finishTime` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GroupEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getParticipantId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParticipantId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStartTime());
        }
        if (entity.getFinishTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFinishTime());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        // The id is bound twice, once in SET as placeholder 1 and once in WHERE as placeholder 7.
        // For id 5 the statement becomes SET id = 5, ... WHERE id = 5, so the row keeps its key. A
        // null id matches no row, and nothing is updated.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId());
        }
      }
    };
  }

  @Override
  public long create(final GroupEntity obj) {
    // Checks that no suspending transaction is in progress, then opens a blocking transaction of
    // its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row; with REPLACE, a colliding row is
      // removed first and the new one is inserted.
      final long _result = __insertionAdapterOfGroupEntity.insertAndReturnId(obj);
      // Marking success before endTransaction is what makes the finally block commit. If the
      // insert throws, this line is skipped and the transaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final GroupEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction. If any insert aborts on a key collision, the
      // exception skips setTransactionSuccessful, and every row inserted earlier in this call is
      // rolled back.
      __insertionAdapterOfGroupEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GroupEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows were deleted, but the count is dropped; deleting an id that
      // is not present does nothing and raises no error.
      __deletionAdapterOfGroupEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GroupEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id that matches no row leaves the table unchanged, and no row is inserted; a constraint
      // violation throws and rolls the transaction back.
      __updateAdapterOfGroupEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public LiveData<GroupEntity> getGroup(final long participantId) {
    // Groups here and groups in the tracker name the same table, since SQLite table names are
    // case-insensitive.
    final String _sql = "SELECT * FROM Groups WHERE participantId == ?";
    // Takes a pooled statement with one argument slot; the participant id is bound once here and
    // reused on every re-run of the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, participantId);
    // The tracker watches the groups table and reruns call() after it changes while the LiveData
    // is observed. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"groups"}, false, new Callable<GroupEntity>() {
      @Override
      @Nullable
      public GroupEntity call() throws Exception {
        // false asks for the cursor as returned, without first copying it into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because the query is SELECT *; a missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final GroupEntity _result;
          // Only the first row is read. With no ORDER BY, the query does not fix which group is
          // returned when several share the participant id. With no match, the LiveData value is
          // null.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpParticipantId;
            if (_cursor.isNull(_cursorIndexOfParticipantId)) {
              _tmpParticipantId = null;
            } else {
              _tmpParticipantId = _cursor.getLong(_cursorIndexOfParticipantId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpFinishTime;
            if (_cursor.isNull(_cursorIndexOfFinishTime)) {
              _tmpFinishTime = null;
            } else {
              _tmpFinishTime = _cursor.getString(_cursorIndexOfFinishTime);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result = new GroupEntity(_tmpId,_tmpParticipantId,_tmpName,_tmpStartTime,_tmpFinishTime,_tmpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay usable for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when the callable is garbage-collected, since
        // the LiveData may run it many times.
        _statement.release();
      }
    });
  }

  @Override
  public boolean isEntityExists(final long groupId) {
    // EXISTS yields a single row holding 1 or 0, so this check is one lookup instead of loading
    // the group.
    final String _sql = "SELECT EXISTS(SELECT * FROM Groups WHERE id == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Column 0 is read as an int: 1 gives true and 0 gives false. The empty-cursor branch also
      // answers false.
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
      // Unlike the LiveData query, this one-shot query releases its statement right after use.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, as every column binds directly as a long or a string.
    return Collections.emptyList();
  }
}
