/*
 * Runs the ESIA browser flow and its nested EBS step in one view, using the base view's
 * esiaAuthView and ebsAuthView. authorize starts ESIA, and an EBS request from ESIA goes through
 * doEbsAuthentication. Its credentials go back to ESIA, or a null result restarts everything via
 * reloadAuthentication. Unavailability callbacks from both nested views go to the public handlers,
 * and a refresh action is exposed while isRefreshAvailable is true.
 */
package idpoint.impl_window.common.view.esia_auth

import android.content.Context

import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.refreshAction
import idpoint.impl_window.common.root_fragment.helper.updateAction

import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner

internal class EsiaAuthBrowserView(context: Context) : EsiaAuthBrowserBaseView(context), ActionOwner {

    /** Будет вызываться, когда ЕСИА становится недоступна. */
    var esiaUnavailableHandler: (() -> Unit)? = null
    var ebsUnavailableHandler: (() -> Unit)? = null

    /** Будет вызываться при необходимости перезагрузки аутентификации. */
    var refreshHandler: (() -> Unit)? = null

    /**
     * Отражено ли в [actionItem][actionItem] событие перезагрузки аутентификации.
     */
    var isRefreshAvailable : Boolean = true
        set(value) {
            field = value
            // Re-publishes the action after each change, since actionItem reads this flag.
            updateAction()
        }

    private val refreshItem = context.refreshAction() {
        reloadAuthentication()
    }

    init {
        // Each lambda casts the application context to PresentationContextHost only when called,
        // so a context without it fails at the first log or navigation, not at construction.
        esiaAuthView.log = {
            (context.applicationContext as PresentationContextHost).presentationContext.kit.log("EsiaAuthView. $it")
        }
        esiaAuthView.navigationHandler = {
            (context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling(it)
        }
        esiaAuthView.esiaUnavailableHandler = {
            esiaUnavailableHandler?.invoke()
        }
        esiaAuthView.ebsAuthHandler = { authenticationUrl ->
            doEbsAuthentication(authenticationUrl)
        }

        ebsAuthView.log = {
            (context.applicationContext as PresentationContextHost).presentationContext.kit.log("EbsAuthView. $it")
        }
        ebsAuthView.navigationHandler = {
            (context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling(it)
        }
        ebsAuthView.ebsUnavailableHandler = {
           ebsUnavailableHandler?.invoke()
        }
    }

    fun authorize(authorizationUrl: String, completion: (String?) -> Unit) {
        // EBS is disabled both before starting and on completion, so EBS state from a prior
        // attempt does not carry into a new one.
        disableEbsAuth()
        esiaAuthView.authorize(authorizationUrl) {
            disableEbsAuth()
            completion(it)
        }
    }

    fun stopAuthorization() {
        disableEbsAuth()
        esiaAuthView.stopAuthorization()
        ebsAuthView.stopAuthentication()
    }

    /**
     * Null while refresh is unavailable, which hides the action.
     */
    override val actionItem get() = refreshItem.takeIf { isRefreshAvailable }

    private fun doEbsAuthentication(authenticationUrl: String) =
        enableEbsAuth {
            ebsAuthView.authenticate(authenticationUrl) { credentials ->
                disableEbsAuth()
                // Null credentials abandon the EBS step and restart the whole authentication
                // instead of resuming ESIA.
                if (credentials == null) {
                    reloadAuthentication()
                } else {
                    esiaAuthView.continueWithEbsAuthCredentials(credentials)
                }
            }
        }

    private fun reloadAuthentication() {
        // Both nested views are stopped before refreshHandler runs, so the old attempt does not
        // keep going during the reload.
        esiaAuthView.stopAuthorization()
        ebsAuthView.stopAuthentication()
        refreshHandler?.invoke()
    }
}
