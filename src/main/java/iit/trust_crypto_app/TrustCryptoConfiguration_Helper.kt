/*
 * Supplies build constants and device facts as extensions on the configuration companion, so
 * callers reach them without holding a configuration. Device name, RAM size and disk size come
 * from Build, /proc/meminfo and StatFs, and are concatenated into one specification string. The
 * platform label is the only member that reads a configuration instance, and it appends a suffix
 * for embedded mechanics. The other members return fixed system file paths, certificate paths,
 * token identifiers and a holding duration.
 */
package iit.trust_crypto_app

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import idpoint.impl_window.common.common.UserInterfaceAlternative
import iit.trustlib.helper.capitalizingWords
import iit.trustlib.helper.toVersion
import iit.trustlib.kotlin.Version
import java.io.File
import java.nio.charset.StandardCharsets

/**
 * If toVersion yields null for the string, the version falls back to 0.0.0.
 */
fun TrustCryptoConfiguration.Companion.getApplicationVersion(): Version =
    "2.5.1".toVersion() ?: Version(0, 0, 0)

/**
 * The build number follows a trailing dot, so build 42 gives 2.5.1.42.
 */
fun TrustCryptoConfiguration.Companion.getApplicationVersionName(): String =
    "2.5.1." + BuildConfig.BUILD_NUMBER

/**
 * Enum valueOf throws IllegalArgumentException when UserInterfaceAlternative has no STD constant.
 */
fun TrustCryptoConfiguration.Companion.getUserInterfaceAlternative(): UserInterfaceAlternative =
    UserInterfaceAlternative.valueOf("STD")

internal fun TrustCryptoConfiguration.Companion.getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val manufacturerUpperCase = manufacturer.uppercase()
    val model = Build.MODEL
    val modelUpperCase = model.uppercase()
    // The maker is not repeated when the model already starts with it, ignoring case. Otherwise
    // the maker is prefixed with a space, so Google with Pixel 7 becomes the maker text followed
    // by " Pixel 7".
    return if (modelUpperCase.startsWith(manufacturerUpperCase))
        model.capitalizingWords
    else
        manufacturer.capitalizingWords + " " + model
}

/**
 * The parts are joined with no separator, so the RAM and disk byte counts run straight after the
 * name and after each other.
 */
internal fun TrustCryptoConfiguration.Companion.getDeviceSpecification(): String =
    getDeviceName() + getRamSize() + getDiskSize()

private fun getDiskSize(): String {
    val stat = StatFs(Environment.getRootDirectory().absolutePath)
    // This is the total byte size of the system partition, block size times block count, and not
    // its free space.
    val total = stat.blockSizeLong * stat.blockCountLong
    return total.toString()
}

// Falls back to the JVM's max heap when /proc/meminfo is unreadable or has no usable MemTotal value
private fun getRamSize(): String =
    runCatching {
        // Only MemTotal lines are kept. The first space-split token that parses as a number, in
        // kB, is multiplied by 1024, so "MemTotal: 3891200 kB" gives 3984588800.
        File("/proc/meminfo")
            .readLines(charset = StandardCharsets.US_ASCII)
            .filter { it.startsWith("MemTotal:") }
            .firstNotNullOfOrNull {
                it.split(" ")
                    .firstNotNullOfOrNull { item ->
                        runCatching {
                            // The label, the unit and the empty tokens left by repeated spaces
                            // fail to parse here and are skipped.
                            item.trim().toLong()
                        }.getOrNull()
                    }?.times(1024)?.toString()
            }
    }.getOrNull()
        ?: Runtime.getRuntime().maxMemory().toString()

internal fun Context.getPackageFiles(): List<String> {
    val applicationInfo = this.applicationInfo
    // The base APK path comes first, followed by any split APK paths. splitSourceDirs is null when
    // the app has no splits.
    return mutableListOf(applicationInfo.sourceDir).apply {
        applicationInfo.splitSourceDirs?.toList()?.let { addAll(it) }
    }
}

fun TrustCryptoConfiguration.Companion.getPlatformLabel(): String =
    "google"

val TrustCryptoConfiguration.platformLabel: String
    get() {
        val platformLabel =
            TrustCryptoConfiguration.getPlatformLabel()
        // EMBEDDED mechanics give google-embed, and every other value gives plain google.
        return if (userInterfaceMechanics == TrustCryptoUserInterfaceMechanics.EMBEDDED)
            platformLabel + "-embed"
         else
             platformLabel
    }

fun TrustCryptoConfiguration.Companion.getPlatformName(): String =
    "${"Google"} ${"Android"}"

fun TrustCryptoConfiguration.Companion.getSystemFiles(): List<String> = listOf(
    "/system/lib/libc.so",
    "/system/lib/libdl.so",
    "/system/lib/liblog.so",
    "/system/lib/libm.so",
    "/system/lib/libstdc++.so",
    "/system/lib/libz.so",
    "/system/lib/libandroid.so",
    "/system/lib/libdalvik.so",
    "/system/lib/libart.so",
    "/system/lib/libart-compiler.so",
    "/system/lib/libcutils.so",
    "/system/lib/libnetutils.so",
    "/system/lib/libselinux.so",
    "/system/lib/libsysutils.so",
    "/system/lib/libbinder.so",
    "/system/bin/dex2oat",
    "/system/bin/app_process",
    "/system/bin/dalvikvm",
    "/system/bin/linker"
)

fun TrustCryptoConfiguration.Companion.getSystemVersion(): String =
    Build.VERSION.RELEASE


/**
 * Each name becomes a relative path under CA then Prod, using the platform separator, for example
 * CA/Prod/CA-FNS-2023.cer.
 */
fun TrustCryptoConfiguration.Companion.getTrustedCertificates(): List<String> =
    listOf(
        "CA-IIT-NK2-2020.cer",
        "Minkomsvyaz-2021.cer",
        "Minkomsvyaz-2018.cer",
        "MinZifra-2022.cer",
        "MinZifra-UNEP-2021.cer",
        "Ixberix-UNEP-2021.cer",
        "MinZifra-RSA-2022.cer",
        "CertificationCentr-2024.cer",
        "CertificationCentr-2022.cer",
        "CA-FNS-2024.cer",
        "CA-FNS-2023.cer"
    ).map { "CA${File.separator}Prod${File.separator}$it" }

fun TrustCryptoConfiguration.Companion.getCryptoStorageTokenIdentifier(): Int = 25082017

fun TrustCryptoConfiguration.Companion.getCryptoSupportTokenIdentifier(): Int = 3012015

/**
 * The sum is 600000.
 */
fun TrustCryptoConfiguration.Companion.getIdentificationHoldingDuration(): Long =
    590000L + 10000L
