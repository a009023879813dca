/*
 * Activity with no UI that takes a deep-link intent, routes it and finishes straight away.
 * DeeplinkManager turns the URI into a screen and a needed session. A BypassDeeplinkScreen result
 * sends the link to another app that can open it. Any other screen is stored in
 * PendingNavigationManager and MainActivity is started to show it.
 */
package ru.ixberix.migrant

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.deeplink.BypassDeeplinkScreen
import ru.ixberix.migrant.core.deeplink.DeeplinkManager
import ru.ixberix.migrant.core.navigation.PendingNavigationManager

@AndroidEntryPoint
class DeeplinkActivity : Hilt_DeeplinkActivity() {

    @Inject
    lateinit var deeplinkManager: DeeplinkManager

    @Inject
    lateinit var pendingNavigationManager: PendingNavigationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.info { "on Create. intent: $intent" }

        // An intent without a data URI skips routing and the activity just closes.
        intent?.data?.let(::handleDeeplink)

        // finish follows either branch, so this activity never stays in the back stack.
        finish()
    }

    private fun handleDeeplink(deepLinkUri: Uri) {
        logger.info { "\thandleDeeplink: $deepLinkUri" }
        val screen = deeplinkManager.resolveScreen(deepLinkUri)
        val neededSession = deeplinkManager.getNeededSession(deepLinkUri)
        logger.info { "\t\tresolved screen: $screen" }

        if (screen is BypassDeeplinkScreen) {
            logger.info { "\t\tBypassDeeplinkScreen. forward to system" }

            forwardToSystem()
        } else {
            logger.info { "\t\tsetPendingNavigation" }
            // The screen must be stored before processPendingNavigation runs, because that call
            // acts on the pending screen for the resolved session.
            pendingNavigationManager.setPendingNavigation(screen)
            logger.info { "\t\tprocessPendingNavigation" }
            pendingNavigationManager.processPendingNavigation(neededSession)

            logger.info { "\t\tstartActivity" }
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    private fun forwardToSystem() {
        // Only the action and data are copied, so extras and categories of the incoming intent are
        // not forwarded.
        val deepLinkIntent = Intent(
            intent.action,
            intent.data
        )

        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which an implicit
        // startActivity would also require.
        val queryIntentActivities: List<ResolveInfo> =
            packageManager.queryIntentActivities(
                deepLinkIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )

        // Open the link in the first handler that is not this app
        queryIntentActivities
            .firstOrNull { resolveInfo ->
                resolveInfo.activityInfo.packageName != packageName
            }
            ?.let { resolveInfo ->
                deepLinkIntent.setClassName(
                    resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name
                )
                // The explicit class name opens that handler directly with no chooser. If every
                // handler belongs to this package, nothing is started and the link is dropped.
                startActivity(deepLinkIntent)
            }
    }

    companion object {
        val logger = logging("Deep link activity")
    }
}
