/*
 * Exposes the singleton-scoped ProfileExternalNavigation through a Hilt entry point, so code that
 * Hilt does not inject can fetch it from the application.
 */
package ru.ixberix.migrant.feature.profile.initializer

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.ixberix.migrant.feature.profile.navigation.ProfileExternalNavigation

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ProfileExternalNavigationEntryPoint {
    val profileExternalNavigation: ProfileExternalNavigation
}
