/*
 * Room access to Union rows and to the UnionItem rows that place a union into one ordered list.
 * Unions are looked up by handle. List queries inner-join UnionItem and return
 * UnionWithActualWorkflow results sorted by listOrder, so only unions with both rows appear.
 * Deletion is split: some calls clear UnionItem rows and others clear Union rows, and neither
 * touches the other table.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UnionDao
{
    @Query("SELECT * FROM Union WHERE Union.handle = (:unionHandle)")
    fun get(unionHandle: Int): Union?

    @Query("SELECT * FROM Union WHERE Union.handle = (:unionHandle)")
    fun getFlow(unionHandle: Int): Flow<Union?>

    @Transaction
    @Query("""SELECT * FROM Union
                INNER JOIN UnionItem ON Union.handle = UnionItem.unionHandle
                ORDER BY UnionItem.listOrder"""
    )
    fun getItems(): List<UnionWithActualWorkflow>

    @Transaction
    @Query("""SELECT * FROM Union
                INNER JOIN UnionItem ON Union.handle = UnionItem.unionHandle
                ORDER BY UnionItem.listOrder"""
    )
    fun getItemsFlow(): Flow<List<UnionWithActualWorkflow>>

    @Query("SELECT handle FROM Union ORDER BY handle")
    fun getItemsHandles(): List<Int>

    // Returns the highest orders first: with orders 1 to 4 and numberOfItems 3, the result is the
    // unions at 4, 3 and 2.
    @Transaction
    @Query("""SELECT * FROM Union
                INNER JOIN UnionItem ON Union.handle = UnionItem.unionHandle
                ORDER BY UnionItem.listOrder DESC LIMIT :numberOfItems"""
    )
    fun getItems(numberOfItems: Int): List<UnionWithActualWorkflow>

    // Yields a row only when the union exists and also has a UnionItem; with no row the result is
    // false.
    @Transaction
    @Query("SELECT 1 FROM Union INNER JOIN UnionItem ON Union.handle = UnionItem.unionHandle " +
           "WHERE Union.handle = :unionHandle")
    fun isItemExists(unionHandle: Int): Boolean

    @Transaction
    @Query("SELECT COUNT(UnionItem.unionHandle) FROM Union " +
           "INNER JOIN UnionItem ON Union.handle = UnionItem.unionHandle")
    fun getItemsCount(): Int

    // Gives null when UnionItem is empty.
    @Transaction
    @Query("SELECT MAX(UnionItem.listOrder) FROM UnionItem")
    fun findMaxItemOrderValue(): Int?

    @Transaction
    @Query("UPDATE UnionItem set listOrder = :listOrder WHERE unionHandle = :unionHandle")
    fun updateItem(unionHandle: Int, listOrder: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(union: Union)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(unionItem: UnionItem)

    @Update
    fun update(union: Union)

    @Delete
    fun delete(union: Union)

    // Clears every UnionItem row; the Union rows stay.
    @Transaction
    @Query("DELETE FROM UnionItem")
    fun deleteUnions()

    // Keeps only the list entries whose handle is in except.
    @Transaction
    @Query("DELETE FROM UnionItem WHERE unionHandle NOT IN (:except)")
    fun deleteItems(except: IntArray)

    // Removes Union rows whose handle is not in except; their UnionItem rows are left.
    @Transaction
    @Query("DELETE FROM Union WHERE handle NOT IN (:except)")
    fun deleteUnions(except: IntArray)
}
