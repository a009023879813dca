/*
 * Collects app, device and storage facts behind AppEnvironmentInfo. The vendor type, services
 * source and mnemonic come from the PlatformInfo extensions and are computed lazily, at most once
 * per instance. The other values are getters that read the system again on each access. vendorName
 * and userAgent are built from those lazy values.
 */
package ru.ixberix.migrant.platform.impl

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.ixberix.migrant.platform.MobileServicesSource
import ru.ixberix.migrant.platform.VendorType

internal class AppEnvironmentInfoImpl(
    private val context: Context,
    override val appVersion: String,
    override val appVersionCode: Int
) : AppEnvironmentInfo {

    override val vendorType: VendorType by lazy { context.getVendorType() }

    override val mobileServicesSource: MobileServicesSource by lazy { context.getMobileServiceSource() }

    override val vendorMnemonic: String by lazy { context.getVendorMnemonic() }

    /**
     * This value, like updateAppId, is a fixed string that does not depend on the context.
     */
    override val userAgentAppName: String
        get() = "mp_ruid_gms"

    override val applicationId: String
        get() = context.packageName

    override val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Each Build field that is null becomes an empty string, so callers get a String rather than
     * null.
     */
    override val deviceName: String
        get() = Build.DEVICE ?: ""

    override val deviceModel: String
        get() = Build.MODEL ?: ""

    override val deviceManufacturer: String
        get() = Build.MANUFACTURER ?: ""

    /**
     * The match is a case-insensitive substring test, so a manufacturer of "samsung" or "Samsung
     * Electronics" gives true.
     */
    override val deviceIsSamsung: Boolean
        get() = deviceManufacturer.contains("SAMSUNG", ignoreCase = true)

    override val osVersion: String
        get() = Build.VERSION.RELEASE ?: ""

    /**
     * With the Google vendor type, this gives "Android".
     */
    override val vendorName: String
        get() = vendorType.vendorName

    override val updateAppId: String
        get() = "google"

    override val androidVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * The storage figures are read from the app's data directory on every access and are not
     * cached.
     */
    override val usableSpace: Long
        get() = context.dataDir.usableSpace

    override val totalSpace: Long
        get() = context.dataDir.totalSpace

    override val memoryInfo: ActivityManager.MemoryInfo
        get() {
            val activityManager = context.getSystemService(ActivityManager::class.java)
            // Each access creates a new MemoryInfo, which getMemoryInfo then fills in place, so
            // every read is a fresh snapshot.
            return ActivityManager.MemoryInfo().apply { activityManager.getMemoryInfo(this) }
        }

    /**
     * For example, appVersion "1.2.3" gives "mp_ixberix_android_ruid/1.2.3".
     */
    override val userAgent: String
        get() = vendorMnemonic + "/" + appVersion

    companion object {
        /**
         * The division is integer division and cuts off the fraction. For example, 1_572_864 bytes
         * divided by 1_048_576 gives 1.
         */
        val Long.bytesToMb: Long
            get() = this / (1024 * 1024)
    }
}
