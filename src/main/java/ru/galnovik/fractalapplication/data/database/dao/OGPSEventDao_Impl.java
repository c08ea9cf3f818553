/*
 * Implements OGPSEventDao on a Room database for the OGPSCenterEventEntity table, whose rows hold
 * an id, a competitorId and a nullable competitorSecret. Writes go through four statement adapters
 * that the constructor builds once. Each write runs in its own transaction, which is committed
 * only if the adapter call returns without throwing. Reads acquire a pooled query, bind the id,
 * map cursor rows to entities, and release the cursor and query in finally. The LiveData read
 * instead keeps its query alive so it can run again whenever the table changes.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.galnovik.fractalapplication.data.database.models.OGPSCenterEventEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OGPSEventDao_Impl implements OGPSEventDao {
  // Database that every adapter is bound to and on which every transaction and query runs.
  private final RoomDatabase __db;

  // INSERT OR REPLACE adapter, used by both single-entity inserts: a row whose id already exists
  // is replaced rather than rejected.
  private final EntityInsertionAdapter<OGPSCenterEventEntity> __insertionAdapterOfOGPSCenterEventEntity;

  // INSERT OR ABORT adapter, used only by the varargs create: an existing id makes the statement
  // fail with a constraint error instead of overwriting.
  private final EntityInsertionAdapter<OGPSCenterEventEntity> __insertionAdapterOfOGPSCenterEventEntity_1;

  // Binds only the id, so deletion matches by primary key and ignores the other fields of the
  // passed entity.
  private final EntityDeletionOrUpdateAdapter<OGPSCenterEventEntity> __deletionAdapterOfOGPSCenterEventEntity;

  // The id is bound twice, at placeholder 1 as the new value and at 4 in WHERE, so the row with
  // that id is rewritten in place.
  private final EntityDeletionOrUpdateAdapter<OGPSCenterEventEntity> __updateAdapterOfOGPSCenterEventEntity;

  public OGPSEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOGPSCenterEventEntity = new EntityInsertionAdapter<OGPSCenterEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OGPSCenterEventEntity` (`id`,`competitorId`,`competitorSecret`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OGPSCenterEventEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompetitorId());
        // A null secret is bound as SQL NULL instead of being passed to bindString.
        if (value.getCompetitorSecret() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompetitorSecret());
        }
      }
    };
    this.__insertionAdapterOfOGPSCenterEventEntity_1 = new EntityInsertionAdapter<OGPSCenterEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `OGPSCenterEventEntity` (`id`,`competitorId`,`competitorSecret`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OGPSCenterEventEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompetitorId());
        if (value.getCompetitorSecret() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompetitorSecret());
        }
      }
    };
    this.__deletionAdapterOfOGPSCenterEventEntity = new EntityDeletionOrUpdateAdapter<OGPSCenterEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OGPSCenterEventEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OGPSCenterEventEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOGPSCenterEventEntity = new EntityDeletionOrUpdateAdapter<OGPSCenterEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `OGPSCenterEventEntity` SET `id` = ?,`competitorId` = ?,`competitorSecret` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OGPSCenterEventEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCompetitorId());
        if (value.getCompetitorSecret() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompetitorSecret());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long createEntity(final OGPSCenterEventEntity eventEntity) {
    // Fails fast if called from inside a suspending transaction, where this blocking transaction
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With REPLACE the returned row id is the entity's own id, including when an older row with
      // that id was overwritten.
      long _result = __insertionAdapterOfOGPSCenterEventEntity.insertAndReturnId(eventEntity);
      // Marks success before endTransaction; if the insert throws, this is skipped and
      // endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long create(final OGPSCenterEventEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOGPSCenterEventEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void create(final OGPSCenterEventEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are inserted in one transaction, so with ABORT a single clash undoes the
      // whole batch. For example, if the second of three entities has an existing id, insert
      // throws and none of the three stay stored.
      __insertionAdapterOfOGPSCenterEventEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OGPSCenterEventEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so deleting an id that is not stored changes nothing
      // and raises no error.
      __deletionAdapterOfOGPSCenterEventEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OGPSCenterEventEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the entity's id, nothing is written; update never inserts.
      __updateAdapterOfOGPSCenterEventEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OGPSCenterEventEntity getEntity(final long entityId) {
    final String _sql = "SELECT * FROM OGPSCenterEventEntity WHERE id = ?";
    // Takes a query object from Room's shared pool sized for one argument; the finally block must
    // return it with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once per query, and a missing column throws before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCompetitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "competitorId");
      final int _cursorIndexOfCompetitorSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "competitorSecret");
      final OGPSCenterEventEntity _result;
      // id is the key, so at most one row matches; no match returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpCompetitorId;
        _tmpCompetitorId = _cursor.getInt(_cursorIndexOfCompetitorId);
        final String _tmpCompetitorSecret;
        // A NULL secret column becomes a null field rather than being read with getString.
        if (_cursor.isNull(_cursorIndexOfCompetitorSecret)) {
          _tmpCompetitorSecret = null;
        } else {
          _tmpCompetitorSecret = _cursor.getString(_cursorIndexOfCompetitorSecret);
        }
        _result = new OGPSCenterEventEntity(_tmpId,_tmpCompetitorId,_tmpCompetitorSecret);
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
  public LiveData<OGPSCenterEventEntity> getEntityAsLiveData(final long eventId) {
    final String _sql = "SELECT * FROM OGPSCenterEventEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    // Room re-runs the callable whenever OGPSCenterEventEntity is invalidated and posts each
    // result. The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"OGPSCenterEventEntity"}, false, new Callable<OGPSCenterEventEntity>() {
      @Override
      public OGPSCenterEventEntity call() throws Exception {
        // The statement is not released here, because each later invalidation reuses it for
        // another run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompetitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "competitorId");
          final int _cursorIndexOfCompetitorSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "competitorSecret");
          final OGPSCenterEventEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpCompetitorId;
            _tmpCompetitorId = _cursor.getInt(_cursorIndexOfCompetitorId);
            final String _tmpCompetitorSecret;
            if (_cursor.isNull(_cursorIndexOfCompetitorSecret)) {
              _tmpCompetitorSecret = null;
            } else {
              _tmpCompetitorSecret = _cursor.getString(_cursorIndexOfCompetitorSecret);
            }
            _result = new OGPSCenterEventEntity(_tmpId,_tmpCompetitorId,_tmpCompetitorSecret);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when the callable is finalized, which is
      // after the LiveData no longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public boolean isEntityExists(final long entityId) {
    // EXISTS always yields one row holding 0 or 1, so the id is checked without loading the
    // entity.
    final String _sql = "SELECT EXISTS(SELECT * FROM OGPSCenterEventEntity WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Reads the single result column by position, since the EXISTS expression has no column
        // name to look up.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Covers the case of a cursor with no row at all; the id is then reported as absent.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OGPSCenterEventEntity> getAll() {
    final String _sql = "SELECT * FROM OGPSCenterEventEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCompetitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "competitorId");
      final int _cursorIndexOfCompetitorSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "competitorSecret");
      // The list is presized to the row count, so an empty table gives an empty list rather than
      // null.
      final List<OGPSCenterEventEntity> _result = new ArrayList<OGPSCenterEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OGPSCenterEventEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpCompetitorId;
        _tmpCompetitorId = _cursor.getInt(_cursorIndexOfCompetitorId);
        final String _tmpCompetitorSecret;
        if (_cursor.isNull(_cursorIndexOfCompetitorSecret)) {
          _tmpCompetitorSecret = null;
        } else {
          _tmpCompetitorSecret = _cursor.getString(_cursorIndexOfCompetitorSecret);
        }
        _item = new OGPSCenterEventEntity(_tmpId,_tmpCompetitorId,_tmpCompetitorSecret);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The entity uses no type converters, so Room receives an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
