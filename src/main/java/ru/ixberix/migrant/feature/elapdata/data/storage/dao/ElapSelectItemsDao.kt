package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.DictionaryLangItem
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapSelectedItemEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.SelectedItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

/**
 * Each row in selected_items is one chosen value for a trip (elap_id) and item type (elap_type).
 * Rows with deferred_delete = 1 are hidden from queries that filter on deferred_delete = 0.
 */
@Dao
interface ElapSelectItemsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun setItemSelected(entity: ElapSelectedItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllItems(entities: List<ElapSelectedItemEntity>)

    /**
     * Writes the row back by primary key, so a changed deferred_delete flag is stored without
     * deleting the row.
     */
    @Update
    suspend fun setItemUNSelectedDeferred(entity: ElapSelectedItemEntity)

    /**
     * Returns how many rows were removed; 0 if none matched.
     */
    @Delete
    suspend fun setItemUNSelected(entity: ElapSelectedItemEntity): Int

    /**
     * Removes every row marked by setDeferred, whatever its trip.
     */
    @Query("DELETE from selected_items where deferred_delete = 1")
    suspend fun clearDeferred()

    /**
     * Removes every selection of every trip.
     */
    @Query("DELETE from selected_items")
    suspend fun clear()

    /**
     * Removes the selections of one item type, whatever their trip.
     */
    @Query("DELETE from selected_items where elap_type = :elapItem")
    suspend fun clear(elapItem: ElapItem)

    /**
     * Rows stay in the table. Until clearDeferred runs, queries that filter on deferred_delete = 0
     * no longer see them.
     */
    @Query("UPDATE selected_items SET deferred_delete = 1 where elap_type = :elapItem and elap_id = :tripId")
    suspend fun setDeferred(elapItem: ElapItem, tripId: String)

    @Query("SELECT * from selected_items s where  s.deferred_delete = 0 and s.elap_id = :tripId")
    suspend fun normalSelectedData(tripId: String): List<ElapSelectedItemEntity>

    /**
     * There is no elap_id filter. Selections from every trip are returned, so a country chosen in
     * two trips appears twice; every row counts as selected and top.
     */
    @Query("SELECT  c.id, c.title, 1 as selected , 1 as top From selected_items s join countries c on (s.value = c.id AND s.elap_type= :item AND s.deferred_delete = 0) where c.lang = :lang")

    suspend fun selectedCountries(lang: String, item: ElapItem = ElapItem.Country): List<CountryWithSelected>

    @Transaction
    @Query(
        "SELECT r.region_id as value, r.title as title , s.elap_type as elap_type  From selected_items s join regions r on (s.value =r.region_id AND s.elap_type= :regionItem and s.deferred_delete = 0) where r.lang = :lang and s.elap_id = :elapId " +
                "UNION SELECT r.id, r.title, s.elap_type  From selected_items s join countries r on (s.value =r.id AND s.elap_type= :countryItem and s.deferred_delete = 0) where r.lang = :lang and s.elap_id = :elapId " +
                "UNION SELECT r.id, r.title, s.elap_type  From selected_items s join birthCountries r on (s.value =r.id AND s.elap_type= :birthCountryItem and s.deferred_delete = 0) where r.lang = :lang and s.elap_id = :elapId " +
                "UNION SELECT r.id, r.title, s.elap_type  From selected_items s join goals r on (s.value =r.id AND s.elap_type= :goalItem and s.deferred_delete = 0) where r.lang = :lang and s.elap_id = :elapId " +
                "UNION SELECT s.value, s.value as title, s.elap_type  From selected_items s where s.elap_id = :elapId and s.elap_type in (:inDateType, :outDateType) and s.deferred_delete = 0 " +
                "UNION SELECT s.value, s.value as title, s.elap_type  From selected_items s where s.elap_id = :elapId and s.elap_type = :expressEntryType and s.deferred_delete = 0 "
    )
    /**
     * One row per live selection of elapId: dictionary items carry their title in lang, while the
     * dates and the express entry type have no dictionary, so their value doubles as the title.
     * UNION drops duplicate rows.
     */
    suspend fun selectedData(
        lang: String,
        elapId: String,
        regionItem: ElapItem = ElapItem.Regions,
        countryItem: ElapItem = ElapItem.Country,
        goalItem: ElapItem = ElapItem.Purpose,
        inDateType: ElapItem = ElapItem.InDate,
        outDateType: ElapItem = ElapItem.OutDate,
        birthCountryItem: ElapItem = ElapItem.BirthCountry,
        expressEntryType: ElapItem = ElapItem.ExpressEntry
    ): List<SelectedItem>

    @Query(
        "SELECT r.region_id as value, r.title as title , :regionItem as elap_type, r.lang as lang , '' as code3 FROM regions r where r.region_id in (:regions) AND lang in (:langs) " +
                "UNION SELECT c.id as value, c.title as title, :countryItem as elap_type, c.lang as lang, c.code3 as code3 FROM countries c where (c.id in (:countries) or c.code3 in (:code3Country)) AND lang in (:langs) " +
                "UNION SELECT c.id as value, c.title as title, :birthCountryItem as elap_type, c.lang as lang, '' as code3 FROM birthCountries c where c.id in (:birthCountries) AND lang in (:langs) " +
                "UNION SELECT g.id as value, g.title as title, :goalItem as elap_type, g.lang as lang , '' as code3 FROM goals g where g.id in (:goals) AND lang in (:langs) "
    )
    /**
     * The elap_type column tells which dictionary each title came from. Departure countries match
     * by id or by code3. An empty list for one IN clause makes only that branch return nothing.
     */
    suspend fun getDictionaryItemsTitles(
        langs: List<String>,
        regions: List<String>,
        countries: List<String>,
        birthCountries: List<String>,
        goals: List<String>,
        code3Country: List<String>,
        regionItem: ElapItem = ElapItem.Regions,
        countryItem: ElapItem = ElapItem.Country,
        goalItem: ElapItem = ElapItem.Purpose,
        birthCountryItem: ElapItem = ElapItem.BirthCountry
    ): List<DictionaryLangItem>

    @Query("SELECT c.id as value, c.title as title, :countryItem as elap_type, c.lang as lang, c.code3 as code3 FROM citizenshipDictionary c where c.id in (:ids) AND lang in (:langs) ")
    suspend fun getCitizenshipDictionaryItemsTitles(
        langs: List<String>,
        ids: List<String>,
        countryItem: ElapItem = ElapItem.Country
    ): List<DictionaryLangItem>

}
