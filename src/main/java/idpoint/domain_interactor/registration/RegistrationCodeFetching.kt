/*
 * Declares a task that exchanges a remote rand hash and a session handle for a sealed Result
 * passed to completion.
 */
package idpoint.domain_interactor.registration

import idpoint.domain_interactor.TaskInteractor
import kotlin.jvm.JvmInline

interface RegistrationCodeFetching : TaskInteractor {

    fun fetchRegistrationCode(
        remoteRandHash: ByteArray,
        sessionHandle: ByteArray,
        completion: (Result) -> Unit
    )

    /**
     * Only Code carries data, and each of the four objects is a separate outcome.
     */
    sealed interface Result {

        // Its generated equality compares the wrapped ByteArray by reference, not by content.
        @JvmInline
        value class Code(
            val value: ByteArray
        ) : Result

        object RemoteRandExpired : Result

        object InvalidRemoteRand : Result

        object TooMuchAttempts : Result

        object Failure : Result
    }
}
