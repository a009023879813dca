/*
 * Serves as the main feature's outward navigation, turning each request into a screen built by the
 * module that owns it, such as captcha, registration, biometria, the crypto-provider intro, auth,
 * web view or services. The class keeps only its injected screen factories and holds no state, so
 * calls may come in any order. Some methods reach different entry points of one factory: captcha
 * serves two routes, and registration serves two.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.disclaimers.navigation.DisclaimersScreen
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerDTO
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.auth.navigation.AuthScreens
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaScreens
import ru.ixberix.migrant.feature.captcha.navigation.CaptchaScreens
import ru.ixberix.migrant.feature.main.MainExternalNavigation
import ru.ixberix.migrant.feature.personaldocuments.navigation.PersonalDocumentsScreens
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens
import ru.ixberix.migrant.feature.registration.navigation.RegistrationScreens
import ru.ixberix.migrant.feature.services.navigation.ServicesScreens
import ru.ixberix.migrant.feature.webview.navigation.WebViewNavigation
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

/**
 * Реализация интерфейса навигации из модуля [:feature:main] к другим модулям приложения.
 */
class MainExternalNavigationImpl @Inject constructor(
    private val catpchaScreens: CaptchaScreens,
    private val purposesNavigation: PurposesScreens,
    private val registrationScreens: RegistrationScreens,
    private val biometriaNavigation: BiometriaScreens,
    private val skziNavigation: TcbScreensNavigation,
    private val authScreens: AuthScreens,
    private val webviewNavigation: WebViewNavigation,
    private val personalDocumentsScreens: PersonalDocumentsScreens,
    private val disclaimerScreens: DisclaimersScreen,
    private val servicesScreens: ServicesScreens,
) : MainExternalNavigation {

    /**
     * The default captcha entry, without the resend flag that resendRegistrationEmail() passes.
     */
    override fun captchaScreen(): NavigationScreen {
        return catpchaScreens.captchaScreen()
    }

    override fun registrationScreen(): NavigationScreen {
        return registrationScreens.registrationScreen()
    }

    /**
     * Opens the registration module at its personal-info editing screen rather than at the start
     * of registration.
     */
    override fun editPersonalInfoInRegistration(): NavigationScreen {
        return registrationScreens.editPersonalInfoScreen()
    }

    override fun purposesScreen(): NavigationScreen {
        return purposesNavigation.purposesScreen()
    }

    override fun biometriaScreen(isFromMainScreen: Boolean): NavigationScreen {
        return biometriaNavigation.biometriaScreens(isFromMainScreen)
    }

    /**
     * The SKZI route enters TcbScreensNavigation through introGammaScreen, which receives both the
     * routing state and the back-to-main flag.
     */
    override fun skziScreen(skziState: SkziRoutingState, isNeedBackToMain: Boolean): NavigationScreen {
        return skziNavigation.introGammaScreen(skziState, isNeedBackToMain)
    }

    /**
     * isNeedBackToMain is forwarded to the auth screen unchanged.
     */
    override fun authScreen(url: String, isNeedBackToMain: Boolean): NavigationScreen {
        return authScreens.authScreen(isNeedBackToMain = isNeedBackToMain)
    }

    /**
     * The parameter order url, withAuth, title matches WebViewNavigation.webViewScreen, so the
     * arguments are passed positionally.
     */
    override fun webviewScreen(url: String, withAuth: Boolean, title: String): NavigationScreen {
        return webviewNavigation.webViewScreen(url, withAuth, title)
    }

    /**
     * Unlike the documents adapter, this route scopes the personal documents screen to the given
     * trip id.
     */
    override fun personalDocuments(tripId: String): NavigationScreen {
        return personalDocumentsScreens.personalDocumentsScreen(tripId)
    }

    /**
     * Resending the registration email reuses the captcha screen. Passing true (stored as
     * RESEND_EMAIL) selects the resend case, while captchaScreen() keeps the default.
     */
    override fun resendRegistrationEmail(): NavigationScreen {
        return catpchaScreens.captchaScreen(true)
    }

    /**
     * The DisclaimerDTO is forwarded untouched to the disclaimers module.
     */
    override fun disclaimerScreen(info: DisclaimerDTO): NavigationScreen {
        return disclaimerScreens.disclaimerScreen(info)
    }

    /**
     * The services route is taken from ServicesScreens directly, while the auth adapter reaches
     * services through MainActivityScreens.
     */
    override fun servicesScreen(): NavigationScreen = servicesScreens.servicesScreens()
}
