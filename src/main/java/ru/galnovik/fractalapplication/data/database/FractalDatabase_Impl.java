/*
 * Describes a sixteen-table SQLite database to the open helper and hands out sixteen DAO objects,
 * each built once on first request. createOpenHelper wraps a schema delegate in a RoomOpenHelper.
 * On a new file the delegate's createAllTables builds the tables and stores the schema hash. On
 * every open it attaches the connection and prepares invalidation tracking, and onValidateSchema
 * compares each live table with the expected columns. The same table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and the DAO classes read and write these columns. A schema change therefore has to touch all of
 * these places together.
 */
package ru.galnovik.fractalapplication.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.galnovik.fractalapplication.data.database.dao.ControlPointsDao;
import ru.galnovik.fractalapplication.data.database.dao.ControlPointsDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.ControlPointsSettingsDao;
import ru.galnovik.fractalapplication.data.database.dao.ControlPointsSettingsDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.DeviceDao;
import ru.galnovik.fractalapplication.data.database.dao.DeviceDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.EventDao;
import ru.galnovik.fractalapplication.data.database.dao.EventDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.EventDaysDao;
import ru.galnovik.fractalapplication.data.database.dao.EventDaysDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.GpsSettingsDao;
import ru.galnovik.fractalapplication.data.database.dao.GpsSettingsDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.GpsTrackingDao;
import ru.galnovik.fractalapplication.data.database.dao.GpsTrackingDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.GroupDao;
import ru.galnovik.fractalapplication.data.database.dao.GroupDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.LogsDao;
import ru.galnovik.fractalapplication.data.database.dao.LogsDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.OGPSEventDao;
import ru.galnovik.fractalapplication.data.database.dao.OGPSEventDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.OfflineSessionDao;
import ru.galnovik.fractalapplication.data.database.dao.OfflineSessionDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.ParticipantDao;
import ru.galnovik.fractalapplication.data.database.dao.ParticipantDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.PunchAlgorithmDao;
import ru.galnovik.fractalapplication.data.database.dao.PunchAlgorithmDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.PunchDao;
import ru.galnovik.fractalapplication.data.database.dao.PunchDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.RawBeaconDao;
import ru.galnovik.fractalapplication.data.database.dao.RawBeaconDao_Impl;
import ru.galnovik.fractalapplication.data.database.dao.UserSettingsDao;
import ru.galnovik.fractalapplication.data.database.dao.UserSettingsDao_Impl;

/**
 * Room 2.6.1 implementation of FractalDatabase, written in the form Room's processor gives it (no
 * annotation processor runs in this build). Tables and columns are those the DAO implementations
 * use: an entity's table is its class name unless its @Entity names one, and the identity hash is
 * computed from this schema the way Room computes it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FractalDatabase_Impl extends FractalDatabase {
  // Each DAO field starts null and is filled at most once by its accessor below. Volatile makes a
  // DAO that was assigned inside the synchronized block visible, fully constructed, to other
  // threads. Those threads read the field on the fast path without taking the lock. The other
  // fifteen fields follow the same rule, each paired with its own accessor.
  private volatile DeviceDao _deviceDao;

  private volatile GroupDao _groupDao;

  private volatile EventDao _eventDao;

  private volatile GpsTrackingDao _gpsTrackingDao;

  private volatile ParticipantDao _participantDao;

  private volatile PunchDao _punchDao;

  private volatile ControlPointsDao _controlPointsDao;

  private volatile UserSettingsDao _userSettingsDao;

  private volatile PunchAlgorithmDao _punchAlgorithmDao;

  private volatile ControlPointsSettingsDao _controlPointsSettingsDao;

  private volatile EventDaysDao _eventDaysDao;

  private volatile RawBeaconDao _rawBeaconDao;

  private volatile OfflineSessionDao _offlineSessionDao;

  private volatile GpsSettingsDao _gpsSettingsDao;

  private volatile OGPSEventDao _oGPSEventDao;

  private volatile LogsDao _logsDao;

  // RoomDatabase calls this while it is initialised with the builder's configuration. The returned
  // helper opens the file only when a connection is first asked for, so none of the delegate
  // methods below run until then.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 16 given to the delegate is the schema version kept in the file. When a file holds a
    // lower version, RoomOpenHelper runs the builder's migrations. When no migration covers the
    // step and destructive fallback is allowed, it calls dropAllTables and then createAllTables
    // instead. The first string closing this call must equal the hash that createAllTables writes
    // into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This runs for a new file, and again after dropAllTables. IF NOT EXISTS keeps it from
        // failing on a table that is already there. Every NOT NULL written here must match a true
        // notNull flag in onValidateSchema, and every nullable column must match a false one.
        // Otherwise the first validation after creation reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `dayId` INTEGER NOT NULL, `imaginaryId` TEXT NOT NULL, `deviceInfo` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `lastActiveTime` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Tables declared INTEGER PRIMARY KEY AUTOINCREMENT draw their ids from SQLite's
        // sqlite_sequence, so a deleted row's id is never given out again. These are this table,
        // gps_points, PunchEntity, RawBeaconEntity and LogsEntity. For example, after rows 1 to 5
        // are inserted and row 5 is deleted, the next insert gets id 6, not 5.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ControlPointEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `major` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `rssi` INTEGER NOT NULL, `time` INTEGER NOT NULL, `timeSynced` INTEGER NOT NULL)");
        // Here the key is written as a table constraint on a NOT NULL INTEGER column without
        // AUTOINCREMENT. Ids for this table are therefore not counted through sqlite_sequence.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `password` TEXT NOT NULL, `published` INTEGER NOT NULL, `closed` INTEGER NOT NULL, `ogpsEventId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table mixes camelCase and snake_case column names, and each spelling must be
        // repeated exactly in the validation map and in the DAO queries. SQLite has no boolean
        // type, so flag columns such as isMock and is_uploaded hold integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gps_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `speed` REAL NOT NULL, `bearing` REAL NOT NULL, `altitude` REAL NOT NULL, `provider` TEXT NOT NULL, `isMock` INTEGER NOT NULL, `offline_session_id` TEXT NOT NULL, `is_uploaded` INTEGER NOT NULL, `upload_attempt_count` INTEGER NOT NULL, `last_upload_attempt_at` INTEGER NOT NULL)");
        // participantId is the only column here without NOT NULL, so a row may hold NULL in it.
        // Its validation entry carries notNull false. The backticks keep groups read as a table
        // name, since SQLite also knows GROUPS as a keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `participantId` INTEGER, `name` TEXT NOT NULL, `startTime` TEXT NOT NULL, `finishTime` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParticipantEntity` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `bib` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `startTime` TEXT NOT NULL, `finishTime` TEXT NOT NULL, `birthDate` TEXT NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL, `reservePhone` TEXT NOT NULL, `gender` TEXT NOT NULL, `category` TEXT NOT NULL, `teamId` INTEGER NOT NULL, `teamName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PunchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `isDuplicatePunch` INTEGER NOT NULL, `isTimeSynced` INTEGER NOT NULL, `location` TEXT NOT NULL, `uuid` TEXT NOT NULL, `major` INTEGER NOT NULL)");
        // Every current*Id column is NOT NULL. A setting with nothing selected must therefore be
        // stored as some number, never as NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserSettingsEntity` (`id` INTEGER NOT NULL, `currentEventId` INTEGER NOT NULL, `currentEventDayId` INTEGER NOT NULL, `currentDeviceId` INTEGER NOT NULL, `currentFormatId` INTEGER NOT NULL, `currentGpsSettingsId` INTEGER NOT NULL, `currentPunchAlgorithmId` INTEGER NOT NULL, `currentControlPointsSettingsId` INTEGER NOT NULL, `currentTeamId` INTEGER NOT NULL, `currentParticipantId` INTEGER NOT NULL, `currentGroupId` INTEGER NOT NULL, `currentOGPSEventId` INTEGER NOT NULL, `isPunchSoundEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table, ControlPointsSettings, OfflineSessionEntity and gps_settings use a TEXT
        // primary key. SQLite lets a non-integer primary key hold NULL unless NOT NULL is written.
        // The NOT NULL here is what keeps every row reachable by its id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PunchAlgorithmEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `analyzeDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The table name ControlPointsSettings differs from the entity class named in the
        // validation message, ControlPointsSettingsEntity. Searching for the class name will not
        // find the SQL that touches this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ControlPointsSettings` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `allowedControlPoints` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // timezone and qrEnabled are the only nullable columns here, mirrored by notNull false in
        // the validation map. latitude, longitude and accuracy are REAL NOT NULL, so every row
        // must carry numbers in them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `day` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `beginDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `password` TEXT NOT NULL, `published` INTEGER NOT NULL, `closed` INTEGER NOT NULL, `selfRegistration` INTEGER NOT NULL, `registrationBeginDate` TEXT NOT NULL, `ogpsEventId` INTEGER NOT NULL, `ogpsEventUrl` TEXT NOT NULL, `timezone` TEXT, `qrEnabled` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, PRIMARY KEY(`id`))");
        // latitude, longitude and accuracy cannot be NULL here either. Every row therefore stores
        // numbers in them, whatever the value of hasLocation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RawBeaconEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `offlineSessionId` TEXT NOT NULL, `uuid` TEXT NOT NULL, `major` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `rssi` INTEGER NOT NULL, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `hasLocation` INTEGER NOT NULL, `isMatched` INTEGER NOT NULL)");
        // stoppedAt and uploadedAt are NOT NULL INTEGER. A session row must carry a number in both
        // from the moment it is inserted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineSessionEntity` (`id` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `stoppedAt` INTEGER NOT NULL, `mode` TEXT NOT NULL, `status` TEXT NOT NULL, `boundEventId` INTEGER NOT NULL, `boundEventDayId` INTEGER NOT NULL, `boundParticipantId` INTEGER NOT NULL, `boundDeviceId` INTEGER NOT NULL, `boundControlPointsSettingsId` INTEGER NOT NULL, `uploadedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `gps_settings` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `uploadPeriod` INTEGER NOT NULL, `maxUploadSize` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `time` INTEGER NOT NULL, `accuracy` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OGPSCenterEventEntity` (`id` INTEGER NOT NULL, `competitorId` INTEGER NOT NULL, `competitorSecret` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This table is emptied by clearAllTables together with the rest, so its rows do not
        // survive a full clear.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LogsEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` INTEGER NOT NULL, `timestamp` TEXT NOT NULL, `level` TEXT NOT NULL)");
        // room_master_table is left out of dropAllTables, clearAllTables and the invalidation
        // tracker. The hash it holds survives those operations and is checked when the file is
        // opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id with INSERT OR REPLACE keeps exactly one row. Running createAllTables again,
        // as after dropAllTables, overwrites the stored hash instead of adding a second row. If
        // this string and the first hash passed to RoomOpenHelper drift apart, opening the file
        // fails its integrity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b62fe5f73b06450328150686ec31d7fb')");
      }

      // Removes the sixteen entity tables in the same order they are created, and all their rows
      // go with them. RoomOpenHelper calls this during a destructive migration and then rebuilds
      // the tables through createAllTables. room_master_table is not dropped, and the INSERT OR
      // REPLACE in createAllTables overwrites its row.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DeviceEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ControlPointEntity`");
        db.execSQL("DROP TABLE IF EXISTS `event`");
        db.execSQL("DROP TABLE IF EXISTS `gps_points`");
        db.execSQL("DROP TABLE IF EXISTS `groups`");
        db.execSQL("DROP TABLE IF EXISTS `ParticipantEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PunchEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UserSettingsEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PunchAlgorithmEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ControlPointsSettings`");
        db.execSQL("DROP TABLE IF EXISTS `day`");
        db.execSQL("DROP TABLE IF EXISTS `RawBeaconEntity`");
        db.execSQL("DROP TABLE IF EXISTS `OfflineSessionEntity`");
        db.execSQL("DROP TABLE IF EXISTS `gps_settings`");
        db.execSQL("DROP TABLE IF EXISTS `OGPSCenterEventEntity`");
        db.execSQL("DROP TABLE IF EXISTS `LogsEntity`");
        // mCallbacks belongs to the RoomDatabase base class and may be null when no callbacks were
        // registered. Copying it to a local before the null check means the loop walks the same
        // list that was checked.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback hears of the destructive step after the tables are dropped
            // but before createAllTables runs again. At that moment the callback sees no entity
            // tables.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to the registered callbacks,
      // which therefore find the fresh, empty tables already in place.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Same local copy and null check as in dropAllTables. Having no callbacks simply skips the
        // loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, including right after creation or migration.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned before anything else so that base-class code going through this
        // database uses the connection just opened. internalInitInvalidationTracker then prepares
        // the tracker on that connection. Both steps finish before any user callback runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks are told last, so an onOpen callback finds the connection attached and the
            // tracker already set up.
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // DBUtil.dropFtsSyncTriggers removes the triggers Room keeps in step with FTS tables, so a
        // migration can change those tables without them firing. This schema declares no FTS
        // tables, so normally there is nothing for it to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because this schema has no FTS tables or views whose triggers or contents would
      // need rebuilding after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each of the sixteen tables, this builds the expected TableInfo, reads the live one
      // from the file and compares the two. It returns a failing result at the first difference,
      // so tables after a failing one are not examined. A failing result stops the open with a
      // message naming the table, the entity class, the expected shape and the found shape.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each TableInfo.Column gives the name, the declared type, notNull, the position in the
        // primary key, the default value (none here) and where the definition came from. The key
        // position is 1 for the single key column and 0 for the rest. The map capacity, 7 for this
        // table, is only a sizing hint matching the column count.
        final HashMap<String, TableInfo.Column> _columnsDeviceEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsDeviceEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("dayId", new TableInfo.Column("dayId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("imaginaryId", new TableInfo.Column("imaginaryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("deviceInfo", new TableInfo.Column("deviceInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("createdDate", new TableInfo.Column("createdDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("lastActiveTime", new TableInfo.Column("lastActiveTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign-key and index sets are part of the expected shape. An index or foreign
        // key added to the file without also being added here would make the comparison below
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceEntity = new TableInfo("DeviceEntity", _columnsDeviceEntity, _foreignKeysDeviceEntity, _indicesDeviceEntity);
        final TableInfo _existingDeviceEntity = TableInfo.read(db, "DeviceEntity");
        // equals compares the table name and the columns by name, type, nullability and key
        // position, using the map. Column order in the CREATE statement does not matter, but a
        // dropped NOT NULL or a changed type does.
        if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
          // The message carries the full expected and found descriptions, which is what shows up
          // when a migration leaves a table in the wrong shape. Its class name must keep pointing
          // at the entity that owns the table.
          return new RoomOpenHelper.ValidationResult(false, "DeviceEntity(ru.galnovik.fractalapplication.data.database.models.DeviceEntity).\n"
                  + " Expected:\n" + _infoDeviceEntity + "\n"
                  + " Found:\n" + _existingDeviceEntity);
        }
        // Same check for ControlPointEntity with nine columns. AUTOINCREMENT is not part of a
        // column description, so validation cannot tell whether the file's table declared it.
        final HashMap<String, TableInfo.Column> _columnsControlPointEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsControlPointEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointEntity.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointEntity.put("major", new TableInfo.Column("major", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointEntity.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointEntity.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointEntity.put("timeSynced", new TableInfo.Column("timeSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlPointEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesControlPointEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoControlPointEntity = new TableInfo("ControlPointEntity", _columnsControlPointEntity, _foreignKeysControlPointEntity, _indicesControlPointEntity);
        final TableInfo _existingControlPointEntity = TableInfo.read(db, "ControlPointEntity");
        if (!_infoControlPointEntity.equals(_existingControlPointEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ControlPointEntity(ru.galnovik.fractalapplication.data.database.models.ControlPointEntity).\n"
                  + " Expected:\n" + _infoControlPointEntity + "\n"
                  + " Found:\n" + _existingControlPointEntity);
        }
        // The event table is looked up by its SQL name, not by the EventEntity class. Renaming the
        // table means changing createAllTables, this block, dropAllTables, clearAllTables and the
        // invalidation tracker list together.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(10);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("createdDate", new TableInfo.Column("createdDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("closed", new TableInfo.Column("closed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("ogpsEventId", new TableInfo.Column("ogpsEventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(db, "event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "event(ru.galnovik.fractalapplication.data.database.models.EventEntity).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // gps_points has sixteen columns. A spelling difference between this map and
        // createAllTables, such as isUploaded against is_uploaded, shows up as one column missing
        // and another extra.
        final HashMap<String, TableInfo.Column> _columnsGpsPoints = new HashMap<String, TableInfo.Column>(16);
        _columnsGpsPoints.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("isMock", new TableInfo.Column("isMock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("offline_session_id", new TableInfo.Column("offline_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("is_uploaded", new TableInfo.Column("is_uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("upload_attempt_count", new TableInfo.Column("upload_attempt_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsPoints.put("last_upload_attempt_at", new TableInfo.Column("last_upload_attempt_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsPoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsPoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsPoints = new TableInfo("gps_points", _columnsGpsPoints, _foreignKeysGpsPoints, _indicesGpsPoints);
        final TableInfo _existingGpsPoints = TableInfo.read(db, "gps_points");
        if (!_infoGpsPoints.equals(_existingGpsPoints)) {
          return new RoomOpenHelper.ValidationResult(false, "gps_points(ru.galnovik.fractalapplication.data.database.models.GpsPointEntity).\n"
                  + " Expected:\n" + _infoGpsPoints + "\n"
                  + " Found:\n" + _existingGpsPoints);
        }
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(6);
        _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the nullable participantId. Setting it true without changing the
        // table in existing files would fail validation on every open of those files.
        _columnsGroups.put("participantId", new TableInfo.Column("participantId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("finishTime", new TableInfo.Column("finishTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(db, "groups");
        if (!_infoGroups.equals(_existingGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "groups(ru.galnovik.fractalapplication.data.database.models.GroupEntity).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // All sixteen ParticipantEntity columns are NOT NULL. Each text field, such as patronymic
        // or email, must hold a string when a row is written.
        final HashMap<String, TableInfo.Column> _columnsParticipantEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsParticipantEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("bib", new TableInfo.Column("bib", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("finishTime", new TableInfo.Column("finishTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("birthDate", new TableInfo.Column("birthDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("reservePhone", new TableInfo.Column("reservePhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("teamId", new TableInfo.Column("teamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParticipantEntity.put("teamName", new TableInfo.Column("teamName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParticipantEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParticipantEntity = new TableInfo("ParticipantEntity", _columnsParticipantEntity, _foreignKeysParticipantEntity, _indicesParticipantEntity);
        final TableInfo _existingParticipantEntity = TableInfo.read(db, "ParticipantEntity");
        if (!_infoParticipantEntity.equals(_existingParticipantEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ParticipantEntity(ru.galnovik.fractalapplication.data.database.models.ParticipantEntity).\n"
                  + " Expected:\n" + _infoParticipantEntity + "\n"
                  + " Found:\n" + _existingParticipantEntity);
        }
        // PunchEntity is checked on its own ten columns. It shares uuid, major and minor with
        // ControlPointEntity, but the two tables are validated independently.
        final HashMap<String, TableInfo.Column> _columnsPunchEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsPunchEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("isDuplicatePunch", new TableInfo.Column("isDuplicatePunch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("isTimeSynced", new TableInfo.Column("isTimeSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchEntity.put("major", new TableInfo.Column("major", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPunchEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPunchEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPunchEntity = new TableInfo("PunchEntity", _columnsPunchEntity, _foreignKeysPunchEntity, _indicesPunchEntity);
        final TableInfo _existingPunchEntity = TableInfo.read(db, "PunchEntity");
        if (!_infoPunchEntity.equals(_existingPunchEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PunchEntity(ru.galnovik.fractalapplication.data.database.models.PunchEntity).\n"
                  + " Expected:\n" + _infoPunchEntity + "\n"
                  + " Found:\n" + _existingPunchEntity);
        }
        // A new field in this table needs a column in createAllTables, an entry here, a higher
        // version number and a migration. Without all of these, existing files at version 16 fail
        // validation when opened.
        final HashMap<String, TableInfo.Column> _columnsUserSettingsEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsUserSettingsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentEventId", new TableInfo.Column("currentEventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentEventDayId", new TableInfo.Column("currentEventDayId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentDeviceId", new TableInfo.Column("currentDeviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentFormatId", new TableInfo.Column("currentFormatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentGpsSettingsId", new TableInfo.Column("currentGpsSettingsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentPunchAlgorithmId", new TableInfo.Column("currentPunchAlgorithmId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentControlPointsSettingsId", new TableInfo.Column("currentControlPointsSettingsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentTeamId", new TableInfo.Column("currentTeamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentParticipantId", new TableInfo.Column("currentParticipantId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentGroupId", new TableInfo.Column("currentGroupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("currentOGPSEventId", new TableInfo.Column("currentOGPSEventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettingsEntity.put("isPunchSoundEnabled", new TableInfo.Column("isPunchSoundEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSettingsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSettingsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSettingsEntity = new TableInfo("UserSettingsEntity", _columnsUserSettingsEntity, _foreignKeysUserSettingsEntity, _indicesUserSettingsEntity);
        final TableInfo _existingUserSettingsEntity = TableInfo.read(db, "UserSettingsEntity");
        if (!_infoUserSettingsEntity.equals(_existingUserSettingsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserSettingsEntity(ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity).\n"
                  + " Expected:\n" + _infoUserSettingsEntity + "\n"
                  + " Found:\n" + _existingUserSettingsEntity);
        }
        // This is the first table with a TEXT key. Its key entry uses type TEXT at position 1,
        // matching the TEXT id declared in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsPunchAlgorithmEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsPunchAlgorithmEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchAlgorithmEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPunchAlgorithmEntity.put("analyzeDelay", new TableInfo.Column("analyzeDelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPunchAlgorithmEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPunchAlgorithmEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPunchAlgorithmEntity = new TableInfo("PunchAlgorithmEntity", _columnsPunchAlgorithmEntity, _foreignKeysPunchAlgorithmEntity, _indicesPunchAlgorithmEntity);
        final TableInfo _existingPunchAlgorithmEntity = TableInfo.read(db, "PunchAlgorithmEntity");
        if (!_infoPunchAlgorithmEntity.equals(_existingPunchAlgorithmEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PunchAlgorithmEntity(ru.galnovik.fractalapplication.data.database.models.PunchAlgorithmEntity).\n"
                  + " Expected:\n" + _infoPunchAlgorithmEntity + "\n"
                  + " Found:\n" + _existingPunchAlgorithmEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsControlPointsSettings = new HashMap<String, TableInfo.Column>(3);
        _columnsControlPointsSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointsSettings.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlPointsSettings.put("allowedControlPoints", new TableInfo.Column("allowedControlPoints", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlPointsSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesControlPointsSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoControlPointsSettings = new TableInfo("ControlPointsSettings", _columnsControlPointsSettings, _foreignKeysControlPointsSettings, _indicesControlPointsSettings);
        final TableInfo _existingControlPointsSettings = TableInfo.read(db, "ControlPointsSettings");
        if (!_infoControlPointsSettings.equals(_existingControlPointsSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "ControlPointsSettings(ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity).\n"
                  + " Expected:\n" + _infoControlPointsSettings + "\n"
                  + " Found:\n" + _existingControlPointsSettings);
        }
        // day has nineteen columns, the largest map here. timezone and qrEnabled further down are
        // the two entries with notNull false.
        final HashMap<String, TableInfo.Column> _columnsDay = new HashMap<String, TableInfo.Column>(19);
        _columnsDay.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("createdDate", new TableInfo.Column("createdDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("beginDate", new TableInfo.Column("beginDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("closed", new TableInfo.Column("closed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("selfRegistration", new TableInfo.Column("selfRegistration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("registrationBeginDate", new TableInfo.Column("registrationBeginDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("ogpsEventId", new TableInfo.Column("ogpsEventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("ogpsEventUrl", new TableInfo.Column("ogpsEventUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("qrEnabled", new TableInfo.Column("qrEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDay.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDay = new TableInfo("day", _columnsDay, _foreignKeysDay, _indicesDay);
        final TableInfo _existingDay = TableInfo.read(db, "day");
        if (!_infoDay.equals(_existingDay)) {
          return new RoomOpenHelper.ValidationResult(false, "day(ru.galnovik.fractalapplication.data.database.models.EventDayEntity).\n"
                  + " Expected:\n" + _infoDay + "\n"
                  + " Found:\n" + _existingDay);
        }
        // Like the other AUTOINCREMENT tables, RawBeaconEntity's id is described only as an
        // INTEGER key at position 1. That is also how TableInfo reads it back from the file.
        final HashMap<String, TableInfo.Column> _columnsRawBeaconEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsRawBeaconEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("offlineSessionId", new TableInfo.Column("offlineSessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("major", new TableInfo.Column("major", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("hasLocation", new TableInfo.Column("hasLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawBeaconEntity.put("isMatched", new TableInfo.Column("isMatched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRawBeaconEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRawBeaconEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRawBeaconEntity = new TableInfo("RawBeaconEntity", _columnsRawBeaconEntity, _foreignKeysRawBeaconEntity, _indicesRawBeaconEntity);
        final TableInfo _existingRawBeaconEntity = TableInfo.read(db, "RawBeaconEntity");
        if (!_infoRawBeaconEntity.equals(_existingRawBeaconEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RawBeaconEntity(ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity).\n"
                  + " Expected:\n" + _infoRawBeaconEntity + "\n"
                  + " Found:\n" + _existingRawBeaconEntity);
        }
        // The bound*Id columns are plain integers. The empty foreign-key set below means
        // validation expects no constraint linking them to other tables.
        final HashMap<String, TableInfo.Column> _columnsOfflineSessionEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsOfflineSessionEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("stoppedAt", new TableInfo.Column("stoppedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("boundEventId", new TableInfo.Column("boundEventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("boundEventDayId", new TableInfo.Column("boundEventDayId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("boundParticipantId", new TableInfo.Column("boundParticipantId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("boundDeviceId", new TableInfo.Column("boundDeviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("boundControlPointsSettingsId", new TableInfo.Column("boundControlPointsSettingsId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineSessionEntity.put("uploadedAt", new TableInfo.Column("uploadedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineSessionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineSessionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineSessionEntity = new TableInfo("OfflineSessionEntity", _columnsOfflineSessionEntity, _foreignKeysOfflineSessionEntity, _indicesOfflineSessionEntity);
        final TableInfo _existingOfflineSessionEntity = TableInfo.read(db, "OfflineSessionEntity");
        if (!_infoOfflineSessionEntity.equals(_existingOfflineSessionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineSessionEntity(ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity).\n"
                  + " Expected:\n" + _infoOfflineSessionEntity + "\n"
                  + " Found:\n" + _existingOfflineSessionEntity);
        }
        // accuracy is REAL while distance, time, uploadPeriod and maxUploadSize are INTEGER.
        // Changing a type in one place but not the other shows up as a type mismatch.
        final HashMap<String, TableInfo.Column> _columnsGpsSettings = new HashMap<String, TableInfo.Column>(7);
        _columnsGpsSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSettings.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSettings.put("uploadPeriod", new TableInfo.Column("uploadPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSettings.put("maxUploadSize", new TableInfo.Column("maxUploadSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSettings.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSettings.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsSettings.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsSettings = new TableInfo("gps_settings", _columnsGpsSettings, _foreignKeysGpsSettings, _indicesGpsSettings);
        final TableInfo _existingGpsSettings = TableInfo.read(db, "gps_settings");
        if (!_infoGpsSettings.equals(_existingGpsSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "gps_settings(ru.galnovik.fractalapplication.data.database.models.GpsSettingsEntity).\n"
                  + " Expected:\n" + _infoGpsSettings + "\n"
                  + " Found:\n" + _existingGpsSettings);
        }
        // This table has a three-column map, and every column is required.
        final HashMap<String, TableInfo.Column> _columnsOGPSCenterEventEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsOGPSCenterEventEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGPSCenterEventEntity.put("competitorId", new TableInfo.Column("competitorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGPSCenterEventEntity.put("competitorSecret", new TableInfo.Column("competitorSecret", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOGPSCenterEventEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOGPSCenterEventEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOGPSCenterEventEntity = new TableInfo("OGPSCenterEventEntity", _columnsOGPSCenterEventEntity, _foreignKeysOGPSCenterEventEntity, _indicesOGPSCenterEventEntity);
        final TableInfo _existingOGPSCenterEventEntity = TableInfo.read(db, "OGPSCenterEventEntity");
        if (!_infoOGPSCenterEventEntity.equals(_existingOGPSCenterEventEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OGPSCenterEventEntity(ru.galnovik.fractalapplication.data.database.models.OGPSCenterEventEntity).\n"
                  + " Expected:\n" + _infoOGPSCenterEventEntity + "\n"
                  + " Found:\n" + _existingOGPSCenterEventEntity);
        }
        // LogsEntity is the last table checked, so passing here means all sixteen matched.
        final HashMap<String, TableInfo.Column> _columnsLogsEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsLogsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsEntity.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsEntity.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogsEntity = new TableInfo("LogsEntity", _columnsLogsEntity, _foreignKeysLogsEntity, _indicesLogsEntity);
        final TableInfo _existingLogsEntity = TableInfo.read(db, "LogsEntity");
        if (!_infoLogsEntity.equals(_existingLogsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LogsEntity(ru.galnovik.fractalapplication.data.database.models.LogsEntity).\n"
                  + " Expected:\n" + _infoLogsEntity + "\n"
                  + " Found:\n" + _existingLogsEntity);
        }
        // Reached only when every comparison matched. A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b62fe5f73b06450328150686ec31d7fb", "8f33ce491262ab51821ad521bc705521");
    // The configuration takes the context and file name from the builder's config and installs the
    // RoomOpenHelper as its callback. The delegate above then runs whenever that helper creates,
    // upgrades, downgrades or opens the file. A null name gives a database that lives only in
    // memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder, so the SQLite implementation is chosen outside this
    // class. This method only supplies the schema callbacks.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes observers can be notified about.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The empty shadow-table and view maps mean there are no FTS tables or views to translate into
    // their underlying tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These sixteen names must match the created tables. A table left off this list would never
    // notify observers of queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceEntity","ControlPointEntity","event","gps_points","groups","ParticipantEntity","PunchEntity","UserSettingsEntity","PunchAlgorithmEntity","ControlPointsSettings","day","RawBeaconEntity","OfflineSessionEntity","gps_settings","OGPSCenterEventEntity","LogsEntity");
  }

  // Deletes every row from the sixteen tables without dropping them. The schema, the version and
  // the stored hash stay in place.
  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when this is called on the main thread, unless the builder
    // allowed main-thread queries.
    super.assertNotMainThread();
    // Asking for the writable database may open the file here, which runs the delegate's create or
    // migration steps first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through super.beginTransaction lets RoomDatabase sync the invalidation tracker
      // before the deletes. Ending the transaction the same way later lets observers hear about
      // the cleared tables.
      super.beginTransaction();
      // DELETE FROM leaves sqlite_sequence untouched, so AUTOINCREMENT tables keep counting. For
      // example, if PunchEntity last issued id 120, the first row inserted after a clear gets 121.
      _db.execSQL("DELETE FROM `DeviceEntity`");
      _db.execSQL("DELETE FROM `ControlPointEntity`");
      _db.execSQL("DELETE FROM `event`");
      _db.execSQL("DELETE FROM `gps_points`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `ParticipantEntity`");
      _db.execSQL("DELETE FROM `PunchEntity`");
      _db.execSQL("DELETE FROM `UserSettingsEntity`");
      _db.execSQL("DELETE FROM `PunchAlgorithmEntity`");
      _db.execSQL("DELETE FROM `ControlPointsSettings`");
      _db.execSQL("DELETE FROM `day`");
      _db.execSQL("DELETE FROM `RawBeaconEntity`");
      _db.execSQL("DELETE FROM `OfflineSessionEntity`");
      _db.execSQL("DELETE FROM `gps_settings`");
      _db.execSQL("DELETE FROM `OGPSCenterEventEntity`");
      _db.execSQL("DELETE FROM `LogsEntity`");
      // Success is marked only after the last DELETE. If any statement fails, endTransaction rolls
      // back all sixteen deletes.
      super.setTransactionSuccessful();
    } finally {
      // This runs even when a DELETE threw. The checkpoint and VACUUM steps after it also run, and
      // the exception then continues to the caller.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this call sits within an outer
      // transaction still open on the same connection, VACUUM is skipped and the freed space is
      // not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing.
  // RoomDatabase checks these against the converters supplied through the builder during init, so
  // a missing converter fails early instead of at first use.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // There are sixteen entries, one per DAO accessor below. A new DAO needs its own line here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GpsTrackingDao.class, GpsTrackingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParticipantDao.class, ParticipantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PunchDao.class, PunchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlPointsDao.class, ControlPointsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSettingsDao.class, UserSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PunchAlgorithmDao.class, PunchAlgorithmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlPointsSettingsDao.class, ControlPointsSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDaysDao.class, EventDaysDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RawBeaconDao.class, RawBeaconDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfflineSessionDao.class, OfflineSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GpsSettingsDao.class, GpsSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OGPSEventDao.class, OGPSEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogsDao.class, LogsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are used, so this returns an empty set.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are declared. Moving an existing file from an older version to 16 depends
  // on Migration objects given to the builder or on destructive fallback through dropAllTables.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read serves every call after the first. The
  // re-check inside synchronized(this) stops two threads that both saw null from building two
  // DeviceDao_Impl objects. The lock is the database object itself, shared by all sixteen
  // accessors, so creating one DAO briefly blocks creating another.
  @Override
  public DeviceDao deviceDao() {
    // This is the fast path: once the field is set, the call returns without locking.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        // This second null check runs under the lock. Without it, a thread that waited for the
        // lock would replace the DAO another thread had just stored.
        if(_deviceDao == null) {
          // The DAO receives this database instance, so it works on the same open helper and
          // invalidation tracker as everything else here.
          _deviceDao = new DeviceDao_Impl(this);
        }
        // The return sits inside the lock, so the caller gets the instance that is stored in the
        // field.
        return _deviceDao;
      }
    }
  }

  // Same once-only creation as deviceDao, cached in _groupDao.
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  // Returns an EventDao under the name eventInterface and caches it in _eventDao with the same
  // locking.
  @Override
  public EventDao eventInterface() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  // gpsInterface returns the GpsTrackingDao, built once and kept in _gpsTrackingDao.
  @Override
  public GpsTrackingDao gpsInterface() {
    if (_gpsTrackingDao != null) {
      return _gpsTrackingDao;
    } else {
      synchronized(this) {
        if(_gpsTrackingDao == null) {
          _gpsTrackingDao = new GpsTrackingDao_Impl(this);
        }
        return _gpsTrackingDao;
      }
    }
  }

  // participantInterface builds ParticipantDao_Impl on first call and returns the cached instance
  // afterwards.
  @Override
  public ParticipantDao participantInterface() {
    if (_participantDao != null) {
      return _participantDao;
    } else {
      synchronized(this) {
        if(_participantDao == null) {
          _participantDao = new ParticipantDao_Impl(this);
        }
        return _participantDao;
      }
    }
  }

  // punchInterface follows the same double-checked pattern for _punchDao.
  @Override
  public PunchDao punchInterface() {
    if (_punchDao != null) {
      return _punchDao;
    } else {
      synchronized(this) {
        if(_punchDao == null) {
          _punchDao = new PunchDao_Impl(this);
        }
        return _punchDao;
      }
    }
  }

  // controlPointsInterface caches its DAO in _controlPointsDao, a different field from the one the
  // control-points settings accessor uses.
  @Override
  public ControlPointsDao controlPointsInterface() {
    if (_controlPointsDao != null) {
      return _controlPointsDao;
    } else {
      synchronized(this) {
        if(_controlPointsDao == null) {
          _controlPointsDao = new ControlPointsDao_Impl(this);
        }
        return _controlPointsDao;
      }
    }
  }

  // userSettingsDao builds UserSettingsDao_Impl once and shares it between all callers.
  @Override
  public UserSettingsDao userSettingsDao() {
    if (_userSettingsDao != null) {
      return _userSettingsDao;
    } else {
      synchronized(this) {
        if(_userSettingsDao == null) {
          _userSettingsDao = new UserSettingsDao_Impl(this);
        }
        return _userSettingsDao;
      }
    }
  }

  // punchAlgorithmInterface caches into _punchAlgorithmDao under the same lock as the other
  // accessors.
  @Override
  public PunchAlgorithmDao punchAlgorithmInterface() {
    if (_punchAlgorithmDao != null) {
      return _punchAlgorithmDao;
    } else {
      synchronized(this) {
        if(_punchAlgorithmDao == null) {
          _punchAlgorithmDao = new PunchAlgorithmDao_Impl(this);
        }
        return _punchAlgorithmDao;
      }
    }
  }

  // controlPointsSettingsInterface has its own field, _controlPointsSettingsDao, separate from
  // _controlPointsDao.
  @Override
  public ControlPointsSettingsDao controlPointsSettingsInterface() {
    if (_controlPointsSettingsDao != null) {
      return _controlPointsSettingsDao;
    } else {
      synchronized(this) {
        if(_controlPointsSettingsDao == null) {
          _controlPointsSettingsDao = new ControlPointsSettingsDao_Impl(this);
        }
        return _controlPointsSettingsDao;
      }
    }
  }

  // eventDaysInterface returns the EventDaysDao, created on first use.
  @Override
  public EventDaysDao eventDaysInterface() {
    if (_eventDaysDao != null) {
      return _eventDaysDao;
    } else {
      synchronized(this) {
        if(_eventDaysDao == null) {
          _eventDaysDao = new EventDaysDao_Impl(this);
        }
        return _eventDaysDao;
      }
    }
  }

  // rawBeaconInterface builds RawBeaconDao_Impl once and returns the stored instance afterwards.
  @Override
  public RawBeaconDao rawBeaconInterface() {
    if (_rawBeaconDao != null) {
      return _rawBeaconDao;
    } else {
      synchronized(this) {
        if(_rawBeaconDao == null) {
          _rawBeaconDao = new RawBeaconDao_Impl(this);
        }
        return _rawBeaconDao;
      }
    }
  }

  // offlineSessionInterface follows the same pattern for _offlineSessionDao.
  @Override
  public OfflineSessionDao offlineSessionInterface() {
    if (_offlineSessionDao != null) {
      return _offlineSessionDao;
    } else {
      synchronized(this) {
        if(_offlineSessionDao == null) {
          _offlineSessionDao = new OfflineSessionDao_Impl(this);
        }
        return _offlineSessionDao;
      }
    }
  }

  // gpsSettingsInterface caches its DAO in _gpsSettingsDao, separate from the GPS tracking DAO.
  @Override
  public GpsSettingsDao gpsSettingsInterface() {
    if (_gpsSettingsDao != null) {
      return _gpsSettingsDao;
    } else {
      synchronized(this) {
        if(_gpsSettingsDao == null) {
          _gpsSettingsDao = new GpsSettingsDao_Impl(this);
        }
        return _gpsSettingsDao;
      }
    }
  }

  // ogpsEventDao caches into the field _oGPSEventDao, whose capitalisation differs from the method
  // name.
  @Override
  public OGPSEventDao ogpsEventDao() {
    if (_oGPSEventDao != null) {
      return _oGPSEventDao;
    } else {
      synchronized(this) {
        if(_oGPSEventDao == null) {
          _oGPSEventDao = new OGPSEventDao_Impl(this);
        }
        return _oGPSEventDao;
      }
    }
  }

  // logsInterface is the last accessor. Like the others, it hands every caller the single
  // LogsDao_Impl built on first use.
  @Override
  public LogsDao logsInterface() {
    if (_logsDao != null) {
      return _logsDao;
    } else {
      synchronized(this) {
        if(_logsDao == null) {
          // Only the first thread to get here with the field still null creates the instance.
          _logsDao = new LogsDao_Impl(this);
        }
        return _logsDao;
      }
    }
  }
}
