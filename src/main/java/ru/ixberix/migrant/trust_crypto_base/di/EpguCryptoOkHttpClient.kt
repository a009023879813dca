/*
 * Qualifier that picks out one OkHttpClient-style binding among same-typed candidates at
 * injection.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EpguCryptoOkHttpClient
