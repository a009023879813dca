/*
 * Builds a NavigationScreen that opens the captcha destination and reports whether it navigated.
 */
package ru.ixberix.migrant.feature.captcha.navigation

import android.os.Bundle

import androidx.navigation.contains
import androidx.navigation.navOptions

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.captcha.R

class CaptchaScreens @Inject constructor(
) {
    /**
     * The last expression is the result: true only if the graph contains navCaptcha, otherwise
     * false with no navigation tried.
     */
    fun captchaScreen(fromMain: Boolean = false): NavigationScreen = NavigationScreen {
        var navigate = false
        if (graph.contains(R.id.navCaptcha)) {
            navigate(R.id.navCaptcha,  Bundle().also {
                // fromMain goes under RESEND_EMAIL, false by default.
                it.putBoolean("RESEND_EMAIL", fromMain)
            }, navOptions {
                // A repeated call doesn't stack another copy when the destination is already on
                // top.
                launchSingleTop = true
            })
            navigate = true
        }
        navigate
    }
}
