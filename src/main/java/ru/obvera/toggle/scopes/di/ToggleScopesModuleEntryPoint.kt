/*
 * Hilt entry point that gives code outside injection, reached from any Context, the singleton
 * toggle scopes and ProfilePrefs.
 */
package ru.obvera.toggle.scopes.di

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.obvera.toggle.scopes.UnauthorizedToggleScope
import ru.obvera.toggle.scopes.UserToggleScope
import ru.obvera.toggle.scopes.auth.AuthorizationToggleScope

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ToggleScopesModuleEntryPoint {

    val unauthToggleScope: UnauthorizedToggleScope

    val authToggleScope: AuthorizationToggleScope

    val userToggleScope: UserToggleScope

    val profilePrefs: ProfilePrefs

    companion object {

        /**
         * The entry point is resolved against the application's SingletonComponent. Every call
         * therefore returns the same singleton scope instances, whatever Context it is called on.
         */
        fun Context.getToggleScopesModuleEntryPoint(): ToggleScopesModuleEntryPoint {
            return EntryPointAccessors.fromApplication(
                this,
                ToggleScopesModuleEntryPoint::class.java
            )
        }
    }
}
