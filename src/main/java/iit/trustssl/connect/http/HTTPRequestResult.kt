/*
 * Holds the outcome of an HTTPRequest: either a Failure with an HTTPRequestError or a Message with
 * the response. The two extension properties return one side and null for the other.
 */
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

public val HTTPRequestResult.messageOrNull: HTTP.ResponseMessage? get() = when (this) {
    is HTTPRequestResult.Message -> message
    is HTTPRequestResult.Failure -> null
}

public val HTTPRequestResult.errorOrNull: HTTPRequestError? get() =when (this) {
    is HTTPRequestResult.Message -> null
    is HTTPRequestResult.Failure -> error
}
