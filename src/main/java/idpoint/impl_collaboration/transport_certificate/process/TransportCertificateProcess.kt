/*
 * Drives one transport-certificate workflow, chosen by an integer handle, by mapping each workflow
 * state reported by the backend onto one of five subprocesses: client authentication, request
 * generation, waiting for issuing, certificate receive and completion. Progress is published
 * through the observable step property, which every subprocess updates through callbacks wired in
 * init. Startup fetches the full workflow info once; an unfinished workflow then subscribes to
 * state changes, and each distinct new state resets all subprocesses before dispatching to the
 * handler for that state. UI commands are forwarded to the matching subprocess, and close releases
 * every fetcher and subprocess.
 */
package idpoint.impl_collaboration.transport_certificate.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain.idpoint.datedState
import idpoint.domain.idpoint.isFinished
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateReissuingRequestGenerating
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowTransportCertificateReceiving
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowTransportCertificateReissuingRequestSending
import idpoint.domain_usecase.transport_certificate.TransportCertificateCommand
import idpoint.domain_usecase.transport_certificate.TransportCertificateStep
import idpoint.impl_common.subprocess.CertificateIssuingSubprocess
import idpoint.impl_common.subprocess.ClientAuthenticationSubprocess

/**
 * Dependencies arrive as factory lambdas, not instances. The three workflow fetchers this class
 * uses itself are built with workflowHandle, and the remaining factories are passed on to the
 * subprocesses built in init. When wizardHandler is set, finished and in-progress flows also
 * deliver the workflow chain to it, and a finished flow gets the chain instead of a Finished step.
 */
class TransportCertificateProcess(
    workflowHandle: Int,
    initialState: IDPointWorkflowDatedState? = null,
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    authenticationAutoCheckingSendingCtor: (Int) -> AuthenticationAutoCheckingSending,
    authenticationEBSConfirmationCodeSendingCtor: (Int) -> AuthenticationEBSConfirmationCodeSending,
    authenticationEPGUExternalURLFetchingForWorkflowCtor: (Int) -> AuthenticationEPGUExternalURLFetching,
    authenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
    authenticationMethodsFetchingCtor: (Int) -> AuthenticationMethodsFetching,
    authenticationPassportTokenSendingCtor: (Int) -> AuthenticationPassportTokenSending,
    certificateRegistrationCtor: () -> CertificateRegistration,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoTransportCertificateReissuingRequestGeneratingCtor: () -> CryptoTransportCertificateReissuingRequestGenerating,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    workflowTransportCertificateReceivingCtor: (Int) -> WorkflowTransportCertificateReceiving,
    workflowCertificateIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificateIssuingRequestInfoFetching,
    workflowTransportCertificateReissuingRequestSendingCtor: (Int) -> WorkflowTransportCertificateReissuingRequestSending,
    val wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
) : AutoCloseable
{

    // Used only when wizardHandler is non-null, to fetch the chain that is passed to it.
    private val chainFetching: WorkflowChainFetching
    private val infoFetching: WorkflowFullInfoFetching
    private val stateListening: WorkflowStateListening
    private val authenticationSubprocess: ClientAuthenticationSubprocess
    private val completeSubprocess: TransportCertificateCompleteSubprocess
    private val issuingSubprocess: CertificateIssuingSubprocess
    private val receiveSubprocess: TransportCertificateReceiveSubprocess
    private val requestSubprocess: TransportCertificateRequestSubprocess

    // Last workflow state applied, compared in updateState to drop repeats. It stays null until
    // the first fetch or listener update.
    private var datedState: IDPointWorkflowDatedState? = null

    // Starts as InfoFetching. The setter notifies the observer on every assignment, even when the
    // new step equals the current one.
    var step: TransportCertificateStep = TransportCertificateStep.InfoFetching
        private set(value) {
            field = value
            stepChangedObserver?.invoke(value)
        }

    // Assigning an observer immediately replays the current step, so a late subscriber still sees
    // where the process is. Assigning null stores it without any call.
    var stepChangedObserver: ((TransportCertificateStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    init
    {
        // Only these three fetchers are held directly by this class. Everything else is reached
        // through the subprocesses.
        chainFetching = workflowChainFetchingCtor(workflowHandle)
        infoFetching = workflowFullInfoFetchingCtor(workflowHandle)
        stateListening = workflowStateListeningCtor(workflowHandle)
        authenticationSubprocess = ClientAuthenticationSubprocess(
            accountInfoFetchingCtor = accountInfoFetchingCtor,
            authenticationAutoCheckingSendingCtor = authenticationAutoCheckingSendingCtor,
            authenticationEBSConfirmationCodeSendingCtor = authenticationEBSConfirmationCodeSendingCtor,
            authenticationEPGUExternalURLFetchingForWorkflowCtor = authenticationEPGUExternalURLFetchingForWorkflowCtor,
            authenticationESIACodeSendingCtor = authenticationESIACodeSendingCtor,
            authenticationMethodsFetchingCtor = authenticationMethodsFetchingCtor,
            authenticationPassportTokenSendingCtor = authenticationPassportTokenSendingCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            lifecycleRepositoryCtor = lifecycleRepositoryCtor,
            workflowHandle = workflowHandle,
        )
        completeSubprocess = TransportCertificateCompleteSubprocess(
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            persistenceRepositoryCtor = persistenceRepositoryCtor,
            workflowChainFetchingCtor = workflowChainFetchingCtor,
            workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
            workflowHandle = workflowHandle,
        )
        issuingSubprocess = CertificateIssuingSubprocess(
            timeWaitingCtor = timeWaitingCtor,
        )
        receiveSubprocess = TransportCertificateReceiveSubprocess(
            certificateRegistrationCtor = certificateRegistrationCtor,
            credentialRepositoryCtor = credentialRepositoryCtor,
            cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
            identificationRepositoryCtor = identificationRepositoryCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
            workflowTransportCertificateReceivingCtor = workflowTransportCertificateReceivingCtor,
            workflowHandle = workflowHandle,
        )
        requestSubprocess = TransportCertificateRequestSubprocess(
            credentialRepositoryCtor = credentialRepositoryCtor,
            cryptoTransportCertificateReissuingRequestGeneratingCtor = cryptoTransportCertificateReissuingRequestGeneratingCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            workflowCertificateIssuingRequestInfoFetchingCtor = workflowCertificateIssuingRequestInfoFetchingCtor,
            workflowTransportCertificateReissuingRequestSendingCtor = workflowTransportCertificateReissuingRequestSendingCtor,
            workflowHandle = workflowHandle,
        )
        // Callbacks are wired before launch() runs, so updates from the first fetch already reach
        // step and updateState. The authentication, receive and request callbacks wrap their value
        // in their own step variant, while the completion subprocess supplies a ready step.
        authenticationSubprocess.stateChanging = { state -> step = TransportCertificateStep.Authentication(state) }
        completeSubprocess.updateProcessStep = { state -> step = state }
        // Receive and request may report a new workflow state, or null to ask for a re-delivery.
        // Both cases go through handleSubprocessUpdateWorkflowState.
        receiveSubprocess.updateWorkflowState = ::handleSubprocessUpdateWorkflowState
        receiveSubprocess.updateProcessStep = { status -> step = TransportCertificateStep.Receive(status) }
        requestSubprocess.updateWorkflowState = ::handleSubprocessUpdateWorkflowState
        requestSubprocess.updateProcessStep = { status -> step = TransportCertificateStep.Request(status) }
        // initialState is not stored in datedState. Its only effect is to show Finished(true)
        // before the fetch when the state is already finished and there is no wizard. launch()
        // still fetches the full info afterwards.
        if (initialState != null)
        {
            if (initialState.state.isFinished)
            {
                if (wizardHandler == null) step = TransportCertificateStep.Finished(true)
            }
        }
        launch()
    }

    // Public entry point for UI actions. Each command is routed to exactly one subprocess by
    // performCommand.
    fun command(command: TransportCertificateCommand)
    {
        performCommand(command)
    }

    // Asks the listener to deliver the current state again. Because of the equality check in the
    // private updateState overload, a state that has not changed is ignored.
    fun updateState()
    {
        stateListening.forceListeningState()
    }

    // Closes the fetchers first, then all five subprocesses. The process must not be used after
    // this call.
    override fun close()
    {
        chainFetching.close()
        infoFetching.close()
        stateListening.close()
        authenticationSubprocess.close()
        issuingSubprocess.close()
        completeSubprocess.close()
        receiveSubprocess.close()
        requestSubprocess.close()
    }

    private fun launch()
    {
        infoFetching.isActive
        // The fetched dated state decides the path: an unfinished workflow starts live tracking,
        // while a finished one only presents the end result.
        infoFetching.fetchFullInfo { data ->
            val newDatedState = data.first.fullInfo.datedState
            // Listening starts before the fetched state is applied. If the listener then emits
            // that same state, the equality check skips it.
            if (!newDatedState.state.isFinished)
            {
                stateListening.isActive
                stateListening.listenState { updateState(it) }
                updateState(newDatedState)
            }
            else
            {
                // A finished workflow is stored without resetting or dispatching to any
                // subprocess, and state listening is never started. The result is either a
                // Finished step, or the chain handed to the wizard.
                datedState = newDatedState
                if (wizardHandler == null) step = TransportCertificateStep.Finished()
                else chainFetching.fetchChain { chain -> wizardHandler.invoke(chain) }
            }
        }
    }

    // Called on every distinct new state so that no subprocess keeps working for a previous state
    // before the handler for the new one starts.
    private fun resetSubprocess()
    {
        authenticationSubprocess.reset()
        completeSubprocess.reset()
        issuingSubprocess.reset()
        receiveSubprocess.reset()
        requestSubprocess.reset()
    }

    // Does nothing without a wizard. Otherwise it cancels any pending chain fetch before starting
    // a new one, so the wizard receives the chain for the state just applied.
    private fun updateChain()
    {
        if (wizardHandler == null) return
        chainFetching.cancel()
        chainFetching.fetchChain { chain -> wizardHandler.invoke(chain) }
    }

    // Each command maps to one subprocess call. Authenticate is the only command that carries
    // data, which is action.experience.
    private fun performCommand(action: TransportCertificateCommand)
    {
        when (action)
        {
            is TransportCertificateCommand.Authenticate -> authenticationSubprocess.authentificateWithExperience(action.experience)
            TransportCertificateCommand.RepeatAuthentication -> authenticationSubprocess.repeatAuthentication()
            TransportCertificateCommand.Reissue -> requestSubprocess.relaunchRequestGenerating()
            TransportCertificateCommand.Restore -> receiveSubprocess.relaunchCertificateReceive()
            TransportCertificateCommand.Finish -> completeSubprocess.finish()
        }
    }

    // States are compared with ==, so repeats from the listener, from forceListeningState or from
    // subprocess callbacks do nothing. Only a different state resets every subprocess and picks a
    // handler.
    private fun updateState(newState: IDPointWorkflowDatedState)
    {
        if (datedState == newState) return
        datedState = newState
        resetSubprocess()
        when (newState.state)
        {
            // These states have no dedicated handling in this process. They show Unknown and only
            // refresh the wizard chain.
            IDPointWorkflowState.ACTIVE,
            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY,
            IDPointWorkflowState.START,
            IDPointWorkflowState.VALIDATION,
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION,
            IDPointWorkflowState.WAIT_DECRYPTION,
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW,
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION,
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO,
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS,
            IDPointWorkflowState.WAIT_SCAN_UPLOAD,
            IDPointWorkflowState.SIGN_REJECTED,
            IDPointWorkflowState.WAIT_SIGNATURE,
                -> unknown()

            // Terminal outcomes, whether success or failure, all go to the completion subprocess.
            IDPointWorkflowState.COMPLETE,
            IDPointWorkflowState.REJECT,
            IDPointWorkflowState.ERROR,
            IDPointWorkflowState.CANCELED,
                -> complete()

            // Each of these handlers starts one subprocess and then refreshes the wizard chain.
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> consumerAuthentication()
            IDPointWorkflowState.WAIT_PKCS10 -> waitPkcs10()
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE -> waitCertificateReceive()
            // Both states are handled as waiting for the certificate to be issued.
            IDPointWorkflowState.WAIT_SECRET_KEY,
            IDPointWorkflowState.CERTIFICATE_ISSUE,
                -> certificateIssuing()
        }
    }

    // The authentication subprocess feeds workflow states back into updateState. A state it
    // reports that differs from the stored one therefore resets everything and dispatches again.
    private fun consumerAuthentication()
    {
        authenticationSubprocess.beginAuthentication { state -> updateState(state) }
        updateChain()
    }

    private fun waitPkcs10()
    {
        requestSubprocess.launchRequestGenerating()
        updateChain()
    }

    private fun waitCertificateReceive()
    {
        receiveSubprocess.launchCertificateReceive()
        updateChain()
    }

    private fun certificateIssuing()
    {
        // Each progress value from the issuing wait is wrapped in an Issuing step.
        issuingSubprocess.waitIssuing { value -> step = TransportCertificateStep.Issuing(value) }
        updateChain()
    }

    private fun unknown()
    {
        // The step is set before the chain refresh, so observers see Unknown even when a wizard is
        // present.
        step = TransportCertificateStep.Unknown
        updateChain()
    }

    // Listening is cancelled so no further states arrive after a terminal one. Unlike the other
    // handlers, it does not call updateChain, and the wizard handler, possibly null, is passed to
    // the completion subprocess.
    private fun complete()
    {
        stateListening.cancel()
        completeSubprocess.complete(wizardCompletion = wizardHandler)
    }

    // A null state from a subprocess means the current state should be fetched again. The listener
    // is forced to re-deliver it instead of this method applying anything.
    private fun handleSubprocessUpdateWorkflowState(state: IDPointWorkflowDatedState?)
    {
        if (state == null) stateListening.forceListeningState()
        else updateState(state)
    }
}
