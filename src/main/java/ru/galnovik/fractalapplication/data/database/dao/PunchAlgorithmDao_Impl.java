/*
 * Stores, changes and reads PunchAlgorithmEntity rows in a Room database through hand-built SQL
 * statements. The constructor builds four statement adapters around the shared database handle.
 * Each write method wraps its adapter in a transaction on that handle. getEntity runs a query by
 * id and maps the first row back into an entity. Any column value that is null is bound to or read
 * from SQL as NULL, and analyzeDelay is always handled as a plain long.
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

import java.util.Collections;
import java.util.List;

import ru.galnovik.fractalapplication.data.database.models.PunchAlgorithmEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PunchAlgorithmDao_Impl implements PunchAlgorithmDao {
  // Handle shared by all four adapters and by getEntity, so every statement runs against the same
  // database and transaction state.
  private final RoomDatabase __db;

  // The single-object create uses this adapter, so inserting an id that already exists replaces
  // the old row instead of failing.
  private final EntityInsertionAdapter<PunchAlgorithmEntity> __insertionAdapterOfPunchAlgorithmEntity;

  // The varargs create uses this adapter, so a duplicate id aborts that insert with an exception
  // rather than overwriting the stored row.
  private final EntityInsertionAdapter<PunchAlgorithmEntity> __insertionAdapterOfPunchAlgorithmEntity_1;

  private final EntityDeletionOrUpdateAdapter<PunchAlgorithmEntity> __deletionAdapterOfPunchAlgorithmEntity;

  private final EntityDeletionOrUpdateAdapter<PunchAlgorithmEntity> __updateAdapterOfPunchAlgorithmEntity;

  public PunchAlgorithmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPunchAlgorithmEntity = new EntityInsertionAdapter<PunchAlgorithmEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PunchAlgorithmEntity` (`id`,`name`,`analyzeDelay`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PunchAlgorithmEntity value) {
        // Placeholder 1 is the id and placeholder 2 the name; a null value is bound as SQL NULL
        // rather than passed to bindString.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        // analyzeDelay is a primitive long, so it needs no null check.
        statement.bindLong(3, value.getAnalyzeDelay());
      }
    };
    this.__insertionAdapterOfPunchAlgorithmEntity_1 = new EntityInsertionAdapter<PunchAlgorithmEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `PunchAlgorithmEntity` (`id`,`name`,`analyzeDelay`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PunchAlgorithmEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getAnalyzeDelay());
      }
    };
    this.__deletionAdapterOfPunchAlgorithmEntity = new EntityDeletionOrUpdateAdapter<PunchAlgorithmEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; name and analyzeDelay play no part in which row is
        // deleted.
        return "DELETE FROM `PunchAlgorithmEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PunchAlgorithmEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPunchAlgorithmEntity = new EntityDeletionOrUpdateAdapter<PunchAlgorithmEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PunchAlgorithmEntity` SET `id` = ?,`name` = ?,`analyzeDelay` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PunchAlgorithmEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getAnalyzeDelay());
        // Placeholder 4 feeds the WHERE clause from the same getId call as placeholder 1, so the
        // row is found by its id and the id is written back unchanged; if no row has that id,
        // nothing is updated.
        if (value.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public long create(final PunchAlgorithmEntity obj) {
    __db.assertNotSuspendingTransaction();
    // Each write runs begin, work, mark successful, then end in finally. If the adapter throws,
    // success is never marked and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPunchAlgorithmEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final PunchAlgorithmEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects are inserted inside one transaction. If the third of five objects hits a
      // duplicate id, the exception skips setTransactionSuccessful, and the first two inserts are
      // rolled back as well.
      __insertionAdapterOfPunchAlgorithmEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PunchAlgorithmEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handle is discarded, so deleting a missing row is
      // silent.
      __deletionAdapterOfPunchAlgorithmEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PunchAlgorithmEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPunchAlgorithmEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PunchAlgorithmEntity getEntity(final long entityId) {
    final String _sql = "SELECT * FROM PunchAlgorithmEntity WHERE id = ?";
    // The statement comes from a shared pool sized for one argument and must be released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAnalyzeDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "analyzeDelay");
      final PunchAlgorithmEntity _result;
      // Only the first matching row is read; when no row matches, the method returns null instead
      // of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpAnalyzeDelay;
        _tmpAnalyzeDelay = _cursor.getLong(_cursorIndexOfAnalyzeDelay);
        _result = new PunchAlgorithmEntity(_tmpId,_tmpName,_tmpAnalyzeDelay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, on both the normal path and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // The entity has only string and long columns, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
