/*
 * Declares the Edo account requests. One fetches the account as contractor details with a nullable
 * signing certificate, and the other exchanges login-and-password requisites for a String token.
 * Both report an EdoRequestError subtype on failure and return an AutoCloseable.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_gateway.request.EdoRequestError
import iit.trustlib.kotlin.Result

interface EdoAccountRequests {

    fun fetchEdoAccount(
        completion: (Result<EdoAccountInfo, out EdoRequestError>) -> Unit
    ): AutoCloseable

    fun fetchEdoAuthToken(
        requisites: EdoLoginAndPassword,
        completion: (Result<String, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /** Информация об учетной записи. */
    data class EdoAccountInfo(
        val contractorInfo: EdoContractorWithFullInfo,
        val signingCertificate: String?
    )
}
