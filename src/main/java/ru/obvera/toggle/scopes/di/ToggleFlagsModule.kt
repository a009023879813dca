/*
 * Binds each toggle scope interface to the flag interface it implements, so code that asks for
 * CryptoToggleFlags or UnauthToggleFlags receives the same singleton scope object that
 * ToggleScopesModule provides.
 */
package ru.obvera.toggle.scopes.di

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import ru.obvera.toggle.scopes.CryptoToggleFlags
import ru.obvera.toggle.scopes.UnauthToggleFlags
import ru.obvera.toggle.scopes.UnauthorizedToggleScope
import ru.obvera.toggle.scopes.auth.AuthorizationToggleScope

@Module
abstract class ToggleFlagsModule {

    @Singleton
    @Binds
    abstract fun provideAuthorizationToggleFlags(
        authToggleScope: AuthorizationToggleScope
    ): CryptoToggleFlags

    @Singleton
    @Binds
    abstract fun provideUnauthToggleFlags(
        userToggleScope: UnauthorizedToggleScope
    ): UnauthToggleFlags
}
