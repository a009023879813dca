/*
 * Declares a task that checks the TLS certificate and reports the outcome through a callback.
 */
package idpoint.domain_interactor.identification

import idpoint.domain_interactor.TaskInteractor

interface IdentificationTLSCertificateChecking : TaskInteractor {

    fun checkTLSCertificate(completion: (Result) -> Unit)

    /**
     * Sealed, so a when over it is exhaustive with these three cases.
     */
    sealed interface Result {

        @JvmInline
        value class NonActive(val identificationRecoveryAvailable: Boolean) : Result

        data object Active : Result

        data object Failure : Result
    }
}
