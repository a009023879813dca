package ru.ixberix.migrant.core.network.classesFromAuth

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Lets an empty response body (e.g. 200 or 204 with no content) read as null instead of failing
 * in the JSON converter. Non-empty bodies go to the next converter factory, so this factory must
 * be added before the JSON ones.
 */
class EmptyBodyResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        val delegate: Converter<ResponseBody, Any?> =
            retrofit.nextResponseBodyConverter(this, type, annotations)
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) {
                body.close()
                null
            } else {
                delegate.convert(body)
            }
        }
    }
}
