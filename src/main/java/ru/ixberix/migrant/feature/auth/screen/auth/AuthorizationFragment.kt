/*
 * Shows a web page inside a GuWebView and hands every page event to AuthorizationViewModel, which
 * decides what to load and what to show. The web view is given a user agent and cookies from the
 * view model before its callbacks are wired. onViewCreated gives the view model the fragment
 * arguments. observeViewModel collects four view-model flows while the view exists: app bar state,
 * UI state, dialogs and contour. The UI state loads the URL, sets the web view's visibility and
 * picks the title key. The back button and the app bar back arrow both end in viewModel.finish().
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.ImageButton
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.auth.BuildConfig
import ru.ixberix.migrant.feature.auth.databinding.FragmentAuthorizationBinding
import ru.ixberix.migrant.ui_components.common.view.GuWebView
import ru.ixberix.migrant.ui_components.common.view.registerWebView

@AndroidEntryPoint
class AuthorizationFragment :
    Hilt_AuthorizationFragment<FragmentAuthorizationBinding, AuthorizationViewModel>(FragmentAuthorizationBinding::inflate) {

    override val viewModel: AuthorizationViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        // The title is set through the view model and not on the view, so it reaches the screen
        // through topAppBarState.
        viewModel.updateAppBarTitle(localizedStrings.get("web_login_title"))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to the fragment as lifecycle owner, so it stops handling back
        // presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fragment opened without arguments still gets an empty Bundle, so reInit never receives
        // null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun FragmentAuthorizationBinding.bindViews() {
        // The debug group is visible only when the module's TEST build flag is true.
        flGroupDebug.isVisible = BuildConfig.TEST
        flTvVersionText.text = "1.0.1.327"
        setupContourListeners()
        faWv.setup()
    }

    private fun setupContourListeners() {
        withViewBinding {
            flIvContourLogo.setOnClickListener { viewModel.chooseContour() }
            flTvContourText.setOnClickListener { viewModel.chooseContour() }
        }
    }

    /**
     * Finds the toolbar's back-arrow button as the first ImageButton child whose drawable is the
     * same object as navigationIcon, or returns null when no child matches.
     */
    private fun getNavigationImageButton(toolbar: Toolbar): ImageButton? {
        return toolbar.children
            .filterIsInstance<ImageButton>()
            .firstOrNull { it.drawable == toolbar.navigationIcon }
    }

    private fun GuWebView.setup() {
        registerWebView(this)
        // The web view's default user agent string goes in and the view model returns the string
        // to use in its place.
        settings.userAgentString = viewModel.getUserAgentProvider(settings.userAgentString)
        CookieManager.getInstance().run {
            // Wipe every cookie left by earlier sessions, so the page sees only the view model's
            // cookies, each set for the ixberix.ru domain and its subdomains.
            removeAllCookies(null)

            // Each name/value pair from the view model becomes one cookie string of the form
            // "name=value".
            viewModel.getCookies().forEach { (name, value) ->
                setCookie(".ixberix.ru", "$name=$value")
            }
        }

        configure {
            onPageStarted { _, url ->
                viewModel.pageLoadStarted(url)
            }

            // The page's current URL is read from the web view and not from the callback's url
            // argument, and isReload is ignored.
            doUpdateVisitedHistory { webView, url, isReload ->
                viewModel.updateCurrentPageInWebView(webView.url?.toUri())
            }

            onLoadResource { webView, url ->
                viewModel.resourceLoadRequested(url, webView.url?.toUri())
            }

            // Whatever the view model returns becomes the web view's answer, so true stops the web
            // view from loading the request itself.
            shouldOverrideUrlLoading { webView, request ->
                viewModel.parseUrlFromWebView(request.url, webView.url?.toUri())
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        withViewBinding {
            val topAppBarState = viewModel.topAppBarState
            val appBarOwner = viewLifecycleOwner
            appBarOwner.lifecycleScope.launch {
                appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    topAppBarState.collect { state ->
                        appbar.appbar {
                            this.state {
                                state
                            }
                            appbarBackClick {
                                viewModel.finish()
                            }
                        }
                    }
                }
            }

            val uiState = viewModel.uiState
            val uiStateOwner = viewLifecycleOwner
            uiStateOwner.lifecycleScope.launch {
                // The collector runs from CREATED rather than STARTED, so URL loads and visibility
                // changes still happen while the screen is stopped.
                uiStateOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    uiState.collect { state ->
                        withViewBinding {
                            when (state) {

                                is AuthorizationUIState.Data -> {
                                    faWv.loadUrl(state.url)
                                    faWv.isVisible = state.webViewVisible
                                    // If localizedStrings is null, the title is set to an empty
                                    // string.
                                    viewModel.updateAppBarTitle(localizedStrings?.get(getTitleKey(state.type)) ?: "")
                                }

                                AuthorizationUIState.Initial -> faWv.isVisible = false
                            }
                        }
                    }
                }
            }

            val dialog = viewModel.dialog
            val dialogOwner = viewLifecycleOwner
            dialogOwner.lifecycleScope.launch {
                dialogOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The flow can emit null, and null emits show nothing, as do dialogs for which
                    // getDialog returns null.
                    dialog.collect { it?.getDialog(requireContext())?.show() }
                }
            }

            val contour = viewModel.contour
            val contourOwner = viewLifecycleOwner
            contourOwner.lifecycleScope.launch {
                contourOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    contour.collect { contour -> flTvContourText.text = contour.name }
                }
            }
        }
    }

    /**
     * Maps the open type to a localization key: AUTH, REGISTRATION and RECOVERY share
     * "web_login_title", and CREATE_PASSWORD gives "create_password".
     */
    fun getTitleKey(type: WebViewOpenType) =
        when (type) {
            WebViewOpenType.AUTH,
            WebViewOpenType.REGISTRATION,
            WebViewOpenType.RECOVERY -> "web_login_title"

            WebViewOpenType.CREATE_PASSWORD ->"create_password"
        }


    /**
     * Public string keys for other code to use; this class never reads them itself.
     */
    companion object {
        const val WEB_VIEW_AUTH_URL = "webViewAuthUrl_key"
        const val WEB_VIEW_AUTH_IS_NEED_BACK_TO_MAIN = "webViewAuthIsNeedBackToMain_key"
        const val WEB_VIEW_OPEN_TYPE_KEY = "webViewOpenType_key"
    }
}
