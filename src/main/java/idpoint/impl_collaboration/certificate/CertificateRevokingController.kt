/*
 * Works out whether a workflow's certificate can be revoked and reports the answer to a single
 * observer as a nullable Boolean. State comes in through setCertificateState, and every state
 * write recomputes the status. The observer is called only when the status actually changes, and
 * also once each time it is assigned.
 */
package idpoint.impl_collaboration.certificate

import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateRevoking

typealias CertificateRevocationStatusObserver = ((Boolean?) -> Unit)?

internal class CertificateRevokingController(
    workflowHandle: Int,
    workflowCertificateRevokingCtor: (Int) -> WorkflowCertificateRevoking
) : AutoCloseable {
    private var currentStatus: Boolean? = null
    // The setter replays the current value at once, including null, so a new observer starts from
    // the current status.
    var statusObserver: CertificateRevocationStatusObserver = null
        set(value) {
            field = value
            field?.invoke(currentStatus)
        }
    private val workflowCertificateRevoking = workflowCertificateRevokingCtor(workflowHandle)
    // Every assignment recomputes the status, even when the state has not changed.
    // setCurrentStatus drops any repeat values.
    private var currentCertificateState = IDPointCertificateState.DRAFT
        private set(value) {
            field = value
            updateStatus()
        }

    override fun close() {
        workflowCertificateRevoking.close()
    }

    private fun setCurrentStatus(value: Boolean?) {
        if (currentStatus == value) {
            return
        }
        currentStatus = value
        statusObserver?.invoke(value)
    }

    // null while the certificate isn't issued, otherwise whether no revocation is in progress
    private fun updateStatus() {
        if (currentCertificateState != IDPointCertificateState.ISSUED) {
            setCurrentStatus(null)
            return
        }
        // For example, ISSUED with no revocation running gives true, and ISSUED with a revocation
        // in progress gives false.
        setCurrentStatus(!workflowCertificateRevoking.isActive)
    }

    fun setCertificateState(state: IDPointCertificateState) {
        currentCertificateState = state
    }

    fun revokeCertificate() {
        if (currentCertificateState != IDPointCertificateState.ISSUED) {
            return
        }
        if (workflowCertificateRevoking.isActive) {
            return
        }
        // The completion callback recomputes the status when the revocation reports back. The
        // updateStatus call right after starting picks up isActive as it stands at that moment.
        workflowCertificateRevoking.revokeCertificate {
            updateStatus()
        }
        updateStatus()
    }
}
