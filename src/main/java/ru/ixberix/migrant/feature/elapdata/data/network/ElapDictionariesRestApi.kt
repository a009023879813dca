/*
 * Retrofit interface for dictionary lookups. Each method POSTs a DictionaryBodyRequest asking for
 * all attributes ("*") with ONELEVEL tree filtering, and the methods differ only in dictionary
 * path and filter. Four methods hit the same country dictionary and are told apart solely by their
 * filter. Callers usually rely on the default bodies, and passing an explicit body replaces the
 * whole request, including its filter.
 */
package ru.ixberix.migrant.feature.elapdata.data.network

import retrofit2.http.Body
import retrofit2.http.POST
import ru.ixberix.migrant.feature.elapdata.data.network.model.DictionaryBodyRequest
import ru.ixberix.migrant.feature.elapdata.data.network.model.DictionaryBodyRequestFilter
import ru.ixberix.migrant.feature.elapdata.data.network.model.DictionaryResponseRaw

interface ElapDictionariesRestApi {

    /**
     * Narrows the country dictionary with countryFilter().
     */
    @POST(Urls.GET_COUNTRIES)
    suspend fun getCountries(
        @Body
        body: DictionaryBodyRequest = DictionaryBodyRequest(
            selectAttributes = listOf("*"),
            treeFiltering = "ONELEVEL",
            filter = DictionaryBodyRequestFilter.countryFilter(),
        )
    ): DictionaryResponseRaw

    /**
     * Same country dictionary, narrowed with issuedCountryFilter() instead.
     */
    @POST(Urls.GET_COUNTRIES)
    suspend fun getIssuedCountries(
        @Body
        body: DictionaryBodyRequest = DictionaryBodyRequest(
            selectAttributes = listOf("*"),
            treeFiltering = "ONELEVEL",
            filter = DictionaryBodyRequestFilter.issuedCountryFilter(),
        )
    ): DictionaryResponseRaw

    /**
     * Sends the country dictionary request with a null filter, so no DictionaryBodyRequestFilter
     * restriction is applied.
     */
    @POST(Urls.GET_COUNTRIES)
    suspend fun getBirthCitizenshipCountries(
        @Body
        body: DictionaryBodyRequest = DictionaryBodyRequest(
            selectAttributes = listOf("*"),
            treeFiltering = "ONELEVEL",
            filter = null,
        )
    ): DictionaryResponseRaw

    @POST(Urls.GET_COUNTRIES)
    suspend fun getCitizenshipCountries(
        @Body
        body: DictionaryBodyRequest = DictionaryBodyRequest(
            selectAttributes = listOf("*"),
            treeFiltering = "ONELEVEL",
            filter = DictionaryBodyRequestFilter.regionsFilter(),
        )
    ): DictionaryResponseRaw

    /**
     * Regions dictionary queried with regionsFilter().
     */
    @POST(Urls.GET_REGIONS)
    suspend fun getRegions(
        @Body
        body: DictionaryBodyRequest = DictionaryBodyRequest(
            selectAttributes = listOf("*"),
            treeFiltering = "ONELEVEL",
            filter = DictionaryBodyRequestFilter.regionsFilter(),
        )
    ): DictionaryResponseRaw

    /**
     * Entry-goal dictionary, requested without a filter like getBirthCitizenshipCountries.
     */
    @POST(Urls.GET_ENTRY_GOAL)
    suspend fun getGoals(
        @Body
        body: DictionaryBodyRequest = DictionaryBodyRequest(
            selectAttributes = listOf("*"),
            treeFiltering = "ONELEVEL",
            filter = null,
        )
    ): DictionaryResponseRaw

    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the base URL's
     * path.
     */
    private object Urls {
        const val GET_COUNTRIES = "api/nsi/v1/dictionary/RUID_Country"
        const val GET_REGIONS = "api/nsi/v1/dictionary/RUID_Regions_RF"
        const val GET_ENTRY_GOAL = "api/nsi/v1/dictionary/RUID_Entry_goal"
    }
}
