/*
 * Builds the JSON request body for a biometric verification call, holding a timestamp, a time zone
 * and device details. Only date and timeZone must be supplied. Every other field falls back to a
 * shared placeholder or false, so callers set only what they can read.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BiometricVerificationBody(
    val date: Long,
    @SerialName("time_zone")
    val timeZone: String,
    @SerialName("operating_system")
    val operatingSystem: String = DEFAULT_FIELD_VALUE,
    @SerialName("device_manufacturer")
    val deviceManufacturer: String = DEFAULT_FIELD_VALUE,
    @SerialName("device_model")
    val deviceModel: String = DEFAULT_FIELD_VALUE,
    val rooted: Boolean = false,
    val geolocation: String = DEFAULT_FIELD_VALUE,
    val isp: String = DEFAULT_FIELD_VALUE,
    @SerialName("advertising_id")
    val advertisingId: String = DEFAULT_FIELD_VALUE,
    val screen: String = DEFAULT_FIELD_VALUE,
    val dpi: String = DEFAULT_FIELD_VALUE,
    @SerialName("camera_id")
    val cameraId: String = DEFAULT_FIELD_VALUE,
    val locale: String = DEFAULT_FIELD_VALUE,
    @SerialName("device_serial")
    val deviceSerial: String = DEFAULT_FIELD_VALUE,
    val imei: String = DEFAULT_FIELD_VALUE,
    @SerialName("device_id")
    val deviceId: String = DEFAULT_FIELD_VALUE,
    @SerialName("device_cpu")
    val deviceCpu: String = DEFAULT_FIELD_VALUE,
    val sim: String = DEFAULT_FIELD_VALUE,
) {
    companion object {
        /**
         * This is the shared default for every string device field, so it marks a value that was
         * not collected.
         */
        const val DEFAULT_FIELD_VALUE = "unknown"
    }
}
