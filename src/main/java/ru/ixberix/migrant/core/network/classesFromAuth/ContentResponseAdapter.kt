/*
 * Retrofit call adapter that keeps T as the body type for conversion through responseType, and
 * wraps each call in ContentResponseCall so results arrive as ContentResponse.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import ru.obvera.healthcheck.api.HttpResponseLogger

class ContentResponseAdapter<T>(private val successType: Type, private val httpResponseLogger: HttpResponseLogger) :
    CallAdapter<T, Call<ContentResponse<T>>> {

    override fun adapt(call: Call<T>): Call<ContentResponse<T>> {
        return ContentResponseCall(call, successType, httpResponseLogger)
    }

    override fun responseType(): Type {
        return successType
    }
}
