package idpoint.domain_usecase.authorization

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain_presentation.common.ActivationCodeUnavailableReason

/** Этапы прохождения активации */
sealed interface AuthorizationActivationSubstep {

    /** Получение кода недоступно */
    @JvmInline value class ActivationCodeUnavailable(val reason: ActivationCodeUnavailableReason) : AuthorizationActivationSubstep

    /** Подтверждение телефонного номера */
    @JvmInline value class PhoneConfirmation(val phoneNumber: String) : AuthorizationActivationSubstep

    /** Ввод кода активации (из СМС или автоматически) */
    data class ActivationCode(
        /** Телефонный номер, на который отправлен код активации */
        val phoneNumber: String,
        /** Код для подставленя в поле, если требуется автозаполнение */
        val code: String?,
        /** Признак, что введен неверный код */
        val isCodeInvalid: Boolean,
        /** Автоинформатор */
        val autoinformer: IDPointDispatcherTarget?
    ) : AuthorizationActivationSubstep

    /** Проверки перед переходом к активации */
    data object ActivationChecking : AuthorizationActivationSubstep

    /** Идет активация */
    data object Activation : AuthorizationActivationSubstep

    /** Активация не завершена */
    data object ActivationFailed : AuthorizationActivationSubstep

    /** Активация требует подтверждения на сайте */
    data object ActivationNotConfirmed : AuthorizationActivationSubstep
}
