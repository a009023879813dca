package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.ixberix.migrant.core.network.utils.extensions.peekBody
import ru.ixberix.migrant.core.network.utils.polling.PollingResponseProcessor
import okhttp3.Response

/**
 * Polling-процессор для endpoint "результат сканирования".
 *
 * Пока сервер возвращает успешный ответ и тело JSON c полем status == "2",
 * polling будет продолжен.
 */
class BioResultPollingProcessor : PollingResponseProcessor {

    /**
     * Extra response fields are ignored, so only status has to match.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Polling stops on a non-2xx response, a missing body, or any status other than "2".
     */
    override fun isActive(response: Response): Boolean {
        if (!response.isSuccessful) return false

        val body = response.peekBody() ?: return false
        // A malformed body or a missing status throws out of isActive instead of returning false.
        val result = json.decodeFromStream<BioResultResponse>(body.byteStream())
        return result.status == "2"
    }
}
