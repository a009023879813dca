/*
 * Runtime qualifier annotation that marks the JSON instance used for the REST API.
 */
package ru.ixberix.migrant.core.network.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class RestApiJson
