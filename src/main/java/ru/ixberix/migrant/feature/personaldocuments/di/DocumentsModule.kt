/*
 * Dagger module that supplies two TopAppBarDelegate bindings, told apart by the DocumentsAppBar
 * and TripsListAppBar qualifiers. Each injection point picks one of them by its qualifier
 * annotation.
 */
package ru.ixberix.migrant.feature.personaldocuments.di

import dagger.Module
import dagger.Provides
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.common.topAppBar.WithSecondTextAppBarDelegateImpl
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository

@Module
abstract class DocumentsModule {

    companion object {

        /**
         * Built from the language repository, the router and a false flag.
         */
        @Provides
        @DocumentsAppBar
        fun provideAppBarDelegate(langRepo: LanguageRepository, router: TopAppBarRouter): TopAppBarDelegate =
            OnlyTitleAppBarDelegateImpl(langRepo, router, false)

        @Provides
        @TripsListAppBar
        fun provideAppBarDelegateWithSecondText(router: TopAppBarRouter): TopAppBarDelegate =
            WithSecondTextAppBarDelegateImpl(router)
    }
}
