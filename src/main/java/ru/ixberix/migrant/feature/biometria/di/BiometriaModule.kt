/*
 * Wires the biometria feature into the app-wide Hilt component: interface bindings, two EPGU HTTP
 * clients, their Retrofit instances, the REST API services and singleton device helpers. The plain
 * client backs the base Retrofit. A copy of that Retrofit gets the GOST client instead, and both
 * go into a GostRestApiProxy from which the session API is created. The ESIA and EPGU API services
 * come from proxies under other qualifiers, each created with the developer SKZI flag. The camera
 * manager, voice recorder manager and root checker are singletons, while the unscoped providers
 * run again on each injection.
 */
package ru.ixberix.migrant.feature.biometria.di

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.ixberix.migrant.core.network.di.BaseOkHttpClientBuilder
import ru.ixberix.migrant.core.network.di.BaseRetrofitBuilder
import ru.ixberix.migrant.core.network.di.BiometriaBaseOkHttpClientBuilder
import ru.ixberix.migrant.core.network.di.EpguBiometriaCryptoOkHttpClient
import ru.ixberix.migrant.core.network.di.EpguBiometriaOkHttpClient
import ru.ixberix.migrant.core.network.di.EpguBiometriaRetrofit
import ru.ixberix.migrant.core.network.session.EbsEpguCookieJar
import ru.ixberix.migrant.core.network.session.EpguAuthHeadersInterceptor
import ru.ixberix.migrant.core.network.session.SessionAuthenticator
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManager
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManagerImpl
import ru.ixberix.migrant.feature.biometria.camera.selfie.FaceRecognizerProvider
import ru.ixberix.migrant.feature.biometria.camera.selfie.FaceRecognizerProviderImpl
import ru.ixberix.migrant.feature.biometria.camera.voice.VoiceRecManager
import ru.ixberix.migrant.feature.biometria.camera.voice.VoiceRecManagerImpl
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepositoryImpl
import ru.ixberix.migrant.feature.biometria.network.BiometriaEpguRestApi
import ru.ixberix.migrant.feature.biometria.network.BiometriaEsiaRestApi
import ru.ixberix.migrant.feature.biometria.network.BiometriaSessionRestApi
import ru.ixberix.migrant.feature.biometria.utils.RootChecker
import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider
import ru.ixberix.migrant.trust_crypto_base.di.EpguBiometriaApiServiceProxy
import ru.ixberix.migrant.trust_crypto_base.di.EpguBiometriaCryptoRetrofitClient
import ru.ixberix.migrant.trust_crypto_base.di.EpguCryptoRetrofitClientApiServiceProxy
import ru.ixberix.migrant.trust_crypto_base.di.EsiaCryptoApiServiceProxy
import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig
import ru.ixberix.migrant.trust_crypto_base.util.setupForGost

@InstallIn(SingletonComponent::class)
@Module
abstract class BiometriaModule {

    /**
     * Replaces any pinner set earlier on the builder with OkHttp's default pinner, which holds no
     * pins. It then hands the builder to the initializer.
     */
    private fun OkHttpClient.Builder.setupForGost(
        cryptoOkHttpClientInitializer: CryptoOkHttpClientInitializer
    ): OkHttpClient.Builder {
        certificatePinner(CertificatePinner.DEFAULT)
        useGostNetwork(cryptoOkHttpClientInitializer)
        return this
    }

    /**
     * Delegates to the initializer, which changes this builder in place, and returns the same
     * builder for chaining.
     */
    internal fun OkHttpClient.Builder.useGostNetwork(
        initializer: CryptoOkHttpClientInitializer
    ): OkHttpClient.Builder {
        initializer.useGostNetwork(this)
        return this
    }

    //bind face detector
    @Binds
    abstract fun provideFaceRecognizerProvider(
        impl: FaceRecognizerProviderImpl
    ): FaceRecognizerProvider

    //bind repository
    @Binds
    abstract fun provideRepository(
        impl: BiometriaRepositoryImpl
    ): BiometriaRepository

    companion object {
        /**
         * Builds the GOST-capable client. Cookies, headers and the authenticator are set first,
         * then the GOST setup runs just before build. Unlike the plain client below, it sets no
         * timeouts here.
         */
        @Provides
        @EpguBiometriaCryptoOkHttpClient
        fun provideEpguBiometriaCryptoOkHttpClientBuilder(
            @BiometriaBaseOkHttpClientBuilder okhttpBuilder: OkHttpClient.Builder,
            sessionAuthenticator: SessionAuthenticator,
            session: Session,
            networkPrefs: NetworkPrefs,
            authPrefs: AuthPrefs,
            cryptoOkHttpClientInitializer: CryptoOkHttpClientInitializer,
        ): OkHttpClient =
            okhttpBuilder
                .apply {
                    // The cookie jar receives the EPGU host value read from networkPrefs when this
                    // client is built, so a later change to the host does not reach an already
                    // built client.
                    cookieJar(EbsEpguCookieJar(session, networkPrefs.epguHost, authPrefs))
                    addInterceptor(EpguAuthHeadersInterceptor(session))
                    // OkHttp calls the authenticator when a response demands authentication, such
                    // as status 401.
                    authenticator(sessionAuthenticator)
                }.setupForGost(
                    cryptoOkHttpClientInitializer

                )
                .build()

        /**
         * Builds the client behind the Retrofit that the proxy receives as rsaRetrofit. It repeats
         * the GOST client's cookie, interceptor and authenticator setup but starts from the base
         * builder. It adds limits of 10 s to connect and 30 s each to read and write.
         */
        @Provides
        @EpguBiometriaOkHttpClient
        fun provideEpguBiometriaOkHttpClientBuilder(
            @BaseOkHttpClientBuilder okhttpBuilder: OkHttpClient.Builder,
            sessionAuthenticator: SessionAuthenticator,
            session: Session,
            networkPrefs: NetworkPrefs,
            authPrefs: AuthPrefs,
        ): OkHttpClient =
            okhttpBuilder
                .apply {
                    cookieJar(EbsEpguCookieJar(session, networkPrefs.epguHost, authPrefs))
                    addInterceptor(EpguAuthHeadersInterceptor(session))
                    authenticator(sessionAuthenticator)
                }
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()

        /**
         * The base URL is read from networkPrefs.epguUrl whenever this runs. Retrofit rejects a
         * base URL whose path does not end in a slash.
         */
        @Provides
        @EpguBiometriaRetrofit
        fun provideEpguBiometriaRetrofit(
            @EpguBiometriaOkHttpClient okhttpClient: OkHttpClient,
            @BaseRetrofitBuilder retrofitBuilder: Retrofit.Builder,
            networkPrefs: NetworkPrefs,
        ): Retrofit {
            return retrofitBuilder
                .baseUrl(networkPrefs.epguUrl)
                .client(okhttpClient)
                .build()
        }

        /**
         * newBuilder copies the base URL and the converter and call adapter factories, and only
         * the client is swapped. Both Retrofit instances therefore target the same EPGU URL.
         */
        @Provides
        @EpguBiometriaCryptoRetrofitClient
        fun provideEpguCryptoRetrofitClient(
            @EpguBiometriaRetrofit epguRetrofit: Retrofit,
            @EpguBiometriaCryptoOkHttpClient epguGostOkHttpClient: OkHttpClient,
        ): Retrofit {
            return epguRetrofit.newBuilder()
                .client(epguGostOkHttpClient)
                .build()
        }

        /**
         * Combines the plain and GOST Retrofit instances with the toggle config and the TCB init
         * status provider. Only the session API below is created from this proxy.
         */
        @Provides
        @EpguBiometriaApiServiceProxy
        fun provideEpguAuthCryptoApiServiceProxy(
            @EpguBiometriaRetrofit rsaRetrofit: Retrofit,
            @EpguBiometriaCryptoRetrofitClient gostRetrofit: Retrofit,
            tcbInitStatusProvider: TcbInitStatusProvider,
            gostTogglesConfig: GostTogglesConfig,
        ): GostRestApiProxy {
            return GostRestApiProxy.Builder()
                .rsaRetrofit(rsaRetrofit)
                .gostTogglesConfig(gostTogglesConfig)
                .gostRetrofit(gostRetrofit)
                .tcbInitStatusProvider(tcbInitStatusProvider)
                .build()
        }

        /**
         * The result of createApiService is cast, so a mismatched type fails with
         * ClassCastException when Dagger provides the API. Because the method is unscoped,
         * isSkziEnabled is read again on each provision.
         */
        @Provides
        fun provideBiometriaSessionRestApi(
            @EpguBiometriaApiServiceProxy biometriaCryptoProxy: GostRestApiProxy,
            devPrefs: DevPrefs,
        ): BiometriaSessionRestApi {
            return biometriaCryptoProxy.createApiService(
                BiometriaSessionRestApi::class,
                devPrefs.isSkziEnabled
            ) as BiometriaSessionRestApi
        }

        /**
         * Same pattern as the session API, but through the proxy under the ESIA qualifier.
         */
        @Provides
        fun provideBiometriaEsiaRestApi(
            @EsiaCryptoApiServiceProxy bioCryptoProxy: GostRestApiProxy,
            devPrefs: DevPrefs,
        ): BiometriaEsiaRestApi {
            return bioCryptoProxy.createApiService(
                BiometriaEsiaRestApi::class,
                devPrefs.isSkziEnabled
            ) as BiometriaEsiaRestApi
        }

        /**
         * Uses the proxy under the EpguCryptoRetrofitClientApiServiceProxy qualifier, not the
         * proxy built in this module.
         */
        @Provides
        fun provideBiometriaRestApi(
            @EpguCryptoRetrofitClientApiServiceProxy biometriaCryptoProxy: GostRestApiProxy,
            devPrefs: DevPrefs,
        ): BiometriaEpguRestApi {
            return biometriaCryptoProxy.createApiService(
                BiometriaEpguRestApi::class,
                devPrefs.isSkziEnabled
            ) as BiometriaEpguRestApi
        }

        /**
         * The cast makes the inferred return type, and so the bound type, the interface. Without
         * it this method would bind only BiometriaCameraManagerImpl.
         */
        @Provides
        @Singleton
        fun provideSelfieCameraManager(
            @ApplicationContext context: Context,
            faceRecognizerProvider: FaceRecognizerProvider,
            authPrefs: AuthPrefs,
        ) = BiometriaCameraManagerImpl(
            context = context,
            faceRecognizerProvider = faceRecognizerProvider,
            authPrefs = authPrefs
        ) as BiometriaCameraManager

        /**
         * Singleton scope keeps one VoiceRecManagerImpl for the whole app. This matters because
         * its waveRecorder field must be the same object for a startRecording call and the
         * stopRecording call that follows it, even when they come from different injection sites.
         */
        @Provides
        @Singleton
        fun provideVoiceRecManager(
            @ApplicationContext context: Context
        ) = VoiceRecManagerImpl(
            context = context
        ) as VoiceRecManager

        /**
         * Provided under its own class type as one shared instance.
         */
        @Provides
        @Singleton
        fun rootChecker() =
            RootChecker()
    }
}
