package idpoint.domain_usecase.edo_authorization

import idpoint.domain.edo.EdoLoginAndPassword

/**
 * Доступные команды
 */
sealed interface EdoAuthorizationCommand {

    /**
     * Авторизоваться
     */
    @JvmInline
    value class Authorize(
        /**
         * Реквизиты доступа к оператору ЭДО
         */
        val loginAndPassword: EdoLoginAndPassword
    ) : EdoAuthorizationCommand

    /**
     * Отмена
     */
    data object Cancel : EdoAuthorizationCommand
}
