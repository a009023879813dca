/*
 * Room database over three entity tables: trip_data_table, dul_data_table and personal_data_table.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the schema
 * and forwards create, open and destructive-migration events to registered callbacks; the
 * configured SQLite helper factory then wraps that callback. The invalidation tracker watches the
 * same three tables, so writes made through the DAOs can notify observers. clearAllTables empties
 * all three tables in one transaction. Each DAO accessor lazily builds one DAO instance shared by
 * all threads.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.storage;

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
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.TripDataDao;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.TripDataDao_Impl;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.DulDataDao;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.DulDataDao_Impl;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.PersonalDataDao;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.dao.PersonalDataDao_Impl;

/**
 * Room implementation of DigitalProfileDatabase at schema version 1 with three tables, one per DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DigitalProfileDatabase_Impl extends DigitalProfileDatabase {
  // Set once by tripDataDao(); volatile so a thread that reads it without the lock sees a fully
  // constructed DAO.
  private volatile TripDataDao _tripDataDao;

  // Lazily set by dulDataDao() under the same locking scheme.
  private volatile DulDataDao _dulDataDao;

  // Lazily set by personalDataDao() under the same locking scheme.
  private volatile PersonalDataDao _personalDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version; RoomOpenHelper compares it with the file's version
    // to choose create, migrate or destructive paths. It also checks the identity and legacy hash
    // strings passed after the delegate against the value stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a row with a null id
        // lets SQLite assign the next key; the three text columns accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `periodOfStay` TEXT, `goalOfTrip` TEXT, `qrCode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dul_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `blockTitle` TEXT, `serialAndNumber` TEXT, `dateOfIssue` TEXT, `issuedBy` TEXT, `validUntil` TEXT)");
        // Unlike the other two tables, every text column here is NOT NULL; onValidateSchema and
        // PersonalDataDao_Impl's binding both depend on this.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `personal_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fio` TEXT NOT NULL, `birthday` TEXT NOT NULL, `citizenship` TEXT NOT NULL, `birthPlace` TEXT NOT NULL, `gender` TEXT NOT NULL)");
        // room_master_table holds the schema identity hash. The INSERT OR REPLACE below writes the
        // same string that is handed to RoomOpenHelper, so a later open finds a matching hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1b947d1e7d1f1b47aada1b3fe2740c9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays and is overwritten by
        // createAllTables. After the drops, each registered callback receives
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `trip_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `dul_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `personal_data_table`");
        // The callback list may be null when none was configured, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before callbacks run, so
        // both see this open connection.
        mDatabase = _db;
        // Prepares the tracker's bookkeeping on this connection so that later changes to the three
        // tables can be reported.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrating; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each of the three blocks builds the expected TableInfo from the entity definition and
        // compares it with TableInfo.read, which inspects the on-disk table. The first mismatch
        // returns a failed result naming that table with both descriptions, and later tables are
        // not checked.
        final HashMap<String, TableInfo.Column> _columnsTripDataTable = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, notNull, primary-key position, default value and
        // origin; id is primary-key position 1 with notNull false, matching the nullable
        // AUTOINCREMENT key.
        _columnsTripDataTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripDataTable.put("periodOfStay", new TableInfo.Column("periodOfStay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripDataTable.put("goalOfTrip", new TableInfo.Column("goalOfTrip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripDataTable.put("qrCode", new TableInfo.Column("qrCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripDataTable = new TableInfo("trip_data_table", _columnsTripDataTable, _foreignKeysTripDataTable, _indicesTripDataTable);
        final TableInfo _existingTripDataTable = TableInfo.read(_db, "trip_data_table");
        if (!_infoTripDataTable.equals(_existingTripDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_data_table(ru.ixberix.migrant.feature.digitalprofiledata.domain.models.TripDataTable).\n"
                  + " Expected:\n" + _infoTripDataTable + "\n"
                  + " Found:\n" + _existingTripDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsDulDataTable = new HashMap<String, TableInfo.Column>(6);
        _columnsDulDataTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDulDataTable.put("blockTitle", new TableInfo.Column("blockTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDulDataTable.put("serialAndNumber", new TableInfo.Column("serialAndNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDulDataTable.put("dateOfIssue", new TableInfo.Column("dateOfIssue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDulDataTable.put("issuedBy", new TableInfo.Column("issuedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDulDataTable.put("validUntil", new TableInfo.Column("validUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDulDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDulDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDulDataTable = new TableInfo("dul_data_table", _columnsDulDataTable, _foreignKeysDulDataTable, _indicesDulDataTable);
        final TableInfo _existingDulDataTable = TableInfo.read(_db, "dul_data_table");
        if (!_infoDulDataTable.equals(_existingDulDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "dul_data_table(ru.ixberix.migrant.feature.digitalprofiledata.domain.models.DulDataTable).\n"
                  + " Expected:\n" + _infoDulDataTable + "\n"
                  + " Found:\n" + _existingDulDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPersonalDataTable = new HashMap<String, TableInfo.Column>(6);
        _columnsPersonalDataTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true for the five text columns, mirroring the NOT NULL constraints in
        // createAllTables; a table created without them fails validation.
        _columnsPersonalDataTable.put("fio", new TableInfo.Column("fio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalDataTable.put("birthday", new TableInfo.Column("birthday", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalDataTable.put("citizenship", new TableInfo.Column("citizenship", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalDataTable.put("birthPlace", new TableInfo.Column("birthPlace", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalDataTable.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonalDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonalDataTable = new TableInfo("personal_data_table", _columnsPersonalDataTable, _foreignKeysPersonalDataTable, _indicesPersonalDataTable);
        final TableInfo _existingPersonalDataTable = TableInfo.read(_db, "personal_data_table");
        if (!_infoPersonalDataTable.equals(_existingPersonalDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "personal_data_table(ru.ixberix.migrant.feature.digitalprofiledata.domain.models.PersonalDataTable).\n"
                  + " Expected:\n" + _infoPersonalDataTable + "\n"
                  + " Found:\n" + _existingPersonalDataTable);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b1b947d1e7d1f1b47aada1b3fe2740c9", "d5c953da5e4285c55d4c67f94523f7c7");
    // The database file name comes from the configuration; per SupportSQLiteOpenHelper, a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied through the configuration decides the concrete helper, while the
    // callback above handles every create, upgrade and open event.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker observes
    // exactly the three entity tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trip_data_table","dul_data_table","personal_data_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `trip_data_table`");
      _db.execSQL("DELETE FROM `dul_data_table`");
      _db.execSQL("DELETE FROM `personal_data_table`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run even if a delete threw. The FULL checkpoint moves WAL
      // content into the main file so that VACUUM can reclaim the freed pages.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction from
      // the caller is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; all three return
    // an empty list, so no type converters have to be supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TripDataDao.class, TripDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DulDataDao.class, DulDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonalDataDao.class, PersonalDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Version 1 has no auto-migrations, so both the spec set and the migration list are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TripDataDao tripDataDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking, and the lock
    // on this database ensures that racing threads create only one instance.
    if (_tripDataDao != null) {
      return _tripDataDao;
    } else {
      synchronized(this) {
        if(_tripDataDao == null) {
          _tripDataDao = new TripDataDao_Impl(this);
        }
        return _tripDataDao;
      }
    }
  }

  @Override
  public DulDataDao dulDataDao() {
    // Same lazy, single-instance pattern as tripDataDao().
    if (_dulDataDao != null) {
      return _dulDataDao;
    } else {
      synchronized(this) {
        if(_dulDataDao == null) {
          _dulDataDao = new DulDataDao_Impl(this);
        }
        return _dulDataDao;
      }
    }
  }

  @Override
  public PersonalDataDao personalDataDao() {
    // Same lazy, single-instance pattern as tripDataDao().
    if (_personalDataDao != null) {
      return _personalDataDao;
    } else {
      synchronized(this) {
        if(_personalDataDao == null) {
          _personalDataDao = new PersonalDataDao_Impl(this);
        }
        return _personalDataDao;
      }
    }
  }
}
