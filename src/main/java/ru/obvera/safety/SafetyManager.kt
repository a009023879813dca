/*
 * Runs root, emulator and adb checks and reports a BlockReason to the caller through a callback.
 * Each check is a lambda paired with a lambda that builds its analytics event, and checkForThreats
 * runs one group and reports each hit. If nothing is found, it keeps listening for USB state
 * changes through DebuggerManager, so adb attached later still yields USB.
 */
package ru.obvera.safety

import androidx.activity.ComponentActivity
import javax.inject.Inject
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.Event
import ru.obvera.analytics.metrics.CommonMetrics
import ru.obvera.safety.debugger.DebuggerManager
import ru.obvera.safety.emulator.EmulatorDetector
import ru.obvera.safety.root.RootDetector

/**
 * Контроллер проверок на небезопасные угрозы (root и отладчик).
 */
class SafetyManager @Inject constructor(
    private val devHandler: SafetyDevHandler,
    private val rootDetector: RootDetector,
    private val debuggerManager: DebuggerManager,
    private val analyticsManager: AnalyticsManager,
    private val emulatorDetector: EmulatorDetector
) {

    /**
     * Emulator detection sits in this group, so an emulator yields BlockReason.ROOT rather than a
     * separate reason.
     */
    private fun getRootThreatChecks(): Map<(() -> Boolean), (() -> Event)> =
        mapOf(
            { rootDetector.detectRootApps() } to { CommonMetrics.techAndroidRootApps() },
            { rootDetector.detectTestKeys() } to { CommonMetrics.techAndroidTestKeys() },
            { rootDetector.checkForRWPaths() } to { CommonMetrics.techAndroidRWPaths() },
            { rootDetector.checkForDangerousProps() } to { CommonMetrics.techAndroidRootDangerProps() },
            { emulatorDetector.check() } to { CommonMetrics.techAndroidEmulator() },
        )

    private fun getDebugThreatsChecks(): Map<(() -> Boolean), (() -> Event)> =
        mapOf(
            { debuggerManager.isDebuggerConnected() } to { CommonMetrics.techAndroidDebugger() },
        )


    /**
     * Требует запуска при создании активити.
     */
    fun checkAppSafetyThreats(activity: ComponentActivity, action: (BlockReason) -> Unit) {
        if (!devHandler.checksEnabled) return

        // Both groups always run, so debugger events are reported even when root is found.
        val isRootDetected = checkForThreats(threatChecks = getRootThreatChecks())
        val isDebugDetected = checkForThreats(threatChecks = getDebugThreatsChecks())

        //аналитика использования рутовых приложений
        analyticsManager.report(CommonMetrics.techAndroidSecurity(!isRootDetected))

        // Root takes priority over a debugger when both are found.
        if (isRootDetected) {
            action(BlockReason.ROOT)
        } else if (isDebugDetected) {
            action(BlockReason.USB)
        } else {
            // A DebuggerManager instance accepts only one subscription; a second call on the same
            // instance throws IllegalStateException.
            debuggerManager.subscribe(activity) {
                if (it) {
                    analyticsManager.report(CommonMetrics.techAndroidDebugger())
                    action(BlockReason.USB)
                }
            }
        }
    }

    /**
     * Проверяет устройство на наличие возможных угроз.
     */
    private fun checkForThreats(
        threatChecks: Map<(() -> Boolean), (() -> Event)>
    ): Boolean {
        // filter invokes every check with no early exit and keeps map order, so each hit is
        // reported once, in declaration order.
        val foundedThreats = threatChecks.filter { it.key.invoke() }
        foundedThreats.forEach {
            analyticsManager.report(event = it.value.invoke())
        }
        return foundedThreats.isNotEmpty()
    }
}
