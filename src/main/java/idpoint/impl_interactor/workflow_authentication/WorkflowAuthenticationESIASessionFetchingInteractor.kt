/*
 * Fetches the ESIA authorization session string for one workflow handle and hands it to the
 * completion inside runManager. The request field holds the pending handle, and cancel closes and
 * clears it. A callback whose handle no longer matches that field is ignored.
 */
package idpoint.impl_interactor.workflow_authentication

import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

/**
 * Implementation of the [AuthenticationESIASessionFetching],
 * fetching the ESIA authorization session
 * of the currently engaged workflow.
 * */
internal class WorkflowAuthenticationESIASessionFetchingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
) : AuthenticationESIASessionFetching {
    private var request: AutoCloseable? = null

    override val isActive: Boolean get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchESIASession(completion: (String?) -> Unit) {
        lateinit var requestRef: AutoCloseable
        requestRef = requestManager().persistents.fetchWorkflowAuthenticationESIAAuthorizationSession(
            workflowHandle = workflowHandle,
        ) { result ->
            runManager.invoke {
                // This identity check drops the results of cancelled or replaced requests.
                if (requestRef === this.request) {
                    this.request = null
                    // On failure the completion receives null and errorManager receives the error.
                    // On success errorManager is called with null.
                    completion(result.valueOrNull)
                    errorManager(result.errorOrNull)
                }
            }
        }
        this.request = requestRef
    }
}
