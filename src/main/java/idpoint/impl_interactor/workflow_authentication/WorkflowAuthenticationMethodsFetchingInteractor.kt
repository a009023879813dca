/*
 * Fetches the list of authentication methods available for one workflow handle and delivers it to
 * the completion inside runManager. The request field tracks the pending handle, and cancel closes
 * it. Only the callback of the latest request that has not been cancelled is delivered.
 */
package idpoint.impl_interactor.workflow_authentication

import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

/**
 * Implementation of the [AuthenticationMethodsFetching],
 * getting possible authentication methods
 * of the currently engaged workflow.
 * */
internal class WorkflowAuthenticationMethodsFetchingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
) : AuthenticationMethodsFetching {
    private var request: AutoCloseable? = null

    override val isActive: Boolean get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchAuthenticationMethods(
        completion: (scope: List<IDPointAuthenticationMethodWithDescription>) -> Unit,
    ) {
        lateinit var requestRef: AutoCloseable
        requestRef = requestManager().persistents.fetchWorkflowAuthenticationMethods(
            workflowHandle = workflowHandle,
        ) { result ->
            runManager.invoke {
                if (requestRef === this.request) {
                    this.request = null
                    // A failed fetch is reported as an empty list, so failure and an empty method
                    // list look alike to the completion. They can be told apart only through
                    // errorManager, which gets the error, or null on success.
                    completion(result.valueOrNull.orEmpty())
                    errorManager(result.errorOrNull)
                }
            }
        }
        this.request = requestRef
    }
}
