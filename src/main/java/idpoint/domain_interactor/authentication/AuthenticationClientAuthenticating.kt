/*
 * Declares an authentication task that takes a passport HardwareDetector, reports progress through
 * stateHandler as DETECTING, CONNECTING or CHECKING, and ends with one Result through completion.
 */
package idpoint.domain_interactor.authentication

import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.TaskInteractor

import iit.trustlib.kotlin.HardwareDetector

interface AuthenticationClientAuthenticating: TaskInteractor, ErrorHandlingPolicy {
    sealed interface Result {
        @JvmInline value class Authenticated(val token: String): Result
        object InvalidPassportCredentials: Result
        /**
         * Error defaults to null, so a failure may carry no cause.
         */
        @JvmInline value class Failure(val error: Error? = null): Result
    }
    enum class State { DETECTING, CONNECTING, CHECKING }

    fun authenticate(
        passportDetector: HardwareDetector,
        stateHandler: (state: State) -> Unit,
        completion: (Result) -> Unit)
}
