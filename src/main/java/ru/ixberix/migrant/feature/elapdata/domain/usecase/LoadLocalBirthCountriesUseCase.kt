/*
 * Reads the first page of birth countries from the local ELAP database for a language, trip and
 * data type, and maps each row to a country domain model. The IO dispatcher is passed to the
 * UseCase base class, and an empty result is turned into an exception.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toCountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.UseCase

/**
 * Usecase загрузки первой страницы списка стран рождения.
 */
class LoadLocalBirthCountriesUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<LoadLocalBirthCountriesUseCase.Param,  List<CountryDomainModel>>(dispatcher) {
    companion object {
        val logger = logging("LoadLocalBirthCountriesUseCase")
    }

    /**
     * Параметры юзкейса.
     * @property langCode код языка интерфейса.
     * @property tripId id поездки.
     * @property elapItem тип данных ELAP.
     */
    data class Param(
        val langCode: LangCode,
        val tripId: String?,
        val elapItem: ElapItem
    )

    override suspend fun execute(param: Param): List<CountryDomainModel> {
        /**
         * A null tripId is queried under the key "NEW", so a trip without an id reads the rows
         * stored under that key.
         */
        val items = storage.birthCountryDao()
            .firstPageCountries(param.langCode.code, param.tripId ?: "NEW", param.elapItem)
            .map(CountryWithSelected::toCountryDomainModel)
        /**
         * An empty page raises a plain Exception instead of returning an empty list, so callers
         * handle a failure rather than check for emptiness.
         */
        if (items.isEmpty()) {
            throw Exception("items not found")
        }
        return items
    }
}
