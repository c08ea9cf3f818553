/*
 * Stores, changes, removes and loads ControlPointsSettings rows through Room, turning each
 * ControlPointsSettingsEntity into the columns id, name and allowedControlPoints and back. The
 * constructor builds four statement adapters bound to one RoomDatabase, and each write method runs
 * one adapter inside its own transaction. One ControlPointsConverter is shared by every write and
 * by the read, so the list of control points is stored as a single text column. getEntity reads
 * one row back through a pooled query and a cursor that are both freed before returning.
 */
package ru.galnovik.fractalapplication.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.galnovik.fractalapplication.data.database.converters.ControlPointsConverter;
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity;
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPoint;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ControlPointsSettingsDao_Impl implements ControlPointsSettingsDao {
  // The database that every adapter and query here runs against; it opens, commits and ends the
  // transactions.
  private final RoomDatabase __db;

  // The REPLACE insert, used only by the single-entity create, which needs a row id back.
  private final EntityInsertionAdapter<ControlPointsSettingsEntity> __insertionAdapterOfControlPointsSettingsEntity;

  // The ABORT insert, used only by the varargs create, so a conflicting batch fails rather than
  // overwriting rows.
  private final EntityInsertionAdapter<ControlPointsSettingsEntity> __insertionAdapterOfControlPointsSettingsEntity_1;

  private final EntityDeletionOrUpdateAdapter<ControlPointsSettingsEntity> __deletionAdapterOfControlPointsSettingsEntity;

  private final EntityDeletionOrUpdateAdapter<ControlPointsSettingsEntity> __updateAdapterOfControlPointsSettingsEntity;

  // One converter instance serves the bind methods of all three adapters that write the list
  // column, and also serves getEntity when it reads the list back.
  private final ControlPointsConverter __controlPointsConverter = new ControlPointsConverter();

  public ControlPointsSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfControlPointsSettingsEntity = new EntityInsertionAdapter<ControlPointsSettingsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Under SQLite's OR REPLACE, a row that breaks a unique or primary key constraint is
        // removed and the new row is written in its place.
        return "INSERT OR REPLACE INTO `ControlPointsSettings` (`id`,`name`,`allowedControlPoints`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlPointsSettingsEntity entity) {
        // Positions 1 to 3 follow the column list in the query, and a null field is stored as SQL
        // NULL rather than skipped.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // The whole list is stored as one string, so the column cannot be filtered by individual
        // control points in SQL; if the converter returns null, NULL is stored.
        final String _tmp = ControlPointsSettingsDao_Impl.this.__controlPointsConverter.someObjectListToString(entity.getAllowedControlPoints());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfControlPointsSettingsEntity_1 = new EntityInsertionAdapter<ControlPointsSettingsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Under OR ABORT, a constraint conflict fails the statement with an exception and leaves
        // the existing row untouched.
        return "INSERT OR ABORT INTO `ControlPointsSettings` (`id`,`name`,`allowedControlPoints`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlPointsSettingsEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final String _tmp = ControlPointsSettingsDao_Impl.this.__controlPointsConverter.someObjectListToString(entity.getAllowedControlPoints());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfControlPointsSettingsEntity = new EntityDeletionOrUpdateAdapter<ControlPointsSettingsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched only on id, so the name and list held by the entity have no effect on
        // what is deleted.
        return "DELETE FROM `ControlPointsSettings` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlPointsSettingsEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfControlPointsSettingsEntity = new EntityDeletionOrUpdateAdapter<ControlPointsSettingsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is bound twice: as the new value in SET and as the key in WHERE, so the row is
        // found by the entity's current id.
        return "UPDATE OR ABORT `ControlPointsSettings` SET `id` = ?,`name` = ?,`allowedControlPoints` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlPointsSettingsEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final String _tmp = ControlPointsSettingsDao_Impl.this.__controlPointsConverter.someObjectListToString(entity.getAllowedControlPoints());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // Position 4 feeds the WHERE clause; for an entity with id "a", both position 1 and
        // position 4 receive "a", and a null id matches no row because NULL = NULL is not true in
        // SQL.
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getId());
        }
      }
    };
  }

  @Override
  public long create(final ControlPointsSettingsEntity obj) {
    // The transaction is begun only after the thread check, and endTransaction sits in finally, so
    // the transaction is closed even when the insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfControlPointsSettingsEntity.insertAndReturnId(obj);
      // Skipping this call would make endTransaction roll back, and an exception from the insert
      // jumps past it, so a failed insert is never committed.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final ControlPointsSettingsEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are inserted in one transaction; if any one aborts on a conflict, the
      // exception prevents the commit and none of them are kept.
      __insertionAdapterOfControlPointsSettingsEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ControlPointsSettingsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; an entity whose id matches no row changes nothing
      // and raises no error.
      __deletionAdapterOfControlPointsSettingsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ControlPointsSettingsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict under OR ABORT throws here, before setTransactionSuccessful, so the update is
      // rolled back.
      __updateAdapterOfControlPointsSettingsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @Nullable
  public ControlPointsSettingsEntity getEntity(final long entityId) {
    final String _sql = "SELECT * FROM ControlPointsSettings WHERE id == ?";
    // The statement comes from a shared pool and must be released after use, which the finally
    // block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row is read; a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAllowedControlPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedControlPoints");
      final ControlPointsSettingsEntity _result;
      // Only the first row is read; when no row has this id, the method returns null.
      if (_cursor.moveToFirst()) {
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
        final List<ControlPoint> _tmpAllowedControlPoints;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowedControlPoints)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAllowedControlPoints);
        }
        // The converter is called even when the column holds NULL, so what the entity receives in
        // that case depends on stringToSomeObjectList.
        _tmpAllowedControlPoints = __controlPointsConverter.stringToSomeObjectList(_tmp);
        _result = new ControlPointsSettingsEntity(_tmpId,_tmpName,_tmpAllowedControlPoints);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the statement to the pool happen on every path, including
      // when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because the only converter is created directly in a field of this class,
    // not supplied by the database.
    return Collections.emptyList();
  }
}
