/*
 * Fetches issued-country title rows for one id in one language, passing the string code of the
 * LangCode to the DAO.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.IssuedCountriesEntity
import ru.ixberix.migrant.utils.UseCase
import javax.inject.Inject

class LoadLocalCountryIssuedUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadLocalCountryIssuedUseCase.Param, List<IssuedCountriesEntity>>(dispatcher) {

    data class Param(
        val id: String,
        val langCode: LangCode
    )

    /**
     * There is no emptiness check here, so whatever the DAO returns, an empty list included, goes
     * to the caller as entities.
     */
    override suspend fun execute(param: Param): List<IssuedCountriesEntity> {
        return storage
            .issuedCountriesDao()
            .countryTitles(
                id = param.id,
                langCode = param.langCode.code
            )
    }

}
