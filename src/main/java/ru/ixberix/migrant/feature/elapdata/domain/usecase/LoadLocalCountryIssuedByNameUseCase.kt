/*
 * Looks up issued-country rows by name through the DAO's getCountryByRuName query and returns the
 * raw entities without mapping them.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.IssuedCountriesEntity
import ru.ixberix.migrant.utils.UseCase
import javax.inject.Inject

class LoadLocalCountryIssuedByNameUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadLocalCountryIssuedByNameUseCase.Param, List<IssuedCountriesEntity>>(dispatcher) {
    /**
     * The DAO's list is returned as is, and an empty list is not turned into an error, unlike in
     * the countries use case.
     */
    override suspend fun execute(param: Param): List<IssuedCountriesEntity> {
        return storage
            .issuedCountriesDao()
            .getCountryByRuName(param.name)
    }

    data class Param(
        val name: String
    )
}
