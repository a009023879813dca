/*
 * Registers the bindings this flow gives to the rest of the app in the app-wide Hilt component.
 * These are the child-flow navigator built on the shared Navigator, and a top app bar delegate
 * that shows only the title, picked by the OnlyTitleAppBar qualifier. Both are plain providers in
 * the companion object, so the abstract module holds no state.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.di

import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ElapChildFlowNavigator
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.ElapChildFlowNavigatorImpl

@InstallIn(SingletonComponent::class)
@Module
abstract class PurposeOfTripRepositoryModule {

    companion object {
        /**
         * Reusable lets Hilt cache and reuse the navigator, but it does not promise a single
         * instance.
         */
        @Provides
        @Reusable
        fun provideChilFlowNavigator(navigator: Navigator): ElapChildFlowNavigator = ElapChildFlowNavigatorImpl(navigator)

        /**
         * Unscoped: each injection under OnlyTitleAppBar builds a new delegate without the
         * language button.
         */
        @Provides
        @OnlyTitleAppBar
        fun provideAppBarDelegate(
            languageRepository: LanguageRepository,
            router: TopAppBarRouter
        ): TopAppBarDelegate = OnlyTitleAppBarDelegateImpl(
            langInteractor = languageRepository,
            router = router,
            showLang = false

        )
    }
}
