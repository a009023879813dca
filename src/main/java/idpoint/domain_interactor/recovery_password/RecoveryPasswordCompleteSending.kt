/*
 * Declares a task that sends a certificate to complete password recovery and passes a nullable
 * dated workflow state to completion.
 */
package idpoint.domain_interactor.recovery_password

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface RecoveryPasswordCompleteSending : TaskInteractor {

    fun sendComplete(
        certificate: IDPointCertificate,
        completion: (IDPointWorkflowDatedState?) -> Unit
    )
}
