/*
 * Reads, saves and deletes child_document rows by child_id. addChildDocument replaces a clashing
 * row and returns its row id.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildDocumentEntity

@Dao
interface ChildDocumentDao {
    @Query("DELETE FROM child_document")
    suspend fun clear()

    /**
     * LIMIT 1 returns a single row even when the child has several documents.
     */
    @Query("SELECT * FROM child_document WHERE child_id = :childId LIMIT 1")
    suspend fun getChildDocument(childId: Long): ChildDocumentEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addChildDocument(entity: ChildDocumentEntity): Long


    @Query("DELETE FROM child_document WHERE child_id=:childId")
    suspend fun deleteChildDocument(childId: Long)
}
