/*
 * Shows a certificate workflow in a fragment whose placeholder is a CertificateView. onViewCreated
 * observes the view model's LiveData. Each step goes through presentStep, which puts the matching
 * step view on the view surface and returns the loading flag. Message, fields, status and
 * documents archive go straight to the placeholder. User actions in step views come back as
 * CertificateCommand values sent to viewModel.certificateCommand, and revocation runs through a
 * dialog whose fragment result, listened for from onCreate, calls revokeCertificate.
 */
package idpoint.impl_window.window.certificate

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.certificate.CertificateCommand
import idpoint.domain_usecase.certificate.CertificateIssuingRequestSubstep
import idpoint.domain_usecase.certificate.CertificateStep
import idpoint.domain_usecase.signature.SignatureSigningSubstep
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.resultRequestKey
import idpoint.impl_window.common.helper.setFragmentWizard
import idpoint.impl_window.common.presentation.waitRunning
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.authentication.presentAuthentication
import idpoint.impl_window.common.view.certificate_issue_waiting.presentCertificateIssueWaiting
import idpoint.impl_window.common.view.documents_signing.presentCertificateIssuingDocuments
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.ready.presentReady
import idpoint.impl_window.window.certificate.certificateview.CertificateView
import idpoint.impl_window.window.certificate.stepview.presentCertificateSigningAnimation

public class CertificateFragment : SurfaceFragment(), EntityWindow {

    internal val viewModel: CertificateViewModel by entityUseCaseViewModels()

    init {
        // Set in the initializer, so the title is in place at construction, before any lifecycle
        // callback runs.
        defaultTitle = T("Сертификат")
    }

    override val presenter: EntityPresenter
        get() = viewModel.presenter

    /**
     * The certificateView property below casts the placeholder back to CertificateView, so this
     * override and that cast must keep the same type or every access throws.
     */
    override fun createPlaceholderView(context: Context): View {
        return CertificateView(context)
    }

    private val certificateView: CertificateView
        get() = viewSurface.placeholderView as CertificateView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance. Any result posted under the revoke key starts
        // revocation, whatever its bundle holds.
        setFragmentResultListener(certificateRevokeResultKey) { _, _ ->
            viewModel.revokeCertificate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presentStep returns true only for a Finished step whose loadingInfo is true. For
        // example, Finished with loadingInfo true clears the surfaced view and sets isLoading to
        // true, and every other step sets it to false.
        viewModel.certificateStep.observe(viewLifecycleOwner) { step ->
            certificateView.isLoading = presentStep(step)
        }
        viewModel.workflowMessage.observe(viewLifecycleOwner) { certificateView.message = it }
        viewModel.workflowCertificate.observe(viewLifecycleOwner) { certificateView.fields = it }
        viewModel.workflowCertificateStatus.observe(viewLifecycleOwner) { certificateView.status = it }
        viewModel.workflowDocumentsArchive.observe(
            viewLifecycleOwner
        ) { certificateView.documentsArchive = it }
        viewModel.wizard.observe(viewLifecycleOwner, this::setFragmentWizard)
        // The revoke action only shows CertificateRevokeDialogFragment built with the result key.
        // The revocation itself starts from the listener registered in onCreate.
        certificateView.revokeCertificateHandler = {
            CertificateRevokeDialogFragment.build(certificateRevokeResultKey).show(
                parentFragmentManager,
                null
            )
        }
        // Revocation availability and progress are bound only when the kit's user interface
        // mechanics is FNS. In other modes CertificateView keeps its own values for these two
        // flags.
        if ((view.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS) {
            viewModel.isCertificateRevokeAvailable.observe(
                viewLifecycleOwner
            ) { certificateView.isCertificateRevokeAvailable = it }
            viewModel.isCertificateRevoking.observe(
                viewLifecycleOwner
            ) { certificateView.isCertificateRevoking = it }
        }
    }

    public companion object {
        /**
         * Creates the fragment with the workflow handle and the embedded-in-wizard flag, false by
         * default, packed into its arguments by bundleOfEntity.
         */
        public fun build(
            workflowHandle: Int,
            embeddedInWizard: Boolean = false
        ): CertificateFragment {
            return CertificateFragment().also {
                it.arguments = bundleOfEntity(workflowHandle, embeddedInWizard)
            }
        }
    }
}

/**
 * The dialog and the onCreate listener both read the key from this property, so they always agree
 * on it.
 */
internal val Fragment.certificateRevokeResultKey: String
    get() = resultRequestKey("REVOKE_REQUEST_KEY")

// Returns the flag carried by a Finished step, false for every other step.
internal fun CertificateFragment.presentStep(step: CertificateStep): Boolean {
    var finished = false
    when (step) {
        CertificateStep.InfoFetching -> {
            viewSurface.presentActivity()
        }

        is CertificateStep.IssuingRequest -> {
            presentIssuingRequestSubstep(step.substep)
        }

        is CertificateStep.Authentication -> {
            // The first callback asks to repeat authentication. The second wraps the value handed
            // back by the authentication view in an Authenticate command.
            viewSurface.presentAuthentication(
                step.state,
                { viewModel.certificateCommand(CertificateCommand.RepeatAuthentication) },
                {
                    viewModel.certificateCommand(CertificateCommand.Authenticate(it))
                }
            )
        }

        is CertificateStep.Issuing -> {
            // The delayed flag from the step decides how the waiting view is shown.
            viewSurface.presentCertificateIssueWaiting(step.delayed)
        }

        is CertificateStep.CertificateSigning -> {
            presentSigningSubstep(step.substep)
        }

        CertificateStep.WaitCertificateSigning -> {
            viewSurface.presentCertificateSigningAnimation()
        }

        is CertificateStep.Ready -> {
            // The finish action sends the Finish command. The animation model is passed only when
            // the view model's support is ReadyAnimation and is null otherwise.
            viewSurface.presentReady(
                step.successfully,
                viewModel.workflowCompleteExclamation,
                step.command,
                { viewModel.certificateCommand(CertificateCommand.Finish) },
                (viewModel.support as? CertificateViewSupport.ReadyAnimation)?.model
            )
        }

        is CertificateStep.Finished -> {
            finished = step.loadingInfo
            // Clearing surfacedView removes the current step view, so the placeholder
            // CertificateView's own fields and loading state are what remain.
            viewSurface.surfacedView = null
        }

        CertificateStep.Unknown -> {
            // Unknown shows the same activity view as InfoFetching but with the waitRunning text.
            viewSurface.presentActivity(String.waitRunning)
        }
    }
    return finished
}

/**
 * Every issuing-request substep except Error shows an activity view, with a progress text for
 * generating and sending the request. Error shows an error view whose retry sends
 * RepeatIssueRequest.
 */
private fun CertificateFragment.presentIssuingRequestSubstep(
    substep: CertificateIssuingRequestSubstep
) {
    val surface = viewSurface
    when (substep) {
        CertificateIssuingRequestSubstep.FetchInfo -> {
            surface.presentActivity()
        }

        CertificateIssuingRequestSubstep.GenerateRequest -> {
            surface.presentActivity(
                T("Создание запроса на выпуск сертификата")
            )
        }

        CertificateIssuingRequestSubstep.SendRequest -> {
            surface.presentActivity(
                T("Отправка запроса на выпуск сертификата")
            )
        }

        CertificateIssuingRequestSubstep.Error -> {
            surface.presentError(
                T("Не удалось создать и отправить запрос на выпуск сертификата"),
                { viewModel.certificateCommand(CertificateCommand.RepeatIssueRequest) }
            )
        }
    }
}

/**
 * Signing substeps mostly show activity views, with progress text for downloading, signing and
 * rejecting. ViewDocuments shows the document list, whose sign action sends SignCertificate.
 * Failure shows an error view whose retry sends ResignCertificate.
 */
private fun CertificateFragment.presentSigningSubstep(
    substep: SignatureSigningSubstep
) {
    val surface = viewSurface
    when (substep) {
        SignatureSigningSubstep.InfoFetching -> {
            surface.presentActivity()
        }

        is SignatureSigningSubstep.ViewDocuments -> {
            // The list state model is passed only when the view model's support is
            // DocumentsSigning and is null otherwise.
            surface.presentCertificateIssuingDocuments(
                substep.documents,
                { viewModel.certificateCommand(CertificateCommand.SignCertificate) },
                (viewModel.support as? CertificateViewSupport.DocumentsSigning)?.listStateModel
            )
        }

        SignatureSigningSubstep.DownloadDocuments -> {
            surface.presentActivity(
                T("Загрузка файлов документов")
            )
        }

        SignatureSigningSubstep.CertificateFetching -> {
            surface.presentActivity()
        }

        SignatureSigningSubstep.SigningAndSending -> {
            surface.presentActivity(
                T("Подписание документов")
            )
        }

        SignatureSigningSubstep.Failure -> {
            surface.presentError(
                T("Не удалось выполнить подписание"),
                { viewModel.certificateCommand(CertificateCommand.ResignCertificate) }
            )
        }

        SignatureSigningSubstep.Rejecting -> {
            surface.presentActivity(
                T("Отказ от подписания документов")
            )
        }
    }
}
