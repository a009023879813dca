/*
 * Dagger qualifier that singles out the profile feature's own TopAppBarDelegate binding.
 */
package ru.ixberix.migrant.feature.profile.di

import javax.inject.Qualifier

@Qualifier
annotation class ProfileAppBar
