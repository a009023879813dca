package ru.ixberix.migrant.feature.registration.initializer

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.ixberix.migrant.feature.registration.navigation.RegistrationExternalNavigation

/**
 * Hilt EntryPoint для получения [RegistrationExternalNavigation] вне компонента Hilt.
 * Используется в [RegistrationDeeplinkRegistryInitializer].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RegistrationExternalNavigationEntryPoint {
    /**
     * Bound in the application-wide component, which is why callers obtain it through
     * EntryPointAccessors.fromApplication.
     */
    val registrationExternalNavigation: RegistrationExternalNavigation
}
