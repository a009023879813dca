package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildFullEntity

@Dao
interface ChildDao {
    @Query("DELETE FROM child")
    suspend fun clear()

    @Query("SELECT * FROM child WHERE elap_id = :tripId")
    suspend fun getChildrenList(tripId: String): List<ChildEntity>

    /**
     * The rows and whatever ChildFullEntity loads with them are read in one transaction, so they
     * come from one consistent snapshot.
     */
    @Transaction
    @Query("SELECT * FROM child WHERE elap_id = :tripId")
    suspend fun getFullChildrenList(tripId: String): List<ChildFullEntity>

    /**
     * Returns the row id of each inserted child in input order. An existing id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addChildren(entities: List<ChildEntity>): List<Long>

    /**
     * Unlike addChildren, an existing id makes the insert throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun addChild(entity: ChildEntity): Long


    @Query("DELETE FROM child WHERE elap_id=:tripId")
    suspend fun deleteChildrens(tripId: String)

    /**
     * The id must belong to a stored child; the row is read without a missing-row check.
     */
    @Query("SELECT * FROM child WHERE id=:id LIMIT 1")
    suspend fun getChild(id: Long): ChildEntity


    @Query("DELETE FROM child WHERE id=:childId")
    suspend fun deleteChild(childId: Long)

    /**
     * Removes only the child's rows in child_document and leaves the child row in place. A null
     * itemId matches nothing, because "= NULL" is never true.
     */
    @Query("DELETE FROM child_document WHERE child_id=:itemId")
    suspend fun deleteChildAndUnbindedDocuments(itemId: Long?)
}
