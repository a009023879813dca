/*
 * Exposes two qualified bindings: the GostEpguOkHttpClient OkHttpClient and the
 * AppGostRetrofitClient Retrofit.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import okhttp3.OkHttpClient
import retrofit2.Retrofit

interface TrustCryptoApi {
    @GostEpguOkHttpClient
    fun gostEpguOkHttpClient(): OkHttpClient

    @AppGostRetrofitClient
    fun appGostRetrofitClient(): Retrofit
}
