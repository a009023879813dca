/*
 * Room queries over the countries dictionary: bulk saves, lookups by id and language, and lists
 * that join selected_items to flag which countries a trip has chosen. Those joins match on
 * elap_type, elap_id and deferred_delete = 0, so a selection marked for deferred deletion reads as
 * unselected. The Flow variant re-runs whenever Room sees either joined table change.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryTitleAndCode3
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

@Dao
interface CountriesDao {

    /**
     * REPLACE lets a row with an existing key overwrite the stored one, so reloading the
     * dictionary updates it rather than failing; the Array overload behaves the same.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllCountries(entities: List<CountryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllCountries(entities: Array<CountryEntity>)

    @Query("select * from countries where id = :id and lang = :langCode")
    suspend fun countyTitles(id: String, langCode: String): List<CountryEntity>

    /**
     * An empty ids list matches nothing; titles come in Russian unless ruLang is given.
     */
    @Query("select id, title, code3 from countries where id in (:ids) and lang = :ruLang")
    suspend fun getCountryCodes(ids: List<String>, ruLang: String = "ru"): List<CountryTitleAndCode3>

    /**
     * In the second branch the join already requires deferred_delete = 0, so selected is always
     * true there.
     */
    companion object {

        // Top countries first, then the selected ones outside the top
        const val FIRST_PAGE_QUERY = "select c.id, c.title, s.value IS NOT NULL as selected, top " +
                "from countries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) " +
                "where top = 1 and lang = :langCode " +
                " UNION " +
                "select c.id, c.title, NOT(s.deferred_delete) as selected, top " +
                "from countries c " +
                " join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) " +
                "where c.top = 0 and lang = :langCode " +
                "order by top desc, title "
    }

    @Query(FIRST_PAGE_QUERY)
    suspend fun firstPageCountries(
        langCode: String,
        tripId: String,
        itemType: ElapItem = ElapItem.Country
    ): List<CountryWithSelected>

    @Query(FIRST_PAGE_QUERY)
    fun getFirstScreenDataFlow(
        langCode: String,
        tripId: String = "NEW",
        itemType: ElapItem = ElapItem.Country
    ): Flow<List<CountryWithSelected>>

    /**
     * queryString reaches LIKE unchanged, so the caller adds any % wildcards: "%an%" finds every
     * title containing "an". Unlike the first page, all countries in the language come back,
     * sorted by title.
     */
    @Query("select c.id, c.title, s.value IS NOT NULL as selected, c.top from countries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where c.lang = :langCode and c.title like :queryString order by c.title")
    suspend fun searchCountries(
        langCode: String,
        queryString: String,
        tripId: String,
        itemType: ElapItem = ElapItem.Country
    ): List<CountryWithSelected>

    /**
     * Same statement as searchCountries; only the default item type differs, so the flags follow
     * birth-country selections while titles still come from the countries table.
     */
    @Query("select c.id, c.title, s.value IS NOT NULL as selected, c.top from countries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where c.lang = :langCode and c.title like :queryString order by c.title")
    suspend fun searchBirthCountries(
        langCode: String,
        queryString: String,
        tripId: String,
        itemType: ElapItem = ElapItem.BirthCountry
    ): List<CountryWithSelected>

    @Query("delete from countries")
    suspend fun clear()

    @Query("select count(id) from countries")
    suspend fun getItemsCount(): Int
}
