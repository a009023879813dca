/*
 * Lets code without injection, given any Context, obtain RegistrationEventHelper from the
 * application-level Hilt graph.
 */
package ru.ixberix.migrant.feature.registration.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import ru.ixberix.migrant.feature.registration.domain.RegistrationEventHelper

interface RegistrationModuleEntryPoint {


    companion object {
        /**
         * Resolves through the application context each time the property is read.
         */
        val Context.registrationModuleEntryPoint: RegistrationModuleEntryPoint
            get() = EntryPointAccessors
                .fromApplication(this, RegistrationModuleEntryPoint::class.java)
    }

    fun getRegistrationEventHelper(): RegistrationEventHelper
}
