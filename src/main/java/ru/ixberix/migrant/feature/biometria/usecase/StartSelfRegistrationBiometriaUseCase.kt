/*
 * Starts a self-registration biometric flow by passing the body to the repository and returning
 * its response. It first clears the stored bio session id in AuthPrefs, so the old id is removed
 * before the request is made and stays removed even if the repository call throws.
 */
package ru.ixberix.migrant.feature.biometria.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository
import ru.ixberix.migrant.feature.biometria.network.StartSelfRegistrationBody
import ru.ixberix.migrant.feature.biometria.network.StartSelfRegistrationResponse
import ru.ixberix.migrant.utils.UseCase

class StartSelfRegistrationBiometriaUseCase @Inject constructor(
    private val biometriaRepo: BiometriaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val authPrefs: AuthPrefs
) : UseCase<StartSelfRegistrationBody, StartSelfRegistrationResponse>(dispatcher) {

    override suspend fun execute(body: StartSelfRegistrationBody): StartSelfRegistrationResponse {
        authPrefs.clearBioSessionId()

        return biometriaRepo.startSelfRegistrationBiometria(body)
    }
}
