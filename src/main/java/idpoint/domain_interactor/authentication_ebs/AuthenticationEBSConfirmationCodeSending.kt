/*
 * Declares a contract to submit a confirmation code and pass a dated workflow state, or null, to
 * the callback.
 */
package idpoint.domain_interactor.authentication_ebs

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface AuthenticationEBSConfirmationCodeSending : TaskInteractor {

    fun sendConfirmationCode(confirmationCode: String, completion: (IDPointWorkflowDatedState?) -> Unit)
}
