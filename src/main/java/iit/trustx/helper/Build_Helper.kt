/*
 * Guesses from static Build fields whether the app runs in an emulator or a virtual machine. Each
 * test is a plain string match, so the answer is a heuristic.
 */
package iit.trustx.helper

import android.os.Build

val isEmulatorEnvironment: Boolean get() {
    // Since && binds tighter than ||, both generic prefixes must match together, while every other
    // test stands alone. Some tests lowercase the field first and others are case-sensitive.
    return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
        || Build.MANUFACTURER.contains("Genymotion")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.lowercase().contains("droid4x")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")
        || Build.HARDWARE == "goldfish"
        || Build.HARDWARE == "ranchu"
        || Build.HARDWARE == "vbox86"
        || Build.HARDWARE.lowercase().contains("nox")
        || Build.FINGERPRINT.startsWith("generic")
        || Build.PRODUCT == "sdk"
        || Build.PRODUCT == "google_sdk"
        || Build.PRODUCT == "sdk_x86"
        || Build.PRODUCT == "vbox86p"
        || Build.PRODUCT.lowercase().contains("nox")
        || Build.BOARD.lowercase().contains("nox")
}

val isVirtualMachineEnvironment: Boolean get() {
    return Build.MODEL.lowercase().startsWith("vmos")
        || Build.DEVICE.lowercase().startsWith("vmos")
}
