package idpoint.domain_usecase.registration

import idpoint.domain_presentation.common.InvalidPassword

/**
 * States of the identification step of registration. Only Password and EnvironmentInfo carry data.
 */
sealed interface RegistrationIdentificationState {

    // Проверка или открытие сессии токена
    data object Identification : RegistrationIdentificationState

    /**
     * Password input. invalidPassword holds the rejected password, null by default.
     */
    @JvmInline value class Password(val invalidPassword: InvalidPassword? = null) : RegistrationIdentificationState

    // Получение информации об окружении
    data object EnvironmentInfoFetching : RegistrationIdentificationState

    // Показать информацию об окружении
    @JvmInline value class EnvironmentInfo(val info: String) : RegistrationIdentificationState
}
