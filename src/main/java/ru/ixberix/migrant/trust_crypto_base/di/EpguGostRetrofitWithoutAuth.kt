/*
 * Qualifier selecting one binding where several of the same type are provided.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EpguGostRetrofitWithoutAuth
