/*
 * Qualifier, retained at runtime, that separates one binding from same-typed ones.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EsiaCryptoOkHttpClient
