/*
 * Runs the main screen. reInit reads an optional revoke reason from its arguments, takes a
 * snapshot of the authorization flag, refreshes the registration state and sends screen-open
 * analytics. Auth state, registration progress and a snackbar flag live in three MutableStateFlows
 * that isAuthed() merges into one Triple for the UI. All top-app-bar behaviour is handed to an
 * AppBarDelegateImpl built from the same prefs, repository and router. Feed badge counts are
 * fetched on each resume, but only for a user who was authorized at the last reInit, and a flag
 * stops requests from overlapping.
 */
package ru.ixberix.migrant.feature.main.ui.main

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.Clock
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.topAppBar.AppBarConfig
import ru.ixberix.migrant.core.common.topAppBar.AppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarState
import ru.ixberix.migrant.core.disclaimers.domain.interactors.CheckDisclaimersResult
import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.toDTO
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.models.RevokeReason
import ru.ixberix.migrant.feature.auth.models.RevokeReasonType
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.main.MainRouter
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.utils.asSuccess
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidMainMetrics
import ru.obvera.analytics.metrics.RuidNoAuthMainMetrics
import ru.obvera.analytics.metrics.RuidRegistationMetrics
import ru.obvera.analytics.metrics.SelectLanguageMetrics
import ru.obvera.ixberix.migrant.feature.feeddomain.usecases.GetFeedsCountersUseCase

class MainViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: MainRouter,
    private val languageRepository: LanguageRepository,
    private val languageInteractor: LanguageInteractor,
    private val elapInteractor: ElapInteractor,
    private val analyticsManager: AnalyticsManager,
    private val profilePrefs: ProfilePrefs,
    private val navBarRouter: TopAppBarRouter,
    private val authPrefs: AuthPrefs,
    private val registrationInteractor: RegistrationInteractor,
    private val disclaimerInteractor: DisclaimerInteractor,
    private val getFeedsCountersUseCase: Provider<GetFeedsCountersUseCase>,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel(baseDependencies), TopAppBarDelegate {

    @Volatile
    private var getCountersInProcess: Boolean = false
    /**
     * Snapshot taken in reInit and false until then, so updateCounter does nothing before the
     * first reInit.
     */
    var isAuth: Boolean = false
    private val appBarDelegate = AppBarDelegateImpl(
        authPrefs = authPrefs,
        userNameProvider = {
            profilePrefs.userName
        },
        langRepo = languageRepository,
        router = navBarRouter,
        languageInteractor = languageInteractor,
        analyticsManager = analyticsManager
    )

    /**
     * Read from the reInit arguments and used later by processAuthRevokeState. It is null when the
     * Bundle has no RevokeReason under the key.
     */
    var revokeReason: RevokeReason? = null


    /**
     * Init blocks and property initializers run in textual order, so appBarDelegate is already
     * built here. The flows declared below are not built yet, and updateAppBarState does not touch
     * them.
     */
    init {
        updateAppBarState()
    }

    private val _isAuthed = MutableStateFlow(false)
    /**
     * A new combined Flow is created on each call. All three sources are StateFlows with initial
     * values, so the first emission is (false, (null, null), false) before reInit sets anything.
     */
    fun isAuthed(): Flow<Triple<Boolean, Pair<String?, Long?>, Boolean>> =
        combine(_isAuthed, _registrationCompleted, _showSnackBar) { a, b, c -> Triple(a, b, c) }


    /**
     * True when the last non-archive feed counter fetch returned a positive count. A failed fetch
     * sets it to false.
     */
    val _isShowBadgeFeed = MutableStateFlow(false)

    /**
     * The first value is the registration email and the second is the seconds left in the
     * countdown. Both are null when no registration with personal info is pending.
     */
    private val _registrationCompleted = MutableStateFlow<Pair<String?, Long?>>(Pair(null, null))
    private val _showSnackBar = MutableStateFlow(false)
    override fun reInit(args: Bundle) {

        // On API 33 and later the typed overload is used. Older versions use the untyped call plus
        // a safe cast, so a Parcelable of another type gives null instead of throwing.
        revokeReason = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(REVOKE_REASON_KEY, RevokeReason::class.java)
        } else {
            args.getParcelable<Parcelable>(REVOKE_REASON_KEY) as? RevokeReason
        }

        _isAuthed.value = authPrefs.isAuthorized()

        isAuth = authPrefs.isAuthorized()
        viewModelScope.launch {
            checkRegistration()
        }
        // The flag is stored in the repository and set before reporting, so the language metric is
        // sent at most once until that flag is cleared.
        if (!languageRepository.isConditionReported()) {
            languageRepository.setConditionIsReported(true)
            report(SelectLanguageMetrics.conditionUseLanguage(languageRepository.currentLanguage().shortTitle))
        }
        openScreenMain()

    }

    fun updateRegistrationTimer() {
        viewModelScope.launch {
            checkRegistration()
        }
    }

    override fun onResume() {
        super.onResume()
        updateCounter()
    }

    /**
     * Calls made while a fetch runs, or within 500 ms after it ends, return at once. A counter of
     * 3 sets the badge on, and 0 or a failure turns it off.
     */
    fun updateCounter() {
        if (isAuth) {
            if (getCountersInProcess) return
            getCountersInProcess = true
            viewModelScope.launch(context = ioDispatcher) {
                // Provider.get() is called on each fetch, so the use case instance comes from the
                // injector every time.
                getFeedsCountersUseCase.get().invoke(isArchive = false).onSuccess {
                    _isShowBadgeFeed.value = it > 0
                }.onFailure {
                    _isShowBadgeFeed.value = false
                }
                delay(500)
                getCountersInProcess = false
            }
        }
    }

    /**
     * Called from reInit, from updateRegistrationTimer and after a successful resend, so the
     * countdown is worked out again from the stored start time each time.
     */
    suspend fun checkRegistration() {
        logger.i { "checkRegistration. ${registrationInteractor.log()}" }
        if (!registrationInteractor.registrationInProgress()) {
            logger.i { "\t no registration" }
            _registrationCompleted.value = Pair(null, null)
        } else {
            logger.i { "\t registration in progress" }
            val startTime = registrationInteractor.getRegistrationStartTime()
            // seconds left of the 300-second window after registration start, null once it has passed
            val secondsLeft = startTime?.let {
                val current = Clock.System.now().epochSeconds
                (startTime + 300).let {
                    if (it > current) {
                        it - current
                    } else {
                        null
                    }
                }
            }
            val registrationInfo = registrationInteractor.getPersonalInfo()
            // If registration is in progress but no personal info is stored, the state is the same
            // as having no registration.
            if (registrationInfo != null) {
                _registrationCompleted.value = Pair(registrationInfo.email, secondsLeft)
            } else {
                _registrationCompleted.value = Pair(null, null)
            }
        }
    }

    /**
     * Only a blocking disclaimer leads anywhere. NoDisclaimers leaves the screen as it is.
     */
    fun checkDisclaimers() {
        viewModelScope.launch {
            when (val res = disclaimerInteractor.checkBlockingDisclaimers()) {
                is CheckDisclaimersResult.Disclaimer -> {
                    router.toDisclaimer(res.toDTO())
                }

                CheckDisclaimersResult.NoDisclaimers -> Unit
            }
        }
    }

    override fun languageChanged() {
        updateAppBarState()
    }

    fun toRegistration() {
        report(RuidNoAuthMainMetrics.tapNoAuthMainReg())
        router.toRegistration()
    }

    fun editRegistrationForm() {
        // startEmailEdition is awaited, so the edit screen opens only after the interactor has
        // switched into email editing.
        viewModelScope.launch {
            report(RuidRegistationMetrics.tapFinalRegEditMail())
            registrationInteractor.startEmailEdition()
            router.toEditPersonalInfo()
        }
    }

    fun resendRegistrationEmail() {
        report(RuidRegistationMetrics.tapFinalRegSendMail())
        router.openResendRegistrationEmail()
    }

    /**
     * Reports the same metric as resendRegistrationEmail but goes to the captcha screen.
     */
    fun captchToResendEmail() {
        report(RuidRegistationMetrics.tapFinalRegSendMail())
        router.toCaptcha()
    }

    fun openScreenMain() {
        if (authPrefs.isAuthorized()) {
            report(RuidMainMetrics.openScreenMain())
        } else {
            report(RuidNoAuthMainMetrics.openScreenNoAuthMain())
        }
    }

    fun openScreenCompleteReg() {
        report(RuidRegistationMetrics.openScreenCompleteReg())
    }

    /**
     * A successful userRegistration marks registration as in progress, refreshes the countdown and
     * raises the snackbar flag. A failure is only logged, and a failure with no exception is
     * wrapped in a generic one.
     */
    fun resendEmail() {
        viewModelScope.launch {
            val registration = registrationInteractor.userRegistration()
            val result = if (registration.isSuccess) {
                val response = registration.getOrNull()!!
                registrationInteractor.setRegistrationInProgress()
                Unit.asSuccess()
                response.asSuccess()
            } else {
                Result.failure(registration.exceptionOrNull() ?: Exception("null exception in bind method"))
            }
            result.onFailure {
                logger.e { "error in resend " + it }
            }.onSuccess {
                checkRegistration()
                _showSnackBar.value = true
            }
        }
    }

    fun toFeeds() {
        navBarRouter.toFeedScreen()
    }

    /**
     * All app-bar members below pass straight through to appBarDelegate.
     */
    override val topAppBarState: StateFlow<TopAppBarState>
        get() = appBarDelegate.topAppBarState


    override fun toFeed() {
        appBarDelegate.toFeed()
    }

    override fun toLanguageSelection() {
        appBarDelegate.toLanguageSelection()
    }

    override fun toLoginOrProfile() {
        appBarDelegate.toLoginOrProfile()
    }

    override fun updateAppBarSecondText(text: String) {
        appBarDelegate.updateAppBarSecondText(text)
    }

    override fun updateAppBarState(value: AppBarConfig?) {
        appBarDelegate.updateAppBarState(value)
    }

    override fun updateAppBarTitle(text: String) {
        appBarDelegate.updateAppBarTitle(text)
    }

    /**
     * Returns the launched Job. Nothing is shown when there is no revoke reason or its type is
     * null. After the delay, the type is read again inside the builder, so a reason cleared in the
     * meantime falls into the generic branch.
     */
    fun processAuthRevokeState(localizedStrings: LocalizedStrings) = viewModelScope.launch {
        if (revokeReason?.type == null)
            return@launch
        delay(DELAY_TO_SHOW_REVOKE_DIALOG)
        showAlertDialog {
            val builder = this
            when (revokeReason?.type) {
                RevokeReasonType.ByInvalidPin -> {
                    builder.title(localizedStrings["access_blocked_title"])
                    builder.message(localizedStrings["access_blocked_message"])
                }

                RevokeReasonType.BySecurity -> {
                    builder.title(localizedStrings["relogin"])
                    builder.message(localizedStrings["secure_relogin_required"])
                }

                else -> {
                    builder.title(localizedStrings["attention"])
                    // This branch takes its message from an Android string resource, while the
                    // other branches use localizedStrings keys.
                    builder.message(R.string.login_revoke_dialog_message)
                }
            }
        }
    }

    companion object {
        val logger = logging("Main viewModel")
        /**
         * Bundle key that reInit reads the RevokeReason from.
         */
        const val REVOKE_REASON_KEY = "REVOKE_REASON_KEY"
        /**
         * Milliseconds that processAuthRevokeState waits before showing the revoke dialog.
         */
        const val DELAY_TO_SHOW_REVOKE_DIALOG = 300L
    }

}
