/*
 * Room DAO over the unions and list_order tables, plus extension helpers that fetch or create
 * unions, upsert order rows and bulk-delete rows outside a kept set of handles.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface UnionDao {
    @Query("SELECT * FROM unions WHERE handle=:unionHandle LIMIT 1")
    operator fun get(unionHandle: Int): Union?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(union: Union)
    @Delete
    fun delete(union: Union)
    @Query("DELETE FROM unions WHERE handle NOT IN (:excludedHandles)")
    fun deleteUnions(excludedHandles: IntArray)
    @Query("DELETE FROM unions")
    fun deleteUnions()
    @Query("SELECT EXISTS(SELECT * FROM list_order WHERE unionHandle=:unionHandle)")
    fun isItemExists(unionHandle: Int): Boolean
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(unionItem: UnionItem)
    @Query("UPDATE list_order SET listOrder=:listOrder WHERE unionHandle=:unionHandle")
    fun updateItem(unionHandle: Int, listOrder: Int): Int
    @Query("DELETE FROM list_order WHERE unionHandle NOT IN (:excludedHandles)")
    fun deleteItems(excludedHandles: IntArray)
}

/**
 * Returns the stored union, or inserts and returns a new Union built from the handle alone when no
 * row exists.
 */
internal fun UnionDao.prepareUnion(unionHandle: Int) =
    get(unionHandle) ?: Union(unionHandle).also {
        insert(it)
    }

/**
 * Returns null without touching the database when no row has this handle.
 */
internal fun UnionDao.deleteUnion(unionHandle: Int) = get(unionHandle)?.let {
    delete(it)
}

// Inserts the item only when no existing row was updated
internal fun UnionDao.fixUnionItem(unionHandle: Int, order: Int) {
    // updateItem returns the changed-row count, which is 0 or 1 because unionHandle is the primary
    // key, and only 0 leads to the insert.
    updateItem(unionHandle, order)
        .takeIf { it == 0 }
        ?.also {
            insertItem(UnionItem(unionHandle, order))
        }
}

internal fun UnionDao.checkDefaultItem(unionHandle: Int) {
    // Unlike fixUnionItem, this leaves an existing order unchanged and only adds a missing row
    // with order 0.
    if (isItemExists(unionHandle))
        return
    insertItem(UnionItem(unionHandle, 0))
}

internal fun UnionDao.deleteAll(except: List<Int>? = null) {
    // A null argument clears the whole unions table, while a list keeps those handles; also
    // returns the non-null list, so the elvis branch does not run.
    except
        ?.also { list ->
            deleteUnions(list.toIntArray())
        }
        ?: deleteUnions()
}

/**
 * The IntArray argument selects the DAO query rather than this List overload, so the call does not
 * recurse.
 */
internal fun UnionDao.deleteItems(except: List<Int>) {
    deleteItems(except.toIntArray())
}
