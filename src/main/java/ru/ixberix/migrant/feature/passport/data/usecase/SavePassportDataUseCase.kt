/*
 * Sends edited passport data to EsiaPassportRepository for the user whose esiaOid is stored in
 * ProfilePrefs, with the same dispatcher and prefs wiring as the fetch use case but no return
 * value.
 */
package ru.ixberix.migrant.feature.passport.data.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.passport.data.model.PassportDataForSaveApiModel
import ru.ixberix.migrant.feature.passport.data.repository.EsiaPassportRepository
import ru.ixberix.migrant.utils.UseCase

class SavePassportDataUseCase @Inject constructor(
    private val passportRepository: EsiaPassportRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val profilePrefs: ProfilePrefs
) : UseCase.EmptyResult<PassportDataForSaveApiModel>(dispatcher) {

    /**
     * The caller's model is passed through unchanged, and nothing here catches errors, so any
     * exception from the repository propagates out of execute.
     */
    override suspend fun execute(param: PassportDataForSaveApiModel) {
        passportRepository.savePassportData(profilePrefs.esiaOid, param)
    }
}
