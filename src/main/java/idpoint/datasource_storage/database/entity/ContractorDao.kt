/*
 * Room access to contractors and to their ordered per-category lists. Contractor rows are read,
 * inserted, updated and deleted by id. ContractorCategoryItem rows put a contractor into a
 * category list at a listOrder position. The list queries inner-join the two tables, so a
 * contractor shows up in a category only when both its row and a link row exist. The Flow variants
 * emit again when the queried tables change.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import idpoint.domain.edo.EdoContractorCategory
import kotlinx.coroutines.flow.Flow

@Dao
interface ContractorDao
{
    @Query("SELECT * FROM Contractor WHERE Contractor.id = :contractorId")
    fun get(contractorId: String): Contractor?

    @Query("SELECT * FROM Contractor WHERE Contractor.id = :contractorId")
    fun getFlow(contractorId: String): Flow<Contractor?>

    // Returns only the contractors linked to the category, with the lowest listOrder first.
    @Transaction
    @Query("""SELECT * FROM Contractor
                INNER JOIN ContractorCategoryItem ON Contractor.id = ContractorCategoryItem.contractorId
                WHERE ContractorCategoryItem.category = :category
                ORDER BY ContractorCategoryItem.listOrder"""
    )
    fun getItems(category: EdoContractorCategory): List<Contractor>

    @Transaction
    @Query("""SELECT * FROM Contractor
                INNER JOIN ContractorCategoryItem ON Contractor.id = ContractorCategoryItem.contractorId
                WHERE ContractorCategoryItem.category = :category
                ORDER BY ContractorCategoryItem.listOrder"""
    )
    fun getItemsFlow(category: EdoContractorCategory): Flow<List<Contractor>>

    // Returns every contractor id in ascending order, whether or not it is linked to any category.
    @Query("SELECT id FROM Contractor ORDER BY id")
    fun getItemsHandles(): List<String>

    // Returns the highest orders first: with orders 1 to 5 and numberOfItems 2, the result is the
    // contractors at 5 and then 4.
    @Transaction
    @Query("""SELECT * FROM Contractor
                INNER JOIN ContractorCategoryItem ON Contractor.id = ContractorCategoryItem.contractorId
                WHERE ContractorCategoryItem.category = :category
                ORDER BY ContractorCategoryItem.listOrder DESC LIMIT :numberOfItems"""
    )
    fun getItems(category: EdoContractorCategory, numberOfItems: Int): List<Contractor>

    // A link row whose contractor row is missing is dropped by the join and not counted.
    @Transaction
    @Query("""SELECT COUNT(ContractorCategoryItem.category) FROM Contractor
                INNER JOIN ContractorCategoryItem ON Contractor.id = ContractorCategoryItem.contractorId
                WHERE ContractorCategoryItem.category = :category"""
    )
    fun getItemsCount(category: EdoContractorCategory): Int

    @Transaction
    @Query("SELECT MAX(ContractorCategoryItem.listOrder) FROM ContractorCategoryItem " +
                "WHERE ContractorCategoryItem.category = :category")
    // Gives null when the category has no links. Unlike the count, it also sees links whose
    // contractor row is missing.
    fun findMaxItemOrderValue(category: EdoContractorCategory): Int?

    @Transaction
    @Query("UPDATE ContractorCategoryItem set listOrder = :listOrder " +
                "WHERE category = :category AND contractorId = :contractorId")
    // Returns the number of changed rows, which is 0 when this contractor has no link in the
    // category yet.
    fun updateItem(category: EdoContractorCategory, contractorId: String,
                            listOrder: Int): Int

    // On a clashing id, the stored contractor is replaced as a whole.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(contractor: Contractor)

    // A link with the same category and contractorId is replaced, which overwrites its listOrder.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(contractorItem: ContractorCategoryItem)

    @Update
    fun update(contractor: Contractor)

    @Delete
    fun delete(contractor: Contractor)

    @Transaction
    @Query("DELETE FROM Contractor")
    fun deleteAll()

    // Removes every contractor whose id is not listed. Their ContractorCategoryItem rows stay, but
    // the join queries no longer return them.
    @Transaction
    @Query("DELETE FROM Contractor WHERE id NOT IN (:except)")
    fun deleteAll(except: List<String>)

    // Removes links only within the given category; the contractor rows themselves stay.
    @Transaction
    @Query("DELETE FROM ContractorCategoryItem " +
           "WHERE category = :category AND contractorId NOT IN (:except)")
    fun deleteItems(category: EdoContractorCategory, except: List<String>)
}
