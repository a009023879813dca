package idpoint.domain_usecase.outer_authentication

import idpoint.domain_presentation.common.AuthenticationExperience

/**
 * Шаги (состояния) внешней аутентификации.
 */
sealed interface OuterAuthenticationStep {

    /**
     * Загрузка списка внешних аутентификационных сервисов.
     */
    object Loading : OuterAuthenticationStep

    /**
     * Ошибка.
     */
    object Failure: OuterAuthenticationStep

    /**
     * Требование авторизоваться на сайте авторизации внешнего авторизационного сервиса.
     */
    @JvmInline
    value class EbsAuthorization(val url: String): OuterAuthenticationStep

    /**
     * На устройстве не предусмотрено приложение для авторизации через EBS.
     */
    object EbsAuthenticationUnavailable: OuterAuthenticationStep

    /**
     * Состояние, в котором авторизация в EPGU через EBS прервалась.
     */
    object EbsAuthorizationFailed: OuterAuthenticationStep

    /**
     * Добавление ЕСИА аккаунта.
     */
    @JvmInline
    value class EsiaAuthorization(val url: String): OuterAuthenticationStep

    /**
     * При попытке добавления ЕСИА аккаунта произошла ошибка.
     */
    @JvmInline
    value class EsiaAuthorizationFailed(val esiaInvalidCode: String?): OuterAuthenticationStep

    /**
     * Завершение авторизации и содержимое экрана авторизации.
     */
    @JvmInline
    value class Complete(val experience: AuthenticationExperience): OuterAuthenticationStep
}
