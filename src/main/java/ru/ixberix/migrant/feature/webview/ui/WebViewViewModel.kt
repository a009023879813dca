/*
 * Holds the web view screen's state. During construction it reads the navigation arguments from
 * the SavedStateHandle and fixes the page URL, title and auth flag; authCookies then picks the
 * cookie set on each read.
 */
package ru.ixberix.migrant.feature.webview.ui

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import javax.inject.Provider
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.cookieshelper.CookiesForWebFormHelper
import ru.ixberix.migrant.core.network.interceptor.UserAgentInterceptor
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs

class WebViewViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val cookiesForWebFormHelper: Provider<CookiesForWebFormHelper>,
    private val authPrefs: AuthPrefs,
    private val networkPrefs: NetworkPrefs,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(baseDependencies) {

    val getUserAgentProvider: (String) -> String = { _ ->
        UserAgentInterceptor.getUserAgentWebView()
    }

    val url: String

    private val withAuth: Boolean

    val title: String

    init {
        val args = WebViewFragmentArgs.fromSavedStateHandle(savedStateHandle)

        // Both passportId and serviceId must be non-empty to build the URL from epguUrl, e.g. "10"
        // and "5" give epguUrl followed by "10/5"; otherwise the url argument is used, or "" if it
        // is null.
        url = args.passportId
            ?.takeIf { it.isNotEmpty() }
            ?.let { passportId ->
                args.serviceId?.takeIf { it.isNotEmpty() }?.let {
                    networkPrefs.epguUrl + args.passportId + "/" + args.serviceId
                }
            }
            ?: run {
                args.url ?: ""
            }

        withAuth = args.withAuth

        title = args.title ?: ""
    }

    /**
     * This is a getter, so on every access the helper is fetched from its Provider and the map is
     * rebuilt.
     */
    val authCookies: Map<String, String>
        get() = if (withAuth) {
            cookiesForWebFormHelper.get().cookiesForWebForm
        } else {
            // Не авторизовались - прокидываем в куки выбранный язык, чтобы использовать выбранный язык вместо дефолтного
            mapOf(cookiesForWebFormHelper.get().languageForCookies)
        }
     }
