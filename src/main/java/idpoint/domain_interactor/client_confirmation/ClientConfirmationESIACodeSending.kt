package idpoint.domain_interactor.client_confirmation

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain_interactor.TaskInteractor

/**
 * Task of sending code from Ixberix
 */
interface ClientConfirmationESIACodeSending : TaskInteractor {
    /**
     * Sealed, so a when over Result covers every case without else; adding a case breaks those
     * callers.
     */
    sealed interface Result {
        object UnverifiedESIAAccount : Result
        /**
         * Boxed whenever it is handled as a Result.
         */
        @JvmInline
        value class UnfilledESIAAccount(val data: List<String>?) : Result
        object Failed : Result
        data class Confirmed(
            val phoneNumber: String,
            val organizations: List<Map<IDPointCertificateRequestField, String>>?
        ) : Result
    }

    /**
     * @param code Код из Ixberix
     * @param clientSession Параметр, возвращаемый в процессе ESIA аутентификации
     *
     */
    fun sendESIACode(code: String, clientSession: String, completion: (Result) -> Unit)
}
