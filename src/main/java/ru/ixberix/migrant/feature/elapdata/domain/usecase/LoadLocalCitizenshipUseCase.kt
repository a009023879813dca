package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CitizenshipEntity
import ru.ixberix.migrant.utils.UseCase

/**
 * Usecase получения данных справочника гражданств.
 */
class LoadLocalCitizenshipUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadLocalCitizenshipUseCase.Param, List<CitizenshipEntity>>(dispatcher) {

    /**
     * Параметры юзкейса.
     * @property id идентификатор кода справочника страны
     * @property langCode текущий язык приложения
     */
    data class Param(
        val id: String,
        val langCode: LangCode
    )

    /**
     * Получение данных справочника гражданства.
     *
     * @param param идентификатор кода справочника страны и язык.
     * @return  список [CitizenshipEntity] с данными справочника.
     */
    override suspend fun execute(param: Param): List<CitizenshipEntity> {
        /**
         * This query takes LangCode, while the by-code use case takes a String. The entities are
         * returned unmapped, and an empty list comes back as is, with no exception, unlike the
         * birth-country first page.
         */
        return storage.citizenshipDao().countryTitles(param.id, param.langCode.code)
    }
}
