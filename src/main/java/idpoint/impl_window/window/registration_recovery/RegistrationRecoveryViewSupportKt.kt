@file:JvmName("RegistrationRecoveryViewSupportKt")

package idpoint.impl_window.window.registration_recovery

import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryStep
import idpoint.impl_window.common.common.ReadyAnimationModel

/**
 * Возвращает дополнительные данные, необходимые для отображения экрана восстановления регистрации.
 * Для этапов, для которых не требуются дополнительные данные, возвращает null.
 */
internal fun RegistrationRecoveryStep.getViewSupport(): RegistrationRecoveryViewSupport? {
    // Only the Ready step carries extra view data; every other step, including any added later,
    // yields null.
    return when (this) {
        is RegistrationRecoveryStep.Ready -> {
            RegistrationRecoveryViewSupport.ReadyAnimation(ReadyAnimationModel())
        }

        else -> {
            null
        }
    }
}
