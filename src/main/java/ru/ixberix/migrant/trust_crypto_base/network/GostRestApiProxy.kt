/*
 * Builds dynamic proxies over a Retrofit service interface and sends each call either to a
 * GOST-configured Retrofit or to an RSA one. Builder collects the four dependencies, requires all
 * of them and wraps them in a GostRestApiConfig. The private constructor is reached only through
 * build(). createApiService creates both Retrofit implementations up front. The handler re-reads
 * the init status on every invocation, so when isDevSkziEnabled is true, a service obtained before
 * initialization starts using GOST once the provider reports true.
 */
package ru.ixberix.migrant.trust_crypto_base.network

import java.lang.reflect.Proxy

import kotlin.reflect.KClass

import retrofit2.Retrofit

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider

/**
 * Используется для того, чтобы можно было задавать сетевым запросам параметр используется ли сейчас
 * проброс в ТЦБ или нет.
 */
class GostRestApiProxy private constructor(
    val config: GostRestApiConfig,
) {
    /**
     * Returns a Builder pre-filled from this config, so that one dependency can be replaced and a
     * new proxy built while this one stays unchanged.
     */
    fun newBuilder() = Builder(config)

    fun <ApiService : Any> createApiService(
        apiServiceClass: KClass<ApiService>,
        isDevSkziEnabled: Boolean? = true
    ): ApiService {
        // Proxy.newProxyInstance accepts only interfaces, so a class argument fails here with
        // IllegalStateException.
        check(apiServiceClass.java.isInterface) { "${apiServiceClass.simpleName} must be interface" }

        val rsaApiService = config.rsaRetrofit.create(apiServiceClass.java)
        val gostApiService = config.gostRetrofit.create(apiServiceClass.java)

        return Proxy.newProxyInstance(
            javaClass.classLoader,
            arrayOf(apiServiceClass.java),
        ) { proxy, method, args ->
            val isAuthRestApi = apiServiceClass.annotations.any { it is AuthGostRestApi }
            val initialized = config.tcbInitStatusProvider.isInitialized()

            // isDevSkziEnabled null or false always picks rsaApiService; true picks gostApiService
            // only while isInitialized() returns true at the moment of the call.
            val service = if (isDevSkziEnabled == true &&
                initialized
            ) gostApiService else rsaApiService

            // The proxy passes null args for no-argument methods, so an empty array is spread
            // instead; exceptions thrown by the target arrive wrapped in
            // InvocationTargetException.
            method.invoke(service, *(args ?: emptyArray()))
        } as ApiService
    }

    private fun isTcbNetworkTogglesEnabled(isAuthRestApi: Boolean): Boolean {
        val tcbFeatureToggle = config.gostTogglesConfig.tcbFeatureToggle.isTcbEnabled()
        val tcbNetworkToggle =
            if (isAuthRestApi) config.gostTogglesConfig.tcbAuthNetworkToggle.isTcbAuthNetworkEnabled()
            else config.gostTogglesConfig.tcbNetworkToggle.isTcbNetworkEnabled()

        return tcbFeatureToggle && tcbNetworkToggle
    }

    class Builder() {

        private var rsaRetrofit: Retrofit? = null
        private var gostRetrofit: Retrofit? = null
        private var gostTogglesConfig: GostTogglesConfig? = null
        private var tcbInitStatusProvider: TcbInitStatusProvider? = null

        constructor(
            config: GostRestApiConfig
        ) : this() {
            rsaRetrofit = config.rsaRetrofit
            gostRetrofit = config.gostRetrofit
            gostTogglesConfig = config.gostTogglesConfig
            tcbInitStatusProvider = config.tcbInitStatusProvider
        }

        fun rsaRetrofit(retrofit: Retrofit) = apply {
            rsaRetrofit = retrofit
        }

        fun gostRetrofit(retrofit: Retrofit) = apply {
            gostRetrofit = retrofit
        }

        fun tcbInitStatusProvider(provider: TcbInitStatusProvider) = apply {
            this.tcbInitStatusProvider = provider
        }

        fun gostTogglesConfig(config: GostTogglesConfig) = apply {
            this.gostTogglesConfig = config
        }

        /**
         * Fails with IllegalArgumentException on the first unset field, checked in the order rsa,
         * gost, toggles, status provider.
         */
        fun build(): GostRestApiProxy {
            val rsaRetrofit = requireNotNull(rsaRetrofit) { "'rsaRetrofit' must be set" }
            val gostRetrofit = requireNotNull(gostRetrofit) { "'gostRetrofit' must be set" }
            val cryptoTogglesConfig = requireNotNull(gostTogglesConfig) { "'cryptoTogglesConfig' must be set" }
            val tcbInitStatusProvider = requireNotNull(tcbInitStatusProvider) { "'tcbInitStatusProvider' must be set" }
            val config = GostRestApiConfig(
                rsaRetrofit = rsaRetrofit,
                gostRetrofit = gostRetrofit,
                gostTogglesConfig = cryptoTogglesConfig,
                tcbInitStatusProvider = tcbInitStatusProvider,
            )

            return GostRestApiProxy(config)
        }
    }
}
