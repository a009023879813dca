/*
 * Dagger module that builds the health-check stack. The config is built from preferences and feeds
 * the Retrofit service, the uploader and the Room-backed pending storage, which all meet in
 * HealthCheckReporterImpl. Only the reporter is @Singleton, so the other providers build a new
 * instance each time they are requested.
 */
package ru.obvera.healthcheck.di

import android.app.Application

import androidx.room.Room

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.ixberix.migrant.data.prefs.AnalyticPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.ixberix.school.core.network_monitor.NetworkMonitor
import ru.obvera.healthcheck.HealthCheckReporter
import ru.obvera.healthcheck.HealthCheckReporterImpl
import ru.obvera.healthcheck.api.HealthCheckApiService
import ru.obvera.healthcheck.internal.PendingReportsStorage
import ru.obvera.healthcheck.internal.ReportUploader
import ru.obvera.healthcheck.internal.TmpProblemLogger
import ru.obvera.healthcheck.internal.room.EnvironmentId
import ru.obvera.healthcheck.internal.room.ErrorHealthReportDao
import ru.obvera.healthcheck.internal.room.HealthCheckDatabase

@Module
public class HealthCheckModule {

    @Provides
    internal fun provideHealthCheckApiService(config: HealthCheckComponentConfig): HealthCheckApiService {
        // This is a plain client with default timeouts and no interceptors.
        val client = OkHttpClient.Builder().build()
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(config.baseUrl)
            .build()

        return retrofit.create(HealthCheckApiService::class.java)
    }

    @Provides
    internal fun provideReportUploader(
        application: Application,
        config: HealthCheckComponentConfig,
        apiService: HealthCheckApiService,
        networkMonitor: NetworkMonitor,
        appEnvironmentInfo: AppEnvironmentInfo
    ): ReportUploader {
        // The logger receives the provider rather than a value, so the user id is read each time
        // it is needed.
        val logger = TmpProblemLogger(application, config.userIdProvider)
        return ReportUploader(apiService, networkMonitor, logger, appEnvironmentInfo)
    }

    @Provides
    internal fun provideHealthCheckComponent(
        networkPrefs: NetworkPrefs,
        profilePrefs: ProfilePrefs,
        analyticPrefs: AnalyticPrefs
    ): HealthCheckComponentConfig {
        return HealthCheckComponentConfig(
            dbName = "health_check",
            baseUrl = networkPrefs.epguUrl,
            contourName = networkPrefs.contour.name,
            userIdProvider = { profilePrefs.esiaOid.toLongOrNull() },
            appMetricaDeviceId = analyticPrefs.appMetricaDeviceId
        )
    }

    @Provides
    internal fun providePendingReportsStorage(application: Application, config: HealthCheckComponentConfig, appEnvironmentInfo: AppEnvironmentInfo): PendingReportsStorage {
        // При ошибке открытия базы используется заглушка ErrorHealthReportDao
        val healthReportDao = try {
            Room.databaseBuilder(
                application,
                HealthCheckDatabase::class.java,
                config.dbName
            )
                .build()
                .healthReportDao
        } catch (e: Throwable) {
            // Any Throwable thrown while building the database switches to this fallback DAO, so
            // the storage can still be provided.
            ErrorHealthReportDao
        }

        // The storage scopes every query to this id, so reports saved under another contour or app
        // version are not returned or trimmed.
        val environmentId = EnvironmentId.create(config.contourName, appEnvironmentInfo.appVersion)
        return PendingReportsStorage(healthReportDao, environmentId)
    }

    @Provides
    @Singleton
    internal fun provideHealthCheckReporter(
        config: HealthCheckComponentConfig,
        reportUploader: ReportUploader,
        pendingReportsStorage: PendingReportsStorage
    ): HealthCheckReporter {
        // As a singleton, this reporter keeps the uploader and storage instances it receives here.
        return HealthCheckReporterImpl(
            config = config,
            reportUploader = reportUploader,
            pendingReportsStorage = pendingReportsStorage
        )
    }
}
