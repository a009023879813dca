/*
 * Converts each Event into an AnalyticsEvent and passes it to every reporter in the set, on a
 * background IO coroutine. reportUnique remembers the last Event per key and reports only when a
 * different instance arrives. Event has no equals override, so this compares references.
 * resetUnique nulls the given keys so the next event under them is reported.
 */
package ru.obvera.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.obvera.analytics.internal.AnalyticChainGenerator
import ru.obvera.analytics.internal.utils.HashHelper

class AnalyticsManagerImpl(
    private val authPrefs: AuthPrefs,
    private val reporters: Set<AnalyticsReporter>
) : AnalyticsManager() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later reports still run.
     */
    private val analyticsScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val lastConditionEvent = mutableMapOf<String, Event?>()

    override fun report(event: Event) {
        analyticsScope.launch {
            reportEvent(
                AnalyticChainGenerator.generateAnalytic(
                    event,
                    HashHelper.md5SaltedString(authPrefs.userId)
                )
            )
        }
    }

    private fun reportEvent(event: AnalyticsEvent) {
        reporters.forEach { it.reportEvent(event) }
    }

    override fun reportUnique(event: Event, key: String) {
        if (lastConditionEvent[key] != event) {
            report(event)
        }

        lastConditionEvent[key] = event
    }

    override fun resetUnique(keys: List<String>) {
        keys.forEach {
            lastConditionEvent[it] = null
        }
    }
}
