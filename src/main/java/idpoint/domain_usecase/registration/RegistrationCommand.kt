package idpoint.domain_usecase.registration

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_presentation.common.CandidateCommand

/**
 * Sealed, so a when over commands is exhaustive. Single-field commands are inline value classes,
 * but they are boxed when passed as RegistrationCommand because they are used through an interface
 * type. Authenticate accepts a null experience.
 */
sealed interface RegistrationCommand {

    // Аутентификация
    @JvmInline value class Authenticate(val experience: AuthenticationExperience?) : RegistrationCommand

    // Ввод пароля при идентификации
    @JvmInline value class Identify(val password: String) : RegistrationCommand

    // Повторить аутентификацию
    data object RepeatAuthentication : RegistrationCommand

    // Отмена регистрации
    data object Cancel : RegistrationCommand

    // Пропустить сбор информации об окружении
    data object SkipEnvironmentInfo : RegistrationCommand

    // Команды кандидата
    @JvmInline value class Candidate(val subcommand: CandidateCommand) : RegistrationCommand

    // Принять обзорную экскурсию
    data object AcceptGuides : RegistrationCommand

    // Повторить выпуск клиентских сертификатов
    data object RepeatCertificateIssue : RegistrationCommand

    // Повторить получение клиентских сертификатов
    data object RepeatCertificateReceive : RegistrationCommand

    // Завершение регистрации
    data object Finish : RegistrationCommand

    // Обновить wizard регистрации
    @JvmInline value class UpdateWizard(val wizard: IDPointWorkflowsWithWizard) : RegistrationCommand
}
