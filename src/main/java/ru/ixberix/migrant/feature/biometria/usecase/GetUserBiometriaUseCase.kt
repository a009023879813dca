/*
 * Loads the biometric profile for the given user id from the repository, after first clearing the
 * stored bio session id in AuthPrefs. The clear runs before the fetch, so the old session id is
 * gone even when the fetch then throws.
 */
package ru.ixberix.migrant.feature.biometria.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository
import ru.ixberix.migrant.feature.biometria.domain.models.UserBiometriaDomainModel
import ru.ixberix.migrant.utils.UseCase

class GetUserBiometriaUseCase @Inject constructor(
    private val biometriaRepo: BiometriaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val authPrefs: AuthPrefs
) : UseCase<String, UserBiometriaDomainModel>(dispatcher) {

    override suspend fun execute(userId: String): UserBiometriaDomainModel {
        authPrefs.clearBioSessionId()
        return biometriaRepo.getUserBiometria(userId)
    }
}
