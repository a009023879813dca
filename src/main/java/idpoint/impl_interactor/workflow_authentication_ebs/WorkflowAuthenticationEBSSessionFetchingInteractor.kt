/*
 * Fetches the EBS authorization session for one workflow and passes the result to the caller. The
 * newest request replaces the tracked one without closing it. A callback whose request is no
 * longer tracked, because of cancel or a newer fetch, returns before touching the completion or
 * the error manager.
 */
package idpoint.impl_interactor.workflow_authentication_ebs

import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowAuthenticationEBSSessionFetchingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager
) : AuthenticationEBSSessionFetching {

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchSession(completion: (String?) -> Unit) {
        lateinit var request: AutoCloseable
        request = requestManager().persistents.fetchWorkflowAuthenticationEBSAuthorizationSession(
            workflowHandle
        ) { result ->
            // Results of cancelled or replaced requests are dropped.
            runManager { if (request !== this.request) return@runManager ; this.request = null
                // The completion gets null when the fetch fails, and the error, if any, then goes
                // to the error manager.
                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }
        this.request = request
    }

    private var request: AutoCloseable? = null
}
