/*
 * Builds the navigation actions available from the splash screen. Five actions lead from the
 * splash fragment to the purposes, startup, language, disclaimers and tcb destinations, and three
 * more forward to actions from NavMainActivityDirections. The private constructor leaves the
 * companion functions as the only way in.
 */
package ru.ixberix.migrant.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.R
import ru.ixberix.migrant.feature.auth.models.RevokeReason

class SplashFragmentDirections private constructor() {
    companion object {
        /**
         * Each of these five carries only its action id and passes no arguments to the
         * destination.
         */
        fun actionSplashFragmentToNavPurposes(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_navPurposes)

        fun actionSplashFragmentToStartupFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_startupFragment)

        fun actionSplashFragmentToNavLanguage(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_navLanguage)

        fun actionSplashFragmentToNavDisclaimers(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_navDisclaimers)

        fun actionSplashFragmentToTcb(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_tcb)

        fun startup(): NavDirections = NavMainActivityDirections.startup()

        /**
         * revokeReasonKey defaults to null, so callers can open a root page without a revoke
         * reason; pageId and the reason are handed on as given.
         */
        fun rootPage(pageId: Int, revokeReasonKey: RevokeReason? = null): NavDirections =
            NavMainActivityDirections.rootPage(pageId,revokeReasonKey)

        fun showLanguagesDialog(): NavDirections = NavMainActivityDirections.showLanguagesDialog()
    }
}
