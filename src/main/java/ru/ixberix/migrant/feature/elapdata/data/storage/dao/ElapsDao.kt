package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntityWithDictionary

/**
 * Trips. Children link to trips through child.elap_id.
 */
@Dao
interface ElapsDao {

    /**
     * REPLACE overwrites a trip with the same id, so storing a trip again updates it. Returns the
     * rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addElap(entity: ElapEntity): Long

    @Query("Select * from elap where archived = 0")
    suspend fun getElaps(): List<ElapEntity>

    @Query("Select * from elap where archived = 1")
    suspend fun getArchivedElaps(): List<ElapEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addElaps(entities: List<ElapEntity>): List<Long>

    /**
     * The trip with its departure country and goal titles in langCode; a missing title stays
     * empty.
     */
    @Transaction
    @Query("Select e.* , c.title as country_title, g.title as goal_title from elap e left join goals g on  (e.goalId = g.id and g.lang = :langCode) left join countries c on (e.countryId = c.id and c.lang = :langCode) where e.id = :tripId")
    suspend fun getElap(tripId: String, langCode: String): ElapEntityWithDictionary?

    @Query("Select * from elap where id = :tripId")
    suspend fun getElap(tripId: String): ElapEntity?

    /**
     * Saved trips that are not archived, without the draft stored under newObjectId.
     */
    @Query("Select * from elap where archived = 0 and id <> :newObjectId")
    suspend fun getElapsForWidget(newObjectId: String = "NEW"): List<ElapEntity>

}
