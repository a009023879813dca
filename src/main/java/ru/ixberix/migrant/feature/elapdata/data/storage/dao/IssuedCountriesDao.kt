/*
 * Room queries over the issuedCountries dictionary, shaped like the countries ones:
 * replace-on-conflict bulk saves, title lookups by id or by Russian name, a first page of top
 * countries plus selected ones, and a title search. Selection flags come from selected_items rows
 * that match the trip, the item type and deferred_delete = 0. The Flow form re-runs when Room sees
 * either table change.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.IssuedCountriesEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

@Dao
interface IssuedCountriesDao {

    /**
     * Both save methods replace a row whose key already exists; one takes a List, the other an
     * Array.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllCountries(entities: List<IssuedCountriesEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllIssuedCountries(entities: Array<IssuedCountriesEntity>)

    /**
     * Rows for the id in langCode and in English, the langCode row first.
     */
    @Query("Select * from issuedCountries where id = :id and lang in (:langCode, 'en') order by lang = 'en'")
    suspend fun countryTitles(id: String, langCode: String): List<IssuedCountriesEntity>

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
     * Selections are matched against a DictionariesType value, BirthCountry by default, rather
     * than the ElapItem the first page uses. queryString goes to LIKE unchanged, so callers add
     * their own % wildcards, and every match gets top 1.
     */
    @Query("Select c.id, title, s.value IS NOT NULL as selected, 1 as top from issuedCountries c left outer join selected_items s on ( s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where lang = :langCode and title LIKE :queryString order by title asc")
    suspend fun searchIssuedCountries(
        langCode: String,
        queryString: String,
        tripId: String,
        itemType: DictionariesType = DictionariesType.BirthCountry
    ): List<CountryWithSelected>

    @Query("delete from issuedCountries")
    suspend fun clear()

    @Query("Select count(1) from issuedCountries")
    suspend fun getItemsCount(): Int

    /**
     * Exact, case-sensitive match on the Russian title, so only "ru" rows can come back.
     */
    @Query("Select * from issuedCountries where title = :title and lang = 'ru'")

    suspend fun getCountryByRuName(title: String): List<IssuedCountriesEntity>

    /**
     * Ordering by top desc, then title, lists top countries alphabetically and then the other
     * selected ones alphabetically. The second branch already requires deferred_delete = 0, so its
     * selected value is always true.
     */
    companion object {

        // Top countries first, then the selected ones outside the top
        const val FIRST_PAGE_QUERY = "select c.id, c.title, s.value IS NOT NULL as selected, top " +
                "from issuedCountries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) " +
                "where top = 1 and lang = :langCode " +
                " UNION " +
                "select c.id, c.title, NOT(s.deferred_delete) as selected, top " +
                "from issuedCountries c " +
                " join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) " +
                "where c.top = 0 and lang = :langCode " +
                "order by top desc, title "

    }
}
