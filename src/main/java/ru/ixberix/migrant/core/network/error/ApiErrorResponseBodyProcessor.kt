package ru.ixberix.migrant.core.network.error

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.Response

/**
 * Обработчик ошибки в запросе
 * Если сервер при возникновении ошибки подставляет в тело ответа сообщение (или определённые данные), их можно поймать через такой обработчик и конвертировать при необходимости
 */
abstract class ApiErrorResponseBodyProcessor : ApiErrorResponseProcessor {

    protected abstract val serializer: KSerializer<out ApiErrorResponse>

    /**
     * Reads the whole body. Null when there is no body or decoding fails, so the next processor is
     * tried.
     */
    override fun parseError(response: Response): ApiError? = response.body?.string()?.let { bodyText ->
        runCatching {
            json.decodeFromString(serializer, bodyText)
        }.getOrNull()?.apiError
    }

    companion object {
        /**
         * Error payloads with extra fields or loose syntax still decode.
         */
        private val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
    }
}
