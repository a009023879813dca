/*
 * Runtime-retained Dagger qualifier that marks an injected CoroutineDispatcher as
 * Dispatchers.Unconfined.
 */
package ru.ixberix.migrant.core.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class UnconfinedDispatcher
