/*
 * Qualifier that separates one injected binding from others of the same type.
 */
package ru.ixberix.migrant.trust_crypto_base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EpguBiometriaApiServiceProxy
