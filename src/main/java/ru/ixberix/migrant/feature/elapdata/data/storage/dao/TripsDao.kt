/*
 * Deletes stored trips, their child rows and those children's documents, for one trip id or for
 * all of them; the @Transaction methods make each set of deletes succeed or fail together.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface TripsDao {

    @Query("DELETE FROM elap")
    suspend fun deleteAllElaps()

    @Query("DELETE FROM elap_data WHERE optLock IS NULL")
    suspend fun deleteAllEditElap()

    @Query("DELETE FROM elap WHERE id = :id")
    suspend fun deleteElap(id: String)

    /**
     * Removes the locally stored archived trips; trips in progress stay.
     */
    @Query("DELETE FROM elap WHERE archived = 1")
    suspend fun deleteArchivedTrips()

    @Query("DELETE FROM child")
    suspend fun deleteAllChildrens()

    /**
     * Children still marked 'NEW' go too, whatever tripId is.
     */
    @Query("DELETE FROM child WHERE elap_id IS :tripId OR elap_id LIKE 'NEW'")
    suspend fun deleteChildrens(tripId: String)

    @Query("DELETE FROM child_document WHERE child_id IS NOT NULL")
    suspend fun deleteAllChildDocuments()

    @Query("DELETE FROM child_document WHERE child_id IN (SELECT id FROM child WHERE (elap_id IS NULL AND :tripId IS NULL) OR (elap_id LIKE :tripId) OR (elap_id LIKE 'NEW'))")
    suspend fun deleteChildDocuments(tripId: String)


    @Transaction
    suspend fun clearTripData(tripId: String = "NEW") {
        deleteElap(tripId)
        // Documents must go before children, because this subquery finds child ids in the child
        // table, which deleteChildrens would already have emptied.
        deleteChildDocuments(tripId)
        deleteChildrens(tripId)
    }

    @Transaction
    suspend fun clearAllTripData() {
        deleteAllElaps()
        deleteAllChildDocuments()
        deleteAllChildrens()
    }
}
