/*
 * Wires the app's HTTP stack for Dagger: a shared kotlinx Json, a singleton error interceptor and
 * authenticator, then OkHttp and Retrofit builders that each variant specialises. A request passes
 * through the base application interceptors in the order added (ApiErrorInterceptor, user agent,
 * polling, logging), then any interceptor a variant adds, then the Sentry network interceptor when
 * Sentry is enabled. The EPGU, non-auth, ESIA and disclaimers providers each add their own cookie
 * jar, headers or authenticator to an injected builder and then build it. Each Retrofit binds one
 * of those clients to a base URL read from NetworkPrefs. Builders are unscoped, so every injection
 * gets its own mutable instance.
 */
package ru.ixberix.migrant.core.network.di

import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.sentry.Sentry
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.CertificatePinner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponseAdapterFactory
import ru.ixberix.migrant.core.network.classesFromAuth.EmptyBodyResponseConverterFactory
import ru.ixberix.migrant.core.network.error.ApiErrorInterceptor
import ru.ixberix.migrant.core.network.error.SimpleApiErrorResponseBodyProcessor
import ru.ixberix.migrant.core.network.error.StandardApiErrorResponseBodyProcessor
import ru.ixberix.migrant.core.network.error.StructuredApiErrorResponseBodyProcessor
import ru.ixberix.migrant.core.network.interceptor.UserAgentInterceptor
import ru.ixberix.migrant.core.network.logger.HttpResponseLoggerImpl
import ru.ixberix.migrant.core.network.serializers.KotlinxSerializerConverterFactory
import ru.ixberix.migrant.core.network.session.EpguAuthHeadersInterceptor
import ru.ixberix.migrant.core.network.session.EpguCookieJar
import ru.ixberix.migrant.core.network.session.EsiaAuthHeadersInterceptor
import ru.ixberix.migrant.core.network.session.SessionAuthenticator
import ru.ixberix.migrant.core.network.utils.polling.PollingResponseInterceptor
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.obvera.healthcheck.api.HttpResponseLogger
import ru.obvera.sentry.SentryInterceptor

/**
 * DI модуль содержащий в себе все зависимости необходимые для работы сети
 * */
@Module
abstract class NetworkModule {

    /**
     * Lets HttpResponseLoggerImpl satisfy every HttpResponseLogger request, including the ones the
     * error interceptor and ContentResponseAdapterFactory receive.
     */
    @Binds
    abstract fun provideHttpResponseLogger(impl: HttpResponseLoggerImpl): HttpResponseLogger

    companion object {

        /**
         * Every builder here uses this connect timeout, while read and write timeouts differ per
         * builder: 30 s base, 10 s disclaimers, 60 s biometria.
         */
        const val CONNECT_TIMEOUT_SECONDS = 10L
        const val WRITE_TIMEOUT = 30L
        const val READ_TIMEOUT = 30L
        /**
         * The biometria builder uses this for both its write and its read timeout, not only for
         * reads.
         */
        const val MINUTE_READ_TIMEOUT = 60L
        /**
         * Handed to every PollingResponseInterceptor built here and counted in milliseconds,
         * unlike the second-based timeouts above.
         */
        private const val POLLING_MIN_REPEAT_TIMEOUT_MS = 500L
        private const val DISCLAIMERS_TIMEOUT = 10L
        private const val API_CACHE_NAME = "api_migrant_cache"
        private const val API_CACHE_MAX_SIZE_BYTES = 50L * 1024L * 1024L // 50 MB

        @Provides
        @RestApiJson
        fun provideJson(): Json {
            return Json {
                // Lenient parsing accepts input such as unquoted keys and string values instead of
                // failing.
                isLenient = true
                // Fields the server sends that the DTO lacks are skipped instead of throwing.
                ignoreUnknownKeys = true
                // Properties still equal to their default are written out, so request bodies carry
                // every field.
                encodeDefaults = true
                // A null for a non-null property that has a default, or an unknown enum value,
                // decodes to that default instead of failing.
                coerceInputValues = true
                // Null properties are omitted when encoding, and a missing nullable property
                // decodes as null.
                explicitNulls = false
            }
        }

        @Provides
        fun provideUserAgentInterceptor(authPrefs: AuthPrefs): UserAgentInterceptor {
            return UserAgentInterceptor(authPrefs = authPrefs)
        }

        @Provides
        fun provideCertificatePinner(): CertificatePinner {
            return CertificatePinner.Builder()
                .build()
        }

        @Provides
        fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
            return HttpLoggingInterceptor().apply {
                // BASIC logs only the request and response lines with size and timing, without
                // headers or bodies.
                level = HttpLoggingInterceptor.Level.BASIC
            }
        }

        /**
         * Singleton, so every authenticating client shares one authenticator bound to the same
         * Session.
         */
        @Provides
        @Singleton
        fun provideSessionAuthenticator(session: Session): SessionAuthenticator {
            return SessionAuthenticator(session = session)
        }

        @Singleton
        @Provides
        fun provideApiErrorInterceptor(
            httpResponseLogger: HttpResponseLogger,
            session: Session
        ): ApiErrorInterceptor {
            // The second argument maps a status code to the body processor classes to apply. For
            // example, an unauthorized 404 gives all three, an authorized 401 gives none, and a
            // 302 gives none either way.
            return ApiErrorInterceptor(httpResponseLogger::log, {
                // Without a session, every status from 400 to 599, 401 included, is handed to the
                // processors.
                if (!session.isAuthorized()) {
                    if (it in 400..599) {
                        listOf(
                            SimpleApiErrorResponseBodyProcessor::class,
                            StandardApiErrorResponseBodyProcessor::class,
                            StructuredApiErrorResponseBodyProcessor::class
                        )
                    } else {
                        emptyList()
                    }
                } else {
                    when (it) {
                        401 -> {
                            // Called for its effect on the session, after which no processor is
                            // returned for this response.
                            session.isFrom401Error()
                            emptyList()
                        }

                        in 400..599 -> {
                            listOf(
                                SimpleApiErrorResponseBodyProcessor::class,
                                StandardApiErrorResponseBodyProcessor::class,
                                StructuredApiErrorResponseBodyProcessor::class
                            )
                        }

                        else -> emptyList()
                    }
                }
            })
        }

        /**
         * Билдер базового OkHttpClient.
         * Базовый билдер не является иммутабельным и не приспособлен для использование с конкурентностью(с корутинами).
         */
        @Provides
        @BaseOkHttpClientBuilder
        fun provideBaseHttpClientBuilder(
            userAgentInterceptor: UserAgentInterceptor,
            apiErrorInterceptor: ApiErrorInterceptor,
            apiErrorInterceptorWithoutLog: ApiErrorInterceptor,
            certificatePinner: CertificatePinner,
            httpLoggingInterceptor: HttpLoggingInterceptor?
        ): OkHttpClient.Builder {
            // Each injection returns a new builder, and the providers below mutate and build it,
            // so a cookie jar or header interceptor added for one client never reaches another.
            return OkHttpClient.Builder().apply {
                certificatePinner(certificatePinner)
                connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                // Application interceptors run in the order added, so this one wraps all the
                // others. OkHttp runs the authenticator below the application interceptors, so
                // this one sees the response only after any authenticator retry.
                addInterceptor(apiErrorInterceptor)
                addInterceptor(userAgentInterceptor)
                // Checked once, when the builder is created; enabling Sentry later does not add
                // the interceptor to builders made earlier.
                if (Sentry.isEnabled()) {
                    // As a network interceptor it runs once per network exchange, so redirects and
                    // authenticator retries each pass through it.
                    addNetworkInterceptor(SentryInterceptor())
                }
                addInterceptor(PollingResponseInterceptor(POLLING_MIN_REPEAT_TIMEOUT_MS))
                // The provider in this module never returns null, so in this graph the logging
                // interceptor is always added.
                if (httpLoggingInterceptor != null) {
                    addInterceptor(httpLoggingInterceptor)
                }
            }
        }

        @Provides
        fun provideContentResponseAdapterFactory(
            httpResponseLogger: HttpResponseLogger
        ): ContentResponseAdapterFactory {
            return ContentResponseAdapterFactory(
                httpResponseLogger = httpResponseLogger
            )
        }

        /**
         * Unscoped, so each Retrofit below gets a new builder and its base URL, client and call
         * adapter stay with that instance.
         */
        @Provides
        @BaseRetrofitBuilder
        fun provideBaseRetrofitBuilder(
            @RestApiJson
            json: Json,
            gson: Gson,
        ): Retrofit.Builder {
            // Retrofit asks converter factories in the order added and uses the first that returns
            // a converter, so the RestApiJson-configured kotlinx converter is offered each type
            // before Gson.
            return Retrofit.Builder()
                .addConverterFactory(KotlinxSerializerConverterFactory(json))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(KotlinxSerializerConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
        }

        /**
         * Билдер OkHttpClient для получения и отправки куки.
         */
        @Provides
        @EpguOkHttpClient
        fun provideEpguOkHttpClientBuilder(
            @BaseOkHttpClientBuilder okhttpBuilder: OkHttpClient.Builder,
            sessionAuthenticator: SessionAuthenticator,
            session: Session,
            networkPrefs: NetworkPrefs
        ): OkHttpClient {
            // Builds on the injected base builder, so the EPGU header interceptor runs after the
            // base interceptors; OkHttp calls the authenticator on 401 responses.
            return okhttpBuilder
                .cookieJar(EpguCookieJar(session, networkPrefs.epguHost))
                .addInterceptor(EpguAuthHeadersInterceptor(session))
                .authenticator(sessionAuthenticator)
                .build()
        }

        /** OkHttpClient без авторизации, добавляет заголовок device-id. */
        @Provides
        @EpguNonAuthOkHttpClient
        fun provideEpguNonAuthOkHttpClient(
            @BaseOkHttpClientBuilder okhttpBuilder: OkHttpClient.Builder,
            authPrefs: AuthPrefs
        ): OkHttpClient {
            // The lambda reads authPrefs.deviceId on every request, so a changed id applies
            // without rebuilding the client, and header() replaces any device-id already set.
            return okhttpBuilder
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("device-id", authPrefs.deviceId)
                            .build()
                    )
                }
                .build()
        }

        /**
         * OkHttpClient с авторизационными заголовками ЕСИА.
         */
        @Provides
        @EsiaOkHttpClient
        fun provideEsiaOkHttpClientBuilder(
            @BaseOkHttpClientBuilder okhttpBuilder: OkHttpClient.Builder,
            sessionAuthenticator: SessionAuthenticator,
            session: Session
        ): OkHttpClient {
            // Same shape as the EPGU client, but with ESIA headers and no cookie jar.
            return okhttpBuilder
                .addInterceptor(EsiaAuthHeadersInterceptor(session))
                .authenticator(sessionAuthenticator)
                .build()
        }

        /**
         * Uses the client that carries the cookie jar, auth headers and authenticator, and puts
         * ContentResponseAdapterFactory ahead of Retrofit's built-in call adapters.
         */
        @Provides
        @EpguRetrofit
        fun provideEpguRetrofit(
            @EpguOkHttpClient okhttpClient: OkHttpClient,
            @BaseRetrofitBuilder retrofitBuilder: Retrofit.Builder,
            callAdapterFactory: ContentResponseAdapterFactory,
            networkPrefs: NetworkPrefs,
        ): Retrofit = retrofitBuilder
            .baseUrl(networkPrefs.epguUrl)
            .addCallAdapterFactory(callAdapterFactory)
            .client(okhttpClient)
            .build()

        /**
         * Same base URL and call adapter as the EPGU Retrofit, but over the client that adds only
         * device-id and no session.
         */
        @Provides
        @EpguNonAuthRetrofit
        fun provideEpguNonAuthRetrofit(
            @EpguNonAuthOkHttpClient okhttpClient: OkHttpClient,
            @BaseRetrofitBuilder retrofitBuilder: Retrofit.Builder,
            callAdapterFactory: ContentResponseAdapterFactory,
            networkPrefs: NetworkPrefs,
        ): Retrofit = retrofitBuilder
            .baseUrl(networkPrefs.epguUrl)
            .addCallAdapterFactory(callAdapterFactory)
            .client(okhttpClient)
            .build()

        /**
         * No ContentResponseAdapterFactory is added here, so ESIA services rely only on Retrofit's
         * built-in call adapters.
         */
        @Provides
        @EsiaRetrofit
        fun provideEsiaRetrofit(
            @EsiaOkHttpClient okhttpClient: OkHttpClient,
            @BaseRetrofitBuilder retrofitBuilder: Retrofit.Builder,
            networkPrefs: NetworkPrefs,
        ): Retrofit = retrofitBuilder
            .baseUrl(networkPrefs.esiaUrl)
            .client(okhttpClient)
            .build()

        @Provides
        @EpguRetrofitWithoutAuth
        fun provideEpguRetrofitWithoutAuth(
            @BaseOkHttpClientBuilder clientBuilder: OkHttpClient.Builder,
            gson: Gson,
            networkPrefs: NetworkPrefs,
            callAdapterFactory: ContentResponseAdapterFactory
        ): Retrofit {

            // Builds the base builder unchanged, so requests carry no session cookies, auth
            // headers, device-id or authenticator. createRetrofit also starts from its own
            // Retrofit.Builder with a different converter order.
            return createRetrofit(
                clientBuilder.build(),
                networkPrefs.epguUrl,
                gson,
                callAdapterFactory
            )
        }

        // ---- disclaimers / biometria ----
        @Provides
        @DisclaimersBaseOkHttpClientBuilder
        fun provideDisclaimersBaseHttpClientBuilder(
            userAgentInterceptor: UserAgentInterceptor,
            apiErrorInterceptor: ApiErrorInterceptor,
            apiErrorInterceptorWithoutLog: ApiErrorInterceptor,
            certificatePinner: CertificatePinner,
            httpLoggingInterceptor: HttpLoggingInterceptor?
        ): OkHttpClient.Builder {
            // Same chain as the base builder, except that write and read time out after 10 s
            // instead of 30 s.
            return OkHttpClient.Builder().apply {
                certificatePinner(certificatePinner)
                connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                writeTimeout(DISCLAIMERS_TIMEOUT, TimeUnit.SECONDS)
                readTimeout(DISCLAIMERS_TIMEOUT, TimeUnit.SECONDS)
                addInterceptor(apiErrorInterceptor)
                addInterceptor(userAgentInterceptor)
                if (Sentry.isEnabled()) {
                    addNetworkInterceptor(SentryInterceptor())
                }
                addInterceptor(PollingResponseInterceptor(POLLING_MIN_REPEAT_TIMEOUT_MS))
                if (httpLoggingInterceptor != null) {
                    addInterceptor(httpLoggingInterceptor)
                }
            }
        }

        @Provides
        @BiometriaBaseOkHttpClientBuilder
        fun provideBiometriaBaseHttpClientBuilder(
            userAgentInterceptor: UserAgentInterceptor,
            apiErrorInterceptor: ApiErrorInterceptor,
            apiErrorInterceptorWithoutLog: ApiErrorInterceptor,
            certificatePinner: CertificatePinner,
            httpLoggingInterceptor: HttpLoggingInterceptor?
        ): OkHttpClient.Builder {
            // Same chain as the base builder, with 60 s write and read timeouts.
            return OkHttpClient.Builder().apply {
                certificatePinner(certificatePinner)
                connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                writeTimeout(MINUTE_READ_TIMEOUT, TimeUnit.SECONDS)
                readTimeout(MINUTE_READ_TIMEOUT, TimeUnit.SECONDS)
                addInterceptor(apiErrorInterceptor)
                addInterceptor(userAgentInterceptor)
                if (Sentry.isEnabled()) {
                    addNetworkInterceptor(SentryInterceptor())
                }
                addInterceptor(PollingResponseInterceptor(POLLING_MIN_REPEAT_TIMEOUT_MS))
                if (httpLoggingInterceptor != null) {
                    addInterceptor(httpLoggingInterceptor)
                }
            }
        }

        @Provides
        @DisclaimersEpguOkHttpClient
        fun provideDisclaimersEpguOkHttpClientBuilder(
            @DisclaimersBaseOkHttpClientBuilder okhttpBuilder: OkHttpClient.Builder,
            sessionAuthenticator: SessionAuthenticator,
            session: Session,
            networkPrefs: NetworkPrefs
        ): OkHttpClient {
            // Mirrors the EPGU client on the shorter-timeout disclaimers builder and creates its
            // own EpguCookieJar instance.
            return okhttpBuilder
                .cookieJar(EpguCookieJar(session, networkPrefs.epguHost))
                .addInterceptor(EpguAuthHeadersInterceptor(session))
                .authenticator(sessionAuthenticator)
                .build()
        }

        /**
         * Shares the EPGU base URL and call adapter; only the underlying client's timeouts and
         * interceptor instances differ.
         */
        @Provides
        @DisclaimersEpguRetrofit
        fun provideDisclaimersEpguRetrofit(
            @DisclaimersEpguOkHttpClient okhttpClient: OkHttpClient,
            @BaseRetrofitBuilder retrofitBuilder: Retrofit.Builder,
            callAdapterFactory: ContentResponseAdapterFactory,
            networkPrefs: NetworkPrefs,
        ): Retrofit = retrofitBuilder
            .baseUrl(networkPrefs.epguUrl)
            .addCallAdapterFactory(callAdapterFactory)
            .client(okhttpClient)
            .build()

        /**
         * Called only from provideEpguRetrofitWithoutAuth.
         */
        private fun createRetrofit(
            client: OkHttpClient,
            baseUrl: String,
            gson: Gson,
            callAdapterFactory: ContentResponseAdapterFactory
        ): Retrofit {
            // Starts from a fresh Retrofit.Builder, so the RestApiJson converter is absent.
            // Converters are tried in this order: the empty-body factory, then scalars, then
            // default kotlinx, then Gson.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(EmptyBodyResponseConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(KotlinxSerializerConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(callAdapterFactory)
                .build()
        }
    }
}
