package ru.ixberix.migrant.feature.auth.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import ru.obvera.healthcheck.api.HttpResponseLogger

/**
 * Picks [ContentResponseAdapter] for endpoints that return ContentResponse<T> (for suspend
 * functions Retrofit asks for Call<ContentResponse<T>>). Any other return type is left to the next
 * call adapter factory.
 */
class ContentResponseAdapterFactory(
    private val httpResponseLogger: HttpResponseLogger,
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        check(returnType is ParameterizedType) {
            "Call return type must be parameterized as Call<ContentResponse<Foo>>"
        }
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ContentResponse::class.java) return null
        check(responseType is ParameterizedType) {
            "ContentResponse must be parameterized as ContentResponse<Foo>"
        }
        val successType = getParameterUpperBound(0, responseType)
        return ContentResponseAdapter<Any>(successType, httpResponseLogger)
    }
}
