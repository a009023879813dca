/*
 * Derives view support from a step. Only Password produces a PasswordInput, whose text model is
 * built from the step's password and its isInvalidPassword flag. Every other step produces null.
 */
@file:JvmName("IdentificationViewSupportKt")

package idpoint.impl_window.window.identification

import idpoint.domain_usecase.identification.IdentificationStep
import idpoint.impl_window.common.common.TextInputModel

fun IdentificationStep.getViewSupport(): IdentificationViewSupport? {
    return when (this) {
        is IdentificationStep.Password ->
            IdentificationViewSupport.PasswordInput(TextInputModel(password, isInvalidPassword))

        // Every remaining step is named instead of using else. Because the when is returned as a
        // value, adding a new step type makes this function fail to compile until the new step is
        // handled.
        IdentificationStep.Exiting,
        IdentificationStep.DeleteData,
        IdentificationStep.Identification,
        IdentificationStep.PasswordRecovery,
        IdentificationStep.PasswordRecoveryConfirmation,
        is IdentificationStep.TLSCertificateNonActive,
        IdentificationStep.TLSCertificateRecovery,
        IdentificationStep.TLSCertificateChecking,
        is IdentificationStep.EnvironmentInfo,
        IdentificationStep.EnvironmentInfoFetching -> null
    }
}
