/*
 * Exposes the OkHttpClient bound under the GostEpguOkHttpClient qualifier, not any unqualified
 * one.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import okhttp3.OkHttpClient

interface TCBGlideModuleDependencies {
    @GostEpguOkHttpClient
    fun okHttpClient(): OkHttpClient
}
