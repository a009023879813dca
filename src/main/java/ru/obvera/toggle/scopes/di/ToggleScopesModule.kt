/*
 * Builds one singleton ToggleScopeFactory from app, network, auth and profile preferences, then
 * asks that factory for three singleton scopes named "unauthorized", "user" and "authorization".
 * Each scope provider depends on the factory, so Dagger creates the factory first. The factory
 * carries the proxy URL and key, an OkHttp setup with pinning, a user agent and response logging,
 * a cache named "toggles", and a modifier that adds app and user properties to every request
 * context.
 */
package ru.obvera.toggle.scopes.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okio.ByteString.Companion.encodeUtf8
import ru.ixberix.migrant.core.network.interceptor.UserAgentInterceptor
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.obvera.cache.CacheStorage
import ru.obvera.cache.CacheStorageManager
import ru.obvera.healthcheck.api.HttpResponseLogger
import ru.obvera.toggle.engine.ToggleFetcherConfig
import ru.obvera.toggle.engine.ToggleScopeFactory
import ru.obvera.toggle.scopes.UnauthorizedToggleScope
import ru.obvera.toggle.scopes.UserToggleScope
import ru.obvera.toggle.scopes.auth.AuthorizationToggleScope

@Module
class ToggleScopesModule {

    @Singleton
    @Provides
    fun provideUnauthToggleScope(toggleScopeFactory: ToggleScopeFactory): UnauthorizedToggleScope {
        // The three scope providers differ only in the name string and the interface class they
        // pass to the shared factory.
        return toggleScopeFactory.createScope("unauthorized", UnauthorizedToggleScope::class)
    }

    @Singleton
    @Provides
    fun provideUserToggleScope(toggleScopeFactory: ToggleScopeFactory): UserToggleScope {
        return toggleScopeFactory.createScope("user", UserToggleScope::class)
    }

    @Singleton
    @Provides
    fun provideAuthorizationToggleScope(toggleScopeFactory: ToggleScopeFactory):
            AuthorizationToggleScope {
        return toggleScopeFactory.createScope("authorization", AuthorizationToggleScope::class)
    }

    @Singleton
    @Provides
    fun provideToggleScopeFactory(
        authPrefs: AuthPrefs,
        profilePrefs: ProfilePrefs,
        networkPrefs: NetworkPrefs,
        cacheStorageManager: CacheStorageManager,
        certificatePinner: CertificatePinner,
        httpResponseLogger: HttpResponseLogger,
        userAgentInterceptor: UserAgentInterceptor,
        appEnvironmentInfo: AppEnvironmentInfo
    ): ToggleScopeFactory {
        val appName = appEnvironmentInfo.vendorMnemonic
        val appVersion = appEnvironmentInfo.appVersion.removeSuffix(".${appEnvironmentInfo.appVersionCode}")
        val appBuild = appEnvironmentInfo.appVersionCode.toString()
        // The device id is sent as the SHA-1 of its UTF-8 bytes, in lowercase hex (40 characters),
        // rather than as the raw id.
        val sessionId = authPrefs.deviceId.encodeUtf8().sha1().hex()

        // These four values are computed once, when the factory is built. In the modifier, Map
        // plus keeps the right-hand value on a key clash. These entries therefore replace
        // same-named request properties, and userId, read from profilePrefs on each call, replaces
        // both.
        val defaultContextProperties = mapOf(
            "appName" to appName,
            "appVersion" to appVersion,
            "appBuild" to appBuild,
            "sessionId" to sessionId
        )

        // The factory is a singleton, so this cache is acquired once and shared by all three
        // scopes.
        val cacheStorage: CacheStorage = cacheStorageManager.acquireCache("toggles")

        return ToggleScopeFactory.Builder()
            .fetcherConfig(
                object : ToggleFetcherConfig {
                    // Both getters read networkPrefs on every access instead of capturing the
                    // values here, so later changes to the prefs are picked up when the fetcher
                    // reads them again.
                    override val serverUrl: String get() = networkPrefs.featureToggleProxyUrl
                    override val clientKey: String get() = networkPrefs.featureToggleProxyKey
                    override fun setupHttpClient(builder: OkHttpClient.Builder) {
                        builder.certificatePinner(certificatePinner)
                        builder.addInterceptor(userAgentInterceptor)
                        // Application interceptors run in the order they are added, so this one
                        // sees the request after the user agent interceptor. It passes the
                        // response to the logger and returns it unchanged.
                        builder.addInterceptor(
                            Interceptor { chain ->
                                val response = chain.proceed(chain.request())
                                httpResponseLogger.log(response, null)
                                response
                            }
                        )
                    }
                }
            )
            .cacheStorage(cacheStorage)
            .contextPropertiesModifier { actualProperties ->
                // Здесь редактируем пользовательское состояние в каждом запросе
                actualProperties + defaultContextProperties + ("userId" to profilePrefs.esiaOid)
            }
            .create()
    }
}
