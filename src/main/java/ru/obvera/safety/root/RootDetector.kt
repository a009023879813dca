package ru.obvera.safety.root

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Проверки устройства на root. Каждая проверка возвращает true, если нашла признак root.
 */
class RootDetector(private val context: Context) {

    /**
     * Ищет установленные приложения для управления root-доступом.
     */
    fun detectRootApps(): Boolean =
        ROOT_APP_PACKAGES.any { isPackageInstalled(it) }

    /**
     * Сборка подписана тестовыми ключами, а не ключами производителя.
     */
    fun detectTestKeys(): Boolean =
        Build.TAGS?.contains(TEST_KEYS) == true

    /**
     * Ищет системные разделы, смонтированные на запись (в обычной прошивке они только на чтение).
     */
    fun checkForRWPaths(): Boolean {
        val mounts = runCommand("mount") ?: return false
        return mounts.any { line ->
            val parts = line.split(" ")
            // "<device> on <path> type <fs> (<options>)" or "<device> <path> <fs> <options> ..."
            val (path, options) = when {
                parts.size >= 6 && parts[1] == "on" -> parts[2] to parts[5]
                parts.size >= 4 -> parts[1] to parts[3]
                else -> return@any false
            }
            path in SYSTEM_PATHS &&
                options.trim('(', ')').split(",").any { it == "rw" }
        }
    }

    /**
     * Ищет системные свойства, значения которых бывают только на открытых сборках.
     */
    fun checkForDangerousProps(): Boolean {
        val props = runCommand("getprop") ?: return false
        return props.any { line ->
            DANGEROUS_PROPS.any { (name, value) -> line.contains("[$name]") && line.contains("[$value]") }
        }
    }

    private fun isPackageInstalled(packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * Returns the command's output lines, or null when it cannot be run.
     */
    private fun runCommand(command: String): List<String>? =
        try {
            val process = Runtime.getRuntime().exec(command)
            try {
                process.inputStream.bufferedReader().use { it.readLines() }
            } finally {
                process.destroy()
            }
        } catch (e: Exception) {
            null
        }

    private companion object {
        const val TEST_KEYS = "test-keys"

        val ROOT_APP_PACKAGES = listOf(
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot",
        )

        val SYSTEM_PATHS = setOf(
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc",
        )

        val DANGEROUS_PROPS = mapOf(
            "ro.debuggable" to "1",
            "ro.secure" to "0",
        )
    }
}
