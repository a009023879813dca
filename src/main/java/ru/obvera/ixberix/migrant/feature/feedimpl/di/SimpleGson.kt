/*
 * Qualifier that keeps the module's default Gson apart from other Gson bindings.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SimpleGson
