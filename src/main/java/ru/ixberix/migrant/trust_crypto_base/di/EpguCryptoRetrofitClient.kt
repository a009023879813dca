/*
 * Qualifier marking one specific binding so same-typed providers do not collide.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EpguCryptoRetrofitClient
