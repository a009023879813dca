/*
 * Loads dictionary lists from ElapDictionariesRestApi and flattens them so that each entry carries
 * one title in one language. Each raw item's attribute values are first turned into a base model
 * by the mapping extensions; items for which that yields null are dropped. Every title in the base
 * model then becomes its own entry that repeats the item's id and its top flag or priority.
 * Countries carry top and code3, while goals and regions carry priority. Output order follows the
 * server's item order and, within an item, the iteration order of its titles.
 */
package ru.ixberix.migrant.feature.elapdata.data.repository

import javax.inject.Inject
import ru.ixberix.migrant.feature.elapdata.data.network.ElapDictionariesRestApi
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.ApiModelWithPriority
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.ApiModelWithTop
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.toRawApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.toRawApiModelWithPriority
import ru.ixberix.migrant.feature.elapdata.data.network.model.DictionaryItemRaw

class ElapDictionariesRepository @Inject constructor(
    private val remoteApiService: ElapDictionariesRestApi
) {

    /**
     * All four country loaders differ only in the endpoint they call and share
     * mappingCountriesData for the flattening.
     */
    suspend fun loadRemoteCountries(): List<ApiModelWithTop> {
        val remoteData = remoteApiService.getCountries().items
        return mappingCountriesData(remoteData)
    }

    suspend fun loadRemoteCitizenship(): List<ApiModelWithTop> {
        val remoteData = remoteApiService.getCitizenshipCountries().items
        return mappingCountriesData(remoteData)
    }

    suspend fun loadRemoteCountryIssued(): List<ApiModelWithTop> {
        val remoteData = remoteApiService.getIssuedCountries().items
        return mappingCountriesData(remoteData)
    }

    suspend fun loadRemoteBirthCountryIssued(): List<ApiModelWithTop> {
        val remoteData = remoteApiService.getBirthCitizenshipCountries().items
        return mappingCountriesData(remoteData)
    }

    // One model per localized title; items that fail to map are skipped
    private fun mappingCountriesData(items: ArrayList<DictionaryItemRaw>): List<ApiModelWithTop> {
        val countriesList = mutableListOf<ApiModelWithTop>()
        items.forEach { item ->
            val baseModel = item.attributeValues.toRawApiModel()
            baseModel?.let { apiModel ->
                val mapWithLangKey = apiModel.titles.map {
                    ApiModelWithTop(
                        id = apiModel.id,
                        top = apiModel.top,
                        code3 = apiModel.code3,
                        title = it.value,
                        langCode = it.key.code
                    )
                }
                countriesList.addAll(mapWithLangKey)
            }
        }
        return countriesList
    }

    /**
     * Goals use the priority variant of the same flattening, so entries have a priority and no
     * code3. The local list name is reused from the country code but holds goals.
     */
    suspend fun loadRemoteGoals(): List<ApiModelWithPriority> {
        val remoteData = remoteApiService.getGoals().items
        val countriesList = mutableListOf<ApiModelWithPriority>()

        remoteData.forEach { item ->
            val baseModel = item.attributeValues.toRawApiModelWithPriority()
            baseModel?.let { apiModel ->
                val mapWithLangKey = apiModel.titles.map {
                    ApiModelWithPriority(
                        id = apiModel.id,
                        priority = apiModel.priority,
                        title = it.value,
                        langCode = it.key.code
                    )
                }
                countriesList.addAll(mapWithLangKey)
            }
        }
        return countriesList
    }

    /**
     * Regions are flattened in exactly the same way as goals, giving one ApiModelWithPriority per
     * title and language, and only the endpoint differs.
     */
    suspend fun loadRemoteRegions(): List<ApiModelWithPriority> {
        val remoteData = remoteApiService.getRegions().items
        val countriesList = mutableListOf<ApiModelWithPriority>()

        remoteData.forEach { item ->
            val baseModel = item.attributeValues.toRawApiModelWithPriority()
            baseModel?.let { apiModel ->
                val mapWithLangKey = apiModel.titles.map {
                    ApiModelWithPriority(
                        id = apiModel.id,
                        priority = apiModel.priority,
                        title = it.value,
                        langCode = it.key.code
                    )
                }
                countriesList.addAll(mapWithLangKey)
            }
        }
        return countriesList
    }


}
