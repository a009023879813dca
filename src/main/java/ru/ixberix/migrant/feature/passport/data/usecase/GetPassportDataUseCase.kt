/*
 * Fetches the current user's passport data from EsiaPassportRepository, keyed by the esiaOid read
 * from ProfilePrefs; the IO-qualified dispatcher is handed to the UseCase.NoParam base rather than
 * used here.
 */
package ru.ixberix.migrant.feature.passport.data.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.model.PersonalResponseApiModel
import ru.ixberix.migrant.feature.passport.data.repository.EsiaPassportRepository
import ru.ixberix.migrant.utils.UseCase

class GetPassportDataUseCase @Inject constructor(
    private val passportRepository: EsiaPassportRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val profilePrefs: ProfilePrefs
) : UseCase.NoParam<PersonalResponseApiModel>(dispatcher) {

    /**
     * esiaOid is re-read on every call, not cached at construction, so a changed stored value is
     * used by the next execution.
     */
    override suspend fun execute(): PersonalResponseApiModel =
        passportRepository.getPassportData(profilePrefs.esiaOid)
}
