/*
 * Declares the route out to the main screen and two string key constants for sharing captcha
 * results.
 */
package ru.ixberix.migrant.feature.captcha.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface CaptchaExternalNavigation {

    fun mainScreen() : NavigationScreen

    companion object {
        const val CAPTCHA_COMPLETED = "CaptchaCompletedKey"
        const val CAPTCHA_RESULT = "CaptchaScreenResultKey"
    }
}
