package ru.ixberix.migrant.core.network.di

import javax.inject.Qualifier

/**
 * Qualifier: Retrofit of the app's own API.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppRetrofitClient

/**
 * Qualifier: GostRestApiProxy that routes base API calls through the GOST or the plain Retrofit.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseCryptoApiServiceProxy

/**
 * Qualifier: OkHttpClient of the base API that goes through the GOST TLS.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseCryptoOkHttpClient

/**
 * Qualifier: Retrofit of the base API that uses the GOST OkHttpClient.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseCryptoRetrofit

/**
 * Qualifier: Base OkHttpClient.Builder with the common timeouts and interceptors; each injection gets a new, mutable builder.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseOkHttpClientBuilder

/**
 * Qualifier: Base Retrofit.Builder with the common converter factories.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseRetrofitBuilder

/**
 * Qualifier: Retrofit of the base API over the plain OkHttpClient.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseRetrofitClient

/**
 * Qualifier: OkHttpClient.Builder for biometrics, with minute-long timeouts.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BiometriaBaseOkHttpClientBuilder

/**
 * Qualifier: OkHttpClient.Builder for disclaimers, with short timeouts.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DisclaimersBaseOkHttpClientBuilder

/**
 * Qualifier: EPGU OkHttpClient for disclaimers: session cookies, auth headers and short timeouts.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DisclaimersEpguOkHttpClient

/**
 * Qualifier: EPGU Retrofit for disclaimers.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DisclaimersEpguRetrofit

/**
 * Qualifier: EPGU OkHttpClient for biometrics that goes through the GOST TLS.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguBiometriaCryptoOkHttpClient

/**
 * Qualifier: EPGU OkHttpClient for biometrics.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguBiometriaOkHttpClient

/**
 * Qualifier: EPGU Retrofit for biometrics.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguBiometriaRetrofit

/**
 * Qualifier: EPGU OkHttpClient without authorization; it sends the device id.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguNonAuthOkHttpClient

/**
 * Qualifier: EPGU Retrofit without authorization.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguNonAuthRetrofit

/**
 * Qualifier: EPGU OkHttpClient with session cookies, auth headers and the session authenticator.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguOkHttpClient

/**
 * Qualifier: EPGU Retrofit over the authorized OkHttpClient.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguRetrofit

/**
 * Qualifier: EPGU Retrofit client used as the plain side of the GOST proxies.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguRetrofitClient

/**
 * Qualifier: EPGU Retrofit over the base OkHttpClient, without session handling.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpguRetrofitWithoutAuth

/**
 * Qualifier: ESIA OkHttpClient with ESIA auth headers and the session authenticator.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EsiaOkHttpClient

/**
 * Qualifier: ESIA Retrofit over the authorized OkHttpClient.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EsiaRetrofit

/**
 * Qualifier: ESIA Retrofit client used as the plain side of the GOST proxies.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EsiaRetrofitClient

/**
 * Qualifier: Retrofit of the gu-st configs server.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GustRetrofitClient
