/*
 * Starts and stops a crypto container, but only when dev prefs enable SKZI, and publishes its
 * progress through containerState. initializeContainer registers a health-check callback and then
 * starts the shared startContainerJob on a main-thread supervisor scope. That job sets
 * Initializing and times startContainer. On success it sets Ready; on failure it records the error
 * and sets Cancelled or Invalid, depending on GammaDelegateHolder's flag. reInitTcb runs the same
 * job again with a 90-second limit, and destroyContainer sets Terminated and cancels the scope.
 */
package ru.ixberix.migrant.trust_crypto_base.container

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.ExperimentalTime
import kotlin.time.measureTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.lighthousegames.logging.logging
import ru.welsatec.contracts.ContainerContract
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.utils.JobHolder.Companion.jobHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.trust.crypto.base.screens.domain.SendTcbEventHealthCheckUseCase

@Singleton
class ContainerLifecycleManager @Inject constructor(
    private val containerContract: ContainerContract,
    private val analyticsManager: AnalyticsManager,
    private val devPrefs: DevPrefs,
    private val sendTcbEventHealthCheckUseCase: SendTcbEventHealthCheckUseCase,
) {
    /**
     * Set from the failure's toString in the start job; nothing in this class clears it.
     */
    var containerInitError: String? = null
    private val photoWithGost = true

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope; reInitTcb cancels only the
     * children, while destroyContainer cancels the whole scope.
     */
    private val containerJob = SupervisorJob()
    private val containerScope = CoroutineScope(containerJob + Dispatchers.Main)
    private val _containerState = MutableStateFlow(ContainerLifecycleState.Created)
    val containerState = _containerState.asStateFlow()

    private val startContainerJob = jobHolder(containerScope) {
        @OptIn(ExperimentalTime::class)
        val result = runCatching {
            _containerState.value = ContainerLifecycleState.Initializing
            measureTime {
                containerContract.startContainer()
            }
        }
        result.onSuccess { duration ->
            log.debug { "Init success! ${duration.inWholeSeconds} s." }
            _containerState.value = ContainerLifecycleState.Ready
        }.onFailure {
            log.warn(it) { "Init failed!" }
            containerInitError = it.toString()
            // A failure after the gamma flow was cancelled reports Cancelled instead of Invalid,
            // and the flag is reset so the next failure is judged afresh.
            if (GammaDelegateHolder.isGammaCancelled) {
                _containerState.value = ContainerLifecycleState.Cancelled
                GammaDelegateHolder.isGammaCancelled = false
            } else _containerState.value = ContainerLifecycleState.Invalid
        }
    }

    fun initializeContainer() {
        // With SKZI off, initializeContainer, destroyContainer and reInitTcb do nothing.
        if (devPrefs.isSkziEnabled) {
            log.debug { "Start" }
            // The container's health-check events go to the app's health-check reports.
            containerContract.createCryptoHealthCheckContract().setSendHealthCheckCallback { config ->
                containerScope.launch {
                    sendTcbEventHealthCheckUseCase(config.event.eventId, errorDescription = config.errorDescription, isGost = config.isGost)
                }
            }
            startContainerJob.start()
        }
    }

    fun destroyContainer() {
        if (devPrefs.isSkziEnabled) {
            log.debug { "Terminate" }
            _containerState.value = ContainerLifecycleState.Terminated
            // Cancelling the scope itself means later launches in containerScope, such as
            // health-check sends, will not run.
            containerScope.cancel()
            containerContract.stopContainer()
        }
    }

    suspend fun reInitTcb() {
        if (devPrefs.isSkziEnabled) {
            log.debug { "ReInit" }
            withTimeout(TRY_INIT_TIMEOUT_MS) {
                runCatching {
                    // Any exception from the rerun is caught here and cancels the children of
                    // containerJob.
                    startContainerJob.execute()
                }.onFailure {
                    containerJob.cancelChildren()
                }
            }
        }
    }

    private companion object {
        /**
         * 90_000 ms is 90 seconds, the bound on one reInitTcb attempt.
         */
        private const val TRY_INIT_TIMEOUT_MS = 90_000L
        private val log = logging("ContainerLifecycle")
    }
}
