/*
 * Serializable disclaimer level whose constants map to the wire strings ERROR, WARN and INFO.
 */
package ru.obvera.disclaimer_api.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DisclaimerLevelApiModel {
    @SerialName("ERROR")
    Error,

    @SerialName("WARN")
    Warn,

    @SerialName("INFO")
    Info
}
