/*
 * Defines the Room database that backs the feature's stored data: ten SQLite tables of localized
 * lookup lists, selections, child records, child documents and the main elap records.
 * createOpenHelper hands Room a delegate that creates, drops and validates exactly these tables at
 * schema version 1, and stores the identity hash in room_master_table. On open, the delegate
 * records the database and starts the invalidation tracker, whose table list must name the same
 * ten tables so observers are notified of changes. Eleven DAO getters lazily build one
 * implementation each, and every DAO shares this instance as its connection and transaction owner.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage;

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

import ru.ixberix.migrant.feature.elapdata.data.storage.dao.BirthCountriesDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.BirthCountriesDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ChildDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ChildDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ChildDocumentDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ChildDocumentDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.CitizenshipDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.CitizenshipDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.CountriesDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.CountriesDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ElapSelectItemsDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ElapSelectItemsDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ElapsDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.ElapsDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.GoalsDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.GoalsDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.IssuedCountriesDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.IssuedCountriesDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.RegionsDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.RegionsDao_Impl;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.TripsDao;
import ru.ixberix.migrant.feature.elapdata.data.storage.dao.TripsDao_Impl;

/**
 * Room's concrete database: it supplies the open helper, invalidation tracker, table clearing,
 * converter requirements and DAO instances that the abstract ElapDatabase declares. It declares no
 * constructor, so Room builds it reflectively and then initializes it with a DatabaseConfiguration
 * before any DAO is used.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ElapDatabase_Impl extends ElapDatabase {
  // Cached DAO, created on first request by regionsDao. It is volatile so a thread taking the
  // unlocked fast path in the getter sees a fully constructed object, never a half-initialized
  // one. The fields below follow the same pattern, one per getter.
  private volatile RegionsDao _regionsDao;

  // Backs selectItemsDao; the getter name differs from the field and type names.
  private volatile ElapSelectItemsDao _elapSelectItemsDao;

  private volatile ElapsDao _elapsDao;

  private volatile CountriesDao _countriesDao;

  private volatile IssuedCountriesDao _issuedCountriesDao;

  private volatile CitizenshipDao _citizenshipDao;

  // Backs birthCountryDao, whose name is singular although the type and field are plural.
  private volatile BirthCountriesDao _birthCountriesDao;

  private volatile GoalsDao _goalsDao;

  private volatile ChildDao _childDao;

  private volatile ChildDocumentDao _childDocumentDao;

  // Backs tripsDao, the only DAO listed in getRequiredTypeConverters without a matching table of
  // its own name in the schema below.
  private volatile TripsDao _tripsDao;

  // Builds the open helper but does not open the file; SQLite is opened lazily on the first
  // getWritableDatabase or getReadableDatabase call, and only then do the delegate callbacks below
  // run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 1 is the schema version. The two trailing strings are the identity
    // hash and the legacy hash, which RoomOpenHelper compares with the value stored in
    // room_master_table when an existing file is opened. If any table definition changes, the
    // version, both hashes and the validation code must change together, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Composite key (region_id, lang): the same region can have one row per language. For
        // example, ("77","ru") and ("77","en") coexist, while a second ("77","ru") violates the
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `regions` (`region_id` TEXT NOT NULL, `priority` INTEGER NOT NULL, `lang` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`region_id`, `lang`))");
        // All three of elap_id, elap_type and value form the key, so a selection can hold many
        // values per elap and type but never the same value twice. deferred_delete is a NOT NULL
        // INTEGER, so a Kotlin or Java boolean is stored as 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `selected_items` (`elap_id` TEXT NOT NULL, `elap_type` TEXT NOT NULL, `value` TEXT NOT NULL, `deferred_delete` INTEGER NOT NULL, PRIMARY KEY(`elap_id`, `elap_type`, `value`))");
        // goals and the four country-style tables below share the (id, lang) key scheme as
        // regions. The country tables add top and code3 columns instead of priority.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `goals` (`id` TEXT NOT NULL, `priority` INTEGER NOT NULL, `lang` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`, `lang`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`id` TEXT NOT NULL, `top` INTEGER NOT NULL, `lang` TEXT NOT NULL, `title` TEXT NOT NULL, `code3` TEXT NOT NULL, PRIMARY KEY(`id`, `lang`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `issuedCountries` (`id` TEXT NOT NULL, `top` INTEGER NOT NULL, `lang` TEXT NOT NULL, `title` TEXT NOT NULL, `code3` TEXT NOT NULL, PRIMARY KEY(`id`, `lang`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `citizenshipDictionary` (`id` TEXT NOT NULL, `top` INTEGER NOT NULL, `lang` TEXT NOT NULL, `title` TEXT NOT NULL, `code3` TEXT NOT NULL, PRIMARY KEY(`id`, `lang`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `birthCountries` (`id` TEXT NOT NULL, `top` INTEGER NOT NULL, `lang` TEXT NOT NULL, `title` TEXT NOT NULL, `code3` TEXT NOT NULL, PRIMARY KEY(`id`, `lang`))");
        // The id column is not declared NOT NULL, so inserting a null id lets SQLite assign the
        // next rowid. With AUTOINCREMENT, ids of deleted rows are not reused. elap_id is nullable,
        // so a child can exist without a linked elap.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `child` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `elap_id` TEXT, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `birthday` TEXT, `gender` TEXT NOT NULL)");
        // child_id alone is the primary key, so each child has at most one document row. No
        // foreign key links it to child, so deleting a child leaves its document unless a DAO
        // removes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `child_document` (`child_id` INTEGER NOT NULL, `document_type` TEXT NOT NULL, `serial` TEXT, `number` TEXT NOT NULL, `issue_date` TEXT, `valid_until_date` TEXT, `issued_by` TEXT NOT NULL, `nationality` TEXT, `birth_place` TEXT NOT NULL, PRIMARY KEY(`child_id`))");
        // elap has a single text key. Dates are stored as TEXT and counters and flags as INTEGER;
        // regionsList and the *OriginalTitles columns are single TEXT columns, so any list or map
        // they hold must be serialized by a converter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `elap` (`id` TEXT NOT NULL, `archived` INTEGER NOT NULL, `countryId` TEXT NOT NULL, `goalId` TEXT NOT NULL, `regionsList` TEXT NOT NULL, `birthCountryId` TEXT, `expectedEntryDate` TEXT, `expectedExitDate` TEXT, `entryDate` TEXT, `exitDate` TEXT, `borderCrossIdArrival` INTEGER, `commonTimeLimit` INTEGER, `biometryStatus` TEXT NOT NULL, `initialHashCode` INTEGER, `currentHashCode` INTEGER, `restrictionPresent` INTEGER NOT NULL, `restrictionDateTime` TEXT, `regionsOriginalTitles` TEXT NOT NULL, `countryOriginalTitles` TEXT, `goalOriginalTitles` TEXT, `birthCountryOriginalTitles` TEXT, `expressEntryType` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is created here but is neither dropped in dropAllTables nor
        // cleared in clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so re-running creation overwrites
        // the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7820689134d5afae70a39f3bfddbc5ec')");
      }

      // Called by RoomOpenHelper when it must rebuild the schema destructively, for example when
      // no migration path exists and destructive fallback is enabled. All data in these ten tables
      // is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets a partially created or older schema be dropped without errors for missing
        // tables.
        _db.execSQL("DROP TABLE IF EXISTS `regions`");
        _db.execSQL("DROP TABLE IF EXISTS `selected_items`");
        _db.execSQL("DROP TABLE IF EXISTS `goals`");
        _db.execSQL("DROP TABLE IF EXISTS `countries`");
        _db.execSQL("DROP TABLE IF EXISTS `issuedCountries`");
        _db.execSQL("DROP TABLE IF EXISTS `citizenshipDictionary`");
        _db.execSQL("DROP TABLE IF EXISTS `birthCountries`");
        _db.execSQL("DROP TABLE IF EXISTS `child`");
        _db.execSQL("DROP TABLE IF EXISTS `child_document`");
        _db.execSQL("DROP TABLE IF EXISTS `elap`");
        // Builder callbacks learn of the destructive migration only after every table is gone, so
        // a callback that reseeds data must wait until tables are recreated.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a brand-new file, after the tables exist, so callbacks may insert seed rows
      // here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including the first. The order matters: mDatabase must be set and the
      // tracker initialized before user callbacks run, so that writes made inside a callback are
      // seen by observers.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares the tracker's bookkeeping on this connection. Without it, LiveData or Flow
        // queries over these tables would not refresh after writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes Room's FTS sync triggers so a migration can
      // alter tables without stale triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migrating, because validation follows and checks the result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the column count. In each Column, the fourth argument
        // is the 1-based position within the primary key, and 0 means the column is not part of
        // it.
        final HashMap<String, TableInfo.Column> _columnsRegions = new HashMap<String, TableInfo.Column>(4);
        // region_id is position 1 and lang is position 2, matching PRIMARY KEY(`region_id`,
        // `lang`). Swapping the order in the CREATE statement would make validation fail.
        _columnsRegions.put("region_id", new TableInfo.Column("region_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegions.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegions.put("lang", new TableInfo.Column("lang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets mean the live table must have none either. Adding an
        // index in SQL without adding it here makes TableInfo.equals return false.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegions = new TableInfo("regions", _columnsRegions, _foreignKeysRegions, _indicesRegions);
        final TableInfo _existingRegions = TableInfo.read(_db, "regions");
        // A missing table is read back with no columns, so it also fails this comparison rather
        // than passing silently.
        if (!_infoRegions.equals(_existingRegions)) {
          return new RoomOpenHelper.ValidationResult(false, "regions(ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionEntity).\n"
                  + " Expected:\n" + _infoRegions + "\n"
                  + " Found:\n" + _existingRegions);
        }
        final HashMap<String, TableInfo.Column> _columnsSelectedItems = new HashMap<String, TableInfo.Column>(4);
        _columnsSelectedItems.put("elap_id", new TableInfo.Column("elap_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedItems.put("elap_type", new TableInfo.Column("elap_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // value is key position 3, completing the three-column key declared for selected_items.
        _columnsSelectedItems.put("value", new TableInfo.Column("value", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedItems.put("deferred_delete", new TableInfo.Column("deferred_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelectedItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelectedItems = new TableInfo("selected_items", _columnsSelectedItems, _foreignKeysSelectedItems, _indicesSelectedItems);
        final TableInfo _existingSelectedItems = TableInfo.read(_db, "selected_items");
        // Tables are checked in a fixed order, so only the first mismatching table is reported
        // even if several differ.
        if (!_infoSelectedItems.equals(_existingSelectedItems)) {
          return new RoomOpenHelper.ValidationResult(false, "selected_items(ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapSelectedItemEntity).\n"
                  + " Expected:\n" + _infoSelectedItems + "\n"
                  + " Found:\n" + _existingSelectedItems);
        }
        final HashMap<String, TableInfo.Column> _columnsGoals = new HashMap<String, TableInfo.Column>(4);
        _columnsGoals.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoals.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoals.put("lang", new TableInfo.Column("lang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoals.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoals = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoals = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoals = new TableInfo("goals", _columnsGoals, _foreignKeysGoals, _indicesGoals);
        final TableInfo _existingGoals = TableInfo.read(_db, "goals");
        if (!_infoGoals.equals(_existingGoals)) {
          return new RoomOpenHelper.ValidationResult(false, "goals(ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalEntity).\n"
                  + " Expected:\n" + _infoGoals + "\n"
                  + " Found:\n" + _existingGoals);
        }
        // Countries add code3 and replace priority with top. The next three blocks repeat this
        // five-column shape under different table names.
        final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(5);
        _columnsCountries.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("lang", new TableInfo.Column("lang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("code3", new TableInfo.Column("code3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final TableInfo _existingCountries = TableInfo.read(_db, "countries");
        if (!_infoCountries.equals(_existingCountries)) {
          return new RoomOpenHelper.ValidationResult(false, "countries(ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryEntity).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        final HashMap<String, TableInfo.Column> _columnsIssuedCountries = new HashMap<String, TableInfo.Column>(5);
        _columnsIssuedCountries.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssuedCountries.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssuedCountries.put("lang", new TableInfo.Column("lang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssuedCountries.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIssuedCountries.put("code3", new TableInfo.Column("code3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIssuedCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIssuedCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIssuedCountries = new TableInfo("issuedCountries", _columnsIssuedCountries, _foreignKeysIssuedCountries, _indicesIssuedCountries);
        final TableInfo _existingIssuedCountries = TableInfo.read(_db, "issuedCountries");
        if (!_infoIssuedCountries.equals(_existingIssuedCountries)) {
          return new RoomOpenHelper.ValidationResult(false, "issuedCountries(ru.ixberix.migrant.feature.elapdata.data.storage.entities.IssuedCountriesEntity).\n"
                  + " Expected:\n" + _infoIssuedCountries + "\n"
                  + " Found:\n" + _existingIssuedCountries);
        }
        final HashMap<String, TableInfo.Column> _columnsCitizenshipDictionary = new HashMap<String, TableInfo.Column>(5);
        _columnsCitizenshipDictionary.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitizenshipDictionary.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitizenshipDictionary.put("lang", new TableInfo.Column("lang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitizenshipDictionary.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitizenshipDictionary.put("code3", new TableInfo.Column("code3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCitizenshipDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCitizenshipDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCitizenshipDictionary = new TableInfo("citizenshipDictionary", _columnsCitizenshipDictionary, _foreignKeysCitizenshipDictionary, _indicesCitizenshipDictionary);
        final TableInfo _existingCitizenshipDictionary = TableInfo.read(_db, "citizenshipDictionary");
        if (!_infoCitizenshipDictionary.equals(_existingCitizenshipDictionary)) {
          return new RoomOpenHelper.ValidationResult(false, "citizenshipDictionary(ru.ixberix.migrant.feature.elapdata.data.storage.entities.CitizenshipEntity).\n"
                  + " Expected:\n" + _infoCitizenshipDictionary + "\n"
                  + " Found:\n" + _existingCitizenshipDictionary);
        }
        final HashMap<String, TableInfo.Column> _columnsBirthCountries = new HashMap<String, TableInfo.Column>(5);
        _columnsBirthCountries.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthCountries.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthCountries.put("lang", new TableInfo.Column("lang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthCountries.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBirthCountries.put("code3", new TableInfo.Column("code3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBirthCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBirthCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBirthCountries = new TableInfo("birthCountries", _columnsBirthCountries, _foreignKeysBirthCountries, _indicesBirthCountries);
        final TableInfo _existingBirthCountries = TableInfo.read(_db, "birthCountries");
        if (!_infoBirthCountries.equals(_existingBirthCountries)) {
          return new RoomOpenHelper.ValidationResult(false, "birthCountries(ru.ixberix.migrant.feature.elapdata.data.storage.entities.BirthCountriesEntity).\n"
                  + " Expected:\n" + _infoBirthCountries + "\n"
                  + " Found:\n" + _existingBirthCountries);
        }
        // Seven columns are expected. id is marked nullable (false) because its declaration omits
        // NOT NULL, even though it is the primary key at position 1.
        final HashMap<String, TableInfo.Column> _columnsChild = new HashMap<String, TableInfo.Column>(7);
        _columnsChild.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChild.put("elap_id", new TableInfo.Column("elap_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChild.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChild.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChild.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // birthday is TEXT and nullable, so an absent date is stored as NULL, not as an empty
        // string.
        _columnsChild.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChild.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChild = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChild = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChild = new TableInfo("child", _columnsChild, _foreignKeysChild, _indicesChild);
        final TableInfo _existingChild = TableInfo.read(_db, "child");
        if (!_infoChild.equals(_existingChild)) {
          return new RoomOpenHelper.ValidationResult(false, "child(ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildEntity).\n"
                  + " Expected:\n" + _infoChild + "\n"
                  + " Found:\n" + _existingChild);
        }
        // Nine columns are expected. serial, issue_date, valid_until_date and nationality are
        // nullable, and every other column must be NOT NULL to match.
        final HashMap<String, TableInfo.Column> _columnsChildDocument = new HashMap<String, TableInfo.Column>(9);
        _columnsChildDocument.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildDocument.put("document_type", new TableInfo.Column("document_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildDocument.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildDocument.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildDocument.put("issue_date", new TableInfo.Column("issue_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildDocument.put("valid_until_date", new TableInfo.Column("valid_until_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildDocument.put("issued_by", new TableInfo.Column("issued_by", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildDocument.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildDocument.put("birth_place", new TableInfo.Column("birth_place", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildDocument = new TableInfo("child_document", _columnsChildDocument, _foreignKeysChildDocument, _indicesChildDocument);
        final TableInfo _existingChildDocument = TableInfo.read(_db, "child_document");
        if (!_infoChildDocument.equals(_existingChildDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "child_document(ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildDocumentEntity).\n"
                  + " Expected:\n" + _infoChildDocument + "\n"
                  + " Found:\n" + _existingChildDocument);
        }
        // The widest table, with 22 columns. A column added to the elap entity must appear in the
        // CREATE statement, in this map and in a migration, or existing installs fail validation.
        final HashMap<String, TableInfo.Column> _columnsElap = new HashMap<String, TableInfo.Column>(22);
        _columnsElap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("countryId", new TableInfo.Column("countryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("goalId", new TableInfo.Column("goalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("regionsList", new TableInfo.Column("regionsList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("birthCountryId", new TableInfo.Column("birthCountryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("expectedEntryDate", new TableInfo.Column("expectedEntryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("expectedExitDate", new TableInfo.Column("expectedExitDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("entryDate", new TableInfo.Column("entryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("exitDate", new TableInfo.Column("exitDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // borderCrossIdArrival and commonTimeLimit are nullable INTEGERs, so they map to boxed or
        // nullable numbers rather than primitives.
        _columnsElap.put("borderCrossIdArrival", new TableInfo.Column("borderCrossIdArrival", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("commonTimeLimit", new TableInfo.Column("commonTimeLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("biometryStatus", new TableInfo.Column("biometryStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("initialHashCode", new TableInfo.Column("initialHashCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("currentHashCode", new TableInfo.Column("currentHashCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // restrictionPresent is NOT NULL, unlike restrictionDateTime below, so the flag always has
        // a value even when no time is recorded.
        _columnsElap.put("restrictionPresent", new TableInfo.Column("restrictionPresent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("restrictionDateTime", new TableInfo.Column("restrictionDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("regionsOriginalTitles", new TableInfo.Column("regionsOriginalTitles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("countryOriginalTitles", new TableInfo.Column("countryOriginalTitles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("goalOriginalTitles", new TableInfo.Column("goalOriginalTitles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("birthCountryOriginalTitles", new TableInfo.Column("birthCountryOriginalTitles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElap.put("expressEntryType", new TableInfo.Column("expressEntryType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElap = new TableInfo("elap", _columnsElap, _foreignKeysElap, _indicesElap);
        final TableInfo _existingElap = TableInfo.read(_db, "elap");
        if (!_infoElap.equals(_existingElap)) {
          return new RoomOpenHelper.ValidationResult(false, "elap(ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity).\n"
                  + " Expected:\n" + _infoElap + "\n"
                  + " Found:\n" + _existingElap);
        }
        // This point is reached only when all ten tables match exactly. The null message signals
        // success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7820689134d5afae70a39f3bfddbc5ec", "22d5a1ec52d86b05d9812b0cc8ece7aa");
    // A null configuration.name gives an in-memory database with SupportSQLiteOpenHelper.
    // Otherwise the name is the file name in the app's database directory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so a different SQLite implementation can
    // be plugged in without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Both maps are empty because no tables have FTS shadow tables and no views are declared. The
  // ten names must match the real table names exactly, or observers of a table are never notified.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "regions","selected_items","goals","countries","issuedCountries","citizenshipDictionary","birthCountries","child","child_document","elap");
  }

  // Deletes every row but keeps the tables and room_master_table, so the schema and identity stay
  // valid.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run in one transaction: if any statement throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, leaving all tables unchanged. No foreign keys
      // exist, so the deletion order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `regions`");
      _db.execSQL("DELETE FROM `selected_items`");
      _db.execSQL("DELETE FROM `goals`");
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `issuedCountries`");
      _db.execSQL("DELETE FROM `citizenshipDictionary`");
      _db.execSQL("DELETE FROM `birthCountries`");
      _db.execSQL("DELETE FROM `child`");
      _db.execSQL("DELETE FROM `child_document`");
      _db.execSQL("DELETE FROM `elap`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction always runs, committing or rolling back and letting Room's tracker publish
      // the change.
      super.endTransaction();
      // A full WAL checkpoint moves the committed deletions into the main database file before
      // VACUUM compacts it. The returned cursor is closed at once because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller wrapped this
      // method in an outer transaction; the rows are still deleted in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, eleven entries in
  // all. Room checks this against converters passed to the builder and fails on a missing one.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RegionsDao.class, RegionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ElapSelectItemsDao.class, ElapSelectItemsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ElapsDao.class, ElapsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CountriesDao.class, CountriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IssuedCountriesDao.class, IssuedCountriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CitizenshipDao.class, CitizenshipDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BirthCountriesDao.class, BirthCountriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GoalsDao.class, GoalsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChildDao.class, ChildDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChildDocumentDao.class, ChildDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripsDao.class, TripsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty: no auto-migration specs are needed at schema version 1.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so moving past version 1 requires migrations supplied to the builder,
  // or destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the unsynchronized read serves the common case cheaply, and the second
  // null check inside the lock stops two racing threads from each building a DAO. For example, if
  // two threads both see null, the first creates the instance under the lock and the second finds
  // it set and returns the same object.
  @Override
  public RegionsDao regionsDao() {
    if (_regionsDao != null) {
      return _regionsDao;
    } else {
      synchronized(this) {
        if(_regionsDao == null) {
          // The DAO receives this database, so its queries use the shared open helper,
          // transactions and invalidation tracker.
          _regionsDao = new RegionsDao_Impl(this);
        }
        return _regionsDao;
      }
    }
  }

  // Same lazy pattern. The interface method name differs from the field name, so both must be
  // updated together when renaming.
  @Override
  public ElapSelectItemsDao selectItemsDao() {
    if (_elapSelectItemsDao != null) {
      return _elapSelectItemsDao;
    } else {
      synchronized(this) {
        if(_elapSelectItemsDao == null) {
          _elapSelectItemsDao = new ElapSelectItemsDao_Impl(this);
        }
        return _elapSelectItemsDao;
      }
    }
  }

  // Returns the single ElapsDao_Impl for this database instance, built on first call.
  @Override
  public ElapsDao elapsDao() {
    if (_elapsDao != null) {
      return _elapsDao;
    } else {
      synchronized(this) {
        if(_elapsDao == null) {
          _elapsDao = new ElapsDao_Impl(this);
        }
        return _elapsDao;
      }
    }
  }

  // Same pattern. The country-style getters below each return a separate DAO even though their
  // tables share one column layout.
  @Override
  public CountriesDao countriesDao() {
    if (_countriesDao != null) {
      return _countriesDao;
    } else {
      synchronized(this) {
        if(_countriesDao == null) {
          _countriesDao = new CountriesDao_Impl(this);
        }
        return _countriesDao;
      }
    }
  }

  @Override
  public IssuedCountriesDao issuedCountriesDao() {
    if (_issuedCountriesDao != null) {
      return _issuedCountriesDao;
    } else {
      synchronized(this) {
        if(_issuedCountriesDao == null) {
          _issuedCountriesDao = new IssuedCountriesDao_Impl(this);
        }
        return _issuedCountriesDao;
      }
    }
  }

  @Override
  public CitizenshipDao citizenshipDao() {
    if (_citizenshipDao != null) {
      return _citizenshipDao;
    } else {
      synchronized(this) {
        if(_citizenshipDao == null) {
          _citizenshipDao = new CitizenshipDao_Impl(this);
        }
        return _citizenshipDao;
      }
    }
  }

  // Singular method name over the plural type. The cached instance is shared by all callers.
  @Override
  public BirthCountriesDao birthCountryDao() {
    if (_birthCountriesDao != null) {
      return _birthCountriesDao;
    } else {
      synchronized(this) {
        if(_birthCountriesDao == null) {
          _birthCountriesDao = new BirthCountriesDao_Impl(this);
        }
        return _birthCountriesDao;
      }
    }
  }

  @Override
  public GoalsDao goalsDao() {
    if (_goalsDao != null) {
      return _goalsDao;
    } else {
      synchronized(this) {
        if(_goalsDao == null) {
          _goalsDao = new GoalsDao_Impl(this);
        }
        return _goalsDao;
      }
    }
  }

  // Lazily builds the child DAO. Child and child document access are split across two DAOs that
  // share this database's transactions.
  @Override
  public ChildDao childDao() {
    if (_childDao != null) {
      return _childDao;
    } else {
      synchronized(this) {
        if(_childDao == null) {
          _childDao = new ChildDao_Impl(this);
        }
        return _childDao;
      }
    }
  }

  // Returns the DAO for child_document, whose key allows one document per child id.
  @Override
  public ChildDocumentDao childDocumentDao() {
    if (_childDocumentDao != null) {
      return _childDocumentDao;
    } else {
      synchronized(this) {
        if(_childDocumentDao == null) {
          _childDocumentDao = new ChildDocumentDao_Impl(this);
        }
        return _childDocumentDao;
      }
    }
  }

  // Same lazy pattern as the others. Its converter needs are checked with the rest in
  // getRequiredTypeConverters.
  @Override
  public TripsDao tripsDao() {
    if (_tripsDao != null) {
      return _tripsDao;
    } else {
      synchronized(this) {
        if(_tripsDao == null) {
          _tripsDao = new TripsDao_Impl(this);
        }
        return _tripsDao;
      }
    }
  }
}
