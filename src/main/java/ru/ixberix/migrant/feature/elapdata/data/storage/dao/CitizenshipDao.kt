/*
 * Stores the citizenship dictionary, one row per country id and language, and reads it joined with
 * selected_items so that each country is marked with whether it is chosen for an elap and item
 * type. Besides the first-page and search queries, countryTitles and getCountryByCode fetch a
 * country's rows in the user's language, with English as the second row.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CitizenshipEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

@Dao
interface CitizenshipDao {
    /**
     * Counts rows of every language, so a dictionary saved in two languages counts each country
     * twice.
     */
    @Query("Select count(1) from citizenshipDictionary")
    suspend fun getItemsCount(): Int

    @Query("DELETE FROM citizenshipDictionary")
    suspend fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllCountries(entities: List<CitizenshipEntity>)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllIssuedCountries(country: Array<CitizenshipEntity>)

    /**
     * itemType defaults to ElapItem.Country, the same default the search query below uses, so the
     * first page and the search mark the same selections.
     */
    @Query(FIRST_PAGE_QUERY)
    suspend fun firstPageCountries(
        langCode: String, tripId: String, itemType: ElapItem = ElapItem.Country
    ): List<CountryWithSelected>

    /**
     * Room re-runs the query and emits a new list whenever citizenshipDictionary or selected_items
     * change.
     */
    @Query(FIRST_PAGE_QUERY)
    fun getFirstScreenDataFlow(
        langCode: String, tripId: String = "NEW", itemType: ElapItem = ElapItem.Country
    ): Flow<List<CountryWithSelected>>

    /**
     * queryString goes to LIKE unchanged, so callers add the wildcards. Every match counts as top,
     * and results are ordered by title.

     */
    @Query("Select c.id, title, s.value IS NOT NULL as selected, 1 as top from citizenshipDictionary c left outer join selected_items s on ( s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where lang = :langCode and title LIKE :queryString order by title asc")
    suspend fun searchCitizenshipCountries(
        langCode: String,
        queryString: String,
        tripId: String,
        itemType: ElapItem = ElapItem.Country
    ): List<CountryWithSelected>


    /**
     * Rows for the id in langCode and in English, the langCode row first.
     */
    @Query("Select * from citizenshipDictionary where id = :id and lang in (:langCode, 'en') order by lang = 'en'")
    suspend fun countryTitles(id: String, langCode: String): List<CitizenshipEntity>

    /**
     * Rows for the alpha-3 code in langCode and in English, the langCode row first; empty when no
     * country has that code.
     */
    @Query("Select * from citizenshipDictionary where code3 = :code3 and lang in (:langCode, 'en') order by lang = 'en'")

    suspend fun getCountryByCode(code3: String, langCode: String): List<CitizenshipEntity>

    companion object {
        // Has the same shape as the birth-country query. It returns all top=1 countries with their
        // selection flag, plus top=0 countries only when a live selection exists. Top rows come
        // first and each group is sorted by title, and UNION also drops duplicate rows.
        const val FIRST_PAGE_QUERY: String =
            "select c.id, c.title, s.value IS NOT NULL as selected, top from citizenshipDictionary c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where top = 1 and lang = :langCode " +
                    " UNION " +
                    "select c.id, c.title, NOT(s.deferred_delete) as selected, top from citizenshipDictionary c " +
                    " join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where c.top = 0 and lang = :langCode " +
                    "order by top desc, title "
    }
}
