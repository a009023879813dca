/*
 * Runtime-retained qualifier that selects the TopAppBarDelegate which DocumentsModule builds from
 * the router alone.
 */
package ru.ixberix.migrant.feature.personaldocuments.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class TripsListAppBar
