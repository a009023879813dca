/*
 * Turns the authorization flow into screens. Once the view exists, the fragment observes the view
 * model's authorizationStep and redraws viewSurface for each step it receives.
 * updateAuthorizationStep handles the top-level steps itself and hands nested steps to four
 * private helpers, one per substep type. Every button or input callback goes back as an
 * AuthorizationCommand through viewModel.authorizationCommand. Input screens take their prefilled
 * state from viewModel.support, which the view model replaces just before it publishes each step,
 * so the support read here matches the step being drawn.
 */
package idpoint.impl_window.window.authorization

import android.os.Bundle
import android.view.View

import idpoint.domain_usecase.authorization.AuthorizationAccountCheckingSubstep
import idpoint.domain_usecase.authorization.AuthorizationActivateSubcommand
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep
import idpoint.domain_usecase.authorization.AuthorizationCommand
import idpoint.domain_usecase.authorization.AuthorizationPhoneSubstep
import idpoint.domain_usecase.authorization.AuthorizationRegisterSubcommand
import idpoint.domain_usecase.authorization.AuthorizationRegistrationSubstep
import idpoint.domain_usecase.authorization.AuthorizationStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter
import idpoint.impl_window.common.helper.maskedTemplatedPhoneNumber
import idpoint.impl_window.common.presentation.accountNotAvailable
import idpoint.impl_window.common.presentation.dataDeleting
import idpoint.impl_window.common.presentation.readableString
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.activity.presentSmsRetrieveStarting
import idpoint.impl_window.common.view.auth_error.presentESIAAccountUnfilledDataError
import idpoint.impl_window.common.view.auth_error.presentESIAAccountUnverifiedError
import idpoint.impl_window.common.view.auth_error.presentEsiaAccessFailed
import idpoint.impl_window.common.view.environment_info.presentEnvironmentInfo
import idpoint.impl_window.common.view.error.presentErrorWithSupport
import idpoint.impl_window.common.view.esia_auth.presentEsiaAuth
import idpoint.impl_window.common.view.failure.presentFailureWithSupport
import idpoint.impl_window.window.authorization.stepview.presentAccountAbsent
import idpoint.impl_window.window.authorization.stepview.presentClientOrganizations
import idpoint.impl_window.window.authorization.stepview.presentInputCode
import idpoint.impl_window.window.authorization.stepview.presentInputPhone
import idpoint.impl_window.window.authorization.stepview.presentInvalidCode
import idpoint.impl_window.window.authorization.stepview.presentNeedsActivate
import idpoint.impl_window.window.authorization.stepview.presentNeedsEnablePushNotifications
import idpoint.impl_window.window.bootstrap.stepview.presentWelcome

/**
 * Holds no state of its own beyond the view model; all rendering lives in the extension functions
 * below.
 */
class AuthorizationFragment : SurfaceFragment() {

    /**
     * Internal rather than private because the top-level extension functions in this file read it,
     * and Kotlin private class members are not visible to them.
     */
    internal val viewModel: AuthorizationViewModel by entryUseCaseViewModels()

    companion object {
        // Creates the fragment with arguments built by bundleWithEntryPresenter from the given
        // identifier, so the values are stored in the fragment's arguments bundle.
        fun build(entryPresenterSharingIdentifier: Int): AuthorizationFragment {
            val fragment = AuthorizationFragment()

            fragment.arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the observer to the view rather than the
        // fragment. When the view is recreated, a new observer is added and LiveData delivers the
        // latest step to it, so the current screen is redrawn without asking the use case again.
        viewModel.authorizationStep.observe(viewLifecycleOwner) { step ->
            updateAuthorizationStep(step)
        }
    }
}

/**
 * Because the when is the expression body, Kotlin requires it to be exhaustive. Adding a new
 * AuthorizationStep subtype therefore fails to compile until a branch is added here or in one of
 * the substep helpers.
 */
internal fun AuthorizationFragment.updateAuthorizationStep(step: AuthorizationStep) = when (step) {
    // Welcome and EnvironmentInfo are pass-through screens; their only callback sends the matching
    // Skip command so the use case can move to its next step.
    AuthorizationStep.Welcome -> viewSurface.presentWelcome(
        { viewModel.authorizationCommand(AuthorizationCommand.SkipWelcome) }
    )
    // A progress indicator with no caption, in contrast to DeleteData below, which passes the
    // dataDeleting text.
    AuthorizationStep.EnvironmentInfoFetching -> viewSurface.presentActivity()
    is AuthorizationStep.EnvironmentInfo -> viewSurface.presentEnvironmentInfo(
        step.info,
        { viewModel.authorizationCommand(AuthorizationCommand.SkipEnvironmentInfo) }
    )
    is AuthorizationStep.Phone -> updateAuthorizationPhoneSubstep(step.substep)
    is AuthorizationStep.Activation -> updateAuthorizationActivationSubstep(step.substep)
    is AuthorizationStep.Registration -> updateAuthorizationRegistrationSubstep(step.substep)
    is AuthorizationStep.AccountChecking -> updateAuthorizationAccountCheckingSubstep(step.substep)
    // Deleting data offers no callback, so the screen stays until the use case publishes another
    // step.
    AuthorizationStep.DeleteData -> viewSurface.presentActivity(String.dataDeleting)
}

/**
 * LoadAccount and SendSystemInfo share one branch, so both show the same uncaptioned progress
 * screen.
 */
private fun AuthorizationFragment.updateAuthorizationAccountCheckingSubstep(substep: AuthorizationAccountCheckingSubstep) = when (substep) {
    AuthorizationAccountCheckingSubstep.LoadAccount,
    AuthorizationAccountCheckingSubstep.SendSystemInfo -> viewSurface.presentActivity()
    // A deleted account gets a failure screen whose only action is Cancel; no retry is offered.
    AuthorizationAccountCheckingSubstep.AccountDeleted ->
        viewSurface.presentFailureWithSupport(
            String.accountNotAvailable,
            { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
        )
    // A load failure shows a fixed message, and its single callback sends RepeatAccountChecking to
    // retry the check.
    AuthorizationAccountCheckingSubstep.LoadAccountFailed ->
        viewSurface.presentErrorWithSupport(
            T("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0432\u0430\u0448\u0435\u0433\u043e \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430 \u0438 \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0435\u0449\u0435 \u0440\u0430\u0437."),
            { viewModel.authorizationCommand(AuthorizationCommand.RepeatAccountChecking) }
        )
    // Skipping is the only action offered, so leaving this screen always sends
    // SkipEnablePushNotifications.
    AuthorizationAccountCheckingSubstep.NeedsEnablePushNotifications -> viewSurface.presentNeedsEnablePushNotifications(
        { viewModel.authorizationCommand(AuthorizationCommand.SkipEnablePushNotifications) }
    )
}

/**
 * Activation substeps. For ActivationCode, the code model and autoinformer come from
 * viewModel.support only when it is a CodeInput; otherwise null is passed. The error text is
 * non-null only when substep.isCodeInvalid, because takeIf returns null otherwise. The phone
 * number is shown masked through maskedTemplatedPhoneNumber, and the entered value is sent as
 * InputActivationCode(it). ActivationCodeUnavailable shows reason.readableString with retry and
 * cancel callbacks.
 */
private fun AuthorizationFragment.updateAuthorizationActivationSubstep(substep: AuthorizationActivationSubstep) = when (substep) {
    is AuthorizationActivationSubstep.PhoneConfirmation -> viewSurface.presentSmsRetrieveStarting(
        { viewModel.authorizationCommand(AuthorizationCommand.Activate(AuthorizationActivateSubcommand.ConfirmPhone)) }
    )
    // Both the activation request and its check show the same uncaptioned progress screen.
    AuthorizationActivationSubstep.Activation,
    AuthorizationActivationSubstep.ActivationChecking -> viewSurface.presentActivity()
    // Passes two callbacks in order: the first repeats activation and the second cancels the whole
    // flow.
    AuthorizationActivationSubstep.ActivationFailed -> viewSurface.presentErrorWithSupport(
        T("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0432\u044b\u043f\u043e\u043b\u043d\u0438\u0442\u044c \u0430\u043a\u0442\u0438\u0432\u0430\u0446\u0438\u044e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f"),
        { viewModel.authorizationCommand(AuthorizationCommand.Activate(AuthorizationActivateSubcommand.RepeatActivation)) },
        { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
    )
    // The first callback sends the Activate subcommand to start activation, and the second
    // cancels.
    AuthorizationActivationSubstep.ActivationNotConfirmed -> viewSurface.presentNeedsActivate(
        { viewModel.authorizationCommand(AuthorizationCommand.Activate(AuthorizationActivateSubcommand.Activate)) },
        { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
    )
    is AuthorizationActivationSubstep.ActivationCode -> viewSurface.presentInputCode(
        (viewModel.support as? AuthorizationViewSupport.CodeInput)?.code,
        String.format(
            T("\u041a\u043e\u0434 \u0430\u043a\u0442\u0438\u0432\u0430\u0446\u0438\u0438 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d \u043d\u0430 \u043d\u043e\u043c\u0435\u0440 %s."),
            substep.phoneNumber.maskedTemplatedPhoneNumber
        ),
        T("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043a\u043e\u0434 \u0430\u043a\u0442\u0438\u0432\u0430\u0446\u0438\u0438").takeIf { substep.isCodeInvalid },
        (viewModel.support as? AuthorizationViewSupport.CodeInput)?.autoinformer,
        { viewModel.authorizationCommand(AuthorizationCommand.Activate(AuthorizationActivateSubcommand.InputActivationCode(it))) },
        { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
    )
    is AuthorizationActivationSubstep.ActivationCodeUnavailable -> viewSurface.presentInvalidCode(
        substep.reason.readableString,
        { viewModel.authorizationCommand(AuthorizationCommand.Activate(AuthorizationActivateSubcommand.RepeatActivation)) },
        { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
    )
}

/**
 * Phone substeps. PhoneInput prefills from viewModel.support only when it is a PhoneInput and
 * sends the entered value as InputPhone(it). UnknownPhone, AccountDeleted and
 * RegistrationUnavailable all use presentAccountAbsent. Each formats its own fixed message with
 * the masked phone number through its %s placeholder, and each offers only Cancel.
 */
private fun AuthorizationFragment.updateAuthorizationPhoneSubstep(substep: AuthorizationPhoneSubstep) = when (substep) {
    is AuthorizationPhoneSubstep.PhoneInput -> viewSurface.presentInputPhone(
        (viewModel.support as? AuthorizationViewSupport.PhoneInput)?.phoneNumber,
        { viewModel.authorizationCommand(AuthorizationCommand.InputPhone(it)) }
    )
    // The caption is a fixed string, unlike the uncaptioned progress screens used elsewhere.
    AuthorizationPhoneSubstep.PhoneChecking ->
        viewSurface.presentActivity(T("\u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u043d\u043e\u0433\u043e \u043d\u043e\u043c\u0435\u0440\u0430"))
    is AuthorizationPhoneSubstep.UnknownPhone ->
        viewSurface.presentAccountAbsent(
            String.format(
                T("\u041d\u043e\u043c\u0435\u0440 %s \u043d\u0435\u00a0\u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d."),
                substep.phoneNumber.maskedTemplatedPhoneNumber
            ),
            { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
        )
    is AuthorizationPhoneSubstep.AccountDeleted ->
        viewSurface.presentAccountAbsent(
            String.format(
                T("\u0414\u0430\u043d\u043d\u044b\u0435 \u043f\u043e \u043d\u043e\u043c\u0435\u0440\u0443 %s \u0431\u044b\u043b\u0438 \u0443\u0434\u0430\u043b\u0435\u043d\u044b."),
                substep.phoneNumber.maskedTemplatedPhoneNumber
            ),
            { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
        )
    is AuthorizationPhoneSubstep.RegistrationUnavailable ->
        viewSurface.presentAccountAbsent(
            String.format(
                T("\u041d\u043e\u043c\u0435\u0440 %s \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043b\u0441\u044f \u0440\u0430\u043d\u0435\u0435 \u0438 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e."),
                substep.phoneNumber.maskedTemplatedPhoneNumber
            ),
            { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
        )
}

/**
 * Registration substeps. EsiaSession opens sessionUrl in presentEsiaAuth. Its first callback's
 * value is sent as RegisterClient(it), and its second restarts registration. ClientOrganizations
 * shows substep.organizations and sends the chosen value as SetOrganizationInfo(it). The ESIA
 * error branches below offer Cancel only.
 */
private fun AuthorizationFragment.updateAuthorizationRegistrationSubstep(substep: AuthorizationRegistrationSubstep) = when (substep) {
    // Fetching the session, registering the client and confirming it each show the same
    // uncaptioned progress screen.
    AuthorizationRegistrationSubstep.EsiaSessionFetching -> viewSurface.presentActivity()
    is AuthorizationRegistrationSubstep.EsiaSession ->
        viewSurface.presentEsiaAuth(
            substep.sessionUrl,
            { viewModel.authorizationCommand(AuthorizationCommand.Register(AuthorizationRegisterSubcommand.RegisterClient(it))) },
            { viewModel.authorizationCommand(AuthorizationCommand.Register(AuthorizationRegisterSubcommand.RepeatRegistration)) }
        )
    // Shown while the client registration request is in progress.
    AuthorizationRegistrationSubstep.ClientRegistration -> viewSurface.presentActivity()
    is AuthorizationRegistrationSubstep.ClientOrganizations ->
        viewSurface.presentClientOrganizations(
            substep.organizations,
            { viewModel.authorizationCommand(AuthorizationCommand.Register(AuthorizationRegisterSubcommand.SetOrganizationInfo(it))) }
        )
    // Registration failure shows a fixed message, and its callback restarts registration with
    // RepeatRegistration.
    AuthorizationRegistrationSubstep.ClientRegistrationFailed -> viewSurface.presentErrorWithSupport(
        T("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043a\u043b\u0438\u0435\u043d\u0442\u0430"),
        { viewModel.authorizationCommand(AuthorizationCommand.Register(AuthorizationRegisterSubcommand.RepeatRegistration)) }
    )
    // Shown while client confirmation is in progress.
    AuthorizationRegistrationSubstep.ClientConfirmation -> viewSurface.presentActivity()
    // Uses the same message and the same RepeatRegistration callback as ClientRegistrationFailed,
    // so a confirmation failure also restarts registration.
    AuthorizationRegistrationSubstep.ClientConfirmationFailed -> viewSurface.presentErrorWithSupport(
        T("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043a\u043b\u0438\u0435\u043d\u0442\u0430"),
        { viewModel.authorizationCommand(AuthorizationCommand.Register(AuthorizationRegisterSubcommand.RepeatRegistration)) }
    )
    // UnverifiedESIAAccount, UnfilledESIAAccount and EsiaAccessFailed each pass their substep data
    // to a dedicated error view, with Cancel as the only action.
    AuthorizationRegistrationSubstep.UnverifiedESIAAccount -> viewSurface.presentESIAAccountUnverifiedError(
        { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
    )
    is AuthorizationRegistrationSubstep.UnfilledESIAAccount -> viewSurface.presentESIAAccountUnfilledDataError(
        substep.data,
        { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
    )
    is AuthorizationRegistrationSubstep.EsiaAccessFailed -> viewSurface.presentEsiaAccessFailed(
        substep.esiaInvalidCode,
        { viewModel.authorizationCommand(AuthorizationCommand.Cancel) }
    )
}
