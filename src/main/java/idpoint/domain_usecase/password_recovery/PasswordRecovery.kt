/*
 * Password recovery scenario driven through command(), reporting its steps to an optional
 * stepObserver callback.
 */
package idpoint.domain_usecase.password_recovery

import idpoint.domain_presentation.common.EntryPresenter

/**
 * Предоставляет сценарий интерактивного восстановления пароля аутентификации.
 * */
interface PasswordRecovery: EntryPresenter {

    /**
     * Nullable, so assigning null detaches the observer.
     */
    var stepObserver: ((PasswordRecoveryStep) -> Unit)?

    fun command(command: PasswordRecoveryCommand)
}
