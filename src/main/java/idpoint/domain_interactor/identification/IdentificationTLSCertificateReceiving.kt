/*
 * Declares a task that receives the TLS certificate as bytes, or null.
 */
package idpoint.domain_interactor.identification

import idpoint.domain_interactor.TaskInteractor

interface IdentificationTLSCertificateReceiving : TaskInteractor {

    fun receiveTLSCertificate(completion: (ByteArray?) -> Unit)
}
