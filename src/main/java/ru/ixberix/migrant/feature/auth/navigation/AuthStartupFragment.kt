/*
 * Decides where the auth graph goes first. An authorized session goes to pin setup when the
 * PinHolder is empty and to pin check otherwise. An unauthorized session opens a login web view,
 * the crypto one or the plain one depending on the feature toggle.
 */
package ru.ixberix.migrant.feature.auth.navigation

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.data.auth.PinHolder
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.obvera.authorization.domain.CryptoAuthFeatureToggle

/**
 * Стартовый экран авторизации: перенаправляет на установку или проверку пина либо на вход через webView.
 */
@AndroidEntryPoint
public class AuthStartupFragment : Hilt_AuthStartupFragment() {

    @Inject
    lateinit var networkPrefs: NetworkPrefs

    @Inject
    lateinit var pinHolder: PinHolder

    @Inject
    lateinit var session: Session

    @Inject
    lateinit var authRouter: AuthRouter

    @Inject
    lateinit var cryptoAuthFeatureToggle: CryptoAuthFeatureToggle

    /**
     * Runs on every start of the fragment, not only when it is created, so coming back to it
     * repeats the routing.
     */
    override fun onStart() {
        super.onStart()
        logger.info { "on Start" }
        // Read up front but used only in the unauthorized branch.
        val urlForPost = arguments?.getString("webViewAuthUrl_key")
        if (session.isAuthorized()) {
            logger.info { "\tsession is authorized" }
            if (pinHolder.isEmpty()) {
                logger.info { "\t\tpinholder empty to setup Pin" }
                authRouter.setupPin()
            } else {
                logger.info { "\t\tpinholder not empty to check Pin" }
                // Null arguments fall back to false, and so does a bundle that lacks the key.
                authRouter.checkPin(isFrom401Error = this.arguments?.getBoolean(IS_FROM_401_ERROR) ?: false)
            }
        } else {
            logger.info { "\tsession is NOT authorized" }
            // A URL passed in the arguments takes priority; otherwise "/login" is appended to
            // esiaUrl.
            val url = urlForPost ?: "${networkPrefs.esiaUrl}/login"
            if (cryptoAuthFeatureToggle.isCryptoAuthEnabled()) authRouter.toCryptoWebView(url) else authRouter.toWebView(url)
        }
    }

    companion object {
        val logger = logging("AuthStartupFragment")
        const val IS_FROM_401_ERROR: String = "IS_FROM_401_ERROR"
    }
}
