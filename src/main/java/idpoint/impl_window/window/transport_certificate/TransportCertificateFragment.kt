/*
 * Drives the certificate reissue screen from the view model's live data. Each
 * TransportCertificateStep is mapped by presentStep onto a view-surface presentation: activity,
 * authentication, error, issue waiting or ready. User actions in those presentations go back to
 * the view model as TransportCertificateCommand values. Message, certificate fields and wizard
 * updates go straight to the CertificateView placeholder or the fragment wizard. The result of
 * presentStep sets the placeholder's loading flag.
 */
package idpoint.impl_window.window.transport_certificate

import android.content.Context
import android.os.Bundle
import android.view.View

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.transport_certificate.TransportCertificateCommand
import idpoint.domain_usecase.transport_certificate.TransportCertificateReceiveSubstep
import idpoint.domain_usecase.transport_certificate.TransportCertificateRequestSubstep
import idpoint.domain_usecase.transport_certificate.TransportCertificateStep
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.setFragmentWizard
import idpoint.impl_window.common.presentation.waitRunning
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.authentication.presentAuthentication
import idpoint.impl_window.common.view.certificate_issue_waiting.presentCertificateIssueWaiting
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.ready.presentReady
import idpoint.impl_window.window.certificate.certificateview.CertificateView

class TransportCertificateFragment : SurfaceFragment(), EntityWindow  {

    init {
        defaultTitle = T("Перевыпуск")
    }
    internal val viewModel: TransportCertificateViewModel by entityUseCaseViewModels()
    override val presenter: EntityPresenter
        get() = viewModel.presenter

    override fun createPlaceholderView(context: Context): View {
        return CertificateView(context)
    }
    /**
     * The cast holds because createPlaceholderView always returns a CertificateView; changing that
     * override breaks every access here.
     */
    private val certificateView: CertificateView
        get() = viewSurface.placeholderView as CertificateView

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
     * again each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.transportCertificateStep.observe(viewLifecycleOwner){
            // Every step redraws the surface. isLoading becomes true only for a Finished step
            // whose loadingInfo is true; all other steps clear it.
            certificateView.isLoading = presentStep(it)
        }
        viewModel.workflowMessage.observe(viewLifecycleOwner){
            certificateView.message = it
        }
        viewModel.workflowCertificate.observe(viewLifecycleOwner){
            certificateView.fields = it
        }
        viewModel.wizard.observe(viewLifecycleOwner){
            setFragmentWizard(it)
        }
    }

    companion object {
        /**
         * The workflow handle and wizard flag travel in the fragment arguments, so they survive
         * fragment recreation by the system.
         */
        fun build(workflowHandle: Int, embeddedInWizard: Boolean = false): TransportCertificateFragment {
            return TransportCertificateFragment().apply {
                arguments = bundleOfEntity(workflowHandle,embeddedInWizard)
            }
        }
    }
}

// Returns the value carried by a finished step, false for every other step.
internal fun TransportCertificateFragment.presentStep(step: TransportCertificateStep): Boolean {
    // The when is used as an expression with no else, so each step type needs its own branch here.
    return when (step) {
        TransportCertificateStep.InfoFetching -> {
            viewSurface.presentActivity(); false
        }
        is TransportCertificateStep.Authentication -> {
            // The first callback repeats authentication. The second forwards the value supplied by
            // the authentication view inside an Authenticate command.
            viewSurface.presentAuthentication(
                step.state,
                { viewModel.transportCertificateCommand(TransportCertificateCommand.RepeatAuthentication) },
                { viewModel.transportCertificateCommand(TransportCertificateCommand.Authenticate(it)) }
            ); false
        }
        is TransportCertificateStep.Request -> {
            presentRequestSubstep(step.substep); false
        }
        is TransportCertificateStep.Issuing -> {
            viewSurface.presentCertificateIssueWaiting(step.delayed); false
        }
        is TransportCertificateStep.Receive -> {
            presentReceiveSubstep(step.substep); false
        }
        is TransportCertificateStep.Ready -> {
            // The animation model is passed only when the view model's support is ReadyAnimation,
            // otherwise null. Completing the ready screen sends Finish.
            viewSurface.presentReady(
                step.successfully,
                viewModel.workflowCompleteExclamation,
                step.command,
                { viewModel.transportCertificateCommand(TransportCertificateCommand.Finish) },
                (viewModel.support as? TransportCertificateViewSupport.ReadyAnimation)?.model
            ); false
        }
        is TransportCertificateStep.Finished -> {
            // Clearing the surfaced view drops the last step presentation; loadingInfo then
            // becomes the certificate view's loading flag.
            viewSurface.surfacedView = null
            step.loadingInfo
        }
        TransportCertificateStep.Unknown -> {
            // An unrecognised step still shows a waiting indicator rather than leaving the
            // previous presentation on screen.
            viewSurface.presentActivity(String.waitRunning); false
        }
    }
}

private fun TransportCertificateFragment.presentRequestSubstep(substep: TransportCertificateRequestSubstep) {
    when (substep) {
        // Data shows a plain activity with no text. The other substeps show a caption for the
        // request stage.
        TransportCertificateRequestSubstep.Data -> viewSurface.presentActivity()
        TransportCertificateRequestSubstep.Generate -> viewSurface.presentActivity(T("Создание запроса на выпуск сертификата"))
        TransportCertificateRequestSubstep.Issue -> viewSurface.presentActivity(T("Отправка запроса на выпуск сертификата"))
        // Retrying a failed request sends Reissue, which restarts the request.
        TransportCertificateRequestSubstep.Error -> viewSurface.presentError(T("Не удалось создать и отправить запрос на выпуск сертификата"), { viewModel.transportCertificateCommand(TransportCertificateCommand.Reissue) })
    }
}

private fun TransportCertificateFragment.presentReceiveSubstep(substep: TransportCertificateReceiveSubstep) {
    when (substep) {
        TransportCertificateReceiveSubstep.Receive -> viewSurface.presentActivity(T("Загрузка и регистрация сертификата"))
        TransportCertificateReceiveSubstep.Confirm -> viewSurface.presentActivity(T("Подтверждение сертификата"))
        // A failed receive is retried with Restore instead of Reissue, so the retry stays in the
        // receive phase and does not send a new request.
        TransportCertificateReceiveSubstep.Error -> viewSurface.presentError(T("Не удалось обработать полученный сертификат"), { viewModel.transportCertificateCommand(TransportCertificateCommand.Restore) })
    }
}
