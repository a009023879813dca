package idpoint.domain_usecase.edo_authorization

import androidx.annotation.MainThread
import idpoint.domain_presentation.common.EntryPresenter

/**
 * UseCase авторизации оператора ЭДО
 */
interface EdoAuthorization : EntryPresenter {

    /**
     * Текущий шаг
     */
    @set:MainThread
    var stepObserver: ((EdoAuthorizationStep) -> Unit)?

    /**
     * Выполнить команду
     */
    @MainThread
    fun command(command: EdoAuthorizationCommand)
}
