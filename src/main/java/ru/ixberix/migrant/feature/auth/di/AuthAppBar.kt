/*
 * Runtime-retained Dagger qualifier that marks the auth feature's TopAppBarDelegate binding.
 */
package ru.ixberix.migrant.feature.auth.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthAppBar
