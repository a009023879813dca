/*
 * Stores and reads workflows in a Room database spread over four tables: `workflows`,
 * `workflows_bag` (one extra-data row per workflow, keyed by `workflow_handle`),
 * `workflows_category_item` and `workflows_union_item` (ordered membership lists that point back
 * to a workflow handle). The constructor builds insert, delete and update adapters and shared
 * statements over one RoomDatabase, and every write method wraps its work in a transaction so that
 * either all of its rows change or none do. Reads turn cursor rows into Workflow objects by
 * mapping enum columns from their stored constant names and JSON columns through the two
 * converters. `get` and `getFlow` then attach the matching bag row with a second query, and the
 * Flow methods re-run their query whenever one of the tables they list changes.
 */
package idpoint.datasource_storage.database.entity

import android.database.Cursor

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchHashMap
import androidx.sqlite.db.SupportSQLiteStatement

import idpoint.datasource_storage.database.binding.CertificateConverter
import idpoint.datasource_storage.database.binding.FilesConverter
import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowError
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Every read and write goes through the single RoomDatabase passed to the constructor. The
 * adapters and shared statements declared below are built once in init against that database and
 * are reused for the life of this object, so nothing here opens or closes the database itself.
 */
@Suppress("UNCHECKED_CAST")
class WorkflowDao_Impl(
  __db: RoomDatabase,
) : WorkflowDao {
  /**
   * The database that owns every statement, cursor and transaction in this class. All methods
   * assume it stays open while they run.
   */
  private val __db: RoomDatabase

  /**
   * Turns an IDPointCertificateFields value into JSON text and back for the `certificate` column
   * of `workflows_bag`. The same instance serves the bag insert and update adapters and the bag
   * relation fetch, so all three agree on one format.
   */
  internal val __certificateConverter: CertificateConverter = CertificateConverter()

  /**
   * Turns the bag's document list into JSON text for the `documents` column and back again. It is
   * used on the same three paths as the certificate converter.
   */
  internal val __filesConverter: FilesConverter = FilesConverter()

  /**
   * Writes a whole Workflow row. Because its SQL is INSERT OR REPLACE, inserting a handle that
   * already exists replaces the stored row instead of failing.
   */
  private val __insertionAdapterOfWorkflow: EntityInsertionAdapter<Workflow>

  /**
   * Writes a whole WorkflowBag row with INSERT OR REPLACE, so a second bag for the same
   * `workflow_handle` overwrites the first.
   */
  private val __insertionAdapterOfWorkflowBag: EntityInsertionAdapter<WorkflowBag>

  /**
   * Adds a workflow to a category list. A clash with the table's key replaces the old row rather
   * than raising an error.
   */
  private val __insertionAdapterOfWorkflowCategoryItem: EntityInsertionAdapter<WorkflowCategoryItem>

  /**
   * Adds a workflow to a union list with its position. This also uses INSERT OR REPLACE.
   */
  private val __insertionAdapterOfWorkflowUnionItem: EntityInsertionAdapter<WorkflowUnionItem>

  /**
   * Deletes a workflow row by its `handle` alone. Every other field of the passed object is
   * ignored.
   */
  private val __deletionAdapterOfWorkflow: EntityDeletionOrUpdateAdapter<Workflow>

  /**
   * Deletes a bag row by its `workflow_handle` alone.
   */
  private val __deletionAdapterOfWorkflowBag: EntityDeletionOrUpdateAdapter<WorkflowBag>

  /**
   * Rewrites every column of an existing workflow row, located by its handle.
   */
  private val __updateAdapterOfWorkflow: EntityDeletionOrUpdateAdapter<Workflow>

  /**
   * Rewrites every column of an existing bag row, located by its `workflow_handle`.
   */
  private val __updateAdapterOfWorkflowBag: EntityDeletionOrUpdateAdapter<WorkflowBag>

  /**
   * Shared statement that empties the `workflows` table. It takes no arguments.
   */
  private val __preparedStmtOfDeleteWorkflows: SharedSQLiteStatement

  /**
   * Shared statement that empties the `workflows_bag` table. It takes no arguments.
   */
  private val __preparedStmtOfDeleteBags: SharedSQLiteStatement

  /**
   * Shared statement that sets the position and time of one workflow inside one category. It has
   * four placeholders, which must be bound in SQL order.
   */
  private val __preparedStmtOfUpdateItem: SharedSQLiteStatement

  /**
   * Shared statement that sets the position of one workflow inside one union. The suffix keeps it
   * apart from the category version used by the other `updateItem` overload.
   */
  private val __preparedStmtOfUpdateItem1: SharedSQLiteStatement

  /**
   * Shared statement that stamps one `list_time` on every category row of a workflow, in all
   * categories at once.
   */
  private val __preparedStmtOfSyncItems: SharedSQLiteStatement

  /**
   * Builds every adapter and shared statement once. The SQL text is only compiled when a statement
   * is first acquired, so creating this object does no database work.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfWorkflow = object : EntityInsertionAdapter<Workflow>(__db) {
      // Column order here fixes the bind positions in `bind` below: position n fills the n-th
      // listed column.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workflows` (`handle`,`type`,`role`,`title`,`state`,`state_message`,`certificate_name`,`certificate_state`,`certificate_validity_period`,`certificate_variant`,`contractor_name`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the twelve placeholders in column order. Enum fields are stored as their constant
      // names, and nullable fields become SQL NULL. For example, a workflow whose title is null
      // gets NULL at position 4, and the remaining positions are unaffected.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Workflow) {
        // The Int handle is widened to Long because SQLite binds integers as 64-bit values; no
        // value is lost.
        statement.bindLong(1, entity.handle.toLong())
        statement.bindString(2, __IDPointWorkflowType_enumToString(entity.type))
        statement.bindString(3, __IDPointRole_enumToString(entity.role))
        val _tmpTitle: String? = entity.title
        // A null title must be bound with bindNull, because bindString takes only a non-null
        // String.
        if (_tmpTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpTitle)
        }
        statement.bindString(5, __IDPointWorkflowState_enumToString(entity.state))
        val _tmpStateMessage: String? = entity.stateMessage
        if (_tmpStateMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpStateMessage)
        }
        val _tmpCertificateName: String? = entity.certificateName
        if (_tmpCertificateName == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpCertificateName)
        }
        // Certificate state and variant are non-null in the entity, so they are always bound as
        // strings without a null check.
        statement.bindString(8, __IDPointCertificateState_enumToString(entity.certificateState))
        val _tmpCertificateValidityPeriod: Long? = entity.certificateValidityPeriod
        if (_tmpCertificateValidityPeriod == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpCertificateValidityPeriod)
        }
        statement.bindString(10, __IDPointCertificateVariant_enumToString(entity.certificateVariant))
        val _tmpContractorName: String? = entity.contractorName
        if (_tmpContractorName == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpContractorName)
        }
        val _tmpTime: Long? = entity.time
        if (_tmpTime == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpTime)
        }
      }
    }
    // The bag row shares its key with the workflow row: `workflow_handle` in the bag matches
    // `handle` in `workflows`. That link is what `get` and `getFlow` follow.
    this.__insertionAdapterOfWorkflowBag = object : EntityInsertionAdapter<WorkflowBag>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workflows_bag` (`workflow_handle`,`create_time`,`update_time`,`union_title`,`error`,`error_message`,`certificate`,`documents`,`documents_archive`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Binds nine placeholders in the listed column order. The two object-valued columns go
      // through the converters as JSON text.
      protected override fun bind(statement: SupportSQLiteStatement, entity: WorkflowBag) {
        statement.bindLong(1, entity.workflowHandle.toLong())
        val _tmpCreateTime: Long? = entity.createTime
        if (_tmpCreateTime == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpCreateTime)
        }
        val _tmpUpdateTime: Long? = entity.updateTime
        if (_tmpUpdateTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpUpdateTime)
        }
        val _tmpUnionTitle: String? = entity.unionTitle
        if (_tmpUnionTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpUnionTitle)
        }
        // A null error stays NULL in the column. Otherwise the enum's constant name is stored,
        // which the relation fetch later maps back with `__IDPointWorkflowError_stringToEnum`.
        val _tmpError: IDPointWorkflowError? = entity.error
        if (_tmpError == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, __IDPointWorkflowError_enumToString(_tmpError))
        }
        val _tmpErrorMessage: String? = entity.errorMessage
        if (_tmpErrorMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpErrorMessage)
        }
        // The certificate converter may return null, for example for a missing certificate, and
        // that case is stored as NULL rather than as text.
        val _tmp: String? = __certificateConverter.toJson(entity.certificate)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp)
        }
        // The document list is stored the same way; a null result from the converter becomes NULL
        // in the column.
        val _tmp_1: String? = __filesConverter.toJson(entity.documents)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_1)
        }
        val _tmpDocumentsArchive: String? = entity.documentsArchive
        if (_tmpDocumentsArchive == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpDocumentsArchive)
        }
      }
    }
    // The category row links a workflow handle to a category, together with its `list_order` and
    // an optional `list_time` used for sorting.
    this.__insertionAdapterOfWorkflowCategoryItem = object :
        EntityInsertionAdapter<WorkflowCategoryItem>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workflows_category_item` (`workflow_handle`,`category`,`list_order`,`list_time`) VALUES (?,?,?,?)"

      // Binds the handle, the category name, the order and the nullable time in that order. A null
      // `listTime` is stored as NULL.
      protected override fun bind(statement: SupportSQLiteStatement, entity: WorkflowCategoryItem) {
        statement.bindLong(1, entity.workflowHandle.toLong())
        statement.bindString(2, __IDPointWorkflowCategory_enumToString(entity.category))
        statement.bindLong(3, entity.listOrder.toLong())
        val _tmpListTime: Long? = entity.listTime
        if (_tmpListTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpListTime)
        }
      }
    }
    // The union row links a union handle to a member workflow handle, together with its
    // `list_order`.
    this.__insertionAdapterOfWorkflowUnionItem = object :
        EntityInsertionAdapter<WorkflowUnionItem>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workflows_union_item` (`union_handle`,`workflow_handle`,`list_order`) VALUES (?,?,?)"

      // All three values are non-null Ints, widened to Long for binding.
      protected override fun bind(statement: SupportSQLiteStatement, entity: WorkflowUnionItem) {
        statement.bindLong(1, entity.unionHandle.toLong())
        statement.bindLong(2, entity.workflowHandle.toLong())
        statement.bindLong(3, entity.listOrder.toLong())
      }
    }
    // The delete matches only on the primary key, so a stale copy of a Workflow still deletes the
    // current row with that handle.
    this.__deletionAdapterOfWorkflow = object : EntityDeletionOrUpdateAdapter<Workflow>(__db) {
      public override fun createQuery(): String = "DELETE FROM `workflows` WHERE `handle` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Workflow) {
        statement.bindLong(1, entity.handle.toLong())
      }
    }
    // This deletes the bag whose `workflow_handle` equals the entity's handle; other bag fields
    // play no part.
    this.__deletionAdapterOfWorkflowBag = object : EntityDeletionOrUpdateAdapter<WorkflowBag>(__db) {
      public override fun createQuery(): String =
          "DELETE FROM `workflows_bag` WHERE `workflow_handle` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: WorkflowBag) {
        statement.bindLong(1, entity.workflowHandle.toLong())
      }
    }
    // UPDATE OR ABORT stops the statement on a constraint violation. When no row has the given
    // handle, nothing changes and no error is raised.
    this.__updateAdapterOfWorkflow = object : EntityDeletionOrUpdateAdapter<Workflow>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `workflows` SET `handle` = ?,`type` = ?,`role` = ?,`title` = ?,`state` = ?,`state_message` = ?,`certificate_name` = ?,`certificate_state` = ?,`certificate_validity_period` = ?,`certificate_variant` = ?,`contractor_name` = ?,`time` = ? WHERE `handle` = ?"

      // Positions 1 to 12 set the columns in the same order as the insert adapter, and position 13
      // feeds the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Workflow) {
        statement.bindLong(1, entity.handle.toLong())
        statement.bindString(2, __IDPointWorkflowType_enumToString(entity.type))
        statement.bindString(3, __IDPointRole_enumToString(entity.role))
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpTitle)
        }
        statement.bindString(5, __IDPointWorkflowState_enumToString(entity.state))
        val _tmpStateMessage: String? = entity.stateMessage
        if (_tmpStateMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpStateMessage)
        }
        val _tmpCertificateName: String? = entity.certificateName
        if (_tmpCertificateName == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpCertificateName)
        }
        statement.bindString(8, __IDPointCertificateState_enumToString(entity.certificateState))
        val _tmpCertificateValidityPeriod: Long? = entity.certificateValidityPeriod
        if (_tmpCertificateValidityPeriod == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpCertificateValidityPeriod)
        }
        statement.bindString(10, __IDPointCertificateVariant_enumToString(entity.certificateVariant))
        val _tmpContractorName: String? = entity.contractorName
        if (_tmpContractorName == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpContractorName)
        }
        val _tmpTime: Long? = entity.time
        if (_tmpTime == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpTime)
        }
        // The WHERE key is the same handle that position 1 writes back, so an update never moves a
        // row to another key.
        statement.bindLong(13, entity.handle.toLong())
      }
    }
    // Like the workflow update, this changes nothing when no bag has the given `workflow_handle`.
    this.__updateAdapterOfWorkflowBag = object : EntityDeletionOrUpdateAdapter<WorkflowBag>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `workflows_bag` SET `workflow_handle` = ?,`create_time` = ?,`update_time` = ?,`union_title` = ?,`error` = ?,`error_message` = ?,`certificate` = ?,`documents` = ?,`documents_archive` = ? WHERE `workflow_handle` = ?"

      // Binding repeats the insert adapter's nine positions, including the JSON conversions, then
      // adds the key for the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: WorkflowBag) {
        statement.bindLong(1, entity.workflowHandle.toLong())
        val _tmpCreateTime: Long? = entity.createTime
        if (_tmpCreateTime == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpCreateTime)
        }
        val _tmpUpdateTime: Long? = entity.updateTime
        if (_tmpUpdateTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpUpdateTime)
        }
        val _tmpUnionTitle: String? = entity.unionTitle
        if (_tmpUnionTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpUnionTitle)
        }
        val _tmpError: IDPointWorkflowError? = entity.error
        if (_tmpError == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, __IDPointWorkflowError_enumToString(_tmpError))
        }
        val _tmpErrorMessage: String? = entity.errorMessage
        if (_tmpErrorMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpErrorMessage)
        }
        val _tmp: String? = __certificateConverter.toJson(entity.certificate)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp)
        }
        val _tmp_1: String? = __filesConverter.toJson(entity.documents)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_1)
        }
        val _tmpDocumentsArchive: String? = entity.documentsArchive
        if (_tmpDocumentsArchive == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpDocumentsArchive)
        }
        // Position 10 is the WHERE key and equals the value written at position 1.
        statement.bindLong(10, entity.workflowHandle.toLong())
      }
    }
    // Deletes every workflow row, whatever its bag or list rows hold.
    this.__preparedStmtOfDeleteWorkflows = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM workflows"
        return _query
      }
    }
    // Deletes every bag row, leaving the workflow rows in place.
    this.__preparedStmtOfDeleteBags = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM workflows_bag"
        return _query
      }
    }
    // Placeholders run list_order, list_time, category, workflow_handle, and `updateItem` binds
    // them in exactly that order.
    this.__preparedStmtOfUpdateItem = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String =
            "UPDATE workflows_category_item SET list_order = ?, list_time = ? WHERE category = ? AND workflow_handle = ?"
        return _query
      }
    }
    // Placeholders run list_order, union_handle, workflow_handle.
    this.__preparedStmtOfUpdateItem1 = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String =
            "UPDATE workflows_union_item SET list_order = ? WHERE union_handle = ? AND workflow_handle = ?"
        return _query
      }
    }
    // No category filter is applied, so every category row for the handle gets the same time.
    this.__preparedStmtOfSyncItems = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE workflows_category_item SET list_time = ? WHERE workflow_handle = ?"
        return _query
      }
    }
  }

  /**
   * Writes the workflow and its bag in one transaction. If the bag insert throws,
   * `setTransactionSuccessful` is never reached and `endTransaction` rolls back the workflow row
   * as well.
   */
  public override fun insert(workflow: Workflow, bag: WorkflowBag) {
    // Each blocking method starts with this Room check against being called from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfWorkflow.insert(workflow)
      __insertionAdapterOfWorkflowBag.insert(bag)
      // This must come after both inserts; marking success earlier would commit a half-written
      // pair if the second insert failed.
      __db.setTransactionSuccessful()
    } finally {
      // Runs on success and on failure alike, so the transaction always ends: it commits when
      // marked successful and rolls back otherwise.
      __db.endTransaction()
    }
  }

  /**
   * Inserts one category row inside its own transaction. A clash with the table's key replaces the
   * old row.
   */
  public override fun insertItem(workflowItem: WorkflowCategoryItem) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfWorkflowCategoryItem.insert(workflowItem)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts one union row inside its own transaction, with the same replace-on-clash behaviour.
   */
  public override fun insertItem(workflowItem: WorkflowUnionItem) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfWorkflowUnionItem.insert(workflowItem)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes the workflow and the bag in one transaction, each by its own key. A workflow and a bag
   * with different handles therefore remove two unrelated rows. List rows in the category and
   * union tables are not touched here.
   */
  public override fun delete(workflow: Workflow, bag: WorkflowBag) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfWorkflow.handle(workflow)
      __deletionAdapterOfWorkflowBag.handle(bag)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Updates both rows in one transaction. The affected-row counts returned by the adapters are
   * dropped, so a missing row goes unnoticed and does not roll anything back.
   */
  public override fun update(workflow: Workflow, bag: WorkflowBag) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfWorkflow.handle(workflow)
      __updateAdapterOfWorkflowBag.handle(bag)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Empties `workflows` through the shared statement. The outer finally returns the statement to
   * its owner even when the transaction throws, which keeps it available for later calls.
   */
  public override fun deleteWorkflows() {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteWorkflows.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteWorkflows.release(_stmt)
    }
  }

  /**
   * Empties `workflows_bag` in the same acquire, transact, release pattern as `deleteWorkflows`.
   */
  public override fun deleteBags() {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBags.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteBags.release(_stmt)
    }
  }

  /**
   * Returns the number of rows changed. A result of 0 means there is no row for this category and
   * handle; it never creates one. For example, calling it for TASK with handle 7 when handle 7
   * sits only in DOCUMENT returns 0.
   */
  public override fun updateItem(
    category: IDPointWorkflowCategory,
    workflowHandle: Int,
    listOrder: Int,
    listTime: Long?,
  ): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateItem.acquire()
    // Arguments are bound before the transaction begins. The indices follow the placeholder order
    // of the SQL, not the parameter order of this method.
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, listOrder.toLong())
    _argIndex = 2
    // A null `listTime` clears the stored time to NULL rather than leaving it unchanged.
    if (listTime == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, listTime)
    }
    _argIndex = 3
    _stmt.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    _argIndex = 4
    _stmt.bindLong(_argIndex, workflowHandle.toLong())
    try {
      __db.beginTransaction()
      try {
        // `executeUpdateDelete` gives the count of rows the UPDATE matched, and that count is what
        // this method returns.
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateItem.release(_stmt)
    }
  }

  /**
   * Returns the count of union rows updated, which is 0 when the pair of union handle and workflow
   * handle is absent. Note that `listOrder` is bound first because it comes first in the SQL.
   */
  public override fun updateItem(
    unionHandle: Int,
    workflowHandle: Int,
    listOrder: Int,
  ): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateItem1.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, listOrder.toLong())
    _argIndex = 2
    _stmt.bindLong(_argIndex, unionHandle.toLong())
    _argIndex = 3
    _stmt.bindLong(_argIndex, workflowHandle.toLong())
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateItem1.release(_stmt)
    }
  }

  /**
   * Sets `list_time` on every category row of the workflow and returns how many rows changed. For
   * example, a handle listed in both TASK and DOCUMENT yields 2. Passing a null time clears the
   * time in all of them.
   */
  public override fun syncItems(workflowHandle: Int, time: Long?): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfSyncItems.acquire()
    var _argIndex: Int = 1
    if (time == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, time)
    }
    _argIndex = 2
    _stmt.bindLong(_argIndex, workflowHandle.toLong())
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfSyncItems.release(_stmt)
    }
  }

  /**
   * Loads one workflow together with its bag, or returns null when no workflow has that handle.
   * The row and the bag are read with two queries inside one transaction, so a concurrent write
   * cannot slip in between them.
   */
  public override fun get(workflowHandle: Int): WorkflowWithBag? {
    val _sql: String = "SELECT * FROM workflows WHERE handle = ?"
    // Takes a pooled query object sized for one argument; it goes back to the pool in the inner
    // finally.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, workflowHandle.toLong())
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _cursor: Cursor = query(__db, _statement, true, null)
      try {
        // Columns are located by name because the query is `SELECT *`. A renamed or missing column
        // throws here, before any row is read.
        val _cursorIndexOfHandle: Int = getColumnIndexOrThrow(_cursor, "handle")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
        val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
        val _cursorIndexOfStateMessage: Int = getColumnIndexOrThrow(_cursor, "state_message")
        val _cursorIndexOfCertificateName: Int = getColumnIndexOrThrow(_cursor, "certificate_name")
        val _cursorIndexOfCertificateState: Int = getColumnIndexOrThrow(_cursor, "certificate_state")
        val _cursorIndexOfCertificateValidityPeriod: Int =
            getColumnIndexOrThrow(_cursor, "certificate_validity_period")
        val _cursorIndexOfCertificateVariant: Int = getColumnIndexOrThrow(_cursor,
            "certificate_variant")
        val _cursorIndexOfContractorName: Int = getColumnIndexOrThrow(_cursor, "contractor_name")
        val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
        // First pass: every handle in the result becomes a key with a null value, and the relation
        // fetch then fills those values in.
        val _collectionBag: HashMap<Long, WorkflowBag?> = HashMap<Long, WorkflowBag?>()
        while (_cursor.moveToNext()) {
          val _tmpKey: Long = _cursor.getLong(_cursorIndexOfHandle)
          _collectionBag.put(_tmpKey, null)
        }
        // Resets the cursor after the key pass so the row can be read again below.
        _cursor.moveToPosition(-1)
        // Fills `_collectionBag` with the bag row for each collected key. Keys without a bag row
        // stay null.
        __fetchRelationshipWorkflowBag(_collectionBag)
        val _result: WorkflowWithBag?
        if (_cursor.moveToFirst()) {
          val _tmpHandle: Int
          _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
          val _tmpType: IDPointWorkflowType
          val _tmp: String
          _tmp = _cursor.getString(_cursorIndexOfType)
          // Throws IllegalArgumentException when the stored type name matches no
          // IDPointWorkflowType constant, for example a name that was stored but has since been
          // removed from the enum.
          _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
          val _tmpRole: IDPointRole
          val _tmp_1: String
          _tmp_1 = _cursor.getString(_cursorIndexOfRole)
          _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpState: IDPointWorkflowState
          val _tmp_2: String
          _tmp_2 = _cursor.getString(_cursorIndexOfState)
          _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
          val _tmpStateMessage: String?
          if (_cursor.isNull(_cursorIndexOfStateMessage)) {
            _tmpStateMessage = null
          } else {
            _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
          }
          val _tmpCertificateName: String?
          if (_cursor.isNull(_cursorIndexOfCertificateName)) {
            _tmpCertificateName = null
          } else {
            _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
          }
          val _tmpCertificateState: IDPointCertificateState
          val _tmp_3: String
          _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
          _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
          val _tmpCertificateValidityPeriod: Long?
          if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
            _tmpCertificateValidityPeriod = null
          } else {
            _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
          }
          val _tmpCertificateVariant: IDPointCertificateVariant
          val _tmp_4: String
          _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
          _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
          val _tmpContractorName: String?
          if (_cursor.isNull(_cursorIndexOfContractorName)) {
            _tmpContractorName = null
          } else {
            _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
          }
          val _tmpTime: Long?
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _cursor.getLong(_cursorIndexOfTime)
          }
          // The workflow is assembled with its constructor arguments in column order; the bag is
          // attached just below.
          val _tmpRelationDataBag: Workflow = Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
          val _tmpBag: WorkflowBag?
          val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfHandle)
          _tmpBag = _collectionBag.get(_tmpKey_1)
          // A workflow without a bag row ends in an IllegalStateException from `error`, not a null
          // bag. The transaction then ends without success, and the cursor and statement are still
          // released by the finally blocks.
          if (_tmpBag == null) {
            error("Relationship item 'bag' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'handle' and entityColumn named 'workflow_handle'.")
          }
          _result = WorkflowWithBag(_tmpRelationDataBag,_tmpBag)
        } else {
          _result = null
        }
        // The transaction only read data, but it is marked successful so that it ends with a
        // commit rather than a rollback.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        // Closing the cursor before releasing the statement keeps the pooled query from being
        // reused while rows are still being read.
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns a Flow that emits the workflow with its bag, or null, and emits again whenever
   * `workflows` or `workflows_bag` changes. The argument is bound once here, and every re-run
   * reuses that same bound statement.
   */
  public override fun getFlow(workflowHandle: Int): Flow<WorkflowWithBag?> {
    val _sql: String = "SELECT * FROM workflows WHERE handle = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, workflowHandle.toLong())
    // The `true` argument runs each re-query inside a transaction, and the table list names what
    // is watched; a change to either table triggers a new emission.
    return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("workflows_bag","workflows"),
        object : Callable<WorkflowWithBag?> {
      public override fun call(): WorkflowWithBag? {
        // Each re-run opens its own transaction so that the row and its bag come from one
        // consistent state.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfHandle: Int = getColumnIndexOrThrow(_cursor, "handle")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
            val _cursorIndexOfStateMessage: Int = getColumnIndexOrThrow(_cursor, "state_message")
            val _cursorIndexOfCertificateName: Int = getColumnIndexOrThrow(_cursor, "certificate_name")
            val _cursorIndexOfCertificateState: Int = getColumnIndexOrThrow(_cursor, "certificate_state")
            val _cursorIndexOfCertificateValidityPeriod: Int =
                getColumnIndexOrThrow(_cursor, "certificate_validity_period")
            val _cursorIndexOfCertificateVariant: Int = getColumnIndexOrThrow(_cursor,
                "certificate_variant")
            val _cursorIndexOfContractorName: Int = getColumnIndexOrThrow(_cursor, "contractor_name")
            val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
            val _collectionBag: HashMap<Long, WorkflowBag?> = HashMap<Long, WorkflowBag?>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfHandle)
              _collectionBag.put(_tmpKey, null)
            }
            _cursor.moveToPosition(-1)
            // The bag lookup runs on each emission, so an edit to a bag alone also produces fresh
            // output.
            __fetchRelationshipWorkflowBag(_collectionBag)
            val _result: WorkflowWithBag?
            if (_cursor.moveToFirst()) {
              val _tmpHandle: Int
              _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
              val _tmpType: IDPointWorkflowType
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfType)
              _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
              val _tmpRole: IDPointRole
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfRole)
              _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
              val _tmpTitle: String?
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
              }
              val _tmpState: IDPointWorkflowState
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfState)
              _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
              val _tmpStateMessage: String?
              if (_cursor.isNull(_cursorIndexOfStateMessage)) {
                _tmpStateMessage = null
              } else {
                _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
              }
              val _tmpCertificateName: String?
              if (_cursor.isNull(_cursorIndexOfCertificateName)) {
                _tmpCertificateName = null
              } else {
                _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
              }
              val _tmpCertificateState: IDPointCertificateState
              val _tmp_3: String
              _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
              _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
              val _tmpCertificateValidityPeriod: Long?
              if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
                _tmpCertificateValidityPeriod = null
              } else {
                _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
              }
              val _tmpCertificateVariant: IDPointCertificateVariant
              val _tmp_4: String
              _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
              _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
              val _tmpContractorName: String?
              if (_cursor.isNull(_cursorIndexOfContractorName)) {
                _tmpContractorName = null
              } else {
                _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
              }
              val _tmpTime: Long?
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _tmpTime = null
              } else {
                _tmpTime = _cursor.getLong(_cursorIndexOfTime)
              }
              val _tmpRelationDataBag: Workflow = Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
              val _tmpBag: WorkflowBag?
              val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfHandle)
              _tmpBag = _collectionBag.get(_tmpKey_1)
              // As in `get`, a workflow with no bag makes the emission throw, and that error is
              // delivered to the Flow's collector.
              if (_tmpBag == null) {
                error("Relationship item 'bag' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'handle' and entityColumn named 'workflow_handle'.")
              }
              _result = WorkflowWithBag(_tmpRelationDataBag,_tmpBag)
            } else {
              _result = null
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // The pooled statement is held for the whole life of the Flow and is only returned to the
      // pool when this callable object is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns the largest `list_order` in the category, or null when the category is empty. For
   * example, orders 0, 3 and 7 give 7.
   */
  public override fun findMaxItemOrderValue(category: IDPointWorkflowCategory): Int? {
    val _sql: String = "SELECT MAX(list_order) FROM workflows_category_item WHERE category = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int?
      if (_cursor.moveToFirst()) {
        // MAX over zero rows still returns one row holding NULL, so an empty category takes this
        // branch, not the one for no rows.
        if (_cursor.isNull(0)) {
          _result = null
        } else {
          _result = _cursor.getInt(0)
        }
      } else {
        // Not reached for an aggregate query, which always returns one row; this branch only
        // guards the cursor API.
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Same as the category version, but scoped to one union: the result is null when the union has
   * no members.
   */
  public override fun findMaxItemOrderValue(unionHandle: Int): Int? {
    val _sql: String = "SELECT MAX(list_order) FROM workflows_union_item WHERE union_handle = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, unionHandle.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int?
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null
        } else {
          _result = _cursor.getInt(0)
        }
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns how many rows the category has; a workflow appears once per category it is in.
   */
  public override fun getItemsCount(category: IDPointWorkflowCategory): Int {
    val _sql: String = "SELECT COUNT(*) FROM workflows_category_item WHERE category = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        // COUNT(*) always returns one row, so the fallback 0 below only covers a cursor with no
        // rows at all.
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Counts the member rows of one union; an unknown union handle gives 0.
   */
  public override fun getItemsCount(unionHandle: Int): Int {
    val _sql: String = "SELECT COUNT(*) FROM workflows_union_item WHERE union_handle = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, unionHandle.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Lists the handles of all category rows across every category, in no defined order. A workflow
   * in two categories appears twice, for example [4, 9, 4].
   */
  public override fun getCategoryItemsHandles(): List<Int> {
    val _sql: String = "SELECT workflow_handle FROM workflows_category_item"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Sizing the list by the cursor count avoids growing it while rows are added.
      val _result: MutableList<Int> = ArrayList<Int>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Int
        _item = _cursor.getInt(0)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override
      /**
       * Returns the workflows of one category sorted by `list_order`, smallest first. The inner
       * join drops workflows that have no row in the category, and the outer SELECT keeps only the
       * twelve `workflows` columns, so the joined list columns never reach the result.
       */
      fun getItemsOrderedByOrder(category: IDPointWorkflowCategory): List<Workflow> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_category_item ON workflows_category_item.workflow_handle = workflows.handle WHERE category = ? ORDER BY list_order ASC)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Fixed indices are valid here because the outer SELECT names the columns explicitly in this
      // order, unlike the `SELECT *` used by `get`.
      val _cursorIndexOfHandle: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfRole: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfState: Int = 4
      val _cursorIndexOfStateMessage: Int = 5
      val _cursorIndexOfCertificateName: Int = 6
      val _cursorIndexOfCertificateState: Int = 7
      val _cursorIndexOfCertificateValidityPeriod: Int = 8
      val _cursorIndexOfCertificateVariant: Int = 9
      val _cursorIndexOfContractorName: Int = 10
      val _cursorIndexOfTime: Int = 11
      val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Workflow
        val _tmpHandle: Int
        _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
        val _tmpType: IDPointWorkflowType
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfType)
        _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
        val _tmpRole: IDPointRole
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfRole)
        _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpState: IDPointWorkflowState
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfState)
        _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
        val _tmpStateMessage: String?
        if (_cursor.isNull(_cursorIndexOfStateMessage)) {
          _tmpStateMessage = null
        } else {
          _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
        }
        val _tmpCertificateName: String?
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificateName = null
        } else {
          _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
        }
        val _tmpCertificateState: IDPointCertificateState
        val _tmp_3: String
        _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
        _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
        val _tmpCertificateValidityPeriod: Long?
        if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
          _tmpCertificateValidityPeriod = null
        } else {
          _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
        }
        val _tmpCertificateVariant: IDPointCertificateVariant
        val _tmp_4: String
        _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
        _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
        val _tmpContractorName: String?
        if (_cursor.isNull(_cursorIndexOfContractorName)) {
          _tmpContractorName = null
        } else {
          _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
        }
        val _tmpTime: Long?
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime)
        }
        _item =
            Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Like the unlimited version, but stops after `numberOfItems` rows. A value of 0 yields an empty
   * list, and in SQLite a negative LIMIT means no limit at all.
   */
  public override fun getItemsOrderedByOrder(category: IDPointWorkflowCategory,
      numberOfItems: Int): List<Workflow> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_category_item ON workflows_category_item.workflow_handle = workflows.handle WHERE category = ? ORDER BY list_order ASC LIMIT ?)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    _argIndex = 2
    // The category fills placeholder 1 and the limit fills placeholder 2, matching the order they
    // appear in the SQL.
    _statement.bindLong(_argIndex, numberOfItems.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHandle: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfRole: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfState: Int = 4
      val _cursorIndexOfStateMessage: Int = 5
      val _cursorIndexOfCertificateName: Int = 6
      val _cursorIndexOfCertificateState: Int = 7
      val _cursorIndexOfCertificateValidityPeriod: Int = 8
      val _cursorIndexOfCertificateVariant: Int = 9
      val _cursorIndexOfContractorName: Int = 10
      val _cursorIndexOfTime: Int = 11
      val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Workflow
        val _tmpHandle: Int
        _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
        val _tmpType: IDPointWorkflowType
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfType)
        _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
        val _tmpRole: IDPointRole
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfRole)
        _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpState: IDPointWorkflowState
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfState)
        _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
        val _tmpStateMessage: String?
        if (_cursor.isNull(_cursorIndexOfStateMessage)) {
          _tmpStateMessage = null
        } else {
          _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
        }
        val _tmpCertificateName: String?
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificateName = null
        } else {
          _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
        }
        val _tmpCertificateState: IDPointCertificateState
        val _tmp_3: String
        _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
        _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
        val _tmpCertificateValidityPeriod: Long?
        if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
          _tmpCertificateValidityPeriod = null
        } else {
          _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
        }
        val _tmpCertificateVariant: IDPointCertificateVariant
        val _tmp_4: String
        _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
        _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
        val _tmpContractorName: String?
        if (_cursor.isNull(_cursorIndexOfContractorName)) {
          _tmpContractorName = null
        } else {
          _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
        }
        val _tmpTime: Long?
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime)
        }
        _item =
            Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Emits the category's workflows in `list_order` order and re-queries when `workflows` or
   * `workflows_category_item` changes. A change to `workflows_bag` does not trigger it, since no
   * bag data is read.
   */
  public override fun getItemsFlowOrderedByOrder(category: IDPointWorkflowCategory):
      Flow<List<Workflow>> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_category_item ON workflows_category_item.workflow_handle = workflows.handle WHERE category = ? ORDER BY list_order ASC)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    // `false` means each re-query runs without a wrapping transaction; that is enough here because
    // each emission is a single statement.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("workflows","workflows_category_item"),
        object : Callable<List<Workflow>> {
      public override fun call(): List<Workflow> {
        // The cursor is closed after every run, but the bound statement stays open for the next
        // emission.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHandle: Int = 0
          val _cursorIndexOfType: Int = 1
          val _cursorIndexOfRole: Int = 2
          val _cursorIndexOfTitle: Int = 3
          val _cursorIndexOfState: Int = 4
          val _cursorIndexOfStateMessage: Int = 5
          val _cursorIndexOfCertificateName: Int = 6
          val _cursorIndexOfCertificateState: Int = 7
          val _cursorIndexOfCertificateValidityPeriod: Int = 8
          val _cursorIndexOfCertificateVariant: Int = 9
          val _cursorIndexOfContractorName: Int = 10
          val _cursorIndexOfTime: Int = 11
          val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: Workflow
            val _tmpHandle: Int
            _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
            val _tmpType: IDPointWorkflowType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
            val _tmpRole: IDPointRole
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfRole)
            _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpState: IDPointWorkflowState
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfState)
            _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
            val _tmpStateMessage: String?
            if (_cursor.isNull(_cursorIndexOfStateMessage)) {
              _tmpStateMessage = null
            } else {
              _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
            }
            val _tmpCertificateName: String?
            if (_cursor.isNull(_cursorIndexOfCertificateName)) {
              _tmpCertificateName = null
            } else {
              _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
            }
            val _tmpCertificateState: IDPointCertificateState
            val _tmp_3: String
            _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
            _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
            val _tmpCertificateValidityPeriod: Long?
            if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
              _tmpCertificateValidityPeriod = null
            } else {
              _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
            }
            val _tmpCertificateVariant: IDPointCertificateVariant
            val _tmp_4: String
            _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
            _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
            val _tmpContractorName: String?
            if (_cursor.isNull(_cursorIndexOfContractorName)) {
              _tmpContractorName = null
            } else {
              _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
            }
            val _tmpTime: Long?
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null
            } else {
              _tmpTime = _cursor.getLong(_cursorIndexOfTime)
            }
            _item =
                Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement bound at the start is released only when the callable object is finalized,
      // not when a run ends.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Sorts the category's workflows by `list_time`, newest first. Rows whose `list_time` is NULL
   * sort last under DESC, because SQLite ranks NULL below every number.
   */
  public override fun getItemsOrderedByDate(category: IDPointWorkflowCategory): List<Workflow> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_category_item ON workflows_category_item.workflow_handle = workflows.handle WHERE category = ? ORDER BY list_time DESC)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHandle: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfRole: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfState: Int = 4
      val _cursorIndexOfStateMessage: Int = 5
      val _cursorIndexOfCertificateName: Int = 6
      val _cursorIndexOfCertificateState: Int = 7
      val _cursorIndexOfCertificateValidityPeriod: Int = 8
      val _cursorIndexOfCertificateVariant: Int = 9
      val _cursorIndexOfContractorName: Int = 10
      val _cursorIndexOfTime: Int = 11
      val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Workflow
        val _tmpHandle: Int
        _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
        val _tmpType: IDPointWorkflowType
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfType)
        _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
        val _tmpRole: IDPointRole
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfRole)
        _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpState: IDPointWorkflowState
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfState)
        _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
        val _tmpStateMessage: String?
        if (_cursor.isNull(_cursorIndexOfStateMessage)) {
          _tmpStateMessage = null
        } else {
          _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
        }
        val _tmpCertificateName: String?
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificateName = null
        } else {
          _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
        }
        val _tmpCertificateState: IDPointCertificateState
        val _tmp_3: String
        _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
        _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
        val _tmpCertificateValidityPeriod: Long?
        if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
          _tmpCertificateValidityPeriod = null
        } else {
          _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
        }
        val _tmpCertificateVariant: IDPointCertificateVariant
        val _tmp_4: String
        _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
        _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
        val _tmpContractorName: String?
        if (_cursor.isNull(_cursorIndexOfContractorName)) {
          _tmpContractorName = null
        } else {
          _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
        }
        val _tmpTime: Long?
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime)
        }
        _item =
            Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Date order with a limit, newest first. The rows cut off by LIMIT are the oldest ones, and NULL
   * times come after all others.
   */
  public override fun getItemsOrderedByDate(category: IDPointWorkflowCategory,
      numberOfItems: Int): List<Workflow> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_category_item ON workflows_category_item.workflow_handle = workflows.handle WHERE category = ? ORDER BY list_time DESC LIMIT ?)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    _argIndex = 2
    _statement.bindLong(_argIndex, numberOfItems.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHandle: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfRole: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfState: Int = 4
      val _cursorIndexOfStateMessage: Int = 5
      val _cursorIndexOfCertificateName: Int = 6
      val _cursorIndexOfCertificateState: Int = 7
      val _cursorIndexOfCertificateValidityPeriod: Int = 8
      val _cursorIndexOfCertificateVariant: Int = 9
      val _cursorIndexOfContractorName: Int = 10
      val _cursorIndexOfTime: Int = 11
      val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Workflow
        val _tmpHandle: Int
        _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
        val _tmpType: IDPointWorkflowType
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfType)
        _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
        val _tmpRole: IDPointRole
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfRole)
        _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpState: IDPointWorkflowState
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfState)
        _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
        val _tmpStateMessage: String?
        if (_cursor.isNull(_cursorIndexOfStateMessage)) {
          _tmpStateMessage = null
        } else {
          _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
        }
        val _tmpCertificateName: String?
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificateName = null
        } else {
          _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
        }
        val _tmpCertificateState: IDPointCertificateState
        val _tmp_3: String
        _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
        _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
        val _tmpCertificateValidityPeriod: Long?
        if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
          _tmpCertificateValidityPeriod = null
        } else {
          _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
        }
        val _tmpCertificateVariant: IDPointCertificateVariant
        val _tmp_4: String
        _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
        _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
        val _tmpContractorName: String?
        if (_cursor.isNull(_cursorIndexOfContractorName)) {
          _tmpContractorName = null
        } else {
          _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
        }
        val _tmpTime: Long?
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime)
        }
        _item =
            Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The Flow form of the date ordering. It watches the same two tables as the order-based Flow, so
   * a `syncItems` call re-emits it with the new sort.
   */
  public override fun getItemsFlowOrderedByDate(category: IDPointWorkflowCategory):
      Flow<List<Workflow>> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_category_item ON workflows_category_item.workflow_handle = workflows.handle WHERE category = ? ORDER BY list_time DESC)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("workflows","workflows_category_item"),
        object : Callable<List<Workflow>> {
      public override fun call(): List<Workflow> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHandle: Int = 0
          val _cursorIndexOfType: Int = 1
          val _cursorIndexOfRole: Int = 2
          val _cursorIndexOfTitle: Int = 3
          val _cursorIndexOfState: Int = 4
          val _cursorIndexOfStateMessage: Int = 5
          val _cursorIndexOfCertificateName: Int = 6
          val _cursorIndexOfCertificateState: Int = 7
          val _cursorIndexOfCertificateValidityPeriod: Int = 8
          val _cursorIndexOfCertificateVariant: Int = 9
          val _cursorIndexOfContractorName: Int = 10
          val _cursorIndexOfTime: Int = 11
          val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: Workflow
            val _tmpHandle: Int
            _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
            val _tmpType: IDPointWorkflowType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
            val _tmpRole: IDPointRole
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfRole)
            _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpState: IDPointWorkflowState
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfState)
            _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
            val _tmpStateMessage: String?
            if (_cursor.isNull(_cursorIndexOfStateMessage)) {
              _tmpStateMessage = null
            } else {
              _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
            }
            val _tmpCertificateName: String?
            if (_cursor.isNull(_cursorIndexOfCertificateName)) {
              _tmpCertificateName = null
            } else {
              _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
            }
            val _tmpCertificateState: IDPointCertificateState
            val _tmp_3: String
            _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
            _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
            val _tmpCertificateValidityPeriod: Long?
            if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
              _tmpCertificateValidityPeriod = null
            } else {
              _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
            }
            val _tmpCertificateVariant: IDPointCertificateVariant
            val _tmp_4: String
            _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
            _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
            val _tmpContractorName: String?
            if (_cursor.isNull(_cursorIndexOfContractorName)) {
              _tmpContractorName = null
            } else {
              _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
            }
            val _tmpTime: Long?
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null
            } else {
              _tmpTime = _cursor.getLong(_cursorIndexOfTime)
            }
            _item =
                Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Lists the member handles of all unions together; a workflow in several unions appears once per
   * union.
   */
  public override fun getUnionItemsHandles(): List<Int> {
    val _sql: String = "SELECT workflow_handle FROM workflows_union_item"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: MutableList<Int> = ArrayList<Int>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Int
        _item = _cursor.getInt(0)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns one union's member workflows sorted by their `list_order`, smallest first. Only
   * workflows with a row in that union are included.
   */
  public override fun getItems(unionHandle: Int): List<Workflow> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_union_item ON workflows_union_item.workflow_handle = workflows.handle WHERE union_handle = ? ORDER BY list_order ASC)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, unionHandle.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHandle: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfRole: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfState: Int = 4
      val _cursorIndexOfStateMessage: Int = 5
      val _cursorIndexOfCertificateName: Int = 6
      val _cursorIndexOfCertificateState: Int = 7
      val _cursorIndexOfCertificateValidityPeriod: Int = 8
      val _cursorIndexOfCertificateVariant: Int = 9
      val _cursorIndexOfContractorName: Int = 10
      val _cursorIndexOfTime: Int = 11
      val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Workflow
        val _tmpHandle: Int
        _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
        val _tmpType: IDPointWorkflowType
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfType)
        _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
        val _tmpRole: IDPointRole
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfRole)
        _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpState: IDPointWorkflowState
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfState)
        _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
        val _tmpStateMessage: String?
        if (_cursor.isNull(_cursorIndexOfStateMessage)) {
          _tmpStateMessage = null
        } else {
          _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
        }
        val _tmpCertificateName: String?
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificateName = null
        } else {
          _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
        }
        val _tmpCertificateState: IDPointCertificateState
        val _tmp_3: String
        _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
        _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
        val _tmpCertificateValidityPeriod: Long?
        if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
          _tmpCertificateValidityPeriod = null
        } else {
          _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
        }
        val _tmpCertificateVariant: IDPointCertificateVariant
        val _tmp_4: String
        _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
        _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
        val _tmpContractorName: String?
        if (_cursor.isNull(_cursorIndexOfContractorName)) {
          _tmpContractorName = null
        } else {
          _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
        }
        val _tmpTime: Long?
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime)
        }
        _item =
            Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the first `numberOfItems` members of one union, in `list_order` order. As with the
   * category version, 0 gives an empty list and a negative value gives all members.
   */
  public override fun getItems(unionHandle: Int, numberOfItems: Int): List<Workflow> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_union_item ON workflows_union_item.workflow_handle = workflows.handle WHERE union_handle = ? ORDER BY list_order ASC LIMIT ?)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, unionHandle.toLong())
    _argIndex = 2
    _statement.bindLong(_argIndex, numberOfItems.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHandle: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfRole: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfState: Int = 4
      val _cursorIndexOfStateMessage: Int = 5
      val _cursorIndexOfCertificateName: Int = 6
      val _cursorIndexOfCertificateState: Int = 7
      val _cursorIndexOfCertificateValidityPeriod: Int = 8
      val _cursorIndexOfCertificateVariant: Int = 9
      val _cursorIndexOfContractorName: Int = 10
      val _cursorIndexOfTime: Int = 11
      val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Workflow
        val _tmpHandle: Int
        _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
        val _tmpType: IDPointWorkflowType
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfType)
        _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
        val _tmpRole: IDPointRole
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfRole)
        _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpState: IDPointWorkflowState
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfState)
        _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
        val _tmpStateMessage: String?
        if (_cursor.isNull(_cursorIndexOfStateMessage)) {
          _tmpStateMessage = null
        } else {
          _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
        }
        val _tmpCertificateName: String?
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificateName = null
        } else {
          _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
        }
        val _tmpCertificateState: IDPointCertificateState
        val _tmp_3: String
        _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
        _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
        val _tmpCertificateValidityPeriod: Long?
        if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
          _tmpCertificateValidityPeriod = null
        } else {
          _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
        }
        val _tmpCertificateVariant: IDPointCertificateVariant
        val _tmp_4: String
        _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
        _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
        val _tmpContractorName: String?
        if (_cursor.isNull(_cursorIndexOfContractorName)) {
          _tmpContractorName = null
        } else {
          _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
        }
        val _tmpTime: Long?
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime)
        }
        _item =
            Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Emits one union's members in order and re-runs when `workflows` or `workflows_union_item`
   * changes.
   */
  public override fun getItemsFlow(unionHandle: Int): Flow<List<Workflow>> {
    val _sql: String = "SELECT `handle`, `type`, `role`, `title`, `state`, `state_message`, `certificate_name`, `certificate_state`, `certificate_validity_period`, `certificate_variant`, `contractor_name`, `time` FROM (SELECT * FROM workflows INNER JOIN workflows_union_item ON workflows_union_item.workflow_handle = workflows.handle WHERE union_handle = ? ORDER BY list_order ASC)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, unionHandle.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("workflows","workflows_union_item"),
        object : Callable<List<Workflow>> {
      public override fun call(): List<Workflow> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHandle: Int = 0
          val _cursorIndexOfType: Int = 1
          val _cursorIndexOfRole: Int = 2
          val _cursorIndexOfTitle: Int = 3
          val _cursorIndexOfState: Int = 4
          val _cursorIndexOfStateMessage: Int = 5
          val _cursorIndexOfCertificateName: Int = 6
          val _cursorIndexOfCertificateState: Int = 7
          val _cursorIndexOfCertificateValidityPeriod: Int = 8
          val _cursorIndexOfCertificateVariant: Int = 9
          val _cursorIndexOfContractorName: Int = 10
          val _cursorIndexOfTime: Int = 11
          val _result: MutableList<Workflow> = ArrayList<Workflow>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: Workflow
            val _tmpHandle: Int
            _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
            val _tmpType: IDPointWorkflowType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __IDPointWorkflowType_stringToEnum(_tmp)
            val _tmpRole: IDPointRole
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfRole)
            _tmpRole = __IDPointRole_stringToEnum(_tmp_1)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpState: IDPointWorkflowState
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfState)
            _tmpState = __IDPointWorkflowState_stringToEnum(_tmp_2)
            val _tmpStateMessage: String?
            if (_cursor.isNull(_cursorIndexOfStateMessage)) {
              _tmpStateMessage = null
            } else {
              _tmpStateMessage = _cursor.getString(_cursorIndexOfStateMessage)
            }
            val _tmpCertificateName: String?
            if (_cursor.isNull(_cursorIndexOfCertificateName)) {
              _tmpCertificateName = null
            } else {
              _tmpCertificateName = _cursor.getString(_cursorIndexOfCertificateName)
            }
            val _tmpCertificateState: IDPointCertificateState
            val _tmp_3: String
            _tmp_3 = _cursor.getString(_cursorIndexOfCertificateState)
            _tmpCertificateState = __IDPointCertificateState_stringToEnum(_tmp_3)
            val _tmpCertificateValidityPeriod: Long?
            if (_cursor.isNull(_cursorIndexOfCertificateValidityPeriod)) {
              _tmpCertificateValidityPeriod = null
            } else {
              _tmpCertificateValidityPeriod = _cursor.getLong(_cursorIndexOfCertificateValidityPeriod)
            }
            val _tmpCertificateVariant: IDPointCertificateVariant
            val _tmp_4: String
            _tmp_4 = _cursor.getString(_cursorIndexOfCertificateVariant)
            _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_tmp_4)
            val _tmpContractorName: String?
            if (_cursor.isNull(_cursorIndexOfContractorName)) {
              _tmpContractorName = null
            } else {
              _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName)
            }
            val _tmpTime: Long?
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null
            } else {
              _tmpTime = _cursor.getLong(_cursorIndexOfTime)
            }
            _item =
                Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Deletes every workflow whose handle is not in `except`. The SQL is built for each call because
   * the number of placeholders follows the array length, so this statement cannot be shared the
   * way the fixed-text ones are.
   */
  public override fun deleteWorkflows(except: IntArray) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM workflows WHERE handle NOT IN (")
    val _inputSize: Int = except.size
    // Appends one `?` per element, separated by commas. For example, [3, 5] gives `NOT IN (?,?)`,
    // while an empty array gives `NOT IN ()`, which SQLite accepts and which then matches, and
    // deletes, every row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    // Handles are bound from position 1 upward, in array order. Position numbers matter but the
    // order of handles does not, since NOT IN is a set test.
    for (_item: Int in except) {
      _stmt.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes every bag whose `workflow_handle` is not listed, with the same empty-array behaviour:
   * an empty array clears the table.
   */
  public override fun deleteBags(except: IntArray) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM workflows_bag WHERE workflow_handle NOT IN (")
    val _inputSize: Int = except.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: Int in except) {
      _stmt.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes the rows of one category except the listed handles; other categories are untouched.
   * For example, for TASK with [2, 8], position 1 gets "TASK", positions 2 and 3 get 2 and 8, and
   * every other TASK row goes.
   */
  public override fun deleteItems(category: IDPointWorkflowCategory, except: IntArray) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM workflows_category_item WHERE category = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND workflow_handle NOT IN (")
    val _inputSize: Int = except.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    // The category takes position 1 because its placeholder comes before the IN list in the SQL.
    _stmt.bindString(_argIndex, __IDPointWorkflowCategory_enumToString(category))
    _argIndex = 2
    for (_item: Int in except) {
      _stmt.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Trims one union down to the listed members; the rows of other unions are kept. An empty array
   * empties the whole union.
   */
  public override fun deleteItems(unionHandle: Int, except: IntArray) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM workflows_union_item WHERE union_handle = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND workflow_handle NOT IN (")
    val _inputSize: Int = except.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    // The union handle takes position 1, so the excluded handles start at position 2.
    _stmt.bindLong(_argIndex, unionHandle.toLong())
    _argIndex = 2
    for (_item: Int in except) {
      _stmt.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Maps each workflow type to the exact text stored in the `type` column. The `when` covers every
   * constant, so adding one to the enum fails to compile until it is mapped here and in the
   * reverse function.
   */
  internal fun __IDPointWorkflowType_enumToString(_value: IDPointWorkflowType): String {
    val _result: String = when (_value) {
      IDPointWorkflowType.CERTIFICATE_ISSUING -> "CERTIFICATE_ISSUING"
      IDPointWorkflowType.CERTIFICATE_REISSUING -> "CERTIFICATE_REISSUING"
      IDPointWorkflowType.IDENTIFICATION -> "IDENTIFICATION"
      IDPointWorkflowType.DOCUMENT_SIGNING -> "DOCUMENT_SIGNING"
      IDPointWorkflowType.TLS_CERTIFICATE_REISSUING -> "TLS_CERTIFICATE_REISSUING"
      IDPointWorkflowType.FILE_DECRYPTION -> "FILE_DECRYPTION"
      IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING -> "ORGANIZATION_INFORMATION_RECEIVING"
      IDPointWorkflowType.BLANK -> "BLANK"
      IDPointWorkflowType.EXTERNAL_ACTIVITY -> "EXTERNAL_ACTIVITY"
      IDPointWorkflowType.UNIVERSAL -> "UNIVERSAL"
    }
    return _result
  }

  /**
   * Maps a role to the text stored in the `role` column. Each string must match its reverse
   * mapping, or rows already stored will stop reading back.
   */
  internal fun __IDPointRole_enumToString(_value: IDPointRole): String {
    val _result: String = when (_value) {
      IDPointRole.LEGAL_ENTITY -> "LEGAL_ENTITY"
      IDPointRole.FOREIGN_ORGANIZATION -> "FOREIGN_ORGANIZATION"
      IDPointRole.OFFICIAL -> "OFFICIAL"
      IDPointRole.ENTREPRENEUR -> "ENTREPRENEUR"
      IDPointRole.NATURAL_ENTITY -> "NATURAL_ENTITY"
    }
    return _result
  }

  /**
   * Maps a workflow state to its stored text. Renaming any string here leaves existing rows
   * unreadable, because `__IDPointWorkflowState_stringToEnum` would throw on them.
   */
  internal fun __IDPointWorkflowState_enumToString(_value: IDPointWorkflowState): String {
    val _result: String = when (_value) {
      IDPointWorkflowState.WAIT_REENCRYPTE_KEYS -> "WAIT_REENCRYPTE_KEYS"
      IDPointWorkflowState.REJECT -> "REJECT"
      IDPointWorkflowState.WAIT_SCAN_UPLOAD -> "WAIT_SCAN_UPLOAD"
      IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE -> "WAIT_CERTIFICATE_RECEIVE"
      IDPointWorkflowState.WAIT_SIGNATURE -> "WAIT_SIGNATURE"
      IDPointWorkflowState.CERTIFICATE_ISSUE -> "CERTIFICATE_ISSUE"
      IDPointWorkflowState.ERROR -> "ERROR"
      IDPointWorkflowState.START -> "START"
      IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> "WAIT_CONSUMER_IDENTIFICATION"
      IDPointWorkflowState.COMPLETE -> "COMPLETE"
      IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY -> "PROCESSING_EXTERNAL_ACTIVITY"
      IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION -> "WAIT_OPERATOR_CONFIRMATION"
      IDPointWorkflowState.VALIDATION -> "VALIDATION"
      IDPointWorkflowState.CANCELED -> "CANCELED"
      IDPointWorkflowState.WAIT_EXTERNAL_REVIEW -> "WAIT_EXTERNAL_REVIEW"
      IDPointWorkflowState.WAIT_PKCS10 -> "WAIT_PKCS10"
      IDPointWorkflowState.WAIT_ORGANIZATION_INFO -> "WAIT_ORGANIZATION_INFO"
      IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION -> "WAIT_CONSUMER_CONFIRMATION"
      IDPointWorkflowState.WAIT_DECRYPTION -> "WAIT_DECRYPTION"
      IDPointWorkflowState.SIGN_REJECTED -> "SIGN_REJECTED"
      IDPointWorkflowState.ACTIVE -> "ACTIVE"
      IDPointWorkflowState.WAIT_SECRET_KEY -> "WAIT_SECRET_KEY"
    }
    return _result
  }

  /**
   * Maps a certificate state to the text stored in `certificate_state`.
   */
  internal fun __IDPointCertificateState_enumToString(_value: IDPointCertificateState): String {
    val _result: String = when (_value) {
      IDPointCertificateState.DRAFT -> "DRAFT"
      IDPointCertificateState.REQUEST_CREATED -> "REQUEST_CREATED"
      IDPointCertificateState.EXPIRED -> "EXPIRED"
      IDPointCertificateState.ISSUING -> "ISSUING"
      IDPointCertificateState.REISSUING -> "REISSUING"
      IDPointCertificateState.ISSUED -> "ISSUED"
      IDPointCertificateState.REISSUED -> "REISSUED"
      IDPointCertificateState.WAIT_REISSUING -> "WAIT_REISSUING"
      IDPointCertificateState.REVOKED -> "REVOKED"
      IDPointCertificateState.ERROR -> "ERROR"
    }
    return _result
  }

  /**
   * Maps a certificate variant to the text stored in `certificate_variant`.
   */
  internal fun __IDPointCertificateVariant_enumToString(_value: IDPointCertificateVariant): String {
    val _result: String = when (_value) {
      IDPointCertificateVariant.UNQUALIFIED -> "UNQUALIFIED"
      IDPointCertificateVariant.QUALIFIED -> "QUALIFIED"
    }
    return _result
  }

  /**
   * Maps a workflow error to the text stored in the bag's `error` column; the callers handle null
   * before calling.
   */
  internal fun __IDPointWorkflowError_enumToString(_value: IDPointWorkflowError): String {
    val _result: String = when (_value) {
      IDPointWorkflowError.DECRYPT_ERROR -> "DECRYPT_ERROR"
      IDPointWorkflowError.IDENTIFICATION_REJECT -> "IDENTIFICATION_REJECT"
      IDPointWorkflowError.SIGN_REJECT -> "SIGN_REJECT"
      IDPointWorkflowError.CERTIFICATE_REVOKED -> "CERTIFICATE_REVOKED"
      IDPointWorkflowError.SCAN_TIMEOUT -> "SCAN_TIMEOUT"
      IDPointWorkflowError.WORKFLOW_TIMEOUT -> "WORKFLOW_TIMEOUT"
      IDPointWorkflowError.IDENTIFICATION_TIMEOUT -> "IDENTIFICATION_TIMEOUT"
      IDPointWorkflowError.IMPOSSIBLE_DECRYPT -> "IMPOSSIBLE_DECRYPT"
      IDPointWorkflowError.SIGN_TIMEOUT -> "SIGN_TIMEOUT"
    }
    return _result
  }

  /**
   * Maps a category to its stored text. It is used both for writing category rows and for the
   * category filters in the queries and deletes.
   */
  internal fun __IDPointWorkflowCategory_enumToString(_value: IDPointWorkflowCategory): String {
    val _result: String = when (_value) {
      IDPointWorkflowCategory.TASK -> "TASK"
      IDPointWorkflowCategory.TASK_DATED -> "TASK_DATED"
      IDPointWorkflowCategory.TASK_INDEPENDENT -> "TASK_INDEPENDENT"
      IDPointWorkflowCategory.CERTIFICATE -> "CERTIFICATE"
      IDPointWorkflowCategory.DOCUMENT -> "DOCUMENT"
    }
    return _result
  }

  /**
   * Reads a stored error name back into the enum and throws IllegalArgumentException for any
   * unknown text, so one bad row fails the whole read that contains it.
   */
  private fun __IDPointWorkflowError_stringToEnum(_value: String): IDPointWorkflowError = when (_value) {
      "DECRYPT_ERROR" -> IDPointWorkflowError.DECRYPT_ERROR
      "IDENTIFICATION_REJECT" -> IDPointWorkflowError.IDENTIFICATION_REJECT
      "SIGN_REJECT" -> IDPointWorkflowError.SIGN_REJECT
      "CERTIFICATE_REVOKED" -> IDPointWorkflowError.CERTIFICATE_REVOKED
      "SCAN_TIMEOUT" -> IDPointWorkflowError.SCAN_TIMEOUT
      "WORKFLOW_TIMEOUT" -> IDPointWorkflowError.WORKFLOW_TIMEOUT
      "IDENTIFICATION_TIMEOUT" -> IDPointWorkflowError.IDENTIFICATION_TIMEOUT
      "IMPOSSIBLE_DECRYPT" -> IDPointWorkflowError.IMPOSSIBLE_DECRYPT
      "SIGN_TIMEOUT" -> IDPointWorkflowError.SIGN_TIMEOUT
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Fills each map value with the bag whose `workflow_handle` equals the key. An empty map returns
   * at once without querying. Keys without a matching bag row keep their null value, which `get`
   * and `getFlow` then turn into an error.
   */
  private fun __fetchRelationshipWorkflowBag(_map: HashMap<Long, WorkflowBag?>) {
    val __mapKeySet: Set<Long> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Above 999 keys, the map is split into chunks of at most 999 keys and this function runs once
    // per chunk, keeping each query within SQLite's usual limit on bound arguments. For example,
    // 2500 keys run as chunks of 999, 999 and 502.
    if (_map.size > 999) {
      recursiveFetchHashMap(_map, false) { tmpMap ->
        __fetchRelationshipWorkflowBag(tmpMap)
      }
      return
    }
    // The explicit column list fixes the positions 0 to 8 that the row reading below relies on.
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `workflow_handle`,`create_time`,`update_time`,`union_title`,`error`,`error_message`,`certificate`,`documents`,`documents_archive` FROM `workflows_bag` WHERE `workflow_handle` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The pooled query is sized to the exact number of keys bound below.
    val _stmt: RoomSQLiteQuery = acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    // Keys are bound in the iteration order of the key set; any order works, because IN only tests
    // membership.
    for (_item: Long in __mapKeySet) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // When the key column cannot be found, the function returns and leaves every value null.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "workflow_handle")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfWorkflowHandle: Int = 0
      val _cursorIndexOfCreateTime: Int = 1
      val _cursorIndexOfUpdateTime: Int = 2
      val _cursorIndexOfUnionTitle: Int = 3
      val _cursorIndexOfError: Int = 4
      val _cursorIndexOfErrorMessage: Int = 5
      val _cursorIndexOfCertificate: Int = 6
      val _cursorIndexOfDocuments: Int = 7
      val _cursorIndexOfDocumentsArchive: Int = 8
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // Rows whose key is not in the map are skipped, so only requested bags are stored.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: WorkflowBag
          val _tmpWorkflowHandle: Int
          _tmpWorkflowHandle = _cursor.getInt(_cursorIndexOfWorkflowHandle)
          val _tmpCreateTime: Long?
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmpCreateTime = null
          } else {
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
          }
          val _tmpUpdateTime: Long?
          if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
            _tmpUpdateTime = null
          } else {
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
          }
          val _tmpUnionTitle: String?
          if (_cursor.isNull(_cursorIndexOfUnionTitle)) {
            _tmpUnionTitle = null
          } else {
            _tmpUnionTitle = _cursor.getString(_cursorIndexOfUnionTitle)
          }
          // A NULL error column stays null; otherwise the stored name goes through the reverse
          // mapping and throws on unknown text.
          val _tmpError: IDPointWorkflowError?
          if (_cursor.isNull(_cursorIndexOfError)) {
            _tmpError = null
          } else {
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfError)
            _tmpError = __IDPointWorkflowError_stringToEnum(_tmp)
          }
          val _tmpErrorMessage: String?
          if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage)
          }
          val _tmpCertificate: IDPointCertificateFields?
          val _tmp_1: String?
          if (_cursor.isNull(_cursorIndexOfCertificate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfCertificate)
          }
          // The converter is called even when the column is NULL, receiving null, so how a missing
          // certificate is represented is decided by the converter.
          _tmpCertificate = __certificateConverter.fromJson(_tmp_1)
          val _tmpDocuments: List<IDPointFile>?
          val _tmp_2: String?
          if (_cursor.isNull(_cursorIndexOfDocuments)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfDocuments)
          }
          // The document list follows the same path: NULL text is passed to the converter as null.
          _tmpDocuments = __filesConverter.fromJson(_tmp_2)
          val _tmpDocumentsArchive: String?
          if (_cursor.isNull(_cursorIndexOfDocumentsArchive)) {
            _tmpDocumentsArchive = null
          } else {
            _tmpDocumentsArchive = _cursor.getString(_cursorIndexOfDocumentsArchive)
          }
          _item_1 = WorkflowBag(_tmpWorkflowHandle,_tmpCreateTime,_tmpUpdateTime,_tmpUnionTitle,_tmpError,_tmpErrorMessage,_tmpCertificate,_tmpDocuments,_tmpDocumentsArchive)
          // This overwrites the null placeholder put in by the caller; a second row with the same
          // key would overwrite the first.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Reads a stored type name back into the enum. The case order differs from the forward mapping,
   * which has no effect, because each string is matched exactly.
   */
  private fun __IDPointWorkflowType_stringToEnum(_value: String): IDPointWorkflowType = when (_value) {
      "EXTERNAL_ACTIVITY" -> IDPointWorkflowType.EXTERNAL_ACTIVITY
      "CERTIFICATE_REISSUING" -> IDPointWorkflowType.CERTIFICATE_REISSUING
      "UNIVERSAL" -> IDPointWorkflowType.UNIVERSAL
      "IDENTIFICATION" -> IDPointWorkflowType.IDENTIFICATION
      "DOCUMENT_SIGNING" -> IDPointWorkflowType.DOCUMENT_SIGNING
      "TLS_CERTIFICATE_REISSUING" -> IDPointWorkflowType.TLS_CERTIFICATE_REISSUING
      "FILE_DECRYPTION" -> IDPointWorkflowType.FILE_DECRYPTION
      "ORGANIZATION_INFORMATION_RECEIVING" -> IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING
      "BLANK" -> IDPointWorkflowType.BLANK
      "CERTIFICATE_ISSUING" -> IDPointWorkflowType.CERTIFICATE_ISSUING
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reads a stored role name back into the enum and throws IllegalArgumentException for any text
   * it does not list.
   */
  private fun __IDPointRole_stringToEnum(_value: String): IDPointRole = when (_value) {
      "LEGAL_ENTITY" -> IDPointRole.LEGAL_ENTITY
      "FOREIGN_ORGANIZATION" -> IDPointRole.FOREIGN_ORGANIZATION
      "OFFICIAL" -> IDPointRole.OFFICIAL
      "ENTREPRENEUR" -> IDPointRole.ENTREPRENEUR
      "NATURAL_ENTITY" -> IDPointRole.NATURAL_ENTITY
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reads a stored workflow state back into the enum. Each string must equal its forward mapping
   * exactly, including case.
   */
  private fun __IDPointWorkflowState_stringToEnum(_value: String): IDPointWorkflowState = when (_value) {
      "WAIT_REENCRYPTE_KEYS" -> IDPointWorkflowState.WAIT_REENCRYPTE_KEYS
      "REJECT" -> IDPointWorkflowState.REJECT
      "WAIT_SCAN_UPLOAD" -> IDPointWorkflowState.WAIT_SCAN_UPLOAD
      "WAIT_CERTIFICATE_RECEIVE" -> IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE
      "WAIT_SIGNATURE" -> IDPointWorkflowState.WAIT_SIGNATURE
      "CERTIFICATE_ISSUE" -> IDPointWorkflowState.CERTIFICATE_ISSUE
      "ERROR" -> IDPointWorkflowState.ERROR
      "START" -> IDPointWorkflowState.START
      "WAIT_CONSUMER_IDENTIFICATION" -> IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION
      "COMPLETE" -> IDPointWorkflowState.COMPLETE
      "PROCESSING_EXTERNAL_ACTIVITY" -> IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY
      "WAIT_OPERATOR_CONFIRMATION" -> IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION
      "VALIDATION" -> IDPointWorkflowState.VALIDATION
      "CANCELED" -> IDPointWorkflowState.CANCELED
      "WAIT_EXTERNAL_REVIEW" -> IDPointWorkflowState.WAIT_EXTERNAL_REVIEW
      "WAIT_PKCS10" -> IDPointWorkflowState.WAIT_PKCS10
      "WAIT_ORGANIZATION_INFO" -> IDPointWorkflowState.WAIT_ORGANIZATION_INFO
      "WAIT_CONSUMER_CONFIRMATION" -> IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION
      "WAIT_DECRYPTION" -> IDPointWorkflowState.WAIT_DECRYPTION
      "SIGN_REJECTED" -> IDPointWorkflowState.SIGN_REJECTED
      "ACTIVE" -> IDPointWorkflowState.ACTIVE
      "WAIT_SECRET_KEY" -> IDPointWorkflowState.WAIT_SECRET_KEY
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reads a stored certificate state back into the enum and rejects any unknown text.
   */
  private fun __IDPointCertificateState_stringToEnum(_value: String): IDPointCertificateState = when (_value) {
      "ISSUED" -> IDPointCertificateState.ISSUED
      "REQUEST_CREATED" -> IDPointCertificateState.REQUEST_CREATED
      "ISSUING" -> IDPointCertificateState.ISSUING
      "EXPIRED" -> IDPointCertificateState.EXPIRED
      "DRAFT" -> IDPointCertificateState.DRAFT
      "ERROR" -> IDPointCertificateState.ERROR
      "REISSUED" -> IDPointCertificateState.REISSUED
      "REISSUING" -> IDPointCertificateState.REISSUING
      "WAIT_REISSUING" -> IDPointCertificateState.WAIT_REISSUING
      "REVOKED" -> IDPointCertificateState.REVOKED
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Only the two variant names are accepted; any other stored text makes the read throw.
   */
  private fun __IDPointCertificateVariant_stringToEnum(_value: String): IDPointCertificateVariant = when (_value) {
      "UNQUALIFIED" -> IDPointCertificateVariant.UNQUALIFIED
      "QUALIFIED" -> IDPointCertificateVariant.QUALIFIED
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * An empty list tells Room that this DAO needs no converter instances from the database builder,
   * because both converters are created directly in the fields above.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
