/*
 * Stores the birth-country dictionary and reads it joined with selected_items, so each country row
 * comes back marked with whether it is chosen for a given elap and item type. saveAllCountries or
 * saveAllIssuedCountries fill the table, and getItemsCount reports how many rows it holds. The
 * first-page and search queries return CountryWithSelected rows.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.BirthCountriesEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

@Dao
interface BirthCountriesDao {
    @Query("Select count(1) from birthCountries")

    suspend fun getItemsCount(): Int

    @Query("DELETE FROM birthCountries")
    suspend fun clear()

    /**
     * REPLACE overwrites a row that clashes on a key instead of failing, so reloading the
     * dictionary does not depend on calling clear first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllCountries(entities: List<BirthCountriesEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllIssuedCountries(country: Array<BirthCountriesEntity>)

    @Query(FIRST_PAGE_QUERY)
    suspend fun firstPageCountries(
        langCode: String,
        tripId: String,
        itemType: ElapItem = ElapItem.Country
    ): List<CountryWithSelected>

    /**
     * Runs the same query as firstPageCountries, but Room re-runs it and emits a new list whenever
     * birthCountries or selected_items change. tripId defaults to "NEW".
     */
    @Query(FIRST_PAGE_QUERY)
    fun getFirstScreenDataFlow(
        langCode: String,
        tripId: String = "NEW",
        itemType: ElapItem = ElapItem.Country,
    ): Flow<List<CountryWithSelected>>

    /**
     * queryString goes to LIKE unchanged, so callers add the wildcards. Every match counts as top,
     * and results are ordered by title.

     */
    @Query("Select c.id, title, s.value IS NOT NULL as selected, 1 as top from birthCountries c left outer join selected_items s on ( s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where lang = :langCode and title LIKE :queryString order by title asc")
    suspend fun searchBirthCountries(
        langCode: String,
        queryString: String,
        tripId: String,
        itemType: ElapItem = ElapItem.BirthCountry
    ): List<CountryWithSelected>

    companion object {
        // The first branch returns every top=1 country, marked selected when a live selected_items
        // row (deferred_delete = 0) matches the item type and trip. The second branch returns only
        // top=0 countries that have such a row, so selected is always 1 there. For example, an
        // unselected top A gives (A,0,1), a selected non-top B gives (B,1,0), and an unselected
        // non-top C is left out. Top rows come first, and each group is sorted by title.
        const val FIRST_PAGE_QUERY: String =
            "select c.id, c.title, s.value IS NOT NULL as selected, top from birthCountries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where top = 1 and lang = :langCode " +
                " UNION " +
                "select c.id, c.title, NOT(s.deferred_delete) as selected, top from birthCountries c " +
                " join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = :itemType and s.elap_id = :tripId) where c.top = 0 and lang = :langCode " +
                "order by top desc, title "
    }
}
