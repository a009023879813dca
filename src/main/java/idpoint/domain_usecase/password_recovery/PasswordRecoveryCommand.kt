package idpoint.domain_usecase.password_recovery

import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_presentation.common.CandidateCommand

/**
 * Зарезервированные команды управления сценарием интерактивного восстановления
 * пароля.
 * */
sealed interface PasswordRecoveryCommand {

    /**
     * Сообщить политику безопасности.
     * */
    @JvmInline
    value class Candidate(
        val command: CandidateCommand
    ): PasswordRecoveryCommand

    /**
     * Запросить аутентификацию.
     * */
    @JvmInline
    value class Authenticate(
        val experience: AuthenticationExperience?
    ): PasswordRecoveryCommand

    /**
     * Повторить аутентификацию.
     * */
    data object RepeatAuthentication: PasswordRecoveryCommand

    /**
     * Отправить код восстановления.
     * */
    @JvmInline
    value class SendCode(val code: String): PasswordRecoveryCommand

    /**
     * Повторить проверку кода восстановления.
     * */
    data object RepeatChangePassword: PasswordRecoveryCommand

    /**
     * Отменить текущий сценарий.
     * */
    data object Cancel: PasswordRecoveryCommand

    /**
     * Отправить уведомление о завершении сценария.
     * */
    data object Finish: PasswordRecoveryCommand
}
