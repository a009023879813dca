/*
 * Serializable device snapshot whose defaults are evaluated on each construction, so timestamp
 * holds the creation time in milliseconds; callers may override any field or set it to null.
 */
package ru.ixberix.migrant.feature.biometria.domain.models

import android.os.Build
import kotlinx.serialization.Serializable

@Serializable
data class DeviceFingerprint(
    val deviceModel: String? = Build.MODEL.toString(),
    val timestamp: String? = System.currentTimeMillis().toString(),
    val osVersion: String? = "Android ${Build.VERSION.RELEASE}",
    val simulator: String? = "unknown",
)
