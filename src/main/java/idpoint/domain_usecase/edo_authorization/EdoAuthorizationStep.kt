package idpoint.domain_usecase.edo_authorization

import idpoint.domain.edo.EdoLoginAndPassword

/**
 * Шаг использования авторизации оператора ЭДО
 */
sealed interface EdoAuthorizationStep {

    /**
     * Запрос реквизитов доступа к оператору ЭДО
     */
    data class RequisitesInputing(
        /**
         * E-mail получателя авторизации, передаётся в процессе авторизации оператором ЭДО для доступа к странице регистрации.
         * В случае его отсутствия, пользователю необходимо ввести свой E-mail самостоятельно
         */
        val consumerEmail: String?,

        /**
         * Реквизиты доступа к оператору ЭДО, переданные при вызыве UseCase.
         * Используются в том случае если пользователь не зарегистрирован, тогда как указанные реквизиты используются
         * для авторизации оператором ЭДО для доступа к странице регистрации
         */
        val requisites: EdoLoginAndPassword?,

        /**
         * Флаг отображения некорректного введения реквизитов
         */
        val invalidRequisites: Boolean
    ) : EdoAuthorizationStep

    /**
     * Загрузка информации от сервера
     */
    data object InfoLoading : EdoAuthorizationStep

    /**
     * Авторизация оператором ЭДО
     */
    data object Authorization : EdoAuthorizationStep
}
