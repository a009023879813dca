/*
 * Connects ContentResponse to Retrofit. The adapter reports the plain body type for
 * deserialization and wraps each produced call in ContentResponseCall, passing the logger along.
 */
package ru.ixberix.migrant.feature.auth.network

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

import ru.obvera.healthcheck.api.HttpResponseLogger

class ContentResponseAdapter<T : Any>(
        private val successType: Type,
        private val httpResponseLogger: HttpResponseLogger
) : CallAdapter<T, Call<ContentResponse<T>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<T>): Call<ContentResponse<T>> = ContentResponseCall(call, successType, httpResponseLogger)
}
