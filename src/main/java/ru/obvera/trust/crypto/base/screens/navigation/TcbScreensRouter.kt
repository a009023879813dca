/*
 * Turns the crypto flow's screen requests into calls on the injected Navigator. The gamma intro,
 * gamma and re-init destinations are reached through actions in this module, and each passes the
 * GammaConfiguration under the same bundle key. Biometrics, login and registration come from
 * TcbScreensExternalNavigation, and each of these pops the whole navTcb graph inclusive, so
 * pressing back does not return into it.
 */
package ru.obvera.trust.crypto.base.screens.navigation

import android.os.Bundle
import androidx.navigation.NavOptions
import javax.inject.Inject
import ru.welsatec.contracts.gamma.GammaConfiguration
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.trust.crypto.base.screens.R

class TcbScreensRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: TcbScreensExternalNavigation
) {
    fun finish() {
        // No NavOptions are passed here, unlike the other three external exits.
        navigator.navigate(externalNavigation.appMainScreen())
    }

    fun toGammaIntro(gammaConfiguration: GammaConfiguration) {
        navigator.navigate { controller, navigator ->
            controller.navigate(
                R.id.toGammaIntroFragment,
                Bundle().apply { putParcelable("GAMMA_ARGS_KEY", gammaConfiguration) },
                NavOptions
                    .Builder()
                    .setLaunchSingleTop(true)
                    .build()
            )
            // The lambda returns true to report that navigation was performed.
            true
        }
    }

    fun toGamma(gammaConfiguration: GammaConfiguration) {
        navigator.navigate { controller, navigator ->
            controller.navigate(
                R.id.toGamma,
                Bundle().apply { putParcelable("GAMMA_ARGS_KEY", gammaConfiguration) },
                NavOptions
                    .Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(R.id.gammaIntroFragment, true)
                    .build()
            )
            true
        }
    }

    fun goTcbReinit(gammaConfiguration: GammaConfiguration) {
        // No NavOptions are passed, so only the options defined on the toReInit action apply.
        navigator.navigate { controller, _ ->
            controller.navigate(
                R.id.toReInit,
                Bundle().apply { putParcelable("GAMMA_ARGS_KEY", gammaConfiguration) }
            )
            true
        }
    }

    fun toBiometria() {
        navigator.navigate(
            externalNavigation.toBiometria(),
            NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.navTcb, true).build()
        )
    }

    fun toLogin() {
        navigator.navigate(
            externalNavigation.toAuth(),
            NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.navTcb, true).build()
        )
    }

    fun toRegistration(isNeedBackToMain: Boolean = true) {
        navigator.navigate(
            externalNavigation.toReg(isNeedBackToMain),
            NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.navTcb, true).build()
        )
    }

    fun back() {
        navigator.back()
    }
}
