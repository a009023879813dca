/*
 * Room queries over the regions dictionary, keyed by region_id: replace-on-conflict saves, a first
 * screen of the first six regions by ascending priority plus other selected ones, a title search,
 * and a lookup by ids. Both first-screen methods run one statement; the Flow form re-runs when
 * Room sees regions or selected_items change.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

@Dao
interface RegionsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllRegions(entities: List<RegionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllRegions(entities: Array<RegionEntity>)

    /**
     * Example: with priorities 1 to 10 and regions 9 and 2 selected, region 9 leads with ord 0,
     * then regions 1 to 6 follow by priority with 2 flagged; 7, 8 and 10 are left out.
     */
    @Query(REGIONS_QUERY)
    suspend fun getFirstScreenData(langCode: String, tripId: String): List<RegionWithSelected>

    @Query(REGIONS_QUERY)
    fun getFirstScreenDataFlow(langCode: String, tripId: String): Flow<List<RegionWithSelected>>

    /**
     * queryString reaches LIKE unchanged. Every region in langCode whose title matches comes back,
     * sorted by title, with its selection flag limited to itemType and its priority as ord.
     */
    @Query("select r.region_id, r.title, s.value IS NOT NULL as selected, r.priority as ord from regions r left outer join selected_items s on (s.value = r.region_id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where r.lang = :langCode and r.title like :queryString order by r.title")
    suspend fun searchRegions(
        langCode: String,
        queryString: String,
        tripId: String,
        itemType: ElapItem = ElapItem.Regions
    ): List<RegionWithSelected>

    /**
     * An empty ids list returns nothing, and ids without a row in langCode are simply absent from
     * the result.
     */
    @Query("Select * from regions where region_id in (:ids) and lang = :langCode")
    suspend fun searchRegionsByIds(langCode: String, ids: List<String>): List<RegionEntity>

    /**
     * Unlike the rest, this method is not suspend, so the caller chooses the thread; Room rejects
     * main-thread queries unless configured otherwise.
     */
    @Query("delete from regions")
    fun clear()

    @Query("select count(1) from regions")
    suspend fun getItemsCount(): Int


    /**
     * In the first branch, ord 0 puts these rows ahead of the top six while priorities stay above
     * 0. Both joins match on elap_id only, so any item type whose value equals the region id
     * counts. Both branches read deferred_delete.
     */
    companion object {
        // Selected regions outside the first six by priority, then the first six
        const val REGIONS_QUERY =
            "Select r.region_id, title, s.value IS NOT NULL AND s.deferred_delete = 0 as selected, 0 as ord " +
                    "from regions r join selected_items s on (s.value = r.region_id and s.elap_id = :tripId) where lang = :langCode and r.region_id not in (select region_id from regions where lang = :langCode order by regions.priority limit 6) " +
                    " UNION Select r.region_id, title, s.value IS NOT NULL as selected, r.priority as ord " +
                    "from regions r left outer join selected_items s on (s.value = r.region_id and s.deferred_delete = 0 and s.elap_id = :tripId) " +
                    "where lang = :langCode and r.region_id in (select region_id from regions where lang = :langCode order by regions.priority limit 6)" +
                    "order by ord, title"
    }
}
