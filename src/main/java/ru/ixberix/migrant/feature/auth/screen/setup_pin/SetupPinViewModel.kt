/*
 * Runs a two-step PIN setup in which the user enters a 4-digit PIN and then repeats it. A match
 * creates a session if none is active, saves it with a hash of the PIN, and moves to the
 * agreements screen. Input reaches the class only through the collector started in init, which
 * passes each Normal state of pinInputHelper to onPinInput. pinInputStage decides whether a full
 * PIN is checked for weakness or compared with initialPin. Errors go through indicatePinError,
 * whose timed job resets the input and returns Repeat to Initial.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.data.auth.Pin
import ru.ixberix.migrant.data.auth.PinHolder
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.auth.SessionStorage
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.base.BaseAuthViewModel
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter
import ru.ixberix.migrant.feature.auth.usecase.CreateSessionUseCase
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.auth.usecase.LoadSquareAvatarUseCase
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper
import ru.ixberix.migrant.feature.auth.utils.PinSafetyChecker
import ru.ixberix.migrant.feature.auth.utils.UserInfoHelper
import ru.ixberix.migrant.utils.StringHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidAuthorizationMetrics
import ru.obvera.region.api.DetectRegionUseCase

class SetupPinViewModel @Inject constructor(
  baseDependencies: BaseDependencies,
  private val router: AuthRouter,
  private val session: Session,
  private val sessionStorage: SessionStorage,
  private val pinHolder: PinHolder,
  private val authPrefs: AuthPrefs,
  private val createSessionUseCase: CreateSessionUseCase,
  private val loadPersonalDataUseCase: LoadPersonalDataUseCase,
  private val loadSquareAvatarUseCase: LoadSquareAvatarUseCase,
  private val pinSafetyChecker: PinSafetyChecker,
  private val profilePrefs: ProfilePrefs,

  private val analyticsManager: AnalyticsManager,
  private val detectRegionUseCase: DetectRegionUseCase
) : BaseAuthViewModel(baseDependencies) {

  /**
   * In Repeat, initialPin holds the first accepted entry, and the next full PIN is compared
   * against it.
   */
  enum class PinInputStage {
    Initial,
    Repeat,
    Check
  }

  /**
   * _pinErrorText starts at Empty, and resetPinOnInvalidRepeat sets it to null.
   */
  enum class ErrorStage {
    Empty,
    CodeDsntMatch,
    StrongestCode
  }

  /**
   * Tracks the running error timer so new input can cancel it early and a second error cannot
   * start a parallel timer.
   */
  private var indicatePinErrorJob: Job? = null
  /**
   * Set once the repeated PIN matches; after that, clearCurrentUserAndCacheData leaves
   * profilePrefs untouched.
   */
  private var isAuthSucceed = false
  /**
   * First accepted PIN; reset to an empty Pin whenever Repeat falls back to Initial.
   */
  private var initialPin: Pin = Pin("")
  private var userName = ""
  private var userSurname = ""
  private var squareAvatarUrl = ""
  private var circleAvatarUrl = ""

  val pinInputStage = MutableStateFlow(PinInputStage.Initial)
  private val _pinErrorText = MutableStateFlow<ErrorStage?>(ErrorStage.Empty)
  val pinErrorText = _pinErrorText.asStateFlow()

  private val _a11yAnnounceEvents = MutableSharedFlow<StringHolder>(extraBufferCapacity = 1)
  val a11yAnnounceEvents = _a11yAnnounceEvents.asSharedFlow()

  val userInfoHelper = UserInfoHelper(profilePrefs)

  /**
   * The length 4 here matches the length check in onPinInput, which ignores shorter input.
   */
  val pinInputHelper = PinInputHelper(4)

  /**
   * True in the error state, or when at least one digit is entered.
   */
  val isBackspaceVisible = pinInputHelper.state.map {
    it == PinInputHelper.State.Error || (it is PinInputHelper.State.Normal && it.pin.data.isNotEmpty())
  }

  init {
    loadPersonalData()

    viewModelScope.launch {
      // Only Normal states count as input, so error and other helper states never reach
      // onPinInput.
      pinInputHelper.state.collect {
        when (it) {
          is PinInputHelper.State.Normal -> onPinInput(it.pin)
          else -> Unit
        }
      }
    }
  }

  fun onBackPressed() {
    router.exit()
  }

  /**
   * Before the user is authenticated, copies the name, surname and square avatar URL into fields
   * and then blanks them in prefs.
   */
  fun clearCurrentUserAndCacheData() {
    if (!isAuthSucceed) {
      userName = profilePrefs.userName
      userSurname = profilePrefs.userSurname
      squareAvatarUrl = profilePrefs.squareAvatarUrl

      profilePrefs.userName = ""
      profilePrefs.userSurname = ""
      profilePrefs.squareAvatarUrl = ""
    }
  }

  fun logout() {
    session.logout()
  }

  fun showLogoutPromptDialog() {
    showAlertDialog {
      title(R.string.pin_logout_dialog_title)
      message(R.string.pin_logout_dialog_message)
      negative(R.string.pin_logout_dialog_cancel)
      positive(R.string.pin_logout_dialog_submit) {
        // Leaving from the Repeat stage reports a different metric than leaving from the first
        // entry.
        when {
          pinInputStage.value == PinInputStage.Repeat -> {
            analyticsManager.report(RuidAuthorizationMetrics.tapPinRepeatExit())
          }
          else -> analyticsManager.report(RuidAuthorizationMetrics.tapPinExit())
        }

        session.logout()
        router.closeScreen()
      }
    }
  }

  /**
   * The error text updates on every call, but only one timer runs. A second error within the first
   * 3000 ms keeps the original reset time.
   */
  private fun indicatePinError(error: ErrorStage) {
    _pinErrorText.value = error
    if (indicatePinErrorJob?.isActive != true) {
      indicatePinErrorJob = viewModelScope.launch {
        pinInputHelper.error()
        delay(PIN_ERROR_DISPLAY_TIME_MS)

        pinInputHelper.reset()
        resetPinOnInvalidRepeat()
      }
    }
  }

  /**
   * joinAll waits for both loads to finish so that userInfoHelper.update reads the freshly loaded
   * values.
   */
  private fun loadPersonalData() = viewModelScope.launch {
    joinAll(
      viewModelScope.launch { loadPersonalDataUseCase(true) },
      viewModelScope.launch { loadSquareAvatarUseCase() }
    )

    userInfoHelper.update()
  }

  /**
   * A mismatch in Repeat discards the first PIN, so the user must enter both PINs again.
   */
  private fun resetPinOnInvalidRepeat() {
    _pinErrorText.value = null
    if (pinInputStage.value == PinInputStage.Repeat) {
      initialPin = Pin("")
      pinInputStage.value = PinInputStage.Initial
    }
  }

  private suspend fun onPinInput(pin: Pin) {
    // Typing during an error ends it early. The stage is reset and the job cancelled so its
    // delayed reset cannot wipe the new digits.
    indicatePinErrorJob?.let {
      if (it.isActive) {
        resetPinOnInvalidRepeat()
        it.cancel()
      }
      indicatePinErrorJob = null
    }

    if (pin.data.length != 4) {
      return
    }
    if (pinInputStage.value == PinInputStage.Initial) {
      // A weak first PIN is rejected, and the stage stays Initial.
      if (pinSafetyChecker.isWeak(pin)) {
        indicatePinError(ErrorStage.StrongestCode)
        return
      }
      reportSetPinOpenScreen(true)
      initialPin = pin
      pinInputHelper.disable(false)
      // Waits 150 ms before switching to Repeat and clearing the entered digits.
      delay(PIN_STAGE_CHANGE_DELAY_MS)
      pinInputStage.value = PinInputStage.Repeat
      pinInputHelper.reset()
    } else if (initialPin == pin) {

      // The repeated PIN matches, so input is disabled while the session is set up.
      pinInputHelper.disable(true)

      when (pinInputStage.value) {
        PinInputStage.Repeat -> {
          isAuthSucceed = true
          createSession(pin)
        }
        else -> Unit
      }

    } else {
      indicatePinError(ErrorStage.CodeDsntMatch)
    }
  }

  /**
   * If no session is active, one is created from the stored pinHash. On failure it reports, stops
   * loading, clears input and returns from createSession before anything is saved.
   */
  private suspend fun createSession(pin: Pin) {
    if (!session.isActive()) {
      startLoading()
      createSessionUseCase(authPrefs.pinHash)
        .onFailure {
          analyticsManager.report(RuidAuthorizationMetrics.eventAuthSuccess(false))
          stopLoading()
          pinInputHelper.reset()
          return
        }
    }
    // Region detection runs in the background, independent of navigation
    viewModelScope.launch {
      detectRegionUseCase()
    }

    // The session is saved with a hash built from the PIN and authPrefs before the PIN itself is
    // kept in pinHolder.
    sessionStorage.saveSession(session.sessionData, pin.createHash(authPrefs))
    pinHolder.store(pin)

    stopLoading()
    analyticsManager.report(RuidAuthorizationMetrics.eventAuthSuccess(true))
    // Holds the success state for 2000 ms before navigating.
    delay(PIN_SUCCESS_ANNOUNCE_TIME_MS)
    router.agreements()
  }

  /**
   * onPinInput passes true when moving to Repeat, which reports the retry-PIN metric.
   */
  fun reportSetPinOpenScreen(isRepeate: Boolean) {
    if (isRepeate) {
      analyticsManager.report(RuidAuthorizationMetrics.openScreenRetryPin())
    } else {
      analyticsManager.report(RuidAuthorizationMetrics.openScreenEnterPin())
    }
  }

  companion object {
    const val PIN_ERROR_DISPLAY_TIME_MS = 3000L
    const val PIN_STAGE_CHANGE_DELAY_MS = 150L

    private const val PIN_SUCCESS_ANNOUNCE_TIME_MS = 2000L
  }
}
