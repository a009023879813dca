package ru.obvera.toggle.scopes.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import ru.obvera.toggle.scopes.UnauthorizedToggleScope

interface ToggleScopesModuleEntryPoint {

    val unauthToggleScope: UnauthorizedToggleScope

    companion object {

        /**
         * Lets code outside injection reach the unauthorized scope through the application
         * component, whichever Context it is called on.
         */
        fun Context.getToggleScopesModuleEntryPoint(): ToggleScopesModuleEntryPoint {
            return EntryPointAccessors.fromApplication(
                this,
                ToggleScopesModuleEntryPoint::class.java
            )
        }
    }
}
