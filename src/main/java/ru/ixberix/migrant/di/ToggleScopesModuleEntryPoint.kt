/*
 * Lets code that Hilt does not inject, and that holds only a Context, fetch the
 * UnauthorizedToggleScope from the singleton component.
 */
package ru.ixberix.migrant.di

import android.content.Context

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import ru.obvera.toggle.scopes.UnauthorizedToggleScope

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ToggleScopesModuleEntryPoint {

    fun getUnauthToggleScope(): UnauthorizedToggleScope

    companion object {

        /**
         * Resolves through the application, so calling it on any Context, an Activity included,
         * reaches the same singleton component.
         */
        fun Context.getToggleScopesModuleEntryPoint(): ToggleScopesModuleEntryPoint {
            return EntryPointAccessors.fromApplication(
                this,
                ToggleScopesModuleEntryPoint::class.java
            )
        }
    }
}
