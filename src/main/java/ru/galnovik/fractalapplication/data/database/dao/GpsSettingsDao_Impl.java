/*
 * Stores and reads GPS settings rows in the gps_settings table through the given RoomDatabase. The
 * constructor builds four statement adapters that all share that database: a replacing insert, an
 * aborting insert, a delete by id and an update by id. Each writing method wraps its adapter call
 * in a transaction that commits only when the call returns without throwing. getEntity runs a
 * one-argument SELECT and maps the first matching row back into a GpsSettingsEntity, or returns
 * null when nothing matches. The column list in every insert and update must stay in step with the
 * bind positions 1 to 7.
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

import ru.galnovik.fractalapplication.data.database.models.GpsSettingsEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsSettingsDao_Impl implements GpsSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GpsSettingsEntity> __insertionAdapterOfGpsSettingsEntity;

  // Used only by the varargs create; its OR ABORT conflict clause makes an insert whose id already
  // exists fail instead of overwriting the stored row.
  private final EntityInsertionAdapter<GpsSettingsEntity> __insertionAdapterOfGpsSettingsEntity_1;

  private final EntityDeletionOrUpdateAdapter<GpsSettingsEntity> __deletionAdapterOfGpsSettingsEntity;

  // Binds the id twice: position 1 feeds SET and position 8 feeds WHERE, so the statement has
  // eight placeholders for seven columns.
  private final EntityDeletionOrUpdateAdapter<GpsSettingsEntity> __updateAdapterOfGpsSettingsEntity;

  public GpsSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means create(obj) with an id already in the table replaces that row, so the
    // single-entity create behaves as an upsert.
    this.__insertionAdapterOfGpsSettingsEntity = new EntityInsertionAdapter<GpsSettingsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `gps_settings` (`id`,`name`,`uploadPeriod`,`maxUploadSize`,`distance`,`time`,`accuracy`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GpsSettingsEntity entity) {
        // Positions follow the column order in createQuery, so id is 1, name is 2 and accuracy is
        // 7; a null String is bound as SQL NULL because bindString is not given null here.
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
        statement.bindLong(3, entity.getUploadPeriod());
        statement.bindLong(4, entity.getMaxUploadSize());
        statement.bindLong(5, entity.getDistance());
        statement.bindLong(6, entity.getTime());
        // Accuracy is written through bindDouble, and getEntity reads it back with getFloat.
        statement.bindDouble(7, entity.getAccuracy());
      }
    };
    // Binds exactly like the replacing adapter; only the conflict clause in the SQL differs.
    this.__insertionAdapterOfGpsSettingsEntity_1 = new EntityInsertionAdapter<GpsSettingsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `gps_settings` (`id`,`name`,`uploadPeriod`,`maxUploadSize`,`distance`,`time`,`accuracy`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GpsSettingsEntity entity) {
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
        statement.bindLong(3, entity.getUploadPeriod());
        statement.bindLong(4, entity.getMaxUploadSize());
        statement.bindLong(5, entity.getDistance());
        statement.bindLong(6, entity.getTime());
        statement.bindDouble(7, entity.getAccuracy());
      }
    };
    this.__deletionAdapterOfGpsSettingsEntity = new EntityDeletionOrUpdateAdapter<GpsSettingsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `gps_settings` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GpsSettingsEntity entity) {
        // Only the id is bound, so other fields of the passed entity play no part in which row is
        // deleted; a null id compares as NULL in SQL and matches no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfGpsSettingsEntity = new EntityDeletionOrUpdateAdapter<GpsSettingsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `gps_settings` SET `id` = ?,`name` = ?,`uploadPeriod` = ?,`maxUploadSize` = ?,`distance` = ?,`time` = ?,`accuracy` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GpsSettingsEntity entity) {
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
        statement.bindLong(3, entity.getUploadPeriod());
        statement.bindLong(4, entity.getMaxUploadSize());
        statement.bindLong(5, entity.getDistance());
        statement.bindLong(6, entity.getTime());
        statement.bindDouble(7, entity.getAccuracy());
        // The WHERE id is the entity's own id, which SET also writes at position 1, so this update
        // rewrites fields of an existing row but cannot give it a new id.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getId());
        }
      }
    };
  }

  @Override
  public long create(final GpsSettingsEntity obj) {
    // Checks that the caller is not inside a suspending transaction before this blocking work
    // begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid that SQLite assigns to the inserted or replacing row.
      final long _result = __insertionAdapterOfGpsSettingsEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction without a prior setTransactionSuccessful rolls back, so if the insert
      // throws, the table is left unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void create(final GpsSettingsEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch runs in one transaction: if any entity hits an id conflict the abort
      // throws, success is never marked, and earlier rows of the same batch are rolled back too;
      // an empty array commits with no change.
      __insertionAdapterOfGpsSettingsEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GpsSettingsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows affected that handle returns is discarded, so deleting a missing row
      // passes silently.
      __deletionAdapterOfGpsSettingsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GpsSettingsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an entity whose id matches no row changes nothing and raises no error.
      __updateAdapterOfGpsSettingsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @Nullable
  public GpsSettingsEntity getEntity(final String entityId) {
    final String _sql = "SELECT * FROM gps_settings WHERE id == ?";
    // The query object comes from a shared pool and must be released, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails straight away if a column is missing, rather than reading a
      // wrong index later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUploadPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadPeriod");
      final int _cursorIndexOfMaxUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUploadSize");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final GpsSettingsEntity _result;
      // Only the first row is read; if several rows share the id, the rest are ignored.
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
        final long _tmpUploadPeriod;
        _tmpUploadPeriod = _cursor.getLong(_cursorIndexOfUploadPeriod);
        // maxUploadSize, distance and time are read as int and uploadPeriod as long, matching the
        // constructor's argument order and types.
        final int _tmpMaxUploadSize;
        _tmpMaxUploadSize = _cursor.getInt(_cursorIndexOfMaxUploadSize);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        _result = new GpsSettingsEntity(_tmpId,_tmpName,_tmpUploadPeriod,_tmpMaxUploadSize,_tmpDistance,_tmpTime,_tmpAccuracy);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO needs no type converters, so the list of required ones is empty.
    return Collections.emptyList();
  }
}
