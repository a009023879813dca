/*
 * Qualifier telling apart one provided instance from others with the same type.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EsiaCryptoRetrofit
