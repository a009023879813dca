/*
 * Stores and reads Union rows in `unions`, their list positions in `unions_item`, and the
 * `workflows` row each union points to through actual_workflow_handle, by implementing UnionDao
 * against one RoomDatabase. Writes run through insert, delete and update adapters and two shared
 * statements, all built once in init, and each write runs inside its own transaction. Single-row
 * reads acquire a pooled RoomSQLiteQuery, map cursor columns into a Union and release the query in
 * a finally block. The list reads scan one joined cursor twice: first to collect workflow handles
 * into a map, which the private fetch helper fills with one IN query per batch, then again to pair
 * each Union with its Workflow. The Flow variants hold their bound query and re-run it whenever
 * one of the tables they name changes.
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

import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Every method works on the single RoomDatabase passed to the constructor. All blocking methods
 * except the private converters and the fetch helper call assertNotSuspendingTransaction before
 * touching the database, and Room uses that check to reject blocking calls made from inside a
 * coroutine transaction.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "PropertyName", "RedundantUnitReturnType")
class UnionDao_Impl(
  private val __db: RoomDatabase
) : UnionDao {
  /**
   * Writes every `unions` column with INSERT OR REPLACE, so inserting a Union whose handle already
   * exists replaces that row instead of failing.
   */
  private val __insertionAdapterOfUnion: EntityInsertionAdapter<Union>

  /**
   * Adds a `unions_item` row with INSERT OR REPLACE, so a conflicting row is replaced by the new
   * one rather than raising an error.
   */
  private val __insertionAdapterOfUnionItem: EntityInsertionAdapter<UnionItem>

  /**
   * Deletes the `unions` row whose handle matches the entity; the entity's other fields are not
   * read.
   */
  private val __deletionAdapterOfUnion: EntityDeletionOrUpdateAdapter<Union>

  /**
   * Rewrites all columns of the `unions` row matched by handle; UPDATE OR ABORT makes a constraint
   * conflict fail the statement.
   */
  private val __updateAdapterOfUnion: EntityDeletionOrUpdateAdapter<Union>

  /**
   * Reusable statement that empties `unions`; acquire and release must be paired around each use.
   */
  private val __preparedStmtOfDeleteUnions: SharedSQLiteStatement

  /**
   * Reusable statement that sets list_order for one union_handle; its first parameter is the new
   * order and its second is the handle.
   */
  private val __preparedStmtOfUpdateItem: SharedSQLiteStatement
  /**
   * Builds the adapters and shared statements once per DAO instance, so each later call reuses the
   * same SQL text rather than building it again.
   */
  init {
    this.__insertionAdapterOfUnion = object : EntityInsertionAdapter<Union>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `unions` (`handle`,`title`,`update_time`,`workflows_life_loaded_items`,`workflows_life_all_loads`,`workflows_life_reload_time`,`actual_workflow_handle`) VALUES (?,?,?,?,?,?,?)"

      // Parameter positions 1 to 7 must follow the column order in createQuery; reordering either
      // side writes values into the wrong columns.
      public override fun bind(statement: SupportSQLiteStatement, entity: Union) {
        statement.bindLong(1, entity.handle.toLong())
        val _tmpTitle: String? = entity.title
        // Nullable fields bind SQL NULL explicitly, because bindString and bindLong take non-null
        // values.
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpTitle)
        }
        val _tmpUpdateTime: Long? = entity.updateTime
        if (_tmpUpdateTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpUpdateTime)
        }
        statement.bindLong(4, entity.workflowsLifeLoadedItems.toLong())
        // The Boolean is stored as an integer, for example true becomes 1 and false becomes 0;
        // readers below turn any nonzero value back into true.
        val _tmp: Int = if (entity.workflowsLifeAllLoads) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // workflowsLifeReloadTime is a non-null Long and is bound as is, with no null branch.
        statement.bindLong(6, entity.workflowsLifeReloadTime)
        val _tmpActualWorkflowHandle: Int? = entity.actualWorkflowHandle
        if (_tmpActualWorkflowHandle == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpActualWorkflowHandle.toLong())
        }
      }
    }
    this.__insertionAdapterOfUnionItem = object : EntityInsertionAdapter<UnionItem>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `unions_item` (`union_handle`,`list_order`) VALUES (?,?)"

      // Both columns are non-null Ints and are widened to Long for bindLong.
      public override fun bind(statement: SupportSQLiteStatement, entity: UnionItem) {
        statement.bindLong(1, entity.unionHandle.toLong())
        statement.bindLong(2, entity.listOrder.toLong())
      }
    }
    this.__deletionAdapterOfUnion = object : EntityDeletionOrUpdateAdapter<Union>(__db) {
      public override fun createQuery(): String = "DELETE FROM `unions` WHERE `handle` = ?"

      // Only the key is bound, since the DELETE matches on handle alone.
      public override fun bind(statement: SupportSQLiteStatement, entity: Union) {
        statement.bindLong(1, entity.handle.toLong())
      }
    }
    this.__updateAdapterOfUnion = object : EntityDeletionOrUpdateAdapter<Union>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `unions` SET `handle` = ?,`title` = ?,`update_time` = ?,`workflows_life_loaded_items` = ?,`workflows_life_all_loads` = ?,`workflows_life_reload_time` = ?,`actual_workflow_handle` = ? WHERE `handle` = ?"

      // Binds eight parameters: positions 1 to 7 are the new column values and position 8 is the
      // WHERE key. Both the SET handle and the key come from entity.handle, so an update never
      // moves a row to a different handle.
      public override fun bind(statement: SupportSQLiteStatement, entity: Union) {
        statement.bindLong(1, entity.handle.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpTitle)
        }
        val _tmpUpdateTime: Long? = entity.updateTime
        if (_tmpUpdateTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpUpdateTime)
        }
        statement.bindLong(4, entity.workflowsLifeLoadedItems.toLong())
        val _tmp: Int = if (entity.workflowsLifeAllLoads) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.workflowsLifeReloadTime)
        val _tmpActualWorkflowHandle: Int? = entity.actualWorkflowHandle
        if (_tmpActualWorkflowHandle == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpActualWorkflowHandle.toLong())
        }
        // The WHERE key repeats the handle bound at position 1.
        statement.bindLong(8, entity.handle.toLong())
      }
    }
    this.__preparedStmtOfDeleteUnions = object : SharedSQLiteStatement(__db) {
      // Has no WHERE clause, so every row of `unions` is removed; `unions_item` is not named in
      // this SQL.
      public override fun createQuery(): String = "DELETE FROM unions"
    }
    this.__preparedStmtOfUpdateItem = object : SharedSQLiteStatement(__db) {
      // SET comes before WHERE, so list_order takes parameter 1 and union_handle takes parameter
      // 2.
      public override fun createQuery(): String = "UPDATE unions_item SET list_order = ? WHERE union_handle = ?"
    }
  }

  /**
   * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
   * back.
   */
  public override fun insert(union: Union): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfUnion.insert(union)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same transaction pattern as insert, applied to one `unions_item` row.
   */
  public override fun insertItem(unionItem: UnionItem): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfUnionItem.insert(unionItem)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The affected-row count from handle() is dropped, so deleting a handle that is not stored
   * completes without any signal.
   */
  public override fun delete(union: Union): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfUnion.handle(union)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * A Union whose handle has no row changes nothing and reports nothing; a constraint conflict
   * throws and rolls back.
   */
  public override fun update(union: Union): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfUnion.handle(union)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The shared statement is acquired before the transaction and released in the outer finally, so
   * it goes back for reuse even when the delete or the transaction throws.
   */
  public override fun deleteUnions(): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteUnions.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteUnions.release(_stmt)
    }
  }

  /**
   * Returns the number of rows changed, for example 0 when no `unions_item` row has this handle,
   * and more than 1 if several rows share it.
   */
  public override fun updateItem(unionHandle: Int, listOrder: Int): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateItem.acquire()
    var _argIndex: Int = 1
    // Parameters are bound before the try block because the shared statement keeps them only until
    // release.
    _stmt.bindLong(_argIndex, listOrder.toLong())
    _argIndex = 2
    _stmt.bindLong(_argIndex, unionHandle.toLong())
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
      __preparedStmtOfUpdateItem.release(_stmt)
    }
  }

  /**
   * Reads the first matching `unions` row into a Union, or returns null when no row has this
   * handle; any further rows are ignored.
   */
  public override fun get(unionHandle: Int): Union? {
    val _sql: String = "SELECT * FROM unions WHERE handle = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, unionHandle.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name and a missing
      // column throws instead of reading the wrong slot.
      val _cursorIndexOfHandle: Int = getColumnIndexOrThrow(_cursor, "handle")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
      val _cursorIndexOfWorkflowsLifeLoadedItems: Int = getColumnIndexOrThrow(_cursor,
          "workflows_life_loaded_items")
      val _cursorIndexOfWorkflowsLifeAllLoads: Int = getColumnIndexOrThrow(_cursor,
          "workflows_life_all_loads")
      val _cursorIndexOfWorkflowsLifeReloadTime: Int = getColumnIndexOrThrow(_cursor,
          "workflows_life_reload_time")
      val _cursorIndexOfActualWorkflowHandle: Int = getColumnIndexOrThrow(_cursor,
          "actual_workflow_handle")
      val _result: Union?
      if (_cursor.moveToFirst()) {
        val _tmpHandle: Int
        _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpUpdateTime: Long?
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
        }
        val _tmpWorkflowsLifeLoadedItems: Int
        _tmpWorkflowsLifeLoadedItems = _cursor.getInt(_cursorIndexOfWorkflowsLifeLoadedItems)
        val _tmpWorkflowsLifeAllLoads: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfWorkflowsLifeAllLoads)
        // Any nonzero stored value maps to true, matching the 1/0 written by the adapters.
        _tmpWorkflowsLifeAllLoads = _tmp != 0
        val _tmpWorkflowsLifeReloadTime: Long
        _tmpWorkflowsLifeReloadTime = _cursor.getLong(_cursorIndexOfWorkflowsLifeReloadTime)
        val _tmpActualWorkflowHandle: Int?
        if (_cursor.isNull(_cursorIndexOfActualWorkflowHandle)) {
          _tmpActualWorkflowHandle = null
        } else {
          _tmpActualWorkflowHandle = _cursor.getInt(_cursorIndexOfActualWorkflowHandle)
        }
        _result = Union(_tmpHandle,_tmpTitle,_tmpUpdateTime,_tmpWorkflowsLifeLoadedItems,_tmpWorkflowsLifeAllLoads,_tmpWorkflowsLifeReloadTime,_tmpActualWorkflowHandle)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed before the pooled query is released, on both the success and the
      // exception path.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Binds the handle once and returns a Flow that runs the query again each time `unions` changes,
   * emitting null while the row is absent. The false argument runs each query outside a
   * transaction.
   */
  public override fun getFlow(unionHandle: Int): Flow<Union?> {
    val _sql: String = "SELECT * FROM unions WHERE handle = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, unionHandle.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("unions"), object : Callable<Union?> {
      // The bound query is shared by every run of call(), so it is released only when this
      // Callable is finalized and not after each emission.
      protected fun finalize(): Unit {
        _statement.release()
      }

      public override fun call(): Union? {
        // Each emission opens and closes its own cursor over the same bound statement.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHandle: Int = getColumnIndexOrThrow(_cursor, "handle")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
          val _cursorIndexOfWorkflowsLifeLoadedItems: Int = getColumnIndexOrThrow(_cursor,
              "workflows_life_loaded_items")
          val _cursorIndexOfWorkflowsLifeAllLoads: Int = getColumnIndexOrThrow(_cursor,
              "workflows_life_all_loads")
          val _cursorIndexOfWorkflowsLifeReloadTime: Int = getColumnIndexOrThrow(_cursor,
              "workflows_life_reload_time")
          val _cursorIndexOfActualWorkflowHandle: Int = getColumnIndexOrThrow(_cursor,
              "actual_workflow_handle")
          val _result: Union?
          if (_cursor.moveToFirst()) {
            val _tmpHandle: Int
            _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpUpdateTime: Long?
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
            }
            val _tmpWorkflowsLifeLoadedItems: Int
            _tmpWorkflowsLifeLoadedItems = _cursor.getInt(_cursorIndexOfWorkflowsLifeLoadedItems)
            val _tmpWorkflowsLifeAllLoads: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfWorkflowsLifeAllLoads)
            _tmpWorkflowsLifeAllLoads = _tmp != 0
            val _tmpWorkflowsLifeReloadTime: Long
            _tmpWorkflowsLifeReloadTime = _cursor.getLong(_cursorIndexOfWorkflowsLifeReloadTime)
            val _tmpActualWorkflowHandle: Int?
            if (_cursor.isNull(_cursorIndexOfActualWorkflowHandle)) {
              _tmpActualWorkflowHandle = null
            } else {
              _tmpActualWorkflowHandle = _cursor.getInt(_cursorIndexOfActualWorkflowHandle)
            }
            _result = Union(_tmpHandle,_tmpTitle,_tmpUpdateTime,_tmpWorkflowsLifeLoadedItems,_tmpWorkflowsLifeAllLoads,_tmpWorkflowsLifeReloadTime,_tmpActualWorkflowHandle)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Returns the largest list_order in `unions_item`, for example 7 for orders 0, 3 and 7.
   */
  public override fun findMaxItemOrderValue(): Int? {
    val _sql: String = "SELECT MAX(list_order) FROM unions_item"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int?
      if (_cursor.moveToFirst()) {
        val _tmp: Int?
        if (_cursor.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(0)
        }
        _result = _tmp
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
   * COUNT(*) always yields one row, so the 0 fallback is reached only if the cursor unexpectedly
   * has no row.
   */
  public override fun getItemsCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM unions_item"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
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
   * True when at least one `unions_item` row has this handle; a count of 2 from duplicate rows is
   * still true.
   */
  public override fun isItemExists(unionHandle: Int): Boolean {
    val _sql: String = "SELECT COUNT(1) FROM unions_item WHERE union_handle = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, unionHandle.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Boolean
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp != 0
      } else {
        _result = false
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Lists the union_handle of every `unions_item` row; the SQL has no ORDER BY, so the order is
   * whatever SQLite returns.
   */
  public override fun getItemsHandles(): List<Int> {
    val _sql: String = "SELECT union_handle FROM unions_item"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // The list is presized to the row count, and moveToNext starts from before the first row.
      val _result: MutableList<Int> = ArrayList<Int>(_cursor.getCount())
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
   * The INNER JOIN drops unions that have no item row and items whose union is missing. Sorting is
   * by list_order ascending, then update_time newest first, then handle descending. For example
   * (handle 1, order 0, time 5), (handle 2, order 0, time 9) and (handle 3, order 1) come back as
   * 2, 1, 3. SQLite sorts NULL update_time as smallest, so under DESC those rows go last within
   * their order.
   */
  public override fun getItems(): List<UnionWithActualWorkflow> {
    val _sql: String = "SELECT `handle`, `title`, `update_time`, `workflows_life_loaded_items`, `workflows_life_all_loads`, `workflows_life_reload_time`, `actual_workflow_handle` FROM (SELECT * FROM unions INNER JOIN unions_item ON unions_item.union_handle = unions.handle ORDER BY list_order ASC, update_time DESC, handle DESC)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    // Wraps the union query and the workflow fetch in one transaction so both read the same
    // database state.
    __db.beginTransaction()
    try {
      val _cursor: Cursor = query(__db, _statement, true, null)
      try {
        // Collect the handles of the related workflows to load them in one pass
        val _sparseMap: HashMap<Long, Workflow?> = HashMap<Long, Workflow?>()
        // First pass, reading column 6 (actual_workflow_handle): each distinct non-null handle
        // becomes a key with a null placeholder, so two unions sharing a workflow handle produce
        // one key.
        while (_cursor.moveToNext()) {
          val _key: Long?
          if (_cursor.isNull(6)) {
            _key = null
          } else {
            _key = _cursor.getLong(6)
          }
          if (_key != null) {
            _sparseMap.put(_key, null)
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts again at row 0.
        _cursor.moveToPosition(-1)
        // Fills the map values in place; keys with no `workflows` row keep their null value.
        __fetchRelationshipworkflowsAsidpointDatasourceStorageDatabaseEntityWorkflow(_sparseMap)
        // These indices are fixed because the outer SELECT lists its seven columns explicitly, in
        // this order.
        val _cursorIndexOfHandle: Int = 0
        val _cursorIndexOfTitle: Int = 1
        val _cursorIndexOfUpdateTime: Int = 2
        val _cursorIndexOfWorkflowsLifeLoadedItems: Int = 3
        val _cursorIndexOfWorkflowsLifeAllLoads: Int = 4
        val _cursorIndexOfWorkflowsLifeReloadTime: Int = 5
        val _cursorIndexOfActualWorkflowHandle: Int = 6
        val _result: MutableList<UnionWithActualWorkflow> =
            ArrayList<UnionWithActualWorkflow>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: UnionWithActualWorkflow
          val _tmpUnion: Union
          val _tmpHandle: Int
          _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpUpdateTime: Long?
          if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
            _tmpUpdateTime = null
          } else {
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
          }
          val _tmpWorkflowsLifeLoadedItems: Int
          _tmpWorkflowsLifeLoadedItems = _cursor.getInt(_cursorIndexOfWorkflowsLifeLoadedItems)
          val _tmpWorkflowsLifeAllLoads: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfWorkflowsLifeAllLoads)
          _tmpWorkflowsLifeAllLoads = _tmp != 0
          val _tmpWorkflowsLifeReloadTime: Long
          _tmpWorkflowsLifeReloadTime = _cursor.getLong(_cursorIndexOfWorkflowsLifeReloadTime)
          val _tmpActualWorkflowHandle: Int?
          if (_cursor.isNull(_cursorIndexOfActualWorkflowHandle)) {
            _tmpActualWorkflowHandle = null
          } else {
            _tmpActualWorkflowHandle = _cursor.getInt(_cursorIndexOfActualWorkflowHandle)
          }
          _tmpUnion = Union(_tmpHandle,_tmpTitle,_tmpUpdateTime,_tmpWorkflowsLifeLoadedItems,_tmpWorkflowsLifeAllLoads,_tmpWorkflowsLifeReloadTime,_tmpActualWorkflowHandle)
          // The map is keyed by Long, so column 6 is read again as a Long for the lookup instead
          // of reusing the Int handle.
          val _tmpActualWorkflowKey: Long?
          if (_cursor.isNull(6)) {
            _tmpActualWorkflowKey = null
          } else {
            _tmpActualWorkflowKey = _cursor.getLong(6)
          }
          val _tmpActualWorkflowCollection: Workflow?
          if (_tmpActualWorkflowKey != null) {
            // Yields null when the handle is set but no matching workflow was found, so a
            // UnionWithActualWorkflow can carry a Union whose actual workflow is null.
            _tmpActualWorkflowCollection = _sparseMap.get(_tmpActualWorkflowKey)
          } else {
            _tmpActualWorkflowCollection = null
          }
          _item = UnionWithActualWorkflow(_tmpUnion,_tmpActualWorkflowCollection)
          _result.add(_item)
        }
        // The transaction is only read from; marking it successful lets endTransaction finish it
        // normally.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        // The cursor and pooled query are released before the outer finally ends the transaction.
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same two-pass read as getItems(), but LIMIT is applied inside the ordered subquery, so the
   * result is the first numberOfItems rows in that order. 0 gives an empty list, and SQLite treats
   * a negative LIMIT as no limit.
   */
  public override fun getItems(numberOfItems: Int): List<UnionWithActualWorkflow> {
    val _sql: String = "SELECT `handle`, `title`, `update_time`, `workflows_life_loaded_items`, `workflows_life_all_loads`, `workflows_life_reload_time`, `actual_workflow_handle` FROM (SELECT * FROM unions INNER JOIN unions_item ON unions_item.union_handle = unions.handle ORDER BY list_order ASC, update_time DESC, handle DESC LIMIT ?)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    // The limit is the only parameter, at position 1.
    _statement.bindLong(_argIndex, numberOfItems.toLong())
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The transaction begun above keeps the limited join and the workflow fetch consistent with
      // each other.
      val _cursor: Cursor = query(__db, _statement, true, null)
      try {
        // Collect the handles of the related workflows to load them in one pass
        val _sparseMap: HashMap<Long, Workflow?> = HashMap<Long, Workflow?>()
        // Collects workflow handles from this limited page only, so the fetch queries just the
        // workflows the page needs.
        while (_cursor.moveToNext()) {
          val _key: Long?
          if (_cursor.isNull(6)) {
            _key = null
          } else {
            _key = _cursor.getLong(6)
          }
          if (_key != null) {
            _sparseMap.put(_key, null)
          }
        }
        // Rewinds so the mapping loop below sees every row from the first one.
        _cursor.moveToPosition(-1)
        __fetchRelationshipworkflowsAsidpointDatasourceStorageDatabaseEntityWorkflow(_sparseMap)
        val _cursorIndexOfHandle: Int = 0
        val _cursorIndexOfTitle: Int = 1
        val _cursorIndexOfUpdateTime: Int = 2
        val _cursorIndexOfWorkflowsLifeLoadedItems: Int = 3
        val _cursorIndexOfWorkflowsLifeAllLoads: Int = 4
        val _cursorIndexOfWorkflowsLifeReloadTime: Int = 5
        val _cursorIndexOfActualWorkflowHandle: Int = 6
        val _result: MutableList<UnionWithActualWorkflow> =
            ArrayList<UnionWithActualWorkflow>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: UnionWithActualWorkflow
          val _tmpUnion: Union
          val _tmpHandle: Int
          _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpUpdateTime: Long?
          if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
            _tmpUpdateTime = null
          } else {
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
          }
          val _tmpWorkflowsLifeLoadedItems: Int
          _tmpWorkflowsLifeLoadedItems = _cursor.getInt(_cursorIndexOfWorkflowsLifeLoadedItems)
          val _tmpWorkflowsLifeAllLoads: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfWorkflowsLifeAllLoads)
          _tmpWorkflowsLifeAllLoads = _tmp != 0
          val _tmpWorkflowsLifeReloadTime: Long
          _tmpWorkflowsLifeReloadTime = _cursor.getLong(_cursorIndexOfWorkflowsLifeReloadTime)
          val _tmpActualWorkflowHandle: Int?
          if (_cursor.isNull(_cursorIndexOfActualWorkflowHandle)) {
            _tmpActualWorkflowHandle = null
          } else {
            _tmpActualWorkflowHandle = _cursor.getInt(_cursorIndexOfActualWorkflowHandle)
          }
          _tmpUnion = Union(_tmpHandle,_tmpTitle,_tmpUpdateTime,_tmpWorkflowsLifeLoadedItems,_tmpWorkflowsLifeAllLoads,_tmpWorkflowsLifeReloadTime,_tmpActualWorkflowHandle)
          val _tmpActualWorkflowKey: Long?
          if (_cursor.isNull(6)) {
            _tmpActualWorkflowKey = null
          } else {
            _tmpActualWorkflowKey = _cursor.getLong(6)
          }
          val _tmpActualWorkflowCollection: Workflow?
          if (_tmpActualWorkflowKey != null) {
            // The Long key matches the map keys collected in the first pass.
            _tmpActualWorkflowCollection = _sparseMap.get(_tmpActualWorkflowKey)
          } else {
            _tmpActualWorkflowCollection = null
          }
          _item = UnionWithActualWorkflow(_tmpUnion,_tmpActualWorkflowCollection)
          _result.add(_item)
        }
        __db.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Observes `workflows`, `unions` and `unions_item`, so a change to any of them re-runs the whole
   * join and workflow fetch and emits a new list. The true argument asks Room to run each query in
   * a transaction.
   */
  public override fun getItemsFlow(): Flow<List<UnionWithActualWorkflow>> {
    val _sql: String = "SELECT `handle`, `title`, `update_time`, `workflows_life_loaded_items`, `workflows_life_all_loads`, `workflows_life_reload_time`, `actual_workflow_handle` FROM (SELECT * FROM unions INNER JOIN unions_item ON unions_item.union_handle = unions.handle ORDER BY list_order ASC, update_time DESC, handle DESC)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("workflows","unions","unions_item"), object
        : Callable<List<UnionWithActualWorkflow>> {
      // The unbound query is shared by all emissions and is released only when this Callable is
      // finalized.
      protected fun finalize(): Unit {
        _statement.release()
      }

      public override fun call(): List<UnionWithActualWorkflow> {
        // Each emission opens its own transaction so the join and the workflow fetch see one
        // snapshot.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // Collect the handles of the related workflows to load them in one pass
            val _sparseMap: HashMap<Long, Workflow?> = HashMap<Long, Workflow?>()
            // First pass over this emission's cursor, collecting distinct non-null workflow
            // handles.
            while (_cursor.moveToNext()) {
              val _key: Long?
              if (_cursor.isNull(6)) {
                _key = null
              } else {
                _key = _cursor.getLong(6)
              }
              if (_key != null) {
                _sparseMap.put(_key, null)
              }
            }
            // Rewinds before the mapping pass, as in getItems().
            _cursor.moveToPosition(-1)
            __fetchRelationshipworkflowsAsidpointDatasourceStorageDatabaseEntityWorkflow(_sparseMap)
            val _cursorIndexOfHandle: Int = 0
            val _cursorIndexOfTitle: Int = 1
            val _cursorIndexOfUpdateTime: Int = 2
            val _cursorIndexOfWorkflowsLifeLoadedItems: Int = 3
            val _cursorIndexOfWorkflowsLifeAllLoads: Int = 4
            val _cursorIndexOfWorkflowsLifeReloadTime: Int = 5
            val _cursorIndexOfActualWorkflowHandle: Int = 6
            val _result: MutableList<UnionWithActualWorkflow> =
                ArrayList<UnionWithActualWorkflow>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: UnionWithActualWorkflow
              val _tmpUnion: Union
              val _tmpHandle: Int
              _tmpHandle = _cursor.getInt(_cursorIndexOfHandle)
              val _tmpTitle: String?
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
              }
              val _tmpUpdateTime: Long?
              if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmpUpdateTime = null
              } else {
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
              }
              val _tmpWorkflowsLifeLoadedItems: Int
              _tmpWorkflowsLifeLoadedItems = _cursor.getInt(_cursorIndexOfWorkflowsLifeLoadedItems)
              val _tmpWorkflowsLifeAllLoads: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfWorkflowsLifeAllLoads)
              _tmpWorkflowsLifeAllLoads = _tmp != 0
              val _tmpWorkflowsLifeReloadTime: Long
              _tmpWorkflowsLifeReloadTime = _cursor.getLong(_cursorIndexOfWorkflowsLifeReloadTime)
              val _tmpActualWorkflowHandle: Int?
              if (_cursor.isNull(_cursorIndexOfActualWorkflowHandle)) {
                _tmpActualWorkflowHandle = null
              } else {
                _tmpActualWorkflowHandle = _cursor.getInt(_cursorIndexOfActualWorkflowHandle)
              }
              _tmpUnion = Union(_tmpHandle,_tmpTitle,_tmpUpdateTime,_tmpWorkflowsLifeLoadedItems,_tmpWorkflowsLifeAllLoads,_tmpWorkflowsLifeReloadTime,_tmpActualWorkflowHandle)
              val _tmpActualWorkflowKey: Long?
              if (_cursor.isNull(6)) {
                _tmpActualWorkflowKey = null
              } else {
                _tmpActualWorkflowKey = _cursor.getLong(6)
              }
              val _tmpActualWorkflowCollection: Workflow?
              if (_tmpActualWorkflowKey != null) {
                _tmpActualWorkflowCollection = _sparseMap.get(_tmpActualWorkflowKey)
              } else {
                _tmpActualWorkflowCollection = null
              }
              _item = UnionWithActualWorkflow(_tmpUnion,_tmpActualWorkflowCollection)
              _result.add(_item)
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            // Only the cursor is closed here; the statement stays bound for later emissions.
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Deletes every `unions` row whose handle is not in except. The SQL is built with one
   * placeholder per element, for example [4, 9] gives NOT IN (?,?) with 4 bound first and 9
   * second. With an empty array the list is empty and SQLite treats NOT IN () as true, so every
   * row is deleted.
   */
  public override fun deleteUnions(except: IntArray): Unit {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM unions WHERE handle NOT IN (")
    val _inputSize: Int = except.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is compiled on each call because its placeholder count depends on the array
    // size.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    // Parameters are bound in array order starting at index 1, one per placeholder.
    for (_item: Int in except) {
      _stmt.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    // The delete runs in its own transaction and is rolled back if executeUpdateDelete throws.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same NOT IN pattern as deleteUnions(except), applied to `unions_item.union_handle`; an empty
   * array likewise removes every item row.
   */
  public override fun deleteItems(except: IntArray): Unit {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM unions_item WHERE union_handle NOT IN (")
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
   * Maps the stored text of a workflow type to its enum constant by exact, case-sensitive match;
   * any other text throws IllegalArgumentException, which aborts the whole read that called it.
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
   * Maps stored role text to IDPointRole; unknown text throws IllegalArgumentException.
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
   * Maps stored workflow state text to IDPointWorkflowState by exact match; unknown text throws
   * IllegalArgumentException.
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
   * Maps stored certificate state text to IDPointCertificateState; unknown text throws
   * IllegalArgumentException.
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
   * Maps stored variant text to IDPointCertificateVariant; any text other than the two listed
   * throws IllegalArgumentException.
   */
  private fun __IDPointCertificateVariant_stringToEnum(_value: String): IDPointCertificateVariant = when (_value) {
    "UNQUALIFIED" -> IDPointCertificateVariant.UNQUALIFIED
    "QUALIFIED" -> IDPointCertificateVariant.QUALIFIED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Takes a map whose keys are workflow handles and replaces each value with the Workflow read
   * from `workflows`; keys with no row stay null. It opens no transaction of its own, so callers
   * run it inside theirs.
   */
  private fun __fetchRelationshipworkflowsAsidpointDatasourceStorageDatabaseEntityWorkflow(_map: HashMap<Long, Workflow?>):
      Unit {
    val __mapKeySet: Set<Long> = _map.keys
    // No handles means no query at all, and the map is left unchanged.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Maps with more than 999 keys are handed to recursiveFetchHashMap, which splits them into
    // batches of at most 999 keys, calls this method on each batch and copies the results back
    // into _map.
    if (_map.size > 999) {
      recursiveFetchHashMap(_map, false) {
        __fetchRelationshipworkflowsAsidpointDatasourceStorageDatabaseEntityWorkflow(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The explicit column list fixes the indices 0 to 11 used when reading each row below.
    _stringBuilder.append("SELECT `handle`,`type`,`role`,`title`,`state`,`state_message`,`certificate_name`,`certificate_state`,`certificate_validity_period`,`certificate_variant`,`contractor_name`,`time` FROM `workflows` WHERE `handle` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Handles are bound in key-set iteration order, for example keys {3, 8} give IN (?,?) with 3
    // and 8; the order of the IN list does not affect which rows match.
    for (_item: Long in __mapKeySet) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _cursorIndexOfHandle: Int = getColumnIndex(_cursor, "handle")
      // If the result has no handle column, the method returns with every value still null.
      if (_cursorIndexOfHandle == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_cursorIndexOfHandle)
        // The guard skips any returned row whose handle is not a requested key.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Workflow
          val _tmpHandle: Int
          // Column 0 is read again as an Int for the Workflow's own handle, while _tmpKey stays a
          // Long for the map.
          _tmpHandle = _cursor.getInt(0)
          val _tmpType: IDPointWorkflowType
          // Non-null enum columns are read with getString and passed straight to the converters,
          // which throw on unknown text.
          _tmpType = __IDPointWorkflowType_stringToEnum(_cursor.getString(1))
          val _tmpRole: IDPointRole
          _tmpRole = __IDPointRole_stringToEnum(_cursor.getString(2))
          val _tmpTitle: String?
          if (_cursor.isNull(3)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(3)
          }
          val _tmpState: IDPointWorkflowState
          _tmpState = __IDPointWorkflowState_stringToEnum(_cursor.getString(4))
          val _tmpStateMessage: String?
          if (_cursor.isNull(5)) {
            _tmpStateMessage = null
          } else {
            _tmpStateMessage = _cursor.getString(5)
          }
          val _tmpCertificateName: String?
          if (_cursor.isNull(6)) {
            _tmpCertificateName = null
          } else {
            _tmpCertificateName = _cursor.getString(6)
          }
          val _tmpCertificateState: IDPointCertificateState
          _tmpCertificateState = __IDPointCertificateState_stringToEnum(_cursor.getString(7))
          val _tmpCertificateValidityPeriod: Long?
          if (_cursor.isNull(8)) {
            _tmpCertificateValidityPeriod = null
          } else {
            _tmpCertificateValidityPeriod = _cursor.getLong(8)
          }
          val _tmpCertificateVariant: IDPointCertificateVariant
          _tmpCertificateVariant = __IDPointCertificateVariant_stringToEnum(_cursor.getString(9))
          val _tmpContractorName: String?
          if (_cursor.isNull(10)) {
            _tmpContractorName = null
          } else {
            _tmpContractorName = _cursor.getString(10)
          }
          val _tmpTime: Long?
          if (_cursor.isNull(11)) {
            _tmpTime = null
          } else {
            _tmpTime = _cursor.getLong(11)
          }
          _item_1 = Workflow(_tmpHandle,_tmpType,_tmpRole,_tmpTitle,_tmpState,_tmpStateMessage,_tmpCertificateName,_tmpCertificateState,_tmpCertificateValidityPeriod,_tmpCertificateVariant,_tmpContractorName,_tmpTime)
          // Replaces the null placeholder for this key, so callers' later lookups by the same Long
          // handle find the Workflow.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      // Only the cursor is closed here; the pooled query acquired above is not released in this
      // method.
      _cursor.close()
    }
  }

  /**
   * getRequiredConverters returns an empty list, so this DAO declares no type converters; enum
   * columns are converted by the private functions above.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
