/*
 * Room queries over the goals dictionary: replace-on-conflict saves, a first page built from
 * priority, and a search. Each flags the goals the trip has chosen through selected_items rows, of
 * type Purpose by default. Both first-page methods share one statement; the Flow form re-runs when
 * Room sees goals or selected_items change.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

@Dao
interface GoalsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllGoals(entities: List<GoalEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllGoals(entities: Array<GoalEntity>)

    @Query(FIRST_PAGE_QUERY)
    suspend fun firstPageGoals(
        langCode: String,
        tripId: String = "NEW",
        itemType: ElapItem = ElapItem.Purpose
    ): List<GoalWithSelected>

    @Query(FIRST_PAGE_QUERY)
    fun getFirstScreenDataFlow(
        langCode: String,
        tripId: String = "NEW",
        itemType: ElapItem = ElapItem.Purpose
    ): Flow<List<GoalWithSelected>>

    /**
     * queryString reaches LIKE unchanged; rows come back by priority rather than by title, with
     * the priority carried in top.
     */
    @Query("select c.id, c.title, s.value IS NOT NULL as selected, c.priority as top from goals c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where c.lang = :langCode and c.title like :queryString order by c.priority")
    suspend fun searchGoals(
        langCode: String,
        queryString: String,
        tripId: String,
        itemType: ElapItem = ElapItem.Purpose
    ): List<GoalWithSelected>

    @Query("delete from goals")
    suspend fun clear()

    @Query("select count(1) from goals")
    suspend fun getItemsCount(): Int

    /**
     * limit 1000 offset 8 takes goals from the ninth by priority on, and giving them top 1000
     * sorts them after first-page goals whose priority is below 1000. That join has no
     * deferred_delete test, so a goal marked for deferred deletion still appears, with selected
     * false.
     */
    companion object {
        // First eight goals by priority, then the selected ones beyond them
        const val FIRST_PAGE_QUERY = "select c.id, c.title, s.value IS NOT NULL as selected, c.priority as top " +
                "from (select * from goals where lang = :langCode order by priority limit 8) c " +
                "left outer join selected_items s " +
                "on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId)" +
                " UNION " +
                "select c.id, c.title, NOT(s.deferred_delete) as selected, 1000 as top " +
                "from (select * from goals where lang = :langCode order by priority limit 1000 offset 8 ) c " +
                " join selected_items s on " +
                "(s.value = c.id and s.elap_type = :itemType and s.elap_id = :tripId ) " +
                "order by top"
    }
}
