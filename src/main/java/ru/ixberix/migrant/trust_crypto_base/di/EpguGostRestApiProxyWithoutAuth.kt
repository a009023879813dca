/*
 * Qualifier kept at runtime that labels one binding among others of its type.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EpguGostRestApiProxyWithoutAuth
