package ru.ixberix.migrant.feature.digitalprofile.network

import java.net.HttpURLConnection
import okhttp3.Response
import ru.ixberix.migrant.core.network.utils.polling.PollingResponseProcessor

/**
 * Реализация pollingResponseProcessor для процесса опроса('полинга') в доменной зоне GosDocs
 *
 * Принцип работы:
 * Если пришел ответ со статусом 202, то полинг остается активным
 * Если в ответе приходит другие статусы кроме 202, то полинг завершается
 */
internal class GosDocsPollingProcessor : PollingResponseProcessor {
    override fun isActive(response: Response) = when {
        // Failed responses stop polling, and so does any success other than 202, such as 200.
        !response.isSuccessful -> false
        response.code == HttpURLConnection.HTTP_ACCEPTED -> true
        else -> false
    }
}
