/*
 * Decides once, when an instance is created, whether the device's build properties match known
 * emulator signatures, and exposes the answer as rooted. The rooted initializer calls
 * checkIfDeviceIsRooted, which ORs a chain of independent checks over android.os.Build fields and
 * the ro.kernel.qemu system property. The companion constants are the strings those checks compare
 * against. The single Boolean is the only state kept, so a new instance re-reads the properties.
 */
package ru.ixberix.migrant.feature.biometria.utils

import android.os.Build

class RootChecker {

    companion object {
        const val BRAND_GENERIC = "generic"
        const val BRAND_GOOGLE = "google"
        const val FINGERPRINT_PREFIX_GENERIC = "generic"
        const val FINGERPRINT_PREFIX_UNKNOWN = "unknown"
        const val MODEL_GOOGLE_SDK = "google_sdk"
        const val MODEL_EMULATOR = "Emulator"
        const val MODEL_ANDROID_SDK_X86 = "Android SDK built for x86"
        const val BOARD_QC_REFERENCE = "QC_Reference_Phone"
        const val MANUFACTURER_GENYMOTION = "Genymotion"
        const val DEVICE_GENERIC = "generic"
        const val HOST_BUILD_PREFIX = "Build"
        const val MODEL_SDK_GPHONE64 = "sdk_gphone64_"
        const val MANUFACTURER_GOOGLE = "Google"
        const val FINGERPRINT_PREFIX_SDK_GPHONE64 = "google/sdk_gphone64_"
        const val FINGERPRINT_SUFFIX_USERDEBUG_DEV = ":userdebug/dev-keys"
        const val FINGERPRINT_SUFFIX_USER_RELEASE = ":user/release-keys"
        const val PRODUCT_SDK_GPHONE64 = "sdk_gphone64_"
        const val MODEL_SDK_GPHONE = "sdk_gphone_"
        const val FINGERPRINT_PREFIX_SDK_GPHONE = "google/sdk_gphone_"
        const val PRODUCT_SDK_GPHONE = "sdk_gphone_"
        const val MODEL_HPE_DEVICE = "HPE device"
        const val BOARD_KIWI = "kiwi"
        const val PRODUCT_KIWI = "kiwi_"
        const val FINGERPRINT_PREFIX_KIWI = "google/kiwi_"
        const val PRODUCT_GOOGLE_SDK = "google_sdk"
        const val MANUFACTURER_XIAOMI = "Xiaomi"
        const val QEMU_PROPERTY = "ro.kernel.qemu"
        const val QEMU_VALUE = "1"
        public const val SELFIE_MAIN_METRIC = "селфи"

    }

    /**
     * Computed in the initializer and fixed for the instance's lifetime, so reading it again never
     * reruns the checks.
     */
    val rooted: Boolean = checkIfDeviceIsRooted()

    private fun checkIfDeviceIsRooted(): Boolean {
        // Short-circuit OR stops at the first check that returns true; the reflective QEMU lookup
        // runs last, only when every Build-field check has returned false.
        return (isGoogleEmulator() || isGenericEmulator() || isBluestacksEmulator() || isGenymotionEmulator()
                || isBuildHost() || isMSIAppPlayer() || isSDKEmulator() || isQEMU())
    }


    private fun isGoogleEmulator(): Boolean {
        // Manufacturer is compared case-sensitively while brand ignores case, so a manufacturer
        // reported as "google" fails here.
        if (Build.MANUFACTURER != MANUFACTURER_GOOGLE) return false
        if (!Build.BRAND.equals(BRAND_GOOGLE, true)) return false

        return isStandardGoogleEmulator() || isGoogleDebugEmulator() || isGooglePlayGamesEmulator()
    }

    // --- Стандартный эмулятор Google ---
    private fun isStandardGoogleEmulator(): Boolean {
        return Build.FINGERPRINT.startsWith(FINGERPRINT_PREFIX_SDK_GPHONE)
                && Build.FINGERPRINT.endsWith(FINGERPRINT_SUFFIX_USER_RELEASE)
                && Build.PRODUCT.startsWith(PRODUCT_SDK_GPHONE)
                && Build.MODEL.startsWith(MODEL_SDK_GPHONE)
    }

    // --- Отладочная сборка эмулятора Google ---
    private fun isGoogleDebugEmulator(): Boolean {
        // A gphone64 fingerprint ending in userdebug/dev-keys matches on the fingerprint alone;
        // one ending in user/release-keys also needs matching product and model prefixes; any
        // other suffix is rejected.
        if (!Build.FINGERPRINT.startsWith(FINGERPRINT_PREFIX_SDK_GPHONE64)) {
            return false
        }
        if (Build.FINGERPRINT.endsWith(FINGERPRINT_SUFFIX_USERDEBUG_DEV)) {
            return true
        }
        if (!Build.FINGERPRINT.endsWith(FINGERPRINT_SUFFIX_USER_RELEASE)){
            return false
        }
        return Build.PRODUCT.startsWith(PRODUCT_SDK_GPHONE64)
                && Build.MODEL.startsWith(MODEL_SDK_GPHONE64)
    }

    // --- Эмулятор Google Play Games ---
    private fun isGooglePlayGamesEmulator(): Boolean {
        return Build.MODEL == MODEL_HPE_DEVICE
                && Build.FINGERPRINT.startsWith(FINGERPRINT_PREFIX_KIWI)
                && Build.FINGERPRINT.endsWith(FINGERPRINT_SUFFIX_USER_RELEASE)
                && Build.BOARD == BOARD_KIWI
                && Build.PRODUCT.startsWith(PRODUCT_KIWI)
    }

    private fun isGenericEmulator(): Boolean {
        // Any single match is enough, for example a model containing "Android SDK built for x86"
        // or a fingerprint beginning with "unknown".
        return (Build.FINGERPRINT.startsWith(FINGERPRINT_PREFIX_GENERIC) ||
                Build.FINGERPRINT.startsWith(FINGERPRINT_PREFIX_UNKNOWN) || Build.MODEL.contains(
            MODEL_GOOGLE_SDK
                ) ||
                Build.MODEL.contains(MODEL_EMULATOR) || Build.MODEL.contains(MODEL_ANDROID_SDK_X86))
    }

    private fun isBluestacksEmulator(): Boolean {
        // Boards reporting this name count unless the manufacturer is Xiaomi, compared ignoring
        // case.
        return Build.BOARD == BOARD_QC_REFERENCE && !Build.MANUFACTURER.equals(MANUFACTURER_XIAOMI, true)
    }

    private fun isGenymotionEmulator(): Boolean {
        // Case-sensitive substring match, so "genymotion" in lower case does not count.
        return Build.MANUFACTURER.contains(MANUFACTURER_GENYMOTION)
    }

    private fun isMSIAppPlayer(): Boolean {
        // Both brand and device must start with "generic"; either one alone is not enough.
        return Build.BRAND.startsWith(BRAND_GENERIC) && Build.DEVICE.startsWith(DEVICE_GENERIC)
    }

    private fun isBuildHost(): Boolean {
        // HOST is the name of the machine the build was made on; any value beginning with "Build"
        // (case-sensitive) matches.
        return Build.HOST.startsWith(HOST_BUILD_PREFIX)
    }

    private fun isSDKEmulator(): Boolean {
        return Build.PRODUCT == PRODUCT_GOOGLE_SDK
    }

    private fun isQEMU(): Boolean {
        return try {
            // SystemProperties is not public API, so it is reached through reflection, and the
            // static get(String) is invoked with a null receiver.
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, QEMU_PROPERTY) == QEMU_VALUE
        } catch (e: Exception) {
            // Any reflection failure, such as a missing class or method, is treated as no QEMU
            // instead of being propagated.
            false
        }
    }
}
