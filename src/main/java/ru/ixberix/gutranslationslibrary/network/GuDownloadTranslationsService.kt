/*
 * Declares a Retrofit service that fetches JSON from a caller-supplied URL and has Gson decode it
 * into a map of string keys to string values. The companion's create builds the Retrofit instance
 * with a default OkHttp client and the given base URL, and callers then use the returned service
 * for every request.
 */
package ru.ixberix.gutranslationslibrary.network

import android.content.Context

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Интерфейс [Retrofit] сервиса для загрузки файлов переводов.
 */
interface GuDownloadTranslationsService {
    @GET
    suspend fun getVersionsOrTranslations(@Url url: String): Map<String, String>

    companion object {
        /**
         * Создает экземпляр [GuDownloadTranslationsService] с настроенным [Retrofit].
         *
         * @return Экземпляр сервиса.
         */
        fun create(baseUrl: String, context: Context): GuDownloadTranslationsService {
            // Retrofit rejects a base URL that has path segments but does not end in a slash, so
            // such a baseUrl fails here.
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(
                    OkHttpClient.Builder()
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(GuDownloadTranslationsService::class.java)
        }
    }
}
