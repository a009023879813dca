/*
 * Declares the screens the main feature can open without knowing how they are built. Each method
 * returns a NavigationScreen, and MainRouter hands these to its Navigator to open.
 */
package ru.ixberix.migrant.feature.main

import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerDTO
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

interface MainExternalNavigation {
    fun captchaScreen(): NavigationScreen
    fun registrationScreen(): NavigationScreen
    fun resendRegistrationEmail(): NavigationScreen
    fun editPersonalInfoInRegistration(): NavigationScreen
    fun biometriaScreen(isFromMainScreen: Boolean = false): NavigationScreen
    fun purposesScreen(): NavigationScreen
    fun disclaimerScreen(info: DisclaimerDTO): NavigationScreen
    fun authScreen(url: String, isNeedBackToMain: Boolean = true): NavigationScreen
    /**
     * Callers that pass only a url get withAuth true and an empty title, which is what
     * MainRouter.toWebview relies on.
     */
    fun webviewScreen(url: String, withAuth: Boolean = true, title: String = ""): NavigationScreen
    fun personalDocuments(tripId: String = ""): NavigationScreen
    fun servicesScreen(): NavigationScreen
    fun skziScreen(skziRoutingState: SkziRoutingState, isNeedBackToMain: Boolean = true) : NavigationScreen
}
