/*
 * Opens the translation store's SQLite database through Room's open helper and hands out one
 * shared DAO. createOpenHelper gives RoomOpenHelper a delegate. The delegate creates the tables in
 * a fresh file, checks existing tables against the expected layout, and drops both tables on a
 * destructive migration. The two hashes passed beside it are compared with the hash stored in
 * room_master_table to decide whether the file matches this schema. The invalidation tracker
 * watches the same two tables, so observers of them hear about writes, including those made by
 * clearAllTables.
 */
package ru.ixberix.gutranslationslibrary.database;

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

import ru.ixberix.gutranslationslibrary.dao.TranslationDao;
import ru.ixberix.gutranslationslibrary.dao.TranslationDao_Impl;

/**
 * Room implementation of TranslationDatabase at schema version 1 with two tables: translations
 * (one row per key and language) and translation_versions (one row per language).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslationDatabase_Impl extends TranslationDatabase {
  // Holds the DAO once it is created; volatile so the unlocked first check in translationDao sees
  // an instance that another thread has fully constructed.
  private volatile TranslationDao _translationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) fixes the schema version at 1; RoomOpenHelper compares it with the file's stored
    // version to choose between creating, migrating or just validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows one value per key and language pair, so a second row
        // with the same pair violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translations` (`key` TEXT NOT NULL, `language` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`, `language`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translation_versions` (`language` TEXT NOT NULL, `appVersion` TEXT NOT NULL, PRIMARY KEY(`language`))");
        // Row 42 of room_master_table holds the identity hash; on later opens RoomOpenHelper reads
        // it back and compares it with the hash passed to the helper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd72ac07224beee5ba8e35cc33b0f68fb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; each registered callback is then told that a
        // destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `translations`");
        _db.execSQL("DROP TABLE IF EXISTS `translation_versions`");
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
        // mDatabase is set and the tracker initialised before the callbacks run, so callbacks
        // already find a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column gives its name, type, not-null flag and position in the primary key, where 0
        // means not part of it; key is 1 and language is 2, matching PRIMARY KEY(key, language).
        final HashMap<String, TableInfo.Column> _columnsTranslations = new HashMap<String, TableInfo.Column>(3);
        _columnsTranslations.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslations.put("language", new TableInfo.Column("language", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslations.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslations = new TableInfo("translations", _columnsTranslations, _foreignKeysTranslations, _indicesTranslations);
        // TableInfo.read describes the table actually in the file; equals compares columns,
        // foreign keys and indices, so an extra index or a nullable column fails validation with
        // the Expected/Found text.
        final TableInfo _existingTranslations = TableInfo.read(_db, "translations");
        if (!_infoTranslations.equals(_existingTranslations)) {
          return new RoomOpenHelper.ValidationResult(false, "translations(ru.ixberix.gutranslationslibrary.models.TranslationEntity).\n"
                  + " Expected:\n" + _infoTranslations + "\n"
                  + " Found:\n" + _existingTranslations);
        }
        final HashMap<String, TableInfo.Column> _columnsTranslationVersions = new HashMap<String, TableInfo.Column>(2);
        // language is the only primary key column (position 1), so each language has at most one
        // appVersion row.
        _columnsTranslationVersions.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslationVersions.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslationVersions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslationVersions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslationVersions = new TableInfo("translation_versions", _columnsTranslationVersions, _foreignKeysTranslationVersions, _indicesTranslationVersions);
        final TableInfo _existingTranslationVersions = TableInfo.read(_db, "translation_versions");
        if (!_infoTranslationVersions.equals(_existingTranslationVersions)) {
          return new RoomOpenHelper.ValidationResult(false, "translation_versions(ru.ixberix.gutranslationslibrary.models.VersionEntity).\n"
                  + " Expected:\n" + _infoTranslationVersions + "\n"
                  + " Found:\n" + _existingTranslationVersions);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d72ac07224beee5ba8e35cc33b0f68fb", "b43efa2c3ee3a45cb67dbcd875b3d7fa");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration; the callback above runs when a database is
    // first obtained from this helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views, so only the two named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "translations","translation_versions");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws here when called on the main thread, unless main-thread queries are
    // allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves both tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `translations`");
      _db.execSQL("DELETE FROM `translation_versions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file;
      // VACUUM runs only when no outer transaction is still open, because SQLite rejects VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Links the DAO to the converter classes it reports needing, so Room can check that they were
    // supplied.
    _typeConvertersMap.put(TranslationDao.class, TranslationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both of these return empty
    // collections.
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
  public TranslationDao translationDao() {
    // Double-checked locking: the fast path reads without the lock, and the recheck inside it
    // ensures racing threads create just one TranslationDao_Impl.
    if (_translationDao != null) {
      return _translationDao;
    } else {
      synchronized(this) {
        if(_translationDao == null) {
          _translationDao = new TranslationDao_Impl(this);
        }
        return _translationDao;
      }
    }
  }
}
