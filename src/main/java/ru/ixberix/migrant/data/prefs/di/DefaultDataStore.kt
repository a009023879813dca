/*
 * Qualifier that selects the PrefsDataStore backed by the default file.
 */
package ru.ixberix.migrant.data.prefs.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultDataStore
