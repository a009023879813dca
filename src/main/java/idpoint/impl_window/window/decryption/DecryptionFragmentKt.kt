/*
 * Maps decryption steps and their substeps onto the fragment's view surface. The surface can show
 * an activity indicator with an optional caption, an error with a retry action, a ready screen, or
 * no surfaced view at all. The fragment calls presentStep for every step the view model emits and
 * assigns the result to the document list's isLoading. Any button callbacks here send commands
 * back through viewModel.decryptionCommand.
 */
package idpoint.impl_window.window.decryption

import idpoint.domain_usecase.decryption.DecryptionCommand
import idpoint.domain_usecase.decryption.DecryptionDecryptingSubstep
import idpoint.domain_usecase.decryption.DecryptionStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.waitRunning
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.ready.presentReady

// Returns the loading flag for the document list; only a finished step can set it.
internal fun DecryptionFragment.presentStep(step: DecryptionStep): Boolean = when (step) {

    DecryptionStep.InfoFetching -> {

        viewSurface.presentActivity()

        false
    }

    is DecryptionStep.Decrypting -> {

        presentDecryptingSubstep(substep = step.substep)

        false
    }

    is DecryptionStep.Ready -> {

        // The finish action sends DecryptionCommand.Finish. The animation model is passed only
        // when support is DecryptionViewSupport.ReadyAnimation; otherwise it is null.
        viewSurface.presentReady(
            step.successfully,
            viewModel.workflowCompleteExclamation,
            step.command,
            { viewModel.decryptionCommand(DecryptionCommand.Finish) },
            viewModel.support.let { if (it is DecryptionViewSupport.ReadyAnimation) it.model else null }
        )

        false
    }

    is DecryptionStep.Finished -> {

        // Removing the surfaced view leaves only the document list. Its loading flag then follows
        // step.loadingInfo, so a step with loadingInfo true keeps the list showing as loading.
        viewSurface.setSurfacedView(null)

        step.loadingInfo
    }

    DecryptionStep.Unknown -> {

        // A step the code does not recognise shows a generic wait caption instead of nothing.
        viewSurface.presentActivity(String.waitRunning)

        false
    }
}

/**
 * Every substep produces a single surface call. Failure is the only one that shows an error
 * instead of an activity indicator.
 */
private fun DecryptionFragment.presentDecryptingSubstep(substep: DecryptionDecryptingSubstep): Unit = when (substep) {

    DecryptionDecryptingSubstep.InfoFetching -> viewSurface.presentActivity()

    DecryptionDecryptingSubstep.DownloadDocuments -> viewSurface.presentActivity(
        T("Загрузка файлов для расшифровки")
    )

    DecryptionDecryptingSubstep.CertificatesFetching -> viewSurface.presentActivity(
        T("Загрузка сертификатов для расшифровки")
    )

    DecryptionDecryptingSubstep.Decrypting -> viewSurface.presentActivity(
        T("Расшифровка файлов")
    )

    DecryptionDecryptingSubstep.Sending -> viewSurface.presentActivity(
        T("Отправка файлов")
    )

    // Retrying sends DecryptionCommand.Redecrypt, and the view model then emits the steps that
    // follow.
    DecryptionDecryptingSubstep.Failure -> viewSurface.presentError(
        T("Не удалось выполнить расшифровку"),
        { viewModel.decryptionCommand(DecryptionCommand.Redecrypt) }
    )

    DecryptionDecryptingSubstep.Rejecting -> viewSurface.presentActivity(
        T("Прерывание расшифровки файлов")
    )
}
