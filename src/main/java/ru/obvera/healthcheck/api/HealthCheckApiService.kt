/*
 * Declares the Retrofit call that sends one health report as a GET to md-health, with every field
 * passed as a query parameter. The typed Response<Unit> lets callers read the status code without
 * parsing a body.
 */
package ru.obvera.healthcheck.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap

internal interface HealthCheckApiService {

    /**
     * Retrofit leaves out nullable parameters passed as null. The entries in extraParams are added
     * as further query pairs.
     */
    @GET("md-health")
    suspend fun report(
        @Header("User-Agent") userAgent: String,
        @Query("userId") userId: Long?,
        @Query("m") methodType: String,
        @Query("c") methodCode: Int,
        @Query("code") errorCode: String,
        @Query("timing") methodTime: Long,
        @Query("u") methodUrl: String,
        @Query("vd") deviceName: String?,
        @Query("os") osVersion: String?,
        @Query("va") appVersion: String?,
        @Query("timestamp_origin") timestamp: String,
        @Query("appmetrica_device_id") metricaDeviceId: String?,
        @QueryMap extraParams: Map<String, String> = emptyMap()
    ): Response<Unit>
}
