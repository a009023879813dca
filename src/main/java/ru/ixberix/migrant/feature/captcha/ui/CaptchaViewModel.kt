/*
 * Runs a captcha step: it loads a captcha through the interactor, holds the user's typed answer,
 * submits it, and reports analytics events along the way. All screen state sits in one UDF
 * delegate that starts as Initial, and each action replaces it with Initial, Loading, Data, Error
 * or CaptchaCompleted. Only Data holds a captcha, so verifying, refreshing and editing text do
 * nothing in any other state. The first captcha loads from reInit or languageChanged, because init
 * only reports the open event and sets the app bar. An accepted answer ends the screen through the
 * router.
 */
package ru.ixberix.migrant.feature.captcha.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.CaptchaRouter
import ru.ixberix.migrant.feature.captcha.domain.interactor.CaptchaInteractor
import ru.ixberix.migrant.feature.captcha.domain.interactor.CaptchaInteractorImpl
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class CaptchaViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: CaptchaRouter,
    private val languageInteractor: LanguageRepository,
    private val interactor: CaptchaInteractor,
    private val navBarRouter: TopAppBarRouter,
) : BaseViewModel(baseDependencies),
    Dialogable,
    TopAppBarDelegate by OnlyTitleAppBarDelegateImpl(languageInteractor, navBarRouter, false),
    UDFDelegate<CaptchaUiState> by UDFDelegateImpl(CaptchaUiState.Initial()) {

    /**
     * This is null in every state except Data, and the action methods below use it as their gate.
     */
    val data: CaptchaUiState.Data? get() = currentState as? CaptchaUiState.Data
    /**
     * Each new state is built with isResend, so the flag carries over from one state to the next.
     */
    val isResend: Boolean get() = currentState.resend

    init {
        baseDependencies.analyticManager.report(RuidRegistationMetrics.openScreenCaptcha())
        updateAppBarState()
    }

    override fun reInit(args: Bundle) {
        // The flag is false when the key is absent. Emitting Initial drops any earlier captcha
        // before a fresh one loads.
        val resend = args.getBoolean("RESEND_EMAIL", false)
        emitState(CaptchaUiState.Initial(resend))
        updateAppBarState()
        initCaptcha()
    }

    override fun languageChanged() {
        updateAppBarState()
        initCaptcha()
    }

    /**
     * When withReload is false, the current state stays on screen, such as Loading from
     * verifyCaptcha, instead of switching back to Initial while the new captcha is fetched.
     */
    fun initCaptcha(withReload: Boolean = true) {
        viewModelScope.launch {
            if (withReload) {
                emitState(CaptchaUiState.Initial(isResend))
            }
            interactor.initCaptcha().onSuccess {
                emitState(CaptchaUiState.Data(captcha = it, keyboardLocale = keyboardLocale, resend = isResend))
            }.onFailure {
                baseDependencies.analyticManager.report(RuidRegistationMetrics.openScreenCaptchaNetworkError())
                emitState(CaptchaUiState.Error(isResend))
            }
        }
    }

    fun verifyCaptcha(text: String) {
        baseDependencies.analyticManager.report(RuidRegistationMetrics.tapCaptchaNext())
        viewModelScope.launch {
            // A submit with no captcha shown is dropped, although the tap was already reported.
            // The Data is captured before Loading so that a wrong answer can bring back the same
            // captcha.
            val state = data ?: return@launch
            emitState(CaptchaUiState.Loading(isResend))
            interactor.verifyCaptcha(state.captcha, text)
                .onSuccess { ok ->
                    if (ok) {
                        report(RuidRegistationMetrics.eventCaptcha(true))
                        emitState(CaptchaUiState.CaptchaCompleted)
                        router.finish()
                    } else {
                        // A wrong answer keeps the captcha and the typed text and only marks them
                        // invalid.
                        emitState(state.copy(isValid = false))
                    }
                }
                .onFailure { error ->
                    errorTries++
                    if (error is CaptchaInteractorImpl.CaptchaCountErrorException) {
                        // Used-up attempts and a missing session are handled the same way: a new
                        // captcha is fetched while the screen stays in Loading.
                        report(RuidRegistationMetrics.eventCaptcha(false))
                        initCaptcha(false)
                    } else if (error is CaptchaInteractorImpl.CaptchaSessionNotExists) {
                        report(RuidRegistationMetrics.eventCaptcha(false))
                        initCaptcha(false)
                    } else {
                        // the fourth failed attempt is reported as a service error
                        if (errorTries == 4) {
                            report(RuidRegistationMetrics.openScreenRegServiceError())
                        } else {
                            report(RuidRegistationMetrics.openScreenRegError())
                        }
                        // The flag is true only when errorTries is exactly 4. At 3 or 5 it is
                        // false.
                        emitState(CaptchaUiState.Error(isResend, errorTries == 4))
                    }
                }
        }
    }

    fun refreshCaptcha() {
        report(RuidRegistationMetrics.tapCaptchaAnotherCode())
        viewModelScope.launch {
            // The current captcha is passed so the interactor can reload it. Without Data nothing
            // happens.
            val captcha = data?.captcha ?: return@launch
            emitState(CaptchaUiState.Loading(isResend))
            interactor.reloadCaptcha(captcha)
                .onSuccess {
                    emitState(CaptchaUiState.Data(captcha = it, keyboardLocale = keyboardLocale, resend = isResend))
                }
                .onFailure {
                    report(RuidRegistationMetrics.openScreenCaptchaNetworkError())
                    emitState(CaptchaUiState.Error(isResend))
                }
        }
    }

    fun textChanged(newText: String) {
        // Editing the answer clears an earlier invalid mark. The keyboard locale is recomputed, so
        // it follows the current language.
        data?.copy(text = newText, isValid = true, keyboardLocale = keyboardLocale)?.let { emitState(it) }
    }

    /**
     * Only the exact code "ru" gives the Russian keyboard. Any other language code falls back to
     * "en".
     */
    private val keyboardLocale: String
        get() = if (languageInteractor.currentLanguage().langCode.code == LOCALE_RU) {
            LOCALE_RU
        } else {
            LOCALE_EN
        }

    fun reportTapCaptchaNetworkError() {
        report(RuidRegistationMetrics.tapCaptchaNetworkError())
    }

    fun close() {
        report(RuidRegistationMetrics.tapRegistrationError())
        // Closing reports a tap on the registration error and then leaves the screen the same way
        // a completed captcha does.
        router.finish()
    }

    fun moveback() = router.moveBack()

    companion object {
        val logger = logging("Captcha ViewModel")
        const val LOCALE_RU = "ru"
        const val LOCALE_EN = "en"
    }
}
