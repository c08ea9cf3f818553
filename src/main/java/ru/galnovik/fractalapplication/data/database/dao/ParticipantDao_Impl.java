/*
 * Stores, changes, deletes and reads `ParticipantEntity` rows in the SQLite table of the same name
 * through Room. The constructor builds four statement adapters on the shared `__db`:
 * insert-or-replace, insert-or-abort, delete by id and update by id. The write methods reuse
 * these, and each write runs in its own transaction that commits only if the adapter call returns
 * normally. Reads bind the id into a pooled `RoomSQLiteQuery` and map the columns of the first row
 * onto the 16-argument `ParticipantEntity` constructor. The `LiveData` read runs that same mapping
 * again whenever Room reports that the table has changed.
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

import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParticipantDao_Impl implements ParticipantDao {
  // Database that every statement, transaction and invalidation tracker here belongs to; each
  // adapter receives it so it can compile its statement against this connection.
  private final RoomDatabase __db;

  // Used by `createParticipant` and the single-object `create`: with `OR REPLACE`, a row that
  // collides on a key is deleted and the new one written, so inserting an existing id overwrites
  // it instead of failing.
  private final EntityInsertionAdapter<ParticipantEntity> __insertionAdapterOfParticipantEntity;

  // Used only by the varargs `create`: with `OR ABORT`, a key collision throws, which skips
  // `setTransactionSuccessful` and rolls back every row of that batch.
  private final EntityInsertionAdapter<ParticipantEntity> __insertionAdapterOfParticipantEntity_1;

  // Deletes by primary key only; the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<ParticipantEntity> __deletionAdapterOfParticipantEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ParticipantEntity> __updateAdapterOfParticipantEntity;

  // All four adapters are created here once and reused for the life of this DAO, so each compiled
  // statement is shared across calls.
  public ParticipantDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParticipantEntity = new EntityInsertionAdapter<ParticipantEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder positions 1 to 16 follow this column list exactly; `bind` below must use the
        // same numbering or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `ParticipantEntity` (`id`,`eventId`,`bib`,`name`,`surname`,`patronymic`,`startTime`,`finishTime`,`birthDate`,`phone`,`email`,`reservePhone`,`gender`,`category`,`teamId`,`teamName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParticipantEntity entity) {
        // `id` and `eventId` go through `bindLong` with no null check, so they are always written
        // as numbers.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventId());
        // `bindString` does not accept null on Android, so each text field is checked first and
        // written as SQL NULL when absent.
        if (entity.getBib() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBib());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSurname() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSurname());
        }
        if (entity.getPatronymic() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPatronymic());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStartTime());
        }
        if (entity.getFinishTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFinishTime());
        }
        if (entity.getBirthDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBirthDate());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPhone());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmail());
        }
        if (entity.getReservePhone() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getReservePhone());
        }
        if (entity.getGender() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getGender());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCategory());
        }
        // `teamId` is numeric and sits between `category` and `teamName`, matching its place in
        // the column list.
        statement.bindLong(15, entity.getTeamId());
        if (entity.getTeamName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTeamName());
        }
      }
    };
    this.__insertionAdapterOfParticipantEntity_1 = new EntityInsertionAdapter<ParticipantEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same columns as the replace statement; only the conflict clause differs, so both
        // adapters must change together when a column is added.
        return "INSERT OR ABORT INTO `ParticipantEntity` (`id`,`eventId`,`bib`,`name`,`surname`,`patronymic`,`startTime`,`finishTime`,`birthDate`,`phone`,`email`,`reservePhone`,`gender`,`category`,`teamId`,`teamName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParticipantEntity entity) {
        // Binding is identical to the replace adapter, index for index.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventId());
        if (entity.getBib() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBib());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSurname() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSurname());
        }
        if (entity.getPatronymic() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPatronymic());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStartTime());
        }
        if (entity.getFinishTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFinishTime());
        }
        if (entity.getBirthDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBirthDate());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPhone());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmail());
        }
        if (entity.getReservePhone() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getReservePhone());
        }
        if (entity.getGender() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getGender());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCategory());
        }
        statement.bindLong(15, entity.getTeamId());
        if (entity.getTeamName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTeamName());
        }
      }
    };
    this.__deletionAdapterOfParticipantEntity = new EntityDeletionOrUpdateAdapter<ParticipantEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // One placeholder: the id of the row to remove. If no row has that id, nothing is deleted
        // and no error is raised.
        return "DELETE FROM `ParticipantEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParticipantEntity entity) {
        // Only the id is bound; the rest of the entity may hold any values.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfParticipantEntity = new EntityDeletionOrUpdateAdapter<ParticipantEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Seventeen placeholders: positions 1 to 16 set the columns, including `id` itself, and
        // position 17 is the `WHERE` key.
        return "UPDATE OR ABORT `ParticipantEntity` SET `id` = ?,`eventId` = ?,`bib` = ?,`name` = ?,`surname` = ?,`patronymic` = ?,`startTime` = ?,`finishTime` = ?,`birthDate` = ?,`phone` = ?,`email` = ?,`reservePhone` = ?,`gender` = ?,`category` = ?,`teamId` = ?,`teamName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParticipantEntity entity) {
        // Positions 1 to 16 repeat the insert binding so the SET list lines up with the same
        // column order.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEventId());
        if (entity.getBib() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBib());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSurname() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSurname());
        }
        if (entity.getPatronymic() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPatronymic());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStartTime());
        }
        if (entity.getFinishTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFinishTime());
        }
        if (entity.getBirthDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBirthDate());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPhone());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmail());
        }
        if (entity.getReservePhone() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getReservePhone());
        }
        if (entity.getGender() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getGender());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCategory());
        }
        statement.bindLong(15, entity.getTeamId());
        if (entity.getTeamName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTeamName());
        }
        // The `WHERE` id comes from the same getter as position 1, so the id is rewritten to its
        // own value. For example, an entity with id 5 runs `SET id = 5, ... WHERE id = 5`. An id
        // with no row updates zero rows without error.
        statement.bindLong(17, entity.getId());
      }
    };
  }

  // Returns the SQLite row id of the inserted row as given by `insertAndReturnId`. Because the
  // replace adapter is used, an existing row with a colliding key is overwritten rather than
  // causing a failure.
  @Override
  public long createParticipant(final ParticipantEntity participantEntity) {
    // Room's guard against running this blocking call while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfParticipantEntity.insertAndReturnId(participantEntity);
      // Marks the transaction as committed; an exception thrown by the insert skips this line, so
      // `endTransaction` in `finally` rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same replace adapter as `createParticipant`, so the two methods behave the same and
  // both return the new row id.
  @Override
  public long create(final ParticipantEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfParticipantEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All entities are inserted in one transaction with the abort adapter. Any conflict undoes the
  // whole batch, and an empty array commits a transaction that does nothing.
  @Override
  public void create(final ParticipantEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfParticipantEntity_1.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the delete by id inside a transaction; whether a row was removed is not reported to the
  // caller.
  @Override
  public void delete(final ParticipantEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfParticipantEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The count of changed rows from `handle` is dropped, so a missing id looks the same to callers
  // as a successful update.
  @Override
  public void update(final ParticipantEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfParticipantEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row with this id mapped to an entity, or null when no row matches.
  @Override
  @Nullable
  public ParticipantEntity getParticipantById(final long participantId) {
    // In SQLite `==` is the same comparison as `=`.
    final String _sql = "SELECT * FROM ParticipantEntity WHERE id == ?";
    // Takes a query object from Room's pool with one argument slot; it has to go back to the pool,
    // which the `finally` block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, participantId);
    __db.assertNotSuspendingTransaction();
    // The `false` argument reads straight from the cursor without first copying the results into
    // memory, and no cancellation signal is given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the order of `SELECT *` does not matter. A
      // missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfBib = CursorUtil.getColumnIndexOrThrow(_cursor, "bib");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfReservePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "reservePhone");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
      final ParticipantEntity _result;
      // Only the first row is mapped; `moveToFirst` returning false means no match, and the method
      // then returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        // Numeric columns are read with `getLong` and have no null check, unlike the text columns
        // below.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmpBib;
        // Each text column is tested with `isNull`, so SQL NULL becomes a Java null field instead
        // of depending on what `getString` returns for NULL.
        if (_cursor.isNull(_cursorIndexOfBib)) {
          _tmpBib = null;
        } else {
          _tmpBib = _cursor.getString(_cursorIndexOfBib);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpSurname;
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _tmpSurname = null;
        } else {
          _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        }
        final String _tmpPatronymic;
        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
          _tmpPatronymic = null;
        } else {
          _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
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
        final String _tmpBirthDate;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmpBirthDate = null;
        } else {
          _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpReservePhone;
        if (_cursor.isNull(_cursorIndexOfReservePhone)) {
          _tmpReservePhone = null;
        } else {
          _tmpReservePhone = _cursor.getString(_cursorIndexOfReservePhone);
        }
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final long _tmpTeamId;
        _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
        final String _tmpTeamName;
        if (_cursor.isNull(_cursorIndexOfTeamName)) {
          _tmpTeamName = null;
        } else {
          _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
        }
        // Constructor arguments are positional and must stay in the entity's declared parameter
        // order; swapping two String fields would still compile.
        _result = new ParticipantEntity(_tmpId,_tmpEventId,_tmpBib,_tmpName,_tmpSurname,_tmpPatronymic,_tmpStartTime,_tmpFinishTime,_tmpBirthDate,_tmpPhone,_tmpEmail,_tmpReservePhone,_tmpGender,_tmpCategory,_tmpTeamId,_tmpTeamName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released so the pooled query is not reused
      // while still being read.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at once without touching the database. Room runs the callable on a background executor
  // while the `LiveData` is active, and again each time `ParticipantEntity` is invalidated; it
  // emits null if the id has no row.
  @Override
  @NonNull
  public LiveData<ParticipantEntity> getParticipantByIdAsLiveData(final long participantId) {
    final String _sql = "SELECT * FROM ParticipantEntity WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, participantId);
    // The table list decides which writes trigger a new query. The `false` argument means each run
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ParticipantEntity"}, false, new Callable<ParticipantEntity>() {
      @Override
      @Nullable
      public ParticipantEntity call() throws Exception {
        // Each run reuses the same bound `_statement`, so the statement cannot be released after a
        // single query the way it is in `getParticipantById`.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfBib = CursorUtil.getColumnIndexOrThrow(_cursor, "bib");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfReservePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "reservePhone");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
          final ParticipantEntity _result;
          // The mapping matches `getParticipantById` step for step; a change to one must be
          // mirrored in the other.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            final String _tmpBib;
            if (_cursor.isNull(_cursorIndexOfBib)) {
              _tmpBib = null;
            } else {
              _tmpBib = _cursor.getString(_cursorIndexOfBib);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSurname;
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            }
            final String _tmpPatronymic;
            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
              _tmpPatronymic = null;
            } else {
              _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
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
            final String _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpReservePhone;
            if (_cursor.isNull(_cursorIndexOfReservePhone)) {
              _tmpReservePhone = null;
            } else {
              _tmpReservePhone = _cursor.getString(_cursorIndexOfReservePhone);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpTeamId;
            _tmpTeamId = _cursor.getLong(_cursorIndexOfTeamId);
            final String _tmpTeamName;
            if (_cursor.isNull(_cursorIndexOfTeamName)) {
              _tmpTeamName = null;
            } else {
              _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
            }
            _result = new ParticipantEntity(_tmpId,_tmpEventId,_tmpBib,_tmpName,_tmpSurname,_tmpPatronymic,_tmpStartTime,_tmpFinishTime,_tmpBirthDate,_tmpPhone,_tmpEmail,_tmpReservePhone,_tmpGender,_tmpCategory,_tmpTeamId,_tmpTeamName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement lives as long as the callable.
          _cursor.close();
        }
      }

      // The shared statement goes back to the pool only when the callable is garbage-collected,
      // since any later invalidation may need it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Answers whether a row with this id exists without mapping the row.
  @Override
  public boolean participantExists(final long participantId) {
    // `EXISTS` always returns exactly one row holding 0 or 1.
    final String _sql = "SELECT EXISTS(SELECT * FROM ParticipantEntity WHERE id == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, participantId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The else branch covers a cursor with no rows and answers false instead of throwing.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any non-zero value means found. For example, if id 7 is stored, the query yields 1 and
        // the result is true; otherwise it yields 0 and the result is false.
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

  // Returns an empty list because every column here maps directly to a `long` or a `String` and
  // needs no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
