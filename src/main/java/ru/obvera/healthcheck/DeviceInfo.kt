/*
 * Reads the device model, OS release, SDK level and manufacturer from Build once, at construction,
 * next to a fixed app version string. Instances are created through injection.
 */
package ru.obvera.healthcheck

import android.os.Build
import java.util.Locale
import javax.inject.Inject

// Данные о состоянии устройства и приложения
internal class DeviceInfo @Inject constructor() {

	val deviceName: String = Build.MODEL

	val osVersion: String = Build.VERSION.RELEASE

	val appVersion: String = "1.0.1.327"

	val androidVersion: Int = Build.VERSION.SDK_INT

	val manufacturer: String = Build.MANUFACTURER

	/**
	 * Uppercasing first makes the match case-insensitive, so "samsung" gives true; an empty
	 * manufacturer gives false.
	 */
	val isSamsung: Boolean = if (Build.MANUFACTURER.isNotEmpty()) {
		Build.MANUFACTURER.uppercase(Locale.getDefault())
			.contains("SAMSUNG")
	} else {
		false
	}

}
