/*
 * Shows one screen per app startup step. Once the view exists, the fragment observes the view
 * model's bootstrapStep and passes each step to updateBootstrapStep, which draws the matching
 * screen on viewSurface. Buttons on those screens send BootstrapCommand values back through
 * viewModel.bootstrapCommand, so the fragment never advances the step itself; it only redraws when
 * a new step arrives. Create it through build so the entry presenter identifier is stored in its
 * arguments.
 */
package idpoint.impl_window.window.bootstrap

import android.os.Bundle
import android.view.View

import idpoint.domain_usecase.bootstrap.BootstrapCommand
import idpoint.domain_usecase.bootstrap.BootstrapStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.error.presentErrorWithSupport
import idpoint.impl_window.common.view.failure.presentFailureWithSupport
import idpoint.impl_window.common.view.onboarding.presentOnboarding
import idpoint.impl_window.window.bootstrap.stepview.presentEnvironmentChanged
import idpoint.impl_window.window.bootstrap.stepview.presentIntro
import idpoint.impl_window.window.bootstrap.stepview.presentWelcome

internal class BootstrapFragment : SurfaceFragment() {

    companion object {

        /**
         * Построение фрагмента.
         */
        fun build(entryPresenterSharingIdentifier: Int): BootstrapFragment = BootstrapFragment().apply {
            // Arguments are kept by the framework when the fragment is recreated, so the
            // identifier is still there after a configuration change.
            arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
        }
    }

    /** Внутренняя модель представления. */
    internal val viewModel by entryUseCaseViewModels<BootstrapViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed.
        // LiveData then hands the latest step to the new view's observer, so a recreated view
        // redraws the current step.
        viewModel.bootstrapStep.observe(viewLifecycleOwner) { updateBootstrapStep(it) }
    }
}

private fun BootstrapFragment.updateBootstrapStep(step: BootstrapStep) {
    val surface = viewSurface
    when (step) {
        BootstrapStep.Intro -> {
            surface.presentIntro { viewModel.bootstrapCommand(BootstrapCommand.SkipIntro) }
        }
        BootstrapStep.Onboarding -> {
            // This is null unless the view model's support is OnboardingViewing, and that null is
            // passed on as is.
            val pageModel = (viewModel.support as? BootstrapViewSupport.OnboardingViewing)?.pageModel
            surface.presentOnboarding(pageModel) {
                viewModel.bootstrapCommand(BootstrapCommand.SkipOnboarding)
            }
        }
        BootstrapStep.Welcome -> {
            surface.presentWelcome { viewModel.bootstrapCommand(BootstrapCommand.SkipWelcome) }
        }
        BootstrapStep.VirtualMachineOrEmulatorEnvironment -> {
            // No callback is given here, so this screen offers no command to leave the step.
            surface.presentFailureWithSupport(T("Приложение запущено в виртуальной среде или эмуляторе. Дальнейшая работа невозможна. Пожалуйста установите приложение на реальное устройство."))
        }
        BootstrapStep.EnvironmentCheck -> {
            // Progress only, with no action: the screen stays until the observer delivers another
            // step.
            surface.presentActivity(T("Проверка системы"))
        }
        BootstrapStep.EnvironmentCheckFailed -> {
            surface.presentErrorWithSupport(T("Не удалось выполнить проверку системы")) {
                viewModel.bootstrapCommand(BootstrapCommand.RepeatEnvironmentCheck)
            }
        }
        BootstrapStep.EnvironmentChanged -> {
            surface.presentEnvironmentChanged { viewModel.bootstrapCommand(BootstrapCommand.ConfirmEnvironmentChange) }
        }
    }
}
