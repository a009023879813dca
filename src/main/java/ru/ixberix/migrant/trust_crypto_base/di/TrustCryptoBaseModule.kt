/*
 * Dagger wiring that builds one crypto container from the Application and layers GOST-capable
 * networking over the app's existing OkHttp and Retrofit clients. The Application feeds
 * TrustCryptoApplicationWrapper, which ContainerContract needs; the contract then creates the ESIA
 * auth, gamma, secure socket and health-check services and backs ContainerLifecycleManager, whose
 * state TcbInitStatusProvider reads. On the network side, each core client is cloned with
 * newBuilder and given GOST setup, and each Retrofit is cloned with only its client swapped. Each
 * GostRestApiProxy receives a base Retrofit and its GOST clone, plus the toggles and init status.
 * Providers without @Singleton build a fresh object on every injection.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import android.app.Application

import dagger.Module
import dagger.Provides

import java.io.File

import javax.inject.Provider
import javax.inject.Singleton

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.welsatec.container.contract.build
import ru.welsatec.container.engine.TrustCryptoApplicationWrapper
import ru.welsatec.contracts.ContainerContract
import ru.welsatec.contracts.esia_auth.AuthController
import ru.welsatec.contracts.esia_auth.EsiaAuthServiceContract
import ru.welsatec.contracts.gamma.GammaContract
import ru.welsatec.contracts.health_check.CryptoHealthCheckContract
import ru.welsatec.contracts.secure_socket.SecureSocketServiceContract
import ru.ixberix.migrant.core.network.di.AppRetrofitClient
import ru.ixberix.migrant.core.network.di.BaseCryptoOkHttpClient
import ru.ixberix.migrant.core.network.di.EpguOkHttpClient
import ru.ixberix.migrant.core.network.di.EpguRetrofit
import ru.ixberix.migrant.core.network.di.EpguRetrofitClient
import ru.ixberix.migrant.core.network.di.EpguRetrofitWithoutAuth
import ru.ixberix.migrant.core.network.di.EsiaOkHttpClient
import ru.ixberix.migrant.core.network.di.EsiaRetrofit
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.trust.crypto.base.base.BuildConfig
import ru.ixberix.migrant.trust_crypto_base.SecureOkHttpClientInitializer
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleProvider
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleState
import ru.ixberix.migrant.trust_crypto_base.container.GammaDelegateHolder
import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider
import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig
import ru.ixberix.migrant.trust_crypto_base.util.setupForGost
import ru.ixberix.migrant.trust_crypto_base.util.useTrustCryptoSdk
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.trust.crypto.base.base.util.TcbAuthNetworkToggle
import ru.obvera.trust.crypto.base.base.util.TcbFeatureToggle
import ru.obvera.trust.crypto.base.base.util.TcbNetworkToggle
import ru.obvera.trust.crypto.base.screens.domain.SendTcbEventHealthCheckUseCase

@Module
internal class TrustCryptoBaseModule {

    val buildConfigTest: Boolean = true
    /**
     * Read only by provideGostEpguOkHttpClient; as a val fixed at true, the GOST branch there is
     * taken on every call.
     */
    val buildConfigPhotoWithGost: Boolean = true

    @Provides
    @Singleton
    fun provideContainerContract(
        application: Application,
        networkPrefs: NetworkPrefs,
        trustCryptoApplicationWrapper: TrustCryptoApplicationWrapper
    ): ContainerContract {
        // Kept under noBackupFilesDir, with a "debug" or "release" subfolder chosen by
        // BuildConfig.TEST, so the two build types never share container files.
        val storage = File(
            application.noBackupFilesDir,
            if (BuildConfig.TEST) "debug" else "release"
        )
        // The directory must exist before the contract is built; mkdirs also creates parents, and
        // its false result for an existing folder is ignored.
        storage.mkdirs()
        return ContainerContract.build(
            application,
            trustCryptoApplicationWrapper.trustCryptoApplication.cryptoAccess,
            storage,
            networkPrefs.epguUrl
        )
    }

    /**
     * Going through Provider defers building the manager until isInitialized is first called, and
     * each call reads the current state, so the answer follows the lifecycle and is true only in
     * Ready.
     */
    @Provides
    @Singleton
    fun provideTcbInitStatusProvider(
        containerLifecycleManager: Provider<ContainerLifecycleManager>
    ): TcbInitStatusProvider = object : TcbInitStatusProvider {
        override fun isInitialized(): Boolean =
            containerLifecycleManager.get().containerState.value == ContainerLifecycleState.Ready
    }

    @Provides
    @Singleton
    fun provideContainerLifecycleProvider(): ContainerLifecycleProvider =
        object : ContainerLifecycleProvider {
            // Any call throws IllegalStateException with this provider function's name as its
            // message; the manager itself is reachable through provideContainerLifecycleManager.
            override fun provideContainerLifecycleManager(): ContainerLifecycleManager {
                error(this@TrustCryptoBaseModule::provideContainerLifecycleProvider.name)
            }
        }

    @Provides
    @Singleton
    fun provideGostTogglesConfig(
        tcbFeatureToggle: TcbFeatureToggle,
        tcbNetworkToggle: TcbNetworkToggle,
        tcbAuthNetworkToggle: TcbAuthNetworkToggle
    ) = GostTogglesConfig(
        tcbFeatureToggle = tcbFeatureToggle,
        tcbNetworkToggle = tcbNetworkToggle,
        tcbAuthNetworkToggle = tcbAuthNetworkToggle
    )

    /**
     * Singleton, so the container creates the ESIA auth service once and every AuthController
     * comes from that same service.
     */
    @Provides
    @Singleton
    fun provideEsiaAuthContract(containerContract: ContainerContract): EsiaAuthServiceContract =
        containerContract.createEsiaAuthService()

    /**
     * Unscoped: each injection asks the singleton service for its controller again.
     */
    @Provides
    fun provideAuthController(esiaAuthServiceContract: EsiaAuthServiceContract): AuthController =
        esiaAuthServiceContract.provideEsiaAuthController()

    @Provides
    @Singleton
    fun provideContainerLifecycleManager(
        containerContract: ContainerContract,
        analyticsManager: AnalyticsManager,
        devPrefs: DevPrefs,
        sendTcbEventHealthCheckUseCase: SendTcbEventHealthCheckUseCase
    ) = ContainerLifecycleManager(containerContract, analyticsManager, devPrefs, sendTcbEventHealthCheckUseCase)

    /**
     * Unscoped, like the next two: each injection calls a fresh create method on the singleton
     * container.
     */
    @Provides
    fun provideGammaContract(containerContract: ContainerContract): GammaContract =
        containerContract.createGammaContract()

    @Provides
    fun provideSecureSocketContract(containerContract: ContainerContract): SecureSocketServiceContract =
        containerContract.createSecureSocketService()

    @Provides
    fun provideCryptoHealthCheckContract(containerContract: ContainerContract): CryptoHealthCheckContract =
        containerContract.createCryptoHealthCheckContract()

    /**
     * Cloning with newBuilder leaves the EPGU client unchanged, while the clone shares its
     * connection pool and dispatcher.
     */
    @GostEpguOkHttpClient
    @Provides
    fun provideGostEpguOkHttpClient(
        @EpguOkHttpClient epguOkHttpClient: OkHttpClient,
        trustCryptoSdkInitializer: SecureOkHttpClientInitializer
    ): OkHttpClient = buildConfigPhotoWithGost.let { isGost ->
        epguOkHttpClient.newBuilder().apply {
            if (isGost) {
                // CertificatePinner.DEFAULT has no pins, so this drops any pins inherited from the
                // EPGU client before the trust crypto SDK is applied.
                certificatePinner(CertificatePinner.DEFAULT)
                useTrustCryptoSdk(trustCryptoSdkInitializer)
            }
        }.build()
    }

    /**
     * Unlike the client above, this one goes through setupForGost with
     * CryptoOkHttpClientInitializer rather than useTrustCryptoSdk.
     */
    @EpguCryptoOkHttpClient
    @Provides
    fun provideEpguCryptoOkHttpClient(
        @EpguOkHttpClient epguClient: OkHttpClient,
        cryptoOkHttpClientInitializer: CryptoOkHttpClientInitializer
    ): OkHttpClient {
        return epguClient.newBuilder()
            .setupForGost(cryptoOkHttpClientInitializer)
            .build()
    }

    @EpguCryptoRetrofit
    @Provides
    fun provideEpguCryptoRetrofit(
        @EpguRetrofitClient epguRetrofit: Retrofit,
        @EpguCryptoOkHttpClient epguGostOkHttpClient: OkHttpClient
    ): Retrofit {
        return epguRetrofit.newBuilder()
            .client(epguGostOkHttpClient)
            .build()
    }

    @EpguCryptoRetrofitClient
    @Provides
    fun provideEpguCryptoRetrofitClient(
        @EpguRetrofit epguRetrofit: Retrofit,
        @EpguCryptoOkHttpClient epguGostOkHttpClient: OkHttpClient
    ): Retrofit {
        return epguRetrofit.newBuilder()
            .client(epguGostOkHttpClient)
            .build()
    }

    /**
     * Uses the pin-cleared GostEpgu client over the app Retrofit's configuration.
     */
    @AppGostRetrofitClient
    @Provides
    fun provideAppGostRetrofitClient(
        @GostEpguOkHttpClient client: OkHttpClient,
        @AppRetrofitClient retrofit: Retrofit
    ): Retrofit {
        return retrofit.newBuilder().client(client).build()
    }

    /**
     * Mirrors the EPGU crypto client for ESIA, starting from the ESIA client so its settings carry
     * over.
     */
    @EsiaCryptoOkHttpClient
    @Provides
    fun provideEsiaGostOkHttpClient(
        @EsiaOkHttpClient esiaClient: OkHttpClient,
        gostOkHttpClientInitializer: CryptoOkHttpClientInitializer
    ): OkHttpClient {
        return esiaClient.newBuilder()
            .setupForGost(gostOkHttpClientInitializer)
            .build()
    }

    @EsiaCryptoRetrofit
    @Provides
    fun provideEsiaGostRetrofit(
        @EsiaRetrofit esiaRetrofit: Retrofit,
        @EsiaCryptoOkHttpClient esiaGostOkHttpClient: OkHttpClient
    ): Retrofit {
        return esiaRetrofit.newBuilder()
            .client(esiaGostOkHttpClient)
            .build()
    }

    /**
     * The GOST Retrofit here is cloned from this same rsaRetrofit, so the two differ only in their
     * OkHttp client; the other three proxies keep the same pairing.
     */
    @EpguCryptoApiServiceProxy
    @Provides
    fun provideEpguCryptoApiServiceProxy(
        @EpguRetrofitClient rsaRetrofit: Retrofit,
        @EpguCryptoRetrofit gostRetrofit: Retrofit,
        gostTogglesConfig: GostTogglesConfig,
        tcbInitStatusProvider: TcbInitStatusProvider
    ): GostRestApiProxy {
        return GostRestApiProxy.Builder()
            .gostTogglesConfig(gostTogglesConfig)
            .rsaRetrofit(rsaRetrofit)
            .gostRetrofit(gostRetrofit)
            .tcbInitStatusProvider(tcbInitStatusProvider)
            .build()
    }

    @EpguCryptoRetrofitClientApiServiceProxy
    @Provides
    fun provideEpguAuthCryptoApiServiceProxy(
        @EpguRetrofit rsaRetrofit: Retrofit,
        @EpguCryptoRetrofitClient gostRetrofit: Retrofit,
        gostTogglesConfig: GostTogglesConfig,
        tcbInitStatusProvider: TcbInitStatusProvider
    ): GostRestApiProxy {
        return GostRestApiProxy.Builder()
            .rsaRetrofit(rsaRetrofit)
            .gostTogglesConfig(gostTogglesConfig)
            .gostRetrofit(gostRetrofit)
            .tcbInitStatusProvider(tcbInitStatusProvider)
            .build()
    }

    /**
     * The ESIA pairing: plain ESIA Retrofit and its GOST clone.
     */
    @EsiaCryptoApiServiceProxy
    @Provides
    fun provideEsiaGostRestApiProxy(
        @EsiaRetrofit rsaRetrofit: Retrofit,
        @EsiaCryptoRetrofit gostRetrofit: Retrofit,
        gostTogglesConfig: GostTogglesConfig,
        tcbInitStatusProvider: TcbInitStatusProvider
    ): GostRestApiProxy {
        return GostRestApiProxy.Builder()
            .rsaRetrofit(rsaRetrofit)
            .gostRetrofit(gostRetrofit)
            .gostTogglesConfig(gostTogglesConfig)
            .tcbInitStatusProvider(tcbInitStatusProvider)
            .build()
    }

    /**
     * The client here is the shared BaseCryptoOkHttpClient as injected, not a clone of an EPGU
     * client.
     */
    @EpguGostRetrofitWithoutAuth
    @Provides
    fun provideEpguGostRetrofitWithoutAuth(
        @EpguRetrofitWithoutAuth epguRetrofit: Retrofit,
        @BaseCryptoOkHttpClient okHttpClient: OkHttpClient
    ): Retrofit {
        return epguRetrofit.newBuilder()
            .client(okHttpClient)
            .build()
    }

    @EpguGostRestApiProxyWithoutAuth
    @Provides
    fun provideEpguGostRestApiProxyWithoutAuth(
        @EpguRetrofitWithoutAuth rsaRetrofit: Retrofit,
        @EpguGostRetrofitWithoutAuth gostRetrofit: Retrofit,
        gostTogglesConfig: GostTogglesConfig,
        tcbInitStatusProvider: TcbInitStatusProvider
    ): GostRestApiProxy {
        return GostRestApiProxy.Builder()
            .rsaRetrofit(rsaRetrofit)
            .gostRetrofit(gostRetrofit)
            .gostTogglesConfig(gostTogglesConfig)
            .tcbInitStatusProvider(tcbInitStatusProvider)
            .build()
    }

    /**
     * Because ContainerContract depends on this wrapper, both delegates are assigned before the
     * contract is built; they are read from GammaDelegateHolder once, when the singleton is first
     * created.
     */
    @Provides
    @Singleton
    fun provideTrustCryptoApplicationWrapper(application: Application): TrustCryptoApplicationWrapper {
        return TrustCryptoApplicationWrapper(application).apply {
            openGammaScreenDelegate = GammaDelegateHolder.trustCryptoRng
            openExternalLinkDelegate = GammaDelegateHolder.externalLink
        }
    }
}
