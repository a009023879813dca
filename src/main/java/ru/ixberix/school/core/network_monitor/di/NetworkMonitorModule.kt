/*
 * Dagger module that builds the NetworkMonitor from the application context and the ping URL read
 * from NetworkPrefs.
 */
package ru.ixberix.school.core.network_monitor.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.school.core.network_monitor.NetworkMonitor
import ru.ixberix.school.core.network_monitor.createNetworkMonitor

@Module
class NetworkMonitorModule {
    /**
     * The method has no scope annotation, so Dagger calls createNetworkMonitor again for each
     * injection.
     */
    @Provides
    fun provideNetworkMonitor(
        @ApplicationContext context: Context,
        networkPrefs: NetworkPrefs
    ): NetworkMonitor = context.createNetworkMonitor(networkPrefs.epguPingUrl)
}
