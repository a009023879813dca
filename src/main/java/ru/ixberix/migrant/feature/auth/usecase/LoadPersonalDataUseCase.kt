/*
 * Returns the user profile from ProfilePrefs, first fetching it through the repository when no
 * ESIA oid is cached or the caller asks for a reload.
 */
package ru.ixberix.migrant.feature.auth.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.model.UserProfileDomainModel
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.feature.auth.domain.mapping.toUserProfileDomainModel
import ru.ixberix.migrant.utils.UseCase

class LoadPersonalDataUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val session: Session,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Boolean, UserProfileDomainModel>(dispatcher) {

    override suspend fun execute(reloadFromRemote: Boolean): UserProfileDomainModel {
        // The repository stores the loaded profile into the prefs
        if (profilePrefs.esiaOid.isEmpty() || reloadFromRemote) {
            // The return value is discarded, and the profile is fetched for the current session's
            // userId.
            profileRepository.getPersonal(session.userId)
        }
        // Read from prefs on every path, so with reloadFromRemote false and a non-empty oid no
        // network call is made.
        return profilePrefs.toUserProfileDomainModel()
    }
}
