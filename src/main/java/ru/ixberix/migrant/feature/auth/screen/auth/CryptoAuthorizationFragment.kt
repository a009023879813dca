/*
 * Hosts a login WebView obtained from esiaAuthServiceContract and wires it to
 * CryptoAuthorizationViewModel. The WebView and its initialized flag are fragment fields, so they
 * outlive view recreation: setUpViews builds the WebView once and later only moves it into the new
 * container. Building it wipes cookies, sets one cookie, enables JavaScript and DOM storage, and
 * installs clients that report load progress and answer geolocation prompts. View model state then
 * drives the screen: emitted URLs are loaded into the WebView, and other state sets the toolbar
 * title, container and logo visibility, progress, dialogs and contour label. Back presses and
 * toolbar navigation both go to viewModel.moveBack.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageButton
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.welsatec.contracts.esia_auth.EsiaAuthServiceContract
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.auth.BuildConfig
import ru.ixberix.migrant.feature.auth.databinding.FragmentCryptoAuthorizationBinding
import ru.ixberix.migrant.ui_components.common.view.registerWebView
import ru.ixberix.migrant.utils.extensions.observeData

@AndroidEntryPoint
class CryptoAuthorizationFragment :
    Hilt_CryptoAuthorizationFragment<FragmentCryptoAuthorizationBinding, CryptoAuthorizationViewModel>(
        FragmentCryptoAuthorizationBinding::inflate,
    ) {

    public override val viewModel: CryptoAuthorizationViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var esiaAuthServiceContract: EsiaAuthServiceContract

    private lateinit var esiaAuthView: WebView

    /**
     * Set only at the end of prepareEsiaAuthView, after the WebView is created and configured, so
     * a true value means esiaAuthView is safe to read.
     */
    internal var isEsiaAuthViewInitialized = false

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner removes the callback when the fragment is
        // destroyed; while it is registered, system back is handled by the view model instead of
        // the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.moveBack()
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The title goes through the view model and reaches the toolbar through the
            // toolbarTitle observer.
            viewModel.updateAppBarTitle(localizedStrings["web_login_title"])
        }
    }

    override fun setUpViews() {
        super.setUpViews()
        // The first call builds the WebView; later calls reuse it, so its page and history survive
        // view recreation.
        if (!isEsiaAuthViewInitialized) prepareEsiaAuthView()
        withViewBinding {
            // A recreated view gets the existing WebView moved into its new container.
            if (esiaAuthView.parent !== fcaLlEsiaAuth) {
                (esiaAuthView.parent as? ViewGroup)?.removeView(esiaAuthView)
                fcaLlEsiaAuth.removeAllViews()
                fcaLlEsiaAuth.addView(esiaAuthView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            fcaToolbar.setNavigationOnClickListener { viewModel.moveBack() }
            // Makes accessibility services reach the navigation button after the web content
            // rather than before it.
            getNavigationImageButton(fcaToolbar)?.setAccessibilityTraversalAfter(fcaLlEsiaAuth.id)
        }
    }

    internal fun prepareEsiaAuthView() {
        // The view model's handlers receive the auth and navigation callbacks raised by this
        // WebView.
        esiaAuthView = esiaAuthServiceContract.provideEsiaAuthView(
            context = requireContext(),
            ebsAuthHandler = viewModel.ebsAuthHandler,
            navigationHandler = viewModel.navigationHandler,
        )
        setupEsiaAuthWebView(esiaAuthView)
        isEsiaAuthViewInitialized = true
        withViewBinding {
            fcaLlEsiaAuth.removeAllViews()
            fcaLlEsiaAuth.addView(esiaAuthView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty Bundle, so reInit always receives a non-null bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    private fun clearCaches() {
        viewModel.stopAuth()
        // Clears all cookies in the process-wide store and writes that state out, so each newly
        // built WebView starts without an earlier session.
        CookieManager.getInstance().apply {
            removeAllCookies(null)
            flush()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupEsiaAuthWebView(webView: WebView) {
        // Clearing runs before the cookie below is set, so that cookie is not wiped.
        clearCaches()
        registerWebView(webView)
        // The leading dot scopes the cookie to ixberix.ru and all its subdomains.
        CookieManager.getInstance().setCookie(GU_DOMAIN, COOKIES_ENABLE_EBS_REDIRECT)
        // This is a process-wide static setting, enabled only when the TEST build flag is on.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.TEST)
        webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // The view model derives the custom agent from the WebView's default agent string.
            userAgentString = viewModel.getUserAgentProvider(webView.settings.userAgentString)
        }

        // Wraps the contract's client and holds this fragment so page events can call back into
        // it.
        val esiaAuthWebViewClient = CryptoAuthorizationWebViewClient(
            authWebClient = esiaAuthServiceContract.provideEsiaAuthWebViewClient(),
            fragment = this,
        )
        val esiaAuthWebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                showProgress(newProgress)
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?,
            ) {
                // Для карты доступ к геоданным выдаётся без запроса
                if (origin != MAP_URL) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                } else {
                    // Grants access for this origin without retaining it.
                    callback?.invoke(origin, true, false)
                }
            }
        }
        webView.webViewClient = esiaAuthWebViewClient
        webView.webChromeClient = esiaAuthWebChromeClient
    }

    private fun showProgress(progress: Int) {
        withViewBinding {
            fcaLpiProgress.progress = progress
            // For example, progress 60 keeps the bar shown, while 100 hides it.
            fcaLpiProgress.isGone = progress >= LOADING_FULL_PROGRESS
        }
    }

    override fun FragmentCryptoAuthorizationBinding.bindViews() {
        flGroupDebug.isVisible = BuildConfig.TEST
        flTvVersionText.text = "1.0.1.327"

        setupContourListeners()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            observeData(viewModel.url, state = Lifecycle.State.CREATED) {
                // Every URL emitted by the view model is loaded into the single shared WebView.
                esiaAuthView.loadUrl(it)
            }
            viewModel.isWebViewVisible.bindData { isVisible ->
                fcaLlEsiaAuth.isGone = isVisible.not()
                fcaIvAppLogo.isVisible = isVisible.not()
            }
            viewModel.toolbarTitle.bindData {
                fcaToolbar.title = it?.getText(resources)
            }
            // The screen's only loading indicator is the progress bar above the web view.
            viewModel.isAuthLoading.bindData { isLoading ->
                fcaLpiProgress.isVisible = isLoading
            }
            observeData(viewModel.dialog) {
                // A null value shows nothing. Otherwise a new dialog is built from the current
                // context on each emission.
                it?.getDialog(requireContext())?.show()
            }
            observeData(viewModel.contour) {
                flTvContourText.text = it.name
            }
        }
    }

    private fun getTitleKey(type: WebViewOpenType): String = when (type) {
        WebViewOpenType.CREATE_PASSWORD -> "create_password"
        else -> "web_login_title"
    }

    private fun getNavigationImageButton(
        toolbar: Toolbar
    ): ImageButton? {
        // Identifies the navigation button by matching its drawable to the toolbar's navigation
        // icon. Returns null when there is no icon or no ImageButton matches.
        return toolbar.children.toList()
            .filterIsInstance<ImageButton>()
            .find { it.drawable == toolbar.navigationIcon }
    }

    /**
     * The logo and the contour text both trigger the same contour choice.
     */
    private fun setupContourListeners() = withViewBinding {
        flIvContourLogo.setOnClickListener {
            viewModel.chooseContour()
        }

        flTvContourText.setOnClickListener {
            viewModel.chooseContour()
        }
    }

    private companion object {
        const val WEB_VIEW_OPEN_TYPE_KEY = "webViewOpenType_key"
        const val WEB_VIEW_AUTH_URL = "webViewAuthUrl_key"
        private const val LOADING_FULL_PROGRESS = 100
        const val COOKIES_ENABLE_EBS_REDIRECT = "can_bio=true"
        const val GU_DOMAIN = ".ixberix.ru"
        const val MAP_URL = "https://map.ixberix.ru/"
    }
}
