/*
 * Drives the authorization WebView screen. On reInit it sorts the incoming URL into an open type,
 * creates a delegated auth session for every type except CREATE_PASSWORD, and emits a Data state
 * with the URL to load; the AUTH type first fetches the ESIA login URL through a use case. The
 * WebView host then reports page starts, resource loads and navigations, and parseUrlFromWebView
 * decides which navigations to intercept. An intercepted URL can complete login with the stored
 * login URL, start a cookie login or restart the AUTH flow. The callbacks share the mutable fields
 * delegatedAuthSession, esiaLoginUrl and jsChallengeRequested.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import android.app.Application
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.jakewharton.processphoenix.ProcessPhoenix

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.ViewModelEvents
import ru.ixberix.migrant.core.common.dialogs.showBottomSheetCheckableTextDialog
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.uiConfigs.LoadingConfig
import ru.ixberix.migrant.core.common.uiConfigs.hideLoading
import ru.ixberix.migrant.core.common.uiConfigs.showLoading
import ru.ixberix.migrant.core.cookieshelper.CookiesForWebFormHelper
import ru.ixberix.migrant.core.navigation.getNavigationResultFlow
import ru.ixberix.migrant.core.network.interceptor.UserAgentInterceptor
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.model.Contour
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.base.BaseAuthViewModel
import ru.ixberix.migrant.feature.auth.di.AuthAppBar
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter
import ru.ixberix.migrant.feature.auth.repository.AuthRepository
import ru.ixberix.migrant.feature.auth.screen.login.data.DelegatedAuthSession
import ru.ixberix.migrant.feature.auth.screen.login.usecase.CreateDelegatedAuthSessionUseCase
import ru.ixberix.migrant.feature.auth.usecase.CompleteLoginFlowUseCase
import ru.ixberix.migrant.feature.auth.usecase.RequestLoginUrlBySessionCookieUseCase
import ru.ixberix.migrant.feature.auth.usecase.RequestLoginUrlUseCase
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl

/**
 * ViewModel для экрана авторизации и управления WebView.
 *
 * Эта ViewModel отвечает за:
 * 1. Инициализацию авторизации (получение URL авторизации ESIA)
 * 2. Управление жизненным циклом WebView
 * 3. Обработку навигации и извлечение кода авторизации
 */
class AuthorizationViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val application: Application,
    private val authRepository: AuthRepository,
    internal val savedStateHandle: SavedStateHandle,
    private val networkPrefs: NetworkPrefs,
    private val profilePrefs: ProfilePrefs,
    private val session: Session,
    private val requestLoginUrlUseCase: RequestLoginUrlUseCase,
    private val loginByCookieUseCase: RequestLoginUrlBySessionCookieUseCase,
    private val completeLoginFlowUseCase: CompleteLoginFlowUseCase,
    private val authRouter: AuthRouter,
    private val createDelegatedAuthSessionUseCase: CreateDelegatedAuthSessionUseCase,
    private val cookiesForWebFormHelper: Provider<CookiesForWebFormHelper>,
    @AuthAppBar appBarDelegate: TopAppBarDelegate,
) : BaseAuthViewModel(baseDependencies),
    UDFDelegate<AuthorizationUIState> by UDFDelegateImpl(initialState = AuthorizationUIState.Initial),
    TopAppBarDelegate by appBarDelegate {

    /**
     * Cached after the first successful creation in login; while it is non-null, later login calls
     * skip creating a session and go straight to initUrl.
     */
    private var delegatedAuthSession: DelegatedAuthSession? = null
    /**
     * Set only when the AUTH branch of initUrl succeeds. parseUrlFromWebView needs it to build the
     * completion request, and while it is null updateCurrentPageInWebView requests it again on
     * login pages.
     */
    private var esiaLoginUrl: EsiaUrl? = null
    /**
     * Set when the challenge script loads on a login page and cleared when the following config
     * request arrives.
     */
    private var jsChallengeRequested = false
    private val _authSessionReadyEvent = ViewModelEvents<DelegatedAuthSession>()
    val onAuthSessionReady = _authSessionReadyEvent.eventsFlow
    /**
     * Seeded from the stored contour when the ViewModel is built; only changeContour updates it,
     * right before the process restarts.
     */
    private val _contour = MutableStateFlow(networkPrefs.contour)
    val contour = _contour.asStateFlow()

    /**
     * The String argument is ignored; the lambda returns whatever the interceptor reports as the
     * WebView user agent.
     */
    val getUserAgentProvider: (String) -> String? = { _ -> UserAgentInterceptor.getUserAgentWebView() }

    /**
     * Overwritten on every reInit from the bundle flag; Bundle.getBoolean yields false when the
     * key is absent.
     */
    private var isNeedBackToMain: Boolean = true

    init {
        updateAppBarState()
    }

    /**
     * Leaves the whole auth flow through authRouter.finish when the flag is true, otherwise steps
     * back one screen.
     */
    fun finish() {
        if (isNeedBackToMain) {
            authRouter.finish()
        } else {
            authRouter.back()
        }
    }

    /**
     * Инициализация WebView-компонента.
     *
     * @param args Bundle с аргументами, содержащими ключ "webViewAuthUrl_key"
     *             с начальным URL, который будет загружен в WebView
     */
    override fun reInit(args: Bundle) {
        // The parent reInit runs before the app bar is refreshed and the new arguments are read.
        super.reInit(args)
        updateAppBarState()

        val url = args.getString("webViewAuthUrl_key")
        isNeedBackToMain = args.getBoolean("webViewAuthIsNeedBackToMain_key")

        // A null or unrecognised URL becomes AUTH, so login(AUTH, null) and initUrl(AUTH, null)
        // both run. For a URL whose path contains login/registration, login is skipped and only
        // initUrl runs with that URL. For other types initUrl runs here and again from login once
        // the session exists.
        val webViewType = getTypeFromUrl(url)
        if (webViewType != WebViewOpenType.CREATE_PASSWORD) login(webViewType ?: WebViewOpenType.AUTH, url)
        initUrl(webViewType ?: WebViewOpenType.AUTH, url)
    }

    /**
     * Order matters: a path ending in login/registration would also pass the registration check,
     * but the create-password test runs first and wins. A null URL matches nothing and yields
     * null.
     */
    private fun getTypeFromUrl(url: String?): WebViewOpenType? {
        val uri = url?.let { Uri.parse(it) }
        return when {
            uri?.isCreatePassword() == true -> WebViewOpenType.CREATE_PASSWORD
            uri?.isLoginPage() == true -> WebViewOpenType.AUTH
            uri?.isRecoveryPage() == true -> WebViewOpenType.RECOVERY
            uri?.isRegistrationPage() == true -> WebViewOpenType.REGISTRATION
            else -> null
        }
    }

    /**
     * Инициализация URL для WebView в зависимости от типа открытия.
     *
     * Для AUTH запрашивает URL авторизации ESIA, для остальных типов
     * использует переданный URL или URL по умолчанию из репозитория.
     */
    private fun initUrl(openType: WebViewOpenType, url: String? = null) {
        when (openType) {
            // hideLoading sits in finally so the spinner is removed even if the use case throws. A
            // failed Result is only logged and the state stays as it was.
            WebViewOpenType.AUTH -> viewModelScope.launch {
                logging("AUTH").e { "INIT URL -> WebViewOpenType.AUTH" }
                showLoading(LoadingConfig.defaultLoadingConfig)
                val result = try {
                    requestLoginUrlUseCase()
                } finally {
                    hideLoading()
                }
                result.onSuccess { esiaUrl ->
                    esiaLoginUrl = esiaUrl
                    emitState(AuthorizationUIState.Data(openType, esiaUrl.url, true))
                }.onFailure {
                    logging("AUTH").e { "INIT URL -> {${it.message}" }
                }
            }

            // A passed URL takes precedence; otherwise the repository's recovery URL is loaded.
            WebViewOpenType.RECOVERY -> emitState(
                AuthorizationUIState.Data(
                    openType,
                    url ?: authRepository.getRecoveryUrl(),
                    true,
                ),
            )

            WebViewOpenType.REGISTRATION -> emitState(
                AuthorizationUIState.Data(
                    openType,
                    url ?: authRepository.getRegistrationUrl(),
                    true,
                ),
            )

            // Without a passed URL this type falls back to the registration URL, the same as
            // REGISTRATION.
            WebViewOpenType.CREATE_PASSWORD -> emitState(
                AuthorizationUIState.Data(
                    openType,
                    url ?: authRepository.getRegistrationUrl(),
                    true,
                ),
            )

        }
    }

    /**
     * Each call launches its own coroutine. After 300 ms, a Data state gets the phone-script flag
     * set; Initial is left alone. Nothing here resets the flag.
     */
    fun pageLoadStarted(url: Uri) {
        viewModelScope.launch {
            delay(PRELOAD_PAGE_DELAY_MS)

            when (val state = currentState) {
                is AuthorizationUIState.Data -> emitState(
                    newState = state.copy(isInjectRequestingPhoneScript = true),
                )

                AuthorizationUIState.Initial -> Unit
            }
        }
    }

    /**
     * Метод для обработки загрузки скриптов.
     */
    fun resourceLoadRequested(resourceUrl: Uri, hostPageUrl: Uri?) {
        // Ожидаем особый запрос, когда начинает грузиться js скрипт, который требует выполнения js-challenge.
        // Как только js отработает и отправит запрос на resourceUrl = "/aas/oauth2/config", сбрасываем флаг.
        if (hostPageUrl?.lastPathSegment?.contains("login") == true) {
            // Only consulted when the host page's last path segment contains login; the path is
            // trimmed at the end before matching.
            when (resourceUrl.path?.trimEnd()) {
                "/__jsch/static/script.js" -> {
                    jsChallengeRequested = true
                }

                "/aas/oauth2/config" -> {
                    // The flag is cleared only if the challenge script was seen earlier, so a
                    // config request alone changes nothing.
                    if (jsChallengeRequested) {
                        jsChallengeRequested = false
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Обработка URL, загружаемых в WebView.
     *
     * @param url URI, загруженный в WebView
     * @return true, если URL обработан и загрузка должна быть остановлена,
     *         false, если загрузка должна продолжиться
     */
    fun parseUrlFromWebView(url: Uri, hostPageUrl: Uri?): Boolean {
        // Парсим URL для авторизации
        val esiaUrl = url.toString()
        // Branches are tested top to bottom and the first match decides. True tells the WebView
        // the URL was handled and loading stops; false lets it load.
        return when {
            url.path == "" -> {
                // The copy keeps the stored login URL's other fields and replaces only its url
                // with the current navigation.
                val response = esiaLoginUrl?.copy(url = esiaUrl)
                // Completion needs both a stored login URL and a response_type query equal to the
                // constant; otherwise the navigation proceeds.
                if (response != null && url.getQueryParameter("response_type") == GRANT_TYPE_FAT_CODE) {
                    completeLoginFlow(response)
                    return true
                }
                false
            }

            // Reaching the account settings page means a session cookie exists, so login continues
            // by cookie and the page is not shown.
            url.path == "/settings/account" -> {
                loginByCookie()
                return true
            }

            (url.path?.trimEnd() == "") -> {
                // Any navigation carrying a session_id query parameter is intercepted without
                // further action.
                if (url.getQueryParameter(SESSION_ID_KEY) != null) {
                    return true
                }
                false
            }

            // Both sides are trimmed, so trailing whitespace in the stored URL still matches; the
            // load is stopped with no other effect.
            esiaUrl.trim() == networkPrefs.epguUrl.trim() -> {
                true
            }

            // The ESIA root or any URL containing profile/user restarts the AUTH flow by fetching
            // a fresh login URL.
            esiaUrl == networkPrefs.esiaUrl || esiaUrl.contains("profile/user") -> {
                initUrl(WebViewOpenType.AUTH)
                true
            }

            // An empty or blank path on this exact host is intercepted. Otherwise, as in the
            // fallback below, hosts ending with the checked suffix load and all others are
            // stopped.
            url.host == "ixberix.ru" -> {
                if (url.path?.trim().isNullOrEmpty()) {
                    return true
                }
                url.host.orEmpty().endsWith("ixberix.ru").not()
            }

            else -> url.host.orEmpty().endsWith("ixberix.ru").not()
        }
    }

    /**
     * On success the user id is read from the session after the use case ran, saved to
     * profilePrefs, and the router opens PIN setup. On failure the session is reset.
     */
    private fun completeLoginFlow(samlResponseUrl: EsiaUrl) {
        viewModelScope.launch {
            val result = completeLoginFlowUseCase(samlResponseUrl)
            if (result.isSuccess) {
                profilePrefs.esiaOid = session.userId
                authRouter.setupPin()
            }

            if (result.isFailure) {
                session.reset()
            }
        }
    }

    /**
     * A successful cookie request yields an EsiaUrl that goes through completeLoginFlow, which
     * launches its own coroutine. Failures are only logged.
     */
    private fun loginByCookie() {
        viewModelScope.launch {
            val result = loginByCookieUseCase()
            if (result.isSuccess) {
                completeLoginFlow(samlResponseUrl = result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                logging("AUTH").e { "NOT_SUCCESS_LOGIN_BY_COOKIE - ${it.message}" }
            }
        }
    }

    /**
     * Covers a WebView that lands on a login page before a login URL was fetched; once
     * esiaLoginUrl is set, this does nothing.
     */
    fun updateCurrentPageInWebView(url: Uri?) {
        if (url?.lastPathSegment?.contains("login") == true && esiaLoginUrl == null) {
            initUrl(WebViewOpenType.AUTH)
        }
    }

    /**
     * Creates the delegated session at most once per ViewModel. On failure it logs, stops loading
     * and leaves the state unchanged, so initUrl does not run.
     */
    fun login(
        type: WebViewOpenType,
        url: String? = null,
    ) {
        viewModelScope.launch {
            if (delegatedAuthSession != null) {
                initUrl(type, url)
                return@launch
            }
            startLoading()
            val authSessionResult = createDelegatedAuthSessionUseCase()
            if (authSessionResult.isSuccess) {
                delegatedAuthSession = authSessionResult.getOrThrow()
                initUrl(type, url)
            }
            authSessionResult.exceptionOrNull()?.let {
                logger.e(it) { "Can't create auth flow" }
                stopLoading()
            }
        }
    }
    
    /**
     * Builds one name-to-action pair per Contour entry. Custom opens its own screen and switches
     * only when that screen returns true through the saved-state result; every other contour
     * switches at once.
     */
    fun chooseContour() {
        val contours = Contour.entries.map { contour ->
            contour.name to {
                when (contour) {
                    Contour.Custom -> {
                        authRouter.customContour()
                        viewModelScope.launch {
                            savedStateHandle.getNavigationResultFlow<Boolean>("custom_contour_result").collect {
                                if (it == true) changeContour(Contour.Custom)
                            }
                        }
                    }
                    else -> changeContour(contour)
                }
            }
        }
        // The current contour is preselected by name, and the chosen index runs the matching
        // action.
        showBottomSheetCheckableTextDialog(
            titleResource = R.string.login_use_contour,
            items = contours.map { it.first },
            selectedItem = networkPrefs.contour.name,
            isCloseDialogAfterChooseItem = true
        ) { index ->
            if (index in 0..contours.size) {
                contours[index].second()
            }
        }
    }

    /**
     * The value is persisted before ProcessPhoenix restarts the app, so the new process starts
     * with the chosen contour.
     */
    private fun changeContour(contour: Contour) = with(application) {
        _contour.value = contour
        networkPrefs.contour = contour
        ProcessPhoenix.triggerRebirth(applicationContext)
    }

    /**
     * The Provider is asked on every call, so each call gets the cookies from the helper the
     * Provider currently returns.
     */
    fun getCookies(): Map<String, String> {
        return cookiesForWebFormHelper.get().cookiesForWebFormWithoutAuth
    }

    /**
     * Joins every path segment so it can match the two-segment sequence login/registration; the
     * other checks below look only at the last segment. A null Uri gives null, which callers treat
     * as no match.
     */
    private fun Uri?.isCreatePassword() = this?.pathSegments?.joinToString("/")?.contains("login/registration")

    private fun Uri?.isLoginPage() = this?.lastPathSegment?.contains("login")

    private fun Uri?.isRegistrationPage() = this?.lastPathSegment?.contains("registration")

    private fun Uri?.isRecoveryPage() = this?.lastPathSegment?.contains("recovery")

    /**
     * PRELOAD_PAGE_DELAY_MS is the wait in pageLoadStarted, and SESSION_ID_KEY is the query
     * parameter whose presence stops a navigation. The logger is shared by all instances.
     */
    companion object {
        // Константы для различных запросов
        const val PRELOAD_PAGE_DELAY_MS = 300L
        const val GRANT_TYPE_FAT_CODE = ""
        const val SESSION_ID_KEY = "session_id"
        const val TAG_AUTH_LOGIN_FLOW = "Auth/loginFlow"

        val logger: KmLog = logging("AuthorizationViewModel")
    }
}
