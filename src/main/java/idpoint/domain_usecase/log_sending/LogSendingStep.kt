package idpoint.domain_usecase.log_sending

import iit.trustlib.kotlin.FileReference

/**
 * Шаги отправки логов.
 */
sealed interface LogSendingStep {

    /**
     * Ожидание готовности прдготовки логов на экране авторизации / регистрации.
     */
    data object Wait: LogSendingStep

    /**
     * Сбор логов.
     * В этот момент deviceos готовит логи и экспортирует их в заданое место.
     */
    data object Collecting : LogSendingStep

    /**
     * Логи собраны и готовы к отправке.
     */
    @JvmInline
    value class Ready(val fileReference: FileReference) : LogSendingStep
}
