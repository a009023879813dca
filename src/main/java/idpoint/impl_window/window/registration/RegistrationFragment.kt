/*
 * Drives the registration screen by observing two LiveData values on a shared registration view
 * model: the current step and the wizard description. Each step variant is mapped onto one of the
 * base class's phase views (begin, phases 1–3, end, or a wizard step entity). Every user action in
 * those views goes back to the same view model as a RegistrationCommand. Two fragment-scoped view
 * models keep one-shot flags, so the guides panel is force-opened once and each hint appears at
 * most once across configuration changes. A profile action item is offered only while the step is
 * Wizard, and the selfUpdateWizard flag lets wizard changes started from this fragment skip a
 * redundant entity refresh.
 */
package idpoint.impl_window.window.registration

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain_presentation.common.AuthenticationState
import idpoint.domain_presentation.common.CandidateState
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.entity.WizardPresentation
import idpoint.domain_presentation.entity.WizardStepPresentation
import idpoint.domain_presentation.instrument.invoke
import idpoint.domain_usecase.registration.RegistrationCertificateReceivingSubstep
import idpoint.domain_usecase.registration.RegistrationCertificateRequestSubstep
import idpoint.domain_usecase.registration.RegistrationCommand
import idpoint.domain_usecase.registration.RegistrationGuidesSubstep
import idpoint.domain_usecase.registration.RegistrationIdentificationState
import idpoint.domain_usecase.registration.RegistrationStep
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.user_hint.UserHintDescription
import idpoint.impl_window.common.helper.bundleWithEntryPresenter
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.helper.settingsAction
import idpoint.impl_window.common.helper.setFragmentWizardListener
import idpoint.impl_window.common.presentation.deleteData
import idpoint.impl_window.common.presentation.getCompleteExclamation
import idpoint.impl_window.common.presentation.presentation
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.authentication.presentAuthentication
import idpoint.impl_window.common.view.candidate.presentCandidateState
import idpoint.impl_window.common.view.certificate_issue_waiting.presentCertificateIssueWaiting
import idpoint.impl_window.common.view.environment_info.presentEnvironmentInfo
import idpoint.impl_window.common.view.error.presentErrorWithSupport
import idpoint.impl_window.common.view.failure.presentFailureWithSupport
import idpoint.impl_window.common.view.ready.presentReady
import idpoint.impl_window.common.wizard.WizardStepStatus
import idpoint.impl_window.window.identification.stepview.presentInputPassword
import idpoint.impl_window.window.registration.stepview.presentGuides
import idpoint.impl_window.window.registration.stepview.presentRegistrationUnavailable
import idpoint.impl_window.window.registration.wizard.RegistrationWizardFragment
import idpoint.impl_window.window.registration.wizard.WizardStepDescription
import iit.trustx.common.ActionItem

class RegistrationFragment : RegistrationWizardFragment() {

    companion object {
        /**
         * Creates the fragment with an arguments bundle built by bundleWithEntryPresenter from the
         * given identifier, so callers never set arguments themselves.
         */
        fun build(entryPresenterSharingIdentifier: Int): RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
            }
        }
    }

    /**
     * Assigned in onCreate. It is read by setProfileAvailable, which runs only from the step
     * observer registered in onViewCreated, and onViewCreated always comes after onCreate.
     */
    private lateinit var profileItem: ActionItem
    /**
     * Caches the last applied availability, so wizardActionItem is reassigned only when
     * availability actually changes.
     */
    private var isProfileAvailable = false

    /**
     * True only while the wizard listener's registrationCommand call is running.
     * updateRegistrationWizard reads it to tell its own updates apart. This works only if the
     * resulting wizard value is delivered during that call, before the flag is reset.
     */
    private var selfUpdateWizard = false

    /**
     * Scoped to this fragment through viewModels, so the flags survive recreation of the same
     * fragment but start false in a new instance.
     */
    private val hintsViewModel by viewModels<HintsViewModel>()
    internal val fragmentViewModel by viewModels<FragmentViewModel>()
    internal val viewModel by entryUseCaseViewModels<RegistrationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()
        // The action pushes the profile window onto the hierarchy. If no hierarchy controller is
        // found, the safe call makes the tap do nothing.
        profileItem = context.settingsAction {
            getHierarchyController()?.pushToHierachy(
                Entity.Profile.buildWindow(),
                true
            )
        }

        // Raising the flag before the command and clearing it after marks any wizard update
        // produced during the command as self-initiated.
        setFragmentWizardListener {
            selfUpdateWizard = true
            viewModel.registrationCommand(
                RegistrationCommand.UpdateWizard(it)
            )
            selfUpdateWizard = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wizardTitle = (
            (view.context.applicationContext as PresentationContextHost)
                .presentationContext.kit.environment.applicationName
        )
        // Phase 3 is disabled exactly when the environment does not require authentication for
        // registration.
        isPhase3Disabled = (
            !(view.context.applicationContext as PresentationContextHost)
                .presentationContext.kit.environment.needsAuthenticationForRegistration
        )

        // Outside FNS mechanics, the guides are treated as already presented, so
        // presentGuidesSubstep never force-opens phase 1. Under FNS the flag keeps its view-model
        // value, which starts false.
        if ((requireContext().applicationContext as PresentationContextHost)
                .presentationContext.kit.environment.userInterfaceMechanics != UserInterfaceMechanics.FNS
        ) {
            fragmentViewModel.wasGuidesPresented = true
        }

        // Both observers are bound to the view lifecycle. A recreated view therefore gets the
        // current wizard and step again, without any manual restore.
        viewModel.registrationWizard.observe(viewLifecycleOwner) {
            updateRegistrationWizard(it)
        }
        viewModel.registrationStep.observe(viewLifecycleOwner) {
            updateRegistrationStep(it)
        }
    }

    @VisibleForTesting
    fun updateRegistrationStep(step: RegistrationStep) {
        // The step view is drawn first. The profile action is then enabled only for the Wizard
        // step and removed for every other step.
        presentRegistrationStep(step)
        setProfileAvailable(step is RegistrationStep.Wizard)
    }

    @VisibleForTesting
    fun updateRegistrationWizard(wizard: WizardPresentation) {
        // The step list is always replaced. The current entity is redrawn only while the step is
        // Wizard, because other steps draw their own content through presentRegistrationStep.
        // needsRefreshEntity is false when the update came from this fragment's own listener.
        wizardSteps = wizard.steps.map { it.toDescription() }
        if (viewModel.registrationStep.value is RegistrationStep.Wizard) {
            presentStepPhaseEntity(
                wizard.currentStep,
                needsRefreshEntity = !selfUpdateWizard
            )
        }
    }

    private fun setProfileAvailable(value: Boolean) {
        if (isProfileAvailable == value) return
        isProfileAvailable = value
        wizardActionItem = (
            profileItem.takeIf { isProfileAvailable }
        )
    }

    /**
     * Hints exist only under FNS mechanics. Each getHint checks this first, so outside FNS no hint
     * flag is ever consumed.
     */
    private fun isHintsAvailable(): Boolean {
        return (requireContext().applicationContext as PresentationContextHost)
            .presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS
    }

    /**
     * Returns a hint only for the Viewing substep, and only the first time. The flag is set before
     * returning, so merely calling this consumes the hint. For example, a second Viewing update
     * yields null even though the first hint was shown.
     */
    internal fun RegistrationGuidesSubstep.getHint(): UserHintDescription? {
        if (!isHintsAvailable()) return null

        if (this !is RegistrationGuidesSubstep.Viewing) {
            return null
        }

        if (hintsViewModel.guidesHintWasPresented) {
            return null
        }
        hintsViewModel.guidesHintWasPresented = true

        return UserHintDescription(
            title = T("Лицензионное соглашение"),
            info = T(
                    "Для использования приложения необходимо ознакомиться " +
                            "и принять условия соглашений и правил"
                    )

        )
    }

    /**
     * Same one-shot pattern as the guides hint, but keyed on InputCandidate and the password flag.
     */
    internal fun CandidateState.getHint(): UserHintDescription? {
        if (!isHintsAvailable()) return null
        if (this !is CandidateState.InputCandidate) {
            return null
        }

        if (hintsViewModel.passwordHintWasPresented) {
            return null
        }
        hintsViewModel.passwordHintWasPresented = true

        return UserHintDescription(
            title = T("Защита личных данных"),
            info = T(
                    "Вам необходимо установить пароль для защиты " +
                            "ваших ключей электронной подписи"
                    )
        )
    }

    /**
     * Same one-shot pattern, keyed on the Authentication state and the authentication flag. A
     * checking state neither shows the hint nor consumes it.
     */
    internal fun AuthenticationState.getHint(): UserHintDescription? {
        if (!isHintsAvailable()) return null
        if (this !is AuthenticationState.Authentication) {
            return null
        }

        if (hintsViewModel.authenticationHintWasPresented) {
            return null
        }
        hintsViewModel.authenticationHintWasPresented = true

        return UserHintDescription(
            title = T(
                    "Получение квалифицированного сертификата для ЮЛ" +
                            " или ИП"
                    ),
            info = (
                    T("Пройдите идентификацию личности любым из доступных способов")
                    )
        )
    }

    /**
     * Holds only the guides force-open flag. It is separate from the hint flags so the non-FNS
     * branch in onViewCreated can preset it without touching the hints.
     */
    data class FragmentViewModel(
        var wasGuidesPresented: Boolean = false
    ) : ViewModel()

    /**
     * One independent flag per hint, so showing one hint never suppresses another.
     */
    data class HintsViewModel(
        var guidesHintWasPresented: Boolean = false,
        var passwordHintWasPresented: Boolean = false,
        var authenticationHintWasPresented: Boolean = false
    ) : ViewModel()

}

/**
 * The exhaustive when picks a phase per step. Begin covers initialization, identification, stop,
 * data deletion and unknown. Phase 1 covers guides. Phase 2 covers candidate, token creation and
 * certificate request. Phase 3 covers authentication, issuing and receiving. End covers
 * completion, ready and unavailable.
 */
internal fun RegistrationFragment.presentRegistrationStep(step: RegistrationStep) {
    when (step) {
        RegistrationStep.Initialization -> presentBeginPhaseView { viewSurface ->
            viewSurface.presentActivity()
        }

        RegistrationStep.Completion -> presentEndPhaseView { viewSurface ->
            viewSurface.presentActivity()
        }

        is RegistrationStep.Identification -> presentIdentificationState(step.state)

        is RegistrationStep.Guides -> presentGuidesSubstep(step.substep)

        is RegistrationStep.Candidate -> presentCandidateState(step.state)

        is RegistrationStep.TokenCreation -> presentPhase2View(inProgress = false) {
            it.presentActivity(
                info = if (step.autoCandidate) {
                    T("Генерация пароля")
                } else {
                    T("Подготовка криптографического токена")
                }
            )
        }

        is RegistrationStep.CertificateRequest -> presentCertificateRequestSubstep(step.substep)

        is RegistrationStep.Authentication -> presentAuthenticationState(step.state)

        is RegistrationStep.CertificateIssuing -> presentPhase3View(inProgress = true) {
            // The delayed flag is passed through so the waiting view can show a delayed variant.
            it.presentCertificateIssueWaiting(step.delayed)
        }

        is RegistrationStep.CertificateReceiving -> presentCertificateReceivingSubstep(step.substep)

        RegistrationStep.Wizard -> {
            // Uses the wizard's current value. If no wizard has been published yet, the index is
            // null.
            presentStepPhaseEntity(
                wizardIndexWithEntity = viewModel.registrationWizard.value?.currentStep
            )
        }

        is RegistrationStep.Ready -> presentReadyStep(step.command)

        // A stopped registration shows a failure with support. Its logout action cancels the
        // registration.
        RegistrationStep.Stop -> presentBeginPhaseView { viewSurface ->
            viewSurface.presentFailureWithSupport(
                info = T("Идентификация прервана.\nОбратитесь в службу поддержки."),
                logoutHandler = { viewModel.registrationCommand(RegistrationCommand.Cancel) },
            )
        }

        RegistrationStep.RegistrationUnavailable -> presentEndPhaseView { viewSurface ->
            viewSurface.presentRegistrationUnavailable {
                viewModel.registrationCommand(RegistrationCommand.Cancel)
            }
        }

        RegistrationStep.DeleteData -> presentBeginPhaseView { viewSurface ->
            viewSurface.presentActivity(
                info = String.deleteData
            )
        }

        RegistrationStep.Unknown -> presentBeginPhaseView { viewSurface ->
            viewSurface.presentActivity(null)
        }
    }
}

/**
 * Every identification sub-state is drawn inside the begin phase. Only the password and
 * environment-info states take input.
 */
private fun RegistrationFragment.presentIdentificationState(state: RegistrationIdentificationState) {
    presentBeginPhaseView { viewSurface ->
        when (state) {
            RegistrationIdentificationState.Identification -> viewSurface.presentActivity()

            is RegistrationIdentificationState.Password -> {
                // The input model is passed only when the current support is the Identification
                // variant; otherwise it is null. The warning comes from the invalid-password
                // reason, if there is one.
                viewSurface.presentInputPassword(
                    passwordInputing = (viewModel.support as? RegistrationViewSupport.Identification)?.model,
                    warning = state.invalidPassword?.reason?.presentation,
                    passwordInputHandler = { input ->
                        viewModel.registrationCommand(RegistrationCommand.Identify(password = input))
                    },
                    logoutHandler = {
                        viewModel.registrationCommand(RegistrationCommand.Cancel)
                    }
                )
            }

            RegistrationIdentificationState.EnvironmentInfoFetching -> {
                viewSurface.presentActivity()
            }

            is RegistrationIdentificationState.EnvironmentInfo -> {
                viewSurface.presentEnvironmentInfo(
                    info = state.info,
                    skipHandler = {
                        viewModel.registrationCommand(RegistrationCommand.SkipEnvironmentInfo)
                    }
                )
            }
        }
    }
}

private fun RegistrationFragment.presentGuidesSubstep(substep: RegistrationGuidesSubstep) {
    // The hint is computed before the content lambda runs, so it is consumed even if the content
    // is never drawn. forceOpen is true only until the first presentation.
    presentPhase1View(
        inProgress = false,
        forceOpen = !fragmentViewModel.wasGuidesPresented,
        hint = substep.getHint()
    ) {
        when (substep) {
            RegistrationGuidesSubstep.Loading -> it.presentActivity()

            is RegistrationGuidesSubstep.Viewing -> {
                it.presentGuides(
                    guides = substep.guides,
                    stateModel = (viewModel.support as? RegistrationViewSupport.GuidesAccepting)?.model,
                    acceptingHandler = {
                        viewModel.registrationCommand(RegistrationCommand.AcceptGuides)
                    }
                )
            }

            RegistrationGuidesSubstep.Accepting -> it.presentActivity(
                info = T("Принятие пользовательских соглашений")
            )
        }
        // Setting the flag after the content is drawn means only the first guides presentation
        // force-opens the phase.
        fragmentViewModel.wasGuidesPresented = true
    }
}

private fun RegistrationFragment.presentCandidateState(state: CandidateState) {
    // Both support models come from the same support value, so at most one of them is non-null at
    // a time.
    presentPhase2View(inProgress = false, hint = state.getHint()) {
        it.presentCandidateState(
            candidateState = state,
            candidateInputingModel = (viewModel.support as? RegistrationViewSupport.InputCandidate)?.model,
            candidateReceiptModel = (viewModel.support as? RegistrationViewSupport.ReceiptAutoCandidate)?.model,
            commandHandler = { candidate ->
                viewModel.registrationCommand(RegistrationCommand.Candidate(candidate))
            }
        )
    }
}

private fun RegistrationFragment.presentAuthenticationState(state: AuthenticationState) {
    // The progress indicator is on only while the state is AuthenticationChecking; see inProgress
    // below.
    presentPhase3View(
        inProgress = state.inProgress,
        hint = state.getHint()
    ) {
        it.presentAuthentication(
            authenticationState = state,
            repeatHandler = {
                viewModel.registrationCommand(RegistrationCommand.RepeatAuthentication)
            },
            authenticateHandler = {
                viewModel.registrationCommand(RegistrationCommand.Authenticate(it))
            }
        )
    }
}

private fun RegistrationFragment.presentCertificateRequestSubstep(substep: RegistrationCertificateRequestSubstep) {
    presentPhase2View(inProgress = false) {
        when (substep) {
            // Both request substeps share one spinner. Only the TLS error offers a retry, which
            // sends RepeatCertificateIssue, or a cancel.
            RegistrationCertificateRequestSubstep.CertificatesIssuingRequest,
            RegistrationCertificateRequestSubstep.TlsCertificateIssuingRequest -> it.presentActivity()

            RegistrationCertificateRequestSubstep.TlsCertificateIssuingRequestError -> it.presentErrorWithSupport(
                info = T("Не удалось выполнить запрос на выпуск сертификата аутентификации"),
                repareHandler = {
                    viewModel.registrationCommand(RegistrationCommand.RepeatCertificateIssue)
                },
                logoutHandler = {
                    viewModel.registrationCommand(RegistrationCommand.Cancel)
                }
            )
        }
    }
}

private fun RegistrationFragment.presentCertificateReceivingSubstep(substep: RegistrationCertificateReceivingSubstep) {
    // inProgress stays true for every receiving substep, including Error.
    presentPhase3View(inProgress = true) {
        // Receiving and Completion differ only in their spinner text. Error offers a retry via
        // RepeatCertificateReceive, or a cancel.
        when (substep) {
            RegistrationCertificateReceivingSubstep.Receiving -> it.presentActivity(
                info = T("Загрузка и регистрация сертификата")
            )

            RegistrationCertificateReceivingSubstep.Completion -> it.presentActivity(
                info = T("Завершение регистрации")
            )

            RegistrationCertificateReceivingSubstep.Error -> it.presentErrorWithSupport(
                info = T("Не удалось обработать полученный сертификат"),
                repareHandler = {
                    viewModel.registrationCommand(RegistrationCommand.RepeatCertificateReceive)
                },
                logoutHandler = {
                    viewModel.registrationCommand(RegistrationCommand.Cancel)
                }
            )
        }
    }
}

private fun RegistrationFragment.presentReadyStep(command: String?) {
    val registrationWizard = viewModel.registrationWizard.value
    var finalTitle = registrationWizard?.finalTitle
    // Without wizard steps the generic completion title is shown; an unfinished wizard shows none.
    if (registrationWizard?.steps.isNullOrEmpty()) {
        finalTitle = IDPointWorkflowType.IDENTIFICATION.getCompleteExclamation()
    } else if (registrationWizard?.currentStep != null) {
        finalTitle = null
    }

    // Finish is sent first. Only then, if the step carried a command string, is that string handed
    // to the kit's deeplink handling.
    val finishHandler: () -> Unit = {
        viewModel.registrationCommand(RegistrationCommand.Finish)

        command?.let {
            (requireContext().applicationContext as PresentationContextHost)
                .presentationContext.kit.deeplinkHandling(it)
        }
    }

    presentEndPhaseView { viewSurface ->
        viewSurface.presentReady(
            successfully = finalTitle != null,
            info = finalTitle,
            finishHandler = finishHandler,
            animationModel = (viewModel.support as? RegistrationViewSupport.ReadyAnimation)?.model,
        )
    }
}

/**
 * Compared by identity against the singleton, so any other authentication state counts as not in
 * progress.
 */
private val AuthenticationState.inProgress: Boolean
    get() = this === AuthenticationState.AuthenticationChecking

/**
 * Builds a wizard row from the readable title, info and status. The status goes through the
 * Sticker mapping below.
 */
internal fun WizardStepPresentation.toDescription(): WizardStepDescription {
    return WizardStepDescription(
        title = readableTitle,
        info = readableInfo,
        status = readableStatus.toWizardStepStatus()
    )
}

/**
 * The names differ between the two sets: READY maps to COMPLETE, WAIT to ACTIVE, and CANCEL to
 * CANCELED. The when has no else, so a new Sticker constant stops compilation until it is mapped
 * here.
 */
private fun Sticker.toWizardStepStatus(): WizardStepStatus = when (this) {
    Sticker.BLANK -> WizardStepStatus.BLANK
    Sticker.CANCEL -> WizardStepStatus.CANCELED
    Sticker.DISABLE -> WizardStepStatus.DISABLE
    Sticker.FAILURE -> WizardStepStatus.FAILURE
    Sticker.PROGRESS -> WizardStepStatus.PROGRESS
    Sticker.READY -> WizardStepStatus.COMPLETE
    Sticker.WAIT -> WizardStepStatus.ACTIVE
}
