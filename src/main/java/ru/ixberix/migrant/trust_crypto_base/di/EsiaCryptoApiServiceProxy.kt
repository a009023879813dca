/*
 * Qualifier letting the injector match exactly one of several same-typed bindings.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EsiaCryptoApiServiceProxy
