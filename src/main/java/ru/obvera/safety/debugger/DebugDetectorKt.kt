/*
 * Both the adb and connected extras must be true; a null intent or missing extras give false.
 */
@file:JvmName("DebugDetectorKt")

package ru.obvera.safety.debugger

import android.content.Intent

fun Intent?.isUsbConnected(): Boolean {
    return this?.extras?.getBoolean("adb") == true && this.extras?.getBoolean("connected") == true
}
