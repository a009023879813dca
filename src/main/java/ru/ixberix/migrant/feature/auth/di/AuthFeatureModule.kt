/*
 * Dagger module for the auth feature that binds the repository interfaces to their implementations
 * and provides the auth app bar delegate, Gson, Retrofit clients and REST API services. The base,
 * EPGU, ESIA and gust Retrofit clients share one Gson and one ContentResponseAdapterFactory, and
 * each has a converter chain that ends with Gson. Plain and GOST-configured Retrofit clients are
 * paired into GostRestApiProxy instances. Each auth API service is created from one of these
 * proxies together with the current DevPrefs.isSkziEnabled value. GOST OkHttp clients are produced
 * by the setupForGost extension, which resets certificate pinning and hands the builder to
 * CryptoOkHttpClientInitializer.
 */
package ru.ixberix.migrant.feature.auth.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Binds
import dagger.Module
import dagger.Provides

import java.util.Date

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.network.di.BaseCryptoApiServiceProxy
import ru.ixberix.migrant.core.network.di.BaseCryptoOkHttpClient
import ru.ixberix.migrant.core.network.di.BaseCryptoRetrofit
import ru.ixberix.migrant.core.network.di.BaseOkHttpClientBuilder
import ru.ixberix.migrant.core.network.di.BaseRetrofitClient
import ru.ixberix.migrant.core.network.di.EpguOkHttpClient
import ru.ixberix.migrant.core.network.di.EpguRetrofitClient
import ru.ixberix.migrant.core.network.di.EsiaOkHttpClient
import ru.ixberix.migrant.core.network.di.EsiaRetrofitClient
import ru.ixberix.migrant.core.network.di.GustRetrofitClient
import ru.ixberix.migrant.core.network.serializers.KotlinxSerializerConverterFactory
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.auth.network.ContentResponseAdapterFactory
import ru.ixberix.migrant.core.network.classesFromAuth.EmptyBodyResponseConverterFactory
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthCoreGostRestApi
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthRestApi
import ru.ixberix.migrant.feature.auth.network.api.EpguCryptoAuthApiService
import ru.ixberix.migrant.feature.auth.network.api.EsiaAuthRestApi
import ru.ixberix.migrant.feature.auth.repository.AuthCoreRepository
import ru.ixberix.migrant.feature.auth.repository.AuthCoreRepositoryImpl
import ru.ixberix.migrant.feature.auth.repository.AuthRepository
import ru.ixberix.migrant.feature.auth.repository.AuthRepositoryImpl
import ru.ixberix.migrant.feature.deserializers.DateDeserializer
import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider
import ru.ixberix.migrant.trust_crypto_base.di.EpguCryptoApiServiceProxy
import ru.ixberix.migrant.trust_crypto_base.di.EpguCryptoRetrofitClientApiServiceProxy
import ru.ixberix.migrant.trust_crypto_base.di.EpguGostRestApiProxyWithoutAuth
import ru.ixberix.migrant.trust_crypto_base.di.EsiaCryptoApiServiceProxy
import ru.ixberix.migrant.trust_crypto_base.di.RawCryptoAuthHttpRequestApi
import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig
import ru.obvera.healthcheck.api.HttpResponseLogger

@Module
abstract class AuthFeatureModule {
    /**
     * Whenever AuthCoreRepository is injected, Dagger supplies the AuthCoreRepositoryImpl it can
     * construct.
     */
    @Binds
    abstract fun provideAuthCoreRepository(impl: AuthCoreRepositoryImpl): AuthCoreRepository

    /**
     * Same interface-to-implementation binding for AuthRepository.
     */
    @Binds
    abstract fun provideAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    companion object {

        /**
         * App bar delegate for auth screens, reachable only under the AuthAppBar qualifier; the
         * literal false is passed through unchanged as the delegate's third constructor argument.
         */
        @Provides
        @AuthAppBar
        fun provideAppBarDelegate(
            langInteractor: LanguageRepository,
            router: TopAppBarRouter,
        ): TopAppBarDelegate {
            return OnlyTitleAppBarDelegateImpl(langInteractor, router, false)
        }

        /**
         * ESIA auth API built by the ESIA crypto proxy; isSkziEnabled is read when this provider
         * runs and is handed to createApiService with the interface class.
         */
        @Provides
        fun provideEsiaRestApi(
            @EsiaCryptoApiServiceProxy esiaProxt: GostRestApiProxy,
            devPrefs: DevPrefs
        ): EsiaAuthRestApi {
            return esiaProxt.createApiService(
                EsiaAuthRestApi::class,
                devPrefs.isSkziEnabled
            )
        }

        /**
         * EPGU auth API, created the same way from the proxy qualified as
         * EpguCryptoRetrofitClientApiServiceProxy.
         */
        @Provides
        fun provideEpguAuthRestApi(
            @EpguCryptoRetrofitClientApiServiceProxy epguProxy: GostRestApiProxy,
            devPrefs: DevPrefs
        ): EpguAuthRestApi {
            return epguProxy.createApiService(
                EpguAuthRestApi::class,
                devPrefs.isSkziEnabled
            )
        }

        /**
         * Builds a raw request API for the ESIA URL from two clients that share the injected
         * builder's settings: one plain and one set up for GOST. Neither client follows redirects,
         * so callers receive 3xx responses themselves.
         */
        @Provides
        fun provideCryptoRawHttpRequestApi(
            @BaseOkHttpClientBuilder okHttpClientBuilder: OkHttpClient.Builder,
            cryptoOkHttpClientInitializer: CryptoOkHttpClientInitializer,
            prefs: NetworkPrefs,
            tcbInitStatusProvider: TcbInitStatusProvider,
            devPrefs: DevPrefs,
            gostTogglesConfig: GostTogglesConfig,
        ): RawCryptoAuthHttpRequestApi {
            // The plain client must be built before setupForGost mutates the same builder, because
            // build() snapshots the builder's current state; swapping the order would give both
            // clients the GOST setup.
            val okHttpClient = okHttpClientBuilder
                .followRedirects(false)
                .build()
            // Continues from the same builder instance, now with the GOST setup and with redirects
            // still disabled.
            val okGostHttpClient = okHttpClientBuilder
                .setupForGost(cryptoOkHttpClientInitializer)
                .followRedirects(false)
                .build()
            // No converters are added, so service methods can only use the body types covered by
            // Retrofit's built-in converters, such as ResponseBody and RequestBody.
            val rsaRetrofitClient = Retrofit.Builder()
                .baseUrl(prefs.esiaUrl)
                .client(okHttpClient)
                .build()
            val gostRetrofitClient = Retrofit.Builder()
                .baseUrl(prefs.esiaUrl)
                .client(okGostHttpClient)
                .build()

            // The proxy receives the plain client as its RSA side and the GOST client as its GOST
            // side, along with the toggles and the TCB init status, and then creates the service
            // with the isSkziEnabled flag.
            return GostRestApiProxy.Builder()
                .rsaRetrofit(rsaRetrofitClient)
                .gostTogglesConfig(gostTogglesConfig)
                .gostRetrofit(gostRetrofitClient)
                .tcbInitStatusProvider(tcbInitStatusProvider)
                .build()
                .createApiService(RawCryptoAuthHttpRequestApi::class, devPrefs.isSkziEnabled)
        }

        /**
         * Lenient Gson accepts some malformed JSON that strict parsing rejects, and every Date
         * field is parsed by DateDeserializer instead of Gson's default date handling.
         */
        @Provides
        fun provideGson(): Gson {
            return GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .create()
        }

        /**
         * One call adapter factory carrying the response logger; the Retrofit providers below all
         * add it.
         */
        @Provides
        fun provideContentResponseAdapterFactory(httpResponseLogger: HttpResponseLogger): ContentResponseAdapterFactory {
            return ContentResponseAdapterFactory(httpResponseLogger)
        }

        /**
         * newBuilder copies the base Retrofit's URL, converters and call adapter and swaps in only
         * the GOST OkHttp client, so both clients decode responses the same way.
         */
        @Provides
        @BaseCryptoRetrofit
        fun provideBaseCryptoRetrofit(
            @BaseRetrofitClient baseRetrofit: Retrofit,
            @BaseCryptoOkHttpClient epguGostOkHttpClient: OkHttpClient
        ): Retrofit {
            return baseRetrofit.newBuilder()
                .client(epguGostOkHttpClient)
                .build()
        }

        /**
         * GOST OkHttp client built from the shared base builder; the builder instance itself is
         * changed by setupForGost.
         */
        @Provides
        @BaseCryptoOkHttpClient
        fun provideBaseCryptoOkHttpClient(
            @BaseOkHttpClientBuilder baseClientBuilder: OkHttpClient.Builder,
            cryptoOkHttpClientInitializer: CryptoOkHttpClientInitializer,
        ): OkHttpClient {
            return baseClientBuilder
                .setupForGost(cryptoOkHttpClientInitializer)
                .build()
        }

        /**
         * EPGU crypto auth service created from the EpguCryptoApiServiceProxy-qualified proxy with
         * the current isSkziEnabled value.
         */
        @Provides
        fun provideEpguCryptoAuthApiService(
            @EpguCryptoApiServiceProxy gostRestApiProxy: GostRestApiProxy,
            devPrefs: DevPrefs
        ): EpguCryptoAuthApiService {
            return gostRestApiProxy.createApiService(
                EpguCryptoAuthApiService::class,
                devPrefs.isSkziEnabled
            )
        }

        /**
         * Base Retrofit client for the EPGU URL. Converters are tried in the order they are added,
         * so the empty-body factory gets first chance. Gson comes last because it accepts any type
         * and would otherwise shadow later factories.
         */
        @Provides
        @BaseRetrofitClient
        fun provideBaseRetrofitClient(
            @BaseOkHttpClientBuilder
            clientBuilder: OkHttpClient.Builder,
            prefs: NetworkPrefs,
            gson: Gson,
            callAdapterFactory: ContentResponseAdapterFactory
        ): Retrofit {
            return Retrofit.Builder()
                .baseUrl(prefs.epguUrl)
                .client(clientBuilder.build())
                .addConverterFactory(EmptyBodyResponseConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(callAdapterFactory)
                .build()
        }

        /**
         * Pairs the plain base Retrofit with its GOST copy; because of the copy, both sides have
         * the same converters and call adapter.
         */
        @Provides
        @BaseCryptoApiServiceProxy
        fun provideBaseCryptoRetrofitProxy(
            @BaseRetrofitClient rsaRetrofit: Retrofit,
            @BaseCryptoRetrofit gostRetrofit: Retrofit,
            tcbInitStatusProvider: TcbInitStatusProvider,
            gostTogglesConfig: GostTogglesConfig,
        ): GostRestApiProxy {
            return GostRestApiProxy.Builder()
                .rsaRetrofit(rsaRetrofit)
                .gostRetrofit(gostRetrofit)
                .gostTogglesConfig(gostTogglesConfig)
                .tcbInitStatusProvider(tcbInitStatusProvider)
                .build()
        }

        /**
         * ESIA Retrofit client using the injected ESIA OkHttp client.
         * KotlinxSerializerConverterFactory is asked before Gson, which is kept last as the
         * catch-all.
         */
        @Provides
        @EsiaRetrofitClient
        fun provideEsiaRetrofitClient(
            @EsiaOkHttpClient client: OkHttpClient,
            gson: Gson,
            prefs: NetworkPrefs,
            callAdapterFactory: ContentResponseAdapterFactory
        ): Retrofit {
            return Retrofit.Builder()
                .baseUrl(prefs.esiaUrl)
                .client(client)
                .addConverterFactory(EmptyBodyResponseConverterFactory())
                .addConverterFactory(KotlinxSerializerConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(callAdapterFactory)
                .build()
        }

        /**
         * Same converter chain as the ESIA client, but with the EPGU base URL and the
         * EPGU-qualified OkHttp client.
         */
        @Provides
        @EpguRetrofitClient
        fun provideEpguRetrofitClient(
            @EpguOkHttpClient client: OkHttpClient,
            gson: Gson,
            prefs: NetworkPrefs,
            callAdapterFactory: ContentResponseAdapterFactory
        ): Retrofit {
            return Retrofit.Builder()
                .baseUrl(prefs.epguUrl)
                .client(client)
                .addConverterFactory(EmptyBodyResponseConverterFactory())
                .addConverterFactory(KotlinxSerializerConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(callAdapterFactory)
                .build()
        }

        /**
         * EPGU core auth API created from the proxy qualified as EpguGostRestApiProxyWithoutAuth.
         */
        @Provides
        fun provideEpguAuthCoreGostRestApi(
            @EpguGostRestApiProxyWithoutAuth gostRestApiProxy: GostRestApiProxy,
            devPrefs: DevPrefs
        ): EpguAuthCoreGostRestApi {
            return gostRestApiProxy.createApiService(
                EpguAuthCoreGostRestApi::class,
                devPrefs.isSkziEnabled
            )
        }

        /**
         * Reuses the ESIA OkHttp client against gustUrl. The scalars converter is placed before
         * the kotlinx and Gson converters, so String and primitive bodies are handled as plain
         * text rather than JSON.
         */
        @Provides
        @GustRetrofitClient
        fun provideGustRetrofitClient(
            @EsiaOkHttpClient client: OkHttpClient,
            gson: Gson,
            prefs: NetworkPrefs,
            callAdapterFactory: ContentResponseAdapterFactory
        ): Retrofit {
            return Retrofit.Builder()
                .baseUrl(prefs.gustUrl)
                .client(client)
                .addConverterFactory(EmptyBodyResponseConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(KotlinxSerializerConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(callAdapterFactory)
                .build()
        }

        /**
         * Mutates and returns the receiver itself, so every client later built from the same
         * builder inherits these changes.
         */
        private fun OkHttpClient.Builder.setupForGost(
            cryptoOkHttpClientInitializer: CryptoOkHttpClientInitializer,
        ): OkHttpClient.Builder {
            // CertificatePinner.DEFAULT has no pins, so this replaces any pinner set on the
            // builder earlier.
            certificatePinner(CertificatePinner.DEFAULT)
            useGostNetwork(cryptoOkHttpClientInitializer)
            return this
        }

        /**
         * Lets the initializer configure the builder in place, and apply returns the same builder
         * so calls can be chained.
         */
        internal fun OkHttpClient.Builder.useGostNetwork(
            initializer: CryptoOkHttpClientInitializer,
        ): OkHttpClient.Builder = apply {
            initializer.useGostNetwork(this)
        }
    }
}
