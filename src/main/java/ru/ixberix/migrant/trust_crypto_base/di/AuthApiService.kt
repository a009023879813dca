/*
 * Runtime-retained marker for classes only, and unlike its neighbours not a javax.inject
 * qualifier.
 */
package ru.ixberix.migrant.trust_crypto_base.di

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthApiService
