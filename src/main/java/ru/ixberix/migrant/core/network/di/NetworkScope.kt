/*
 * Custom scope annotation, retained at runtime, for network-layer dependency injection.
 */
package ru.ixberix.migrant.core.network.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class NetworkScope
