/*
 * Drives a WebView-based sign-in screen. Navigation arguments pick an open type and an optional
 * URL. The AUTH type runs token authorization through the interactor, and the recovery and
 * registration types push a URL into a replaying flow that the view observes. A successful session
 * is stored, its user id is copied to profile prefs, and personal data is loaded before routing to
 * PIN setup. A failure resets the session, hides the WebView and shows a dialog chosen by HTTP
 * code. Health-check events mark the login page starting, success, a network error and the user
 * closing the screen, and choosing a contour saves it and restarts the process.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import android.app.Application
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jakewharton.processphoenix.ProcessPhoenix
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.welsatec.contracts.esia_auth.exceptions.EsiaAuthException
import ru.welsatec.contracts.esia_auth.models.SkziAuthSession
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.dialogs.AlertDialogConfig
import ru.ixberix.migrant.core.common.dialogs.createAlertDialog
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.dialogs.showBottomSheetCheckableTextDialog
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.uiConfigs.LoadingConfig
import ru.ixberix.migrant.core.common.uiConfigs.hideLoading
import ru.ixberix.migrant.core.common.uiConfigs.showLoading
import ru.ixberix.migrant.core.navigation.getNavigationResultFlow
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.core.network.interceptor.UserAgentInterceptor
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.auth.SessionData
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.model.Contour
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.base.BaseAuthViewModel
import ru.ixberix.migrant.feature.auth.di.AuthAppBar
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter
import ru.ixberix.migrant.feature.auth.repository.AuthRepository
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.trust.crypto.base.screens.domain.SendTcbEventHealthCheckUseCase
import ru.obvera.utils.holders.StringHolder

class CryptoAuthorizationViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val authRepository: AuthRepository,
    private val authPrefs: AuthPrefs,
    private val networkPrefs: NetworkPrefs,
    private val profilePrefs: ProfilePrefs,
    private val session: Session,
    private val analyticsManager: AnalyticsManager,
    private val authInteractor: AuthInteractorImpl,
    private val sendTcbEventHealthCheckUseCase: SendTcbEventHealthCheckUseCase,
    private val loadPersonalDataUseCase: LoadPersonalDataUseCase,
    private val authRouter: AuthRouter,
    @AuthAppBar appBarDelegate: TopAppBarDelegate
) : BaseAuthViewModel(baseDependencies), UDFDelegate<AuthorizationUIState> by UDFDelegateImpl(AuthorizationUIState.Initial), TopAppBarDelegate by appBarDelegate {

    companion object {
        /**
         * Wait after a page starts loading before the WebView is marked visible, which gives the
         * page a moment to render first.
         */
        const val PRELOAD_PAGE_DELAY_MS: Long = 300
    }

    /**
     * Appends the app's own agent, built from auth prefs, after the WebView default with one space
     * between them, as in "<default> <app agent>".
     */
    val getUserAgentProvider: (defaultAgent: String) -> String = { defaultAgent ->
        "$defaultAgent ${UserAgentInterceptor.getUserAgent(authPrefs)}"
    }

    /**
     * Read from prefs once at construction. Afterwards only changeContour updates it, right before
     * the process restarts.
     */
    private val _contour = MutableStateFlow(networkPrefs.contour)
    val contour = _contour.asStateFlow()

    val isAuthLoading = authInteractor.isLoading

    /**
     * replay = 1 with DROP_OLDEST means tryEmit never fails for lack of space and keeps only the
     * newest URL. A collector that subscribes later, such as a recreated view, still receives it,
     * and updateCurrentPage reads it through replayCache.
     */
    private val _url: MutableSharedFlow<String> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val url = _url.filterNotNull()

    private val _toolbarTitle = MutableStateFlow<StringHolder?>(null)
    /**
     * Set when the login page requests the JS challenge script, and cleared when that page later
     * requests the OAuth config.
     */
    private var jsChallengeRequested = false

    val toolbarTitle = _toolbarTitle.asStateFlow()

    private val _isWebViewVisible = MutableStateFlow(false)
    var isWebViewVisible = _isWebViewVisible.asStateFlow()

    // Открывает WebView, только если в URL передан идентификатор сессии
    val ebsAuthHandler: (url: String) -> Unit = { url ->
        val sessionIdParameter = Uri.parse(url).getQueryParameter("session_id")
        if (sessionIdParameter != null) {
            authRouter.toWebView(url)
        }
    }

    /**
     * The WebView's navigation callback, which hands the URL to the interactor through loadUrl.
     */
    val navigationHandler: (url: String) -> Unit = { url ->
        loadUrl(url)
    }

    /**
     * On API 33 and above the type-checked getSerializable overload is used, and older versions
     * cast the result. A missing or mismatched value falls back to AUTH. The URL may be null, in
     * which case initUrl uses the repository defaults.
     */
    override fun reInit(args: Bundle) {
        val openType = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable("webViewOpenType_key", WebViewOpenType::class.java)
        } else {
            args.getSerializable("webViewOpenType_key") as? WebViewOpenType
        } ?: WebViewOpenType.AUTH
        val url = args.getString("webViewAuthUrl_key")
        initUrl(openType, url)
    }

    /**
     * Called when personal data fails to load after a successful sign-in. The dialog's button runs
     * close(), so the user leaves the screen and a cancelled event is sent.
     */
    fun resetAuthWithNetworkError() {
        session.reset()
        _isWebViewVisible.value = false
        showAlertDialog(createCheckNetworkAlertDialog())
    }

    /**
     * Sends the cancelled-by-user event, then navigates back. The event is launched in
     * viewModelScope rather than awaited, so navigation does not wait for it.
     */
    fun close() {
        sendHealthCheckCancelledWebView()
        authRouter.back()
    }

    fun moveBack() {
        close()
    }

    /**
     * Visibility is set in a delayed coroutine, while the login check runs at once. Every page
     * start whose last path segment is "login" sends the started event again, reloads included.
     */
    fun pageLoadStarted(url: Uri) {
        viewModelScope.launch {
            delay(PRELOAD_PAGE_DELAY_MS)
            _isWebViewVisible.value = true
        }

        // trimEnd with no characters removes nothing, so the segment must equal "login" exactly.
        if (url.lastPathSegment?.trimEnd(*charArrayOf()) == "login") {
            sendHealthCheckEsiaStarted()
        }
    }

    /**
     * Only requests made while the host page is the login page are tracked. Requests for any other
     * path leave the flag unchanged.
     */
    fun resourceLoadRequested(resourceUrl: Uri, hostPageUrl: Uri?) {
        if (hostPageUrl?.lastPathSegment?.trimEnd(*charArrayOf()) == "login") {
            when (resourceUrl.path?.trimEnd(*charArrayOf())) {
                "/__jsch/static/script.js" -> {
                    jsChallengeRequested = true
                }

                "/aas/oauth2/config" -> {
                    if (jsChallengeRequested) {
                        jsChallengeRequested = false
                    }
                }
                else -> { }
            }
        }
    }

    /**
     * The title follows the last path segment of the current page. Pages other than login,
     * recovery and registration, including a null URL, clear the title to null.
     */
    fun updateCurrentPage(url: Uri?) {
        _toolbarTitle.value = when {
            url?.lastPathSegment?.trimEnd(*charArrayOf()) == "login" ->
                StringHolder(R.string.login_auth_title)

            url?.lastPathSegment?.trimEnd(*charArrayOf()) == "recovery" ->
                StringHolder(R.string.login_recovery)

            url?.lastPathSegment?.trimEnd(*charArrayOf()) == "registration" ->
                StringHolder(R.string.registration)

            else -> null
        }
        if (url?.lastPathSegment?.trimEnd(*charArrayOf()) == "login" && _url.replayCache.firstOrNull()
                ?.let { Uri.parse(it) }?.lastPathSegment?.trimEnd(*charArrayOf()) == "recovery"
        ) {
        }
    }

    /**
     * Runs in viewModelScope, so a load still in progress is cancelled when the ViewModel is
     * cleared.
     */
    fun loadUrl(url: String) {
        viewModelScope.launch {
            authInteractor.loadUrl(url)
        }
    }

    fun stopAuth() {
        authInteractor.stopAuth()
    }

    /**
     * The title mapping covers every open type. Only RECOVERY and REGISTRATION emit a URL here,
     * and they fall back to repository URLs when none was passed. AUTH starts token authorization
     * instead, and CREATE_PASSWORD emits nothing.
     */
    private fun initUrl(
        type: WebViewOpenType,
        url: String? = null
    ) {
        _toolbarTitle.value = when (type) {
            WebViewOpenType.AUTH -> StringHolder(R.string.login_auth_title)
            WebViewOpenType.RECOVERY -> StringHolder(R.string.login_recovery)
            WebViewOpenType.REGISTRATION -> StringHolder(R.string.registration)
            WebViewOpenType.CREATE_PASSWORD -> StringHolder(R.string.create_password)
        }

        when (type) {
            WebViewOpenType.AUTH -> authorize()
            WebViewOpenType.RECOVERY -> _url.tryEmit(url ?: authRepository.getRecoveryUrl())
            WebViewOpenType.REGISTRATION -> _url.tryEmit(url ?: authRepository.getRegistrationUrl())
            WebViewOpenType.CREATE_PASSWORD -> {
                // ignore
            }
        }

        // Set synchronously for every type, before the authorization coroutine finishes. A later
        // failure turns it back to false.
        _isWebViewVisible.value = true
    }

    /**
     * authWithTokens returns a Result, so a returned failure goes through onSuccess, while a
     * thrown exception is wrapped in Result.failure. Both end up in handleAuthOutcome.
     */
    private fun authorize() {
        viewModelScope.launch {
            runCatching { authInteractor.authWithTokens() }
                .onSuccess { sessionResponse ->
                    handleAuthOutcome(sessionResponse = sessionResponse)
                }
                .onFailure { throwable ->
                    handleAuthOutcome(sessionResponse = Result.failure(throwable))
                }
        }
    }

    private fun createCheckNetworkAlertDialog() = createAlertDialog {
        title(R.string.auth_network_error_dialog_title)
        message(R.string.auth_network_error_dialog_message)
        positive(R.string.auth_network_error_dialog_submit) { close() }
    }

    /**
     * Unlike the network dialog, this one's button calls authRouter.back() directly, so no
     * cancelled health-check event is sent.
     */
    private fun create401AlertDialog() = createAlertDialog {
        title(R.string.login_revoke_dialog_title)
        message(R.string.login_revoke_dialog_message)
        positive(R.string.auth_network_error_dialog_submit) { authRouter.back() }
    }

    /**
     * With errorDialog left as null, the dialog shown is picked from the error type. A non-null
     * value overrides that choice.
     */
    private suspend fun handleAuthOutcome(
        sessionResponse: Result<SkziAuthSession>,
        errorDialog: AlertDialogConfig? = null
    ) {
        sessionResponse.onSuccess { skziAuthSession ->
            sendHealthCheckWebViewPassed()
            // The current session's userId is kept, and only the session id and access token are
            // replaced by values from the auth result.
            session.init(
                SessionData(
                    userId = session.userId,
                    sessionId = skziAuthSession.sessionId,
                    accessToken = skziAuthSession.accessToken
                )
            )
            // This runs after init, so it stores the same user id that was just written into the
            // session.
            profilePrefs.esiaOid = session.userId
            loadPersonalData()
        }

        // The network-error event is sent for every failure, whatever its type, before the session
        // is reset and the WebView hidden.
        sessionResponse.exceptionOrNull()?.let { throwable ->
            sendHealthCheckWebViewNetworkError(throwable)

            val shouldResetSession = throwable !is EsiaAuthException.EsiaAuthSessionExpiredException
                && throwable !is EsiaAuthException.EsiaUnavailableException
            session.reset(false)
            _isWebViewVisible.value = false
            // Only an ApiException.ServerError with httpCode 401 selects the revoke dialog. Any
            // other error, including non-API exceptions, gets the network dialog.
            val apiError = (throwable as? ApiException.ServerError)
            val alertDialog = if (apiError?.httpCode == 401) {
                create401AlertDialog()
            } else {
                createCheckNetworkAlertDialog()
            }
            showAlertDialog(errorDialog ?: alertDialog)
        }
    }

    /**
     * The loading overlay is shown before the use case runs, and the finally block hides it after
     * success, failure or cancellation.
     */
    private fun loadPersonalData() {
        viewModelScope.launch {
            try {
                showLoading(LoadingConfig.defaultLoadingConfig)
                val response = loadPersonalDataUseCase(
                    false
                )

                response.onSuccess {
                    // PIN setup is reached only when personal data loads. A failure goes through
                    // resetAuthWithNetworkError instead.
                    authRouter.setupPin()
                }

                response.exceptionOrNull()?.let {
                    resetAuthWithNetworkError()
                }
            } finally {
                // HideLoading
                hideLoading()
            }
        }
    }

    /**
     * Авторизация начата
     */
    private fun sendHealthCheckEsiaStarted() = viewModelScope.launch {
        sendTcbEventHealthCheckUseCase(CryptoHealthCheckEvent.WebViewEsiaStarted.eventId)
    }

    /**
     * Авторизация успешно завершена
     */
    private fun sendHealthCheckWebViewPassed() = viewModelScope.launch {
        sendTcbEventHealthCheckUseCase(CryptoHealthCheckEvent.WebViewPassed.eventId)
    }

    /**
     * Авторизация прервана из-за ошибки сети
     */
    private fun sendHealthCheckWebViewNetworkError(th: Throwable) = viewModelScope.launch {
        // errorDescription is the string form of the cause, so it reads "null" when the throwable
        // has no cause.
        sendTcbEventHealthCheckUseCase(
            CryptoHealthCheckEvent.WebViewNetworkError.eventId,
            errorDescription = "${th.cause}",
        )
    }

    /**
     * Пользователь сам закрыл webview без завершения авторизации
     */
    private fun sendHealthCheckCancelledWebView() = viewModelScope.launch {
        sendTcbEventHealthCheckUseCase(CryptoHealthCheckEvent.CancelledWebView.eventId)
    }

    private fun isLoginPage(uri: Uri?): Boolean =
        uri?.lastPathSegment?.trimEnd(*charArrayOf()) == "login"

    private fun isRegistrationPage(uri: Uri?): Boolean =
        uri?.lastPathSegment?.trimEnd(*charArrayOf()) == "registration"

    private fun isRecoveryPage(uri: Uri?): Boolean =
        uri?.lastPathSegment?.trimEnd(*charArrayOf()) == "recovery"

    fun resourceLoadHttpError(resourceUrl: Uri, httpCode: Int, description: String, hostPageUrl: Uri?) {
        if (hostPageUrl?.lastPathSegment?.trimEnd(*charArrayOf()) == "login") {
        }
    }

    fun resourceLoadNetworkError(
        resourceUrl: Uri,
        errorCode: Int,
        errorDescription: String,
        hostPageUrl: Uri?,
    ) {
        if (hostPageUrl?.lastPathSegment?.trimEnd(*charArrayOf()) == "login") {
        }
    }

    /**
     * Pairs each contour name with its action in enum order, so the index the dialog returns maps
     * to the same entry. Custom opens its own screen and applies the contour only when that screen
     * returns the result true, while any other contour is applied immediately.
     */
    fun chooseContour() {
        val items = Contour.entries.map { contour ->
            contour.name to {
                when (contour) {
                    Contour.Custom -> {
                        authRouter.customContour()
                        viewModelScope.launch {
                            savedStateHandle.getNavigationResultFlow<Boolean>(
                                "custom_contour_result"
                            ).collect {
                                if (it == true) {
                                    changeContour(Contour.Custom)
                                }
                            }
                        }
                    }

                    else -> {
                        changeContour(contour)
                    }
                }
            }
        }
        showBottomSheetCheckableTextDialog(
            titleResource = R.string.login_use_contour,
            items = items.map { it.first },
            selectedItem = networkPrefs.contour.name,
            isCloseDialogAfterChooseItem = true,
            callback = { item ->
                if (item in 0..items.size) {
                    items[item].second.invoke()
                }
            },
        )
    }

    /**
     * The state flow and prefs are written before ProcessPhoenix restarts the app, and the
     * restarted process reads the contour from prefs when the ViewModel is built again.
     */
    private fun changeContour(contour: Contour) {
        _contour.value = contour
        networkPrefs.contour = contour
        ProcessPhoenix.triggerRebirth(application.applicationContext)
    }
}
