/*
 * Maps the captcha flow's three exits onto Navigator: onward to the main screen that
 * CaptchaExternalNavigation supplies, the flow's own finish direction, or a plain back step.
 */
package ru.ixberix.migrant.feature

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.captcha.NavCaptchaDirections
import ru.ixberix.migrant.feature.captcha.navigation.CaptchaExternalNavigation

class CaptchaRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: CaptchaExternalNavigation,
) {

    fun goNext() = navigator.navigate(externalNavigation.mainScreen())

    fun finish() = navigator.navigate(NavCaptchaDirections.finish())

    fun moveBack() = navigator.back()
}
