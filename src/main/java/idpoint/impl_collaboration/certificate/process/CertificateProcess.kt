/*
 * Drives one certificate workflow, identified by an integer handle. It fetches the workflow's full
 * info once, then listens for state changes and maps each server state to a subprocess:
 * authentication, issuing or reissuing request, issuing wait, signing or completion. Subprocesses
 * report back through callbacks wired in init. Step changes become CertificateStep values pushed
 * to stepChangedObserver, and workflow-state updates flow through
 * handleSubprocessUpdateWorkflowState into updateState. Every new state first resets all
 * subprocesses before the matching one is started. When a wizardHandler is given, the workflow
 * chain is fetched again after most transitions and handed to it.
 */
package idpoint.impl_collaboration.certificate.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain.idpoint.datedState
import idpoint.domain.idpoint.isFinished
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateReissuingRequestGenerating
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateReissuingRequestSending
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_usecase.certificate.CertificateCommand
import idpoint.domain_usecase.certificate.CertificateStep
import idpoint.impl_collaboration.signature.process.SignatureSigningSubprocess
import idpoint.impl_common.subprocess.CertificateIssuingSubprocess
import idpoint.impl_common.subprocess.ClientAuthenticationSubprocess

/**
 * Receives each CertificateStep as it is published by CertificateProcess.
 */
public typealias CertificateStepHandler =
    (CertificateStep) -> Unit

/**
 * Dependencies arrive as factories rather than instances, and each (Int) factory is called with
 * workflowHandle. Because init ends by calling launch, constructing the object already starts the
 * full-info fetch.
 */
public class CertificateProcess(
    workflowHandle: Int,
    initialState: IDPointWorkflowDatedState? = null,
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    authenticationAutoCheckingSendingCtor: (Int) -> AuthenticationAutoCheckingSending,
    authenticationEBSConfirmationCodeSendingCtor: (Int) -> AuthenticationEBSConfirmationCodeSending,
    authenticationEPGUExternalURLFetchingForWorkflowCtor: (Int) -> AuthenticationEPGUExternalURLFetching,
    authenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
    authenticationMethodsFetchingCtor: (Int) -> AuthenticationMethodsFetching,
    authenticationPassportTokenSendingCtor: (Int) -> AuthenticationPassportTokenSending,
    cryptoCertificateIssuingRequestGeneratingCtor: () -> CryptoCertificateIssuingRequestGenerating,
    cryptoCertificateReissuingRequestGeneratingCtor: () -> CryptoCertificateReissuingRequestGenerating,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileSigningCtor: () -> CryptoFileSigning,
    cryptoFileXMLSigningCtor: () -> CryptoFileXMLSigning,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowCertificateIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificateIssuingRequestInfoFetching,
    workflowCertificateReissuingRequestSendingCtor: (Int) -> WorkflowCertificateReissuingRequestSending,
    workflowCertificatesIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificatesIssuingRequestInfoFetching,
    workflowCertificatesIssuingRequestSendingCtor: (Int) -> WorkflowCertificatesIssuingRequestSending,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowDocumentSignatureSendingCtor: (Int) -> WorkflowDocumentSignatureSending,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    val wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
) : AutoCloseable {

    // Starts at InfoFetching. The private setter calls the observer on every assignment, including
    // when the new step equals the old one.
    public var step: CertificateStep = CertificateStep.InfoFetching
        private set(value) {
            field = value
            stepChangedObserver?.invoke(value)
        }
    // Assigning an observer invokes it at once with the current step. A caller that subscribes
    // after construction still sees a step that init or an early completion already set, such as
    // Finished(loadingInfo = true).
    public var stepChangedObserver: CertificateStepHandler? = null
        set(value) {
            field = value
            value?.invoke(step)
        }
    // Holds the last state applied, and updateState compares against it to drop repeats. It is
    // null until the first state arrives, and launch also stores a finished state here directly.
    private var datedState: IDPointWorkflowDatedState? = null
    // Set only in launch from the workflow type and read by waitPkcs10 to pick the reissuing or
    // issuing request path. It stays false until fetchFullInfo completes.
    private var isReissuing: Boolean = false
    // Used only when wizardHandler is non-null, through launch and updateChain.
    private val chainFetching = workflowChainFetchingCtor(workflowHandle)
    private val infoFetching = workflowFullInfoFetchingCtor(workflowHandle)
    private val stateListening = workflowStateListeningCtor(workflowHandle)
    // Its state changes become CertificateStep.Authentication. Its completion is routed into
    // updateState by consumerAuthentication.
    private val authenticationSubprocess = ClientAuthenticationSubprocess(
        workflowHandle = workflowHandle,
        accountInfoFetchingCtor = accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor = authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor = authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForWorkflowCtor = authenticationEPGUExternalURLFetchingForWorkflowCtor,
        authenticationESIACodeSendingCtor = authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor = authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor = authenticationPassportTokenSendingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
    )
    // Publishes whole CertificateStep values itself through updateProcessStep; complete and finish
    // drive it.
    private val completeSubprocess = CertificateCompleteSubprocess(
        workflowHandle = workflowHandle,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
    )
    // Used for WAIT_PKCS10 when the workflow is not a reissue.
    private val issuingRequestSubprocess = CertificateIssuingRequestSubprocess(
        workflowHandle = workflowHandle,
        cryptoCertificateIssuingRequestGeneratingCtor = cryptoCertificateIssuingRequestGeneratingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        workflowCertificatesIssuingRequestInfoFetchingCtor = workflowCertificatesIssuingRequestInfoFetchingCtor,
        workflowCertificatesIssuingRequestSendingCtor = workflowCertificatesIssuingRequestSendingCtor,
    )
    // Used for WAIT_PKCS10 on reissue workflows. It receives workflowCertificateFetchingCtor under
    // the parameter name workflowCertificateAndSecretKeyFetchingCtor.
    private val reissuingRequestSubprocess = CertificateReissuingRequestSubprocess(
        workflowHandle = workflowHandle,
        cryptoCertificateReissuingRequestGeneratingCtor
        = cryptoCertificateReissuingRequestGeneratingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        workflowCertificateAndSecretKeyFetchingCtor = workflowCertificateFetchingCtor,
        workflowCertificateIssuingRequestInfoFetchingCtor =
            workflowCertificateIssuingRequestInfoFetchingCtor,
        workflowCertificateReissuingRequestSendingCtor =
            workflowCertificateReissuingRequestSendingCtor,
    )
    // Needs only a time-waiting factory and no workflow handle. It drives the Issuing step for
    // WAIT_SECRET_KEY and CERTIFICATE_ISSUE.
    private val issuingSubprocess = CertificateIssuingSubprocess(
        timeWaitingCtor = timeWaitingCtor,
    )
    // Started by WAIT_CERTIFICATE_RECEIVE and driven afterwards by the sign, reject and resign
    // commands.
    private val signingSubprocess = SignatureSigningSubprocess(
        workflowHandle = workflowHandle,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        cryptoFileSigningCtor = cryptoFileSigningCtor,
        cryptoFileXMLSigningCtor = cryptoFileXMLSigningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
        workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
        workflowDocumentSignatureSendingCtor = workflowDocumentSignatureSendingCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
        workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
    )

    // Callbacks are wired before launch so that no step or state reported by a subprocess is lost.
    init {
        // Each authentication state is wrapped as the process step.
        authenticationSubprocess.stateChanging = {
            step = CertificateStep.Authentication(state = it)
        }
        // The completion subprocess chooses the whole step itself, such as Finished, so it is
        // assigned unchanged.
        completeSubprocess.updateProcessStep = {
            step = it
        }
        // The issuing, reissuing and signing subprocesses share this one handler for
        // workflow-state updates.
        issuingRequestSubprocess.updateWorkflowState = this::handleSubprocessUpdateWorkflowState
        issuingRequestSubprocess.updateProcessStep = {
            step = CertificateStep.IssuingRequest(substep = it)
        }
        reissuingRequestSubprocess.updateWorkflowState = this::handleSubprocessUpdateWorkflowState
        // Reissuing reports the same IssuingRequest step as issuing, so observers cannot tell the
        // two paths apart from the step.
        reissuingRequestSubprocess.updateProcessStep = {
            step = CertificateStep.IssuingRequest(substep = it)
        }
        signingSubprocess.updateWorkflowState = this::handleSubprocessUpdateWorkflowState
        signingSubprocess.updateProcessStep = {
            step = CertificateStep.CertificateSigning(substep = it)
        }
        // When the caller already knows the workflow is finished and there is no wizard,
        // Finished(loadingInfo = true) is reported at once, before the fetch. The launch below still
        // runs and then sets Finished() again.
        if (initialState?.takeIf { it.state.isFinished } != null && wizardHandler == null) {
            step = CertificateStep.Finished(loadingInfo = true)
        }
        // Runs last, after all callbacks and the optional early Finished step are in place.
        launch()
    }

    // Closes the three fetchers and all six subprocesses. stepChangedObserver is left set.
    public override fun close() {
        chainFetching.close()
        infoFetching.close()
        stateListening.close()
        authenticationSubprocess.close()
        completeSubprocess.close()
        issuingRequestSubprocess.close()
        reissuingRequestSubprocess.close()
        issuingSubprocess.close()
        signingSubprocess.close()
    }

    // Forwards to performCommand. The current step is not checked here, so each subprocess decides
    // whether a command applies.
    public fun command(command: CertificateCommand) {
        performCommand(command = command)
    }

    // Asks the listener to deliver the current state again. The result arrives through
    // listenState's handler into updateState(newState), where an unchanged state is ignored.
    public fun updateState() {
        stateListening.forceListeningState()
    }

    private fun launch() {
        infoFetching.isActive
        // The completion argument is destructured, and its first component is the fetched info. An
        // unfinished workflow starts listening and applies its state. A finished workflow only
        // stores the state and then either fetches the chain for the wizard or reports Finished.
        infoFetching.fetchFullInfo(completion = { (info) ->
            isReissuing = info.fullInfo.type == IDPointWorkflowType.CERTIFICATE_REISSUING
            val datedState = info.fullInfo.datedState
            if (!datedState.state.isFinished) {
                stateListening.isActive
                // The method reference resolves to the one-argument updateState overload, the one
                // that takes a dated state.
                stateListening.listenState(stateChangedHandler = this::updateState)
                // The fetched state is applied directly. If the listener later delivers an equal
                // state, the equality check in updateState drops it.
                updateState(newState = datedState)
            } else {
                // A finished state is stored without going through updateState, so no subprocess
                // is reset or started and complete() does not run.
                this.datedState = datedState
                if (wizardHandler != null) {
                    // With a wizard, no Finished step is set here, and step stays at InfoFetching
                    // unless a subprocess changes it.
                    chainFetching.fetchChain(completion = wizardHandler)
                } else {
                    step = CertificateStep.Finished()
                }
            }
        })
    }

    // Does nothing when there is no wizard. Otherwise it calls cancel on the fetcher before
    // starting a new fetchChain, so each transition asks for the chain again.
    private fun updateChain() {
        wizardHandler ?: return
        chainFetching.cancel()
        chainFetching.fetchChain(completion = wizardHandler)
    }

    // A subprocess passes the new state when it has one, and that state is applied through
    // updateState. With null, the listener is forced to re-deliver the current state instead.
    internal fun handleSubprocessUpdateWorkflowState(newState: IDPointWorkflowDatedState?) {
        newState
            ?.also(block = this::updateState)
        ?: stateListening.forceListeningState()
    }

    // Drops repeats, records the state, resets every subprocess, then starts the handler for the
    // new state.
    private fun updateState(newState: IDPointWorkflowDatedState) {
        // Equality is checked with equals. An equal dated state delivered twice, for example by a
        // subprocess and then by the listener, does not reset and restart the running subprocess.
        if (datedState == newState) {
            return
        }
        datedState = newState
        // Resetting first stops whatever the previous state started before the new state's
        // subprocess begins.
        resetSubprocess()
        when (newState.state) {
            // All these states, including SIGN_REJECTED and WAIT_SIGNATURE, lead to the Unknown
            // step with no subprocess running.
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
            IDPointWorkflowState.SIGN_REJECTED,
            IDPointWorkflowState.WAIT_SIGNATURE -> {
                unknown()
            }
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> consumerAuthentication()
            // WAIT_PKCS10 is where the request is generated and sent, and the path depends on
            // isReissuing.
            IDPointWorkflowState.WAIT_PKCS10 -> waitPkcs10()
            // Both states show the Issuing step, which is driven by the time-waiting subprocess.
            IDPointWorkflowState.WAIT_SECRET_KEY,
            IDPointWorkflowState.CERTIFICATE_ISSUE -> certificateIssuing()
            // WAIT_CERTIFICATE_RECEIVE is the state that starts the signing subprocess.
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE -> waitCertificateReceive()
            // WAIT_SCAN_UPLOAD only sets WaitCertificateSigning and starts nothing.
            IDPointWorkflowState.WAIT_SCAN_UPLOAD -> certificateSigning()
            // Terminal states stop listening and hand over to the completion subprocess.
            IDPointWorkflowState.COMPLETE,
            IDPointWorkflowState.REJECT,
            IDPointWorkflowState.ERROR,
            IDPointWorkflowState.CANCELED -> complete()
        }
    }

    private fun performCommand(command: CertificateCommand) {
        when (command) {
            is CertificateCommand.Authenticate -> {
                authenticationSubprocess.authentificateWithExperience(
                    experience = command.experience
                )
            }
            CertificateCommand.RepeatAuthentication -> {
                authenticationSubprocess.repeatAuthentication()
            }
            // Both subprocesses are told to repeat whatever isReissuing holds.
            CertificateCommand.RepeatIssueRequest -> {
                issuingRequestSubprocess.repeatCertificatesIssuing()
                reissuingRequestSubprocess.repeatCertificateReissuing()
            }
            CertificateCommand.SignCertificate -> {
                signingSubprocess.signDocuments()
            }
            is CertificateCommand.RejectCertificateSigning -> {
                signingSubprocess.rejectDocuments(message = command.message)
            }
            CertificateCommand.ResignCertificate -> {
                // Calls relunch on the signing subprocess, which is how a resign request reaches
                // it.
                signingSubprocess.relunch()
            }
            CertificateCommand.Finish -> {
                // Completion was already started by complete(), so this only forwards the user's
                // finish command.
                completeSubprocess.finish()
            }
        }
    }

    // Resets all six subprocesses, including those that were not running for the previous state.
    private fun resetSubprocess() {
        authenticationSubprocess.reset()
        completeSubprocess.reset()
        issuingRequestSubprocess.reset()
        reissuingRequestSubprocess.reset()
        issuingSubprocess.reset()
        signingSubprocess.reset()
    }

    private fun consumerAuthentication() {
        // When authentication finishes with a new state, that state goes straight into
        // updateState, just as a listener update would.
        authenticationSubprocess.beginAuthentication(
            authenticationCompletion = this::updateState
        )
        updateChain()
    }

    private fun waitPkcs10() {
        // isReissuing was set in launch before listening started, so it is already known whenever
        // this runs.
        if (isReissuing) {
            reissuingRequestSubprocess.beginCertificateReissuing()
        } else {
            issuingRequestSubprocess.beginCertificatesIssuing()
        }
        updateChain()
    }

    private fun certificateIssuing() {
        // The value passed to the waiting handler becomes the delayed flag of the Issuing step.
        issuingSubprocess.waitIssuing(waitingHandler = {
            step = CertificateStep.Issuing(delayed = it)
        })
        updateChain()
    }

    private fun certificateSigning() {
        // The step is set directly because no subprocess handles this state.
        step = CertificateStep.WaitCertificateSigning
        updateChain()
    }

    private fun waitCertificateReceive() {
        signingSubprocess.launchSigning()
        updateChain()
    }

    private fun unknown() {
        // Used for every state that has no handler of its own, and the chain is still refreshed
        // for the wizard.
        step = CertificateStep.Unknown
        updateChain()
    }

    private fun complete() {
        // Listening is cancelled first so that later server states cannot reset the completion
        // subprocess. Unlike the other handlers, this one does not call updateChain and passes the
        // wizard to the completion subprocess instead.
        stateListening.cancel()
        completeSubprocess.complete(wizardCompletion = wizardHandler)
    }

}
