package idpoint.domain_usecase.authorization

import idpoint.domain_presentation.common.EntryPresenter

/**
 * Авторизация
 */
interface Authorization: EntryPresenter {
    /** Наблюдатель смены этапа */
    var stepChangeObserver: ((AuthorizationStep) -> Unit)?

    /** Выполнение команды */
    fun command(command: AuthorizationCommand)
}
