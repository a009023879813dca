/*
 * Dagger wiring for the region feature. It binds the repository implementation to its interface
 * and provides a reusable fused location service and region API service. The API service reuses
 * the @EpguRetrofit setup with a copied OkHttp client. That client's own cookie jar is disabled,
 * and an interceptor reads and writes the injected client's jar by hand.
 */
package ru.obvera.region.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable

import gms.java.ru.obvera.region.services.FusedLocationImpl

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit

import ru.ixberix.migrant.core.network.di.EpguRetrofit
import ru.obvera.region.network.RegionApiService
import ru.obvera.region.network.RegionRepository
import ru.obvera.region.network.RegionRepositoryImpl
import ru.obvera.region.services.FusedLocation

@Module
abstract class RegionModule {

    @Binds
    abstract fun bindRepo(regionRepositoryImpl: RegionRepositoryImpl): RegionRepository

    companion object {

        @Provides
        @Reusable
        fun provideFusedLocation(): FusedLocation {
            return FusedLocationImpl()
        }

        @Provides
        @Reusable
        fun provideRegionApiService(
            @EpguRetrofit retrofit: Retrofit
        ): RegionApiService {
            // OkHttp puts the cookie jar's cookies in place of a call's own Cookie header (saveRegion's
            // userSelectedRegion), so here the jar's cookies join the call's header instead.
            val client = retrofit.callFactory() as OkHttpClient
            // addInterceptor adds an application interceptor, which runs once per call, before
            // OkHttp's bridge step. With NO_COOKIES, the bridge step adds no cookies of its own.
            return retrofit.newBuilder().client(client.newBuilder().cookieJar(CookieJar.NO_COOKIES).addInterceptor { chain ->
                val request = chain.request()
                // Jar cookies are reduced to name=value pairs, the only part a Cookie request
                // header carries.
                val cookies = client.cookieJar.loadForRequest(request.url).map { "${it.name}=${it.value}" }
                // For example, a call header a=1 and jar cookies b=2 and c=3 give the header "a=1;
                // b=2; c=3". Without a call header, only the jar cookies are joined.
                val response = chain.proceed(request.newBuilder().header("Cookie", (listOfNotNull(request.header("Cookie")) + cookies).joinToString("; ")).build())
                // Set-Cookie values are saved against the URL of the final request in the
                // response. An empty parse skips the save.
                Cookie.parseAll(response.request.url, response.headers).takeIf { it.isNotEmpty() }?.let { client.cookieJar.saveFromResponse(response.request.url, it) }
                response
            }.build()).build().create(RegionApiService::class.java)
        }
    }
}
