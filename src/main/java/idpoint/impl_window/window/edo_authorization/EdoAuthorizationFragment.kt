/*
 * Renders the EDO authorization flow. On view creation the fragment observes the view model's step
 * LiveData, and updateStep draws each step on viewSurface. The loading and authorization steps
 * show an activity indicator. The requisites step shows a login and password form whose submit and
 * cancel handlers send commands back through the view model. build stores the entry presenter
 * sharing identifier in the arguments, which the view model is resolved from.
 */
package idpoint.impl_window.window.edo_authorization

import android.os.Bundle
import android.view.View
import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_usecase.edo_authorization.EdoAuthorizationCommand
import idpoint.domain_usecase.edo_authorization.EdoAuthorizationStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.window.edo_authorization.stepview.presentInputEdoRequisites

class EdoAuthorizationFragment: SurfaceFragment() {
    internal val viewModel by entryUseCaseViewModels<EdoAuthorizationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so steps are not
        // drawn after the view is destroyed.
        viewModel.edoAuthorizationStep.observe(viewLifecycleOwner, ::updateStep)
    }

    companion object {
        fun build(entryPresenterSharingIdentifier: Int): EdoAuthorizationFragment {
            return EdoAuthorizationFragment().apply {
                arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
            }
        }
    }
}

/**
 * The form's field values come from viewModel.support, which handleStepChanged sets before
 * publishing the step, so for RequisitesInputing it is a RequisitesInput; the safe cast yields
 * null in any other case.
 */
private fun EdoAuthorizationFragment.updateStep(step: EdoAuthorizationStep) {
    when (step) {
        EdoAuthorizationStep.InfoLoading -> {
            viewSurface.presentActivity()
        }
        is EdoAuthorizationStep.RequisitesInputing -> {
            viewSurface.presentInputEdoRequisites(
                consumerEmail = step.consumerEmail,
                loginInputing = (viewModel.support as? EdoAuthorizationViewSupport.RequisitesInput)?.login,
                passwordInputing = (viewModel.support as? EdoAuthorizationViewSupport.RequisitesInput)?.password,
                warning = if (step.invalidRequisites) {
                    // The warning is shown only when the step flags invalidRequisites; otherwise
                    // null passes no warning.
                    T("Неверное имя учетной записи или пароль")
                } else null,
                requisitesInputHandler = {
                    viewModel.command(EdoAuthorizationCommand.Authorize(
                        EdoLoginAndPassword(
                            login = it.first,
                            password = it.second
                        )
                    ))
                },
                cancelHandler = {
                    viewModel.command(EdoAuthorizationCommand.Cancel)
                }
            )
        }
        EdoAuthorizationStep.Authorization -> {
            viewSurface.presentActivity()
        }
    }
}
