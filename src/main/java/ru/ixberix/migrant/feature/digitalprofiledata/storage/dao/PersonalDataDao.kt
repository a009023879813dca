/*
 * Room DAO for personal_data_table. It saves single rows, reads every stored row and wipes the
 * table.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.PersonalDataTable

@Dao
interface PersonalDataDao {

    /**
     * REPLACE removes any row that clashes on the primary key before inserting, so saving the same
     * key twice overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun savePersonalData(personalData: PersonalDataTable)

    @Query("SELECT * FROM personal_data_table")
    suspend fun getPersonalData(): List<PersonalDataTable>

    @Query("DELETE FROM personal_data_table")
    fun clear()
}
