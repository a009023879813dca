package iit.trustssl.connect.http

import kotlin.jvm.JvmInline

/**
 * Результат выполнения [HTTPRequest].
 */
sealed interface HTTPRequestResult {
    /**
     * Получен результат ошибки [HTTPRequest].
     */
    @JvmInline
    value class Failure(val error: HTTPRequestError) : HTTPRequestResult

    /**
     * Получено валидное сообщение ответа
     */
    @JvmInline
    value class Message(val message: HTTP.ResponseMessage) : HTTPRequestResult
}
