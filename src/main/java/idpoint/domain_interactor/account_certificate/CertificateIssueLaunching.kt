package idpoint.domain_interactor.account_certificate

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_interactor.TaskInteractor

/** Task for launching certificate issuing.
 * @param completion Completion callback receiving the workflow.
 * */
interface CertificateIssueLaunching : TaskInteractor {
	/**
	 * Issuing is delivered as a workflow together with its union.
	 */
	fun launchIssue(completion: (IDPointWorkflowWithUnion?) -> Unit)
}
