/*
 * Decides whether the app runs on an emulator from three independent signs: Build fields, files
 * that emulator images place on disk, and the network operator name. check joins them with OR in
 * that order, so a later check runs only when the earlier ones found nothing.
 */
package ru.obvera.safety.emulator

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.io.File

/**
 * Проверка, запущено ли приложение на эмуляторе.
 */
class EmulatorDetector(private val context: Context) {

    /**
     * Returns true when the build values, the hardware or the emulator's own files show an
     * emulator.
     */
    fun check(): Boolean =
        isEmulatorBuild() || hasEmulatorFiles() || isEmulatorOperator()

    /**
     * A match on any single field is enough, except the brand and device test, which needs both
     * values to start with "generic".
     */
    private fun isEmulatorBuild(): Boolean =
        Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HARDWARE in EMULATOR_HARDWARE ||
            Build.PRODUCT in EMULATOR_PRODUCTS ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))

    /**
     * Stops at the first listed path that exists.
     */
    private fun hasEmulatorFiles(): Boolean =
        EMULATOR_FILES.any { File(it).exists() }

    /**
     * The emulator's radio reports the operator name "Android".
     */
    private fun isEmulatorOperator(): Boolean {
        // When the telephony service is unavailable, this check reports no emulator instead of
        // failing.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return false
        return telephony.networkOperatorName.equals("android", ignoreCase = true)
    }

    private companion object {
        /**
         * These sets use exact, case-sensitive matches, unlike the substring tests on FINGERPRINT
         * and MODEL.
         */
        val EMULATOR_HARDWARE = setOf("goldfish", "ranchu", "vbox86")

        val EMULATOR_PRODUCTS = setOf(
            "sdk", "google_sdk", "sdk_x86", "sdk_gphone_x86", "sdk_gphone64_arm64", "vbox86p",
            "emulator", "simulator",
        )

        val EMULATOR_FILES = listOf(
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
        )
    }
}
