package idpoint.domain_usecase.registration

import idpoint.domain_presentation.common.AuthenticationState
import idpoint.domain_presentation.common.CandidateState

/**
 * Sealed, so a when over the steps needs no else branch. Steps with substeps or states wrap them,
 * so one value holds both the step and its current substep.
 */
sealed interface RegistrationStep {

    // Начало регистрации
    data object Initialization : RegistrationStep

    // Идентификация пользователя паролем токена
    @JvmInline value class Identification(val state: RegistrationIdentificationState) : RegistrationStep

    // Обзорная экскурсия
    @JvmInline value class Guides(val substep: RegistrationGuidesSubstep) : RegistrationStep

    // Выбор пароля (кандидата)
    @JvmInline value class Candidate(val state: CandidateState) : RegistrationStep

    /**
     * Creation of the crypto token. autoCandidate is true when the password is generated along
     * with the token; it defaults to false.
     */
    @JvmInline value class TokenCreation(val autoCandidate: Boolean = false) : RegistrationStep

    // Запросы на выпуск сертификатов
    @JvmInline value class CertificateRequest(val substep: RegistrationCertificateRequestSubstep) : RegistrationStep

    // Аутентификация
    @JvmInline value class Authentication(val state: AuthenticationState) : RegistrationStep

    /**
     * Waiting for the certificates to be issued. Delayed defaults to false unless passed explicitly.
     */
    @JvmInline value class CertificateIssuing(val delayed: Boolean = false) : RegistrationStep

    // Получение сертификатов
    @JvmInline value class CertificateReceiving(val substep: RegistrationCertificateReceivingSubstep) : RegistrationStep

    // Визард регистрации
    data object Wizard : RegistrationStep

    /**
     * Registration is done. Command is the deeplink to follow, null when there is none.
     */
    @JvmInline value class Ready(val command: String? = null) : RegistrationStep

    // Завершение регистрации
    data object Completion : RegistrationStep

    // Идентификация прервана
    data object Stop : RegistrationStep

    // Продолжение регистрации недоступно
    data object RegistrationUnavailable : RegistrationStep

    // Удаление данных
    data object DeleteData : RegistrationStep

    data object Unknown : RegistrationStep
}
