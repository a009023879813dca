/*
 * Sends secret keys together with a certificate. The completion callback takes no argument, so it
 * can only signal that the call has finished.
 */
package idpoint.domain_interactor.secret_keys

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain_interactor.TaskInteractor

interface SecretKeysSending : TaskInteractor {
    fun send(secretKeys: List<IDPointSecretKey>,
             certificate: IDPointCertificate,
             completion: () -> Unit)
}
