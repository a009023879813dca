/*
 * Qualifier used by TCBGlideModuleDependencies and TrustCryptoApi; bare @Retention means runtime
 * retention.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention
internal annotation class GostEpguOkHttpClient
