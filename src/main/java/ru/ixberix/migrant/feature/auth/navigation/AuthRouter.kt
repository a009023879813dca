/*
 * Wraps the injected Navigator so auth screens ask for moves by intent rather than by destination.
 * Moves inside the auth graph use NavAuthDirections, AuthorizationFragmentDirections or raw action
 * ids, and moves out of it go through AuthExternalNavigation. Both web-view moves put the login
 * URL under the bundle key that AuthScreens writes and AuthStartupFragment reads.
 */
package ru.ixberix.migrant.feature.auth.navigation

import androidx.core.os.bundleOf

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.exit
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.models.RevokeReason
import ru.ixberix.migrant.feature.auth.models.RevokeReasonType
import ru.ixberix.migrant.feature.auth.screen.auth.AuthorizationFragmentDirections

public class AuthRouter @Inject constructor(
    private val navigator: Navigator,
    private val authExternalNavigation: AuthExternalNavigation
) {

    public fun agreements() {
        navigator.navigate(authExternalNavigation.agreements())
    }

    /**
     * Leaves auth for the main screen with no revoke reason, unlike revokeToMain.
     */
    public fun finish() {
        navigator.navigate(authExternalNavigation.appMainScreen())
    }

    /**
     * Закрыть текущий экран.
     */
    public fun closeScreen() {
        navigator.navigate(NavAuthDirections.finish())
    }

    public fun exit() {
        navigator.exit()
    }

    public fun back() {
        navigator.back()
    }

    public fun login() {
        navigator.navigate(NavAuthDirections.login())
    }

    /**
     * AuthStartupFragment calls this with the IS_FROM_401_ERROR argument it received.
     */
    public fun checkPin(isFrom401Error: Boolean = false) {
        navigator.navigate(NavAuthDirections.checkPin(isFrom401Error))
    }

    public fun setupPin() {
        navigator.navigate(NavAuthDirections.setupPin())
    }

    /**
     * The block always reports true, whereas AuthScreens reports false when the graph lacks
     * navAuth.
     */
    public fun toWebView(url: String) {
        navigator.navigate {
            navigate(
                R.id.action_startupFragment_to_authFragment,
                bundleOf("webViewAuthUrl_key" to url)
            )
            true
        }
    }

    public fun toCryptoWebView(url: String) {
        navigator.navigate {
            navigate(
                R.id.action_startupFragment_to_cryptoAuthFragment,
                bundleOf("webViewAuthUrl_key" to url)
            )
            true
        }
    }

    public fun customContour() {
        navigator.navigate(AuthorizationFragmentDirections.actionAuthFragmentToCustomContourSettingsFragment())
    }

    /**
     * Returns to login inside the auth graph and carries the reason with it; revokeToMain instead
     * hands the reason to the external main screen.
     */
    public fun revoke(reason: RevokeReasonType){
        navigator.navigate(NavAuthDirections.login(RevokeReason(reason)))
    }

    public fun revokeToMain(reason: RevokeReasonType) {
        navigator.navigate(authExternalNavigation.appMainScreen(RevokeReason(reason)))
    }

}
