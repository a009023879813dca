/*
 * Room DAO for dul_data_table with three operations: save one row with replace-on-conflict, read
 * all rows, or delete all rows.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.DulDataTable

@Dao
interface DulDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveDulData(dulData: DulDataTable)

    @Query("SELECT * FROM dul_data_table")
    suspend fun getDulData(): List<DulDataTable>

    /**
     * Not suspend, so Room runs it on the calling thread, and it must stay off the main thread.
     */
    @Query("DELETE FROM dul_data_table")
    fun clear()
}
