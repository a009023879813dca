package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntityWithDictionary

/**
 * Trips. The people table links to trips through elap_id.
 */
@Dao
interface ElapsDao {

    /**
     * Without a conflict strategy the insert aborts and throws on a key clash. Returns the new
     * rowid.
     */
    @Insert
    suspend fun addElap(entity: ElapEntity): Long

    @Query("select * from elaps")
    suspend fun getElaps(): List<ElapEntity>

    /**
     * Only trips with at least one person whose archived value is set.
     */
    @Query("select * from elaps where id in (select elap_id from people where archived not null )")
    suspend fun getArchivedElaps(): List<ElapEntity>

    @Insert
    suspend fun addElaps(entities: List<ElapEntity>): List<Long>

    @Transaction
    @Query("select * from elaps where id= :tripId")
    suspend fun getElap(tripId: String, langCode: String): ElapEntityWithDictionary?

    @Query("select * from elaps where id = :tripId")
    suspend fun getElap(tripId: String): ElapEntity?

    @Query("SELECT * FROM elaps where id in (select elap_id from people where name is not null) or id = :newObjectId ORDER BY id='NEW' DESC")
    suspend fun getElapsForWidget(newObjectId: String = "NEW"): List<ElapEntity>
}
