/*
 * Contract for logging an OkHttp response along with any ApiError.
 */
package ru.obvera.healthcheck.api

import okhttp3.Response
import ru.ixberix.migrant.core.network.error.ApiError

public interface HttpResponseLogger {

    public fun log(response: Response, error: ApiError?)
}
