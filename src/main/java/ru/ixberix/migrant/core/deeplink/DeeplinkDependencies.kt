/*
 * Hilt entry point that gives network preferences to code outside constructor injection, such as
 * startup initializers.
 */
package ru.ixberix.migrant.core.deeplink

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.ixberix.migrant.data.prefs.NetworkPrefs

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeeplinkDependencies {
    fun networkPrefs(): NetworkPrefs
}
