/*
 * Turns each SignatureStep, and the substeps of its Signing and Rejecting cases, into a screen on
 * the fragment's view surface: an activity indicator, a signing or rejecting document list, an
 * error with retry, or a ready screen. Every user action on these screens is sent back to the view
 * model as a SignatureCommand. Optional view support is passed only when viewModel.support is the
 * subtype the screen expects, and null otherwise. presentStep returns whether the placeholder list
 * should show loading.
 */
package idpoint.impl_window.window.signature

import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_usecase.signature.SignatureCommand
import idpoint.domain_usecase.signature.SignatureRejectingSubstep
import idpoint.domain_usecase.signature.SignatureSigningSubstep
import idpoint.domain_usecase.signature.SignatureStep
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.toWaitSigningMessage
import idpoint.impl_window.common.presentation.waitRunning
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.documents_signing.presentRejectingDocuments
import idpoint.impl_window.common.view.documents_signing.presentSigningDocuments
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.ready.presentReady

/**
 * Only the Finished branch returns early. Every other step returns false, so the result is true
 * only for a Finished step whose loadingInfo is true.
 */
internal fun SignatureFragment.presentStep(step: SignatureStep): Boolean {
    when (step) {
        SignatureStep.InfoFetching ->
            viewSurface.presentActivity()

        is SignatureStep.Signing ->
            presentSigningSubstep(step.substep)

        is SignatureStep.Rejecting ->
            presentRejectingSubstep(step.substep)

        is SignatureStep.Ready ->
            viewSurface.presentReady(
                step.successfully,
                viewModel.workflowCompleteExclamation,
                step.command,
                { viewModel.signatureCommand(SignatureCommand.Finish) },
                (viewModel.support as? SignatureViewSupport.ReadyAnimation)?.model
            )

        is SignatureStep.Finished -> {
            // Clearing the surfaced view ends the step screens. The returned flag then sets the
            // placeholder's loading state through the observer in onViewCreated.
            viewSurface.surfacedView = null
            return step.loadingInfo
        }

        // Unlike the other activity screens, Unknown shows the shared waitRunning text.
        SignatureStep.Unknown ->
            viewSurface.presentActivity(String.waitRunning)
    }
    return false
}

private fun SignatureFragment.presentSigningSubstep(
    substep: SignatureSigningSubstep,
) = when (substep) {
    // InfoFetching here and in the rejecting flow shows an activity indicator without text.
    SignatureSigningSubstep.InfoFetching ->
        viewSurface.presentActivity()

    is SignatureSigningSubstep.ViewDocuments -> {
        // The signer name reaches the wait message only when the environment's interface mechanics
        // is FNS, and is null otherwise. The cast throws if the application context does not
        // implement PresentationContextHost.
        val signerName = substep.signerName
            .takeIf { (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS }

        // The fourth argument is true only for the UNQUALIFIED certificate variant. The reject
        // callback passes the value the view gives it into RejectDocuments.
        viewSurface.presentSigningDocuments(
            substep.documents,
            substep.isRejectable,
            substep.signingVariant.toWaitSigningMessage(substep.role, signerName),
            substep.signingVariant == IDPointCertificateVariant.UNQUALIFIED,
            { viewModel.signatureCommand(SignatureCommand.SignDocuments) },
            { viewModel.signatureCommand(SignatureCommand.RejectDocuments(it)) },
            (viewModel.support as? SignatureViewSupport.DocumentsSigning)?.listStateModel,
        )
    }

    SignatureSigningSubstep.DownloadDocuments ->
        viewSurface.presentActivity(T("Загрузка файлов документов"))

    SignatureSigningSubstep.CertificateFetching ->
        viewSurface.presentActivity(T("Загрузка сертификатов для подписания"))

    SignatureSigningSubstep.SigningAndSending ->
        viewSurface.presentActivity(T("Подписание документов"))

    // Retrying after a signing failure sends ResignDocuments.
    SignatureSigningSubstep.Failure ->
        viewSurface.presentError(
            T("Не удалось выполнить подписание"),
            { viewModel.signatureCommand(SignatureCommand.ResignDocuments) },
        )

    SignatureSigningSubstep.Rejecting ->
        viewSurface.presentActivity(T("Отказ от подписания документов"))
}

/**
 * The rejecting document list offers two actions, RepareSigning and RemoveSigning. The matching
 * Reparing and Removing substeps show a plain activity indicator while they run.
 */
private fun SignatureFragment.presentRejectingSubstep(
    substep: SignatureRejectingSubstep,
) = when (substep) {
    SignatureRejectingSubstep.InfoFetching ->
        viewSurface.presentActivity()

    is SignatureRejectingSubstep.ViewDocuments ->
        viewSurface.presentRejectingDocuments(
            substep.documents,
            { viewModel.signatureCommand(SignatureCommand.RepareSigning) },
            { viewModel.signatureCommand(SignatureCommand.RemoveSigning) },
            (viewModel.support as? SignatureViewSupport.DocumentsRejecting)?.listStateModel,
        )

    SignatureRejectingSubstep.Removing ->
        viewSurface.presentActivity()

    SignatureRejectingSubstep.Reparing ->
        viewSurface.presentActivity()
}
