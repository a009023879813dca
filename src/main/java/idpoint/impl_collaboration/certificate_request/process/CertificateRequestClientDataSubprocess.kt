/*
 * Runs the client-organization part of a certificate request: it fetches the client's
 * organizations, waits for the caller to supply organization fields, sends them, and reports the
 * resulting dated workflow state through a one-shot completion. A private State tracks the stage,
 * and each public entry point returns silently unless the state matches: launch needs null, repeat
 * needs FAILURE, setOrganizationInfo needs INPUT_ORGANIZATION_INFO. Progress reaches updateStep as
 * substeps, one when each asynchronous call starts and one when it answers. reset returns to the
 * idle null state and cancels both interactors, while close closes them.
 */
package idpoint.impl_collaboration.certificate_request.process

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationSending
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationsFetching
import idpoint.domain_usecase.certificate_request.CertificateRequestClientDataSubstep

internal class CertificateRequestClientDataSubprocess(
    workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowClientOrganizationsFetchingCtor: (Int) -> WorkflowClientOrganizationsFetching,
    workflowClientOrganizationSendingCtor: (Int) -> WorkflowClientOrganizationSending
) : AutoCloseable {

    /**
     * Optional listener for substeps; every call site uses ?.invoke, so with no listener progress
     * is simply dropped.
     */
    var updateStep: ((CertificateRequestClientDataSubstep) -> Unit)? = null

    private val infrastructureRepository: InfrastructureRepository = infrastructureRepositoryCtor()
    private val workflowClientOrganizationsFetching: WorkflowClientOrganizationsFetching = workflowClientOrganizationsFetchingCtor(workflowHandle)
    private val workflowClientOrganizationSending: WorkflowClientOrganizationSending = workflowClientOrganizationSendingCtor(workflowHandle)

    /**
     * One-shot callback set by launch and cleared on success or reset; on success it is cleared
     * before being invoked.
     */
    private var completion: ((IDPointWorkflowDatedState) -> Unit)? = null

    /**
     * null means idle or finished; any non-null value means a run is in progress or waiting for a
     * retry.
     */
    private var state: State? = null


    // MARK: - AutoCloseable
    override fun close() {
        // Only the two interactors are closed; the infrastructure repository is left as is.
        this.workflowClientOrganizationsFetching.close()
        this.workflowClientOrganizationSending.close()
    }

    // MARK: - Open
    fun launchClientDataHandling(completion: (IDPointWorkflowDatedState) -> Unit) {
        // A second launch while a run is active or failed is ignored and the first completion is
        // kept.
        if (this.state != null) return
        this.completion = completion
        // FAILURE here only satisfies fetchOrganizations' precondition; it is overwritten before
        // this method returns.
        this.state = State.FAILURE
        fetchOrganizations()
    }

    fun repeatClientDataHandling() {
        // Retry is accepted only after a failure; for example, after a failed send it restarts
        // from fetching organizations, not from sending.
        if (this.state != State.FAILURE) return
        fetchOrganizations()
    }


    fun setOrganizationInfo(organizationInfo: Map<IDPointCertificateRequestField, String>) {
        // Input arriving in any other stage, such as while a send is in flight, is dropped without
        // notice.
        if (this.state != State.INPUT_ORGANIZATION_INFO) return
        sendOrganization(organizationInfo)
    }


    /**
     * Afterwards a new launch is accepted, and with completion cleared a success arriving later
     * has no caller to report to.
     */
    fun reset() {
        this.state = null
        this.completion = null
        this.workflowClientOrganizationsFetching.cancel()
        this.workflowClientOrganizationSending.cancel()
    }

    // MARK: - Organizations fetching

    private fun fetchOrganizations() {
        // Reached only from FAILURE, whether through launch or retry.
        assert(this.state == State.FAILURE)
        this.infrastructureRepository.log("CertificateRequest: получение данных об организациях клиента")
        assert(!this.workflowClientOrganizationsFetching.isActive)
        // The callback asserts ORGANIZATIONS_FETCHING, which is set only after this call returns,
        // so the answer must arrive asynchronously.
        this.workflowClientOrganizationsFetching.fetchClientOrganizations { organizations ->
            assert(this.state == State.ORGANIZATIONS_FETCHING)
            this.state = State.INPUT_ORGANIZATION_INFO
            // Now that the state accepts input, the listener can answer these organizations with
            // setOrganizationInfo.
            this.updateStep?.invoke(CertificateRequestClientDataSubstep.Organizations(organizations))
        }
        // DataFetching is reported only after the request has been started.
        this.state = State.ORGANIZATIONS_FETCHING
        this.updateStep?.invoke(CertificateRequestClientDataSubstep.DataFetching)
    }

    // MARK: - Sendings

    private fun sendOrganization(organizationInfo: Map<IDPointCertificateRequestField, String>) {
        assert(this.state == State.INPUT_ORGANIZATION_INFO)
        this.infrastructureRepository.log("CertificateRequest: отправка данных об организации клиента для формирования запроса на выпуск сертификата")
        assert(!this.workflowClientOrganizationSending.isActive)
        // As with fetching, the callback asserts ORGANIZATION_INFO_SENDING, set below, so it must
        // run after this call returns.
        this.workflowClientOrganizationSending.sendClientOrganization(organizationInfo) { result ->
            assert(this.state == State.ORGANIZATION_INFO_SENDING)
            when (result) {
                is WorkflowClientOrganizationSending.Result.Success -> {
                    // State and completion are cleared before invoking, so the completion can
                    // start a new run at once and cannot fire twice.
                    this.state = null
                    val completion = this.completion
                    this.completion = null
                    completion?.invoke(result.state)
                }
                is WorkflowClientOrganizationSending.Result.Failed -> {
                    this.infrastructureRepository.log("CertificateRequest: не удалось отправить данные об организации клиента")
                    // Both failure kinds land in FAILURE, from which only repeatClientDataHandling
                    // continues.
                    this.state = State.FAILURE
                    this.updateStep?.invoke(CertificateRequestClientDataSubstep.DataHandlingFailed)
                }
                is WorkflowClientOrganizationSending.Result.CertificateRequestFailed -> {
                    this.infrastructureRepository.log("CertificateRequest: сбой при обработке запроса на сертификат.")
                    this.state = State.FAILURE
                    // Passes the result's info on to the listener, unlike the plain
                    // DataHandlingFailed substep.
                    this.updateStep?.invoke(CertificateRequestClientDataSubstep.CertificateRequestFailed(result.info))
                }
            }

        }
        // Set after starting the send, the order the callback's assertion relies on.
        this.state = State.ORGANIZATION_INFO_SENDING
        this.updateStep?.invoke(CertificateRequestClientDataSubstep.DataForCertificateRequestSending)
    }

    // MARK: - Supporting Types

    private enum class State { ORGANIZATIONS_FETCHING, INPUT_ORGANIZATION_INFO, ORGANIZATION_INFO_SENDING, FAILURE }


}
