/*
 * Lets code without Hilt injection reach the singleton DigitalProfileInteractor through any
 * Context.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.di

import android.content.Context

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import ru.ixberix.migrant.feature.digitalprofiledata.domain.interactors.DigitalProfileInteractor

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DigitalProfileDataModuleEntryPoint {

    val digitalProfileIntarctor : DigitalProfileInteractor

    companion object {
        /**
         * Each read resolves the entry point from the application behind the receiver, so any
         * Context reaches the same singleton graph.
         */
        val Context.digitalProfileDataModuleEntryPoint: DigitalProfileDataModuleEntryPoint
            get() = EntryPointAccessors.fromApplication(
                this,
                DigitalProfileDataModuleEntryPoint::class.java
            )
    }
}
