/*
 * Defines the closed set of view helpers the window uses for each password-recovery step. Each is
 * AutoCloseable so the view model can release it when the step changes. Only CodeInput holds
 * something that needs releasing, and the others close as no-ops.
 */
package idpoint.impl_window.window.password_recovery

import idpoint.impl_window.common.common.AutoinformerAccess
import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.view.candidate.AutoCandidateReceptionModel

/** Используется для:
 * @property ReadyAnimation                 запуска анимации
 * @property InputCandidate                 ввода секрета
 * @property CodeInput                      ввода кода
 */
sealed interface PasswordRecoveryViewSupport: AutoCloseable {
    @JvmInline
    value class InputCandidate(val model: TextInputModel): PasswordRecoveryViewSupport {
        override fun close() {}
    }

    /**
     * Holds the model for a candidate received automatically. It has nothing to release.
     */
    @JvmInline
    value class ReceiptAutoCandidate(val model: AutoCandidateReceptionModel): PasswordRecoveryViewSupport {
        override fun close() {}
    }

    data class CodeInput(
        val code: TextInputModel,
        val autoinformer: AutoinformerAccess,
    ): PasswordRecoveryViewSupport {
        /**
         * Closing a CodeInput closes its autoinformer access, so it must not be reused after the
         * step changes.
         */
        override fun close() = autoinformer.close()
    }

    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel): PasswordRecoveryViewSupport {
        override fun close() {}
    }
}
