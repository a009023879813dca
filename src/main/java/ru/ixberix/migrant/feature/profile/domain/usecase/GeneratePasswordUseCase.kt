/*
 * Asks the ESIA profile repository to generate a password and returns it as a String. It takes no
 * input, so it extends UseCase.NoParam, and any repository exception propagates uncaught.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.utils.UseCase

class GeneratePasswordUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.NoParam<String>(dispatcher) {

    override suspend fun execute(): String {
        return profileRepository.generatePassword()
    }
}
