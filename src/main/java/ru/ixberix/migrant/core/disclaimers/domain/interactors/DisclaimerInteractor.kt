/*
 * Decides which disclaimers to show: one blocking dialog and a few snackbars per screen, both
 * drawn from a single list loaded remotely and kept in the in-memory storage. The blocking check
 * and the snackbar query both go through loadDisclaimersIfEmpty, which holds a companion-level
 * mutex so that concurrent callers do not start parallel loads while the storage is null. Two
 * preference values hold user choices: the skip flag short-circuits the blocking check, and the
 * set of closed snackbar ids hides those snackbars on every screen.
 */
package ru.ixberix.migrant.core.disclaimers.domain.interactors

import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.disclaimers.data.inmemory.DisclaimersInMemoryStorage
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerDomainModel
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerLevelDomainModel
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerMnemonicDomainModel
import ru.ixberix.migrant.core.disclaimers.domain.usecase.LoadRemoteDisclaimersUseCase
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.CorePrefs
import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.ixberix.migrant.utils.asSuccess
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.DisclaimersMetrics

class DisclaimerInteractor @Inject constructor(
    private val loadRemoteDisclaimersUseCase: LoadRemoteDisclaimersUseCase,
    private val appInfo: AppEnvironmentInfo,
    private val corePrefs: CorePrefs,
    private val authPrefs: AuthPrefs,
    private val storage: DisclaimersInMemoryStorage,
    private val analyticsManager: AnalyticsManager,
) {

    fun clearDisclaimerFlag() {
        corePrefs.blockingDisclaimerSkipped = false
    }

    fun skipDisclaimer() {
        corePrefs.blockingDisclaimerSkipped = true
    }

    /**
     * When the skip flag is set, nothing is loaded. Otherwise it takes the Error-level Blocking
     * disclaimer with the highest id. For example, if Error disclaimers 3 and 7 exist, 7 is
     * returned.
     */
    suspend fun checkBlockingDisclaimers(): CheckDisclaimersResult {
        if (corePrefs.blockingDisclaimerSkipped) {
            logger.i { "disclaimer flag is UP. nothing to show" }
            return CheckDisclaimersResult.NoDisclaimers
        }

        logger.i { "disclaimer flag is down. start loadDisclaimers" }
        val disclaimers: List<DisclaimerDomainModel> = loadDisclaimersIfEmpty()

        return disclaimers
            .filterIsInstance<DisclaimerDomainModel.Blocking>()
            .filter { it.level == DisclaimerLevelDomainModel.Error }
            .maxByOrNull { it.id }
            ?.toDisclaimerInfo()
            ?: CheckDisclaimersResult.NoDisclaimers
    }

    suspend fun getDisclaimerSnackbars(key: String): Result<List<DisclaimerDomainModel.Snackbar>> {
        val disclaimers: List<DisclaimerDomainModel> = loadDisclaimersIfEmpty()

        return getVisibleSnackbars(disclaimers, key)
            .asSuccess()
    }

    /**
     * A stored list, even an empty one, is returned as is. Only a null storage value triggers the
     * remote call, and that call runs inside the lock.
     */
    private suspend fun loadDisclaimersIfEmpty(): List<DisclaimerDomainModel> = loadCacheLock.withLock {
        storage.disclaimers ?: loadRemoteDisclaimers()
    }

    /**
     * Reads only the cached list and never loads. The analytics event is sent only if the id is
     * among the snackbars currently visible for the key, but the id is recorded as closed in every
     * case.
     */
    fun closeDisclaimerSnackBar(id: Int, key: String) {
        val disclaimers = storage.disclaimers.orEmpty()

        getVisibleSnackbars(disclaimers, key)
            .firstOrNull { it.id == id }
            ?.also { snackbar ->
                when (snackbar.disclaimerMnemonic) {
                    DisclaimerMnemonicDomainModel.SmuNa -> {
                        analyticsManager.report(event = DisclaimersMetrics.tapNaDisclaimer(snackbar.level.name, id))
                    }

                    else -> analyticsManager.report(event = DisclaimersMetrics.tapSnackDisclaimer(snackbar.level.name, id))
                }
            }

        // The id is stored as a string to match the string comparison in getVisibleSnackbars.
        corePrefs.closedDisclaimerSnackbarIds += id.toString()
    }

    /**
     * Keeps the snackbars tagged with screenKey that were not closed, sorts them by ascending
     * level order and then newest id first, and keeps at most MAX_SNACKBAR_COUNT. For example,
     * order-0 ids 5 and 9, an order-1 id 12 and an order-2 id 2 give 9, 5, 12.
     */
    private fun getVisibleSnackbars(
        disclaimers: List<DisclaimerDomainModel>,
        screenKey: String,
    ): List<DisclaimerDomainModel.Snackbar> = disclaimers
        .asSequence()
        .filterIsInstance<DisclaimerDomainModel.Snackbar>()
        .filter { screenTag ->
            screenTag.screenTags.contains(screenKey)
        }
        .filterNot { screenTag -> // если уже закрывали, не показываем
            corePrefs.closedDisclaimerSnackbarIds.contains(screenTag.id.toString())
        }
        .sortedWith(compareBy<DisclaimerDomainModel.Snackbar>() { it.level.order }.thenByDescending { it.id })
        .take(MAX_SNACKBAR_COUNT)
        .toList()

    /**
     * Requests both mnemonics at once. The app name and version come from the environment info.
     */
    private suspend fun loadRemoteDisclaimers(): List<DisclaimerDomainModel> {
        val result = loadRemoteDisclaimersUseCase(
            listOf(MNEMONIC_SMU, MNEMONIC_SNACKBAR),
            appInfo.userAgentAppName,
            appInfo.appVersion,
        )

        logger.i { "load remote disclaimers: ${if (result.isSuccess) "Success: ${result.getOrNull()}" else "Failure: ${result.exceptionOrNull()}"}" }

        if (result.isSuccess) {
            result.getOrThrow()
                .also { disclaimerList -> storage.setDisclaimers(disclaimerList) }
        }
        // On failure the cached list is cleared and the method returns an empty list.
        if (result.exceptionOrNull() != null) {
            storage.clearDisclaimers()
        }
        return result.getOrNull().orEmpty()
    }

    /**
     * A null title becomes an empty string. buttonTarget maps to buttonLink.
     */
    private fun DisclaimerDomainModel.Blocking.toDisclaimerInfo() =
        CheckDisclaimersResult.Disclaimer(
            id = id,
            title = title.orEmpty(),
            description = message,
            img = img,
            buttonText = buttonText,
            buttonLink = buttonTarget,
            closable = closable,
        )

    companion object {
        const val MNEMONIC_SMU = "SMU_COMMON.V2"
        const val MNEMONIC_SNACKBAR = "SMU_INNER_SNECKBAR"
        const val MAX_SNACKBAR_COUNT = 3

        var logger: KmLog = logging("DisclaimerInteractor")
        // Lives in the companion, so every instance shares the same lock.
        private val loadCacheLock = Mutex()
    }
}
