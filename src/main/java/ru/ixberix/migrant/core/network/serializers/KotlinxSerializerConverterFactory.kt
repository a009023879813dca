package ru.ixberix.migrant.core.network.serializers

import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializerOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Converts bodies with kotlinx.serialization, but only for types that have a kotlinx serializer
 * (classes marked @Serializable, their lists and maps, primitives). For any other type it returns
 * null, so Retrofit passes the type on to the next factory (e.g. Gson).
 */
class KotlinxSerializerConverterFactory(
    json: Json = DefaultJson,
) : Converter.Factory() {

    private val delegate: Converter.Factory = json.asConverterFactory(MEDIA_TYPE.toMediaType())

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (serializerOrNull(type) == null) return null
        return delegate.responseBodyConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        if (serializerOrNull(type) == null) return null
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    private companion object {
        const val MEDIA_TYPE = "application/json"

        /** Same settings as the @RestApiJson Json of NetworkModule. */
        val DefaultJson = Json {
            isLenient = true
            ignoreUnknownKeys = true
            encodeDefaults = true
            coerceInputValues = true
            explicitNulls = false
        }
    }
}
