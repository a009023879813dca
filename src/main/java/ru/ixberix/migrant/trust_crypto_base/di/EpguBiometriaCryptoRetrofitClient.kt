/*
 * Qualifier naming one of several same-typed bindings, kept at runtime for injection.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EpguBiometriaCryptoRetrofitClient
