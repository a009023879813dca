package idpoint.impl_window.window.registration

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import idpoint.domain_presentation.common.AuthenticationState
import idpoint.domain_presentation.common.CandidateState
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.entity.WizardPresentation
import idpoint.domain_usecase.registration.RegistrationCommand
import idpoint.domain_usecase.registration.RegistrationGuidesSubstep
import idpoint.domain_usecase.registration.RegistrationStep
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.user_hint.UserHintDescription
import idpoint.impl_window.common.helper.bundleWithEntryPresenter
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.helper.settingsAction
import idpoint.impl_window.common.helper.setFragmentWizardListener
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.window.registration.wizard.RegistrationWizardFragment
import iit.trustx.common.ActionItem

class RegistrationFragment : RegistrationWizardFragment() {

    companion object {
        fun build(entryPresenterSharingIdentifier: Int): RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
            }
        }
    }

    private lateinit var profileItem: ActionItem
    private var isProfileAvailable = false

    /**
     * Read by updateRegistrationWizard to choose animated = false for wizard changes this fragment
     * itself requested.
     */
    private var selfUpdateWizard = false

    /**
     * Fragment-scoped view models outlive configuration changes, so each hint is offered at most
     * once per fragment scope, not once per view.
     */
    private val hintsViewModel by viewModels<HintsViewModel>()
    internal val fragmentViewModel by viewModels<FragmentViewModel>()
    internal val viewModel by entryUseCaseViewModels<RegistrationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()
        // Created in onCreate so it exists before the observers set up in onViewCreated can call
        // setProfileAvailable. Tapping it pushes the profile window and clears the hierarchy after
        // the push.
        profileItem = context.settingsAction {
            getHierarchyController()?.pushToHierachy(
                Entity.Profile.buildWindow(),
                true
            )
        }

        // The flag is true only while registrationCommand runs, so a wizard update delivered
        // synchronously during that call is presented without animation. Updates arriving after
        // the call animate as usual.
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

        // The application context must implement PresentationContextHost, otherwise the cast
        // throws.
        wizardTitle = (
            (view.context.applicationContext as PresentationContextHost)
                .presentationContext.kit.environment.applicationName
        )
        // Phase 3 is disabled whenever the environment does not require authentication for
        // registration.
        isPhase3Disabled = (
            !(view.context.applicationContext as PresentationContextHost)
                .presentationContext.kit.environment.needsAuthenticationForRegistration
        )

        // Outside FNS mechanics the guides are marked as already presented.
        if ((requireContext().applicationContext as PresentationContextHost)
                .presentationContext.kit.environment.userInterfaceMechanics != UserInterfaceMechanics.FNS
        ) {
            fragmentViewModel.wasGuidesPresented = true
        }

        viewModel.registrationWizard.observe(viewLifecycleOwner) {
            updateRegistrationWizard(it)
        }
        viewModel.registrationStep.observe(viewLifecycleOwner) {
            updateRegistrationStep(it)
        }
    }

    @VisibleForTesting
    fun updateRegistrationStep(step: RegistrationStep) {
        presentRegistrationStep(step)
        setProfileAvailable(step is RegistrationStep.Wizard)
    }

    @VisibleForTesting
    fun updateRegistrationWizard(wizard: WizardPresentation) {
        wizardSteps = wizard.steps.map { it.toDescription() }
        // Step titles are always refreshed, but the current step is shown only while the step is a
        // wizard. Otherwise another step's screen would be replaced.
        if (viewModel.registrationStep.value is RegistrationStep.Wizard) {
            presentStepPhaseEntity(
                wizard.currentStep,
                needsRefreshEntity = !selfUpdateWizard
            )
        }
    }

    private fun setProfileAvailable(value: Boolean) {
        // Skips repeated identical values so the action item is not reset on every step emission.
        if (isProfileAvailable == value) return
        isProfileAvailable = value
        wizardActionItem = (
            profileItem.takeIf { isProfileAvailable }
        )
    }

    /**
     * Hints are shown only under FNS mechanics, and every getHint returns null otherwise.
     */
    private fun isHintsAvailable(): Boolean {
        return (requireContext().applicationContext as PresentationContextHost)
            .presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS
    }

    internal fun RegistrationGuidesSubstep.getHint(): UserHintDescription? {
        if (!isHintsAvailable()) return null

        if (this !is RegistrationGuidesSubstep.Viewing) {
            return null
        }

        // The flag is set before the hint is returned. A hint returned but never displayed is
        // still not offered again within this view model's scope.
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

    data class FragmentViewModel(
        var wasGuidesPresented: Boolean = false
    ) : ViewModel()

    data class HintsViewModel(
        var guidesHintWasPresented: Boolean = false,
        var passwordHintWasPresented: Boolean = false,
        var authenticationHintWasPresented: Boolean = false
    ) : ViewModel()

}
