/*
 * Settings the health-check classes are built from, with the user id read lazily.
 */
package ru.obvera.healthcheck.di

class HealthCheckComponentConfig(
    val dbName: String,
    val baseUrl: String,
    val contourName: String,
    val userIdProvider: () -> Long?,
    val appMetricaDeviceId: String
)
