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
    @Query("DELETE FROM children")
    suspend fun clear()

    @Query("SELECT * FROM children WHERE elapId = :tripId")
    suspend fun getChildrenList(tripId: String): List<ChildEntity>

    /**
     * The rows and whatever ChildFullEntity loads with them are read in one transaction, so they
     * come from one consistent snapshot.
     */
    @Transaction
    @Query("SELECT * FROM children WHERE elapId = :tripId")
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


    @Query("DELETE FROM children WHERE elapId=:tripId")
    suspend fun deleteChildrens(tripId: String)

    /**
     * The id must belong to a stored child; the row is read without a missing-row check.
     */
    @Query("SELECT * FROM children WHERE id=:id LIMIT 1")
    suspend fun getChild(id: Long): ChildEntity


    @Query("DELETE FROM children WHERE id=:childId")
    suspend fun deleteChild(childId: Long)

    /**
     * Removes only the child's rows in childDocuments and leaves the child row in place. A null
     * itemId matches nothing, because "= NULL" is never true.
     */
    @Query("DELETE FROM childDocuments WHERE childId=:itemId")
    suspend fun deleteChildAndUnbindedDocuments(itemId: Long?)
}
