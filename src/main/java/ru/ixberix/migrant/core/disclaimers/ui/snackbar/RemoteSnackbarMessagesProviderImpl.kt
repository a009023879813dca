/*
 * Turns snackbar disclaimers from the interactor into persistent snackbar messages for one screen.
 * load returns a cold flow: each collection fetches that screen's snackbars, reports a condition
 * metric for each one, wraps each in a Message and emits the list once, only if the fetch
 * succeeded and the user is authorized. Each Message derives its id, icon, priority and importance
 * from its disclaimer and matches only the screen it was loaded for. All Messages share one
 * metrics processor, which reports taps but not shows.
 */
package ru.ixberix.migrant.core.disclaimers.ui.snackbar

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerDomainModel
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerLevelDomainModel
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerMnemonicDomainModel
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.DisclaimersMetrics
import ru.obvera.uimessages.PersistentSnackbarMessage
import ru.obvera.uimessages.R
import ru.obvera.uimessages.RemoteUiMessagesProvider
import ru.obvera.uimessages.SnackbarMessage
import ru.obvera.uimessages.SnackbarMessage.IconType.Companion.toSnackbarIconType
import ru.obvera.uimessages.UiMessage
import ru.obvera.uimessages.UiMessageCloseCallback
import ru.obvera.uimessages.UiMessageId
import ru.obvera.uimessages.UiMessageMetricsProcessor
import ru.obvera.utils.holders.StringHolder
import ru.obvera.utils.holders.toStringHolder

class RemoteSnackbarMessagesProviderImpl @Inject constructor(
    val interactor: DisclaimerInteractor,
    private val analyticsManager: AnalyticsManager,
    private val authPrefs: AuthPrefs
):RemoteUiMessagesProvider {

    companion object {
        val logger = logging("DisclaimerSnackbarsHostViewModel")

    }

    /**
     * Wraps one disclaimer for a single screen; metrics calls are delegated so reportShow and
     * reportTap receive this Message and can reach originalDisclaimer.
     */
    private class Message(
        val requestedScreenId: String,
        val originalDisclaimer: DisclaimerDomainModel.Snackbar,
        override val onClose: UiMessageCloseCallback,
        metricsProcessor: UiMessageMetricsProcessor
    ): PersistentSnackbarMessage, UiMessageMetricsProcessor by metricsProcessor {

        override val id: UiMessageId = UiMessageId(originalDisclaimer.id)
        override val text: StringHolder = originalDisclaimer.text.toStringHolder()
        override val iconType: SnackbarMessage.IconType.Drawable = when (originalDisclaimer.level) {
            DisclaimerLevelDomainModel.Error -> R.drawable.ic_snackbar_error
            DisclaimerLevelDomainModel.Warning -> R.drawable.ic_snackbar_warning
            DisclaimerLevelDomainModel.Info -> R.drawable.ic_snackbar_info
        }.toSnackbarIconType()

        /**
         * Priority is the disclaimer id itself, so a disclaimer with id 42 gets priority 42.
         */
        override val priority: Long = originalDisclaimer.id.toLong()

        /**
         * Importance follows the level: Error is High, Warning Medium, Info Low, matching the icon
         * chosen above.
         */
        override val importance: PersistentSnackbarMessage.Importance
            get() = when (originalDisclaimer.level) {
                DisclaimerLevelDomainModel.Error -> PersistentSnackbarMessage.Importance.High
                DisclaimerLevelDomainModel.Warning -> PersistentSnackbarMessage.Importance.Medium
                DisclaimerLevelDomainModel.Info -> PersistentSnackbarMessage.Importance.Low
            }

        override fun isMatch(screenId: String): Boolean = requestedScreenId == screenId
    }

    private val metricsProcessor = object: UiMessageMetricsProcessor {
        override fun reportShow(message: UiMessage) {
            // require throws IllegalArgumentException if a message not built by this provider is
            // passed in.
            require(message is Message)
            // show is not reported here; disclaimers are reported when messages are loaded instead
        }

        override fun reportTap(message: UiMessage) {
            // The check also smart-casts the message, so originalDisclaimer can be read below.
            require(message is Message)
            analyticsManager.report(
                DisclaimersMetrics.tapSnackDisclaimer(
                    message.originalDisclaimer.level.name,
                    message.originalDisclaimer.id.toString().toInt()
                )
            )
        }
    }

    override fun load(screenId: String): Flow<List<UiMessage>> {
        logger.info { "prepareDisclaimers ${screenId}" }
        // Each collection reruns the fetch and the metrics; a message's onClose reaches the
        // interactor only when byUser is true.
        return flow<List<UiMessage>> {
            // The first map only reports metrics and returns the list unchanged; SmuNa snackbars
            // get the NA metric without the screen id, all others get the snack metric with it.
            interactor.getDisclaimerSnackbars(screenId)
                .map { snackbars ->
                    snackbars.onEach { snackbar ->
                        if (snackbar.disclaimerMnemonic == DisclaimerMnemonicDomainModel.SmuNa) {
                            analyticsManager.report(
                                DisclaimersMetrics.conditionNaDisclaimer(
                                    snackbar.level.name,
                                    snackbar.id
                                )
                            )
                        } else {
                            analyticsManager.report(
                                DisclaimersMetrics.conditionSnackDisclaimer(
                                    snackbar.level.name, snackbar.id, screenId
                                )
                            )
                        }
                    }
                }
                .map { snackbars ->
                    snackbars.map { snackbar ->
                        Message(
                            requestedScreenId = screenId,
                            originalDisclaimer = snackbar,
                            onClose = { byUser -> if (byUser) interactor.closeDisclaimerSnackBar(snackbar.id, screenId) },
                            metricsProcessor = metricsProcessor
                        )
                    }
                }
                .onSuccess { messages ->
                    if (authPrefs.isAuthorized()) {
                        // The metrics above are sent before this check, so they go out even when
                        // the user is not authorized and nothing is emitted; a failed fetch emits
                        // nothing and the flow just completes.
                        emit(messages)
                    }
                }
        }
    }
}
