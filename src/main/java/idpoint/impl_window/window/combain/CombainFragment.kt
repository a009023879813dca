/*
 * Hosts a combined document workflow screen. LiveData from the view model is observed, and each
 * CombainStep, with its decrypting, external, review or signing substep, is mapped to what the
 * view surface shows: an activity message, an error with retry, a review, a document-signing view
 * or a ready screen. User choices go back as CombainCommand values. A DocumentListView sits under
 * the surface as the placeholder and receives contractor, documents, archive and message.
 * presentStep's result drives the list's loading indicator, which is true only for a Finished step
 * whose loadingInfo is true.
 */
package idpoint.impl_window.window.combain

import android.content.Context
import android.os.Bundle
import android.view.View

import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_usecase.combain.CombainCommand
import idpoint.domain_usecase.combain.CombainExternalSubstep
import idpoint.domain_usecase.combain.CombainStep
import idpoint.domain_usecase.decryption.DecryptionDecryptingSubstep
import idpoint.domain_usecase.signature.SignatureSigningSubstep
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.setFragmentWizard
import idpoint.impl_window.common.presentation.externalReviewDescription
import idpoint.impl_window.common.presentation.toWaitSigningMessage
import idpoint.impl_window.common.presentation.waitRunning
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.document.DocumentListView
import idpoint.impl_window.common.view.documents_signing.presentSigningDocuments
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.ready.presentReady
import idpoint.impl_window.common.view.web_browser.presentExternalActivity
import idpoint.impl_window.window.external.stepview.presentReview

class CombainFragment : SurfaceFragment(), EntityWindow {

    /**
     * Serves as the caption until the workflowTitle observer delivers a value.
     */
    init {
        defaultTitle = T("Документы")
    }

    companion object {
        fun build(workflowHandle: Int, embeddedInWizard: Boolean = false): CombainFragment {
            return CombainFragment().apply {
                // Stored in arguments so the handle and wizard flag survive the system re-creating
                // the fragment.
                arguments = bundleOfEntity(workflowHandle, embeddedInWizard)
            }
        }
    }

    //
    // EntityWindow interface
    //
    override val presenter: EntityPresenter get() {
        return viewModel.presenter
    }

    //
    // view model
    //
    internal val viewModel: CombainViewModel by entityUseCaseViewModels()

    //
    // view
    //
    private val documentListView: DocumentListView get() {
        // The cast holds because createPlaceholderView returns a DocumentListView; changing that
        // type would make this throw ClassCastException.
        return viewSurface.placeholderView as DocumentListView
    }

    override fun createPlaceholderView(context: Context): View {
        return DocumentListView(context)
    }

    override fun onSurfaceViewChanged() {
        // A DocumentListView newly surfaced over the placeholder copies its contractor. The
        // contractor observer only updates views that exist when it fires, so without this copy
        // the new view would have none.
        super.onSurfaceViewChanged()

        (viewSurface.surfacedView as? DocumentListView)?.contractor = documentListView.contractor
    }

    //
    // view lifecycle
    //
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.combainStep.observe(viewLifecycleOwner) {
            // presentStep changes the surface as a side effect and returns the loading flag for
            // the placeholder list.
            documentListView.isLoading = presentStep(it)
        }

        viewModel.workflowContractor.observe(viewLifecycleOwner) {
            // Both the placeholder and any list currently surfaced on top get the contractor,
            // keeping them consistent.
            documentListView.contractor = it

            (viewSurface.surfacedView as? DocumentListView)?.contractor = it
        }

        viewModel.workflowDocuments.observe(viewLifecycleOwner) {
            documentListView.documents = it
        }

        viewModel.workflowDocumentsArchive.observe(viewLifecycleOwner) {
            documentListView.documentsArchive = it
        }

        viewModel.workflowMessage.observe(viewLifecycleOwner) {
            documentListView.message = it
        }

        viewModel.workflowTitle.observe(viewLifecycleOwner) {
            // Replaces the defaultTitle set in init.
            caption = it
        }

        viewModel.wizard.observe(viewLifecycleOwner) {
            setFragmentWizard(it)
        }
    }
}

internal fun CombainFragment.presentStep(
    step: CombainStep
): Boolean {

    // Because the when is the return value, it must cover every CombainStep case, so a new step
    // type needs a branch here.
    return when (step) {

        is CombainStep.InfoFetching -> {

            viewSurface.presentActivity()

            false
        }

        is CombainStep.Ready -> {

            // Arguments are the success flag, the completion text, the step's command, a callback
            // sending Finish, and an animation model. The model is given only when support is
            // ReadyAnimation; otherwise it is null.
            viewSurface.presentReady(
                step.successfully,
                viewModel.workflowCompleteExclamation,
                step.command,
                {

                    viewModel.combainCommand(CombainCommand.Finish)
                },
                (viewModel.support as? CombainViewSupport.ReadyAnimation)?.model
            )

            false
        }

        is CombainStep.Finished -> {

            // Clearing the surfaced view reveals the placeholder document list. loadingInfo then
            // decides whether that list shows loading.
            viewSurface.surfacedView = null

            step.loadingInfo
        }

        is CombainStep.Unknown -> {

            viewSurface.presentActivity(String.waitRunning)

            false
        }

        is CombainStep.Decrypting -> {

            presentDecryptingSubstep(step.substep)

            false
        }

        is CombainStep.External -> {

            presentExternalSubstep(step.substep)

            false
        }

        is CombainStep.Review -> {

            presentReviewSubstep(step.description)

            false
        }

        is CombainStep.Signing -> {

            presentSigningSubstep(step.substep)

            false
        }
    }
}

private fun CombainFragment.presentDecryptingSubstep(
    substep: DecryptionDecryptingSubstep
) {

    // Each info-fetching or progress substep shows an activity message. Failure shows an error
    // whose retry sends RepeatDecryption.
    when (substep) {

        is DecryptionDecryptingSubstep.InfoFetching -> viewSurface.presentActivity()

        is DecryptionDecryptingSubstep.DownloadDocuments -> viewSurface.presentActivity(T(("Загрузка файлов для расшифровки")))

        is DecryptionDecryptingSubstep.CertificatesFetching -> viewSurface.presentActivity(T(("Загрузка сертификатов для расшифровки")))

        is DecryptionDecryptingSubstep.Decrypting -> viewSurface.presentActivity(T(("Расшифровка файлов")))

        is DecryptionDecryptingSubstep.Sending -> viewSurface.presentActivity(T(("Отправка файлов")))

        is DecryptionDecryptingSubstep.Failure -> viewSurface.presentError(T("Не удалось выполнить расшифровку")) {

            viewModel.combainCommand(CombainCommand.RepeatDecryption)
        }

        is DecryptionDecryptingSubstep.Rejecting -> viewSurface.presentActivity(T(("Прерывание расшифровки файлов")))
    }
}

private fun CombainFragment.presentExternalSubstep(
    substep: CombainExternalSubstep
) {

    when (substep) {

        is CombainExternalSubstep.InfoFetching -> viewSurface.presentActivity()

        is CombainExternalSubstep.ActivityNotAvailabled -> viewSurface.presentError(T("Данные для оформления услуги недоступны")) {

            // Retrying asks the view model to fetch the external activity again instead of
            // repeating the whole step.
            viewModel.combainCommand(CombainCommand.RefetchExternalActivity)
        }

        is CombainExternalSubstep.Activity -> viewSurface.presentExternalActivity(substep.activity)
    }
}

private fun CombainFragment.presentReviewSubstep(
    description: String?
) {

    // Null description shows a "checking data" activity, an empty string shows the review with
    // externalReviewDescription, and a non-empty string such as "abc" shows the review with "abc".
    description?.also { string -> viewSurface.presentReview(string.takeIf { string.isNotEmpty() } ?: String.externalReviewDescription) } ?: viewSurface.presentActivity(T(("Проверка данных")))
}

private fun CombainFragment.presentSigningSubstep(
    substep: SignatureSigningSubstep
) {

    // For ViewDocuments, the wait message gets the signer name only when the environment's
    // userInterfaceMechanics is FNS; otherwise it gets null. The unqualified flag is true only
    // when signingVariant is UNQUALIFIED, and a list state model is passed only when support is
    // DocumentsSigning.
    when (substep) {

        is SignatureSigningSubstep.InfoFetching -> viewSurface.presentActivity()

        is SignatureSigningSubstep.ViewDocuments -> viewSurface.presentSigningDocuments(
            substep.documents,
            substep.isRejectable,
            substep.signingVariant.toWaitSigningMessage(
                substep.role,
                (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics.takeIf { userInterfaceMechanics -> userInterfaceMechanics == UserInterfaceMechanics.FNS }?.let { substep.signerName }
            ),
            substep.signingVariant == IDPointCertificateVariant.UNQUALIFIED,
            {

                // Approval sends SignDocuments, while the next callback wraps the user's rejection
                // reason in RejectSigning.
                viewModel.combainCommand(CombainCommand.SignDocuments)
            },
            { reason ->

                viewModel.combainCommand(CombainCommand.RejectSigning(reason))
            },
            (viewModel.support as? CombainViewSupport.DocumentsSigning)?.listStateModel
        )

        is SignatureSigningSubstep.DownloadDocuments -> viewSurface.presentActivity(T(("Загрузка файлов документов")))

        is SignatureSigningSubstep.CertificateFetching -> viewSurface.presentActivity(T(("Загрузка сертификатов для подписания")))

        is SignatureSigningSubstep.SigningAndSending -> viewSurface.presentActivity(T(("Подписание документов")))

        is SignatureSigningSubstep.Failure -> viewSurface.presentError(T("Не удалось выполнить подписание")) {

            // A signing failure offers retry through RepeatSigning; the other substeps show only
            // progress text.
            viewModel.combainCommand(CombainCommand.RepeatSigning)
        }

        is SignatureSigningSubstep.Rejecting -> viewSurface.presentActivity(T(("Отказ от подписания документов")))
    }
}
