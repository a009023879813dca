package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Query
import androidx.room.Transaction

interface TripsDao {

    @Query("DELETE FROM elaps")
    suspend fun deleteAllElaps()

    /**
     * Rows with a non-null optLock are kept.
     */
    @Query("DELETE FROM elap_data WHERE optLock IS NULL")
    suspend fun deleteAllEditElap()

    @Query("DELETE FROM elaps WHERE id = :id")
    suspend fun deleteElap(id: String)

    /**
     * strftime gives yyyymm; minus 100 is the same month a year earlier. Only rows whose
     * lastModifyDate is exactly that value survive; null and empty always go.
     */
    @Query("DELETE FROM elaps WHERE lastModifyDate IS NULL OR lastModifyDate IS '' OR lastModifyDate NOT LIKE CAST(strftime('%Y%m', 'now') AS INTEGER) - 100")
    suspend fun deleteArchivedTrips()

    @Query("DELETE FROM children")
    suspend fun deleteAllChildrens()

    @Query("DELETE FROM children WHERE elapId IS :tripId OR elapId LIKE 'NEW'")
    suspend fun deleteChildrens(tripId: String)

    @Query("DELETE FROM childdocs WHERE childId IS NOT NULL")
    suspend fun deleteAllChildDocuments()

    @Query("DELETE FROM childdocs WHERE childId IN (SELECT id FROM children WHERE (elapId IS NULL AND :tripId IS NULL) OR (elapId LIKE :tripId))")
    suspend fun deleteChildDocuments(tripId: String)

    /**
     * Room runs these deletes in one transaction, so a failure leaves all three tables unchanged.
     */
    @Transaction
    suspend fun clearTripData(tripId: String = "NEW") {
        deleteElap(tripId)
        // Must run before deleteChildrens: it finds documents through the children rows that step
        // removes.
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
