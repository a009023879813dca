/*
 * Runs the splash screen. On reInit it marks feeds for reload and starts a main-looper timer that
 * updates loaderState with progress hints. It also launches a coroutine that waits up to 20
 * seconds for the blocking-disclaimer check. When that check returns or times out, the timer is
 * stopped and the router is sent to one of four destinations: auth init, the disclaimer screen,
 * main, or language selection. The timer fields are shared by timerStart, stopTimer and onCleared,
 * and nextJob stops a repeated reInit from starting a second pass while one is running.
 */
package ru.ixberix.migrant.presentation

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.disclaimers.domain.interactors.CheckDisclaimersResult
import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.DisclaimerDTO
import ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer.toDTO
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.FeedPrefs
import ru.ixberix.migrant.navigation.MainActivityRouter
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

class SplashViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val authPrefs: AuthPrefs,
    val router: MainActivityRouter,
    private val disclaimerInteractor: DisclaimerInteractor,
    private val feedPrefs: FeedPrefs
): BaseViewModel(baseDependencies){

    /**
     * The timer's runnable and handler are kept together because stopTimer needs both to cancel
     * the pending tick; both are null when no timer runs.
     */
    private var timerRunnable: Runnable? = null
    private var timerHandler: Handler? = null
    /**
     * Holds the current routing coroutine; reInit reads it to skip re-entry while it is active.
     */
    private var nextJob: Job? = null

    /**
     * Observed by the UI; it starts with the hint hidden and the text empty, and only the timer
     * changes it afterwards.
     */
    var loaderState = MutableStateFlow(
        LoaderState()
    )

    override fun reInit(args: Bundle) {
        // A second reInit during a running pass returns here, so no second timer or navigation
        // starts; once the job has completed, a later reInit runs everything again.
        if (nextJob?.isActive == true) return
        feedPrefs.setShouldFeedsReloaded(true)
        timerStart()
        goNext()
    }

    private fun goToMain() {
        router.main()
    }

    private fun goToDisclaimer(disclaimerInfo: DisclaimerDTO){
        router.toDisclaimer(disclaimerInfo = disclaimerInfo)
    }

    private fun goToAuth() {
        router.toGammaInit(SkziRoutingState.ToAuth)
    }

    private fun toSelectLanguage(){
        router.language()
    }

    private fun goNext() {
        nextJob = viewModelScope.launch {
            // A disclaimer check that takes too long is treated as "no disclaimers"
            val disclaimersCheckResult: CheckDisclaimersResult = withTimeoutOrNull(20000) {
                disclaimerInteractor.checkBlockingDisclaimers()
            } ?: CheckDisclaimersResult.NoDisclaimers

            // Stopping the timer before routing means no hint is posted after navigation; this
            // also runs when the timeout supplied NoDisclaimers.
            stopTimer()
            // Branches are tried top to bottom, so authorization wins over a disclaimer and a
            // disclaimer wins over the language check; for example, an unauthorized user with a
            // disclaimer result and a selected language goes to the disclaimer.
            when {
                authPrefs.isAuthorized() -> {
                    goToAuth()
                }
                disclaimersCheckResult is CheckDisclaimersResult.Disclaimer -> {
                    goToDisclaimer(disclaimersCheckResult.toDTO())
                }
                baseDependencies.languageInteractor.userHasSelectedLanguage() -> {
                    goToMain()
                }
                else -> {
                    toSelectLanguage()
                }
            }
        }

    }

    private fun stopTimer() {
        // removeCallbacks drops the tick that has not run yet, and nulling the handler also stops
        // a tick already running from reposting, since it posts through timerHandler.
        timerRunnable?.let { runnable -> timerHandler?.removeCallbacks(runnable) }
        timerHandler = null
        timerRunnable = null
    }

    // Ticks every second and shows progress hints after the 3rd and 10th second of loading
    private fun timerStart(){
        timerHandler = Handler(Looper.getMainLooper())

        // The counter is captured by the runnable and is local, so each timerStart counts from
        // zero again.
        var secs = 0
        val runnable = object : Runnable {
            override fun run() {
                secs++

                when(secs) {
                    // Exact matches fire once each, about three and ten seconds after start; later
                    // ticks match nothing but keep reposting.
                    3 -> {
                        loaderState.value = loaderState.value.copy(
                            isTextVisible = true,
                            progressText = "Ещё чуть-чуть"
                        )
                    }
                    10 -> {
                        loaderState.value = loaderState.value.copy(
                            isTextVisible = true,
                            progressText = "Почти готово"
                        )
                    }
                }
                // The timer keeps rescheduling itself every second until stopTimer clears
                // timerHandler.
                timerHandler?.postDelayed(this, 1000)
            }
        }
        timerRunnable = runnable
        timerHandler?.postDelayed(runnable, 1000)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a tick still pending on the main looper; viewModelScope cancels nextJob by
        // itself.
        stopTimer()
    }

    fun onCreateFragment(){
        disclaimerInteractor.clearDisclaimerFlag()
    }

    /**
     * Updates go through copy rather than the var fields, so the StateFlow receives a new, unequal
     * value and emits it.
     */
    data class LoaderState(
        var isTextVisible: Boolean = false,
        var progressText: String = "",
    )
    companion object {
        val logger = logging("Splash")
    }
}
