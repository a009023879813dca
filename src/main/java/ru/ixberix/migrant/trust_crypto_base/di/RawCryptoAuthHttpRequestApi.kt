/*
 * Retrofit interface for plain GET calls to arbitrary URLs.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface RawCryptoAuthHttpRequestApi {

    @GET
    suspend fun executeGet(
        @Url url: String,
        @Header("Cookie") cookie: String? = null
    ): Response<Unit>
}
