/*
 * Qualifier distinguishing one binding from others that share its type, retained at runtime.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EpguCryptoRetrofit
