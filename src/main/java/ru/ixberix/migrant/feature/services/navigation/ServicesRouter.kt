/*
 * Turns navigation requests from the services feature into Navigator calls. Each to* method asks
 * ServicesExternalNavigation for a NavigationScreen and hands it to the navigator, so the feature
 * never refers to another module's destinations directly. moveBack pops the back stack instead.
 * servicesScreen only builds the screen and does not navigate. Login and registration also pass
 * NavOptions that remove the services destination from the back stack.
 */
package ru.ixberix.migrant.feature.services.navigation

import androidx.navigation.NavOptions
import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.services.R
import ru.ixberix.migrant.feature.services.domain.Category

/**
 * A wrapper for app navigation actions used by the services feature.
 */
class ServicesRouter @Inject constructor(
    private val navigator: Navigator,

    private val externalNavigation: ServicesExternalNavigation,
) {

    /**
     * withAuth is not passed, so the interface default of true always applies here; every other
     * argument defaults to an empty string.
     */
    fun toWebView(
        url: String = "",
        title: String = "",
        serviceId: String = "",
        passportId: String = "",
    ) {
        navigator.navigate(
            externalNavigation.webViewScreen(
                url = url,
                title = title,
                serviceId = serviceId,
                passportId = passportId
            )
        )
    }

    fun toPassportList(category: Category){
        navigator.navigate(externalNavigation.passportListScreen(category))
    }

    fun toDraftList(){
        navigator.navigate(externalNavigation.servicesDraftsListScreen())
    }

    fun moveBack(){
        navigator.back()
    }
    /**
     * Both null and false are forwarded unchanged to regionSelectionDialog.
     */
    fun toRegionSelection(isAutoDetect:Boolean? = false){
        navigator.navigate(externalNavigation.regionSelectionDialog(isAutoDetect))
    }

    fun servicesScreen(): NavigationScreen = externalNavigation.appServicesScreen()
    /**
     * Single-top avoids stacking a second registration entry. Popping up to navServices
     * inclusively removes the services destination and everything above it, so Back from
     * registration does not return to services.
     */
    fun toRegistration(){
        navigator.navigate(
            externalNavigation.registrationScreen(),
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.navServices, true)
                .build()
        )
    }
    /**
     * Uses the same options as toRegistration, so login also replaces the services destination on
     * the back stack.
     */
    fun toLogin(){
        navigator.navigate(
            externalNavigation.loginScreen(),
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.navServices, true)
                .build()
        )
    }
}
