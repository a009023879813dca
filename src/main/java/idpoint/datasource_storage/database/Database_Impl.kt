/*
 * Creates, opens and checks the SQLite schema behind Database, and hands out the three DAOs that
 * work on it. createOpenHelper wraps a RoomOpenHelper delegate. On a new file the delegate creates
 * eight tables with their indices and foreign keys, and it drops them on a destructive migration.
 * It turns on foreign-key enforcement each time the file is opened. After migrations it compares
 * every table's live structure with the expected one. createInvalidationTracker names the same
 * eight tables so observers are told about writes, and clearAllTables empties all of them in one
 * transaction. Each DAO implementation is built once, on first request, around this instance.
 */
package idpoint.datasource_storage.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import idpoint.datasource_storage.database.entity.ContractorDao
import idpoint.datasource_storage.database.entity.ContractorDao_Impl
import idpoint.datasource_storage.database.entity.UnionDao
import idpoint.datasource_storage.database.entity.UnionDao_Impl
import idpoint.datasource_storage.database.entity.WorkflowDao
import idpoint.datasource_storage.database.entity.WorkflowDao_Impl

import java.util.HashMap
import java.util.HashSet

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class Database_Impl : Database() {
  /**
   * Each DAO is built on the first call to its accessor and reused after that. Kotlin's default
   * lazy mode is synchronized, so two threads calling at once still get one shared instance.
   */
  private val _contractorDao: Lazy<ContractorDao> = lazy {
    ContractorDao_Impl(this)
  }

  private val _unionDao: Lazy<UnionDao> = lazy {
    UnionDao_Impl(this)
  }

  private val _workflowDao: Lazy<WorkflowDao> = lazy {
    WorkflowDao_Impl(this)
  }

  /**
   * The database file is opened later, through the returned helper. At that point the callback
   * below creates, migrates or validates the schema, depending on the version stored in the file.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's version 1 is compared with the file's stored version to choose between
    // creating, migrating or just opening. The two strings passed at the end are the identity hash
    // and the legacy hash, which RoomOpenHelper checks against room_master_table.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      // Runs only when the file has no schema yet. unions is created before workflows even though
      // it references workflows. SQLite accepts a foreign key to a table that does not exist yet,
      // because references are checked only when rows are written.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // id is the text primary key. employees is NOT NULL, so every contractor row must carry a
        // value there, even an empty one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contractors` (`id` TEXT NOT NULL, `status` TEXT NOT NULL, `status_time` INTEGER, `name` TEXT, `inn` TEXT, `kpp` TEXT, `ogrn` TEXT, `operator` TEXT, `roaming_guid` TEXT, `address` TEXT, `employees` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The composite key lets a contractor appear at most once per category, and list_order
        // keeps its position within that category. Deleting a contractor cascades and removes its
        // rows here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contractors_category_item` (`category` TEXT NOT NULL, `contractor_id` TEXT NOT NULL, `list_order` INTEGER NOT NULL, PRIMARY KEY(`category`, `contractor_id`), FOREIGN KEY(`contractor_id`) REFERENCES `contractors`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The index names here must match the names listed in onValidateSchema exactly, or
        // validation fails after a migration.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contractors_category_item_category` ON `contractors_category_item` (`category`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contractors_category_item_contractor_id` ON `contractors_category_item` (`contractor_id`)")
        // actual_workflow_handle is nullable. Deleting the referenced workflow sets it to NULL and
        // keeps the union row, unlike the cascading tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `unions` (`handle` INTEGER NOT NULL, `title` TEXT, `update_time` INTEGER, `workflows_life_loaded_items` INTEGER NOT NULL, `workflows_life_all_loads` INTEGER NOT NULL, `workflows_life_reload_time` INTEGER NOT NULL, `actual_workflow_handle` INTEGER, PRIMARY KEY(`handle`), FOREIGN KEY(`actual_workflow_handle`) REFERENCES `workflows`(`handle`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_unions_actual_workflow_handle` ON `unions` (`actual_workflow_handle`)")
        // union_handle alone is the primary key, so a union has at most one list position. The row
        // is removed when its union is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `unions_item` (`union_handle` INTEGER NOT NULL, `list_order` INTEGER NOT NULL, PRIMARY KEY(`union_handle`), FOREIGN KEY(`union_handle`) REFERENCES `unions`(`handle`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_unions_item_union_handle` ON `unions_item` (`union_handle`)")
        // workflows has no foreign keys of its own. It is the parent that unions,
        // workflows_category_item and workflows_union_item point at.
        db.execSQL("CREATE TABLE IF NOT EXISTS `workflows` (`handle` INTEGER NOT NULL, `type` TEXT NOT NULL, `role` TEXT NOT NULL, `title` TEXT, `state` TEXT NOT NULL, `state_message` TEXT, `certificate_name` TEXT, `certificate_state` TEXT NOT NULL, `certificate_validity_period` INTEGER, `certificate_variant` TEXT NOT NULL, `contractor_name` TEXT, `time` INTEGER, PRIMARY KEY(`handle`))")
        // workflows_bag is keyed by workflow_handle but declares no foreign key. Deleting a
        // workflow therefore leaves its bag row in place unless it is removed separately.
        db.execSQL("CREATE TABLE IF NOT EXISTS `workflows_bag` (`workflow_handle` INTEGER NOT NULL, `create_time` INTEGER, `update_time` INTEGER, `union_title` TEXT, `error` TEXT, `error_message` TEXT, `certificate` TEXT, `documents` TEXT, `documents_archive` TEXT, PRIMARY KEY(`workflow_handle`))")
        // One row per workflow per category, ordered by list_order. list_time may be NULL. The row
        // cascades away with its workflow.
        db.execSQL("CREATE TABLE IF NOT EXISTS `workflows_category_item` (`category` TEXT NOT NULL, `workflow_handle` INTEGER NOT NULL, `list_order` INTEGER NOT NULL, `list_time` INTEGER, PRIMARY KEY(`category`, `workflow_handle`), FOREIGN KEY(`workflow_handle`) REFERENCES `workflows`(`handle`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workflows_category_item_category` ON `workflows_category_item` (`category`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workflows_category_item_workflow_handle` ON `workflows_category_item` (`workflow_handle`)")
        // Only workflow_handle is a foreign key here. union_handle is indexed but not constrained,
        // so deleting a union does not remove these rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `workflows_union_item` (`union_handle` INTEGER NOT NULL, `workflow_handle` INTEGER NOT NULL, `list_order` INTEGER NOT NULL, PRIMARY KEY(`union_handle`, `workflow_handle`), FOREIGN KEY(`workflow_handle`) REFERENCES `workflows`(`handle`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workflows_union_item_union_handle` ON `workflows_union_item` (`union_handle`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_workflows_union_item_workflow_handle` ON `workflows_union_item` (`workflow_handle`)")
        // room_master_table keeps the identity hash, which RoomOpenHelper reads on later opens. If
        // the stored hash differs from the one it was given, the open stops with an error.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under the same id. The hash written here must equal
        // the identity hash passed to RoomOpenHelper, so any schema change has to update both
        // together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c83fb05cab3f9e65cfbeae3f115d80b7')")
      }

      // Used for destructive migration. Dropping a table in SQLite also drops its indices, so no
      // index is dropped explicitly. room_master_table is left alone, and createAllTables later
      // overwrites its row.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `contractors`")
        db.execSQL("DROP TABLE IF EXISTS `contractors_category_item`")
        db.execSQL("DROP TABLE IF EXISTS `unions`")
        db.execSQL("DROP TABLE IF EXISTS `unions_item`")
        db.execSQL("DROP TABLE IF EXISTS `workflows`")
        db.execSQL("DROP TABLE IF EXISTS `workflows_bag`")
        db.execSQL("DROP TABLE IF EXISTS `workflows_category_item`")
        db.execSQL("DROP TABLE IF EXISTS `workflows_union_item`")
        // The registered callbacks are told only after every table is gone, and the loop is
        // skipped when no callback list is set.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event. Tables already exist
      // when the callbacks see the database.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Runs on every open, after any create or migration. mDatabase is set first so that the
      // tracker and the callbacks below work with this connection.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        // Sets up change tracking on the opened connection. It has to come after mDatabase is
        // assigned and before any callback queries the tables.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before migrations and removes any full-text-search sync triggers left in the file,
      // though none of the tables created above is a full-text table.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // For each table in turn, the expected shape is built by hand and compared with what
      // TableInfo.read finds in the file. The first mismatch returns a failure whose message shows
      // both shapes, and later tables are not checked. A failing result stops the open with that
      // message.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Column arguments are name, SQL type, not-null flag, primary-key position, default value
        // and origin. For example, id has position 1 because it is the only key column, and every
        // other column has 0. The map's capacity of 11 equals the column count.
        val _columnsContractors: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        _columnsContractors.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("status_time", TableInfo.Column("status_time", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("inn", TableInfo.Column("inn", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("kpp", TableInfo.Column("kpp", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("ogrn", TableInfo.Column("ogrn", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("operator", TableInfo.Column("operator", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("roaming_guid", TableInfo.Column("roaming_guid", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("address", TableInfo.Column("address", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsContractors.put("employees", TableInfo.Column("employees", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // contractors has no foreign keys or indices, so both expected sets are empty.
        val _foreignKeysContractors: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesContractors: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoContractors: TableInfo = TableInfo("contractors", _columnsContractors,
            _foreignKeysContractors, _indicesContractors)
        // Reads the actual columns, foreign keys and indices from the file. If the table is
        // missing, the result has no columns and the comparison below fails.
        val _existingContractors: TableInfo = TableInfo.read(db, "contractors")
        if (!_infoContractors.equals(_existingContractors)) {
          return RoomOpenHelper.ValidationResult(false,
              "contractors(idpoint.datasource_storage.database.entity.Contractor).\n"
                  + " Expected:\n" + _infoContractors + "\n" + " Found:\n" + _existingContractors)
        }
        val _columnsContractorsCategoryItem: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // Positions 1 and 2 give the key order (category, contractor_id), matching the PRIMARY KEY
        // clause in createAllTables. Swapping them would make validation fail.
        _columnsContractorsCategoryItem.put("category", TableInfo.Column("category", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContractorsCategoryItem.put("contractor_id", TableInfo.Column("contractor_id",
            "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContractorsCategoryItem.put("list_order", TableInfo.Column("list_order", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContractorsCategoryItem: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // Arguments are referenced table, on-delete action, on-update action, local columns and
        // referenced columns. They must match the ON DELETE CASCADE and ON UPDATE NO ACTION clause
        // in the CREATE statement.
        _foreignKeysContractorsCategoryItem.add(TableInfo.ForeignKey("contractors", "CASCADE",
            "NO ACTION", listOf("contractor_id"), listOf("id")))
        val _indicesContractorsCategoryItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        // Both indices are non-unique, single-column and ascending, as the CREATE INDEX statements
        // declare them.
        _indicesContractorsCategoryItem.add(TableInfo.Index("index_contractors_category_item_category",
            false, listOf("category"), listOf("ASC")))
        _indicesContractorsCategoryItem.add(TableInfo.Index("index_contractors_category_item_contractor_id",
            false, listOf("contractor_id"), listOf("ASC")))
        val _infoContractorsCategoryItem: TableInfo = TableInfo("contractors_category_item",
            _columnsContractorsCategoryItem, _foreignKeysContractorsCategoryItem,
            _indicesContractorsCategoryItem)
        val _existingContractorsCategoryItem: TableInfo = TableInfo.read(db, "contractors_category_item")
        if (!_infoContractorsCategoryItem.equals(_existingContractorsCategoryItem)) {
          return RoomOpenHelper.ValidationResult(false,
              "contractors_category_item(idpoint.datasource_storage.database.entity.ContractorCategoryItem).\n"
                  + " Expected:\n" + _infoContractorsCategoryItem + "\n" + " Found:\n" +
              _existingContractorsCategoryItem)
        }
        // unions has seven columns. handle is the only key column and is not null.
        val _columnsUnions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsUnions.put("handle", TableInfo.Column("handle", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUnions.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUnions.put("update_time", TableInfo.Column("update_time", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The three workflows_life columns are NOT NULL integers, so a file where any of them
        // allows NULL fails validation.
        _columnsUnions.put("workflows_life_loaded_items",
            TableInfo.Column("workflows_life_loaded_items", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUnions.put("workflows_life_all_loads",
            TableInfo.Column("workflows_life_all_loads", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUnions.put("workflows_life_reload_time",
            TableInfo.Column("workflows_life_reload_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUnions.put("actual_workflow_handle", TableInfo.Column("actual_workflow_handle",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUnions: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // The on-delete action must be SET NULL, matching the CREATE statement for unions.
        _foreignKeysUnions.add(TableInfo.ForeignKey("workflows", "SET NULL", "NO ACTION",
            listOf("actual_workflow_handle"), listOf("handle")))
        val _indicesUnions: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesUnions.add(TableInfo.Index("index_unions_actual_workflow_handle", false,
            listOf("actual_workflow_handle"), listOf("ASC")))
        val _infoUnions: TableInfo = TableInfo("unions", _columnsUnions, _foreignKeysUnions,
            _indicesUnions)
        val _existingUnions: TableInfo = TableInfo.read(db, "unions")
        if (!_infoUnions.equals(_existingUnions)) {
          return RoomOpenHelper.ValidationResult(false,
              "unions(idpoint.datasource_storage.database.entity.Union).\n" + " Expected:\n" +
              _infoUnions + "\n" + " Found:\n" + _existingUnions)
        }
        // unions_item holds just the union key and its list position.
        val _columnsUnionsItem: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsUnionsItem.put("union_handle", TableInfo.Column("union_handle", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUnionsItem.put("list_order", TableInfo.Column("list_order", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The cascade from unions is recorded here so that a file lacking it is rejected.
        val _foreignKeysUnionsItem: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysUnionsItem.add(TableInfo.ForeignKey("unions", "CASCADE", "NO ACTION",
            listOf("union_handle"), listOf("handle")))
        val _indicesUnionsItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesUnionsItem.add(TableInfo.Index("index_unions_item_union_handle", false,
            listOf("union_handle"), listOf("ASC")))
        val _infoUnionsItem: TableInfo = TableInfo("unions_item", _columnsUnionsItem, _foreignKeysUnionsItem,
            _indicesUnionsItem)
        val _existingUnionsItem: TableInfo = TableInfo.read(db, "unions_item")
        if (!_infoUnionsItem.equals(_existingUnionsItem)) {
          return RoomOpenHelper.ValidationResult(false,
              "unions_item(idpoint.datasource_storage.database.entity.UnionItem).\n"
                  + " Expected:\n" + _infoUnionsItem + "\n" + " Found:\n" + _existingUnionsItem)
        }
        // workflows has twelve columns. type, role, state, certificate_state and
        // certificate_variant are the not-null text columns besides the key.
        val _columnsWorkflows: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsWorkflows.put("handle", TableInfo.Column("handle", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("state", TableInfo.Column("state", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("state_message", TableInfo.Column("state_message", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("certificate_name", TableInfo.Column("certificate_name", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("certificate_state", TableInfo.Column("certificate_state", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("certificate_validity_period",
            TableInfo.Column("certificate_validity_period", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("certificate_variant", TableInfo.Column("certificate_variant", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("contractor_name", TableInfo.Column("contractor_name", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflows.put("time", TableInfo.Column("time", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // workflows declares no foreign keys or indices of its own.
        val _foreignKeysWorkflows: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesWorkflows: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoWorkflows: TableInfo = TableInfo("workflows", _columnsWorkflows, _foreignKeysWorkflows,
            _indicesWorkflows)
        val _existingWorkflows: TableInfo = TableInfo.read(db, "workflows")
        if (!_infoWorkflows.equals(_existingWorkflows)) {
          return RoomOpenHelper.ValidationResult(false,
              "workflows(idpoint.datasource_storage.database.entity.Workflow).\n" + " Expected:\n"
                  + _infoWorkflows + "\n" + " Found:\n" + _existingWorkflows)
        }
        // workflows_bag has nine columns, and only workflow_handle is not null.
        val _columnsWorkflowsBag: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsWorkflowsBag.put("workflow_handle", TableInfo.Column("workflow_handle", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsBag.put("create_time", TableInfo.Column("create_time", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsBag.put("update_time", TableInfo.Column("update_time", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsBag.put("union_title", TableInfo.Column("union_title", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsBag.put("error", TableInfo.Column("error", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsBag.put("error_message", TableInfo.Column("error_message", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsBag.put("certificate", TableInfo.Column("certificate", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsBag.put("documents", TableInfo.Column("documents", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsBag.put("documents_archive", TableInfo.Column("documents_archive", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // workflows_bag is expected to have no foreign key, matching its CREATE statement.
        val _foreignKeysWorkflowsBag: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesWorkflowsBag: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoWorkflowsBag: TableInfo = TableInfo("workflows_bag", _columnsWorkflowsBag,
            _foreignKeysWorkflowsBag, _indicesWorkflowsBag)
        val _existingWorkflowsBag: TableInfo = TableInfo.read(db, "workflows_bag")
        if (!_infoWorkflowsBag.equals(_existingWorkflowsBag)) {
          return RoomOpenHelper.ValidationResult(false,
              "workflows_bag(idpoint.datasource_storage.database.entity.WorkflowBag).\n"
                  + " Expected:\n" + _infoWorkflowsBag + "\n" + " Found:\n" + _existingWorkflowsBag)
        }
        // Four columns. category and workflow_handle form the key in that order, and list_time is
        // the only nullable one.
        val _columnsWorkflowsCategoryItem: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsWorkflowsCategoryItem.put("category", TableInfo.Column("category", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsCategoryItem.put("workflow_handle", TableInfo.Column("workflow_handle",
            "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsCategoryItem.put("list_order", TableInfo.Column("list_order", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsCategoryItem.put("list_time", TableInfo.Column("list_time", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // The cascade runs from workflows, so deleting a workflow clears its category rows.
        val _foreignKeysWorkflowsCategoryItem: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysWorkflowsCategoryItem.add(TableInfo.ForeignKey("workflows", "CASCADE",
            "NO ACTION", listOf("workflow_handle"), listOf("handle")))
        val _indicesWorkflowsCategoryItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesWorkflowsCategoryItem.add(TableInfo.Index("index_workflows_category_item_category",
            false, listOf("category"), listOf("ASC")))
        _indicesWorkflowsCategoryItem.add(TableInfo.Index("index_workflows_category_item_workflow_handle",
            false, listOf("workflow_handle"), listOf("ASC")))
        val _infoWorkflowsCategoryItem: TableInfo = TableInfo("workflows_category_item",
            _columnsWorkflowsCategoryItem, _foreignKeysWorkflowsCategoryItem,
            _indicesWorkflowsCategoryItem)
        val _existingWorkflowsCategoryItem: TableInfo = TableInfo.read(db, "workflows_category_item")
        if (!_infoWorkflowsCategoryItem.equals(_existingWorkflowsCategoryItem)) {
          return RoomOpenHelper.ValidationResult(false,
              "workflows_category_item(idpoint.datasource_storage.database.entity.WorkflowCategoryItem).\n"
                  + " Expected:\n" + _infoWorkflowsCategoryItem + "\n" + " Found:\n" +
              _existingWorkflowsCategoryItem)
        }
        // Three columns, keyed by (union_handle, workflow_handle) in that order.
        val _columnsWorkflowsUnionItem: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsWorkflowsUnionItem.put("union_handle", TableInfo.Column("union_handle", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsUnionItem.put("workflow_handle", TableInfo.Column("workflow_handle",
            "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkflowsUnionItem.put("list_order", TableInfo.Column("list_order", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // Only the workflow side is expected as a foreign key, matching the CREATE statement,
        // which constrains union_handle by index only.
        val _foreignKeysWorkflowsUnionItem: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysWorkflowsUnionItem.add(TableInfo.ForeignKey("workflows", "CASCADE",
            "NO ACTION", listOf("workflow_handle"), listOf("handle")))
        val _indicesWorkflowsUnionItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesWorkflowsUnionItem.add(TableInfo.Index("index_workflows_union_item_union_handle",
            false, listOf("union_handle"), listOf("ASC")))
        _indicesWorkflowsUnionItem.add(TableInfo.Index("index_workflows_union_item_workflow_handle",
            false, listOf("workflow_handle"), listOf("ASC")))
        val _infoWorkflowsUnionItem: TableInfo = TableInfo("workflows_union_item",
            _columnsWorkflowsUnionItem, _foreignKeysWorkflowsUnionItem, _indicesWorkflowsUnionItem)
        val _existingWorkflowsUnionItem: TableInfo = TableInfo.read(db, "workflows_union_item")
        if (!_infoWorkflowsUnionItem.equals(_existingWorkflowsUnionItem)) {
          return RoomOpenHelper.ValidationResult(false,
              "workflows_union_item(idpoint.datasource_storage.database.entity.WorkflowUnionItem).\n"
                  + " Expected:\n" + _infoWorkflowsUnionItem + "\n" + " Found:\n" +
              _existingWorkflowsUnionItem)
        }
        // Reached only when all eight tables match, so the result carries no message.
        return RoomOpenHelper.ValidationResult(true, null)
      }

      // No work is needed after migrations, because validation and the open steps run separately.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }
    }, "c83fb05cab3f9e65cfbeae3f115d80b7", "df54de64daa9db4d31094f9b3a79a206")
    // The file name comes from the builder's configuration, and a null name gives an in-memory
    // database. The callback built above is attached so that it drives create, migrate and open.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The helper comes from whatever factory the builder configured, so the storage engine can be
    // swapped without changing the callback.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The shadow table map and the view map are empty because this schema has no full-text tables
   * and no views. The listed names must cover every table the DAOs read, or observers of a missing
   * table would not be told about writes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "contractors",
        "contractors_category_item", "unions", "unions_item", "workflows", "workflows_bag",
        "workflows_category_item", "workflows_union_item")
  }

  /**
   * Empties every table but keeps the schema. assertNotMainThread throws when called on the main
   * thread, unless main-thread queries were allowed on the builder.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Defers foreign-key checks to commit time, so parents such as contractors and unions can be
      // deleted before their child tables. By commit every table is empty, so no constraint is
      // left violated.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `contractors`")
      _db.execSQL("DELETE FROM `contractors_category_item`")
      _db.execSQL("DELETE FROM `unions`")
      _db.execSQL("DELETE FROM `unions_item`")
      _db.execSQL("DELETE FROM `workflows`")
      _db.execSQL("DELETE FROM `workflows_bag`")
      _db.execSQL("DELETE FROM `workflows_category_item`")
      _db.execSQL("DELETE FROM `workflows_union_item`")
      // Only marks the transaction as successful. The commit happens in endTransaction, and an
      // exception before this line makes it roll back.
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint copies the log into the main file so that VACUUM can shrink it. The
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. When clearAllTables is called from within an outer
      // transaction, the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs. The database
   * can then check that the builder supplied instances of them.
   */
  protected override fun
      getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> =
        HashMap<Class<out Any>, List<Class<out Any>>>()
    _typeConvertersMap.put(ContractorDao::class.java, ContractorDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UnionDao::class.java, UnionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WorkflowDao::class.java, WorkflowDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are required, so the set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are defined, so only migrations given on the builder, or destructive
   * migration, can change the schema.
   */
  public override
      fun
      getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily built instance on every call, and the same holds for the two accessors
   * below.
   */
  public override fun contractorDao(): ContractorDao = _contractorDao.value

  public override fun unionDao(): UnionDao = _unionDao.value

  public override fun workflowDao(): WorkflowDao = _workflowDao.value
}
