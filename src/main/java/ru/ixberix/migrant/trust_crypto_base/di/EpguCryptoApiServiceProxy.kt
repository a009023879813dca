/*
 * Qualifier for a single binding, visible at runtime so the injector can match it.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EpguCryptoApiServiceProxy
