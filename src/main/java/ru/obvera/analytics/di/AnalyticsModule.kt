/*
 * Wires the analytics dependencies for the Dagger graph. The dev manager is built once from
 * DevPrefs and shared. Every AnalyticsManager request gets a new AnalyticsManagerImpl that reports
 * through one YandexMetricaAnalyticsReporter.
 */
package ru.obvera.analytics.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import ru.ixberix.migrant.data.prefs.AnalyticPrefs
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.AnalyticsManagerImpl
import ru.obvera.analytics.dev.AnalyticsDevManager
import ru.obvera.analytics.dev.AnalyticsDevManagerImpl
import ru.obvera.analytics.metrics.YandexMetricaAnalyticsReporter

/** Даггер модуль аналитики */
@Module
internal class AnalyticsModule {

    @Provides
    @Singleton
    fun provideAnalyticsDevManager(devPrefs: DevPrefs): AnalyticsDevManager {
        return AnalyticsDevManagerImpl(devPrefs)
    }

    @Provides
    fun provideAnalyticsManager(
        @ApplicationContext context: Context,
        authPrefs: AuthPrefs,
        analyticPrefs: AnalyticPrefs,
        analyticsDevManager: AnalyticsDevManager,
    ): AnalyticsManager {
        return AnalyticsManagerImpl(
            authPrefs, setOf(
                YandexMetricaAnalyticsReporter(
                    context, analyticPrefs, analyticsDevManager
                )
            )
        )
    }
}
