/*
 * Requests a fresh verification code for a phone contact and reports when the next refresh becomes
 * possible. The two-argument invoke wraps its arguments in Param and delegates to the base invoke,
 * which yields a Result. execute chooses the repository call by isOldPhone, then derives the
 * refresh instant from the response or from the injected default timeout.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import java.time.Duration
import java.time.Instant

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.utils.UseCase

class RefreshVerificationCodeUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @Named("defaultCodeRefreshTimeout") private val codeRefreshTimeout: Duration,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<RefreshVerificationCodeUseCase.Param, RefreshVerificationCodeUseCase.Outcome>(
    dispatcher
) {
    suspend operator fun invoke(
        contactId: Int,
        isOldPhone: Boolean,
    ): Result<Outcome> = invoke(
        Param(
            contactId, isOldPhone
        )
    )

    class Param(
        val contactId: Int,
        val isOldPhone: Boolean,
    )

    class Outcome(val codeRefreshTime: Instant)

    override suspend fun execute(parameters: Param): Outcome {
        val response = when {
            // When isOldPhone is false, the edit flow's repeatCodeEdit is used. Otherwise the code
            // for unlinking the old phone is refreshed. Both calls take the stored oid.
            !parameters.isOldPhone -> profileRepository.repeatCodeEdit(profilePrefs.esiaOid, parameters.contactId)
            else -> profileRepository.refreshCodeForUnlinkOldPhone(profilePrefs.esiaOid, parameters.contactId)
        }

        // repeatTime is read as epoch milliseconds, so 5000 becomes five seconds after the epoch.
        // If repeatTime is null, the result is now plus codeRefreshTimeout; a 60-second timeout
        // gives an instant one minute ahead.
        val codeRefreshTime = response.repeatTime?.let { Instant.ofEpochMilli(it) }
            ?: Instant.now().plus(codeRefreshTimeout)
        return Outcome(codeRefreshTime = codeRefreshTime)
    }
}
