/*
 * Drives a certificate request for one workflow handle by listening to its workflow state and
 * routing each new state to one of three subprocesses: client data, identification or completion.
 * Each subprocess reports progress through its updateStep callback. That step is wrapped into a
 * CertificateRequestStep, stored, and passed to stepObserver. Caller commands go to the subprocess
 * that owns them. The listener and all subprocesses are built in the constructor from the handle
 * and the factory lambdas, and close releases them together.
 */
package idpoint.impl_collaboration.certificate_request.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowDeleting
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationSending
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationsFetching
import idpoint.domain_usecase.certificate_request.CertificateRequestCommand
import idpoint.domain_usecase.certificate_request.CertificateRequestStep

/**
 * Each factory taking an Int is called here or in a subprocess with the same workflowHandle, so
 * every collaborator works on one workflow.
 */
class CertificateRequestProcess internal constructor(
    workflowHandle: Int,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowAuthenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
    workflowAuthenticationESIASessionFetchingCtor: (Int) -> AuthenticationESIASessionFetching,
    workflowClientOrganizationsFetchingCtor: (Int) -> WorkflowClientOrganizationsFetching,
    workflowClientOrganizationSendingCtor: (Int) -> WorkflowClientOrganizationSending,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDeletingCtor: (Int) -> WorkflowDeleting,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening
) : AutoCloseable {
    var stepObserver: ((CertificateRequestStep) -> Unit)? = null
        set(value) {
            field = value
            // A newly set observer is called at once with the current step, so a late subscriber
            // still sees the present step; a null value only clears it.
            value?.invoke(step)
        }

    private var stateListening: WorkflowStateListening
    /**
     * The last state routed, compared with == so a repeated delivery is dropped before any
     * subprocess is reset.
     */
    private var datedState: IDPointWorkflowDatedState? = null
    private val clientDataSubprocess: CertificateRequestClientDataSubprocess
    private val completeSubprocess: CertificateRequestCompleteSubprocess
    private val identificationSubprocess: CertificateRequestIdentificationSubprocess
    /**
     * Remains Info until the first routed state or subprocess callback calls stepUpdate.
     */
    private var step: CertificateRequestStep = CertificateRequestStep.Info

    init {
        clientDataSubprocess = CertificateRequestClientDataSubprocess(
            workflowHandle,
            infrastructureRepositoryCtor,
            workflowClientOrganizationsFetchingCtor,
            workflowClientOrganizationSendingCtor
        )
        completeSubprocess = CertificateRequestCompleteSubprocess(
            workflowHandle,
            infrastructureRepositoryCtor,
            persistenceRepositoryCtor,
            workflowChainFetchingCtor,
            workflowDeletingCtor
        )
        identificationSubprocess = CertificateRequestIdentificationSubprocess(
            workflowHandle,
            infrastructureRepositoryCtor, workflowAuthenticationESIACodeSendingCtor, workflowAuthenticationESIASessionFetchingCtor
        )
        stateListening = workflowStateListeningCtor(workflowHandle)
        stateListening.isEphemeralResultStoring = true
        // The callbacks are assigned before listenState on the last init line, so any state the
        // listener delivers finds them in place. Client data and identification steps are wrapped
        // in their own step variant, while the complete subprocess already supplies a
        // CertificateRequestStep.
        clientDataSubprocess.updateStep = { step -> stepUpdate(CertificateRequestStep.ClientData(step)) }
        completeSubprocess.updateStep = { certificateRequestCompleteStep -> stepUpdate(certificateRequestCompleteStep) }
        identificationSubprocess.updateStep = { step -> stepUpdate(CertificateRequestStep.EsiaAuthorization(step)) }
        // The reference resolves to the internal overload that takes an IDPointWorkflowDatedState,
        // not the public no-argument one.
        stateListening.listenState(this::updateState)
    }

    /**
     * The subprocesses are closed first and the state listener last.
     */
    override fun close() {
        clientDataSubprocess.close()
        completeSubprocess.close()
        identificationSubprocess.close()
        stateListening.close()
    }

    private fun resetSubprocess() {
        clientDataSubprocess.reset()
        completeSubprocess.reset()
        identificationSubprocess.reset()
    }

    private fun stepUpdate(value: CertificateRequestStep) {
        step = value
        stepObserver?.invoke(value)
    }

    fun command(command: CertificateRequestCommand) {
        performCommand(command)
    }

    /**
     * Only asks the listener to force a listening pass; any resulting state arrives through the
     * internal overload and its duplicate check.
     */
    fun updateState() {
        stateListening.forceListeningState()
    }

    // Routes a changed workflow state to the matching subprocess; repeated states are ignored.
    internal fun updateState(newState: IDPointWorkflowDatedState) {
        if (datedState == newState) {
            return
        }
        datedState = newState
        // Every subprocess is reset on each new state, including ones the new state does not use.
        resetSubprocess()
        // Only WAIT_ORGANIZATION_INFO, WAIT_CONSUMER_IDENTIFICATION and COMPLETE start a
        // subprocess. REJECT, ERROR and CANCELED all interrupt. Every other state only sets the
        // step to Unknown, for example VALIDATION or WAIT_SIGNATURE.
        when (newState.state) {
            IDPointWorkflowState.ACTIVE -> {
                unknown()
            }

            IDPointWorkflowState.CERTIFICATE_ISSUE -> {
                unknown()
            }

            IDPointWorkflowState.COMPLETE -> {
                complete()
            }

            IDPointWorkflowState.REJECT -> {
                interrupt()
            }

            IDPointWorkflowState.ERROR -> {
                interrupt()
            }

            IDPointWorkflowState.CANCELED -> {
                interrupt()
            }

            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY -> {
                unknown()
            }

            IDPointWorkflowState.SIGN_REJECTED -> {
                unknown()
            }

            IDPointWorkflowState.START -> {
                unknown()
            }

            IDPointWorkflowState.VALIDATION -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> {
                identification()
            }

            IDPointWorkflowState.WAIT_DECRYPTION -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_ORGANIZATION_INFO -> {
                clientData()
            }

            IDPointWorkflowState.WAIT_PKCS10 -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_SCAN_UPLOAD -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_SECRET_KEY -> {
                unknown()
            }

            IDPointWorkflowState.WAIT_SIGNATURE -> {
                unknown()
            }
        }
    }

    /**
     * EsiaAuthorize and RepeatEsiaAuthorization go to identification,
     * SendClientDataForCertificateRequest and RepeatClientDataHandling go to client data, and
     * Cancel affects the listener and the completion subprocess.
     */
    private fun performCommand(command: CertificateRequestCommand) {
        when (command) {
            is CertificateRequestCommand.EsiaAuthorize -> {
                identificationSubprocess.identificateWithCredentials(command.url)
            }

            CertificateRequestCommand.RepeatEsiaAuthorization -> {
                identificationSubprocess.repeatIdentification()
            }

            is CertificateRequestCommand.SendClientDataForCertificateRequest -> {
                clientDataSubprocess.setOrganizationInfo(command.info)
            }

            CertificateRequestCommand.RepeatClientDataHandling -> {
                clientDataSubprocess.repeatClientDataHandling()
            }

            CertificateRequestCommand.Cancel -> {
                cancel()
            }
        }
    }

    /**
     * Listening is cancelled before the completion subprocess is told to cancel.
     */
    private fun cancel() {
        stateListening.cancel()
        completeSubprocess.cancel()
    }

    private fun clientData() {
        // The subprocess gets the routing method as its callback, so a state it produces goes
        // through the same duplicate check and reset as a listened one.
        clientDataSubprocess.launchClientDataHandling(this::updateState)
    }

    private fun identification() {
        identificationSubprocess.launchIdentification(this::updateState)
    }

    /**
     * Like cancel and complete, this stops listening first and then hands the outcome to the
     * completion subprocess, here as an interruption.
     */
    private fun interrupt() {
        stateListening.cancel()
        completeSubprocess.interrupt()
    }

    /**
     * Goes through stepUpdate, so the observer is notified as well.
     */
    private fun unknown() {
        stepUpdate(CertificateRequestStep.Unknown)
    }

    /**
     * Used only for COMPLETE; the completion subprocess then reports its own steps through its
     * updateStep callback.
     */
    private fun complete() {
        stateListening.cancel()
        completeSubprocess.complete()
    }
}
