package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CitizenshipEntity
import ru.ixberix.migrant.utils.UseCase

/**
 * Usecase загрузки справочника гражданств по коду страны.
 */
class LoadLocalCitizenshipByCodeUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadLocalCitizenshipByCodeUseCase.Param, List<CitizenshipEntity>>(dispatcher) {

    /**
     * Параметры юзкейса.
     * @property code код страны.
     * @property langCode текущий язык приложения.
     */
    data class Param(
        val code: String,
        val langCode: String
    )

    /**
     * Получение кода справочника гражданства по коду страны.
     *
     * @return  список [CitizenshipEntity] данных по определенной стране.
     */
    override suspend fun execute(param: Param): List<CitizenshipEntity> {
        /**
         * The entities are returned unmapped, and an empty list is passed through without an
         * error. langCode is a plain String here, not LangCode, so the caller supplies the
         * language as text.
         */
        return storage.citizenshipDao().getCountryByCode(param.code, param.langCode)
    }
}
