package ru.ixberix.migrant.data.profile.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON values "A" and "F" map to these constants through SerialName.
 */
@Serializable
enum class PassRuleType {
    @SerialName("A")
    MUST_CONTAIN,
    @SerialName("F")
    MUST_NOT_CONTAIN
}
