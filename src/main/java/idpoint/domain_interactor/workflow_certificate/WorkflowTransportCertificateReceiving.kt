/*
 * Receives a transport certificate and passes it to the callback as raw, non-null bytes.
 */
package idpoint.domain_interactor.workflow_certificate

import idpoint.domain_interactor.TaskInteractor

interface WorkflowTransportCertificateReceiving: TaskInteractor {
    fun receiveTransportCertificate(completion: (ByteArray) -> Unit)
}
