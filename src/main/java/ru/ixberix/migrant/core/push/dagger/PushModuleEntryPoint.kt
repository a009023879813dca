/*
 * Gives code that holds only a Context access to PushRegistrationManager through a Hilt entry
 * point.
 */
package ru.ixberix.migrant.core.push.dagger

import android.content.Context

import dagger.hilt.android.EntryPointAccessors

import ru.ixberix.migrant.core.push.PushRegistrationManager

interface PushModuleEntryPoint {
    val pushRegistrationManager: PushRegistrationManager

    companion object {
        /**
         * Each read looks the entry point up from the application component, so any Context works,
         * not only the application.
         */
        val Context.pushModuleEntryPoint: PushModuleEntryPoint
            get() = EntryPointAccessors.fromApplication(
                this,
                PushModuleEntryPoint::class.java,
            )
    }
}
