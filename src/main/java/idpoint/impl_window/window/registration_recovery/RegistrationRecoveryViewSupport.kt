package idpoint.impl_window.window.registration_recovery

import idpoint.impl_window.common.common.ReadyAnimationModel

/**
 * Дополнительные данные, необходимые для отображения экрана восстановления регистрации.
 */
sealed interface RegistrationRecoveryViewSupport {
    /**
     * Поддержка анимации завершения этапа Ready.
     */
    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel) : RegistrationRecoveryViewSupport
}
