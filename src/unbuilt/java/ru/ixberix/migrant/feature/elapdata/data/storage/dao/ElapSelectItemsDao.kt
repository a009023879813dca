package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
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
     * Deletes the row by primary key right away. Marking a row as deferred is done by setDeferred.
     */
    @Delete
    suspend fun setItemUNSelectedDeferred(entity: ElapSelectedItemEntity)

    /**
     * Returns how many rows were removed; 0 if none matched.
     */
    @Delete
    suspend fun setItemUNSelected(entity: ElapSelectedItemEntity): Int

    /**
     * Removes every row marked by setDeferred, whatever its trip.
     */
    @Query("delete from selected_items where deferred_delete = 1")
    suspend fun clearDeferred()

    /**
     * Touches only rows under the draft id 'NEW'. Rows of saved trips stay.
     */
    @Query("delete from selected_items where elap_id = 'NEW'")
    suspend fun clear()

    @Query("delete from selected_items where elap_id = 'NEW' and elap_type = :elapItem")
    suspend fun clear(elapItem: ElapItem)

    /**
     * Rows stay in the table. Until clearDeferred runs, queries that filter on deferred_delete = 0
     * no longer see them.
     */
    @Query("update selected_items set deferred_delete = 1 where elap_type = :elapItem and elap_id = :tripId")
    suspend fun setDeferred(elapItem: ElapItem, tripId: String)

    @Query("SELECT * FROM selected_items WHERE elap_id = :tripId and deferred_delete = 0")
    suspend fun normalSelectedData(tripId: String): List<ElapSelectedItemEntity>

    /**
     * There is no elap_id filter. Selections from every trip are returned, so a country chosen in
     * two trips appears twice.
     */
    @Query("select c.id, c.title, 1 as selected, c.top from countries c join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :item) where c.lang = :lang")
    suspend fun selectedCountries(lang: String, item: ElapItem = ElapItem.Country): List<CountryWithSelected>

    @Transaction
    @Query(
        "SELECT f1.value as region_id, f2.value as country_id, " +
                "f3.value as goal_id, f4.value as in_date, " +
                "f5.value as out_date, f6.value as birth_country, " +
                "f7.value as express_entry " +
                "FROM selected_items f1 " +
                "LEFT JOIN selected_items f2 on f2.elap_id = f1.elap_id and f2.elap_type = :countryItem " +
                "LEFT JOIN selected_items f3 on f3.elap_id = f1.elap_id and f3.elap_type = :goalItem " +
                "LEFT JOIN selected_items f4 on f4.elap_id = f1.elap_id and f4.elap_type = :inDateType " +
                "LEFT JOIN selected_items f5 on f5.elap_id = f1.elap_id and f5.elap_type = :outDateType " +
                "LEFT JOIN selected_items f6 on f6.elap_id = f1.elap_id and f6.elap_type = :birthCountryItem " +
                "LEFT JOIN selected_items f7 on f7.elap_id = f1.elap_id and f7.elap_type = :expressEntryType " +
                "WHERE f1.elap_type = :regionItem AND f1.elap_id = :elapId"
    )
    /**
     * One output row per region selected for elapId. The other types are left-joined: a missing
     * value gives null, and several values of one type multiply the rows. With no region row the
     * list is empty.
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
        "select lang, region_id as id, title, :regionItem as type from regions " +
                "where lang in (:langs) and region_id in (:regions) " +
                "UNION select lang, id, title, :countryItem as type from countries " +
                "where lang in (:langs) and id in (:countries) " +
                "UNION select lang, id, title, :birthCountryItem as type from countries " +
                "where lang in (:langs) and (id in (:birthCountries) or code3 in (:code3Country)) " +
                "UNION select lang, id, title, :goalItem as type from goals " +
                "where lang in (:langs) and id in (:goals)"
    )
    /**
     * The type column tells which dictionary each title came from. Birth countries match by id or
     * by code3. An empty list for one IN clause makes only that branch return nothing.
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

    @Query("select lang, id, title, :countryItem as type from countries where lang in (:langs) and id in (:ids)")
    suspend fun getCitizenshipDictionaryItemsTitles(
        langs: List<String>,
        ids: List<String>,
        countryItem: ElapItem = ElapItem.Country
    ): List<DictionaryLangItem>

}
