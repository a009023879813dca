/*
 * Dagger module that binds the dev menu's sections as one empty singleton set.
 */
package ru.ixberix.migrant.core.dev_menu.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.ixberix.migrant.core.dev_menu.DevMenuSection

@Module
class DevMenuModule {

    @Provides
    @Singleton
    fun provideDevMenuSections(): Set<@JvmSuppressWildcards DevMenuSection> = emptySet()
}
