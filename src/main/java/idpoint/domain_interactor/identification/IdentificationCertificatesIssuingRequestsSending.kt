/*
 * Declares a task that sends PKCS#10 requests with secret keys, keyed by Int, and reports success
 * to its callback as a Boolean.
 */
package idpoint.domain_interactor.identification

import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain_interactor.TaskInteractor

interface IdentificationCertificatesIssuingRequestsSending : TaskInteractor {

    fun sendCertificatesIssuingRequests(
        requests: Map<Int, IDPointPKCS10AndSecretKey>,
        completion: (Boolean) -> Unit,
    )
}
