/*
 * Maps each navigation contract a feature uses to the app-level class that implements it, so a
 * feature depends only on its interface while the concrete routing lives here. @Binds methods are
 * abstract: Dagger takes the parameter type as the source and the return type as the key it
 * exposes, and it generates no extra call. Each Impl class must therefore have its own binding,
 * such as an @Inject constructor. No binding here carries a scope, so each request gets whatever
 * scope the Impl class declares on itself.
 */
package ru.ixberix.migrant.di

import dagger.Binds
import dagger.Module

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.feature.auth.navigation.AuthExternalNavigation
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaExternalNavigation
import ru.ixberix.migrant.feature.captcha.navigation.CaptchaExternalNavigation
import ru.ixberix.migrant.feature.faq.navigation.FaqExternalNavigation
import ru.ixberix.migrant.feature.language.navigation.LanguagesExternalNavigation
import ru.ixberix.migrant.feature.main.MainExternalNavigation
import ru.ixberix.migrant.feature.personaldocuments.navigation.DocumentsExternalNavigation
import ru.ixberix.migrant.feature.profile.navigation.ProfileExternalNavigation
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesOfTripExternalNavigation
import ru.ixberix.migrant.feature.registration.navigation.RegistrationExternalNavigation
import ru.ixberix.migrant.feature.scandocuments.mainScanDocs.navigation.ScanDocExternalNavigation
import ru.ixberix.migrant.feature.services.navigation.ServicesExternalNavigation
import ru.ixberix.migrant.navigation.AppBarRouterImpl
import ru.ixberix.migrant.navigation.external.AuthExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.BiometricaExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.CaptchaExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.DocumentsExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.FaqExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.LanguagesExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.MainExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.ProfileExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.PurposesExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.RegistrationExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.ScanDocExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.ServicesExternalNavigationImpl
import ru.ixberix.migrant.navigation.external.TcbScreensExternalNavigationImpl
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensExternalNavigation

@Module
interface FeatureExternalNavigationModule {

    /**
     * This binding serves the top app bar rather than a feature's external navigation. Consumers
     * of TopAppBarRouter receive AppBarRouterImpl.
     */
    @Binds
    fun bindNavBarRouter(impl: AppBarRouterImpl): TopAppBarRouter

    @Binds
    fun bindsScanDocNavigation(impl: ScanDocExternalNavigationImpl): ScanDocExternalNavigation

    @Binds
    fun bindsLanguagesExternalNavigation(impl: LanguagesExternalNavigationImpl): LanguagesExternalNavigation

    @Binds
    fun bindsAuthExternalNavigation(impl: AuthExternalNavigationImpl): AuthExternalNavigation

    @Binds
    fun bindsProfileExternalNavigation(impl: ProfileExternalNavigationImpl): ProfileExternalNavigation

    @Binds
    fun bindsMainExternalNavigation(impl: MainExternalNavigationImpl): MainExternalNavigation

    /**
     * The interface and implementation names differ here. The return type,
     * PurposesOfTripExternalNavigation, is the key that consumers must inject.
     */
    @Binds
    fun bindsPurposesExternalNavigation(impl: PurposesExternalNavigationImpl): PurposesOfTripExternalNavigation

    @Binds
    fun bindRegistrationExternalNavigation(impl: RegistrationExternalNavigationImpl): RegistrationExternalNavigation

    @Binds
    fun bindServicesExternalNavigation(impl: ServicesExternalNavigationImpl): ServicesExternalNavigation

    @Binds
    fun bindDocumentsExternalNavigation(impl: DocumentsExternalNavigationImpl): DocumentsExternalNavigation

    /**
     * The return type is BiometriaExternalNavigation while the implementation is
     * BiometricaExternalNavigationImpl. Injection points must ask for the former.
     */
    @Binds
    fun bindBiometricaExternalNavigation(impl: BiometricaExternalNavigationImpl): BiometriaExternalNavigation

    @Binds
    fun bindCaptchaExternalNavigation(impl: CaptchaExternalNavigationImpl): CaptchaExternalNavigation

    @Binds
    fun bindFaqExternalNavigation(impl: FaqExternalNavigationImpl): FaqExternalNavigation

    /**
     * Binds a contract from a package outside ru.ixberix.migrant to an implementation on the app
     * side.
     */
    @Binds
    fun bindTcbScreensExternalNavigation(impl: TcbScreensExternalNavigationImpl): TcbScreensExternalNavigation
}
