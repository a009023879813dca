/*
 * Collects device facts from build constants, /proc/meminfo and file system statistics, and lists
 * the application's package files. The device specification concatenates device name, RAM size and
 * system partition size with no delimiters, giving one unbroken string.
 */
package iit.trust_crypto_sdk.helper

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import iit.trustlib.helper.capitalizingWords
import java.io.File
import java.nio.charset.StandardCharsets

/**
 * Отримати будь-яку специфікацію пристрою, на якому працює програма.
 */
internal val Context.deviceSpecification: String
    get() {
        return getDeviceName() + getRamSize() + getDiskSize()
    }

private fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The model is used alone when it already starts with the manufacturer, so the maker is not
    // repeated; the check is case-sensitive, so "samsung" with model "Samsung X" still gives both.
    return if (model.startsWith(manufacturer)) {
        model.capitalizingWords
    } else {
        manufacturer.capitalizingWords + " " + model
    }
}

private fun getDiskSize(): String {
    val stats = StatFs(Environment.getRootDirectory().absolutePath)
    // This is the total size in bytes of the partition holding the system root directory, not its
    // free space.
    val diskSize = stats.blockSizeLong * stats.blockCountLong
    return "$diskSize"
}

private fun getRamSize(): String {
    // When meminfo cannot be read, the JVM heap limit is used instead, which is a different
    // quantity than physical RAM.
    return getMemoryInformation() ?: "${Runtime.getRuntime().maxMemory()}"
}

@Suppress("SwallowedException")
private fun getMemoryInformation(): String? {
    try {
        val lines = File("/proc/meminfo").readLines(charset = StandardCharsets.US_ASCII)
        for (thisLine in lines) {
            if (thisLine.startsWith("MemTotal:")) {
                // Meminfo reports kilobytes, so "MemTotal:  3842000 kB" yields 3842000 * 1024
                // bytes; splitting on single spaces leaves empty words that toLongOrNull rejects.
                val words = thisLine.split(" ")
                for (thisWord in words) {
                    val bytesCount = thisWord.trim().toLongOrNull()
                    if (bytesCount != null) {
                        return (bytesCount * 1024).toString()
                    }
                }
            }
        }
    } catch (e: Throwable) {
    }
    return null
}

internal val Context.packageFiles: List<String>
    get() {
        return applicationInfo.run {
            // The base APK path comes first, followed by split APK paths when there are any.
            mutableListOf(sourceDir).apply {
                splitSourceDirs?.toList()?.let {
                    addAll(it)
                }
            }
        }
    }
