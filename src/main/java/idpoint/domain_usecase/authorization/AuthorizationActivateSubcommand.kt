package idpoint.domain_usecase.authorization

/** Подкоманды выполнения активации */
sealed interface AuthorizationActivateSubcommand {

    /** Произвести активацию */
    data object Activate : AuthorizationActivateSubcommand

    /** Повторная отправка кода активации */
    data object RepeatActivation : AuthorizationActivateSubcommand

    /** Ввод кода активации (из СМС или автоматически) */
    @JvmInline value class InputActivationCode(val code: String) : AuthorizationActivateSubcommand

    /** Подтвердить телефонный номер */
    data object ConfirmPhone : AuthorizationActivateSubcommand
}
