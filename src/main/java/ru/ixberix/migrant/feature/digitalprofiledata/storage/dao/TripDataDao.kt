package ru.ixberix.migrant.feature.digitalprofiledata.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.TripDataTable

/**
 * Room DAO for trip_data_table. It can overwrite-save one row, list every row or delete all of
 * them.
 */
@Dao
interface TripDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTripData(tripData: TripDataTable)

    /**
     * Room returns an empty list, not null, when the table has no rows.
     */
    @Query("SELECT * FROM trip_data_table")
    suspend fun getTripData(): List<TripDataTable>

    @Query("DELETE FROM trip_data_table")
    fun clear()
}
